package app.backend;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Events and extra bytes of a request to a backend.
 */
public final class BackendRequest {
    /**
     * The events of the request.
     */
    public final ArrayList events;

    /**
     * Extra bytes of the request.
     */
    public final byte[] extras;

    public BackendRequest(final ArrayList events, final byte[] extras) {
        // The list and array are stored as given, with no copy made.
        this.events = events;
        this.extras = extras;
    }

    /**
     * Two requests are equal if they have equal events and equal extras.
     */
    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof BackendRequest) {
            final BackendRequest backendRequest = (BackendRequest)other;
            // Extras are compared by content, not by reference. Both branches of the ternary yield
            // the same field.
            return this.events.equals(backendRequest.events) && Arrays.equals(this.extras, backendRequest instanceof BackendRequest ? backendRequest.extras : backendRequest.extras);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // This hashes the contents of events and extras, which matches equals.
        return (this.events.hashCode() ^ 0xF4243) * 1000003 ^ Arrays.hashCode(this.extras);
    }

    @Override
    public final String toString() {
        return "BackendRequest{events=" + this.events + ", extras=" + Arrays.toString(this.extras) + "}";
    }

    public BackendRequest() {
        // This always throws a NullPointerException. Usable instances come only from the
        // two-argument constructor.
        throw null;
    }
}
