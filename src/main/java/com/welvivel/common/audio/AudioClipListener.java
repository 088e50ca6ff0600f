/*
 * Receives each recorded PCM buffer; returning true makes AudioClipRecorder stop.
 */
package com.welvivel.common.audio;

public interface AudioClipListener {
	public boolean heard(short[] buffer, int sampleRate);

}
