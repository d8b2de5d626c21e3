/*
 * Shows tags as chips laid out left to right. addTags turns each Tag into a white-text TextView
 * with a rounded background in the tag's colour. onMeasure and onLayout then place the chips with
 * the same wrap rule: a chip moves to a new line when it would pass the right edge, unless it is
 * first on its line. The gap between chips is 5 dp, both across and between lines.
 */
package com.dorriDor.utills;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows tags as coloured chips that wrap onto new lines. A tap on a chip goes to the
 * OnTagClickListener; a tap elsewhere goes to the view's own OnClickListener.
 */
public class TagView extends ViewGroup {

    /**
     * position is the tag's index in the list passed to addTags.
     */
    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    private OnTagClickListener onTagClickListener;
    /**
     * The gap in pixels, used both between chips on a line and between lines.
     */
    private final int spacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(5);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Replaces the shown tags with these, in order.
     */
    public void addTags(ArrayList<Tag> tags) {
        // Old chips are removed first, so an empty list clears the view.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final Tag tag = tags.get(i);
            final int position = i;
            TextView chip = new TextView(getContext());
            // The × mark is only part of the chip's text. Tapping it does the same as tapping the
            // rest of the chip.
            chip.setText(tag.deletable ? tag.text + "  \u00d7" : tag.text);
            chip.setTextColor(Color.WHITE);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setPadding(dp(8), dp(4), dp(8), dp(4));
            GradientDrawable background = new GradientDrawable();
            background.setColor(tag.layoutColor);
            // The radius is taken in dp and converted, so a radius of 5 gives the same rounding on
            // every screen.
            background.setCornerRadius(dp(tag.radius));
            chip.setBackground(background);
            // Each chip handles its own clicks, so the view's own listener only gets taps that
            // miss every chip.
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set before or after addTags.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position);
                    }
                }
            });
            addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width the limit means nothing, so all chips stay on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineLimit = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wrapping happens only when the line already has a chip, so a chip wider than the
            // line sits alone on its own line and never leaves an empty line. With a 100 px limit,
            // 10 px spacing and three 40 px chips, x goes 0 to 50 to 100. The third chip's end,
            // 100 + 40 = 140, passes 100, so it wraps.
            if (bounded && x > 0 && x + w > lineLimit) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + spacing;
            // The trailing gap is taken off, so in the example above the widest line is 90, not
            // 100.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line's height is added only after the loop. With no chips the height is just
        // the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps the wanted size within what the parent allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same rule as in onMeasure, applied to the width actually given, so the
            // lines match what was measured.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * The result is truncated to whole pixels.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
