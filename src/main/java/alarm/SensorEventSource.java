package alarm;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the events of one sensor while subscribed; the listener is kept in the detector and is
 * unregistered when the subscription ends.
 */
public final class SensorEventSource implements ObservableOnSubscribe<SensorEvent> {
    public final ShakeDetector detector;
    public final SensorManager sensorManager;
    public final Sensor sensor;

    public SensorEventSource(ShakeDetector detector, SensorManager sensorManager, Sensor sensor) {
        this.detector = detector;
        this.sensorManager = sensorManager;
        this.sensor = sensor;
    }

    @Override
    public void subscribe(ObservableEmitter<SensorEvent> emitter) {
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                emitter.onNext(event);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        detector.listener = listener;
        emitter.setCancellable(() -> sensorManager.unregisterListener(listener));
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }
}
