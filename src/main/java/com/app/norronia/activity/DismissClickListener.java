/*
 * Routes a debounced click on the weather screen's dismiss button to
 * WeatherActivity.dismissActivity, which finishes the activity; WeatherActivity_ViewBinding
 * installs it.
 */
package com.app.norronia.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DismissClickListener extends DebouncingOnClickListener {
  public final WeatherActivity activity;

  public DismissClickListener(WeatherActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.dismissActivity();
  }
}
