/*
 * Binds the list view and toolbar into PresetTonePickerActivity fields when constructed, and sets
 * both back to null on unbind.
 */
package com.app.norronia.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class PresetTonePickerActivity_ViewBinding implements Unbinder {
  public PresetTonePickerActivity target;

  public PresetTonePickerActivity_ViewBinding(PresetTonePickerActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The toolbar view comes from Utils.c, and castView then checks that it is a Toolbar, throwing
    // with the field name in the message if not.
    target.toolbar = Utils.castView(Utils.c(source, "field 'toolbar'", R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    PresetTonePickerActivity target = this.target;
    // Throws on a repeated unbind, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.toolbar = null;
  }
}
