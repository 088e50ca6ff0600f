/*
 * Binds StoreTabFragment.recyclerView to the recyclerView view of an inflated layout and clears it
 * on unbind; nulling target makes a second unbind throw.
 */
package com.app.norronia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class StoreTabFragment_ViewBinding implements Unbinder {
  private StoreTabFragment target;

  public StoreTabFragment_ViewBinding(StoreTabFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name when the id is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
