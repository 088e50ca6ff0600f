package app.norronia.listeners;

import com.app.norronia.StaticWakeLock;
import com.app.norronia.activity.AlertActivity;

import java.util.concurrent.Callable;

/**
 * Release task of the alert activity: it shuts down the alert activity, disposes its
 * subscriptions and releases the wakelock.
 */
public final class AlertReleaseCallback implements Callable<Object> {

	public final Object target;

	public AlertReleaseCallback(Object target) {
		this.target = target;
	}

	@Override
	public Object call() {
		// The target must be an AlertActivity. Any other target throws ClassCastException.
		AlertActivity activity = (AlertActivity) target;
		// Shutdown is skipped when it is already under way, so services are not shut down twice.
		if (!activity.shuttingDown)
			activity.shutdownServices();

		if (activity.subscription != null)
			activity.subscription.dispose();

		if (activity.sensorSubscription != null)
			activity.sensorSubscription.dispose();

		/**
		 * Release the wakelock
		 */
		// The wakelock may be null when none was taken. Release errors are logged and not
		// rethrown.
		StaticWakeLock.lockOff(activity);
		return 0;
	}
}
