// Stand-in for androidx.preference's EditTextPreference (AAR-only): the platform android.preference.EditTextPreference.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class EditTextPreference extends android.preference.EditTextPreference {

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
