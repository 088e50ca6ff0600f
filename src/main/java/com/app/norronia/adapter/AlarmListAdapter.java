/*
 * Shows a list of Alarm objects in a RecyclerView with two row types: entries of type 2 become
 * nap-timer rows with a live countdown, and all others become alarm cards with toggle, time, label
 * and repeat text. The list is shared with AlarmItemClickListener, which reads and changes entries
 * by position. addAlarm and removeAlarm edit it and tell the fragment when it becomes non-empty or
 * empty. observeAlarmState runs AllAlarmsEnabledCallable on an IO thread and passes the result to
 * the fragment's "enable all" state. The AlarmHandler instance is taken on attach and released on
 * detach, together with the load subscription and nap timers.
 */
package com.app.norronia.adapter;

import alarm.AlarmHandler;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.fragment.AlarmListFragment;
import com.app.norronia.model.Alarm;
import com.app.norronia.preference.PreferencesHelper;
import com.app.norronia.utils.ColourUtils;
import com.app.norronia.utils.PermissionManager;
import com.app.norronia.utils.StringUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.alarm.list.AlarmCountdownCallback;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import state.AllAlarmsEnabledCallable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AlarmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Receives the result of observeAlarmState through setEnableAllChecked; callback below
     * receives the empty-state changes from addAlarm and removeAlarm.
     */
    public final AlarmListFragment listener;
    public final Context context;
    public final AlarmListFragment callback;
    public final LayoutInflater inflater;
    public final PermissionManager permissionHelper;
    /**
     * Set in onSubscribe of every observeAlarmState call, so each call overwrites it and only the
     * latest subscription is disposed on detach.
     */
    public Disposable loadDisposable;
    /**
     * Set by NapTimerObserver.onSubscribe; disposed, together with napCountDownTimer, by
     * stopTimers.
     */
    public Disposable napTimerDisposable;
    /**
     * Null until onAttachedToRecyclerView runs; AlarmItemClickListener passes it to the enable and
     * disable actions.
     */
    public AlarmHandler alarmRepository;
    public List<Alarm> alarms;
    /**
     * Alpha 210 of 255 leaves cards about 82% opaque. onBindViewHolder recomputes this from the
     * day colour before every bind, so the constructor's theme colour is replaced before any card
     * uses it.
     */
    public int cardBackgroundColor;
    public final PreferencesHelper themeHelper;
    public NapTimerCountDown napCountDownTimer;

    public AlarmListAdapter(FragmentActivity context, ArrayList<Alarm> alarms, AlarmListFragment callback, AlarmListFragment listener, int themeBackgroundColor, PermissionManager permissionHelper)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.alarms = alarms;
        this.callback = callback;
        this.listener = listener;
        this.cardBackgroundColor = ColorUtils.setAlphaComponent(themeBackgroundColor, 210);
        this.themeHelper = new PreferencesHelper(context);
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with AlarmHandler.release in onDetachedFromRecyclerView.
        this.alarmRepository = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);

        // Only a nap-timer row leaving the window stops the countdown; alarm cards leaving do not
        // affect the timers.
        if (holder instanceof NapTimerViewHolder)
        {
            stopTimers();
        }

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);
        // Every row attach starts a new background query, so scrolling several rows into view runs
        // several queries and loadDisposable keeps only the last.
        observeAlarmState();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        AlarmHandler.release();

        if (loadDisposable != null)
        {
            loadDisposable.dispose();
        }

        stopTimers();
    }

    /**
     * Cancels the countdown timer and disposes its subscription. The null checks allow this to run
     * before any nap row has been bound.
     */
    public final void stopTimers()
    {
        if (this.napCountDownTimer != null)
        {
            this.napCountDownTimer.cancel();
        }

        if (this.napTimerDisposable != null)
        {
            this.napTimerDisposable.dispose();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // View type 1 is what getItemViewType returns for nap entries; any other value inflates an
        // alarm card.
        if (viewType == 1)
        {
            View view = this.inflater.inflate(R.layout.alarm_list_nap_timer_item, parent, false);
            NapTimerViewHolder holder = new NapTimerViewHolder(view);
            // Fills the holder's @BindView fields; the bind methods below rely on them being set.
            ButterKnife.bind(holder, view);
            return holder;
        }

        View view = this.inflater.inflate(R.layout.alarm_list_item, parent, false);
        AlarmItemViewHolder holder = new AlarmItemViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        try
        {
            // Uses the holder's binding position instead of the position parameter. If the holder
            // has no position (-1), the list lookups below throw, and the catch records it.
            int pos = holder.getBindingAdapterPosition();

            // The day colour is read on every bind, so cards pick up a colour change the next time
            // they are rebound.
            this.cardBackgroundColor = ColorUtils.setAlphaComponent(ColourUtils.getDayColour(themeHelper, context), 210);

            if (getItemViewType(pos) == 1)
            {
                bindNapTimer((NapTimerViewHolder) holder, pos);
            }
            else
            {
                bindAlarmItem((AlarmItemViewHolder) holder, pos);
            }

            // The last item gets extra bottom space
            if (pos + 1 == this.alarms.size())
            {
                View itemView = holder.itemView;
                // 72 dp converted to pixels with the system display density; at density 2.0 this
                // gives 144 px of bottom space under the last row.
                int margin = (int) (72 * Resources.getSystem().getDisplayMetrics().density);
                if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
                {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                    marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, margin);
                    itemView.requestLayout();
                }
            }
            else
            {
                View itemView = holder.itemView;
                // Other rows reset the bottom margin to 0, because a recycled view that was last
                // before may still carry the 72 dp margin.
                int margin = 0;
                if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
                {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                    marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, margin);
                    itemView.requestLayout();
                }
            }
        }
        catch (Exception e)
        {
            // An exception while binding is recorded to Crashlytics, and the row keeps whatever
            // was set before it.
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    private void bindNapTimer(final NapTimerViewHolder holder, int pos)
    {
        // The callback gets the adapter and position. Its strings go to NapTimerObserver, which
        // writes them into this holder and stores its subscription on the adapter for stopTimers.
        AlarmCountdownCallback callback = new AlarmCountdownCallback(this, pos);
        Observable<String> countdown = Observable.create(callback);
        // The streams returned by the scheduler calls are not used; the countdown is subscribed on the calling thread
        countdown.subscribeOn(Schedulers.io());
        countdown.observeOn(AndroidSchedulers.mainThread());
        NapTimerObserver observer = new NapTimerObserver(this, holder);
        countdown.subscribe(observer);
    }

    public final void bindAlarmItem(AlarmListAdapter.AlarmItemViewHolder holder, int pos)
    {
        // A position at or past the end leaves the holder unchanged and without a click listener.
        if (pos < this.alarms.size())
        {
            Alarm alarm = this.alarms.get(pos);
            holder.alarmEnabled.setChecked(alarm.enabled);
            holder.alarmEnabled.setBackground(null);
            holder.itemHolder.setCardBackgroundColor(this.cardBackgroundColor);
            // Disabled alarms are drawn at 0.54 alpha, the same value AlarmItemClickListener
            // animates to when disabling.
            holder.itemHolder.setAlpha(alarm.enabled ? 1f : 0.54f);

            holder.vibrateIcon.setVisibility(alarm.vibrationEnabled ? View.VISIBLE : View.GONE);

            // Only hour and minute come from the alarm; today's date just carries them so the time
            // is formatted in the device's short time style.
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.set(Calendar.HOUR_OF_DAY, alarm.hourOfDay);
            alarmTime.set(Calendar.MINUTE, alarm.minute);
            alarmTime.set(Calendar.SECOND, 0);
            holder.mainTextView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(alarmTime.getTime()));

            // With an empty label, topTextView is cleared.
            if (!alarm.getLabel().isEmpty())
            {
                holder.topTextView.setText(alarm.getLabel());
            }
            else
            {
                holder.topTextView.setText("");
            }

            if (alarm.exactDate)
            {
                // The doubled quote in the pattern prints one literal apostrophe before the
                // two-digit year, after the full weekday, full month name and day.
                holder.bottomTextView.setText(new SimpleDateFormat("EEEE, MMMM d  ''yy", Locale.getDefault()).format(new Date(alarm.alarmDateTime)));
            }
            else
            {
                // Repeat days are written Monday to Sunday, passing indexes 0 to 6 to
                // getFirstLetterOfDay. selectedDays counts letters already written, so the first
                // day gets no ", " before it; Monday plus Wednesday gives Monday's letter, ", ",
                // then Wednesday's.
                StringBuilder dayStr = new StringBuilder();
                int selectedDays = 0;

                if (alarm.monday)
                {
                    dayStr.append(StringUtils.getFirstLetterOfDay(context, 0));
                    selectedDays++;
                }

                if (alarm.tuesday)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }

                    dayStr.append(StringUtils.getFirstLetterOfDay(context, 1));
                    selectedDays++;
                }

                if (alarm.wednesday)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }

                    dayStr.append(StringUtils.getFirstLetterOfDay(context, 2));
                    selectedDays++;
                }

                if (alarm.thursday)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }
                    dayStr.append(StringUtils.getFirstLetterOfDay(context, 3));
                    selectedDays++;
                }

                if (alarm.friday)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }
                    dayStr.append(StringUtils.getFirstLetterOfDay(context, 4));
                    selectedDays++;
                }

                if (alarm.saturday)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }
                    dayStr.append(StringUtils.getFirstLetterOfDay(context, 5));
                    selectedDays++;
                }

                if (alarm.sunday)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }
                    dayStr.append(StringUtils.getFirstLetterOfDay(context, 6));
                }

                // The monthly and yearly texts follow the same separator rule, based on the
                // counted weekdays.
                if (alarm.monthly)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }
                    Resources res = context.getResources();
                    String text = res.getString(R.string.monthly);
                    dayStr.append(text);
                }

                if (alarm.yearly)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }
                    Resources res = context.getResources();
                    String text = res.getString(R.string.yearly);
                    dayStr.append(text);
                }

                holder.bottomTextView.setText(dayStr.toString());
            }

            // A new listener is made on each bind and holds the alarm from this position.
            // AlarmItemClickListener uses that alarm's state to choose between enabling and
            // disabling.
            AlarmItemClickListener clickListener = new AlarmItemClickListener(this, holder, alarm);
            holder.alarmEnabled.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Type 2 entries map to view type 1 (nap timer); other types and positions past the end
        // map to 0.
        if (position < this.alarms.size())
        {
            return this.alarms.get(position).type == 2 ? 1 : 0;
        }
        return 0;
    }

    public final void observeAlarmState()
    {
        // The callable gets the whole adapter; its Boolean result is handled on the main thread
        // and forwarded to listener.setEnableAllChecked.
        Single<Boolean> task = Single.fromCallable(new AllAlarmsEnabledCallable(this));
        task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>()
        {
            @Override
            public void onSubscribe(Disposable disposable)
            {
                loadDisposable = disposable;
            }

            @Override
            public void onError(Throwable t)
            {
                // On failure the error is only logged, and the fragment's enable-all state is left
                // as it was.
                Log.e("AlarmListAdapter", String.valueOf(t.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(Boolean enabled)
            {
                listener.setEnableAllChecked(enabled);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return this.alarms.size();
    }

    public void addAlarm(Alarm alarm, int pos)
    {
        // A position at or past the size appends; on a three-item list, addAlarm(a, 99) places it
        // at index 3.
        if (pos < this.alarms.size())
        {
            this.alarms.add(pos, alarm);
        }
        else
        {
            this.alarms.add(alarm);
        }

        // The whole list is redrawn rather than a single inserted row.
        this.notifyDataSetChanged();

        // After an add the list is non-empty, so the fragment always leaves its empty state here.
        if (this.alarms.size() > 0)
        {
            callback.setEmptyState(false);
        }
    }

    public Alarm removeAlarm(int pos)
    {
        Alarm alarm = null;
        // An out-of-range position returns null without changing the list or notifying.
        if (this.alarms.size() > pos)
        {
            alarm = this.alarms.remove(pos);
            this.notifyDataSetChanged();

            if (this.alarms.size() == 0)
            {
                this.callback.setEmptyState(true);
            }
        }

        return alarm;
    }

    /**
     * The fields are filled by the generated binding when ButterKnife.bind runs in
     * onCreateViewHolder.
     */
    public class AlarmItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.alarmEnabled)
        ToggleButton alarmEnabled;
        @BindView(R.id.mainTextView)
        TextView mainTextView;
        @BindView(R.id.bottomTextView)
        TextView bottomTextView;
        @BindView(R.id.cardviewHolder)
        CardView itemHolder;
        @BindView(R.id.topTextView)
        TextView topTextView;
        @BindView(R.id.vibrateIcon)
        ImageView vibrateIcon;

        public AlarmItemViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Row for a nap entry. Only its time label is bound, and NapTimerObserver writes each
     * countdown string into it.
     */
    public class NapTimerViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.timeTextView)
        TextView timeTextView;

        public NapTimerViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
