/*
 * Reserves space under each item in getItemOffsets and paints the dots over the list in
 * onDrawOver, after the items are drawn. Sizes are dp values scaled by the system display density,
 * and the dot row is centred horizontally one spacing above the list's bottom edge.
 */
package com.quaberel.emarati.app.helper;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws one dot per item under a horizontal list, the first visible item's dot highlighted.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Taken from the system resources, not the list's context; e.g. density 2 gives a radius of 8
     * px and a spacing of 32 px.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final float radius = 4 * density;
    private final float spacing = 16 * density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Twice the spacing, e.g. 64 px at density 2, under every item, leaving room for the dot
        // row drawn one spacing above the bottom.
        outRect.bottom = (int) (2 * spacing);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        // Needs a LinearLayoutManager or the cast fails; NO_POSITION (-1) matches no dot, so then
        // none is highlighted.
        int active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // Centres the row: 3 dots with 32 px spacing in a 400 px wide list start at x = (400 - 64)
        // / 2 = 168, then 200 and 232.
        float x = (parent.getWidth() - spacing * (count - 1)) / 2;
        float y = parent.getHeight() - spacing;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? Color.parseColor("#1565C0") : Color.parseColor("#B0BEC5"));
            canvas.drawCircle(x + i * spacing, y, radius, paint);
        }
    }
}
