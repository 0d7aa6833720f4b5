/*
 * Shows the signed-in user's store as a tabbed pager of four item lists: active, drafts, archived
 * and sold. onCreate binds the views, builds the Dagger component that injects the presenter, and
 * only then attaches the presenter. The screen changes later only through the StoreView methods.
 * Each list fragment is saved in the fragment manager when state is saved. setupViewPager restores
 * those fragments from a copy of the saved bundle, or creates them with the current vacation flag.
 */
package com.bradalia.profile.features.my_profile.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.BasicFragmentStatePagerAdapter;
import com.bradalia.profile.features.feed.ClosetItemsListView;
import com.bradalia.profile.features.my_profile.store.dagger.DaggerstoreComponent;
import com.bradalia.profile.features.my_profile.store.dagger.StoreViewModule;
import com.bradalia.profile.features.my_profile.store.presenters.StorePresenter;
import com.bradalia.profile.features.my_profile.store.sections.MyStoreFeedFragment2;
import com.bradalia.profile.features.my_profile.store.sections.MyStoreItemsListView;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.ToastUtils;

import javax.inject.Inject;

/**
 * Its tab setup runs when setupViewPager is called through the StoreView interface, not from
 * onCreate.
 */
public class StoreActivity extends BaseActivity implements StoreView{

    private final String TAG = "StoreActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @Inject
    StorePresenter presenter;

    private BasicFragmentStatePagerAdapter mAdapter;

    /**
     * Starts false and changes only in setVacationMode; initializeFragments passes the value in
     * effect at creation time to each new fragment.
     */
    private boolean mVacationModeOn;

    /**
     * One fragment per tab, all null until initializeFragments fills them by restoring or
     * creating; reloadActiveCloset relies on that null to skip work.
     */
    private MyStoreFeedFragment2 mActiveClosetFragment, mSoldClosetFragment,
            mArchivedClosetFragment, mDraftClosetFragment;

    private MaterialDialog mProgressDialog;

    /**
     * Kept because setupViewPager runs after onCreate and still needs the saved fragments; it
     * stays null on a fresh launch, so every tab is created new.
     */
    private Bundle savedInstance;

