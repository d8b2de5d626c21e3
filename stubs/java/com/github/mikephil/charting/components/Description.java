// Stand-in for MPAndroidChart: the chart's description label (nothing is drawn).
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) { }
}
