// Stand-in for Material Components' BottomSheetBehavior (AAR-only): keeps the sheet's state and shows the sheet view (expanded, or collapsed with a peek height) or hides it (GONE).
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private int state = STATE_COLLAPSED;
    private boolean hideable;
    private int peekHeight = -1;
    private V view;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        BottomSheetBehavior<V> sheetBehavior = (BottomSheetBehavior<V>) behavior;
        sheetBehavior.view = view;
        sheetBehavior.apply();
        return sheetBehavior;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        if (!hideable && state == STATE_HIDDEN) {
            setState(STATE_COLLAPSED);
        }
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        apply();
    }

    public void setState(int state) {
        if (state == STATE_HIDDEN && !hideable) {
            // A sheet that may not hide keeps its state.
            return;
        }
        this.state = state;
        apply();
    }

    public int getState() {
        return state;
    }

    private void apply() {
        if (view != null) {
            boolean shown = state == STATE_EXPANDED || (state == STATE_COLLAPSED && peekHeight != 0);
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
