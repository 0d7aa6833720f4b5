/*
 * Shows a pager of look templates and asks the presenter to create an empty look from the template
 * on screen. The user moves between templates by swiping, with arrows, and with dot indicators.
 * onCreate binds the views, sets up the toolbar, injects the presenter and then asks it for
 * templates. The presenter answers through the ChooseTemplateView methods: setData builds the
 * pager adapter, showData or showRetry switch which views are visible, and navigateToEditLook
 * opens the editor and closes this screen. The arrow and dot logic reads mViewPagerAdapter, which
 * is only created in setData.
 */
package com.bradalia.looks.features.choose_template;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.looks.features.choose_template.adapters.ViewPagerAdapter;
import com.bradalia.looks.features.choose_template.dagger.ChooseTemplateModule;
import com.bradalia.looks.features.choose_template.dagger.DaggerChooseTemplateComponent;
import com.bradalia.looks.features.choose_template.presenters.ChooseTemplatePresenter;
import com.bradalia.looks.features.edit_look.EditLookActivity;
import com.bradalia.looks.models.Template;
import com.bradalia.looks.models.api.dagger.LooksApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import java.util.ArrayList;

import javax.inject.Inject;

public class ChooseTemplateActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        ChooseTemplateView, ViewPagerAdapter.ItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.text)
    TextView textView;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.layout_dots)
    LinearLayout mDotsLayout;

    @BindView(R.id.left_arrow)
    ImageView leftArrow;

    @BindView(R.id.right_arrow)
    ImageView rightArrow;

    @BindView(R.id.next_button)
    Button nextButton;

    @BindView(R.id.retry_container)
    LinearLayout retryContainer;

    ProgressDialog progressDialog;

    @Inject
    ChooseTemplatePresenter presenter;

    private TextView[] dots;
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_template);
        ButterKnife.bind(this);

        setupToolbar();
        // Injection must come before the next line, because presenter stays null until inject
        // runs.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        presenter.getTemplates();
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // Builds this screen's Dagger graph on top of the app-wide component, passing this
        // activity into ChooseTemplateModule; inject then fills the @Inject presenter field.
        DaggerChooseTemplateComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .chooseTemplateModule(new ChooseTemplateModule(this))
                .profileApiModule(new ProfileApiModule())
                .looksApiModule(new LooksApiModule())
                .build()
                .inject(this);
    }

    /**
     * Callers open this screen with this intent, which carries no extras.
     */
    public static Intent getIntent(@NonNull Context context){
        return new Intent(context, ChooseTemplateActivity.class);
    }

    private void setupToolbar(){
        mToolbar.setTitle(getString(R.string.create_new_look));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar's up arrow runs the same back handling as the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // All dots are redrawn each time a page is selected, so only the new page's dot is bright.
        addBottomDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Gives an index relative to the shown page: 0 is the current template, -1 the one before and
     * 1 the one after; on page 2, getItem(1) is 3.
     */
    private int getItem(int i) {
        return mViewPager.getCurrentItem() + i;
    }

    @OnClick(R.id.next_button)
    public void onNextClicked(){
        // The current pager position is passed as the template index.
        presenter.createEmptyLook(getItem(0));
    }

    @OnClick(R.id.left_arrow)
    public void onLeftClicked(){
        int prev = getItem(-1);
        // On the first page prev is -1, so the tap does nothing.
        if (prev >= 0) {
            mViewPager.setCurrentItem(prev);
        }
    }

    @OnClick(R.id.right_arrow)
    public void onRightClicked(){
        int next = getItem(1);
        // With 4 templates, next is 4 on page 3, so the tap is ignored on the last page.
        if (next < mViewPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(next);
        }
    }

    @OnClick(R.id.retry_container)
    public void retryClicked(){
        presenter.getTemplates();
    }

    private void addBottomDots(int currentPage) {
        // Each call builds a fresh array and fresh TextViews instead of recoloring the old ones.
        dots = new TextView[mViewPagerAdapter.getCount()];

        // Both colors are white; an alpha of 222 out of 255 gives the active dot about 87%
        // opacity, and 138 gives the others about 54%.
        int colorsActive = Color.argb(222, 255, 255, 255);
        int colorsInactive = Color.argb(138, 255, 255, 255);

        mDotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive);
            mDotsLayout.addView(dots[i]);
        }

        // With no templates there is no dot, and this guard keeps dots[currentPage] from throwing;
        // otherwise currentPage must be below the template count.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive);
    }

    //interface section
    @Override
    public void showProgressDialog(String message) {
        // The dialog is created once and then reused; later calls only replace the message, and
        // show is skipped while it is already visible.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
        }

        // The dialog is not cancelable, so the back key cannot dismiss it; in this class only
        // hideProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);

        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void navigateToEditLook(String lookId, boolean isAllTemplateLoaded) {
        startActivity(EditLookActivity.getIntent(this, lookId, isAllTemplateLoaded));
        // finish removes this screen, so pressing back from the editor does not return here.
        finish();
    }

    @Override
    public void setData(ArrayList<Template> templateList) {
        populateViewPager(templateList);
    }

    @Override
    public void showRetry() {
        // The retry state hides every template control; showData restores the same seven views.
        retryContainer.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mDotsLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
    }

    @Override
    public void showData() {
        retryContainer.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        mDotsLayout.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
    }

    private void populateViewPager(ArrayList<Template> templateList){
        // A new adapter replaces any earlier one, so data that arrives again after a retry
        // rebuilds the pager from scratch.
        mViewPagerAdapter = new ViewPagerAdapter(this, templateList);
        mViewPagerAdapter.setItemClickListener(this);
        mViewPager.setAdapter(mViewPagerAdapter);
        // The dots start with page 0 highlighted to match the first page the new adapter shows.
        addBottomDots(0);
        // The listener is attached after the initial dots are drawn, so onPageSelected handles
        // only later page changes.
        mViewPager.setOnPageChangeListener(this);
        // The page margin is in pixels, so the visible gap gets smaller on denser screens.
        mViewPager.setPageMargin(64);
    }

    @Override
    public void onItemClick() {
        // Tapping a template page does the same thing as the next button.
        presenter.createEmptyLook(getItem(0));
    }
}
