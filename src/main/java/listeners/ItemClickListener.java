package listeners;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.norronia.ItemClickSupport;
import com.app.norronia.activity.AlarmActivity;
import com.app.norronia.fragment.AlarmListFragment;
import com.app.norronia.model.Alarm;

/**
 * Opens a tapped alarm row in AlarmActivity for editing. Nap timer rows (type 2) are not edited.
 */
public final class ItemClickListener implements ItemClickSupport.OnItemClickListener {

    public final AlarmListFragment fragment;

    public ItemClickListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        if (position < 0 || position >= fragment.adapter.alarms.size()) {
            return;
        }
        Alarm alarm = fragment.adapter.alarms.get(position);
        if (alarm.type == 2) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), AlarmActivity.class);
        intent.putExtra("alarmId", alarm.id.longValue());
        fragment.startActivityForResult(intent, 2);
    }
}
