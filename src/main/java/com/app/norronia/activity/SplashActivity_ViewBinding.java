/*
 * Binds the version text view into SplashActivity's versionText field when constructed and clears
 * it again on unbind.
 */
package com.app.norronia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if the layout has no versionText view or it is not a TextView.
    target.versionText = Utils.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
  }

  @Override
  public final void unbind() {
    SplashActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionText = null;
  }
}
