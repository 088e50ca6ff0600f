/*
 * A RecyclerView that accepts only a GridLayoutManager. It gives each child's layout animation its
 * row and column instead of a flat position, so a GridLayoutAnimationController can stagger items
 * by their place in the grid.
 */
package com.app.norronia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Gives grid layout animations the item's row and column instead of a flat index.
    @Override 
    public final void attachLayoutAnimationParameters(View view, ViewGroup.LayoutParams layoutParams, int i, int i2) {
        // Without an adapter or a grid manager, the superclass supplies the plain index-based
        // parameters.
        if (getAdapter() == null || !(getLayoutManager() instanceof GridLayoutManager)) {
            super.attachLayoutAnimationParameters(view, layoutParams, i, i2);
            return;
        }
        // Parameters already attached to the child are reused and overwritten instead of being
        // replaced.
        GridLayoutAnimationController.AnimationParameters animationParameters = (GridLayoutAnimationController.AnimationParameters) layoutParams.layoutAnimationParameters;
        if (animationParameters == null) {
            animationParameters = new GridLayoutAnimationController.AnimationParameters();
            layoutParams.layoutAnimationParameters = animationParameters;
        }
        int spanCount = ((GridLayoutManager) getLayoutManager()).getSpanCount();
        animationParameters.count = i2;
        animationParameters.index = i;
        animationParameters.columnsCount = spanCount;
        // Integer division drops a partial last row.
        animationParameters.rowsCount = i2 / spanCount;
        // Positions are counted back from the last item, so the last item always lands in column
        // spanCount - 1 and row rowsCount - 1. For example, with 9 items and 3 columns, item 4
        // gives i3 = 4, column = 2 - 1 = 1 and row = 2 - 1 = 1.
        int i3 = (i2 - 1) - i;
        animationParameters.column = (spanCount - 1) - (i3 % spanCount);
        animationParameters.row = (animationParameters.rowsCount - 1) - (i3 / spanCount);
    }

    @Override 
    public void setLayoutManager(LayoutManager layoutManager) {
        // Any other manager throws, and so does null, because null is not an instance of
        // GridLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            super.setLayoutManager(layoutManager);
            return;
        }
        throw new ClassCastException("You should only use a GridLayoutManager with GridRecyclerView.");
    }
}
