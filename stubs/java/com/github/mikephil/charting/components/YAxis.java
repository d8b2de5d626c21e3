// Stand-in for MPAndroidChart: a Y axis (nothing is drawn).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public void setLabelCount(int count, boolean force) { }
    public void setSpaceTop(float percent) { }
    public void setAxisMinimum(float min) { }
    public void setAxisMaximum(float max) { }
    public void setDrawTopYLabelEntry(boolean enabled) { }
}
