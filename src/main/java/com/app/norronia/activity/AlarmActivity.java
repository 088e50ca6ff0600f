package com.app.norronia.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.norronia.activity.base.BaseActivity;
import com.app.norronia.fragment.AlarmDetailsFragment;
import com.app.norronia.model.Alarm;
import com.app.norronia.utils.ActivityInjector;
import com.pelvera.ledclock.R;

/**
 * Creates or edits one alarm: hosts AlarmDetailsFragment under the toolbar. The extras "alarmId"
 * (an alarm to edit) and "startType" (1 new alarm, 2 repeating alarm, 3 reminder) are handed on
 * to the fragment as its arguments.
 */
public class AlarmActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.fragment_container) FrameLayout fragmentContainer;

    /**
     * The label dialog writes the title here as well; the fragment saves its own label field.
     */
    public final Alarm alarm = new Alarm();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ActivityInjector.inject(this);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // After a configuration change the platform restores the fragment by itself.
        if (savedInstanceState == null) {
            AlarmDetailsFragment fragment = new AlarmDetailsFragment();
            Bundle arguments = getIntent().getExtras();
            fragment.setArguments(arguments != null ? arguments : new Bundle());
            fragment.alarmActivity = this;
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        } else {
            ((AlarmDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).alarmActivity = this;
        }
    }
}
