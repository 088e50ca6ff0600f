/*
 * Invoke chooses by mode. Mode 0 returns l9.h_2.a.getValue() cast to l9.a_2, and any other mode
 * returns a new Handler on the main looper.
 */
package app.datastore.internal;

import android.os.Handler;
import android.os.Looper;

public final class HandlerProvider implements in.a_2 {
    public final int mode;

    public HandlerProvider(int i) {
        mode = i;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: return (l9.a_2) l9.h_2.a.getValue();
            default: return new Handler(Looper.getMainLooper());
        }
    }
}
