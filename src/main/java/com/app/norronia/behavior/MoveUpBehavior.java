package com.app.norronia.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;

/**
 * Behavior of a {@link FloatingActionMenu} that depends on a {@link Snackbar.SnackbarLayout}.
 */
public class MoveUpBehavior extends CoordinatorLayout.Behavior<FloatingActionMenu> {

    /**
     * No-argument form for creating the behavior in code.
     */
    public MoveUpBehavior() {
		super();
    }

    /**
     * Two-argument form, so CoordinatorLayout can build the behavior from XML attributes.
     */
    public MoveUpBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
    }

    /**
     * Uses {@link Gravity#BOTTOM} when no value is set, so the Snackbar can push the menu up.
     *
     * @param params Params to be modified
     */
    @Override
    public final void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {
        // Only the unset value is replaced, so a value set in the layout is kept.
        if (params.dodgeInsetEdges == Gravity.NO_GRAVITY) {
            params.dodgeInsetEdges = Gravity.BOTTOM;
        }
    }

    /**
     * We're only interested in {@link Snackbar.SnackbarLayout}s
     *
     * @param parent     The {@link CoordinatorLayout} containing the views
     * @param fab        Child that is to be dependent
     * @param dependency Possible views the FAB depends on
     * @return Whether the dependency is detected
     */
    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionMenu fab, View dependency) {
    	// Any other view, and null, gives false, since instanceof is false for null.
    	return dependency instanceof Snackbar.SnackbarLayout;
    }

    /**
     * Leaves the menu where it is.
     *
     * @param parent This is the parent {@link CoordinatorLayout} containing all the views
     * @param fab    This is the {@link FloatingActionMenu}
     * @param snack  This is the dependent view
     * @return Always {@code false}, the layout is not changed
     */
    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionMenu fab, View snack) {
        return false;
    }
}
