/*
 * Binds the container frame layout into NightClockActivity's field when constructed and sets it
 * back to null on unbind.
 */
package com.app.norronia.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class NightClockActivity_ViewBinding implements Unbinder {
  public NightClockActivity target;

  public NightClockActivity_ViewBinding(NightClockActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no such view or it is not a FrameLayout,
    // rather than leaving the field null.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    NightClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
