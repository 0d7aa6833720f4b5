/*
 * Shows the shipping step of checkout and connects its layout to a Dagger-injected presenter.
 * onCreateView inflates and binds the views before building the component, and onViewCreated wires
 * the address and help actions and attaches the presenter. Each onResume hides the content, copies
 * the host activity's address id into the presenter and schedules a reload. The presenter then
 * drives the screen through the ShippingView methods, while navigation and address-state events
 * are forwarded to a Callback that the host supplies.
 */
package com.bradalia.checkout.features.shipping;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.address.widgets.AddressCardLayout;
import com.bradalia.checkout.features.CheckoutActivity2;
import com.bradalia.checkout.features.shipping.dagger.DaggerShippingCompnent;
import com.bradalia.checkout.features.shipping.dagger.ShippingViewModule;
import com.bradalia.checkout.features.widgets.IShippingSectionView;
import com.bradalia.checkout.features.widgets.ShippingSectionView;
import com.bradalia.checkout.models.api.dagger.ShippingApiModule;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.HorizontalTwoTextView;

import javax.inject.Inject;

public class ShippingFragment extends Fragment implements ShippingView {


    private final String TAG = "ShippingFragment";

    @Inject
    ShippingPresenter presenter;

    @BindView(R.id.header_textview)
    HorizontalTwoTextView headerTextView;
    @BindView(R.id.content_view)
    ScrollView contentView;
    @BindView(R.id.error_view)
    TextView errorView;
    @BindView(R.id.need_help_text)
    TextView needHelpText;
    @BindView(R.id.invalid_error_textview)
    TextView invalidErrorText;
    @BindView(R.id.shipping_section_view)
    ShippingSectionView shippingSectionView;

    /**
     * Holds at most one dialog and is null whenever none is showing, which hideProgressDialog
     * relies on.
     */
    private MaterialDialog progressDialog;
    /**
     * Supplied by the host through setCallback; every forwarding method checks it for null, so
     * events are dropped silently until one is set.
     */
    private Callback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the shipping Dagger component with this fragment as the ShippingView and the bound
     * section widget, then injects the presenter field; until this runs, presenter is null.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent, IShippingSectionView shippingSection) {
        DaggerShippingCompnent.builder()
                .bradaliaComponent(bradaliaComponent)
                .shippingApiModule(new ShippingApiModule())
                .shippingViewModule(new ShippingViewModule(this, shippingSection))
                .build()
                .inject(this);
    }

    /**
     * Precondition: call only after onCreateView, since presenter is injected there and would
     * otherwise be null.
     */
    public void setAddressId(String addressId) {
        presenter.setAddressId(addressId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shipping_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, because shippingSectionView is passed into the component
        // and is only assigned by the binding.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent(), shippingSectionView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shippingSectionView.setAddressCallback(new AddressCardLayout.AddressCallback() {
            @Override
            public void onChangeAddressClicked() {
                navigateToSelectAddress();
            }

            @Override
            public void onAddAddressClicked() {
                navigateToAddAddress();
            }
        });
        needHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHelpTextClicked();
            }
        });
        // Attaching enables loading; any loadData call before this returns without doing anything.
        presenter.attachView();


    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Content stays hidden until the reload finishes and the presenter shows it again.
            contentView.setVisibility(View.GONE);
            presenter.resume();
            // The host must be CheckoutActivity2, or this cast throws ClassCastException; its
            // current address id replaces the presenter's each time the fragment resumes.
            String addressId = ((CheckoutActivity2)getContext()).getAddressId();
            presenter.setAddressId(addressId);
            // The reload is posted to this thread's looper 50 ms later and is never cancelled, so
            // if the view has been detached by then, loadData simply returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        presenter.reloadData();
                    }
                }
            }, 50);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Unsubscribes any pending delivery request so its result cannot reach the destroyed
            // views.
            presenter.detachView();
        }
    }

    @Override
    public void onFatalError() {
        if (callback != null) {
            callback.onFatalError();
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        // Without an attached activity no dialog can be built, so the request is ignored.
        if (getActivity() == null)
            return;

        // Dismissing first means repeated calls replace the dialog instead of stacking a second
        // one.
        hideProgressDialog();
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .progress(true, 0)
                    .content(msg)
                    .cancelable(false)
                    .show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showError(int messageResId) {
        errorView.setText(messageResId);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        errorView.setText(msg);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showContent(boolean show) {
        contentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void navigateToSelectAddress() {
        if (callback != null) {
            callback.onChangeAddressRequested();
        }
    }

    private void navigateToAddAddress() {
        if (callback != null) {
            callback.onAddAddressRequested();
        }
    }

    @Override
    public void onAddressAvailable() {
        if (callback != null) {
            callback.onAddressAvailable();
        }
    }

    @Override
    public void onAddressUnavailable() {
        if (callback != null) {
            callback.onAddressUnavailable();
        }
    }

    @Override
    public void onNoAddressAvailable() {
        if (callback != null) {
            callback.onNoAddressAvailable();
        }
    }

    @Override
    public boolean isAddressAvailable() {
        // False before injection and whenever the presenter has no loaded item with at least one
        // address.
        return presenter != null && presenter.isAddressAvailable();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void showHeader(boolean show) {
        headerTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHeaderOrderTotal(int orderTotal) {
        // For example, an orderTotal of 1499 is shown as "₹ 1499".
        headerTextView.setSubText("₹ " + orderTotal);
    }

    @Override
    public void navigateToFreshChat(String url) {
        if (callback != null) {
            callback.onNeedHelpClicked(url);
        }
    }

    @Override
    public void showHelpText(boolean show) {
        needHelpText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A valid flag shows the header and hides the error text. An invalid flag with a non-empty
     * error shows that error, hides the header and reports the address as unavailable. An invalid
     * flag with a null or empty error changes nothing.
     */
    @Override
    public void showInvalidErrorText(boolean isValid, String error) {
        if (isValid) {
            headerTextView.setVisibility(View.VISIBLE);
            invalidErrorText.setVisibility(View.GONE);

        } else if (!StringUtils.isNullOrEmpty(error) && !isValid) {
            invalidErrorText.setText(error);
            invalidErrorText.setVisibility(View.VISIBLE);
            headerTextView.setVisibility(View.GONE);
            if (callback != null) {
                callback.onAddressUnavailable();
            }
        }
    }

    /**
     * Implemented by the host to receive navigation requests and address-state changes; this
     * fragment never acts on them itself.
     */
    public interface Callback {
        void onChangeAddressRequested();
        void onAddAddressRequested();

        void onFatalError();

        void onAddressAvailable();
        void onAddressUnavailable();
        void onNoAddressAvailable();

        void onNeedHelpClicked(String url);
    }
}
