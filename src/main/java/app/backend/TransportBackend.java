/*
 * Sends a BackendRequest and returns its response. It can also wrap a TransportRuntime.
 */
package app.backend;

import runtime.TransportRuntime;

public interface TransportBackend {
    BackendResponseValue send(final BackendRequest request);
    TransportRuntime decorate(final TransportRuntime runtime);
}
