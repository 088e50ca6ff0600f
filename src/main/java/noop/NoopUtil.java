package noop;

/**
 * Utility class containing a no-op method.
 */
public final class NoopUtil {
    /**
     * Has no body, so calling it has no effect.
     */
    public static void doNothing() {}
}
