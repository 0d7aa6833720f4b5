/*
 * Runs the wallet screen: two balance labels, a cash-out action, a referral action and three
 * tabbed WalletSectionFragment lists. onCreate binds the views, builds the Dagger component that
 * injects the presenter, and then attaches the presenter. The WalletView methods are how the
 * presenter drives this screen. setupViewPager must run before any balance can appear, because it
 * creates the fragments and installs the balance callback on the All section. Fragments and loaded
 * balances are written to the saved state, and setupViewPager reads them back after the activity
 * is recreated.
 */
package com.bradalia.wallet.features.wallet_page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.BasicFragmentStatePagerAdapter;
import com.bradalia.base.utils.SnackbarUtils;
import com.bradalia.findfriends.features.find.FindFriendsActivity;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.wallet.features.cash_out.CashOutActivity;
import com.bradalia.wallet.features.wallet_page.dagger.DaggerWalletComponent;
import com.bradalia.wallet.features.wallet_page.dagger.WalletViewModule;
import com.bradalia.wallet.features.wallet_page.presenters.WalletPresenter;
import com.bradalia.wallet.features.wallet_page.section.WalletSectionFragment;
import com.bradalia.wallet.features.wallet_page.section.WalletSectionView;
import com.bradalia.wallet.models.api.dagger.WalletApiModule;

import javax.inject.Inject;

public class WalletActivity extends BaseActivity implements  WalletView{

    @Inject
    WalletPresenter presenter;

    @BindView(R.id.root)
    ViewGroup root;

