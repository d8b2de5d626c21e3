// Stand-in for MPAndroidChart: a pie chart View holding its data; it draws one slice per entry, its
// arc in proportion to the entry's value (no hole, labels or values are drawn).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws only plain filled slices in the data set's colours; unlike MPAndroidChart, the hole,
 * labels, centre text and rotation settings are taken and ignored.
 */
public class PieChart extends Chart<PieData> {
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The largest circle that fits, centred; the slices follow one another clockwise from the right. */
    @Override
    protected void onDraw(Canvas canvas) {
        PieData data = getData();
        if (data == null) return;
        PieDataSet set = data.getDataSets().get(0);
        List<PieEntry> values = set.getValues();
        float total = 0;
        for (PieEntry entry : values) total += Math.max(0, entry.getValue());
        if (total <= 0) return;
        float width = getWidth() - getPaddingLeft() - getPaddingRight(), height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2, x = getPaddingLeft() + width / 2, y = getPaddingTop() + height / 2;
        circle.set(x - radius, y - radius, x + radius, y + radius);
        // The first slice starts at the right; MPAndroidChart's default rotation angle of 270
        // starts it at the top.
        float start = 0;
        for (int i = 0; i < values.size(); i++) {
            float sweep = 360 * Math.max(0, values.get(i).getValue()) / total;
            paint.setColor(color(set.getColors(), i));
            canvas.drawArc(circle, start, sweep, true, paint);
            start += sweep;
        }
    }

    /**
     * Each setter here has an empty body, where MPAndroidChart would apply the setting.
     */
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
