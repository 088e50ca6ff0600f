package com.app.norronia.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the toolbar, coordinator layout and ads-test button into MainActivity; no click listeners
 * are attached.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = g9.c_2.d(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = g9.c_2.c(source, "field 'coordinatorLayout'", R.id.coordinatorLayout);
    target.coordinatorLayout = g9.c_2.b(view, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = g9.c_2.c(source, "field 'btnAdsTest'", R.id.btnAdsTest);
    target.btnAdsTest = g9.c_2.b(view, R.id.btnAdsTest, "field 'btnAdsTest'", FloatingActionButton.class);
  }

  @Override
  public final void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws; target is nulled before the fields so a repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.coordinatorLayout = null;
    target.btnAdsTest = null;
  }
}
