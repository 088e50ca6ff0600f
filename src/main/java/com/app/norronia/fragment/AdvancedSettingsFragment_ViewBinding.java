/*
 * Connects the settings fragment to its inflated layout and later tears that connection down. The
 * constructor finds each view by id, casts it to the field's type and assigns it to the fragment.
 * For clickable views it also attaches a listener that forwards the click to the matching fragment
 * method. unbind reverses this: it nulls the fragment's fields, detaches every listener and drops
 * its own references. It can run only once per instance.
 */
package com.app.norronia.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class AdvancedSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the bindings are already
   * cleared.
   */
  private AdvancedSettingsFragment target;

  /**
   * Views that got click listeners are kept here so unbind can detach them. The text view and
   * bottom sheet get no listener and are not kept.
   */
  private View defaultSoundHolderView;

  private View ringtoneSelectionView;

  private View musicSelectionView;

  private View enableWeatherSwitchView;

  private View showWeatherInNotificationsSwitchView;

  private View nightclockSwitchView;

  private View autoStartSwitchView;

  private View autoStopSwitchView;

  @UiThread
  public AdvancedSettingsFragment_ViewBinding(final AdvancedSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.defaultSoundHolder, "field 'defaultSoundHolder' and method 'showBottomSheet'");
    target.defaultSoundHolder = Utils.castView(view, R.id.defaultSoundHolder, "field 'defaultSoundHolder'", RelativeLayout.class);
    defaultSoundHolderView = view;
    // The debouncing listener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run. A quick double tap therefore makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBottomSheet();
      }
    });
    // Field binding only, with no listener, since no method is bound to this view.
    target.defaultSoundTextView = Utils.findRequiredViewAsType(source, R.id.defaultSoundTextView, "field 'defaultSoundTextView'", TextView.class);
    target.bottomSheetView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ringtoneSelection, "field 'ringtoneSelection' and method 'showRingtoneSelectionDialog'");
    target.ringtoneSelection = Utils.castView(view, R.id.ringtoneSelection, "field 'ringtoneSelection'", RelativeLayout.class);
    ringtoneSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRingtoneSelectionDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.musicSelection, "field 'musicSelection' and method 'showMusicSelectionActivity'");
    target.musicSelection = Utils.castView(view, R.id.musicSelection, "field 'musicSelection'", RelativeLayout.class);
    musicSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMusicSelectionActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.enableWeatherSwitch, "field 'enableWeatherSwitch' and method 'setShowWeatherAfterAlarm'");
    target.enableWeatherSwitch = Utils.castView(view, R.id.enableWeatherSwitch, "field 'enableWeatherSwitch'", SwitchCompat.class);
    enableWeatherSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to SwitchCompat for the handler's parameter. If the
        // type does not match, it fails with a message naming both methods.
        target.setShowWeatherAfterAlarm(Utils.castParam(p0, "doClick", 0, "setShowWeatherAfterAlarm", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.showWeatherInNotificationsSwitch, "field 'showWeatherInNotificationsSwitch' and method 'showWeatherInNotificationsSwitch'");
    target.showWeatherInNotificationsSwitch = Utils.castView(view, R.id.showWeatherInNotificationsSwitch, "field 'showWeatherInNotificationsSwitch'", SwitchCompat.class);
    showWeatherInNotificationsSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWeatherInNotificationsSwitch(Utils.castParam(p0, "doClick", 0, "showWeatherInNotificationsSwitch", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.nightclockSwitch, "field 'nightclockSwitch' and method 'setStartinNightClockMode'");
    target.nightclockSwitch = Utils.castView(view, R.id.nightclockSwitch, "field 'nightclockSwitch'", SwitchCompat.class);
    nightclockSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartinNightClockMode(Utils.castParam(p0, "doClick", 0, "setStartinNightClockMode", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.autoStartSwitch, "field 'autoStartSwitch' and method 'setAutoStart'");
    target.autoStartSwitch = Utils.castView(view, R.id.autoStartSwitch, "field 'autoStartSwitch'", SwitchCompat.class);
    autoStartSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAutoStart(Utils.castParam(p0, "doClick", 0, "setAutoStart", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.autoStopSwitch, "field 'autoStopSwitch' and method 'setAutoStop'");
    target.autoStopSwitch = Utils.castView(view, R.id.autoStopSwitch, "field 'autoStopSwitch'", SwitchCompat.class);
    autoStopSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAutoStop(Utils.castParam(p0, "doClick", 0, "setAutoStop", 0, SwitchCompat.class));
      }
    });
  }

  /**
   * Must run on the same fragment instance the constructor bound; the fragment calls it from
   * onDestroyView.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdvancedSettingsFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above catches any later call.
    this.target = null;

    target.defaultSoundHolder = null;
    target.defaultSoundTextView = null;
    target.bottomSheetView = null;
    target.ringtoneSelection = null;
    target.musicSelection = null;
    target.enableWeatherSwitch = null;
    target.showWeatherInNotificationsSwitch = null;
    target.nightclockSwitch = null;
    target.autoStartSwitch = null;
    target.autoStopSwitch = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the views can
    // no longer call into it.
    defaultSoundHolderView.setOnClickListener(null);
    defaultSoundHolderView = null;
    ringtoneSelectionView.setOnClickListener(null);
    ringtoneSelectionView = null;
    musicSelectionView.setOnClickListener(null);
    musicSelectionView = null;
    enableWeatherSwitchView.setOnClickListener(null);
    enableWeatherSwitchView = null;
    showWeatherInNotificationsSwitchView.setOnClickListener(null);
    showWeatherInNotificationsSwitchView = null;
    nightclockSwitchView.setOnClickListener(null);
    nightclockSwitchView = null;
    autoStartSwitchView.setOnClickListener(null);
    autoStartSwitchView = null;
    autoStopSwitchView.setOnClickListener(null);
    autoStopSwitchView = null;
  }
}
