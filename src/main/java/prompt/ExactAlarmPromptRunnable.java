package prompt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Posted to the main thread when alarms cannot be scheduled exactly: opens the system screen where
 * the user grants this app exact alarms. Kind 0 comes from the Smart Control panel, kind 1 from
 * the alarm scheduler; both ask the same.
 */
public final class ExactAlarmPromptRunnable implements Runnable {

    public final Context context;
    public final int kind;

    public ExactAlarmPromptRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
