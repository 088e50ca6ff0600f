/*
 * Handles taps on an alarm row. A tap on the card opens AlarmActivity for the alarm at the
 * holder's current position, and a tap on the toggle flips that alarm's enabled state. Enabling
 * first checks PermissionManager; without permission it only asks for it and stops. Otherwise it
 * runs EnableAlarmAction or DisableAlarmAction through AlarmHandler, updates the adapter's
 * in-memory entry, has the adapter recompute the "all enabled" state, and fades the card.
 */
package com.app.norronia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import alarm.AlarmHandler;
import alarm.DisableAlarmAction;
import alarm.EnableAlarmAction;

import com.pelvera.ledclock.R;
import com.app.norronia.activity.AlarmActivity;
import com.app.norronia.model.Alarm;
import com.app.norronia.utils.PermissionManager;

public final class AlarmItemClickListener implements View.OnClickListener
{
    public final Alarm alarm;
    public final AlarmListAdapter adapter;
    public final AlarmListAdapter.AlarmItemViewHolder holder;

    public AlarmItemClickListener(AlarmListAdapter adapter, AlarmListAdapter.AlarmItemViewHolder holder, Alarm alarm)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.alarm = alarm;
    }

    @Override
    public void onClick(View view)
    {
        PermissionManager permissionHelper = this.adapter.permissionHelper;
        Context context = this.adapter.context;
        // The position is read at click time, so it follows inserts and removals made after
        // binding. An unbound holder gives -1, and the range checks below reject it.
        int pos = this.holder.getAdapterPosition();

        switch (view.getId())
        {
            case R.id.cardviewHolder:

                if (pos >= 0 && pos < this.adapter.alarms.size())
                {
                    long alarmId = this.adapter.alarms.get(pos).id;
                    Intent intent = new Intent(context, AlarmActivity.class);
                    intent.putExtra("alarmId", alarmId);
                    context.startActivity(intent);
                }

                break;
            case R.id.alarmEnabled:
                // The new state is the inverse of the Alarm captured when the row was bound, not
                // of the list entry at pos; a disabled alarm gives enable = true.
                boolean enable = !this.alarm.enabled;
                if (enable && !PermissionManager.hasPermission(context))
                {
                    permissionHelper.requestPermission(null);
                    return;
                }

                if (pos >= 0 && pos < this.adapter.alarms.size())
                {
                    long alarmId = this.adapter.alarms.get(pos).id;
                    if (enable)
                    {
                        AlarmHandler.runAsync(new EnableAlarmAction(this.adapter.alarmRepository, alarmId)).subscribe();
                    }
                    else
                    {
                        AlarmHandler.runAsync(new DisableAlarmAction(this.adapter.alarmRepository, alarmId)).subscribe();
                    }

                    // The list entry is updated right away so observeAlarmState and later binds
                    // see the new state without waiting for the async action.
                    this.adapter.alarms.get(pos).enabled = enable;
                    this.adapter.observeAlarmState();
                }

                // Runs even when the position check fails. The 0.54 alpha matches the dimmed look
                // bindAlarmItem gives disabled alarms.
                this.holder.itemHolder.animate().alpha(enable ? 1f : 0.54f).setDuration(200);
        }
    }
}
