package observers;

/**
 * Receives the id of the second default alarm created on first launch; only logs the outcome.
 */
public final class AlarmVibrate extends AlarmTone {
}
