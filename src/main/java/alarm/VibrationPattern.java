package alarm;

/**
 * Vibration of a ringing alarm: off and on times in milliseconds.
 */
public final class VibrationPattern {
    public static final long[] PATTERN = {1000, 200, 200, 200};
}
