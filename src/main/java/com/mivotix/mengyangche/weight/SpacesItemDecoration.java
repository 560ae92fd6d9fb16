/*
 * Pads each item by the same fixed pixel amount on all four sides and draws nothing.
 */
package com.mivotix.mengyangche.weight;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same space, in pixels, on every side of each item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring offsets add up: with space 8, items sit 16 px apart but only 8 px from the
        // list edges.
        outRect.set(space, space, space, space);
    }
}
