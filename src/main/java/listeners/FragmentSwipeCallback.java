package listeners;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.norronia.fragment.AlarmListFragment;
import com.app.norronia.fragment.UndoSnackbarCallback;
import com.app.norronia.model.Alarm;
import com.google.android.material.snackbar.Snackbar;
import com.pelvera.ledclock.R;

/**
 * Swipe to delete on the alarm list: the row goes at once and a Snackbar offers undo. The alarm
 * is only deleted when the Snackbar goes without undo (UndoSnackbarCallback); fragment.allEnabled
 * marks that a delete is pending.
 */
public final class FragmentSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public final AlarmListFragment fragment;

    public FragmentSwipeCallback(AlarmListFragment fragment) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        final int position = viewHolder.getAdapterPosition();
        final Alarm alarm = fragment.adapter.removeAlarm(position);
        if (alarm == null) {
            return;
        }
        fragment.allEnabled = true;
        // Shown in the list's own CoordinatorLayout, whose FAB menu moves up above it (MoveUpBehavior).
        Snackbar.make(fragment.getView(), fragment.getText(R.string.alarm_deleted), Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, view -> {
                    fragment.allEnabled = false;
                    fragment.adapter.addAlarm(alarm, position);
                    fragment.updateEnableAllVisibility(fragment.adapter.alarms);
                })
                .addCallback(new UndoSnackbarCallback(fragment, alarm))
                .show();
    }
}
