/*
 * Binds the weather text view and dismiss button into WeatherActivity and routes button clicks
 * through a DismissClickListener to dismissActivity; unbind clears the fields and detaches the
 * listener.
 */
package com.app.norronia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class WeatherActivity_ViewBinding implements Unbinder {
  public WeatherActivity target;

  public View viewDismissButton;

  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    this.target = target;

    View view;
    target.weatherTextView = Utils.findRequiredViewAsType(source, R.id.weatherTextView, "field 'weatherTextView'", TextView.class);
    // The description names both the field and the method, because this one view feeds the button
    // field and the click handler.
    view = Utils.findRequiredView(source, R.id.dismissButton, "field 'dismissButton' and method 'dismissActivity'");
    target.dismissButton = Utils.castView(view, R.id.dismissButton, "field 'dismissButton'", Button.class);
    viewDismissButton = view;
    view.setOnClickListener(new DismissClickListener(target));
  }

  @Override
  public final void unbind() {
    WeatherActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherTextView = null;
    target.dismissButton = null;

    viewDismissButton.setOnClickListener(null);
    viewDismissButton = null;
  }
}
