// Stand-in for androidx.core's NotificationManagerCompat (AAR-only): hands on to the platform NotificationManager.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerCompat {

    private final NotificationManager notificationManager;

    private NotificationManagerCompat(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public void notify(int id, Notification notification) {
        notificationManager.notify(null, id, notification);
    }

    public void cancel(int id) {
        notificationManager.cancel(null, id);
    }

    public void cancel(String tag, int id) {
        notificationManager.cancel(tag, id);
    }

    public void cancelAll() {
        notificationManager.cancelAll();
    }

    public void createNotificationChannel(NotificationChannel channel) {
        notificationManager.createNotificationChannel(channel);
    }
}
