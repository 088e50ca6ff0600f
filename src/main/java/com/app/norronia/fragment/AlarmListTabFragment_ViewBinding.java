/*
 * Binds AlarmListTabFragment's two FrameLayout fields to the container and topcontainer views of
 * an inflated layout, and sets both back to null on unbind.
 */
package com.app.norronia.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class AlarmListTabFragment_ViewBinding implements Unbinder {
  private AlarmListTabFragment target;

  public AlarmListTabFragment_ViewBinding(AlarmListTabFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field when the id is absent or its view is not a FrameLayout.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'fragmentContainer'", FrameLayout.class);
    target.topfragmentContainer = Utils.findRequiredViewAsType(source, R.id.topcontainer, "field 'topfragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AlarmListTabFragment target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.topfragmentContainer = null;
  }
}
