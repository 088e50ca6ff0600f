// Stand-in for androidx.preference's SwitchPreference (AAR-only): the platform android.preference.SwitchPreference, whose bound row reaches onBindViewHolder.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SwitchPreference extends android.preference.SwitchPreference {

    public SwitchPreference(Context context) {
        super(context);
    }

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        onBindViewHolder(new PreferenceViewHolder(view));
    }

    // The platform has already bound the row; subclasses get it here.
    public void onBindViewHolder(PreferenceViewHolder holder) {
    }
}
