// Stand-in for TapTargetView's TapTargetView (com.getkeepsafe.taptargetview, AAR-only): a full-window overlay with the target's title and description below the target; a tap is a target click, Back a cancel.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TapTargetView extends FrameLayout {

    private final ViewManager parent;
    private final TapTarget target;
    private final Listener listener;
    private final LinearLayout panel;
    private boolean dismissed;

    public TapTargetView(Context context, ViewManager parent, ViewGroup boundingParent, TapTarget target, Listener userListener) {
        super(context);
        this.parent = parent;
        this.target = target;
        this.listener = userListener != null ? userListener : new Listener();
        if (target.dimColorRes != 0) {
            setBackgroundColor((context.getColor(target.dimColorRes) & 0x00FFFFFF) | 0x4D000000);
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        int outerColor = target.outerCircleColorRes != 0 ? context.getColor(target.outerCircleColorRes) : 0xFF000000;
        panel.setBackgroundColor((outerColor & 0x00FFFFFF) | 0xF5000000);
        panel.addView(text(context, target.title, target.titleTextSize, target.titleTextColorRes));
        panel.addView(text(context, target.description, target.descriptionTextSize, target.descriptionTextColorRes));
        panel.setOnClickListener(v -> listener.onOuterCircleClick(this));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> listener.onTargetClick(this));
        setFocusableInTouchMode(true);
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup content = decor.findViewById(android.R.id.content);
        TapTargetView view = new TapTargetView(activity, decor, content, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private static TextView text(Context context, CharSequence text, int sizeSp, int colorRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(colorRes != 0 ? context.getColor(colorRes) : 0xFFFFFFFF);
        return view;
    }

    public void dismiss(boolean tappedTarget) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        parent.removeView(this);
        listener.onTargetDismissed(this, tappedTarget);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The texts sit right below the target.
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.view.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        panel.setTranslationY(targetLocation[1] - ownLocation[1] + target.view.getHeight());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener.onTargetCancel(this);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public static class Listener {

        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onTargetCancel(TapTargetView view) {
            view.dismiss(false);
        }

        public void onOuterCircleClick(TapTargetView view) {
        }

        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }
}
