/*
 * Hosts the thank-you notes screen as two ViewAllFragment tabs, one for received and one for sent
 * feedback. Each tab loads from a URL passed in the launching intent. Fragments call back into
 * navigateTOLink to open a tapped link.
 */
package com.bradalia.profile.features.about_page.views;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.profile.features.about_page.ViewAllViewPagerAdapter;
import com.bradalia.views.widgets.SnapToChildHeightViewPager;

public class ViewAllActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.profile_title_view)
    TextView titleView;

    @BindView(R.id.sliding_tabs) TabLayout mTabLayout;
    @BindView(R.id.view_all_view_pager) SnapToChildHeightViewPager mViewPager;
    private String sentFeedBackUrl;
    private String receivedFeedBackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        // Must follow setContentView so the lookups find the layout, and must come before
        // setupToolbar, which uses the bound toolbar and title.
        ButterKnife.bind(this);
        // The intent must carry extras, or the getString calls below throw NullPointerException. A
        // missing key yields null for that URL.
        Bundle data = getIntent().getExtras();
        setupToolbar();
        sentFeedBackUrl = data.getString("sentFeedBackUrl",null);
        receivedFeedBackUrl = data.getString("receivedFeedBackUrl",null);

        // The int selects the empty-state text: 0 for the sent tab, 1 for the received tab.
        ViewAllFragment sentNotesFragment = ViewAllFragment.newInstance(sentFeedBackUrl ,0);
        ViewAllFragment receivedNotesFragment = ViewAllFragment.newInstance(receivedFeedBackUrl,1);

        ViewAllViewPagerAdapter adapter = new ViewAllViewPagerAdapter(this,getSupportFragmentManager());
        // The order of addFragment fixes the tab order: RECEIVED is the first tab and SENT the
        // second.
        adapter.addFragment(receivedNotesFragment,"RECEIVED");
        adapter.addFragment(sentNotesFragment,"SENT");

        mViewPager.setAdapter(adapter);
        // The tabs are built from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);


    }

    private void setupToolbar(){
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        titleView.setText(R.string.thank_you_notes);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_vert_white_shadow_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void navigateTOLink(String link){
       // Parses the link into a Uri and hands it to BaseActivity.navigateToUri with a null first
       // argument and "product".
       super.navigateToUri(null, Uri.parse(link),"product");
    }
}
