package com.app.norronia.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.d1_2;

import alarm.AlarmHandler;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import callbacks.PermissionCallback;

import colour.ColourUtils;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.fragment.AlarmListFragment;
import com.app.norronia.fragment.ColourDialogFragment;
import com.app.norronia.service.SmartControlPanelService;
import com.applovin.impl.sdk.ad.j_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zipoapps.premiumhelper.PremiumHelper;

import interfaces.PermissionHelperProvider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import app.norronia.listeners.NightClockTipListener;
import app.norronia.listeners.OpenClockClickListener;

import media.MediaPlayerManager;

import model.Alarm;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;

import prefs.PreferenceHelper;

import receivers.AlarmEnabledReceiver;
import receivers.AlarmListener;

import ur.l;
import ur.m_2;

import utils.ActivityInjector;
import utils.PermissionHelper;

import va.g_2;

/**
 * Main screen: hosts the alarm list, themes the toolbar and window, registers for bus events and
 * alarm broadcasts, and reopens the alert screen while an alarm is still sounding.
 */
public class MainActivity extends BaseActivity implements AlarmListener.Callback, PermissionHelperProvider {

    public static final int DEFAULT_VALUE = 0;
    public PreferenceHelper preferences;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.btnAdsTest) FloatingActionButton btnAdsTest;

    public final PermissionHelper helper = new PermissionHelper();

    @Override
    public final PermissionHelper getHelper() {
        return helper;
    }

    public MenuItem upgradeMenuItem;

    public AlarmEnabledReceiver alarmEnabledReceiver;
    public boolean enabledReceiverRegistered;

    public boolean alarmReceiverRegistered;
    public AlarmListener alarmUpdateReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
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
        ur.c_2 eventBus = ur.c_2.b();
        if (d1_2.g()) {
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                int componentsImpl = AndroidComponentsImpl.d;
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.");
            }
        }
        Class<?> subscriberClass = getClass();
        // Subscriber methods are cached per class, so the reflection below runs only on the first
        // create for this class.
        ConcurrentHashMap methodCache = m_2.a;
        List subscriberMethods = (List) methodCache.get(subscriberClass);
        if (subscriberMethods == null) {
            // Take a reusable find state from the pool, or create a new one
            m_2.a_2 findState = null;
            // Up to four find states are pooled. A slot is emptied under the lock, so two threads
            // never take the same state.
            synchronized (m_2.b) {
                for (int i = 0; i < 4; i++) {
                    m_2.a_2 pooled = m_2.b[i];
                    if (pooled != null) {
                        m_2.b[i] = null;
                        findState = pooled;
                        break;
                    }
                }
            }
            if (findState == null) {
                findState = new m_2.a_2();
            }
            // e is the class being scanned. f turns true once the getMethods fallback was used.
            findState.e = subscriberClass;
            findState.f = false;
            // Walk the class hierarchy collecting subscriber methods
            while (findState.e != null) {
                Method[] declaredMethods;
                try {
                    declaredMethods = findState.e.getDeclaredMethods();
                } catch (Throwable th) {
                    // getMethods already includes inherited public methods, so after this fallback
                    // the walk stops instead of climbing to the superclass.
                    try {
                        declaredMethods = findState.e.getMethods();
                    } catch (LinkageError error) {
                        String message = j_2.a("Could not inspect methods of ".concat(findState.e.getName()),
                                ". Please make this class visible to EventBus annotation processor to avoid reflection.");
                        throw new EventBusException(message, error);
                    }
                    findState.f = true;
                }
                for (Method method : declaredMethods) {
                    int modifiers = method.getModifiers();
                    // public, and not abstract, static, bridge or synthetic
                    if ((modifiers & 1) != 0 && (modifiers & 0x1448) == 0) {
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes.length == 1) {
                            ur.j_2 subscribe = method.getAnnotation(ur.j_2.class);
                            // Only methods with exactly one parameter and the annotation count,
                            // and that parameter's type is the event type.
                            if (subscribe != null) {
                                Class<?> eventType = parameterTypes[0];
                                HashMap methodsByEventType = findState.b;
                                // The first method for an event type is stored as is. On a second
                                // one, the stored method is checked first, or
                                // IllegalStateException is thrown. The entry is then replaced by
                                // the find state, so every later method for that type goes through
                                // findState.a alone.
                                Object existing = methodsByEventType.put(eventType, method);
                                boolean add;
                                if (existing == null) {
                                    add = true;
                                } else {
                                    if (existing instanceof Method) {
                                        if (!findState.a((Method) existing, eventType)) {
                                            throw new IllegalStateException();
                                        }
                                        methodsByEventType.put(eventType, findState);
                                    }
                                    add = findState.a(method, eventType);
                                }
                                if (add) {
                                    findState.a.add(new l(method, eventType, subscribe.threadMode(),
                                            subscribe.priority(), subscribe.sticky()));
                                }
                            }
                        }
                    }
                }
                if (findState.f) {
                    findState.e = null;
                } else {
                    // Platform superclasses are never scanned: the walk ends at the first class in
                    // a java, javax, android or androidx package.
                    findState.e = findState.e.getSuperclass();
                    String name = findState.e.getName();
                    if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                            || name.startsWith("androidx.")) {
                        findState.e = null;
                    }
                }
            }
            // Copied first because the find state's list is cleared below before it goes back to
            // the pool.
            ArrayList found = new ArrayList<>(findState.a);
            subscriberMethods = found;
            findState.a.clear();
            findState.b.clear();
            findState.c.clear();
            findState.d.setLength(0);
            findState.e = null;
            findState.f = false;
            // Return the find state to the pool
            synchronized (m_2.b) {
                // If all four slots are taken, this find state is dropped.
                for (int i = 0; i < 4; i++) {
                    if (m_2.b[i] == null) {
                        m_2.b[i] = findState;
                        break;
                    }
                }
            }
            // An empty result is never cached, and onCreate throws instead. onMessageEvent is the
            // annotated method that keeps this class valid.
            if (found.isEmpty()) {
                throw new EventBusException("Subscriber " + subscriberClass
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
            methodCache.put(subscriberClass, subscriberMethods);
        }
        // Registration holds the bus lock, the same lock onDestroy takes to unregister.
        synchronized (eventBus) {
            for (l subscriberMethod : (List<l>) subscriberMethods) {
                eventBus.i(this, subscriberMethod);
            }
        }

        preferences = new PreferenceHelper(this);
        // Bound views stay null until this call, and the toolbar is used right below.
        ButterKnife.bind(this);

        //Toolbar
        toolbar.m(R.menu.menu_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().m(true);
        getSupportActionBar().o(true);

        // Until it has been shown once, point the night clock hint at the toolbar navigation icon
        if (!preferences.getBoolean("nightclock_tip_shown", false)) {
            final Toolbar view = toolbar;
            final String title = this.getString(R.string.volbright_nightmode),
                    message = this.getString(R.string.night_mode_hint);
            if (view == null) {
                throw new IllegalArgumentException("Given null instance");
            }

            // Locate the navigation button through its content description
            CharSequence navigationContentDescription = view.getNavigationContentDescription();
            boolean emptyDescription = TextUtils.isEmpty(navigationContentDescription);
            if (emptyDescription) {
                // A temporary marker lets findViewsWithText locate the navigation button when it
                // has no description. It is cleared again right after the search.
                navigationContentDescription = "taptarget-findme";
            }
            view.setNavigationContentDescription(navigationContentDescription);
            ArrayList<View> matchingViews = new ArrayList<>(1);
            view.findViewsWithText(matchingViews, navigationContentDescription,
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (emptyDescription) {
                view.setNavigationContentDescription(null);
            }
            View navigationView = null;
            if (matchingViews.size() > 0) {
                navigationView = matchingViews.get(0);
            } else {
                // Fall back to the child showing the navigation icon
                Drawable navigationIcon = view.getNavigationIcon();
                if (navigationIcon == null) {
                    throw new IllegalStateException("Toolbar does not have a navigation view set!");
                }
                int childCount = view.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = view.getChildAt(i);
                    // Matches by drawable identity against the toolbar's own navigation icon, not
                    // by equality.
                    if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == navigationIcon) {
                        navigationView = child;
                        break;
                    }
                }
                if (navigationView == null) {
                    throw new IllegalStateException("Could not find navigation view for Toolbar!");
                }
            }

            final g_2 options = new g_2(navigationView, title, message);
            // "displaycolour" holds a colour resource id, with default_colour as the fallback.
            options.e = preferences.getInt("displaycolour", R.color.default_colour);
            options.f = R.color.colorAccent;
            options.j = 30;
            options.k = 20;
            options.h = R.color.white;
            options.i = R.color.white;

            options.g = preferences.getInt("displaycolour", R.color.default_colour);
            options.l = true;

            final NightClockTipListener listener = new NightClockTipListener(this);
            int m0 = va.e_2.m0;

            // Show the prompt over the whole window
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup rootLayout = decorView.findViewById(android.R.id.content);
            // Added to the decor view at full size so the prompt covers the whole window, toolbar
            // included.
            decorView.addView(new va.e_2(this, decorView, rootLayout, options, listener), layoutParams);
        }

        ActivityInjector.inject(this);

        helper.attach(this);

        // Register broadcast receiver for alarm updates
        if (!alarmReceiverRegistered) {
            if (alarmUpdateReceiver == null) {
                alarmUpdateReceiver = new AlarmListener(this);
            }
            IntentFilter alarmUpdatedFilter = new IntentFilter();
            alarmUpdatedFilter.addAction("com.app.norronia.action.ALARM_UPDATED");
            // Not exported, so only broadcasts from this app reach the receiver.
            ContextCompat.registerReceiver(this, alarmUpdateReceiver, alarmUpdatedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            alarmReceiverRegistered = true;
        }

        // Register broadcast receiver for is enabled status
        if (!enabledReceiverRegistered) {
            if (alarmEnabledReceiver == null) {
                alarmEnabledReceiver = new AlarmEnabledReceiver();
                // The listener is static and is set only when the receiver is first created.
                AlarmEnabledReceiver.listener = this; // Set MainActivity as listener
            }
            IntentFilter alarmEnabledFilter = new IntentFilter();
            alarmEnabledFilter.addAction("com.app.norronia.action.ALARM_ENABLED");
            ContextCompat.registerReceiver(this, alarmEnabledReceiver, alarmEnabledFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            enabledReceiverRegistered = true;
        }
        // Restore colour theme
        applyColourTheme();
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.n();
            toolbar.setNavigationOnClickListener(new OpenClockClickListener(this));
        }

        // -1 means no alarm id is stored. A player whose isPlaying throws counts as not playing.
        final long alertId = PreferenceManager.getDefaultSharedPreferences(preferences.context).getLong("alarmId", -1);
        final MediaPlayerManager manager = MediaPlayerManager.getInstance(this.getApplicationContext());
        boolean alarmPlaying;
        try {
            final MediaPlayer player = manager.mediaPlayer;
            alarmPlaying = player != null && player.isPlaying() && alertId != -1;
        } catch (final Exception ignored) {
            alarmPlaying = false;
        }
        // An alarm still sounding when the main screen opens brings its alert screen back.
        if (alarmPlaying) {
            final AlarmHandler handler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
            handler.showAlertActivity(alertId);
        }

        // The service starts here only when permission is already held.
        if (!helper.hasPermission(this)) {
            helper.request(new PermissionCallback(this));
        } else {
            SmartControlPanelService.startIfEnabled(this);
        }

        Intent intent = getIntent();
        // Assumes the alarm list fragment is in the layout; if it is absent, this line throws.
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
            // Visible only while PremiumHelper.O.a().e.h() is false. onResume evaluates it again.
            upgradeMenuItem.setVisible(!PremiumHelper.O.a().e.h());
        }
        return true;
    }

    @ur.j_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final String event) {}

    @Override
    public final void onEvent(final Alarm alarm) {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregister broadcast receiver when activity is destroyed
        alarmReceiverRegistered = false;
        enabledReceiverRegistered = false;

        if (alarmUpdateReceiver != null) {
            this.unregisterReceiver(alarmUpdateReceiver);
        }
        if (alarmEnabledReceiver != null) {
            this.unregisterReceiver(alarmEnabledReceiver);
        }
        alarmUpdateReceiver = null;
        alarmEnabledReceiver = null;

        final ur.c_2 bus = ur.c_2.b();
        synchronized (bus) {
            // Looks up the event types this activity registered for, then each type's subscription
            // list.
            final List<Class<?>> subscribedTypes = (List<Class<?>>) bus.b_5.get(this);

            if (subscribedTypes != null) {
                for (final Class<?> eventType : subscribedTypes) {
                    final List<ur.n_2> subscriptions = (List<ur.n_2>) bus.a.get(eventType);

                    if (subscriptions != null) {
                        int size = subscriptions.size();
                        for (int i = 0; i < size; i++) {
                            final ur.n_2 subscription = subscriptions.get(i);
                            //Check whether the subscription is called from this class, if so remove it from the subscriptions list
                            if (subscription.a == this) {
                                subscription.c = false;
                                // Both i and size step back after a removal, so the element that
                                // shifts into slot i is not skipped.
                                subscriptions.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }

                //Remove the mapping between the subscriber and event
                bus.b_5.remove(this);
            } else {
                // Unregistering without a prior registration only logs a warning.
                bus.p.b(Level.WARNING,
                        "Subscriber to unregister was not registered before: " + this.getClass());
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        final int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_colour) {
            final ColourDialogFragment newFragment = new ColourDialogFragment();

            final Bundle args = new Bundle();
            newFragment.setArguments(args);
            newFragment.show(getSupportFragmentManager(), "colourDialog");

            return true;

        } else if (id == R.id.action_nightClock) {
            Intent intent = new Intent(this, ClockDisplay.class);
            intent.putExtra("openedfromdayclock", true);

            // Start ClockDisplay activity
            startActivityForResult(intent, 4);
            return true;
        } else if (item.getItemId() == R.id.action_upgrade) {
            PremiumHelper premiumHelper = PremiumHelper.O.a();
            // The upgrade flow opens only while h() is false, yet the click is consumed either
            // way.
            if(!premiumHelper.e.h()){
                premiumHelper.J.f(this,"main_screen");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStateChanged() {

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            int firstResult = grantResults[0];
        }
        switch (requestCode) {
            // Request code 1 is consumed here and never reaches super.
            case 1:
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Null until the options menu has been created.
        if (upgradeMenuItem != null) {
            upgradeMenuItem.setVisible(!PremiumHelper.O.a().e.h());
        }
    }

    public final void applyColourTheme() {
        final int colour = ColourUtils.getThemeColour(preferences, this);

        //Apply colour theme to main fragment view
        coordinatorLayout.setBackgroundColor(ColourUtils.shade(0.6f, colour));
        //Apply colour theme to toolbar
        p3.a_2.e(colour, 210);
        toolbar.setBackgroundColor(colour);
        Window window = getWindow();
        // Needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColourUtils.shade(0.8f, colour));

        //Show colour theme in alarm fragment
        final AlarmListFragment alarmListFragment = ((AlarmListFragment) getSupportFragmentManager().findFragmentById(R.id.alarmList_fragment));
        // Throws if the alarm list fragment is absent from the layout.
        alarmListFragment.applyThemeColors();

        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.n();
            toolbar.setNavigationOnClickListener(new OpenClockClickListener(this));
        }
    }

    public final CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }
}
