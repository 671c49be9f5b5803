// Stand-in for MPAndroidChart's XAxis (not served): the horizontal axis, at the top or bottom.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    /**
     * Defaults to BOTTOM, while the library's XAxis defaults to TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Labels are always drawn inside the chart here, so none is clipped. */
    public void setAvoidFirstLastClipping(boolean avoid) {
    }
}
