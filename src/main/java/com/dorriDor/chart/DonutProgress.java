/*
 * Draws a ring centred in the largest square that fits the view, with a label in the middle. The
 * two setters only store their value and call invalidate. onDraw rebuilds the ring's geometry from
 * the view's current size on every pass, so the ring follows size changes with no extra calls.
 */
package com.dorriDor.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top in proportion to the progress (0-100), with the given
 * text and a "%" in its middle.
 */
public class DonutProgress extends View {

    /**
     * One paint serves both arcs: its colour is switched before each draw, so the grey track must
     * be drawn before the green arc.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept within 0..100 by setProgress.
     */
    private float progress;
    /**
     * Not derived from progress, so callers must keep the label and the arc in step themselves.
     */
    private String donut_progress = "0";

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 18sp is converted to pixels, so the text follows the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setDonut_progress(String donut_progress) {
        this.donut_progress = donut_progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so the oval is inset by half the stroke width to
        // keep it inside the view. At density 2 the stroke is 20px and half is 10; a 300x200 view
        // gives size 200, left 50, top 0 and an oval of (60,10,240,190).
        float half = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0f, 360f, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#43A047"));
        // -90 degrees is the top of the ring, and the sweep is progress*3.6: 25 gives 90 degrees,
        // ending at the right.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, ringPaint);
        // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down until the glyphs sit centred vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(donut_progress + "%", getWidth() / 2f, y, textPaint);
    }
}
