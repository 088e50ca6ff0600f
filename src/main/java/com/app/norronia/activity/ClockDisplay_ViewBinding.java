/*
 * ButterKnife binding for the clock screen. The constructor looks up each view by id in the given
 * root, casts it and stores it in a ClockDisplay field, and unbind sets every one of those fields
 * and the target back to null. It binds, in this order, six iv image views, four div image views,
 * two LinearLayout button rows, the root RelativeLayout, the ClockView, two brightness seek bars
 * and the brightness panel.
 */
package com.app.norronia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.app.norronia.activity.view.ClockView;

public class ClockDisplay_ViewBinding implements Unbinder {
    public ClockDisplay target;

    public ClockDisplay_ViewBinding(ClockDisplay clockDisplay, View view) {
        this.target = clockDisplay;
        // findRequiredViewAsType does the lookup and the cast in one call, the same as the
        // findRequiredView plus castView pairs below.
        clockDisplay.iv1 = Utils.findRequiredViewAsType(view, R.id.iv1, "field 'iv1'", ImageView.class);
        // Lookups run in order, so the first missing or mistyped view throws while the fields
        // assigned before it stay set.
        clockDisplay.iv2 = Utils.castView(Utils.findRequiredView(view, R.id.iv2, "field 'iv2'"), R.id.iv2, "field 'iv2'", ImageView.class);
        clockDisplay.iv3 = Utils.castView(Utils.findRequiredView(view, R.id.iv3, "field 'iv3'"), R.id.iv3, "field 'iv3'", ImageView.class);
        clockDisplay.iv4 = Utils.castView(Utils.findRequiredView(view, R.id.iv4, "field 'iv4'"), R.id.iv4, "field 'iv4'", ImageView.class);
        clockDisplay.iv5 = Utils.castView(Utils.findRequiredView(view, R.id.iv5, "field 'iv5'"), R.id.iv5, "field 'iv5'", ImageView.class);
        clockDisplay.iv6 = Utils.castView(Utils.findRequiredView(view, R.id.iv6, "field 'iv6'"), R.id.iv6, "field 'iv6'", ImageView.class);
        clockDisplay.div1 = Utils.castView(Utils.findRequiredView(view, R.id.div1, "field 'div1'"), R.id.div1, "field 'div1'", ImageView.class);
        clockDisplay.div2 = Utils.castView(Utils.findRequiredView(view, R.id.div2, "field 'div2'"), R.id.div2, "field 'div2'", ImageView.class);
        clockDisplay.div3 = Utils.castView(Utils.findRequiredView(view, R.id.div3, "field 'div3'"), R.id.div3, "field 'div3'", ImageView.class);
        clockDisplay.div4 = Utils.castView(Utils.findRequiredView(view, R.id.div4, "field 'div4'"), R.id.div4, "field 'div4'", ImageView.class);
        // Field names need not match ids: ivHolder fills bottomButtonLayout and ivHolderTop fills
        // topButtonLayout.
        clockDisplay.bottomButtonLayout = Utils.castView(Utils.findRequiredView(view, R.id.ivHolder, "field 'bottomButtonLayout'"), R.id.ivHolder, "field 'bottomButtonLayout'", LinearLayout.class);
        clockDisplay.topButtonLayout = Utils.castView(Utils.findRequiredView(view, R.id.ivHolderTop, "field 'topButtonLayout'"), R.id.ivHolderTop, "field 'topButtonLayout'", LinearLayout.class);
        // The displayframe id supplies rootLayout, and that view must be a RelativeLayout or the
        // cast throws.
        clockDisplay.rootLayout = Utils.castView(Utils.findRequiredView(view, R.id.displayframe, "field 'rootLayout'"), R.id.displayframe, "field 'rootLayout'", RelativeLayout.class);
        // The view has to be the app's ClockView class, not just any View.
        clockDisplay.clockView = Utils.castView(Utils.findRequiredView(view, R.id.clockView, "field 'clockView'"), R.id.clockView, "field 'clockView'", ClockView.class);
        // Both brightness bars must be AppCompatSeekBar instances.
        clockDisplay.screenBrightness = Utils.castView(Utils.findRequiredView(view, R.id.screenBrightness, "field 'screenBrightness'"), R.id.screenBrightness, "field 'screenBrightness'", AppCompatSeekBar.class);
        clockDisplay.displayBrightness = Utils.castView(Utils.findRequiredView(view, R.id.displayBrightness, "field 'displayBrightness'"), R.id.displayBrightness, "field 'displayBrightness'", AppCompatSeekBar.class);
        clockDisplay.brightnessControlLayout = Utils.castView(Utils.findRequiredView(view, R.id.brightnessControlLayout, "field 'brightnessControlLayout'"), R.id.brightnessControlLayout, "field 'brightnessControlLayout'", RelativeLayout.class);
    }

    @Override 
    public final void unbind() {
        ClockDisplay clockDisplay = this.target;
        if (clockDisplay != null) {
            // target is cleared before the fields, so any later call finds it null and reaches the
            // IllegalStateException.
            this.target = null;
            clockDisplay.iv1 = null;
            clockDisplay.iv2 = null;
            clockDisplay.iv3 = null;
            clockDisplay.iv4 = null;
            clockDisplay.iv5 = null;
            clockDisplay.iv6 = null;
            clockDisplay.div1 = null;
            clockDisplay.div2 = null;
            clockDisplay.div3 = null;
            clockDisplay.div4 = null;
            clockDisplay.bottomButtonLayout = null;
            clockDisplay.topButtonLayout = null;
            clockDisplay.rootLayout = null;
            clockDisplay.clockView = null;
            clockDisplay.screenBrightness = null;
            clockDisplay.displayBrightness = null;
            clockDisplay.brightnessControlLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
