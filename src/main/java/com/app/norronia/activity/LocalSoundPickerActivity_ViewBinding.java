/*
 * Binds LocalSoundPickerActivity's list view and select button from a source view and routes
 * button clicks through a SelectClickListener that calls selectTone. unbind undoes every
 * assignment.
 */
package com.app.norronia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class LocalSoundPickerActivity_ViewBinding implements Unbinder {
  public LocalSoundPickerActivity target;

  public View viewSelectButton;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, so the
   * layout must contain both views.
   */
  public LocalSoundPickerActivity_ViewBinding(final LocalSoundPickerActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.selectButton, "field 'selectButton' and method 'selectTone'");
    target.selectButton = Utils.castView(view, R.id.selectButton, "field 'selectButton'", Button.class);
    // Kept so that unbind can still detach the click listener after the target's field has been
    // cleared.
    viewSelectButton = view;
    view.setOnClickListener(new SelectClickListener(target));
  }

  @Override
  public final void unbind() {
    LocalSoundPickerActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.selectButton = null;

    viewSelectButton.setOnClickListener(null);
    viewSelectButton = null;
  }
}
