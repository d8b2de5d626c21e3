/*
 * Draws a tap ripple over its child views. A touch-down records the point and starts a 400 ms
 * animator. Each frame of the animator grows the circle's radius and lowers its alpha, then asks
 * for a redraw, and draw paints the circle over the children. The paint colour is shared state,
 * set black at first or to the colour set by setRippleColor.
 */
package com.dorriDor.utills;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a spreading circle from the touch point over its content while it is
 * pressed, then fades it out.
 */
public class MaterialRippleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY, radius;
    private int rippleAlpha;
    private ValueAnimator animator;

    public MaterialRippleLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips its own draw by default, and then the circle would never be painted.
        setWillNotDraw(false);
        paint.setColor(0xFF000000);
    }

    /**
     * Takes a colour resource id, e.g. R.color.dashboard_gray_color.
     */
    public void setRippleColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press on an enabled layout starts a ripple. The event is always passed on to the
        // children, and their answer is returned, so clicks still reach them.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled()) {
            touchX = event.getX();
            touchY = event.getY();
            startRipple();
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRipple() {
        // A new press cancels the running ripple, so only one circle is ever drawn.
        if (animator != null) {
            animator.cancel();
        }
        // The radius ends at the farthest corner, so the circle covers the whole view. In a 100 by
        // 40 view touched at (20, 10), the farthest corner is 80 across and 30 down, so the radius
        // ends near 85.4.
        final float maxRadius = (float) Math.hypot(Math.max(touchX, getWidth() - touchX), Math.max(touchY, getHeight() - touchY));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                radius = maxRadius * f;
                // Alpha falls from 90 to 0, for example 45 halfway through. At the end it is 0, so
                // draw stops painting the circle.
                rippleAlpha = (int) (90 * (1f - f));
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (rippleAlpha > 0) {
            int color = paint.getColor();
            // setAlpha rewrites the alpha of the paint colour itself, so the full colour saved
            // above is put back after drawing.
            paint.setAlpha(rippleAlpha);
            canvas.drawCircle(touchX, touchY, radius, paint);
            paint.setColor(color);
        }
    }
}
