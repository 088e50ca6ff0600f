/*
 * Provider whose get call builds a new BackendDirectory from the module's Context and a
 * WorkScheduler obtained from the held WorkSchedulerProvider.
 */
package app.backend;

import android.content.Context;

import scheduling.WorkScheduler;

import di.ContextModule;
import di.Provider;

public final class BackendProvider implements Provider
{
    public final ContextModule contextHolder;
    public final WorkSchedulerProvider backendProvider;

    public BackendProvider(final ContextModule contextHolder, final WorkSchedulerProvider backendProvider) {
        this.contextHolder = contextHolder;
        this.backendProvider = backendProvider;
    }

    @Override
    public final Object get() {
        // WorkSchedulerProvider.get creates a scheduler on each call, so each directory built here
        // gets its own.
        return new BackendDirectory((Context) this.contextHolder.context, (WorkScheduler) this.backendProvider.get());
    }
}