    @BindView(R.id.content_layout)
    ViewGroup contentLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.promo_balance_view)
    TextView promoBalanceView;

    @BindView(R.id.cashout_balance_view)
    TextView cashoutBalanceView;

    @BindView(R.id.cashout_request_view)
    TextView walletRequestView;

    @BindView(R.id.referral_view)
    TextView referralView;

    @BindView(R.id.progressbar)
    CustomProgressBar progressBar;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    private BasicFragmentStatePagerAdapter fragmentStatePagerAdapter;

    /**
     * Request code for the cash-out launch; onActivityResult compares against it to recognise
     * results coming from CashOutActivity.
     */
    private final int ACTIVITY_CASH_OUT = 12;
    private WalletSectionFragment allWalletSectionFragment;
    private WalletSectionFragment paidWalletSectionFragment;
    private WalletSectionFragment receivedWalletSectionFragment;
    /**
     * Copy of the saved state kept from onCreate until setupViewPager restores fragments and
     * balances from it; it stays null on a fresh start.
     */
    private Bundle savedInstance;

    /**
     * These hold the last values passed to setBalance. balanceLoaded decides whether
     * onSaveInstanceState writes them, so a save made before any balance arrives, or after
     * showError, writes no balance keys.
     */
    private int promoBalance, cashoutBalance, cashOutLimit;
    private boolean balanceLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The state is copied because restoring happens later, in setupViewPager, not during
            // onCreate.
            savedInstance = new Bundle(savedInstanceState);
        }
        setContentView(R.layout.activity_wallet_2);
        ButterKnife.bind(this);
        setupToolbar();
        // Injection must finish before attachView, since presenter stays null until inject runs.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        presenter.attachView();

        walletRequestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onCashoutClicked();
                }
            }
        });

        referralView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // A logged-out user is sent to the forced login and never reaches the referral
                    // screen from this click.
                    if (!presenter.checkIfUserLoggedIn()) {
                        navigateToForcedLogin(17);
                        return;
                    }

                    navigateToShareReferralView();
                }
            }
        });
    }

    private void navigateToShareReferralView() {
        Intent intent = FindFriendsActivity.getIntent(this, null);
        startActivity(intent);
    }

    private void setupComponent(BradaliaComponent component) {
        // Builds the wallet component from the app-wide component, a view module holding this
        // activity, and the wallet API module, then fills this activity's @Inject fields.
        DaggerWalletComponent.builder()
                .bradaliaComponent(component)
                .walletViewModule(new WalletViewModule(this))
                .walletApiModule(new WalletApiModule())
                .build()
                .inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the cash-out request reloads the sections. Any section that has
        // not been created yet is skipped, and cancelled results or other request codes change
        // nothing.
        if (requestCode == ACTIVITY_CASH_OUT) {
            if (resultCode == Activity.RESULT_OK) {
                if (allWalletSectionFragment != null) {
                    allWalletSectionFragment.reloadData();
                }

                if (paidWalletSectionFragment != null) {
                    paidWalletSectionFragment.reloadData();
                }

                if (receivedWalletSectionFragment != null) {
                    receivedWalletSectionFragment.reloadData();
                }
            }
        }
    }

    @Override
    public void onFatalError() {
        // Closes the screen, letting any shared-element exit transition play first.
        supportFinishAfterTransition();
    }

    @Override
    public void showLoadingProgress(boolean show) {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
    }

    private void showRefreshingProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void hideContent() {
        contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(int errMsgResId) {
        // Hides the spinner and the content, and clears balanceLoaded so a later save does not
        // write balances the screen no longer shows.
        showRefreshingProgress(false);
        showLoadingProgress(false);
        hideContent();
        balanceLoaded = false;
        showSnackbar(errMsgResId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Fragments are stored under the same keys that restoreFragment later reads in
        // initializeFragments.
        saveFragment(outState, SAVED_ALL_WALLET_ORDER_FRAGMENT, allWalletSectionFragment);
        saveFragment(outState, SAVED_PAID_WALLET_ORDER_FRAGMENT, paidWalletSectionFragment);
        saveFragment(outState, SAVED_RECEIVED_WALLET_ORDER_FRAGMENT, receivedWalletSectionFragment);
        if (balanceLoaded) {
            outState.putInt(SAVED_PROMO_BALANCE, promoBalance);
            outState.putInt(SAVED_CASH_OUT_BALANCE, cashoutBalance);
            outState.putInt(SAVED_CASHOUT_LIMIT, cashOutLimit);
        }
    }

    private void saveFragment(@NonNull Bundle outState, @NonNull String key, @Nullable Fragment fragment) {
        // putFragment needs a fragment attached to this manager. Null or detached fragments are
        // skipped, and the restore side then creates fresh ones.
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, key, fragment);
        }
    }

    @Override
    public void showSnackbar(int resId) {
        SnackbarUtils.buildShortSnackbar(root, resId);
    }

    @Override
    public void showToast(@NonNull CharSequence message) {
        ToastUtils.showShortToast(message);
    }

    void setupToolbar() {
        toolbar.setTitle(R.string.bradalia_credits);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The up arrow acts like the back button rather than opening a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void navigateToCashout(int balance) {
        Intent amountIntent = new Intent(this, CashOutActivity.class);
        // The cash-out balance travels in the "amount" extra, and the result returns to
        // onActivityResult under ACTIVITY_CASH_OUT.
        amountIntent.putExtra("amount", balance);
        startActivityForResult(amountIntent, ACTIVITY_CASH_OUT);
    }

    @Override
    public void setupViewPager() {
        // The spinner stays visible until setBalance runs. That happens either at once from
        // restored state inside initializeFragments, or later when the All section reports its
        // balance.
        showLoadingProgress(true);
        initializeFragments(savedInstance);
        // Tab order is fixed as 0 All, 1 Paid, 2 Received. Both listeners below map positions back
        // to fragments through getItem.
        fragmentStatePagerAdapter = new BasicFragmentStatePagerAdapter(getSupportFragmentManager());
        fragmentStatePagerAdapter.addFragment(allWalletSectionFragment, "All");
        fragmentStatePagerAdapter.addFragment(paidWalletSectionFragment, "Paid");
        fragmentStatePagerAdapter.addFragment(receivedWalletSectionFragment, "Received");
        viewPager.setAdapter(fragmentStatePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is bounds-checked before getItem. When the newly selected section
                // has no entries, the app bar is expanded so the header is not left collapsed
                // above an empty list.
                if (fragmentStatePagerAdapter.getCount() > position) {
                    Fragment fragment = fragmentStatePagerAdapter.getItem(position);
                    if (fragment instanceof WalletSectionView) {
                        if (((WalletSectionView)fragment).isEmpty()) {
                            expandAppbar();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                 // Switches pages with the smooth-scroll animation.
                 viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected tab scrolls that section back to its top with
                // animation.
                Fragment fragment = fragmentStatePagerAdapter.getItem(tab.getPosition());
                if (fragment != null && fragment instanceof WalletSectionView) {
                    ((WalletSectionView)fragment).scrollToTop(true);
                }
            }
        });
    }

    private void expandAppbar() {
        appBarLayout.setExpanded(true, true);
    }

    @Override
    public void navigateToUri(@NonNull Uri uri) {
        // Delegates to the three-argument navigateToUri of the base class, passing null first and
        // the label "wallet".
        navigateToUri(null, uri, "wallet");
    }

    private void initializeFragments(Bundle savedInstanceState) {
        // Fragments saved in onSaveInstanceState are recovered first. Balances are applied only
        // when the cash-out key is present, and saving writes that key together with the other
        // two.
        if (savedInstanceState != null) {
            allWalletSectionFragment = restoreFragment(savedInstanceState, SAVED_ALL_WALLET_ORDER_FRAGMENT);
            paidWalletSectionFragment = restoreFragment(savedInstanceState , SAVED_PAID_WALLET_ORDER_FRAGMENT);
            receivedWalletSectionFragment = restoreFragment(savedInstanceState, SAVED_RECEIVED_WALLET_ORDER_FRAGMENT);
            if (savedInstanceState.containsKey(SAVED_CASH_OUT_BALANCE)) {
                setBalance(savedInstanceState.getInt(SAVED_CASH_OUT_BALANCE), savedInstanceState.getInt(SAVED_PROMO_BALANCE),
                        savedInstanceState.getInt(SAVED_CASHOUT_LIMIT));
            }
        }

        // Any section that was not restored is created new. Each section gets a different pair of
        // flags: All gets true,true; Paid gets true,false; Received gets false,true.
        if (allWalletSectionFragment == null) {
            allWalletSectionFragment = WalletSectionFragment.newInstance(true ,true);
        }

        if (paidWalletSectionFragment == null) {
            paidWalletSectionFragment = WalletSectionFragment.newInstance(true, false);
        }

        if (receivedWalletSectionFragment == null) {
            receivedWalletSectionFragment = WalletSectionFragment.newInstance(false, true);
        }

        // The callback is set on new and restored instances alike, so it always points at this
        // activity. Only the All section reports balances.
        allWalletSectionFragment.setBalanceCallback(new WalletSectionFragment.BalanceCallback() {
            @Override
            public void onBalanceAvailable(int total, int promo, int cashOut, int cashOutLimit) {
                // Reorders the callback's arguments to match setBalance(cashOut, promo,
                // cashOutLimit).
                setBalance(cashOut, promo, cashOutLimit);
            }
        });
    }

    /**
     * Stores the three values for saving, shows them, passes the cash-out figures to the
     * presenter, and reveals content that showError may have hidden. For example, promo 50 and
     * cashOut 120 display "₹  50" and "₹  120".
     */
    private void setBalance(int cashOut, int promo, int cashOutLimit) {
        showLoadingProgress(false);

        this.balanceLoaded = true;
        this.cashoutBalance = cashOut;
        this.promoBalance = promo;
        this.cashOutLimit = cashOutLimit;
        promoBalanceView.setText("₹  " + promo);
        cashoutBalanceView.setText("₹  " + cashOut);
        presenter.setCashOutBalance(cashOut);
        presenter.setCashOutBalanceLimit(cashOutLimit);
        contentLayout.setVisibility(View.VISIBLE);
    }

    private WalletSectionFragment restoreFragment(Bundle savedInstanceState, String key) {
        // Returns null when the key is absent or holds another fragment type, which leaves
        // initializeFragments to create a fresh section.
        Fragment fragment = getSupportFragmentManager().getFragment(savedInstanceState, key);
        if (fragment != null && fragment instanceof WalletSectionFragment) {
            return ((WalletSectionFragment) fragment);
        }

        return null;
    }
}
