/*
 * Binds the music picker's list view and select button into MusicPickerActivity fields and sends
 * the button's clicks to a SelectClickListener; unbind undoes both.
 */
package com.app.norronia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class MusicPickerActivity_ViewBinding implements Unbinder {
  public MusicPickerActivity target;

  public View viewSelectButton;

  public MusicPickerActivity_ViewBinding(final MusicPickerActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // Looked up once as a plain View, so one reference serves the field cast, the click listener
    // and the later detach in unbind.
    view = Utils.findRequiredView(source, R.id.selectButton, "field 'selectButton' and method 'onSelect'");
    target.selectButton = Utils.castView(view, R.id.selectButton, "field 'selectButton'", Button.class);
    viewSelectButton = view;
    view.setOnClickListener(new SelectClickListener(target));
  }

  @Override
  public final void unbind() {
    MusicPickerActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.selectButton = null;

    viewSelectButton.setOnClickListener(null);
    viewSelectButton = null;
  }
}
