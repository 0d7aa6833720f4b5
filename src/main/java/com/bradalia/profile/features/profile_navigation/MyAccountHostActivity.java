/*
 * Activity that hosts the account navigation graph. It sets up a toolbar with an up button and, on
 * first creation only, installs a NavHostFragment for my_account_nav_graph into host_layout.
 * MyAccountFragment casts its activity to this class to request forced login and logout.
 */
package com.bradalia.profile.features.profile_navigation;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import androidx.navigation.fragment.NavHostFragment;

import com.bradalia.R;
import com.bradalia.base.BaseActivity;

public class MyAccountHostActivity extends BaseActivity {

    public static final String MY_PROFILE = "my_profile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_host);
        setUpToolbar();
        // On recreation the fragment manager restores the existing host, so creating another one
        // here would add a second host.
        if (savedInstanceState != null) {
            return;
        }

        final NavHostFragment navHostFragment =
                NavHostFragment.create(R.navigation.my_account_nav_graph);
        // replace rather than add, so the layout only ever holds one host. Making
        // the host primary lets it handle back navigation within the graph.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.host_layout, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commit();
    }

    /**
     * The up arrow is enabled only when a support action bar exists after the toolbar is set.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.my_account_host_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Only delegates to BaseActivity.
     */
    @Override
    public void refreshOnLogin() {
        super.refreshOnLogin();
    }
}
