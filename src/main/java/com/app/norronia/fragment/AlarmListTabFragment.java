package com.app.norronia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvera.ledclock.R;

/**
 * Tab with a clock on top and the alarm list below, each placed into a FrameLayout from
 * fragment_alarm_list_tab.
 */
public class AlarmListTabFragment extends Fragment {

    @BindView(R.id.container)
    FrameLayout fragmentContainer;
    @BindView(R.id.topcontainer)
    FrameLayout topfragmentContainer;

    private Unbinder unbinder;

    /**
     * The arguments go under the keys "from" and "screenName". Nothing in this class reads them
     * back.
     */
    public static AlarmListTabFragment newInstance(int from, String screenName) {
        AlarmListTabFragment fragment = new AlarmListTabFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("from", from);
        bundle.putString("screenName", screenName);
        fragment.setArguments(bundle);
        
        return fragment;
    }

    private void setupChildFragments() {
        AlarmListFragment alarmListFragment;
        ClockFragment clockFragment;

        alarmListFragment = new AlarmListFragment();
        clockFragment = new ClockFragment();

        // Both children go into container ids from this fragment's layout. This runs on every
        // onCreateView, so each new view adds a fresh pair.
        getActivity().getSupportFragmentManager().a().a(R.id.topcontainer, clockFragment).c();
        getActivity().getSupportFragmentManager().a().a(R.id.container, alarmListFragment).c();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm_list_tab, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Must follow the inflate and bind, so the two containers already exist.
        setupChildFragments();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the bind in onCreateView. A second unbind throws.
        unbinder.unbind();
    }
}
