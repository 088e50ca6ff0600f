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

import g9.c_2;

/**
 * Binds the views of an AlarmListFragment and wires four click handlers. unbind() may run only
 * once per instance.
 */
public class AlarmListFragment_ViewBinding implements Unbinder {
  public AlarmListFragment target;

  /**
   * The clickable views are kept here as well as on the target, because unbind() nulls the
   * target's fields before it detaches the listeners.
   */
  public View fabNormalAlarmView;

  public View fabNapTimerView;

  public View fabReminderView;

  public View snoozeDismissView;

  public AlarmListFragment_ViewBinding(final AlarmListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = c_2.d(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyListView = c_2.b(c_2.c(source, "field 'emptyListView'", R.id.emptyListView), R.id.emptyListView, "field 'emptyListView'", RelativeLayout.class);
    target.fabMenu = c_2.b(c_2.c(source, "field 'fabMenu'", R.id.fab_menu), R.id.fab_menu, "field 'fabMenu'", FloatingActionMenu.class);
    view = c_2.c(source, "field 'fab_normal_alarm' and method 'showAlarmActivity'", R.id.fab_normal_alarm);
    target.fab_normal_alarm = c_2.b(view, R.id.fab_normal_alarm, "field 'fab_normal_alarm'", FloatingActionButton.class);
    fabNormalAlarmView = view;
    // Each listener holds the fragment until unbind() removes it. This button and fabReminder both
    // call showAlarmActivity, and only the view passed differs.
    view.setOnClickListener(new ShowAlarmClick(target));
    view = c_2.c(source, "field 'fabNapTimer' and method 'showNapTimerDialog'", R.id.fab_nap_timer);
    target.fabNapTimer = c_2.b(view, R.id.fab_nap_timer, "field 'fabNapTimer'", FloatingActionButton.class);
    fabNapTimerView = view;
    view.setOnClickListener(new NapTimerClick(target));
    view = c_2.c(source, "field 'fabReminder' and method 'showAlarmActivity'", R.id.fab_reminder);
    target.fabReminder = c_2.b(view, R.id.fab_reminder, "field 'fabReminder'", FloatingActionButton.class);
    fabReminderView = view;
    view.setOnClickListener(new ReminderClick(target));
    target.remainingSnoozeTextView = c_2.b(c_2.c(source, "field 'remainingSnoozeTextView'", R.id.remainingSnoozeTextView), R.id.remainingSnoozeTextView, "field 'remainingSnoozeTextView'", TextView.class);
    target.snoozeHolder = c_2.b(c_2.c(source, "field 'snoozeHolder'", R.id.snoozeHolder), R.id.snoozeHolder, "field 'snoozeHolder'", CardView.class);
    view = c_2.c(source, "field 'snoozeDismissButton' and method 'dismissSnooze'", R.id.snoozeDismissButton);
    target.snoozeDismissButton = c_2.b(view, R.id.snoozeDismissButton, "field 'snoozeDismissButton'", Button.class);
    snoozeDismissView = view;
    view.setOnClickListener(new DismissSnoozeClick(target));
    target.ratingHolder = c_2.b(c_2.c(source, "field 'ratingHolder'", R.id.ratingHolder), R.id.ratingHolder, "field 'ratingHolder'", CardView.class);
    target.ratingBar = c_2.b(c_2.c(source, "field 'ratingBar'", R.id.ratingBar), R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.ratingResultHolder = c_2.b(c_2.c(source, "field 'ratingResultHolder'", R.id.ratingResultHolder), R.id.ratingResultHolder, "field 'ratingResultHolder'", CardView.class);
    target.resultText = c_2.b(c_2.c(source, "field 'resultText'", R.id.resultText), R.id.resultText, "field 'resultText'", TextView.class);
    target.button1 = c_2.b(c_2.c(source, "field 'button1'", R.id.button1), R.id.button1, "field 'button1'", Button.class);
    target.button2 = c_2.b(c_2.c(source, "field 'button2'", R.id.button2), R.id.button2, "field 'button2'", Button.class);
  }

  @Override
  public void unbind() {
    AlarmListFragment target = this.target;
    // A second unbind() fails here, because the first call clears target.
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

    // These views come from the binding's own fields, since the target's copies are already null
    // at this point.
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
