/*
 * Connects SettingsFragment's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each required view, assigns the matching fields on the fragment
 * and installs debounced click listeners that call the fragment's handlers. It keeps its own
 * reference to every view that received a listener. unbind reverses this: it nulls the fragment's
 * fields, detaches each listener and drops its own references, and it can run only once per
 * binding.
 */
package com.app.norronia.fragment;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

/**
 * Implements Unbinder so the fragment can release its views through the object that
 * ButterKnife.bind returns.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null here marks the binding as already cleared.
   */
  private SettingsFragment target;

  /**
   * Each view that got a click listener is kept in a field here, so unbind can detach the listener
   * even from views the fragment has no field for, such as colour1 to colour15.
   */
  private View colorButtonView;

  private View styleButtonView;

  private View settingButtonView;

  private View closeSettingsView;

  private View saveColourView;

  private View saveStyleView;

  private View colour16View;

  private View startNightModeSwitchView;

  private View autoStartSwitchView;

  private View colour1View;

  private View colour2View;

  private View colour3View;

  private View colour4View;

  private View colour5View;

  private View colour6View;

  private View colour7View;

  private View colour8View;

  private View colour9View;

  private View colour10View;

  private View colour11View;

  private View colour12View;

  private View colour13View;

  private View colour14View;

  private View colour15View;

  /**
   * Every lookup is required: Butter Knife's findRequiredView throws if the ID is absent from the
   * layout, naming the field and method from the description string, so a layout change that drops
   * one of these views fails here rather than later.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.cardviewHolder = Utils.findRequiredViewAsType(source, R.id.cardviewHolder, "field 'cardviewHolder'", CardView.class);
    target.styleHolder = Utils.findRequiredViewAsType(source, R.id.styleHolder, "field 'styleHolder'", LinearLayout.class);
    target.settingHolder = Utils.findRequiredViewAsType(source, R.id.settingHolder, "field 'settingHolder'", LinearLayout.class);
    target.colourHolder = Utils.findRequiredViewAsType(source, R.id.colourHolder, "field 'colourHolder'", LinearLayout.class);
    target.settingsHolder = Utils.findRequiredViewAsType(source, R.id.settingsHolder, "field 'settingsHolder'", LinearLayout.class);
    // A view with both a field and a click method is found once and then cast with castView, so
    // one View object serves as the field value and as the listener owner.
    view = Utils.findRequiredView(source, R.id.colorButton, "field 'colorButton' and method 'showColour'");
    target.colorButton = Utils.castView(view, R.id.colorButton, "field 'colorButton'", ImageView.class);
    colorButtonView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the next frame
    // after one is handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showColour();
      }
    });
    view = Utils.findRequiredView(source, R.id.styleButton, "field 'styleButton' and method 'showStyle'");
    target.styleButton = Utils.castView(view, R.id.styleButton, "field 'styleButton'", ImageView.class);
    styleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showStyle();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingButton, "field 'settingButton' and method 'showSetting'");
    target.settingButton = Utils.castView(view, R.id.settingButton, "field 'settingButton'", ImageView.class);
    settingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeSettings, "field 'closeSettings' and method 'closeSettings'");
    target.closeSettings = Utils.castView(view, R.id.closeSettings, "field 'closeSettings'", Button.class);
    closeSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveColour, "field 'saveColour' and method 'saveColour'");
    target.saveColour = Utils.castView(view, R.id.saveColour, "field 'saveColour'", Button.class);
    saveColourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveColour();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveStyle, "field 'saveStyle' and method 'saveStyle'");
    target.saveStyle = Utils.castView(view, R.id.saveStyle, "field 'saveStyle'", Button.class);
    saveStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveStyle();
      }
    });
    // Views that have a field but no click method are found and typed in a single
    // findRequiredViewAsType call.
    target.saveSettings = Utils.findRequiredViewAsType(source, R.id.saveSettings, "field 'saveSettings'", Button.class);
    // The dividers are declared as plain View, so no type is checked.
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.colourStrength = Utils.findRequiredViewAsType(source, R.id.colourStrength, "field 'colourStrength'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.colour16, "field 'colour16' and method 'applyColour16'");
    // colour16 is declared as plain View on the fragment, so the found view is stored without
    // castView.
    target.colour16 = view;
    colour16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour16();
      }
    });
    view = Utils.findRequiredView(source, R.id.startNightModeSwitch, "field 'startNightModeSwitch' and method 'startNightModeSwitchChanged'");
    target.startNightModeSwitch = Utils.castView(view, R.id.startNightModeSwitch, "field 'startNightModeSwitch'", SwitchCompat.class);
    startNightModeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to the handler's SwitchCompat parameter; the method
        // names and indexes only appear in the error message if that cast fails.
        target.startNightModeSwitchChanged(Utils.castParam(v, "doClick", 0, "startNightModeSwitchChanged", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.autoStartSwitch, "field 'autoStartSwitch' and method 'autoStartSwitchChanged'");
    target.autoStartSwitch = Utils.castView(view, R.id.autoStartSwitch, "field 'autoStartSwitch'", SwitchCompat.class);
    autoStartSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.autoStartSwitchChanged(Utils.castParam(v, "doClick", 0, "autoStartSwitchChanged", 0));
      }
    });
    // No listener is installed here for themeList or nightclockSettings; the fragment attaches its
    // own in onCreateView.
    target.themeList = Utils.findRequiredViewAsType(source, R.id.themeList, "field 'themeList'", AppCompatSpinner.class);
    target.nightclockSettings = Utils.findRequiredViewAsType(source, R.id.nightclocksettings, "field 'nightclockSettings'", ImageView.class);
    // colour1 to colour15 have no field on the fragment; the listener reference kept here is the
    // only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.colour1, "method 'applyColour1'");
    colour1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour1();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour2, "method 'applyColour2'");
    colour2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour2();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour3, "method 'applyColour3'");
    colour3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour3();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour4, "method 'applyColour4'");
    colour4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour4();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour5, "method 'applyColour5'");
    colour5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour5();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour6, "method 'applyColour6'");
    colour6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour6();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour7, "method 'applyColour7'");
    colour7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour7();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour8, "method 'applyColour8'");
    colour8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour8();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour9, "method 'applyColour9'");
    colour9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour9();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour10, "method 'applyColour10'");
    colour10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour10();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour11, "method 'applyColour11'");
    colour11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour11();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour12, "method 'applyColour12'");
    colour12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour12();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour13, "method 'applyColour13'");
    colour13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour13();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour14, "method 'applyColour14'");
    colour14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour14();
      }
    });
    view = Utils.findRequiredView(source, R.id.colour15, "method 'applyColour15'");
    colour15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyColour15();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field before any other work, so a second unbind
    // finds null and throws IllegalStateException instead of touching released views.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no views after onDestroyView; reads of these
    // fields return null from then on.
    target.cardviewHolder = null;
    target.styleHolder = null;
    target.settingHolder = null;
    target.colourHolder = null;
    target.settingsHolder = null;
    target.colorButton = null;
    target.styleButton = null;
    target.settingButton = null;
    target.closeSettings = null;
    target.saveColour = null;
    target.saveStyle = null;
    target.saveSettings = null;
    target.divider2 = null;
    target.divider3 = null;
    target.divider4 = null;
    target.colourStrength = null;
    target.colour16 = null;
    target.startNightModeSwitch = null;
    target.autoStartSwitch = null;
    target.themeList = null;
    target.nightclockSettings = null;

    // Removes each click listener before dropping the reference, so a view that outlives the
    // binding can no longer call into the fragment.
    colorButtonView.setOnClickListener(null);
    colorButtonView = null;
    styleButtonView.setOnClickListener(null);
    styleButtonView = null;
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
    closeSettingsView.setOnClickListener(null);
    closeSettingsView = null;
    saveColourView.setOnClickListener(null);
    saveColourView = null;
    saveStyleView.setOnClickListener(null);
    saveStyleView = null;
    colour16View.setOnClickListener(null);
    colour16View = null;
    startNightModeSwitchView.setOnClickListener(null);
    startNightModeSwitchView = null;
    autoStartSwitchView.setOnClickListener(null);
    autoStartSwitchView = null;
    colour1View.setOnClickListener(null);
    colour1View = null;
    colour2View.setOnClickListener(null);
    colour2View = null;
    colour3View.setOnClickListener(null);
    colour3View = null;
    colour4View.setOnClickListener(null);
    colour4View = null;
    colour5View.setOnClickListener(null);
    colour5View = null;
    colour6View.setOnClickListener(null);
    colour6View = null;
    colour7View.setOnClickListener(null);
    colour7View = null;
    colour8View.setOnClickListener(null);
    colour8View = null;
    colour9View.setOnClickListener(null);
    colour9View = null;
    colour10View.setOnClickListener(null);
    colour10View = null;
    colour11View.setOnClickListener(null);
    colour11View = null;
    colour12View.setOnClickListener(null);
    colour12View = null;
    colour13View.setOnClickListener(null);
    colour13View = null;
    colour14View.setOnClickListener(null);
    colour14View = null;
    colour15View.setOnClickListener(null);
    colour15View = null;
  }
}
