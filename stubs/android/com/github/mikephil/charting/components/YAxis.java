// Stand-in for MPAndroidChart's YAxis (not served): a vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** This plain chart keeps no limit lines. */
    public void removeAllLimitLines() {
    }
}
