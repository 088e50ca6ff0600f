/*
 * Computes how many milliseconds remain until the alarm at the stored position and, when that is
 * not negative, starts a NapTimerCountDown that is given the emitter and kept in the adapter's
 * napCountDownTimer field. For an alarm already past, nothing starts and the emitter gets no item,
 * error or completion.
 */
package app.alarm.list;

import android.util.Log;

import com.app.norronia.adapter.AlarmListAdapter;
import com.app.norronia.adapter.NapTimerCountDown;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AlarmCountdownCallback implements ObservableOnSubscribe<String>
{
    public final AlarmListAdapter adapter;
    public final int position;

    public AlarmCountdownCallback(final AlarmListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void subscribe(final ObservableEmitter<String> emitter) {
        final int position = this.position;
        final AlarmListAdapter adapter = this.adapter;
        // Example: an alarm time of 10,000 ms with the clock at 4,000 ms gives n = 6,000, which
        // becomes the countdown length.
        final long n = adapter.alarms.get(position).alarmDateTime - System.currentTimeMillis();
        if (n < 0L) {
            return;
        }
        try {
            adapter.napCountDownTimer = new NapTimerCountDown(adapter, n, emitter);
            adapter.napCountDownTimer.start();
        }
        catch (Exception ex) {
            // String.valueOf turns a null message into the text "null" before logging.
            Log.e("AlarmListAdapter", String.valueOf(ex.getLocalizedMessage()));
        }
    }
}
