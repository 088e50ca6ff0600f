package app.backend;

import android.content.Context;

import com.google.auto.value.AutoValue;

import time.Clock;

/**
 * Context, clocks and backend name handed to a {@link BackendFactory} to
 * create a {@link TransportBackend}.
 */
@AutoValue
public abstract class CreationContext {
    /**
     * @return The Android {@link Context}.
     */
    public abstract Context getApplicationContext();

    /**
     * @return The wall {@link Clock}.
     */
    public abstract Clock getWallClock();

    /**
     * @return The monotonic {@link Clock}.
     */
    public abstract Clock getMonotonicClock();

    /**
     * @return The backend name.
     */
    public abstract String getBackendName();
}
