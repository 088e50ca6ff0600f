/*
 * Shows a tab with a ClockFragment in the topcontainer frame above an AlarmListFragment in the
 * container frame of fragment_alarm_list_tab. onCreate attaches the two children only when there
 * is no saved state, onCreateView inflates the layout and binds both FrameLayout fields, and
 * onDestroyView releases that binding.
 */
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

public class AlarmListTabFragment extends Fragment {

    @BindView(R.id.container)
    FrameLayout fragmentContainer;
    @BindView(R.id.topcontainer)
    FrameLayout topfragmentContainer;

    private Unbinder unbinder;

    /**
     * Puts from and screenName in the arguments Bundle under the keys "from" and "screenName"; the
     * framework keeps arguments across recreation.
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

        // Both children go into container ids from this fragment's layout. This runs once per
        // fresh fragment, and the child manager restores the pair on later views.
        getChildFragmentManager().a().a(R.id.topcontainer, clockFragment).c();
        getChildFragmentManager().a().a(R.id.container, alarmListFragment).c();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the fragment is being recreated and its children come back on
        // their own, so adding them again would stack a second copy in each container.
        if (savedInstanceState == null) {
            setupChildFragments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm_list_tab, container, false);

        // The Unbinder is kept because the fragment can outlive its view, and onDestroyView must
        // clear the bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Must match exactly one bind, since the binding throws IllegalStateException on a second
        // unbind.
        unbinder.unbind();
    }
}
