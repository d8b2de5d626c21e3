package com.dorriDor.utills;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UiUtils {

    /**
     * Puts half the given spacing on each side of every item, so neighbours in the grid end up
     * one full spacing apart.
     */
    public static class SpacesItemDecoration4 extends RecyclerView.ItemDecoration {
        private final int space;

        public SpacesItemDecoration4(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int half = space / 2;
            outRect.set(half, half, half, half);
        }
    }
}
