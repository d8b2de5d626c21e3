// Stand-in for MPAndroidChart: what the X and Y axes share (nothing is drawn).
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class AxisBase {
    public void setTypeface(Typeface tf) { }
    public void setDrawGridLines(boolean enabled) { }
    public void setDrawLabels(boolean enabled) { }
}
