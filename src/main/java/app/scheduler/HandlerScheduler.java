/*
 * Adapts an Android Handler to the RxJava Scheduler API. Each task is wrapped in a
 * ScheduledRunnable and sent as a Message whose callback is that wrapper, so the Handler's thread
 * runs it after the delay. scheduleDirect posts with no delay. Workers from createWorker accept
 * delays and, on dispose, drop all their pending messages at once. Disposing one ScheduledRunnable
 * removes only its own message, and task errors go to RxJavaPlugins.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.disposables.Disposable;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    @SuppressLint({"NewApi"})
    public final Disposable scheduleDirect(Runnable runnable) {
        TimeUnit unit = TimeUnit.NANOSECONDS;
        if (unit != null) {
            Handler handler = this.handler;
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, runnable);
            // toMillis(0) is 0, so the task is queued to run as soon as the Handler's thread
            // reaches it.
            handler.sendMessageDelayed(Message.obtain(handler, scheduledRunnable), unit.toMillis(0));
            return scheduledRunnable;
        }
        throw new NullPointerException("unit == null");
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        @SuppressLint({"NewApi"})
        public final Disposable schedule(Runnable runnable, long j, TimeUnit timeUnit) {
            if (timeUnit != null) {
                if (this.disposed) {
                    return EmptyDisposable.INSTANCE;
                }
                Handler handler = this.handler;
                ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, runnable);
                Message obtain = Message.obtain(handler, scheduledRunnable);
                // Tagging the message with this worker as obj lets dispose() remove every pending
                // message of this worker through removeCallbacksAndMessages(this).
                obtain.obj = this;
                this.handler.sendMessageDelayed(obtain, timeUnit.toMillis(j));
                // dispose() may run on another thread between the first check and
                // sendMessageDelayed. Checking again and removing the callback keeps a task from
                // running after disposal.
                if (this.disposed) {
                    this.handler.removeCallbacks(scheduledRunnable);
                    return EmptyDisposable.INSTANCE;
                }
                return scheduledRunnable;
            }
            throw new NullPointerException("unit == null");
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            // Messages sent by scheduleDirect carry no worker token, so this call leaves them
            // queued.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public final void dispose() {
            // This only removes the message if it has not run yet. A task that is already running
            // is not interrupted.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public final void run() {
            try {
                this.runnable.run();
            } catch (Throwable th) {
                // Errors from the task go to RxJavaPlugins instead of propagating out of run().
                RxJavaPlugins.onError(th);
            }
        }
    }
}
