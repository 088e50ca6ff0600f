/*
 * Runs the alarm settings screen: the default alarm sound, two weather options, and three on/off
 * startup flags. Views are bound when the layout is inflated, and each switch is set from stored
 * values. Clicks then write back through AlarmHandler or PreferencesHelper. Choosing a sound opens
 * a bottom sheet once storage permission is held; the choice comes back through onActivityResult,
 * which stores the URI and shows its title. The weather switches need fine location: without it a
 * click asks for it, and onRequestPermissionsResult then stores the value or reverts the switch.
 */
package com.app.norronia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import alarm.AlarmHandler;
import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.MusicPickerActivity;
import com.app.norronia.preference.PreferencesHelper;
import com.app.norronia.utils.PermissionHandler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdvancedSettingsFragment extends Fragment {

    private static final String TAG = "SettingsFragment";

    @BindView(R.id.defaultSoundHolder)
    RelativeLayout defaultSoundHolder;
    @BindView(R.id.defaultSoundTextView)
    TextView defaultSoundTextView;
    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheetView;
    @BindView(R.id.ringtoneSelection)
    RelativeLayout ringtoneSelection;
    @BindView(R.id.musicSelection)
    RelativeLayout musicSelection;
    @BindView(R.id.enableWeatherSwitch)
    SwitchCompat enableWeatherSwitch;
    @BindView(R.id.showWeatherInNotificationsSwitch)
    SwitchCompat showWeatherInNotificationsSwitch;
    @BindView(R.id.nightclockSwitch)
    SwitchCompat nightclockSwitch;
    @BindView(R.id.autoStartSwitch)
    SwitchCompat autoStartSwitch;
    @BindView(R.id.autoStopSwitch)
    SwitchCompat autoStopSwitch;

    /**
     * Root of the inflated layout, also the anchor view for permission snackbars.
     */
    View view;
    Unbinder unbinder;
    /**
     * Created in onCreateView, so onResume and the click handlers rely on the view having been
     * created first.
     */
    BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    LayoutInflater inflater;
    /**
     * Holds only the subscription from the latest title lookup, because each getSoundTitle call
     * overwrites it. onDestroyView disposes it so a late result cannot write into unbound views.
     */
    Disposable disposable;
    PreferencesHelper prefsHelper;
    AlarmHandler alarmHandler;
    /**
     * Request codes 1 and 2 identify activity results, and 0, 3 and 4 identify permission
     * requests. Each must stay distinct within its group so the result handlers can tell the
     * requests apart.
     */
    private static final int REQUEST_MUSIC = 1;
    private static final int REQUEST_ID_RINGTONE = 2;
    private static final int REQUEST_STORAGE_PERMISSION = 0;
    private static final int REQUEST_LOCATION_PERMISSION = 3;
    private static final int REQUEST_WEATHER_IN_NOTIFICATION = 4;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected is not called for this fragment, and the home button
        // would not finish the activity.
        setHasOptionsMenu(true);
        // The AlarmHandler instance obtained here is released in onDestroy.
        alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
        prefsHelper = new PreferencesHelper(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_preferences,container,false);
        // Binding fills the @BindView fields and attaches the click listeners; every field use
        // below depends on it having run.
        unbinder = ButterKnife.bind(this,view);

        // The title appears later, when the background lookup completes, so the text view briefly
        // keeps its layout text.
        getSoundTitle(Uri.parse(alarmHandler.getDefaultSound()));
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // Hideable must be set before the hidden state is requested, so the sheet starts fully out
        // of sight.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        enableWeatherSwitch.setChecked(alarmHandler.getShowWeatherAfterAlarm());
        showWeatherInNotificationsSwitch.setChecked(alarmHandler.getShowWeatherInNotifications());
        // Each of the three flags reads as false if it was never stored.
        nightclockSwitch.setChecked(prefsHelper.getBoolean("startup_mode",false));
        autoStartSwitch.setChecked(prefsHelper.getBoolean("7_autoStart",false));
        autoStopSwitch.setChecked(prefsHelper.getBoolean("7_autoStop",false));
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hides the sheet again whenever the screen comes back, such as after a picker or the
        // permission dialog closes.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
        // After this the bound fields are null, so no handler may touch them until onCreateView
        // binds again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlarmHandler.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result Intent, nothing is stored and the superclass is not called.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {

                // This branch takes the URI from the Intent data and the title from the "title"
                // extra, so it shows the title without a content lookup.
                if (requestCode == REQUEST_MUSIC) { //Selected from Music Picker
                    Uri uri = data.getData();
                    String uriPath = uri.toString();
                    if(uri != null) {
                        alarmHandler.setDefaultAlarmSound(uriPath);
                        String title = data.getStringExtra("title");
                        defaultSoundTextView.setText(title);
                    }
                    // Returning here skips super.onActivityResult for music results.
                    return;
                }
                else if (requestCode == REQUEST_ID_RINGTONE){ //Select from Ringtone Dialog
                    Bundle bundle = data.getExtras();

                    if (bundle == null) {
                        return;
                    }

                    // Read as a plain Object, so a value that is not a Uri is ignored instead of
                    // failing a cast.
                    Object uri = bundle.get(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                    // With no picked URI, the stored sound stays as it was and its title is shown
                    // again.
                    if (uri == null ) {
                        getSoundTitle(Uri.parse(alarmHandler.getDefaultSound()));
                    } else if (uri instanceof Uri) {
                        alarmHandler.setDefaultAlarmSound(uri.toString());
                        getSoundTitle((Uri) uri);
                    }
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getSoundTitle(Uri uri) {
        Observable<String> obs= Observable.create(emitter -> {
            // Runs on an io thread. Only the TITLE column of the first row is read.
            Cursor cursor = getActivity().getApplicationContext().getContentResolver().query(uri,
                    new String[] {
                            MediaStore.Audio.Media.TITLE
                    }, null, null, null);
            String musicTitle = null;
            if (cursor != null) {
                cursor.moveToFirst();
                musicTitle = cursor.getString(0);
                cursor.close();
            }
            // A missing cursor or null title becomes an empty string, because RxJava 2 does not
            // allow emitting null. onNext then shows the fallback label instead.
            emitter.onNext(musicTitle != null ? musicTitle : "");
            emitter.onComplete();
        });
        // The query runs on the io scheduler and the result is delivered on the main thread, so
        // the text view is only set from the UI thread.
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                if(!s.isEmpty()){
                    defaultSoundTextView.setText(s);
                }else{
                    defaultSoundTextView.setText("Default Ringtone");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed query only logs and leaves the previous text in place.
                Log.e(TAG,String.valueOf(e.getLocalizedMessage()));
            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked. An empty array, which happens when the request is
        // interrupted, counts as a denial.
        boolean grantFlag = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                if (grantFlag) {
                    // Calls the click handler again, which now finds the permission held and opens
                    // the sheet.
                    showBottomSheet();
                } else {
                    showPermissionRationaleSnackBar(R.string.storage_permission_text);
                }
                break;
            }
            case REQUEST_LOCATION_PERMISSION: {
                // The click has already flipped the switch on screen, so a denial flips it back.
                // The stored value was never changed, because the setter runs only when the
                // permission is already held. A grant stores the value the switch now shows.
                if (!grantFlag) {
                    enableWeatherSwitch.setChecked(false);
                    showPermissionRationaleSnackBar(R.string.location_permission_text);
                } else {
                    alarmHandler.setShowWeatherAfterAlarm(enableWeatherSwitch.isChecked());
                }
                break;
            }
            // Same handling as the location case, but for the notification weather switch.
            case REQUEST_WEATHER_IN_NOTIFICATION: {
                if (!grantFlag) {
                    showWeatherInNotificationsSwitch.setChecked(false);
                    showPermissionRationaleSnackBar(R.string.location_permission_text);
                } else {
                    alarmHandler.setShowWeatherInNotifications(showWeatherInNotificationsSwitch.isChecked());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @OnClick(R.id.defaultSoundHolder)
    public void showBottomSheet(){
        // The literal request code 0 equals REQUEST_STORAGE_PERMISSION, so the result lands in
        // that case.
        int STORAGE_PERMISSION = PermissionHandler.checkPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);
        if(STORAGE_PERMISSION != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 
                        0);
        }else{
            // Once permission is held, each click toggles the sheet: any state other than expanded
            // opens it, and expanded hides it.
            if(bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }else{
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
    }
    @OnClick(R.id.musicSelection)
    public void showMusicSelectionActivity(){
        // Hides the sheet before leaving, so it is closed when this screen returns.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        Intent intent = new Intent(getActivity(),MusicPickerActivity.class);
        startActivityForResult(intent,REQUEST_MUSIC);
    }

    @OnClick(R.id.ringtoneSelection)
    public void showRingtoneSelectionDialog(){

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        Intent i = new Intent();
        i.setAction(RingtoneManager.ACTION_RINGTONE_PICKER);
        // Preselects the system default alarm sound and lists every sound type, not only alarms.
        i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
        startActivityForResult(i, REQUEST_ID_RINGTONE);
    }
    @OnClick(R.id.enableWeatherSwitch)
    public void setShowWeatherAfterAlarm(SwitchCompat sw){
            // The click has already toggled sw, so isChecked is the new value.
            int LOCATION_PERMISSION = PermissionHandler.checkPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION);
            if(LOCATION_PERMISSION != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_LOCATION_PERMISSION);
            } else {
                alarmHandler.setShowWeatherAfterAlarm(sw.isChecked());
            }
    }

    @OnClick(R.id.nightclockSwitch)
    public void setStartinNightClockMode(SwitchCompat sw){
        // Stores the switch's new state at once; these flags need no permission.
        prefsHelper.setBoolean("startup_mode",sw.isChecked());
    }

    @OnClick(R.id.autoStartSwitch)
    public void setAutoStart(SwitchCompat sw){
        prefsHelper.setBoolean("7_autoStart",sw.isChecked());
    }

    @OnClick(R.id.autoStopSwitch)
    public void setAutoStop(SwitchCompat sw){
        prefsHelper.setBoolean("7_autoStop",sw.isChecked());
    }

    @OnClick(R.id.showWeatherInNotificationsSwitch)
    public void showWeatherInNotificationsSwitch(SwitchCompat sw){
        // Same flow as setShowWeatherAfterAlarm but with its own request code, so the permission
        // result updates the right switch.
        int LOCATION_PERMISSION = PermissionHandler.checkPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION);
        if(LOCATION_PERMISSION != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_WEATHER_IN_NOTIFICATION);
        } else {
            alarmHandler.setShowWeatherInNotifications(sw.isChecked());
        }
    }


    private void showPermissionRationaleSnackBar(int message) {
        // Anchored on the fragment's root view, so this must only run while that view exists.
        Snackbar.make(view,getResources().getString(message), Snackbar.LENGTH_LONG).show();
    }

}
