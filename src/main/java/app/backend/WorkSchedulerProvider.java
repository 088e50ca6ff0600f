/*
 * Provider that creates a WorkScheduler from the module's Context, a new WallClock and a new
 * MonotonicClock. It caches nothing, so callers that need one shared scheduler must keep the
 * returned object.
 */
package app.backend;

import android.content.Context;

import app.convert.MonotonicClock;
import app.convert.WallClock;

import scheduling.WorkScheduler;

import di.ContextModule;
import di.Provider;

public final class WorkSchedulerProvider implements Provider {
    public final ContextModule contextHolder;

    public WorkSchedulerProvider(final ContextModule contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public final Object get() {
        // A new instance on every call
        return new WorkScheduler((Context) this.contextHolder.context, new WallClock(), new MonotonicClock());
    }
}
