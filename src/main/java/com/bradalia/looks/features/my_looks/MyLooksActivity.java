/*
 * Hosts two MyLookFragment pages, Draft and Published, in a tabbed ViewPager under a toolbar whose
 * navigation icon acts as back. onCreate binds the views, sets up the toolbar, reads the source
 * extra and then builds the pages, handing that source to each fragment. The create button opens
 * ChooseTemplateActivity. Activity results this activity started are passed on to the fragment on
 * the visible page.
 */
package com.bradalia.looks.features.my_looks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.home.models.HomeTab;
import com.bradalia.looks.features.choose_template.ChooseTemplateActivity;
import com.bradalia.looks.features.my_looks.adapter.MyLooksFragmentPagerAdapter;

public class MyLooksActivity extends BaseActivity implements MyLooksView {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.create_new_look_button) ImageView createNewLookButton;
    MyLooksFragmentPagerAdapter pagerAdapter;

    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_looks);

        // Binding has to come before setupToolbar and setupViewPager, which use mToolbar,
        // mViewPager and tabLayout.
        ButterKnife.bind(this);

        setupToolbar();

        Intent intent = getIntent();
        if(intent != null) {
            // Read before setupViewPager so both fragments receive it; if the extra is absent,
            // source stays null.
            source = intent.getStringExtra(MyLooksView.EXTRA_SOURCE);
        }
        setupViewPager();
    }

    /**
     * Builds the launch intent with source under EXTRA_SOURCE, the key onCreate reads back.
     */
    public static Intent getIntent(Context context, String source){
        Intent intent = new Intent(context, MyLooksActivity.class);
        intent.putExtra(MyLooksView.EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    public void setupViewPager(){
        // The two tabs differ only in the status filter of the request path: incomplete looks for
        // drafts, active looks for published. The visible labels come from addFragment, not from
        // the HomeTab titles.
        HomeTab homeTab = new HomeTab("Draft","Draft",1,"/collections/mylooks/response?status=[\"incomplete\"]","",null,null);
        HomeTab publishedTab = new HomeTab("Draft","Draft",1,"/collections/mylooks/response?status=[\"active\"]","",null,null);
        MyLookFragment draftFragment = MyLookFragment.newInstance(homeTab,source,null);
        MyLookFragment publishedFragment = MyLookFragment.newInstance(publishedTab,source,null);
        pagerAdapter = new MyLooksFragmentPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls sets the page order: index 0 is Draft and index 1 is
        // Published.
        pagerAdapter.addFragment(draftFragment,"Draft");
        pagerAdapter.addFragment(publishedFragment,"Published");
        mViewPager.setAdapter(pagerAdapter);
        // The tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    private void setupToolbar(){
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick (R.id.create_new_look_button) public void createNewLook(){
        startActivity(ChooseTemplateActivity.getIntent(this));
    }

    @Override
    public void showProgressDialog(String text) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showToast(int stringRes) {

    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started by a fragment carry its index in the upper bits and are routed by super.
        if ((requestCode & 0xffff0000) != 0) {
            // For example, a fragment request 0x00010001 has upper bits set and returns here,
            // while a request 0x0001 from this activity falls through.
            return;
        }
        // Results of requests this activity started go to the fragment on the current page; getItem
        // returns the stored instance, not a new one.
        Fragment frag = pagerAdapter.getItem(mViewPager.getCurrentItem());
        if(frag != null){
            frag.onActivityResult(requestCode,resultCode,data);
        }
    }
}
