// Stand-in for androidx.preference's PreferenceViewHolder (AAR-only): holds the row view that the platform preference was bound to.
package androidx.preference;

import android.view.View;

public class PreferenceViewHolder {

    public final View itemView;

    PreferenceViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
