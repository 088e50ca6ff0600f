package com.app.norronia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alarm.AlarmHandler;
import alarm.AlarmListCallable;
import alarm.DisableAllCallable;
import alarm.EnableAllCallable;
import alarm.TimerActiveCallable;

import app.alarm.list.AlarmListLoadCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.app.norronia.AlarmComparator;
import com.app.norronia.ItemClickSupport;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.AlarmActivity;
import com.app.norronia.adapter.AlarmListAdapter;
import com.app.norronia.dialog.NapTimerDialogFragment;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import listeners.FadeListener;
import listeners.FragmentSwipeCallback;
import listeners.ItemClickListener;

import com.app.norronia.model.Alarm;
import com.app.norronia.preference.PreferencesHelper;
import com.app.norronia.receiver.SnoozeUpdateReceiver;
import com.app.norronia.utils.ColourUtils;
import com.app.norronia.utils.PermissionManager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rating.RatingObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shows the alarm list along with the snooze, rating and nap timer controls. It owns the broadcast
 * receivers and Rx subscriptions tied to its view.
 */
@SuppressWarnings("WeakerAccess")
public class AlarmListFragment extends Fragment {

    @BindView(R.id.fab)
    FloatingActionMenu fabMenu;

    @BindView(R.id.fab_nap_timer)
    FloatingActionButton fabNapTimer;

    @BindView(R.id.fab_reminder)
    FloatingActionButton fabReminder;

    @BindView(R.id.fab_normal_alarm)
    FloatingActionButton fab_normal_alarm;

    @BindView(R.id.alarm_list)
    RecyclerView recyclerView;

    @BindView(R.id.empty_root)
    RelativeLayout emptyListView;

    // rating
    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;

    @BindView(R.id.rating_holder)
    public CardView ratingHolder;

    // rating result
    @BindView(R.id.rating_result_holder)
    public CardView ratingResultHolder;

    @BindView(R.id.rating_result_text)
    public TextView resultText;

    @BindView(R.id.rating_result_1)
    public Button button1;

    @BindView(R.id.rating_result_2)
    public Button button2;

    // snooze
    @BindView(R.id.snooze_holder)
    CardView snoozeHolder;

    @BindView(R.id.remaining_text)
    TextView remainingSnoozeTextView;

    @BindView(R.id.snooze_dismiss)
    Button snoozeDismissButton;

    /**
     * List of alarms for this fragment.
     */
    public ArrayList alarms;

    /**
     * Recycler view adapter instance.
     */
    public AlarmListAdapter adapter;

    /**
     * AlarmHandler for loading alarms.
     */
    public AlarmHandler alarmHandler;

    /**
     * ButterKnife unbinder.
     */
    public Unbinder unbinder;

    /**
     * Rx subscription for alarms.
     */
    public Disposable alarmsSubscription;

    /**
     * Rx subscription disposed when the view is destroyed.
     */
    public Disposable enableAllSubscription;

    /**
     * Menu item to enable and disable all alarms.
     */
    public MenuItem enableAllMenuItem;

    public boolean allEnabled;

    /**
     * BroadcastReceiver to clear the timer.
     */
    public ClearTimerReceiver clearTimerReceiver;

    /**
     * Rx subscription disposed when the view is destroyed.
     */
    public Disposable timerSubscription;

    /**
     * BroadcastReceiver used to update the remaining snooze time.
     */
    public SnoozeUpdateReceiver snoozeReceiver;

    /**
     * Status for existence of broadcast receiver. We don't want to register multiple receivers.
     */
    public boolean receiverRegistered;

    /**
     * Preference helper used for the theme colors.
     */
    public PreferencesHelper colorHelper;

    // colors
    public int themeColor;
    public int cardColor;

    // permission helper
    public final PermissionManager permissionHelper = new PermissionManager();

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get list
        alarms = new ArrayList<>();

