// Stand-in for MPAndroidChart: the X axis (nothing is drawn).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition position) { }
    public void setDrawAxisLine(boolean enabled) { }
}
