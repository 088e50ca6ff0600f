package app.norronia.listeners;

import android.os.PowerManager;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.AlertActivity;

import alarm.WakeLockHolder;

import l1.u_2;

import yads.k22;
import yads.l12;
import yads.ny1;

/**
 * Callback whose target depends on the interface it is used through:
 * on completion it shuts down the alert activity, disposes its
 * subscriptions and releases the wakelock.
 */
public final class AlertReleaseCallback implements bm.h_2, l1.i_2, k22 {

	public final Object target;

	public AlertReleaseCallback(Object target) {
		this.target = target;
	}

	@Override
	public boolean a(l12 l) {
		return ny1.c((ny1) target, l);
	}

	@Override
	public void b(lm.a_2.a_3 tasks) {
		// The cast assumes that calls through this interface carry an AlertActivity. Any other
		// target throws ClassCastException.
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
		try {
			// The wakelock may be null when none was taken. Release errors are logged and not
			// rethrown.
			PowerManager.WakeLock wakeLock = WakeLockHolder.wakeLock;
			if (wakeLock != null)
				wakeLock.release();

			NorroNiaApplication.log("Wakelock Released");
		}
		catch (Exception e) {
			e.printStackTrace();
			NorroNiaApplication.log("Problem releasing Wakelock: " + e.getMessage());
		}
	}

	@Override
	public double e(double d) {
		u_2 params = (u_2) target;
		// Power curve from the threshold e upwards, linear below it
		if (d >= params.e) {
			return Math.pow(params.b * d + params.c, params.a);
		}
		return params.d * d;
	}
}
