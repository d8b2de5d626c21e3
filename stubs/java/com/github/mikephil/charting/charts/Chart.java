// Stand-in for MPAndroidChart (a chart renderer; not served): a View that holds the chart's data and
// draws it plainly (BarChart its bars, PieChart its slices) in the data sets' colours. Settings that
// only change the styling, the animation or the touch handling are taken and dropped.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<?>> extends View {
    private final Description description = new Description();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;

    Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    /** The colour of a data set's index-th entry: its colours in turn, or a solid grey where none is set. */
    static int color(int[] colors, int index) {
        return colors.length == 0 ? Color.DKGRAY : colors[index % colors.length];
    }

    public void highlightValues(Highlight[] highs) { }
    public void setTouchEnabled(boolean enabled) { }
    public void setHighlightPerTapEnabled(boolean enabled) { }
    public void setDragDecelerationEnabled(boolean enabled) { }
    public void setDragDecelerationFrictionCoef(float coef) { }
    public void setDrawMarkers(boolean enabled) { }
    public void setExtraOffsets(float left, float top, float right, float bottom) { }
    public void animateY(int durationMillis) { }
    public void animateXY(int durationMillisX, int durationMillisY) { }
}
