// Stand-in for androidx.legacy's WakefulBroadcastReceiver (legacy-support-core-utils, AAR-only): a plain BroadcastReceiver base; the callers use none of its wake-lock helpers.
package androidx.legacy.content;

import android.content.BroadcastReceiver;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
}
