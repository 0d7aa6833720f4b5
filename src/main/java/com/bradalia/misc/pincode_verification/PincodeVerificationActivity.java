/*
 * Screen where the user enters a pin code, sees the shipping methods the presenter returns for it,
 * and submits one. onCreate injects dependencies, binds views, wires the toolbar, list adapter and
 * pin-code input, then attaches the presenter with the injected location provider and preferences.
 * A pin typed into PinCodeLayout goes to the presenter, which answers through the
 * PincodeVerificationView methods: setShipmentMethod, showErrorLayout, setPinCode and goBack. The
 * adapter's selection callback stores the chosen id, method and position in fields that the verify
 * button reads later. A "Direct Shipment" choice must pass a confirmation dialog before it is
 * submitted.
 */
package com.bradalia.misc.pincode_verification;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.button.MaterialButton;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.misc.pincode_verification.api.PinCodeApiModule;
import com.bradalia.misc.pincode_verification.dagger.DaggerPincodeVerificationComponent;
import com.bradalia.misc.pincode_verification.dagger.PincodeVerificationModule;
import com.bradalia.misc.pincode_verification.model.ShipmentMethodItem;
import com.bradalia.misc.pincode_verification.presenter.PincodeVerificationPresenter;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.utils.AppBarStateChangeListener;

import java.util.List;

import javax.inject.Inject;

public class PincodeVerificationActivity extends BaseActivity implements PincodeVerificationView{
    /**
     * Set by setupComponent; they are null until injection runs, so onCreate injects before
     * anything uses them.
     */
    @Inject PincodeVerificationPresenter presenter;
    @Inject GeoLocationProvider geoLocationProvider;
    @Inject GeoLocationPreferences geoLocationPreferences;

