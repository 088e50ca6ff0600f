package com.app.norronia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;

import binding.ViewFinder;

public class ClockView_ViewBinding implements Unbinder
{
    public ClockView target;

    public ClockView_ViewBinding(ClockView clockview, View view) {
        target = clockview;
        clockview.txtTime = ViewFinder.findViewAsType(view, R.id.txtTime, "field 'txtTime'", TextView.class);
        clockview.txtTimeBg = ViewFinder.castView(ViewFinder.findView(view, "field 'txtTimeBg'", R.id.txtTimeBG), R.id.txtTimeBG, "field 'txtTimeBg'", TextView.class);
        clockview.txtSeconds = ViewFinder.castView(ViewFinder.findView(view, "field 'txtSeconds'", R.id.txtSeconds), R.id.txtSeconds, "field 'txtSeconds'", TextView.class);
        clockview.txtSecondsBG = ViewFinder.castView(ViewFinder.findView(view, "field 'txtSecondsBG'", R.id.txtSecondsBG), R.id.txtSecondsBG, "field 'txtSecondsBG'", TextView.class);
        clockview.txtAM = ViewFinder.castView(ViewFinder.findView(view, "field 'txtAM'", R.id.txtAM), R.id.txtAM, "field 'txtAM'", TextView.class);
        clockview.txtPM = ViewFinder.castView(ViewFinder.findView(view, "field 'txtPM'", R.id.txtPM), R.id.txtPM, "field 'txtPM'", TextView.class);
        clockview.txtDay = ViewFinder.castView(ViewFinder.findView(view, "field 'txtDay'", R.id.txtDay), R.id.txtDay, "field 'txtDay'", TextView.class);
        clockview.txtDate = ViewFinder.castView(ViewFinder.findView(view, "field 'txtDate'", R.id.txtDate), R.id.txtDate, "field 'txtDate'", TextView.class);
        clockview.divider = ViewFinder.findView(view, "field 'divider'", R.id.divider);
    }

    @Override
    public final void unbind() {
        ClockView clockview = target;
        if(clockview == null) {
            // One-shot, since a second unbind throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // After this every bound field of ClockView is null. That is why ClockView removes its
            // pending tick before calling unbind.
            target = null;
            clockview.txtTime = null;
            clockview.txtTimeBg = null;
            clockview.txtSeconds = null;
            clockview.txtSecondsBG = null;
            clockview.txtAM = null;
            clockview.txtPM = null;
            clockview.txtDay = null;
            clockview.txtDate = null;
            clockview.divider = null;
            return;
        }
    }

}
