// Stand-in for androidx.preference's PreferenceCategory (AAR-only): the platform android.preference.PreferenceCategory, whose bound row reaches onBindViewHolder.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PreferenceCategory extends android.preference.PreferenceCategory {

    public PreferenceCategory(Context context) {
        super(context);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
