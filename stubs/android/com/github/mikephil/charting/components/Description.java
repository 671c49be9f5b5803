// Stand-in for MPAndroidChart's Description (not served): the chart's caption, which this plain
// chart never draws.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
