/*
 * Provides one HandlerScheduler bound to the main thread's Looper, built when this class is first
 * initialized and shared by every caller.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.exceptions.Exceptions;

public final class AndroidSchedulers {
    public static final HandlerScheduler MAIN_THREAD;
    /**
     * Returns the same instance on every call.
     */
    public static HandlerScheduler mainThread() {
        HandlerScheduler mainThread = MAIN_THREAD;
        if (mainThread != null) {
            return mainThread;
        }
        throw new NullPointerException("scheduler == null");
    }

    static {
        try {
            // Reading MainHolder.scheduler runs the holder's own static initializer. The JVM runs
            // each class initializer once, so only one Handler and scheduler are ever created.
            HandlerScheduler handlerScheduler = AndroidSchedulers.MainHolder.scheduler;
            if (handlerScheduler != null) {
                MAIN_THREAD = handlerScheduler;
            } else {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            // Any failure is rethrown through Exceptions.propagate, so class initialization fails.
            throw Exceptions.propagate(th);
        }
    }

    public static final class MainHolder {
        public static final HandlerScheduler scheduler;

        static {
            // getMainLooper returns the main thread's looper whichever thread runs this
            // initializer, so work posted through this scheduler runs on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            scheduler = new HandlerScheduler(handler);
        }
    }
}
