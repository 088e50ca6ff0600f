// Stand-in for androidx.recyclerview's LinearLayoutManager (AAR-only): the vertical list layout, which the stand-in RecyclerView lays out itself.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
