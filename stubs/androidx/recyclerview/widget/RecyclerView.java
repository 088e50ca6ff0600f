// Stand-in for androidx.recyclerview's RecyclerView (AAR-only): a vertical LinearLayout that binds one adapter ViewHolder per position into its children.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    // Holders of the child views, in child order.
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    // The first fill waits for the first measure or window attach, as the library's first layout does.
    private boolean fillPending;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
            while (!holders.isEmpty()) {
                removeHolder(holders.size() - 1);
            }
            this.adapter.onDetachedFromRecyclerView(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
            adapter.onAttachedToRecyclerView(this);
            fillPending = true;
            requestLayout();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.remove(listener);
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        fillIfPending();
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        fillIfPending();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillIfPending();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fillIfPending() {
        if (fillPending) {
            fill();
        }
    }

    /**
     * Brings the children in line with the adapter: a holder is kept (and bound again) where its
     * position still has the same view type, else it is replaced by a new one.
     */
    void fill() {
        fillPending = false;
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = holders.size() - 1; i >= count; i--) {
            removeHolder(i);
        }
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder != null && holder.itemViewType != type) {
                removeHolder(i);
                holder = null;
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
                holder.position = i;
                adapter.onBindViewHolder(holder, i);
                addHolder(i, holder);
            } else {
                holder.position = i;
                adapter.onBindViewHolder(holder, i);
            }
        }
    }

    void itemRemoved(int position) {
        if (fillPending || adapter == null || holders.size() != adapter.getItemCount() + 1
                || position < 0 || position >= holders.size()) {
            // The adapter has already been told of more than this removal: show its present state.
            fill();
            return;
        }
        removeHolder(position);
        for (int i = position; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
    }

    private void addHolder(int index, ViewHolder holder) {
        holders.add(index, holder);
        addView(holder.itemView, index);
        adapter.onViewAttachedToWindow(holder);
        for (OnChildAttachStateChangeListener listener : new ArrayList<>(attachListeners)) {
            listener.onChildViewAttachedToWindow(holder.itemView);
        }
    }

    private void removeHolder(int index) {
        ViewHolder holder = holders.remove(index);
        removeView(holder.itemView);
        holder.position = NO_POSITION;
        adapter.onViewDetachedFromWindow(holder);
        for (OnChildAttachStateChangeListener listener : new ArrayList<>(attachListeners)) {
            listener.onChildViewDetachedFromWindow(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final List<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(observers)) {
                recyclerView.fill();
            }
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView recyclerView : new ArrayList<>(observers)) {
                recyclerView.itemRemoved(position);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class LayoutManager {
    }

    public interface OnChildAttachStateChangeListener {

        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}
