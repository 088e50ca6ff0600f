package com.app.norronia.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.norronia.activity.view.BlinkCategory;
import com.app.norronia.activity.view.BlinkPreference;
import com.app.norronia.fragment.PrefsFragment;
import com.pelvera.ledclock.R;

import app.norronia.listeners.PreferencesBackListener;

/**
 * Settings screen: a list of the settings categories, each opening a PrefsFragment. The toolbar's
 * back goes through the back-pressed dispatcher, so it leaves a category before the screen.
 */
public class Preferences extends ComponentActivity implements AdapterView.OnItemClickListener,
        FragmentManager.OnBackStackChangedListener {

    /**
     * The "category" arguments PrefsFragment knows, in the order of R.array.settings_categories.
     */
    public static final String[] CATEGORIES = {"cat_timedate", "cat_style", "cat_power", "cat_general",
            "cat_contact", "cat_more"};

    public Toolbar toolbar;
    public ListView categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new PreferencesBackListener(this));
        categoryList = findViewById(R.id.categoryList);
        categoryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.settings_categories)));
        categoryList.setOnItemClickListener(this);
        getFragmentManager().addOnBackStackChangedListener(this);
        onBackStackChanged();

        // Opened from the Smart Control panel: show the general settings with the panel's item
        // blinking.
        if (savedInstanceState == null && getIntent().getBooleanExtra("highlightSmartControl", false)) {
            PrefsFragment fragment = showCategory(3);
            getFragmentManager().executePendingTransactions();
            BlinkPreference item = (BlinkPreference) fragment.findPreference(
                    getString(R.string.prefkey_show_smart_control_panel));
            // The rows exist once the list has been laid out.
            toolbar.postDelayed(() -> {
                BlinkCategory category = (BlinkCategory) item.getParent();
                blink(category.rowView);
                blink(item.rowView);
            }, 300);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showCategory(position);
    }

    public PrefsFragment showCategory(int position) {
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putString("category", CATEGORIES[position]);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(CATEGORIES[position])
                .commit();
        toolbar.setTitle(categoryList.getItemAtPosition(position).toString());
        return fragment;
    }

    /**
     * The category list shows only while no category is open.
     */
    @Override
    public void onBackStackChanged() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            categoryList.setVisibility(View.VISIBLE);
            toolbar.setTitle(R.string.settings);
        } else {
            categoryList.setVisibility(View.GONE);
        }
    }

    private void blink(View row) {
        if (row == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.flash_button);
        animation.setRepeatCount(5);
        row.startAnimation(animation);
    }
}
