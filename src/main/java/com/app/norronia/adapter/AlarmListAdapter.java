package com.app.norronia.adapter;

import ae.h_2;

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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import bm.g_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import color.ColorUtil;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.fragment.AlarmListFragment;

import app.alarm.list.AlarmCountdownCallback;

import days.DayNames;

import model.Alarm;

import permission.PermissionHelper;

import preferences.PreferenceHelper;

import state.AllAlarmsEnabledCallable;

import theme.ThemeColors;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView adapter for the alarm list. An alarm whose type is 2 is drawn as a nap timer row
 * (view type 1); every other alarm is drawn as a regular card (view type 0).
 */
public final class AlarmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final AlarmListFragment listener;
    public final Context context;
    public final AlarmListFragment callback;
    public final LayoutInflater inflater;
    public final PermissionHelper permissionHelper;
    public dm.b_2 loadDisposable;
    public dm.b_2 napTimerDisposable;
    public AlarmHandler alarmRepository;
    public List<Alarm> alarms;
    public int cardBackgroundColor;
    public final PreferenceHelper themeHelper;
    public NapTimerCountDown napCountDownTimer;

    public AlarmListAdapter(FragmentActivity context, ArrayList<Alarm> alarms, AlarmListFragment callback, AlarmListFragment listener, int themeBackgroundColor, PermissionHelper permissionHelper)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.alarms = alarms;
        this.callback = callback;
        this.listener = listener;
        // An alpha of 210 out of 255 keeps the theme background slightly see-through on the cards.
        // onBindViewHolder recomputes it on every bind, so a theme change shows up without a new
        // adapter.
        this.cardBackgroundColor = ColorUtil.setAlpha(themeBackgroundColor, 210);
        this.themeHelper = new PreferenceHelper(context);
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // The repository is fetched on attach rather than in the constructor. It is paired with
        // AlarmHandler.release() in onDetachedFromRecyclerView.
        this.alarmRepository = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);

        // Only detaching the nap timer row stops the countdown. Detaching regular alarm cards
        // leaves it running.
        if (holder instanceof NapTimerViewHolder)
        {
            stopTimers();
        }

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);
        // Every row that attaches re-runs the all-enabled check, so the fragment's enable-all
        // toggle follows the list.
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
     * Either field is still null until a nap timer row has been bound and subscribed, hence both
     * null checks.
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
        // View type 1 comes from getItemViewType for alarms of type 2.
        if (viewType == 1)
        {
            View view = this.inflater.inflate(R.layout.alarm_list_nap_timer_item, parent, false);
            NapTimerViewHolder holder = new NapTimerViewHolder(view);
            ButterKnife.a(view, holder);
            return holder;
        }

        View view = this.inflater.inflate(R.layout.alarm_list_item, parent, false);
        AlarmItemViewHolder holder = new AlarmItemViewHolder(view);
        ButterKnife.a(view, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        try
        {
            // The holder's own binding position is used for both the view type and the item
            // lookup, not the position argument.
            int pos = holder.getBindingAdapterPosition();

            this.cardBackgroundColor = ColorUtil.setAlpha(ThemeColors.getBackgroundColor(themeHelper, context), 210);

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
                // 72 dp converted with the system density, e.g. 72 * 2.0 = 144 px on a density-2
                // screen.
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
                // Recycled holders may still carry the last row's large margin, so every other row
                // resets it to 0.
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
            // Any exception while binding is caught here, so one row cannot stop the list from
            // binding. That row may be left partly bound.
            h_2.a().b(e);
        }


    }

    private void bindNapTimer(final NapTimerViewHolder holder, int pos)
    {
        // The callback receives this adapter and the row position.
        AlarmCountdownCallback callback = new AlarmCountdownCallback(this, pos);
        km.c_2<String> countdown = new km.c_2<>(callback);
        // The streams returned by the scheduler calls are not used; the countdown is subscribed on the calling thread
        countdown.S(rm.a_2.b);
        countdown.A(cm.a_2.a());
        NapTimerObserver observer = new NapTimerObserver(this, holder);
        // Subscribing hands the disposable to NapTimerObserver, which stores it in
        // napTimerDisposable for stopTimers().
        countdown.O(observer);
    }

    public final void bindAlarmItem(AlarmListAdapter.AlarmItemViewHolder holder, int pos)
    {
        // Positions at or past the end of the list bind nothing.
        if (pos < this.alarms.size())
        {
            Alarm alarm = this.alarms.get(pos);
            holder.alarmEnabled.setChecked(alarm.enabled);
            holder.alarmEnabled.setBackground(null);
            holder.itemHolder.setCardBackgroundColor(this.cardBackgroundColor);
            // Disabled alarms are drawn at 0.54 alpha. AlarmItemClickListener animates to the same
            // values.
            holder.itemHolder.setAlpha(alarm.enabled ? 1f : 0.54f);

            holder.vibrateIcon.setVisibility(alarm.vibrate ? View.VISIBLE : View.GONE);

            // Only the time fields are set; the date part stays today's, and only the time is
            // formatted.
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.set(Calendar.HOUR_OF_DAY, alarm.hour);
            alarmTime.set(Calendar.MINUTE, alarm.minute);
            alarmTime.set(Calendar.SECOND, 0);
            holder.mainTextView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(alarmTime.getTime()));

            // With an empty label, topTextView is not written.
            if (!alarm.getLabel().isEmpty())
            {
                holder.topTextView.setText(alarm.getLabel());
            }

            if (alarm.specificDate)
            {
                // Full weekday, full month name, day of month, two spaces, then a literal
                // apostrophe ('' escapes it) and a two-digit year.
                holder.bottomTextView.setText(new SimpleDateFormat("EEEE, MMMM d  ''yy", Locale.getDefault()).format(new Date(alarm.dateMillis)));
            }
            else
            {
                // Repeat days are listed in index order 0 to 6, followed by monthly and yearly.
                // selectedDays decides whether a ", " separator goes before the next entry.
                StringBuilder dayStr = new StringBuilder();
                int selectedDays = 0;

                if (alarm.repeatDay0)
                {
                    dayStr.append(DayNames.getDayName(context, 0));
                    selectedDays++;
                }

                if (alarm.repeatDay1)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }

                    dayStr.append(DayNames.getDayName(context, 1));
                    selectedDays++;
                }

                if (alarm.repeatDay2)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }

                    dayStr.append(DayNames.getDayName(context, 2));
                    selectedDays++;
                }

                if (alarm.repeatDay3)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }
                    dayStr.append(DayNames.getDayName(context, 3));
                    selectedDays++;
                }

                if (alarm.repeatDay4)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }
                    dayStr.append(DayNames.getDayName(context, 4));
                    selectedDays++;
                }

                if (alarm.repeatDay5)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }
                    dayStr.append(DayNames.getDayName(context, 5));
                    selectedDays++;
                }

                if (alarm.repeatDay6)
                {
                    if (selectedDays > 0)
                    {
                        dayStr.append(", ");
                    }
                    dayStr.append(DayNames.getDayName(context, 6));
                }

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

            AlarmItemClickListener clickListener = new AlarmItemClickListener(this, holder, alarm);
            holder.alarmEnabled.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position < this.alarms.size())
        {
            // Positions past the end of the list fall back to view type 0.
            return this.alarms.get(position).type == 2 ? 1 : 0;
        }
        return 0;
    }

    public final void observeAlarmState()
    {
        lm.a_2<Boolean> task = new lm.a_2<>(new AllAlarmsEnabledCallable(this));
        // The disposable is kept in loadDisposable so that onDetachedFromRecyclerView can dispose
        // it. Each call overwrites the previous one.
        task.T(rm.a_2.b).B(cm.a_2.a()).P(new g_2<Boolean>()
        {
            @Override
            public void a(dm.b_2 disposable)
            {
                loadDisposable = disposable;
            }

            @Override
            public void onError(Throwable t)
            {
                Log.e("AlarmListAdapter", String.valueOf(t.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(Boolean enabled)
            {
                // The result sets the fragment's enable-all toggle.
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
        // A pos at or beyond the size appends to the end. A negative pos makes add throw.
        if (pos < this.alarms.size())
        {
            this.alarms.add(pos, alarm);
        }
        else
        {
            this.alarms.add(alarm);
        }

        // notifyDataSetChanged redraws every row, not just the inserted one.
        this.notifyDataSetChanged();

        if (this.alarms.size() > 0)
        {
            // After an add the list is never empty, so the empty state is always cleared here.
            callback.setEmptyState(false);
        }
    }

    public Alarm removeAlarm(int pos)
    {
        Alarm alarm = null;
        // An out-of-range pos returns null and leaves the list unchanged. Removing the last alarm
        // switches the fragment to its empty state.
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
     * The fields are filled by the generated binding when ButterKnife.a runs in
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
     * Holder for the nap timer row; only the remaining-time text is bound.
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
