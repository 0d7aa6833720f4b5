/*
 * Shows the posts passed in for ship-back, lets the user change or add a pickup address, and sends
 * the request from a button. onCreate binds the views, builds the list adapter, injects the
 * presenter through a Dagger component, hands it the post ids from the launch extras and asks it
 * to load. After that, the presenter drives the screen through the RequestShipBackView callbacks,
 * such as setContent, showLoadingProgress and gotoHome. Address changes open the select or add
 * address screens with startActivityForResult. Their results come back through onActivityResult,
 * which gives the returned address to the presenter.
 */
package com.bradalia.sbs.feature;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.address.features.add.AddAddressActivity;
import com.bradalia.address.features.select.SelectAddressActivity;
import com.bradalia.address.models.AddressItem;
import com.bradalia.base.BaseActivity;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.sbs.ShipBackRequestActivity;
import com.bradalia.sbs.api.SBSApiModule;
import com.bradalia.sbs.feature.dagger.DaggerRequestShipBackComponent;
import com.bradalia.sbs.feature.dagger.RequestShipBackModule;
import com.bradalia.sbs.feature.model.RequestShipBackFeed;
import com.bradalia.sbs.feature.presenter.RequestShipBackPresenter;
import com.bradalia.utils.DialogUtils;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class RequestShipBackActivity extends BaseActivity implements RequestShipBackView {

    private String TAG = RequestShipBackActivity.class.getSimpleName();

    /**
     * Each bound view is filled by ButterKnife.bind in onCreate, so any use before that call sees
     * null.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content_recyclerview)
    RecyclerView contentRecyclerView;
    @BindView(R.id.ship_back_button)
    Button shipBackButton;
    @BindView(R.id.loading_progressbar)
    ProgressBar loadingProgressBar;
    @BindView(R.id.error_layout)
    FrameLayout errorLayout;
    @BindView(R.id.error_textview)
    TextView errorTextView;

    /**
     * Set when setupComponent runs inject; it is package-visible so the injector in this package
     * can assign it, and it stays null until then.
     */
    @Inject
    RequestShipBackPresenter presenter;
    private RequestShipBackAdapter mAdapter;

    private Snackbar mSnackbar;
    private MaterialDialog mProgressDialog;
    private Handler handler;
    private static boolean ratingDialogShown = false;
    FragmentManager fragmentManager = getFragmentManager();

    private boolean stateSaved = false;


    /**
     * Builds the launch intent; the post id list is effectively required, because attachPresenter
     * closes the screen when it is missing or empty.
     */
    public static Intent getIntent(Context context, ArrayList<String> postIdList, String source) {
        Intent intent = new Intent(context, RequestShipBackActivity.class);
        Bundle extrasBundle = getExtrasBundle(postIdList, source);
        intent.putExtras(extrasBundle);

        return intent;
    }

    /**
     * Stores the ids under "post_id", the same key attachPresenter reads back, then lets Sources
     * add its own entry to the bundle.
     */
    private static Bundle getExtrasBundle(@NonNull ArrayList<String> postIdList, String source) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("post_id", postIdList);

        return Sources.putSource(bundle, "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_request_ship_back);
        ButterKnife.bind(this);


        // The adapter and button listener are set up before injection; they only reach the
        // presenter when tapped, by which time injection has run.
        setupToolbar();
        setUpAdapter();


        shipBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSBSRequested();
            }
        });

        // Order matters here: injection fills presenter, attachPresenter gives it the post ids,
        // and only then is the first load requested, with the arguments false and null.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        attachPresenter();
        presenter.loadData(false, null);

        handler = new Handler();

    }

    private void setUpAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contentRecyclerView.setLayoutManager(linearLayoutManager);

        // Adapter taps are routed here: address actions go to the address screens, the
        // older-requests link to the request list, and post taps to the product page.
        mAdapter = new RequestShipBackAdapter(this);
        mAdapter.setImageProvider(new GlideImageProvider(this));
        mAdapter.setCallback(new RequestShipBackAdapter.Callback() {
            @Override
            public void onChangeAddressClicked() {
                navigateToSelectAddress();
            }

            @Override
            public void onAddAddressClicked() {
                navigateToAddAddress();
            }

            @Override
            public void onOlderSBsRequestClicked() {
                navigateTOShipBackRequestActivity();
            }

            @Override
            public void onPostItemClicked(ImageView imageView, String id) {
                // Opens the tapped post's product page by id; the passed image view is not used.
                Intent intent = ProductActivity2.getIntent(RequestShipBackActivity.this, id, null, "");

                startActivity(intent);
            }
        });

        // Stable ids let RecyclerView keep item views across setData calls, which needs the
        // adapter to report a distinct id per item.
        mAdapter.setHasStableIds(true);
        contentRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Needs a non-empty user id from the presenter; without one, or before injection, the screen
     * is closed through onFatalError instead of opening the request list.
     */
    private void navigateTOShipBackRequestActivity() {
        String userId = null;
        if (presenter != null) {
            userId = presenter.getUserId();
        }


        if (StringUtils.isNullOrEmpty(userId)) {
            onFatalError();
            return;
        }

        Intent intent = ShipBackRequestActivity.getIntent(RequestShipBackActivity.this, userId, "");
        ActivityCompat.startActivity(this, intent, null);
    }

    private void navigateToSelectAddress() {
        // The outcome, including RESULT_NO_ADDRESS, is handled in onActivityResult under
        // REQUEST_CODE_SELECT_ADDRESS.
        Intent intent = SelectAddressActivity.getIntent(this, "schedule_pickup", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
    }


    private void navigateToAddAddress() {
        Intent intent = AddAddressActivity.getAddAddressIntent(this, "schedule_pickup");
        // The outcome comes back under REQUEST_CODE_ADD_ADDRESS, where only RESULT_OK with data or
        // RESULT_CANCELED is acted on.
        startActivityForResult(intent, REQUEST_CODE_ADD_ADDRESS);
    }

    /**
     * Reads the ids written by getExtrasBundle; missing extras or an empty list close the screen
     * before the presenter is attached.
     */
    private void attachPresenter() {
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            onFatalError();
            return;
        }

        ArrayList<String> postIdList = bundle.getStringArrayList("post_id");
        bundle.getString("source", "unknown");

        if (ListUtils.isNullOrEmpty(postIdList)) {
            onFatalError();
            return;
        }


        presenter.attachView(postIdList);

    }

    /**
     * Builds this screen's component on top of the app-wide one and injects this activity, which
     * sets presenter. The API module is given two date patterns: a UTC timestamp shape with a 1–24
     * "kk" hour, and a day-month display shape with a 12-hour clock and am/pm marker.
     */
    private void setupComponent(BradaliaComponent component) {
        DaggerRequestShipBackComponent.builder()
                .bradaliaComponent(component)
                .requestShipBackModule(new RequestShipBackModule(this))
                .sBSApiModule(new SBSApiModule("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'", "dd MMM hh:mm aa"))
                .build()
                .inject(this);
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.request_ship_back);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The navigation icon delegates to onBackPressed, so it behaves the same as the system
        // back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onFatalError() {
        // Only logs and finishes; the user sees no message, just the screen closing.
        Log.e(TAG, getString(R.string.something_went_wrong));
        supportFinishAfterTransition();
    }

    @Override
    public void showLoadingProgress(boolean showProgress) {
        loadingProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgressDialog(String message) {
        // The dialog is built once and reused, and it cannot be cancelled by the user; later calls
        // only pass a new message.
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(this).
                    progress(true, 0)
                    .cancelable(false)
                    .build();
        }

        DialogUtils.showProgressDialog(mProgressDialog, message);
    }

    @Override
    public void hideProgressDialog() {
        // Acts on the same instance that showProgressDialog created.
        DialogUtils.hideProgressDialog(mProgressDialog);
    }


    @Override
    public void showError(int messageId) {
        ToastUtils.showShortToast(messageId);
    }


    @Override
    public void setContent(RequestShipBackFeed data) {
        // A null feed, or a call before the adapter exists, leaves the current list unchanged.
        if (mAdapter != null) {
            if (data != null) {
                mAdapter.setData(data);
            }
        }
    }

    @Override
    public void enableShipBackButton(boolean enabled) {
        shipBackButton.setEnabled(enabled);
    }

    @Override
    public void gotoHome(String userId) {
        // Finishes this screen and opens the request list with source "track_order", so going back
        // from there does not return here.
        supportFinishAfterTransition();
        Intent intent = ShipBackRequestActivity.getIntent(RequestShipBackActivity.this, userId, "track_order");
        ActivityCompat.startActivity(this, intent, null);
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtils.showShortToast(errorMessage);
    }

    @Override
    public void showErrorLayout(String errorMessage) {
        // The list is hidden while the error panel is shown.
        errorLayout.setVisibility(View.VISIBLE);
        contentRecyclerView.setVisibility(View.GONE);
        errorTextView.setText(errorMessage);
    }

    @Override
    public void showShipBackButton(int visibility) {
        // Expects a View visibility constant (VISIBLE, INVISIBLE or GONE) straight from the
        // presenter.
        shipBackButton.setVisibility(visibility);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both address screens return the chosen item under "address_item". OK with data reloads
        // with that address, and RESULT_CANCELED calls onAddOrSelectAddressCancelled; other
        // results are ignored.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                AddressItem addressItem = extras.getParcelable("address_item");
                if (presenter != null) {
                    presenter.reloadData(addressItem);
                }
            } else if (resultCode == Activity.RESULT_CANCELED && presenter != null) {
                presenter.onAddOrSelectAddressCancelled();
            }

        } else if (requestCode == REQUEST_CODE_SELECT_ADDRESS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                AddressItem addressItem = extras.getParcelable("address_item");
                if (presenter != null) {
                    presenter.reloadData(addressItem);
                }
            } else if (resultCode == SelectAddressActivity.RESULT_NO_ADDRESS) {
                if (presenter != null) {
                    presenter.reloadData(null);

                }

            } else if (resultCode == Activity.RESULT_CANCELED && presenter != null) {
                presenter.onAddOrSelectAddressCancelled();
            }
        }//else ignore
    }

}
