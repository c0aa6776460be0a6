/*
 * Puts equal padding, converted from dp to pixels once, on all four sides of every grid cell.
 */
package com.caltavel.co;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves the same spacing, given in dp, around each cell of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;

	public GridSpacingDecoration(final Context context, final float dp) {
		// For example, 4 dp at a density of 2.0 gives 8 px.
		this.spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
		// Neighbouring cells each add the spacing, so the gap between two cells is twice the gap
		// at the grid's edge.
		outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
	}
}
