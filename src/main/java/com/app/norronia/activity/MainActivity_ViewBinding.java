/*
 * Binds MainActivity's toolbar, coordinator layout and floating action button from a source view,
 * and unbind clears those three fields. No click listeners are attached, so there is nothing else
 * to undo.
 */
package com.app.norronia.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // Every view here is required: a missing id, or a view of another type, makes the constructor
    // throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = Utils.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAdsTest, "field 'btnAdsTest'");
    target.btnAdsTest = Utils.castView(view, R.id.btnAdsTest, "field 'btnAdsTest'", FloatingActionButton.class);
  }

  @Override
  public final void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.coordinatorLayout = null;
    target.btnAdsTest = null;
  }
}
