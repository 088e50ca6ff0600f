/*
 * onDone passes flag 0 to setStreamVolume, so no volume panel is shown.
 */
package app.norronia.listeners;

import android.media.AudioManager;
import android.speech.tts.UtteranceProgressListener;

import com.app.norronia.activity.ClockDisplay;

/**
 * Restores the saved music stream volume after an utterance is spoken.
 */
public final class SpeechDoneListener extends UtteranceProgressListener 
{
	public final ClockDisplay display;
	
	public SpeechDoneListener(ClockDisplay display)
	{
		this.display = display;
	}
	
	@Override
	public void onDone(String arg0) 
	{
	    display.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, display.savedVolume, 0);
	
	}

	/**
	 * Nothing happens here, so the volume stays where it was if speaking fails.
	 */
	@Override
	public void onError(String arg0) 
	{
		
	}

	@Override
	public void onStart(String arg0) 
	{
		
	}

}
