package alarm;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.reactivex.Observable;

/**
 * Shake-to-snooze of the alert screen: {@link #shakes} emits once per shake of the device, and
 * {@link #listener} is the sensor listener to unregister when the alert ends.
 */
public final class ShakeDetector {
    public SensorManager sensorManager;
    public SensorEventListener listener;
    public Observable<Integer> shakes;
}
