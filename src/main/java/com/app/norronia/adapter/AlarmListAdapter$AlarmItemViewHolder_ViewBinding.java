/*
 * Connects an AlarmItemViewHolder to the views inside its inflated row. The constructor looks up
 * each required view by id, casts it and stores it in the holder's fields, and unbind clears them
 * again. Each lookup passes a field description that appears in the error when a view is missing
 * or has the wrong type. The binding keeps the holder as its target until unbind, which can
 * succeed only once.
 */
package com.app.norronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class AlarmListAdapter$AlarmItemViewHolder_ViewBinding implements Unbinder
{
    public AlarmListAdapter.AlarmItemViewHolder target;

    public AlarmListAdapter$AlarmItemViewHolder_ViewBinding(AlarmListAdapter.AlarmItemViewHolder target, View source)
    {
        this.target = target;

        // findRequiredViewAsType finds and casts in one call; the lines below do the same in two
        // steps with findRequiredView and castView.
        target.alarmEnabled = Utils.findRequiredViewAsType(source, R.id.alarmEnabled, "field 'alarmEnabled'", ToggleButton.class);
        target.mainTextView = Utils.castView(Utils.findRequiredView(source, R.id.mainTextView, "field 'mainTextView'"), R.id.mainTextView, "field 'mainTextView'", TextView.class);
        target.bottomTextView = Utils.castView(Utils.findRequiredView(source, R.id.bottomTextView, "field 'bottomTextView'"), R.id.bottomTextView, "field 'bottomTextView'", TextView.class);
        // The itemHolder field is bound to the cardviewHolder id, the same id
        // AlarmItemClickListener tests to recognise a tap on the card.
        target.itemHolder = Utils.castView(Utils.findRequiredView(source, R.id.cardviewHolder, "field 'itemHolder'"), R.id.cardviewHolder, "field 'itemHolder'", CardView.class);
        target.topTextView = Utils.castView(Utils.findRequiredView(source, R.id.topTextView, "field 'topTextView'"), R.id.topTextView, "field 'topTextView'", TextView.class);
        target.vibrateIcon = Utils.castView(Utils.findRequiredView(source, R.id.vibrateIcon, "field 'vibrateIcon'"), R.id.vibrateIcon, "field 'vibrateIcon'", ImageView.class);
    }

    @Override
    public final void unbind()
    {
        AlarmListAdapter.AlarmItemViewHolder target = this.target;

        // After a first unbind the target is null, so a second call throws here instead of
        // touching the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.alarmEnabled = null;
        target.mainTextView = null;
        target.bottomTextView = null;
        target.itemHolder = null;
        target.topTextView = null;
        target.vibrateIcon = null;
    }
}
