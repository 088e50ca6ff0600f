package com.app.norronia.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import alarm.AlarmHandler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.fragment.AlarmListFragment;
import com.app.norronia.model.Alarm;
import com.app.norronia.preference.PreferencesHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Asks for the length of a nap timer in hours and minutes and starts it. Tapping a field clears it.
 * An empty or zero entry starts nothing.
 */
public class NapTimerDialogFragment extends DialogFragment {

    @BindView(R.id.cancelButton)
    Button cancelButton;

    @BindView(R.id.startButton)
    Button startButton;

    @BindView(R.id.hoursTextView)
    EditText hoursTextView;

    @BindView(R.id.minutesTextView)
    EditText minutesTextView;

    /**
     * The alarm list, reloaded once the timer is stored so it shows the timer's row.
     */
    public AlarmListFragment listener;

    public Unbinder unbinder;
    public AlarmHandler alarmHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nap_timer, container, false);
        unbinder = ButterKnife.bind(this, view);
        hoursTextView.setOnClickListener(new ClearHoursClickListener(this));
        minutesTextView.setOnClickListener(new ClearMinutesClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlarmHandler.release();
    }

    @OnClick(R.id.cancelButton)
    public void cancelPressed() {
        dismiss();
    }

    @OnClick(R.id.startButton)
    public void startPressed() {
        int hours = readNumber(hoursTextView);
        int minutes = readNumber(minutesTextView);
        if (hours == 0 && minutes == 0) {
            return;
        }
        new PreferencesHelper(getActivity()).setBoolean(PreferencesHelper.NAP_TIMER_RUNNING, true);
        alarmHandler.startNapTimer(hours, minutes, new SingleObserver<Alarm>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Alarm alarm) {
                if (listener != null) {
                    listener.loadAlarms();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A timer is already set: it stays as it is.
                NorroNiaApplication.log("NapTimerDialogFragment: " + e);
            }
        });
        dismiss();
    }

    /**
     * An empty field counts as 0.
     */
    public static int readNumber(EditText field) {
        String text = field.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