    /**
     * Bound by ButterKnife.bind in onCreate, which must run after setContentView; every view field
     * is null before then.
     */
    @BindView(R.id.appbar)AppBarLayout appBarLayout;
    @BindView(R.id.pinCode_layout)PinCodeLayout pinCodeLayout;
    @BindView(R.id.change_pin_code)TextView changePinCodeText;
    @BindView(R.id.shipping_option_text)TextView shippingOptionText;
    @BindView(R.id.shipment_recycler_view)RecyclerView shipmentMethodRecyclerVIew;
    @BindView(R.id.progressbar)ProgressBar progressbar;
    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.profile_imageview)FloatingActionButton profileImageview;
    @BindView(R.id.verfiy_button)MaterialButton verifyButton;
    @BindView(R.id.collapsing_toolbar)CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.error_layout)LinearLayout errorLayout;
    @BindView(R.id.error_scroll_layout)NestedScrollView errorScrollLayout;

    /**
     * Created in setUpAdapter; the dialog's negative button and setShipmentMethod both rely on it
     * being non-null.
     */
    private ShipmentMethodAdapter mAdapter;

    /**
     * Last selection reported by the adapter callback; later selections overwrite earlier ones.
     * These stay null (position 0) until the adapter reports a selection.
     */
    private String shipmentID;
    private String pickUpMethod;
    private int position;

    /**
     * Puts the back arrow icon back on the toolbar each time the app bar finishes collapsing.
     */
    private AppBarStateChangeListener appBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.COLLAPSED) {
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_shadow_24dp);
            }
            else if (state == State.EXPANDED) {
            }
        }
    };



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: injection first so presenter exists, layout before binding so the ids
        // resolve, and attachView last so the presenter sees fully set-up views.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        setContentView(R.layout.activity_pincode_verificaton);
        ButterKnife.bind(this);
        setupToolbar();
        setUpAdapter();
        setUpPinCodeLayout();

        presenter.attachView(geoLocationProvider, geoLocationPreferences);
    }

    private void setUpPinCodeLayout(){
        // PinCodeLayout calls onPinCodeEntered when the user completes a pin.
        pinCodeLayout.setCallBack(new PinCodeLayout.PinCodeCallBack() {
            @Override
            public void hideProgressBar(boolean isVisible) {
            }

            @Override
            public void onPinCodeEntered(String pinCode) {
                // The pin is handed to the presenter before getShippingMethod, so the lookup runs
                // with the value just entered.
                presenter.setPinCode(pinCode);
                presenter.getShippingMethod();
            }
        });
    }

    @OnClick(R.id.verfiy_button)
    public void onSubmitClick(View view){
        // isNullOrEmpty runs first so equals is never called on null. A "Direct Shipment" choice
        // opens the confirmation dialog; any other method, including no selection at all
        // (shipmentID null), goes straight to the presenter.
        if (!StringUtils.isNullOrEmpty(pickUpMethod) && pickUpMethod.equals("Direct Shipment"))
        showStoreConfirmationDialog(position);
        else{
            presenter.onShipmentSelected(shipmentID);}

    }

    @OnClick(R.id.change_pin_code)
    public void resetPinCode(View view){
        // An empty string clears the entered pin so the user can type a new one.
        pinCodeLayout.setData("");
    }

    /**
     * The toolbar becomes the support action bar so the home-as-up flags apply to it; a null
     * action bar skips those flags.
     */
    private void setupToolbar(){
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_shadow_24dp);
        collapsingToolbar.setTitle(getString(R.string.toolbar_pincode_service));

        // The navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUpAdapter(){
        // The error container starts hidden; showErrorLayout decides later whether to show it.
        errorScrollLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        shipmentMethodRecyclerVIew.setLayoutManager(layoutManager);
        mAdapter = new ShipmentMethodAdapter();
        // Stable ids let RecyclerView keep row identity across notifyDataSetChanged.
        mAdapter.setHasStableIds(true);
        shipmentMethodRecyclerVIew.setAdapter(mAdapter);

        // The callback records the selection here and submits nothing itself; submitting waits for
        // the verify button.
        mAdapter.setCallBack(new ShipmentMethodAdapter.ShippingSelectionCallBack() {
            @Override
            public void onShippingSelection(@NonNull String id, String method,int itemPosition) {
                shipmentID = id;
                pickUpMethod = method;
                position = itemPosition;
            }

            @Override
            public void showTnCs(String url) {
                // Opens the terms URL through the base activity's navigateToUri.
                navigateToUri(null, Uri.parse(url), "edit_profile");
            }
        });
    }

    /**
     * The module receives this activity, which is how the presenter gets its
     * PincodeVerificationView.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerPincodeVerificationComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .pinCodeApiModule(new PinCodeApiModule())
                .pincodeVerificationModule(new PincodeVerificationModule(PincodeVerificationActivity.this))
                .geoLocationModule(new GeoLocationModule())
                .build().inject(this);
    }

    @Override
    public void showError(int resource) {
        // Shows a short toast built from the given string resource.
        ToastUtils.showShortToast(resource);
    }

    @Override
    public void setPinCode(String pinCode) {
        pinCodeLayout.setData(pinCode);
    }

    @Override
    public void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setShipmentMethod(List<ShipmentMethodItem> list) {
        // A null or empty list shows the error layout. One item is pre-selected before display;
        // three items are shown with none pre-selected.
        if (list != null && list.size() > 0) {
            showErrorLayout(false);
            /* a single available option is selected by default */
            if(list.size() == 1) {
                ShipmentMethodItem item = list.get(0);
                // The flag is set on the item before setData, so the adapter shows it selected on
                // first bind. The selection callback is not called here, so shipmentID is not set
                // by this step.
                item.setSelected(true);
            }
            mAdapter.setData(list);
            // Full refresh, because the whole list is replaced.
            mAdapter.notifyDataSetChanged();
        } else {
            showErrorLayout(true);
        }

    }

    @Override
    public void showErrorLayout(boolean show) {
        // show=true hides the list, verify button and shipping label, shows both error containers,
        // and relabels the change-pin text as a prompt to enter a pin. show=false does the
        // reverse.
        shipmentMethodRecyclerVIew.setVisibility(show ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        verifyButton.setVisibility(show ? View.GONE : View.VISIBLE);
        errorScrollLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        shippingOptionText.setVisibility(show ? View.GONE : View.VISIBLE);
        changePinCodeText.setText(show ? R.string.enter_your_pincode :
                                    R.string.not_your_pincode);
    }

    @Override
    public void showProgressBar(String message, boolean isVisible) {

    }

    @Override
    public void goBack() {
        // RESULT_OK goes to the caller before finishing; supportFinishAfterTransition runs any
        // shared-element exit transition.
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added here and in onResume, removed in onPause and onStop, so the listener is detached
        // whenever the screen is not in the foreground.
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(appBarStateChangeListener);

    }

    @Override
    public void onStop() {
        super.onStop();
        appBarLayout.removeOnOffsetChangedListener(appBarStateChangeListener);

    }

    /**
     * setCancelable(false) forces the user to press one of the two buttons rather than dismiss the
     * dialog.
     */
    private void showStoreConfirmationDialog(final int itemPosition) {
        MaterialDialog mDialog = new MaterialDialog.Builder(getContext())
                                .title(R.string.store_setup_dialog_title)
                                .content(R.string.store_setup_dialog_content)
                                .positiveText(R.string.store_dialog_positive_text)
                                .negativeText(R.string.no)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // Reads shipmentID when the button is clicked, not when
                                        // the dialog was built.
                                        presenter.onShipmentSelected(shipmentID);                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // Declining hands the adapter the position captured when
                                        // the dialog opened.
                                        mAdapter.reloadList(itemPosition);
                                    }
                                })
                                .build();
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself; the dialog builder and the presenter use it as their
        // Context.
        return this;
    }
}
