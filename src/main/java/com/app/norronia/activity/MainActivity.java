/*
 * Runs the app's main screen: a toolbar whose navigation icon opens the night clock, an alarm list
 * fragment, and a colour theme read from preferences. onCreate binds the views, registers with
 * EventBus and with two app-internal broadcast receivers, and applies the theme. It may then show
 * a one-time tip, reopen the alert screen for a still-playing alarm, request a permission or start
 * the control panel service, and open the nap timer dialog. onDestroy undoes the EventBus and
 * receiver registrations. The options menu opens the colour dialog, the night clock, or the
 * premium offering, and the upgrade item is shown only while no purchase is active.
 */
package com.app.norronia.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import alarm.AlarmHandler;

import com.app.norronia.activity.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import callbacks.PermissionCallback;

import com.app.norronia.utils.ColourUtils;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.fragment.AlarmListFragment;
import com.app.norronia.fragment.ColourDialogFragment;
import com.app.norronia.service.SmartControlPanelService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.zipoapps.premiumhelper.PremiumHelper;

import com.app.norronia.interfaces.PermissionManagerProvider;

import app.norronia.listeners.NightClockTipListener;
import app.norronia.listeners.OpenClockClickListener;

import com.app.norronia.service.PlayMediaController;

import com.app.norronia.model.Alarm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.app.norronia.preference.PreferencesHelper;

import com.app.norronia.receiver.AlarmEnabledReceiver;
import com.app.norronia.receiver.AlarmUpdateReceiver;

import com.app.norronia.utils.ActivityInjector;
import com.app.norronia.utils.PermissionManager;

