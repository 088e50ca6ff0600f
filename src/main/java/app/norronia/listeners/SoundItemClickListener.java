package app.norronia.listeners;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.app.norronia.activity.LocalSoundPickerActivity;

import java.io.File;

/**
 * <b>Local sound item click listener</b><br><hr>
 * Selects the clicked sound and plays it.
 *
 */
public final class SoundItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * Activity instance the listener is listening on
	 */
	public final LocalSoundPickerActivity activity;
	
    public SoundItemClickListener(LocalSoundPickerActivity activity)
    {
		this.activity=activity;
	}

	/**
	 * Fires when someone clicks a ringtone list item
	 */
 @Override
 public void onItemClick(AdapterView parent, View v, int pos, long idLong)
    {
        //set "selected" so listview remembers which sound is selected
        v.setSelected(true);
        // Titles and filenames are parallel arrays indexed by list position, so both must hold
        // pos.
        activity.selectedTitle = activity.ringtoneTitles[pos];
        
    //get the ringtone file associated with this title
        File dir=new File(activity.getExternalFilesDir(Environment.DIRECTORY_ALARMS),"Alarms");
        File f = new File(dir, activity.ringtoneFilenames[pos]);
        activity.selectedFilename = f.getPath();

        //play the sound
    	try {
    		// The player is stopped and reset first, because setDataSource needs the player in its
    		// idle state.
    		if(activity.mediaPlayer.isPlaying())
                activity.mediaPlayer.stop();

            activity.mediaPlayer.reset();

            activity.mediaPlayer.setDataSource(activity.selectedFilename);
            // The activity is notified when asynchronous preparation finishes.
            activity.mediaPlayer.setOnPreparedListener(activity);
            activity.mediaPlayer.setLooping(true);
            activity.mediaPlayer.prepareAsync(); // prepare async to not block main thread

            int volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            activity.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);
		}
    	catch(Exception e){
    		// Any failure is only logged, and the selected title and filename stay set.
    		Log.e("LocalSoundPicker", String.valueOf(e.getLocalizedMessage()), e);
    	}
    	
    	// The Uri is set even when playback failed, since it is built from the path alone.
    	activity.selectedUri = Uri.parse(activity.selectedFilename);
    }
}
