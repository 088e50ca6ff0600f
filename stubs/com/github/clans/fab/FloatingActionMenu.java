// Stand-in for clans' FloatingActionMenu (com.github.clans:fab, AAR-only): a column of the FloatingActionButtons laid out in it above a menu button that opens (shows) and closes (makes invisible) them.
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {

    private final FloatingActionButton menuButton;
    private boolean opened;
    private OnMenuToggleListener toggleListener;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(v -> toggle(true));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(menuButton);
        showButtons(opened);
    }

    // As the library's layout does, a closed menu hides again the buttons the app made visible.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!opened) {
            showButtons(false);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        if (!opened) {
            opened = true;
            showButtons(true);
            if (toggleListener != null) {
                toggleListener.onMenuToggle(true);
            }
        }
    }

    public void close(boolean animate) {
        if (opened) {
            opened = false;
            showButtons(false);
            if (toggleListener != null) {
                toggleListener.onMenuToggle(false);
            }
        }
    }

    public void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        toggleListener = listener;
    }

    public void setMenuButtonColorNormal(int color) {
        menuButton.setColorNormal(color);
    }

    private void showButtons(boolean show) {
        // A button set GONE by the app stays out of the menu; the others are INVISIBLE while closed.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton && child.getVisibility() != GONE) {
                child.setVisibility(show ? VISIBLE : INVISIBLE);
            }
        }
    }

    public interface OnMenuToggleListener {

        void onMenuToggle(boolean opened);
    }
}
