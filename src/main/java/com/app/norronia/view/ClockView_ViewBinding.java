/*
 * Butter Knife binder for ClockView: ButterKnife.bind creates it, it fills the nine annotated
 * fields from the inflated layout, and it is returned as the Unbinder that ClockView stores and
 * calls on detach.
 */
package com.app.norronia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;

import butterknife.internal.Utils;

public class ClockView_ViewBinding implements Unbinder
{
    public ClockView target;

    public ClockView_ViewBinding(ClockView clockview, View view) {
        target = clockview;
        // Each lookup throws if the id is missing from the layout, and the castView calls also
        // throw if the view found is not a TextView.
        clockview.txtTime = Utils.findRequiredViewAsType(view, R.id.txtTime, "field 'txtTime'", TextView.class);
        clockview.txtTimeBg = Utils.castView(Utils.findRequiredView(view, R.id.txtTimeBG, "field 'txtTimeBg'"), R.id.txtTimeBG, "field 'txtTimeBg'", TextView.class);
        clockview.txtSeconds = Utils.castView(Utils.findRequiredView(view, R.id.txtSeconds, "field 'txtSeconds'"), R.id.txtSeconds, "field 'txtSeconds'", TextView.class);
        clockview.txtSecondsBG = Utils.castView(Utils.findRequiredView(view, R.id.txtSecondsBG, "field 'txtSecondsBG'"), R.id.txtSecondsBG, "field 'txtSecondsBG'", TextView.class);
        clockview.txtAM = Utils.castView(Utils.findRequiredView(view, R.id.txtAM, "field 'txtAM'"), R.id.txtAM, "field 'txtAM'", TextView.class);
        clockview.txtPM = Utils.castView(Utils.findRequiredView(view, R.id.txtPM, "field 'txtPM'"), R.id.txtPM, "field 'txtPM'", TextView.class);
        clockview.txtDay = Utils.castView(Utils.findRequiredView(view, R.id.txtDay, "field 'txtDay'"), R.id.txtDay, "field 'txtDay'", TextView.class);
        clockview.txtDate = Utils.castView(Utils.findRequiredView(view, R.id.txtDate, "field 'txtDate'"), R.id.txtDate, "field 'txtDate'", TextView.class);
        // The divider is a plain View, so it needs no cast.
        clockview.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    public final void unbind() {
        ClockView clockview = target;
        // A null target means unbind already ran, and a repeat call throws rather than clearing
        // twice.
        if(clockview == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target and every field drops this object's references to the layout's
            // views.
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
