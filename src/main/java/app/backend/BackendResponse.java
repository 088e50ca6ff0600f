package app.backend;

import com.google.auto.value.AutoValue;

/**
 * Response of a backend: a status and the time to wait before the next
 * request.
 */
@AutoValue
public abstract class BackendResponse {
    /**
     * @return The time in milliseconds to wait before the next request.
     */
    public abstract long getNextRequestWaitMillis();

    /**
     * @return The status of the response.
     */
    public abstract ResponseStatus getStatus();

    /**
     * Possible statuses of a {@link BackendResponse}.
     */
    public enum ResponseStatus {
        /**
         * OK is the only success value; the other three name kinds of failure.
         */
        OK,
        TRANSIENT_ERROR,
        FATAL_ERROR,
        INVALID_PAYLOAD
    }
}
