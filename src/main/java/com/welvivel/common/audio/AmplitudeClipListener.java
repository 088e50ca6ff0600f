/*
 * Callback given a maximum amplitude that returns a boolean verdict.
 */
package com.welvivel.common.audio;

public interface AmplitudeClipListener {
	public boolean heard(int maxAmplitude);

}
