/*
 * Records mono microphone audio with AudioRecord in a blocking loop on the calling thread. Each
 * filled buffer of shorts is handed to the AudioClipListener. The loop ends when the listener
 * returns true, stopRecording clears the flag, or the optional AsyncTask is cancelled. The
 * recorder's own buffer is either the platform minimum or large enough for a clip of given length,
 * then tripled. done releases the recorder in a finally block, and the call returns the listener's
 * last verdict.
 */
package com.welvivel.common.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;

public class AudioClipRecorder {
	private static final String TAG = "AudioClipRecorder";
	public static final int RECORDER_SAMPLERATE_8000 = 8000;
	public static final int RECORDER_SAMPLERATE_CD = 44100;
	private boolean continueRecording;
	private AudioClipListener clipListener;
	private AudioRecord recorder;
	private boolean heard;
	private AsyncTask task;

	/**
	 * Multiplier for the AudioRecord internal buffer relative to the computed size.
	 */
	private static final int DEFAULT_BUFFER_INCREASE_FACTOR = 3;

	public AudioClipRecorder(AudioClipListener clipListener, AsyncTask task) {
		this(clipListener);
		this.task = task;
	}

	public AudioClipRecorder(AudioClipListener clipListener) {
		this.clipListener = clipListener;
		heard = false;
		task = null;
	}

	public boolean startRecording() {
		return startRecording(RECORDER_SAMPLERATE_8000,	AudioFormat.ENCODING_PCM_16BIT);
	}

	public boolean startRecordingForTime(int millisecondsPerAudioClip, int sampleRate, int audioFormatEncoding) {
		float percentOfASecond = (float) millisecondsPerAudioClip / 1000.0f; 
		// For example, 250 ms at 8000 Hz gives 0.25 s and 2000 samples.
		int numSamplesRequired = (int) (sampleRate * percentOfASecond);
		int bufferSize = determineCalculatedBufferSize(sampleRate, audioFormatEncoding, numSamplesRequired);
		return doRecording(sampleRate, audioFormatEncoding, bufferSize, numSamplesRequired, DEFAULT_BUFFER_INCREASE_FACTOR);
	}
	
	public boolean startRecording(int audioSampleRate, int audioFormatEncoding) {
		// readBuffer and recordingBufferSize can be the same in this case
		int bufferSize = determineMinimumBufferSize(audioSampleRate, audioFormatEncoding);
		return doRecording(audioSampleRate, audioFormatEncoding, bufferSize, bufferSize, DEFAULT_BUFFER_INCREASE_FACTOR);
	}
	
	private int determineMinimumBufferSize(int rate,
			int audioFormatEncoding) {
		int bufferSize = AudioRecord.getMinBufferSize(
				rate, AudioFormat.CHANNEL_IN_MONO, audioFormatEncoding);
		return bufferSize;
	}
	
	private int determineCalculatedBufferSize(int rate,
			int audioFormatEncoding, int numSamplesInBuffer) {
		
		int minBufferSize = determineMinimumBufferSize(rate, audioFormatEncoding);
		int bufferSize;
		
		if (audioFormatEncoding == AudioFormat.ENCODING_PCM_16BIT) {
			// 16-bit PCM takes two bytes per sample, so 2000 samples need 4000 bytes; other
			// encodings count one byte per sample.
			bufferSize = 2 * numSamplesInBuffer;
		} else {
			bufferSize = numSamplesInBuffer;
		}
		
		// Never goes below getMinBufferSize.
		if (bufferSize < minBufferSize) {
			Log.w(TAG, "Increasing buffer to hold enough samples " + minBufferSize + " was: " + bufferSize);
			bufferSize = minBufferSize;
		}
		
		return bufferSize;
	}
	
	private boolean doRecording(int audioSampleRate, int audioFormatEncoding, int recordingBufferSize, int readBufferSize, int bufferIncreaseFactor) {
		// getMinBufferSize error codes arrive here as the size, so they are rejected before being
		// multiplied.
		if (recordingBufferSize == AudioRecord.ERROR_BAD_VALUE) {
			Log.e(TAG, "Bad encoding value, see logcat");
			return false;
		}
		if (recordingBufferSize == AudioRecord.ERROR) {
			Log.e(TAG, "Error creating buffer size");
			return false;
		}

        final int recordingBufferSizeNew = recordingBufferSize * bufferIncreaseFactor;

		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				audioSampleRate, AudioFormat.CHANNEL_IN_MONO,
				audioFormatEncoding, recordingBufferSizeNew);

		// Sized in samples; each read fills up to this many.
		final short[] audioData = new short[readBufferSize];
		continueRecording = true;
		int numSamplesInBuffer = readBufferSize;

		Log.d(TAG, "start recording, recording bufferSize: " + recordingBufferSizeNew + " read buffer size: " + numSamplesInBuffer);
		try {
		recorder.startRecording();
		while (continueRecording) {
			int bufferReadResult = recorder.read(audioData, 0, numSamplesInBuffer);
			// Checked after the blocking read returns, so a stop or cancel during a read discards
			// that buffer.
			if (continueRecording == false || (task != null && task.isCancelled())) {
				break;
			}
			// Read errors are only logged, and the loop keeps reading.
			if (bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION) {
				Log.e(TAG, "error reading: ERROR_INVALID_OPERATION");
			} else if (bufferReadResult == AudioRecord.ERROR_BAD_VALUE) {
				Log.e(TAG, "error reading: ERROR_BAD_VALUE");
			} else {
				// Overwritten on every buffer; true clears the flag and ends the loop at the next
				// check.
				heard = clipListener.heard(audioData, audioSampleRate);
				if (heard) {
					stopRecording();
				}
			}
		}
		
		} finally {
		// Runs even if reading throws, so the recorder is always released and set to null.
		done();
		}
		return heard;
	}

	public boolean isRecording() {
		return continueRecording;
	}

	public void stopRecording() {
		continueRecording = false;

	}

	public void done() {
		Log.d(TAG, "shut down recorder");
		if (recorder != null) {
			// Stops only an initialized recorder, since AudioRecord.stop throws
			// IllegalStateException otherwise.
			if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
				recorder.stop();
			}
			recorder.release();
			recorder = null;
		}
	}

	@SuppressWarnings("unused")
	private void setOnPositionUpdate(final short[] audioData,
			final int audioSampleRate, final int numSamplesInBuffer) {
		AudioRecord.OnRecordPositionUpdateListener positionUpdater = new AudioRecord.OnRecordPositionUpdateListener() {

			@Override
			public void onPeriodicNotification(AudioRecord recorder) {
				heard = clipListener.heard(audioData, audioSampleRate);
				if (heard) {
					Log.d(TAG, "heard audio");
					stopRecording();
				}
			}

			@Override
			public void onMarkerReached(AudioRecord recorder) {
				Log.d(TAG, "marker reached");
			}
		};

		recorder.setPositionNotificationPeriod(numSamplesInBuffer);
		recorder.setRecordPositionUpdateListener(positionUpdater);

	}

}
