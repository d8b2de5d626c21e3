// Stand-in for MPAndroidChart: a pie chart View holding its data (draws nothing).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { }
    public void setEntryLabelTextSize(float size) { }
    public void setEntryLabelTypeface(Typeface tf) { }
    public void setDrawSliceText(boolean enabled) { }
    public void setDrawSlicesUnderHole(boolean enabled) { }
    public void setDrawHoleEnabled(boolean enabled) { }
    public void setHoleRadius(float percent) { }
    public void setHoleColor(int color) { }
    public void setTransparentCircleRadius(float percent) { }
    public void setTransparentCircleColor(int color) { }
    public void setTransparentCircleAlpha(int alpha) { }
    public void setDrawCenterText(boolean enabled) { }
    public void setCenterTextTypeface(Typeface tf) { }
    public void setCenterTextSize(float size) { }
    public void setRotationAngle(float angle) { }
    public void setRotationEnabled(boolean enabled) { }
}
