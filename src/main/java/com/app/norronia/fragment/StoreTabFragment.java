/*
 * Shows themes in a two-column RecyclerView grid and passes the tapped theme to
 * NorroNiaApplication.selectTheme. onCreate makes the backing list once per fragment instance.
 * onCreateView inflates and binds the layout, sets up the grid and tap handling, then wraps that
 * same list in a new ThemeAdapter, so each recreated view shows the same items.
 */
package com.app.norronia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.app.norronia.ItemClickSupport;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.adapter.ThemeAdapter;
import com.app.norronia.model.Theme;

import java.util.ArrayList;
import java.util.List;

public class StoreTabFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    private List<Object> items;
    private GridLayoutManager layoutManager;
    private ThemeAdapter adapter;

    private void setupRecyclerView() {
        // Two spans per row, and the lookup gives every position one span, so each row holds two
        // themes.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView its own size does not change with the adapter contents, so item
        // changes skip a full relayout.
        recyclerView.setHasFixedSize(true);

        // The listener reads adapter only when a tap happens, so it works although adapter is
        // assigned after this method returns.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                Theme theme = adapter.getItem(position);

                NorroNiaApplication.getInstance().selectTheme(theme);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Object> list = new ArrayList<>();

        // Made here rather than in onCreateView so the list survives the view being destroyed and
        // rebuilt.
        items = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_store_tab, container, false);

        unbinder = ButterKnife.bind(this, v);

        setupRecyclerView();

        adapter = new ThemeAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls recyclerView; a second unbind without a new bind would throw.
        unbinder.unbind();
    }
}
