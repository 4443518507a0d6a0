/*
 * Adds equal padding around every item of a RecyclerView grid. The dp value is converted once to
 * pixels and halved, so two neighbours together have a full spacing between them, while the outer
 * edges of the grid get only half.
 */
package com.ixlerel.dev18615.app832728;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Spacing around each grid item, given in dp: half of it on every side, so neighbours are one spacing apart. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // For example, 8 dp at density 2.0 gives 16 px, so halfSpacing is 8; at density 1.5, 5 dp
        // gives 7.5 px, and rounding gives 4.
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        halfSpacing = Math.round(spacing / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same offset is applied to every side and every position, so no item is handled
        // specially at the first or last row.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
