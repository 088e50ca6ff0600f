/*
 * Builds a TransportBackend from the values in a CreationContext.
 */
package app.backend;

public interface BackendFactory {
    TransportBackend create(final CreationContext creationContext);
}
