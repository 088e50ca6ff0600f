package com.app.norronia.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import callbacks.PermissionCallback;

import java.util.function.Consumer;

/**
 * The permission that alarms and the Smart Control panel need: posting notifications (asked for
 * from Android 13 on). A request goes through a small headless fragment of the attached activity,
 * which hands the answer to the callback. Saving an alarm and choosing music also need
 * do-not-disturb access, drawing over other apps (to bring the alert screen up) and reading audio
 * files.
 */
public class PermissionManager {

    public static final String TAG = "permission_request";

    public Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(PermissionCallback callback) {
        requestPermission(callback);
    }

    /**
     * The callback may be null. While a request is open, another one is not started.
     */
    public void requestPermission(PermissionCallback callback) {
        if (hasPermission(activity)) {
            if (callback != null) {
                callback.onPermissionResult(true);
            }
            return;
        }
        if (activity.getFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Asks for the audio files permission with request code 1.
     */
    public final class StorageRequester {
        public final String permission;

        StorageRequester(String permission) {
            this.permission = permission;
        }

        public void request() {
            activity.requestPermissions(new String[]{permission}, 1);
        }
    }

    public StorageRequester storageRequester;
    /**
     * Run once storage access is granted; null when nothing is to follow.
     */
    public Runnable storageCallback;

    public void register(AppCompatActivity activity) {
        attach(activity);
        storageRequester = new StorageRequester(Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Do-not-disturb is on and the app may not change its policy.
     */
    public static boolean isDndAccessNeeded(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL
                && !manager.isNotificationPolicyAccessGranted();
    }

    public static void requestDndAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Tells the callback whether the permission is still required; when it is, the system screen
     * that grants it is opened.
     */
    public static void requestOverlayPermission(Context context, Consumer<Boolean> callback) {
        if (Settings.canDrawOverlays(context)) {
            callback.accept(false);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        callback.accept(true);
    }

    public static final class RequestFragment extends Fragment {

        public PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (callback != null) {
                callback.onPermissionResult(granted);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
