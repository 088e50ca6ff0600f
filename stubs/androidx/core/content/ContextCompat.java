// Stand-in for androidx.core's ContextCompat (served only as an AAR): the members this app calls, handed on to the platform.
package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

public class ContextCompat {

    public static final int RECEIVER_EXPORTED = 0x2;
    public static final int RECEIVER_NOT_EXPORTED = 0x4;

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    // The export flags reach the platform from API 33 on; earlier ones take no flags.
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return Build.VERSION.SDK_INT >= 33
                ? context.registerReceiver(receiver, filter, flags) : context.registerReceiver(receiver, filter);
    }
}