        // create alarm handler
        alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());

        // create clear timer receiver
        clearTimerReceiver = new ClearTimerReceiver();
        receiverRegistered = false;

        // disable option menu
        setHasOptionsMenu(false);

        // color helper
        colorHelper = new PreferencesHelper(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The menu is enabled only once a view exists, because onPrepareOptionsMenu reads the
        // adapter created below.
        setHasOptionsMenu(true);
        final View view = inflater.inflate(R.layout.layout_fragment_alarm_list, container, false);

        // Binding must come before any use of the bound views below, or those fields are still
        // null.
        unbinder = ButterKnife.bind(this, view);

        // attach the permission helper to the activity
        final AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // Attached before the adapter receives the helper, so rows can request permission through
        // this activity.
        permissionHelper.attach(activity);

        // setup recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // set AlarmListAdapter instance to recycler view
        adapter = new AlarmListAdapter(requireActivity(), alarms, this,
                this, themeColor, permissionHelper);
        // The adapter received themeColor before applyThemeColors runs below, so it gets the
        // previous value (0 on first creation). applyThemeColors later calls notifyDataSetChanged.
        recyclerView.setAdapter(adapter);

        // attach the swipe callback to the recycler view
        final FragmentSwipeCallback callback = new FragmentSwipeCallback(this);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        // attach the item click listener, reusing the support stored in the view's tag
        ItemClickSupport itemClickSupport =
                (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        // A support already stored under R.id.item_click_support is reused; otherwise a new one is
        // created for this RecyclerView.
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        itemClickSupport.onItemClickListener = new ItemClickListener(this);

        // hide rating cards by default
        ratingHolder.setVisibility(View.GONE);
        ratingResultHolder.setVisibility(View.GONE);

        // register CLEAR_TIMER receiver (flag 4: not exported)
        final IntentFilter clearFilter = new IntentFilter();
        clearFilter.addAction("com.app.norronia.action.CLEAR_TIMER");
        // Priority only affects ordered broadcasts; a plain sendBroadcast reaches receivers in no
        // guaranteed order.
        clearFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // This receiver is registered on every view creation without a guard, so onDestroyView
        // always unregisters it to keep the calls paired.
        ContextCompat.registerReceiver(getActivity(), clearTimerReceiver, clearFilter, Context.RECEIVER_NOT_EXPORTED);

        // The snooze receiver is registered at most once per view. onDestroyView clears the flag
        // and the receiver, so the next view registers a fresh one.
        if (!receiverRegistered) {
            receiverRegistered = true;

            if (snoozeReceiver == null) {
                // create receiver
                // The receiver calls back into this fragment through this listener to show or
                // update the snooze card.
                snoozeReceiver = new SnoozeUpdateReceiver(new SnoozeUpdateReceiver.SnoozeUpdateListener() {
                    @Override
                    public void onSnoozeStarted(final String minutes) {
                        showSnoozeRemaining(minutes);
                    }

                    @Override
                    public void onSnoozeUpdate(final String minutes) {
                        updateSnoozeRemaining(minutes);
                    }

                    @Override
                    public void onSnoozeCancel() {
                        setSnoozeVisible(false);
                    }
                });
            }

            // set actions
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.app.norronia.receiver.SnoozeUpdateReceiver.ACTION");

            // register (flag 4: not exported)
            ContextCompat.registerReceiver(getActivity(), snoozeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }

        // subscribe the fragment's background task
        // The rating card is offered once the app has been installed for the trial period, until
        // the user rates this app version.
        Single.fromCallable(() -> !colorHelper.getBoolean("reli_rated_since_appupdate", false)
                        && colorHelper.getLong("reli_days_installed", 0L) >= colorHelper.getInt("reli_trial_period", 5))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RatingObserver(this));

        // apply colors
        applyThemeColors();

        // set toggle listener for fab, it fades the content while the menu is open.
        fabMenu.setOnMenuToggleListener((opened) -> {
            // While the menu is open the content dims to alpha 0.3. Closing restores it to 1 over
            // the same 325 ms.
            if (opened) {
                // fadeOut has no null check, unlike fadeIn, so these views must already be bound.
                fadeOut(this, recyclerView);
                fadeOut(this, ratingHolder);
                fadeOut(this, ratingResultHolder);
                fadeOut(this, snoozeHolder);
            } else {
                fadeIn(this, recyclerView);
                fadeIn(this, ratingHolder);
                fadeIn(this, ratingResultHolder);
                fadeIn(this, snoozeHolder);
            }
        });

        // return view
        return view;
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so changes made in AlarmActivity show up on return.
        super.onResume();

        // reload alarms
        loadAlarms();

        // load timer value
        final AlarmHandler handler = alarmHandler;
        final NapTimerObserver timerObserver = new NapTimerObserver(this);
        NorroNiaApplication.log("AlarmHandler: isTimerActive()");
        // If the handler has no database, it takes the application's shared one. Later handler
        // calls repeat this same fallback.
        if (handler.alarmDao != null) {
            NorroNiaApplication.log("db is not null");
        } else {
            NorroNiaApplication.log("db is null!!!!");
            handler.alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        }
        // The timer state is read asynchronously, and NapTimerObserver applies the result.
        AlarmHandler.runAsync(new TimerActiveCallable(handler)).subscribe(timerObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        fabMenu.close(false);
    }

    @Override
    public void onDestroyView() {
        // Teardown mirrors onCreateView: the clear-timer receiver is always unregistered, and the
        // snooze receiver only when the flag is set.
        super.onDestroyView();

        // unregister clearTimerReceiver
        getActivity().unregisterReceiver(clearTimerReceiver);

        // unbind from butterknife
        unbinder.unbind();

        // release enableAllSubscription
        if (enableAllSubscription != null) {
            enableAllSubscription.dispose();
        }

        // release timer subscription.
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }

        // stop the adapter's timers
        adapter.stopTimers();

        if (receiverRegistered) {
            receiverRegistered = false;

            // unregister
            getActivity().unregisterReceiver(snoozeReceiver);
            // Dropping the receiver makes the next onCreateView build a new one bound to the
            // current fragment.
            snoozeReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // release alarm subscription
        if (alarmsSubscription != null && !alarmsSubscription.isDisposed()) {
            // Disposed only while still live. AlarmListObserver sets the field to null after
            // delivery, so a finished load is skipped here.
            alarmsSubscription.dispose();
        }

        // release alarm handler
        AlarmHandler.release();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        NorroNiaApplication.log("inflating alarmlistfragment options menu");
        inflater.inflate(R.menu.alarm_menu, menu);
        enableAllMenuItem = menu.findItem(R.id.enable_all_alarms);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Relies on the adapter from onCreateView. The menu is only enabled there, so this never
        // runs before it exists.
        updateEnableAllVisibility(adapter.alarms);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // The item toggles on its checked state: unchecked means enable all, checked means disable
        // all.
        if (item.getItemId() == R.id.enable_all_alarms) {

            // create simple observer
            final SingleObserver<Object> observer = new SingleObserver<Object>() {
                // Enable and disable share this observer. Success reloads the list, and the
                // subscription is kept so onDestroy can dispose it.
                @Override
                public void onSubscribe(final Disposable d) {
                    alarmsSubscription = d;
                }

                @Override
                public void onSuccess(final Object value) {
                    loadAlarms();
                }

                @Override
                public void onError(final Throwable e) {
                    Log.e("AlarmListFragment", String.valueOf(e.getLocalizedMessage()));
                }
            };

            if (!item.isChecked()) {
                // get context
                final Context context = requireContext();

                // request permission if it isn't granted.
                if (!PermissionManager.hasPermission(context)) {
                    // Without permission nothing is enabled and the checked state stays unchanged,
                    // so the user must tap again after granting.
                    permissionHelper.requestPermission(null);
                } else {
                    // enable all alarms
                    final AlarmHandler handler = alarmHandler;
                    NorroNiaApplication.log("AlarmHandler: enableAllAlarms()");
                    if (handler.alarmDao != null) {
                        NorroNiaApplication.log("db is not null");
                    } else {
                        NorroNiaApplication.log("db is null!!!!");
                        handler.alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
                    }
                    AlarmHandler.runAsync(new EnableAllCallable(handler)).subscribe(observer);
                    // The checked state flips right away, before the async update has finished.
                    setEnableAllChecked(true);
                }
            } else {
                // disable all alarms
                final AlarmHandler handler = alarmHandler;
                NorroNiaApplication.log("AlarmHandler: disableAllAlarms()");
                if (handler.alarmDao != null) {
                    NorroNiaApplication.log("db is not null");
                } else {
                    NorroNiaApplication.log("db is null!!!!");
                    handler.alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
                }
                AlarmHandler.runAsync(new DisableAllCallable(handler)).subscribe(observer);
                setEnableAllChecked(false);
            }

            // supports specific case
            return true;
        }

        // does not support other cases
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the state of the "enable all alarms" option menu item depending on whether or not
     * there are any alarms in the ListView.
     *
     * @param alarms A list of the alarms contained in the ListView.
     */
    public void updateEnableAllVisibility(@NonNull final List<Alarm> alarms) {
        // Don't show the option if there are no alarms, but show
        // the empty view.
        switch (alarms.size()) {
            // With no alarms, the empty view replaces the list and the option is hidden.
            case 0 -> {
                setEmptyState(true);
                // The item is null until onCreateOptionsMenu has run, which a load finishing first
                // can precede; only a log line results.
                if (enableAllMenuItem != null) {
                    enableAllMenuItem.setVisible(false);
                } else {
                    NorroNiaApplication.log("enableAll option is null!!!");
                }
                NorroNiaApplication.log("Not showing enableall option");
            }
            case 1 -> {
                // A single alarm with state 2 doesn't get the option either.
                if (alarms.get(0).type == 2) {
                    setEmptyState(false);
                    if (enableAllMenuItem != null) {
                        enableAllMenuItem.setVisible(false);
                    } else {
                        NorroNiaApplication.log("enableAll option is null!!!");
                    }
                    NorroNiaApplication.log("Not showing enableall option");
                } else {
                    setEmptyState(false);
                    if (enableAllMenuItem != null) {
                        enableAllMenuItem.setVisible(true);
                    } else {
                        NorroNiaApplication.log("enableAll option is null!!!");
                    }
                    NorroNiaApplication.log("Showing enableall option");
                }
            }
            // With two or more alarms the option is always shown, whatever their states.
            default -> {
                // Show the option, but hide the empty view.
                setEmptyState(false);
                if (enableAllMenuItem != null) {
                    enableAllMenuItem.setVisible(true);
                } else {
                    NorroNiaApplication.log("enableAll option is null!!!");
                }
                NorroNiaApplication.log("Showing enableall option");
            }
        }
    }

    /**
     * Sets the checked status of the "enable all alarms" option menu item, as well
     * as updating the title of the menu item.
     *
     * @param checked true if the option should be checked, false if unchecked.
     */
    public void setEnableAllChecked(final boolean checked) {
        // Before the menu is inflated this does nothing, so the state set here is lost.
        if (enableAllMenuItem != null) {
            enableAllMenuItem.setChecked(checked);
            // The title names the action the next tap performs: checked shows "disable all".
            enableAllMenuItem.setTitle(checked ? R.string.disable_all : R.string.enable_all);
        }
    }

    /**
     * Loads the list of alarms from the database.
     */
    public void loadAlarms() {
        final AlarmHandler handler = alarmHandler;
        final AlarmListObserver observer = new AlarmListObserver();
        NorroNiaApplication.log("AlarmHandler: getAlarms()");
        if (handler.alarmDao != null) {
            NorroNiaApplication.log("db is not null");
        } else {
            NorroNiaApplication.log("db is null!!!!");
            handler.alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        }

        // This query runs on the calling thread; only the callable below runs asynchronously.
        final List<Alarm> alarms = handler.alarmDao.loadAll();
        Collections.sort(alarms, new AlarmComparator());
        // Reversing gives the comparator's order backwards. For example, if the comparator orders
        // A, B, C, the list shows C, B, A.
        Collections.reverse(alarms);

        // perform a RxTask
        AlarmHandler.runAsync(new AlarmListCallable(alarms)).subscribe(observer);
    }

    /**
     * Shows the remaining snooze time in the top card.
     *
     * @param time The remaining time.
     */
    public void showSnoozeRemaining(final String time) {
        remainingSnoozeTextView.setText(time);
        // Reveals the card. updateSnoozeRemaining only changes the text, so the card must already
        // be visible for updates to show.
        setSnoozeVisible(true);
    }

    /**
     * Updates the remaining snooze time in the top card.
     *
     * @param time The updated time.
     */
    public void updateSnoozeRemaining(final String time) {
        remainingSnoozeTextView.setText(time);
    }

    // dismiss snooze
    @OnClick(R.id.snooze_dismiss)
    public void dismissSnooze() {
        final Intent intent = new Intent();
        intent.setAction("com.app.norronia.action.CANCEL_SNOOZE");
        // The card is not hidden here; the receivers of CANCEL_SNOOZE handle the cancellation.
        requireActivity().sendBroadcast(intent);
    }

    /**
     * Displays a new AlarmActivity.
     *
     * @param v The FloatingActionButton that was pressed.
     */
    @OnClick({R.id.fab_normal_alarm, R.id.fab_reminder})
    public void showAlarmActivity(final View v) {
        // Create the intent and add the start type.
        final Intent intent = new Intent(getActivity(), AlarmActivity.class);
        // Any other view id starts AlarmActivity with no startType extra.
        switch (v.getId()) {
            case R.id.fab_normal_alarm ->
                    // Normal alarm.
                    intent.putExtra("startType", 1);
            case R.id.fab_reminder ->
                    // Reminder.
                    intent.putExtra("startType", 3);
            default -> {
            }
        }

        // The result comes back through onActivityResult under request code 2.
        startActivityForResult(intent, 2);

        // Close the FAB menu.
        fabMenu.close(false);
    }

    @OnClick(R.id.fab_nap_timer)
    public void showNapTimerDialog() {
        final FragmentManager fragmentManager = requireActivity()
                .getSupportFragmentManager();

        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        final NapTimerDialogFragment napTimerDialogFragment = new NapTimerDialogFragment();
        // The dialog reports back to this fragment through this field.
        napTimerDialogFragment.listener = this;

        // Added without a container and with a null tag, so findFragmentByTag cannot locate it
        // later.
        transaction.add(napTimerDialogFragment, null);
        transaction.commit();

        // dismiss the menu
        fabMenu.close(false);
    }

    /**
     * Sets the visibility of the top card's layout.
     */
    public void setSnoozeVisible(final boolean visible) {
        snoozeHolder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the state of the empty view.
     *
     * @param isEmpty True if the ListView is empty, false if it is not.
     */
    public void setEmptyState(final boolean isEmpty) {
        // These null checks let this run after the views are unbound, because async callbacks can
        // arrive after onDestroyView.
        if (emptyListView != null) {
            emptyListView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies colors to the fab menu, rating stars, and snooze background.
     */
    public void applyThemeColors() {
        // get color
        themeColor = ColourUtils.getDayColour(colorHelper, getActivity());
        cardColor = ColorUtils.setAlphaComponent(themeColor, 210);

        // set menu color
        fabMenu.setMenuButtonColorNormal(themeColor);

        // primary buttons
        fabReminder.setColorNormal(themeColor);
        fabNapTimer.setColorNormal(themeColor);
        fab_normal_alarm.setColorNormal(themeColor);

        // ripple secondary buttons
        fabReminder.setColors(themeColor, themeColor, themeColor);
        fabNapTimer.setColors(themeColor, themeColor, themeColor);
        fab_normal_alarm.setColors(themeColor, themeColor, themeColor);

        // rating card
        ratingHolder.setCardBackgroundColor(cardColor);
        ratingBar.getProgressDrawable()
                .setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);

        // rating result holder
        ratingResultHolder.setCardBackgroundColor(cardColor);

        // snooze card
        snoozeHolder.setCardBackgroundColor(cardColor);

        // recycler view adapter
        if (adapter != null) {
            // Redraws rows so they pick up the new theme color.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * BroadcastReceiver that clears the nap timer.
     */
    public final class ClearTimerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // clear timer
            adapter.removeAlarm(0);
            // The timer row is expected at position 0; whatever row is first is removed, and its
            // removal is animated.
            adapter.notifyItemRemoved(0);
            adapter.stopTimers();
        }

    }

    /**
     * Observer for the AlarmList.
     */
    public final class AlarmListObserver implements SingleObserver<Object> {

        @Override
        public void onSubscribe(final Disposable d) {
            alarmsSubscription = d;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(final Object value) {
            // cast to list
            final List<Alarm> alarms = (List<Alarm>) value;

            // update enable all visibility
            updateEnableAllVisibility(alarms);

            // hand the list to the adapter
            final AlarmListAdapter listAdapter = adapter;
            // The loaded list passes through one more asynchronous step before
            // AlarmListUpdateObserver hands it to the adapter.
            final Callable<Object> loader = () -> alarms;
            final Single<Object> single = Single.fromCallable(loader);
            single.subscribeOn(Schedulers.io());
            single.observeOn(AndroidSchedulers.mainThread());
            single.subscribe(new AlarmListLoadCallback(listAdapter));
            // Cleared so that onDestroy finds nothing to dispose once this load has delivered.
            alarmsSubscription = null;
        }

        @Override
        public void onError(final Throwable e) {
            NorroNiaApplication.log(e.getMessage());
        }

    }

    /**
     * The fade always starts from 0.3, the value fadeOut ends on, whatever the view's current
     * alpha.
     */
    public static void fadeIn(final AlarmListFragment fragment, final View view) {
        // Check for the view.
        if (view != null) {
            // animate
            view.setAlpha(.3f);
            view.animate().alpha(1f).setDuration(325).setListener(null);
        }
    }

    public static void fadeOut(final AlarmListFragment fragment, final View view) {
        // The FadeListener runs when the animation ends. A null view throws here.
        view.animate().alpha(.3f).setDuration(325).setListener(new FadeListener());
    }

}
