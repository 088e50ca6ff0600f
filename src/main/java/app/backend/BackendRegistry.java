/*
 * Returns the TransportBackend registered under the given name.
 */
package app.backend;

public interface BackendRegistry {
    TransportBackend get(final String name);
}
