/*
 * Adds a fixed gap, in pixels, below every list item, the last one included. No other side gets an
 * offset.
 */
package com.brirator.core.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;


    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
    }

}
