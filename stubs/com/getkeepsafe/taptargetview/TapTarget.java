// Stand-in for TapTargetView's TapTarget (com.getkeepsafe.taptargetview, AAR-only): the view to point at, its title and description, and the colours (resource ids) and text sizes of the prompt.
package com.getkeepsafe.taptargetview;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toolbar;

import java.util.ArrayList;

public class TapTarget {

    final View view;
    final CharSequence title;
    final CharSequence description;
    int outerCircleColorRes;
    int targetCircleColorRes;
    int dimColorRes;
    int titleTextColorRes;
    int descriptionTextColorRes;
    int titleTextSize = 20;
    int descriptionTextSize = 18;
    boolean transparentTarget;

    protected TapTarget(View view, CharSequence title, CharSequence description) {
        if (view == null) {
            throw new IllegalArgumentException("Given null view to target");
        }
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, title, description);
    }

    /** Points at the toolbar's navigation button (the button showing its navigation icon). */
    public static TapTarget forToolbarNavigationIcon(Toolbar toolbar, CharSequence title, CharSequence description) {
        if (toolbar == null) {
            throw new IllegalArgumentException("Given null instance");
        }
        // The button is found by its content description; a marker stands in while it has none.
        CharSequence contentDescription = toolbar.getNavigationContentDescription();
        boolean noDescription = TextUtils.isEmpty(contentDescription);
        if (noDescription) {
            contentDescription = "taptarget-findme";
            toolbar.setNavigationContentDescription(contentDescription);
        }
        ArrayList<View> found = new ArrayList<>(1);
        toolbar.findViewsWithText(found, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (noDescription) {
            toolbar.setNavigationContentDescription(null);
        }
        View navigationView = found.isEmpty() ? null : found.get(0);
        if (navigationView == null) {
            Drawable icon = toolbar.getNavigationIcon();
            if (icon == null) {
                throw new IllegalStateException("Toolbar does not have a navigation view set!");
            }
            for (int i = 0; i < toolbar.getChildCount() && navigationView == null; i++) {
                View child = toolbar.getChildAt(i);
                if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == icon) {
                    navigationView = child;
                }
            }
            if (navigationView == null) {
                throw new IllegalStateException("Could not find navigation view for Toolbar!");
            }
        }
        return new TapTarget(navigationView, title, description);
    }

    public TapTarget outerCircleColor(int colorRes) {
        outerCircleColorRes = colorRes;
        return this;
    }

    public TapTarget targetCircleColor(int colorRes) {
        targetCircleColorRes = colorRes;
        return this;
    }

    public TapTarget dimColor(int colorRes) {
        dimColorRes = colorRes;
        return this;
    }

    public TapTarget titleTextColor(int colorRes) {
        titleTextColorRes = colorRes;
        return this;
    }

    public TapTarget descriptionTextColor(int colorRes) {
        descriptionTextColorRes = colorRes;
        return this;
    }

    public TapTarget titleTextSize(int sp) {
        titleTextSize = sp;
        return this;
    }

    public TapTarget descriptionTextSize(int sp) {
        descriptionTextSize = sp;
        return this;
    }

    public TapTarget transparentTarget(boolean transparent) {
        transparentTarget = transparent;
        return this;
    }
}
