// Stand-in for EventBus's AndroidComponentsImpl (in the Android-only "eventbus" AAR; eventbus-java finds it by name): logs through android.util.Log and delivers MAIN-thread events on the main Looper.
package org.greenrobot.eventbus.android;

import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

import java.util.logging.Level;

public class AndroidComponentsImpl extends AndroidComponents {

    public AndroidComponentsImpl() {
        super(new Logger() {
            @Override
            public void log(Level level, String msg) {
                if (level != Level.OFF) {
                    Log.println(priority(level), "EventBus", msg);
                }
            }

            @Override
            public void log(Level level, String msg, Throwable th) {
                if (level != Level.OFF) {
                    Log.println(priority(level), "EventBus", msg + "\n" + Log.getStackTraceString(th));
                }
            }
        }, new MainThreadSupport() {
            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper() == Looper.myLooper();
            }

            @Override
            public Poster createPoster(EventBus eventBus) {
                return new HandlerPoster(eventBus, Looper.getMainLooper());
            }
        });
    }

    static int priority(Level level) {
        int value = level.intValue();
        return value < 800 ? (value < 500 ? Log.VERBOSE : Log.DEBUG) : value < 900 ? Log.INFO : value < 1000 ? Log.WARN : Log.ERROR;
    }
}
