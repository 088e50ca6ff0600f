package app.norronia.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * <b>Volume key listener</b><br><hr>
 * Consumes the volume up and down keys
 * while the dialog is shown.
 *
 */
public final class VolumeKeyListener implements
        DialogInterface.OnKeyListener {
	
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			
			event.getAction();
			// Consumes both down and up events of the volume keys. All other keys pass through.
			return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;

		}

}
