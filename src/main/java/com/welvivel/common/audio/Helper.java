/*
 * Asks the package manager whether the device has the microphone system feature.
 */
package com.welvivel.common.audio;

import android.content.Context;
import android.content.pm.PackageManager;

public class Helper {
	public static boolean hasMicrophone(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);		
	}

}
