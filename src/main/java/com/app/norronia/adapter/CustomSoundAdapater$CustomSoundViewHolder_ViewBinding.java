/*
 * Binds a CustomSoundViewHolder's titleTextView from its row view and clears it again in unbind,
 * which throws if the binding was already cleared.
 */
package com.app.norronia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class CustomSoundAdapater$CustomSoundViewHolder_ViewBinding implements Unbinder
{
    public CustomSoundAdapater.CustomSoundViewHolder target;

    public CustomSoundAdapater$CustomSoundViewHolder_ViewBinding(CustomSoundAdapater.CustomSoundViewHolder target, View source)
    {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    }

    @Override
    public final void unbind()
    {
        CustomSoundAdapater.CustomSoundViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.titleTextView = null;
    }
}