public class MainActivity extends BaseActivity implements AlarmUpdateReceiver.OnAlarmUpdateListener,
        AlarmEnabledReceiver.OnAlarmEnabledListener, PermissionManagerProvider {

    public static final int DEFAULT_VALUE = 0;
    public PreferencesHelper preferences;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.btnAdsTest) FloatingActionButton btnAdsTest;

    /**
     * Attached to this activity in onCreate before any permission check, and exposed through
     * getManager for PermissionManagerProvider callers.
     */
    public final PermissionManager helper = new PermissionManager();

    @Override
    public final PermissionManager getManager() {
        return helper;
    }

    /**
     * Null until onCreateOptionsMenu runs, which is why onResume checks it before changing
     * visibility.
     */
    public MenuItem upgradeMenuItem;

    public AlarmEnabledReceiver alarmEnabledReceiver;
    /**
     * Each flag guards its receiver's registration in onCreate and is cleared in onDestroy, so one
     * instance registers each receiver at most once per create and destroy cycle.
     */
    public boolean enabledReceiverRegistered;

    public boolean alarmReceiverRegistered;
    public AlarmUpdateReceiver alarmUpdateReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // The net effect is the default back behaviour, and enabling the callback again afterwards
        // keeps it in place for the next press.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Tắt back callback để tránh đệ quy
                setEnabled(false);

                // Chuyển back tiếp đến hành vi mặc định
                getOnBackPressedDispatcher().onBackPressed();

                //bật lại sau khi gọi xong nếu cần
                setEnabled(true);
            }
        });
        setContentView(R.layout.activity_main);

        // Register this activity with the event bus
        EventBus.getDefault().register(this);

        preferences = new PreferencesHelper(this);
        // Views stay null until bound, so this must come after setContentView and before any
        // toolbar, coordinatorLayout or theming work below.
        ButterKnife.bind(this);

        //Toolbar
        toolbar.inflateMenu(R.menu.menu_main);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Until it has been shown once, point the night clock hint at the toolbar navigation icon
        if (!preferences.getBoolean("nightclock_tip_shown", false)) {
            final String title = this.getString(R.string.volbright_nightmode),
                    message = this.getString(R.string.night_mode_hint);
            final TapTarget options = TapTarget.forToolbarNavigationIcon(toolbar, title, message)
                    .outerCircleColor(preferences.getInt("displaycolour", R.color.default_colour))
                    .targetCircleColor(R.color.colorAccent)
                    .titleTextSize(30)
                    .descriptionTextSize(20)
                    .titleTextColor(R.color.white)
                    .descriptionTextColor(R.color.white)
                    .dimColor(preferences.getInt("displaycolour", R.color.default_colour))
                    .transparentTarget(true);

            // Show the prompt over the whole window
            TapTargetView.showFor(this, options, new NightClockTipListener(this));
        }

        ActivityInjector.inject(this);

        // Attached before the hasPermission and request calls further down, which use this
        // manager.
        helper.attach(this);

        // Register broadcast receiver for alarm updates
        if (!alarmReceiverRegistered) {
            if (alarmUpdateReceiver == null) {
                alarmUpdateReceiver = new AlarmUpdateReceiver(this);
            }
            IntentFilter alarmUpdatedFilter = new IntentFilter();
            alarmUpdatedFilter.addAction("com.app.norronia.action.ALARM_UPDATED");
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action, so only
            // broadcasts sent from this app arrive.
            ContextCompat.registerReceiver(this, alarmUpdateReceiver, alarmUpdatedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            alarmReceiverRegistered = true;
        }

        // Register broadcast receiver for is enabled status
        if (!enabledReceiverRegistered) {
            if (alarmEnabledReceiver == null) {
                alarmEnabledReceiver = new AlarmEnabledReceiver(this); // Set MainActivity as listener
            }
            IntentFilter alarmEnabledFilter = new IntentFilter();
            alarmEnabledFilter.addAction("com.app.norronia.action.ALARM_ENABLED");
            ContextCompat.registerReceiver(this, alarmEnabledReceiver, alarmEnabledFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            enabledReceiverRegistered = true;
        }
        // Restore colour theme
        applyColourTheme();
        // Repeats the indicator and the click listener that applyColourTheme has just set.
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_nightclock);
            toolbar.setNavigationOnClickListener(new OpenClockClickListener(this));
        }

        // The stored alarm id uses -1 for none. With id 7 stored and media playing, the alert
        // screen for alarm 7 is shown again; with -1 stored, or with no playback, nothing happens.
        final long alertId = PreferenceManager.getDefaultSharedPreferences(preferences.context).getLong("alarmId", -1);
        final PlayMediaController manager = PlayMediaController.getInstance(this.getApplicationContext());
        boolean alarmPlaying;
        // Any exception from the media check counts as not playing, so onCreate carries on.
        try {
            alarmPlaying = manager.isMediaPlaying() && alertId != -1;
        } catch (final Exception ignored) {
            alarmPlaying = false;
        }
        if (alarmPlaying) {
            final AlarmHandler handler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
            handler.showAlertActivity(alertId);
        }

        // Without the permission, the request goes through PermissionCallback; the control panel
        // service is started here only when the permission is already held.
        if (!helper.hasPermission(this)) {
            helper.request(new PermissionCallback(this));
        } else {
            SmartControlPanelService.startIfEnabled(this);
        }

        Intent intent = getIntent();
        // The nap timer dialog opens only when the launching intent sets SHOW_NAP_TIMER to true,
        // and the fragment is looked up in the layout's alarmList_fragment container.
        if (intent.getBooleanExtra("SHOW_NAP_TIMER", false)) {
            AlarmListFragment alarmListFragment = (AlarmListFragment) getSupportFragmentManager().findFragmentById(R.id.alarmList_fragment);
            alarmListFragment.showNapTimerDialog();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        upgradeMenuItem = menu.findItem(R.id.action_upgrade);
        if (upgradeMenuItem != null) {
            // Visible only while there is no active purchase. onResume evaluates it again.
            upgradeMenuItem.setVisible(!PremiumHelper.getInstance().hasActivePurchase());
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final String event) {}

    @Override
    public final void onAlarmUpdated(final Alarm alarm) {

    }

    /**
     * Shows timeFromNow exactly as the receiver supplies it, as a long toast.
     */
    @Override
    public final void onAlarmEnabled(final String timeFromNow) {
        Toast.makeText(this, timeFromNow, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregister broadcast receiver when activity is destroyed
        alarmReceiverRegistered = false;
        enabledReceiverRegistered = false;

        // Both receivers are created and registered together in onCreate, so a non-null receiver
        // here is one that was registered.
        if (alarmUpdateReceiver != null) {
            this.unregisterReceiver(alarmUpdateReceiver);
        }
        if (alarmEnabledReceiver != null) {
            this.unregisterReceiver(alarmEnabledReceiver);
        }
        alarmUpdateReceiver = null;
        alarmEnabledReceiver = null;

        // Pairs with the register call in onCreate; leaving it out would keep this destroyed
        // activity subscribed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        final int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_colour) {
            // The dialog gets an empty argument bundle and is shown under the tag colourDialog.
            final ColourDialogFragment newFragment = new ColourDialogFragment();

            final Bundle args = new Bundle();
            newFragment.setArguments(args);
            newFragment.show(getSupportFragmentManager(), "colourDialog");

            return true;

        } else if (id == R.id.action_nightClock) {
            // The night clock opens for a result with request code 4, and the boolean extra
            // openedfromdayclock is set to true.
            Intent intent = new Intent(this, ClockDisplay.class);
            intent.putExtra("openedfromdayclock", true);

            // Start ClockDisplay activity
            startActivityForResult(intent, 4);
            return true;
        } else if (item.getItemId() == R.id.action_upgrade) {
            PremiumHelper premiumHelper = PremiumHelper.getInstance();
            // The upgrade flow opens only while there is no active purchase, yet the click is
            // consumed either way.
            if(!premiumHelper.hasActivePurchase()){
                premiumHelper.showPremiumOffering(this,"main_screen");
            }
            return true;
        }
        // Items not handled above, including Home, go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onNoAlarmsSet() {

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            int firstResult = grantResults[0];
        }
        // Request code 1 returns without calling super, and every other code is passed on to the
        // superclass.
        switch (requestCode) {
            case 1:
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked again on each resume, so a purchase completed while the activity was in the
        // background hides the upgrade item on return.
        if (upgradeMenuItem != null) {
            upgradeMenuItem.setVisible(!PremiumHelper.getInstance().hasActivePurchase());
        }
    }

    /**
     * Must run after the views are bound and the alarm list fragment exists. It derives shades
     * from one day colour through manipulateColor: the background uses factor 0.6, the status bar
     * 0.8, and the toolbar uses the colour itself.
     */
    public final void applyColourTheme() {
        final int colour = ColourUtils.getDayColour(preferences, this);

        //Apply colour theme to main fragment view
        coordinatorLayout.setBackgroundColor(ColourUtils.manipulateColor(colour, 0.6f));
        //Apply colour theme to toolbar
        ColorUtils.setAlphaComponent(colour, 210);
        toolbar.setBackgroundColor(colour);
        Window window = getWindow();
        // The status bar colour set on the next line takes effect only while the window draws
        // system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColourUtils.manipulateColor(colour, 0.8f));

        //Show colour theme in alarm fragment
        final AlarmListFragment alarmListFragment = ((AlarmListFragment) getSupportFragmentManager().findFragmentById(R.id.alarmList_fragment));
        // Lets the alarm list restyle itself with the current theme.
        alarmListFragment.applyThemeColors();

        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_nightclock);
            toolbar.setNavigationOnClickListener(new OpenClockClickListener(this));
        }
    }

    /**
     * Returns the bound layout, which is null until onCreate binds the views.
     */
    public final CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }
}