    /**
     * This static overload builds a launch Intent; the 'source' extra travels in the extras that
     * onCreate reads and hands to attachPresenter.
     */
    public static Intent getIntent(@NonNull Context context) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("source", "my_profile_menu");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null) {
            // Copied so the state stays available after onCreate returns.
            savedInstance = new Bundle(savedInstanceState);
        }

        setContentView(R.layout.activity_closet);
        ButterKnife.bind(this);
        setupToolbar();

        Bundle args = getIntent().getExtras();
        // Falls back to an empty bundle so attachPresenter's non-null parameter holds even when
        // the activity is started with no extras.
        if(args == null) {
            args = new Bundle();
        }

        // setupComponent must run before attachPresenter, because presenter stays null until the
        // injection done there.
        BradaliaComponent bradaliaApplicationComponent = BradaliaApp.get(this).bradaliaComponent();
        setupComponent(bradaliaApplicationComponent);
        attachPresenter(args);
    }

    private void setupComponent(BradaliaComponent component) {
        DaggerstoreComponent.builder()
                .bradaliaComponent(component)
                .profileApiModule(new ProfileApiModule())
                .storeViewModule(new StoreViewModule(this))
                .build().inject(this);
    }

    private void attachPresenter(@NonNull Bundle arguments) {
        presenter.attachView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //Save fragment states
        saveFragment(outState, SAVED_ACTIVE_CLOSET_FRAGMENT, mActiveClosetFragment);
        saveFragment(outState, SAVED_DRAFT_CLOSET_FRAGMENT, mDraftClosetFragment);
        saveFragment(outState, SAVED_REJECTED_CLOSET_FRAGMENT, mArchivedClosetFragment);
        saveFragment(outState, SAVED_SOLD_CLOSET_FRAGMENT, mSoldClosetFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // presenter is set only by setupComponent, so this guards against it never having been
        // injected.
        if(presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onFatalError() {
        // Closes the screen, with the activity's exit transition if one is set.
        supportFinishAfterTransition();
    }

    @Override
    public void showProgressDialog(String message) {
        // paused comes from BaseActivity; no dialog is built while the screen is paused.
        if(paused)
            return;

        // Dismisses any earlier dialog first, so the field never holds more than one.
        hideProgressDialog();

        // Indeterminate progress (progress(true, 0)) that the user cannot cancel.
        mProgressDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .cancelable(false)
                .content(message)
                .build();
    }

    @Override
    public void hideProgressDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared after dismissing, so calling this again does nothing.
            mProgressDialog = null;
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Makes the toolbar's up arrow act the same as the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the request coded REQUEST_CODE_EDIT (1) reloads the active
        // list; other results are ignored.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_CODE_EDIT) {
                reloadActiveCloset();
            }
        }
    }

    /**
     * Restores first, then creates whatever is still null. Example: if only the active and sold
     * fragments had been added when state was saved, drafts and archived come back null and are
     * rebuilt with the current user id and vacation flag.
     */
    private void initializeFragments(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            //Restore the fragments
            mActiveClosetFragment = restoreFragment(savedInstanceState, SAVED_ACTIVE_CLOSET_FRAGMENT);
            mDraftClosetFragment = restoreFragment(savedInstanceState, SAVED_DRAFT_CLOSET_FRAGMENT);
            mArchivedClosetFragment = restoreFragment(savedInstanceState, SAVED_REJECTED_CLOSET_FRAGMENT);
            mSoldClosetFragment = restoreFragment(savedInstanceState, SAVED_SOLD_CLOSET_FRAGMENT);
        }

        if(mActiveClosetFragment == null)
            mActiveClosetFragment = MyStoreFeedFragment2.newInstance(PreferenceHandler.getInstance().getUserId(),ClosetItemsListView.STORE_APPROVED_ITEMS,mVacationModeOn);
        if(mDraftClosetFragment == null)
            mDraftClosetFragment = MyStoreFeedFragment2.newInstance(PreferenceHandler.getInstance().getUserId(), ClosetItemsListView.STORE_DRAFT_ITEMS, mVacationModeOn);
        if(mArchivedClosetFragment == null)
            mArchivedClosetFragment = MyStoreFeedFragment2.newInstance(PreferenceHandler.getInstance().getUserId(),ClosetItemsListView.STORE_REJECTED_ITEMS,mVacationModeOn);
        if(mSoldClosetFragment == null)
            mSoldClosetFragment = MyStoreFeedFragment2.newInstance(PreferenceHandler.getInstance().getUserId(),ClosetItemsListView.STORE_SOLD_ITEMS,mVacationModeOn);
    }

    /**
     * Restores the fragment from the saved state.
     *
     * @param savedInstanceState        The state from which the fragment is to be restored
     * @param key              The key whose associated value has to be retrieved
     * @return                 The fragment which is restored
     */
    @Nullable
    private MyStoreFeedFragment2 restoreFragment(@NonNull final Bundle savedInstanceState, @NonNull final String key) {
        // Returns null when the key is absent or the stored fragment is another type, so the
        // caller creates a new one.
        Fragment fragment = getSupportFragmentManager().getFragment(savedInstanceState, key);
        if (fragment != null && fragment instanceof MyStoreFeedFragment2) {
            return (MyStoreFeedFragment2) fragment;
        }
        return null;
    }

    /**
     * Saves the state of a fragment.
     *
     * @param outState     The state to store the fragment into
     * @param key          The key used to identify the fragment
     * @param fragment     The fragment whose state is to be saved
     */
    private void saveFragment(@NonNull Bundle outState, @NonNull final String key,
                              @Nullable final Fragment fragment) {
        // Only fragments attached to the fragment manager are saved; the rest are rebuilt on
        // restore instead.
        if(fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, key, fragment);
        }
    }

    @Override
    public void setVacationMode(boolean vacationMode) {
        mVacationModeOn = vacationMode;
        // The flag is kept in this screen and also handed to elSession.
        elSession.setVacationModeOn(mVacationModeOn);

        if(mActiveClosetFragment != null) {
            mArchivedClosetFragment.setVacationModeOn(mVacationModeOn);
        }
    }

    @Override
    public void setupViewPager() {
        // Fragments are created even when the pager is missing, so reloadActiveCloset still has an
        // active fragment to work on.
        initializeFragments(savedInstance);
        if(mViewPager == null)
            return;

        mAdapter = new BasicFragmentStatePagerAdapter(getSupportFragmentManager());
        mArchivedClosetFragment.setVacationModeOn(mVacationModeOn);
        // The order of addition fixes the tab positions: 0 active, 1 drafts, 2 archived, 3 sold.
        mAdapter.addFragment(mActiveClosetFragment, "ACTIVE");
        mAdapter.addFragment(mDraftClosetFragment, "DRAFTS");
        mAdapter.addFragment(mArchivedClosetFragment, "ARCHIVED");
        mAdapter.addFragment(mSoldClosetFragment, "SOLD");

        mViewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(mViewPager);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same position with a smooth scroll.
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab scrolls its list to the top, but only if the
                // fragment implements MyStoreItemsListView.
                Fragment fragment = mAdapter.getItem(tab.getPosition());
                if(fragment != null && fragment instanceof MyStoreItemsListView) {
                    ((MyStoreItemsListView)fragment).scrollToTop(true);
                }
            }
        });
    }

    @Override
    public void reloadActiveCloset() {
        // Does nothing before setupViewPager has created the fragments.
        if(mActiveClosetFragment == null)
            return;

        // Pushes the current vacation flag before reloading, so the refreshed list reflects it.
        mActiveClosetFragment.setVacationModeOn(mVacationModeOn);
        mActiveClosetFragment.reloadData();
    }

    @Override
    public void showToast(@StringRes int errmsg) {
        // Takes a string resource id, not text, and shows it as a short toast.
        ToastUtils.showShortToast(errmsg);
    }
}
