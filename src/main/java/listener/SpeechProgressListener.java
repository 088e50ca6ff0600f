package listener;

import android.media.AudioManager;
import android.speech.tts.UtteranceProgressListener;

import com.app.norronia.fragment.NightClockFragment;

/**
 * Restores the music stream volume that tapSpaceClicked saved before speaking the time.
 */
public final class SpeechProgressListener extends UtteranceProgressListener {
    public final NightClockFragment fragment;

    public SpeechProgressListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone(String utteranceId) {
        fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, fragment.savedStreamVolume, 0);
    }

    @Override
    public void onError(String utteranceId) {
    }

    @Override
    public void onStart(String utteranceId) {
    }
}
