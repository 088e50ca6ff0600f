/*
 * Connects an AlarmListFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the fragment. It also
 * attaches debounced click listeners to four buttons: the three floating buttons and the snooze
 * dismiss button. unbind reverses this once, nulling every fragment field it set and detaching
 * those listeners. The four view fields keep the clickable views reachable after the fragment's
 * own fields are cleared, so their listeners can still be removed.
 */
package com.app.norronia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import butterknife.internal.Utils;

public class AlarmListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  public AlarmListFragment target;

  public View fabNormalAlarmView;

  public View fabNapTimerView;

  public View fabReminderView;

  public View snoozeDismissView;

  public AlarmListFragment_ViewBinding(final AlarmListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field when the id is
    // missing from source, and castView throws when the found view is not the given class. A
    // layout change that drops or retypes any of these ids therefore fails here at bind time
    // rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.alarm_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyListView = Utils.castView(Utils.findRequiredView(source, R.id.empty_root, "field 'emptyListView'"), R.id.empty_root, "field 'emptyListView'", RelativeLayout.class);
    target.fabMenu = Utils.castView(Utils.findRequiredView(source, R.id.fab, "field 'fabMenu'"), R.id.fab, "field 'fabMenu'", FloatingActionMenu.class);
    // The view is looked up once and used both for the field and for the click listener, and the
    // description string names both uses so a missing id reports them together.
    view = Utils.findRequiredView(source, R.id.fab_normal_alarm, "field 'fab_normal_alarm' and method 'showAlarmActivity'");
    target.fab_normal_alarm = Utils.castView(view, R.id.fab_normal_alarm, "field 'fab_normal_alarm'", FloatingActionButton.class);
    fabNormalAlarmView = view;
    view.setOnClickListener(new ShowAlarmClick(target));
    view = Utils.findRequiredView(source, R.id.fab_nap_timer, "field 'fabNapTimer' and method 'showNapTimerDialog'");
    target.fabNapTimer = Utils.castView(view, R.id.fab_nap_timer, "field 'fabNapTimer'", FloatingActionButton.class);
    fabNapTimerView = view;
    view.setOnClickListener(new NapTimerClick(target));
    // Like fab_normal_alarm, this button routes to showAlarmActivity; the two calls differ only in
    // the view passed as the argument.
    view = Utils.findRequiredView(source, R.id.fab_reminder, "field 'fabReminder' and method 'showAlarmActivity'");
    target.fabReminder = Utils.castView(view, R.id.fab_reminder, "field 'fabReminder'", FloatingActionButton.class);
    fabReminderView = view;
    view.setOnClickListener(new ReminderClick(target));
    target.remainingSnoozeTextView = Utils.castView(Utils.findRequiredView(source, R.id.remaining_text, "field 'remainingSnoozeTextView'"), R.id.remaining_text, "field 'remainingSnoozeTextView'", TextView.class);
    target.snoozeHolder = Utils.castView(Utils.findRequiredView(source, R.id.snooze_holder, "field 'snoozeHolder'"), R.id.snooze_holder, "field 'snoozeHolder'", CardView.class);
    view = Utils.findRequiredView(source, R.id.snooze_dismiss, "field 'snoozeDismissButton' and method 'dismissSnooze'");
    target.snoozeDismissButton = Utils.castView(view, R.id.snooze_dismiss, "field 'snoozeDismissButton'", Button.class);
    snoozeDismissView = view;
    view.setOnClickListener(new DismissSnoozeClick(target));
    target.ratingHolder = Utils.castView(Utils.findRequiredView(source, R.id.rating_holder, "field 'ratingHolder'"), R.id.rating_holder, "field 'ratingHolder'", CardView.class);
    target.ratingBar = Utils.castView(Utils.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'"), R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.ratingResultHolder = Utils.castView(Utils.findRequiredView(source, R.id.rating_result_holder, "field 'ratingResultHolder'"), R.id.rating_result_holder, "field 'ratingResultHolder'", CardView.class);
    target.resultText = Utils.castView(Utils.findRequiredView(source, R.id.rating_result_text, "field 'resultText'"), R.id.rating_result_text, "field 'resultText'", TextView.class);
    target.button1 = Utils.castView(Utils.findRequiredView(source, R.id.rating_result_1, "field 'button1'"), R.id.rating_result_1, "field 'button1'", Button.class);
    target.button2 = Utils.castView(Utils.findRequiredView(source, R.id.rating_result_2, "field 'button2'"), R.id.rating_result_2, "field 'button2'", Button.class);
  }

  @Override
  public void unbind() {
    AlarmListFragment target = this.target;
    // A second call fails here because the first one nulled target, so nothing below runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyListView = null;
    target.fabMenu = null;
    target.fab_normal_alarm = null;
    target.fabNapTimer = null;
    target.fabReminder = null;
    target.remainingSnoozeTextView = null;
    target.snoozeHolder = null;
    target.snoozeDismissButton = null;
    target.ratingHolder = null;
    target.ratingBar = null;
    target.ratingResultHolder = null;
    target.resultText = null;
    target.button1 = null;
    target.button2 = null;

    // Listeners are cleared through the stored views, not the fragment fields, because those
    // fields were just set to null.
    fabNormalAlarmView.setOnClickListener(null);
    fabNormalAlarmView = null;
    fabNapTimerView.setOnClickListener(null);
    fabNapTimerView = null;
    fabReminderView.setOnClickListener(null);
    fabReminderView = null;
    snoozeDismissView.setOnClickListener(null);
    snoozeDismissView = null;
  }
}
