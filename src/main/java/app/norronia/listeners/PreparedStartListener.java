package app.norronia.listeners;

import android.media.MediaPlayer;

import com.app.norronia.activity.AlertActivity;

/**
 * <b>Prepared listener</b><br><hr>
 * 
 * Starts the alert's media player once it is prepared.
 *
 */
public final class PreparedStartListener implements MediaPlayer.OnPreparedListener {

    /**
     * Alert activity whose media player is started
     */
    public final AlertActivity activity;

    public PreparedStartListener(AlertActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer)
    {
        // Starts the activity's player, not the passed one, so the activity must have prepared
        // that same instance.
        activity.mediaPlayer.start();
    }
}
