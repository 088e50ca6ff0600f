/*
 * Stores an edit-text preference as a long instead of a string. Reads turn the stored long back
 * into text for the editor, and writes parse the entered text and persist it with persistLong,
 * rejecting any text that is not a whole number.
 */
package com.app.norronia.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

public class LongEditTextPreference extends EditTextPreference {
    public LongEditTextPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final String getPersistedString(String str) {
        long value;
        try {
            value = Long.parseLong(str);
        } catch (NumberFormatException | NullPointerException e) {
            // Falls back to 5 when the default is not a number
            value = 5;
        }
        return Long.toString(shouldPersist() ? getPreferenceManager().getSharedPreferences().getLong(getKey(), value) : value);
    }

    @Override
    public final boolean persistString(String str) {
        // Input such as "abc" or "1.5" returns false and leaves the stored long unchanged, so only
        // whole numbers within the long range are saved.
        try {
            long value = Long.parseLong(str);
            return persistLong(value);
        } catch (NumberFormatException unused) {
            return false;
        }
    }
}
