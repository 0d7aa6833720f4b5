/*
 * Fragment showing one wallet transaction list on top of the pagination base fragment. It builds a
 * Dagger component to inject its presenter, passes the paid and received flags from its arguments
 * to that presenter, and supplies the adapter and layout manager. Balances from each load go to a
 * BalanceCallback. Row taps open the row's URL through the activity when that activity is a
 * WalletView.
 */
package com.bradalia.wallet.features.wallet_page.section;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.wallet.features.wallet_page.WalletView;
import com.bradalia.wallet.features.wallet_page.dagger.DaggerWalletSectionComponent;
import com.bradalia.wallet.features.wallet_page.dagger.WalletSectionViewModule;
import com.bradalia.wallet.features.wallet_page.presenters.WalletSectionPresenter;
import com.bradalia.wallet.models.WalletFeed2;
import com.bradalia.wallet.models.api.dagger.WalletApiModule;

import javax.inject.Inject;

public class WalletSectionFragment extends PaginationBaseFragment<WalletFeed2> implements WalletSectionView {

    @Inject WalletSectionPresenter presenter;
    private WallerTransactionAdapter mAdapter;
    private MaterialDialog progressDialog;
    private BalanceCallback balanceCallback;
    private ImageProvider imageProvider;

    @Override
    protected int getLayoutResId() {
        return R.layout.wallet_fragment_pagination_layout;
    }

    @Override
    protected PaginationBasePresenter2 createPresenter() {

        // Without an activity there is no app component, so no presenter is built and null is
        // returned.
        if (getActivity() == null) return null;

        BradaliaComponent component = ((BradaliaApp) getActivity().getApplication()).bradaliaComponent();
        // Injection must finish before the return, since only injection sets presenter.
        setupComponent(component);

        return presenter;
    }

    @Override
    protected void initComponents() {
        Bundle arguments = getArguments();
        // These keys match IS_PAID and IS_RECEIVED used by newInstance, and an absent key reads as
        // false. Arguments must exist, so create the fragment through newInstance.
        boolean isPaid = arguments.getBoolean("paid");
        boolean isReceived = arguments.getBoolean("received");
        presenter.attachView(isPaid, isReceived);
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // The Glide provider is tied to this fragment.
        imageProvider = new GlideImageProvider(this);
        mAdapter = new WallerTransactionAdapter(getActivity(), imageProvider);
        mAdapter.setCallback(new WallerTransactionAdapter.CallBack() {
            @Override
            public void onItemClicked(int position, String url) {
                // Taps are ignored unless the hosting activity implements WalletView.
                if (getActivity() instanceof WalletView){
                    ((WalletView)getActivity()).navigateToUri(Uri.parse(url));
                }
            }
        });
        return mAdapter;
    }

    private void setupComponent(BradaliaComponent component) {
        DaggerWalletSectionComponent.builder()
                .bradaliaComponent(component)
                .walletApiModule(new WalletApiModule())
                .walletSectionViewModule(new WalletSectionViewModule(this))
                .build()
                .inject(this);
    }
    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public static WalletSectionFragment newInstance(boolean isPaid, boolean isReceived) {
        Bundle bundle = new Bundle();
        // Only true flags are stored; initComponents reads a missing key as false.
        if(isPaid){
            bundle.putBoolean(WalletSectionView.IS_PAID,true);
        }

        if(isReceived){
            bundle.putBoolean(WalletSectionView.IS_RECEIVED,true);
        }

        WalletSectionFragment fragment = new WalletSectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showProgressDialog(CharSequence title, CharSequence content) {
        if (getActivity() == null) {
            return;
        }

        // Indeterminate and not cancelable, so it stays up until hideProgressDialog dismisses it.
        progressDialog = new MaterialDialog.Builder(getActivity())
                .title(title)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .build();

        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so a later hide does nothing until a new dialog is shown.
            progressDialog = null;
        }
    }

    @Override
    public void setUpData(int walletBalance, int promoBalance,
                          int nonPromoBalance, int cashOutBalance) {
        // Balances are dropped when no callback has been set.
        if(balanceCallback!=null){
            balanceCallback.onBalanceAvailable(walletBalance,promoBalance,nonPromoBalance,cashOutBalance);
        }
    }

    @Override
    public boolean isEmpty() {
        // Reports empty while the presenter has not been injected yet.
        return presenter == null || presenter.isEmpty();
    }

    @Override
    protected void showEmpty() {
        showError(R.string.empty_wallet_feed_content,false);
    }

    public void setBalanceCallback(BalanceCallback balanceCallback) {
        this.balanceCallback = balanceCallback;
    }

    /**
     * Implemented by the host to receive balances after every load, in wallet, promo, non-promo,
     * cash-out order.
     */
    public interface BalanceCallback{
        void onBalanceAvailable(int walletBalance, int promoBalance,
                                int nonPromoBalance, int cashOutBalance);
    }

}
