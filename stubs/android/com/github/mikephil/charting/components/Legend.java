// Stand-in for MPAndroidChart's Legend (not served): the data sets' key, which this plain chart
// never draws.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
