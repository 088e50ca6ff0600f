/*
 * Reports whether the device has any light sensor by checking that SensorManager's list of
 * TYPE_LIGHT sensors is non-empty.
 */
package com.welvivel.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

public class SensorHelper {
	public static boolean isLightSensorSupported(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> lightSensors = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
		return lightSensors.size() > 0;
	}
}
