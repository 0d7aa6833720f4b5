/*
 * Hosts an address form used both to add a new address and to edit an existing one, acting as the
 * passive view for AddAddressPresenter. The static factories pack the mode, source and two display
 * flags into the arguments bundle. onCreate injects the presenter, and onCreateView inflates and
 * binds the form, attaches the presenter in add or edit mode, and wires a debounced pincode stream
 * into it. From then on the presenter fills fields, errors, dialogs and checkbox states through
 * the setters and reads user input through the getters, while outcomes leave through Callback. The
 * shared isViewDestroyed flag turns most view calls into no-ops once the view is gone.
 */
package com.bradalia.address.features.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.address.features.add.dagger.AddAddressViewModule;
import com.bradalia.address.features.add.dagger.DaggerAddAddressComponent;
import com.bradalia.address.features.add.presenters.AddAddressPresenter;
import com.bradalia.address.models.AddressItem;
import com.bradalia.address.models.api.dagger.AddressApiModule;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.misc.pincode_verification.PincodeVerificationActivity;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.editprofile.TextWatchingEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class AddAddressFragment extends FlowFragment implements AddAddressView {

    private static final String TAG = "AddAddressFragment";

    /**
     * Filled by setupComponent during onCreate, so it is ready before onCreateView calls
     * attachPresenter.
     */
    @Inject
    AddAddressPresenter addressPresenter;

    @Inject GeoLocationProvider geoLocationProvider;
    @Inject
    GeoLocationPreferences geoLocationPreferences;

    /**
     * The views below live in the inner form layout, which setupView inflates before
     * ButterKnife.bind runs; binding first would fail to find them.
     */
    @BindView(R.id.title_textview) TextView titleTextView;
    @BindView(R.id.mobile_edittext) EditText mobileEditText;
    @BindView(R.id.additional_mobile_edittext) EditText alternateMobileEditText;
    @BindView(R.id.name_edittext) EditText nameEditText;
    @BindView(R.id.pin_edittext) EditText pinEditText;
    @BindView(R.id.address_edittext) EditText addressEditText;
    @BindView(R.id.flat_no_edittext) EditText flatNumberEditText;
    @BindView(R.id.home_add_radio) RadioButton homeRadioButton;
    @BindView(R.id.default_delivery_checkbox) CheckBox deliveryCheckbox;
    @BindView(R.id.delivery_checkbox_text) TextView deliveryCheckBoxText;
    @BindView(R.id.default_pickup_checkbox) CheckBox pickUpCheckBox;
    @BindView(R.id.pickup_checkbox_text) TextView pickUpCheckBoxText;
    @BindView(R.id.city_textview) TextView cityTextView;
    @BindView(R.id.state_textview) TextView stateTextView;
    @BindView(R.id.loading_progressbar) ProgressBar loadingProgressBar;
    @BindView(R.id.pin_progressbar) ProgressBar pinProgressBar;
    @BindView(R.id.divider) View dividerView;
    @BindView(R.id.topbar_container) ViewGroup topbarContainer;
    @BindView(R.id.content_scrollview) ScrollView contentScrollView;
    @BindView(R.id.error_textview) TextView errorTextView;
    @BindView(R.id.new_address) TextView addAddressButton;

    @BindView(R.id.office_add_radio) RadioButton officeRadioButton;
    @BindView(R.id.locality_textview) TextView localityTextView;
    @BindView(R.id.button_container) ViewGroup buttonContainer;
    @BindView(R.id.button_container_divider) View buttonContainerDivider;
    @BindView(R.id.my_location_btn) ImageView myLocationButton;
    /**
     * Marked nullable so ButterKnife leaves the field null instead of failing when the card view
     * is not in the bound hierarchy; every use checks for null.
     */
    @Nullable @BindView(R.id.card_layout) CardView cardLayout;

    @BindView(R.id.email_edittext) TextWatchingEditText emailEditText;
    @BindView(R.id.email_layout) RelativeLayout emailLayout;
    @BindView(R.id.email_available_imageview) ImageView emailAvailableImageView;
    @BindView(R.id.email_progressbar) ProgressBar emailProgressBar;

    /**
     * May be null; every call through it is guarded, and it is set on the instance by the
     * factories rather than stored in the arguments bundle.
     */
    private Callback callback;

    /**
     * At most one progress dialog is held at a time; showProgressDialog dismisses the previous one
     * before creating a new one.
     */
    private MaterialDialog progressDialog;
    /**
     * Set false when the view is built and true at the end of onDestroyView; setters then return
     * early and getters return empty text or false instead of touching views that are no longer
     * valid.
     */
    private boolean isViewDestroyed;

    /**
     * Becomes true only when the presenter reports a successful add or edit, and it decides
     * whether canNavigate lets the flow move on.
     */
    private boolean isAddressAddedOrUpdated = false;
    /**
     * Read from the arguments in attachPresenter; it chooses the presenter mode's context and
     * whether the my-location button is offered.
     */
    private String source = null;

    /*
    Observable will only publish to the stream after 600ms delay when user has completed typing the pincode
     */
    private PublishSubject<String> pincodeSubject;
    /**
     * Feeds every finished edit of the pin field into pincodeSubject, so pincodeSubject must exist
     * before this watcher is registered through attachPincodeListener.
     */
    private TextWatcher pincodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // not used
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // not used
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change is pushed at once; the debounce in onCreateView decides which values
            // actually reach checkPin.
            pincodeSubject.onNext(s.toString());
            //setting cursor in end
            pinEditText.setSelection(s.toString().length());


        }
    };

    /**
     * Convenience form that uses the fixed tag and id for the add stage.
     */
    public static Stage<AddAddressFragment> createAddStage(int moveTo, @Nullable Transition enterTransition, @Nullable Callback callback, @NonNull String source) {
        return createAddStage("add_address", 32, moveTo, enterTransition, callback, source);
    }

    public static Stage<AddAddressFragment> createAddStage(@NonNull String tag,
                                                           int id, int moveTo,
                                                           @Nullable Transition enterTransition,
                                                           @Nullable Callback callback,
                                                           @NonNull String source) {

        // Builds the add form without the card and with the header visible.
        AddAddressFragment addAddressFragment = AddAddressFragment.newAddInstance(callback, source, false,true);
        return new Stage.Builder<>(tag, id, addAddressFragment)
                .withEnterTransition(enterTransition)
                .moveTo(moveTo)
                .build();
    }

    /**
     * Only mode, source and the two display flags travel in the bundle; the callback is attached
     * directly to this instance.
     */
    public static AddAddressFragment newAddInstance(@Nullable Callback callback, @NonNull String source, boolean showCard, boolean showHeader) {
        AddAddressFragment fragment = new AddAddressFragment();
        fragment.setCallback(callback);

        Bundle bundle = new Bundle();
        bundle.putInt("mode", MODE_ADD);
        bundle.putString("source", source);
        bundle.putBoolean("show_card", showCard);
        bundle.putBoolean("show_header", showHeader);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Convenience form that uses the fixed tag and id for the edit stage.
     */
    public static Stage<AddAddressFragment> createEditStage(int moveTo, @Nullable Transition enterTransition, @Nullable Callback callback, @Nullable AddressItem addressItem, @NonNull String source) {
        return createEditStage("edit_address", 31, moveTo, enterTransition, callback, addressItem, source);
    }

    public static Stage<AddAddressFragment> createEditStage(@NonNull String tag,
                                                            int id, int moveTo,
                                                            @Nullable Transition enterTransition,
                                                            @Nullable Callback callback,
                                                            @Nullable AddressItem addressItem,
                                                            @NonNull String source) {
        // Builds the edit form without the card and with the header visible.
        AddAddressFragment addAddressFragment = AddAddressFragment.newEditInstance(callback, addressItem, source, false, true);

        return new Stage.Builder<>(tag, id, addAddressFragment)
                .withEnterTransition(enterTransition)
                .moveTo(moveTo)
                .build();
    }

    public static AddAddressFragment newEditInstance(@Nullable Callback callback, @Nullable AddressItem addressItem, @NonNull String source, boolean showCard, boolean showHeader) {
        AddAddressFragment fragment = new AddAddressFragment();
        fragment.setCallback(callback);

        Bundle bundle = new Bundle();
        bundle.putInt("mode", MODE_EDIT);
        bundle.putString("source", source);
        bundle.putBoolean("show_card", showCard);
        bundle.putBoolean("show_header", showHeader);
        // A null item is simply left out, which later makes attachPresenter fail in edit mode and
        // ends in onFatalError.
        if (addressItem != null) {
            bundle.putParcelable("addressItem", addressItem);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // Builds a component from the app-wide component plus a view module wrapping this
        // fragment, then injects the presenter and both geolocation objects into the @Inject
        // fields.
        DaggerAddAddressComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .addAddressViewModule(new AddAddressViewModule(this))
                .addressApiModule(new AddressApiModule())
                .geoLocationModule(new GeoLocationModule())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The defaults of true only apply to a bundle written elsewhere; both factories always
        // write these flags.
        boolean showCard = getArguments().getBoolean("show_card", true);
        boolean showHeader = getArguments().getBoolean("show_header", true);

        View view = inflater.inflate(R.layout.add_address_fragment_layout, container,
                                     false);
        // Must run before ButterKnife.bind, because the bound form views come from the layout that
        // setupView inflates.
        setupView(view, inflater, showCard);

        ButterKnife.bind(this, view);
        isViewDestroyed = false;

        // Both branches hide the top bar and divider; without the card the card view and the
        // button row are hidden as well.
        if (!showCard) {
            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }
            buttonContainer.setVisibility(View.GONE);
            topbarContainer.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);

        } else {
            topbarContainer.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        // Created before attachPresenter so that the pincode watcher always has a subject to
        // publish into.
        pincodeSubject = PublishSubject.create();
        boolean attached = attachPresenter();
        // On a bad bundle the host is told through onFatalError, and the view is returned without
        // the pincode subscription, header handling or focus setup.
        if (!attached) {
            onFatalError();
            return view;
        }

        /*
        Debounce pincode input before checking it
         */
        pincodeSubject.doOnNext(s -> {
            // Runs on every keystroke before the debounce: the locality, city and state that
            // matched the old pin are cleared and the presenter is told editing started.
            setLocality("");
            setCityAndState("", "");

            // Hiding check progress bar
            showPINCheckProgressBar(false);
            addressPresenter.onPincodeEditStarted();
        }).debounce(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((next) -> {
                    AppLog.d(TAG, "check pin: " + next);
                    addressPresenter.checkPin(next);
                });

        if (!showHeader) {
            titleTextView.setVisibility(View.GONE);
            // The cast assumes the scroll view sits in a FrameLayout; removing the top margin
            // closes the gap left by the hidden title.
            FrameLayout.LayoutParams contentScrollViewParams = (FrameLayout.LayoutParams) contentScrollView.getLayoutParams();
            contentScrollViewParams.topMargin = 0;
            contentScrollView.setLayoutParams(contentScrollViewParams);
        }

        // source is already non-empty here whenever attachPresenter succeeded; the button is
        // offered only for these three sources and only while the pin field is still empty.
        if (!StringUtils.isNullOrEmpty(source)) {
            if ((source.equals("schedule_pickup") || source.equals("sell") || source.equals("edit_store")) && StringUtils.isNullOrEmpty(pinEditText.getText())) {
                showMyLocationButton(true);
            }
        }

        //Let the scroll view take focus before its children
        contentScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // Making the scroll view focusable lets a touch on empty space pull focus away from the
        // text fields.
        contentScrollView.setFocusable(true);
        contentScrollView.setFocusableInTouchMode(true);
        contentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // after taking focus.
                return false;
            }
        });

        return view;
    }

    private void navigateToPinCodeVerification() {
        // The result comes back in onActivityResult under the same request code.
        Intent intent = new Intent(getContext(), PincodeVerificationActivity.class);
        startActivityForResult(intent, ACTIVITYY_PINCODE);
    }

    /**
     * Showing or hiding the location button always hides the pin progress bar, so the two never
     * appear together from this path.
     */
    private void showMyLocationButton(boolean visible) {
        if(isViewDestroyed) return;

        pinProgressBar.setVisibility(View.GONE);
        myLocationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setupView(@NonNull View rootView, @NonNull LayoutInflater inflater, boolean showCard) {
        // With the card the form goes into the card view; without it the scroll view's existing
        // children are removed and the form is inflated directly into it.
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(showCard ? R.id.card_layout : R.id.content_scrollview);

        if (!showCard) {
            viewGroup.removeAllViews();
        }

        inflater.inflate(R.layout.add_address_view_layout, viewGroup, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Asks the presenter to load its data once the bound view exists, then opens the keyboard
        // on the pin field.
        addressPresenter.loadData();
        showKeyboard(pinEditText);
    }

    /**
     * Returns false for a missing or empty bundle, a mode of -1, a null or empty source, or edit
     * mode with no address item; otherwise attaches the presenter in the matching mode and returns
     * true.
     */
    private boolean attachPresenter() {
        Bundle bundle = getArguments();
        if (bundle == null || bundle.isEmpty()) {
            return false;
        }

        int mode = bundle.getInt("mode", -1);

        if (mode == -1) {
            return false;
        }

        source = bundle.getString("source");
        if (source == null || source.isEmpty()) {
            return false;
        }

        AddressItem addressItem = bundle.getParcelable("addressItem");
        if (mode == MODE_EDIT && addressItem == null) {
            Log.e(TAG, "address item is null");
            return false;
        }

        if (mode == MODE_EDIT) {
            addressPresenter.attachViewForEditing(source, addressItem);
        } else {
            // Add mode also hands over the geolocation provider and preferences, which edit mode
            // does not receive.
            addressPresenter.attachViewForAdding(source, geoLocationProvider, geoLocationPreferences);
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        // Removes the watcher and completes the subject so no pincode value reaches the presenter
        // after the view is gone.
        pinEditText.removeTextChangedListener(pincodeWatcher);
        pincodeSubject.onCompleted();
        // Must run before isViewDestroyed is set, because hideProgressDialog returns early once
        // the flag is true.
        hideProgressDialog();

        super.onDestroyView();
        isViewDestroyed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addressPresenter != null) {
            // The presenter is detached here rather than in onDestroyView; the null check covers a
            // destroy that happens before injection filled the field.
            addressPresenter.detachView();
        }
    }

    @Override
    public void onFatalError() {
        if (callback != null) {
            callback.onFatalError();
        }
    }

    @Override
    public void setTitle(@StringRes int resId) {
        titleTextView.setText(resId);
    }

    @Override
    public void showProgressDialog(@StringRes int msgResId) {
        // Nothing is shown once the view is destroyed or when no activity is available; the dialog
        // cannot be cancelled by the user.
        if (isViewDestroyed) {
            return;
        }

        if (progressDialog != null) {
            hideProgressDialog();
        }

        if (getActivity() == null) {
            return;
        }

        progressDialog = new MaterialDialog.Builder(getActivity())
                .content(msgResId)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    @Override
    public void hideProgressDialog() {
        if (isViewDestroyed) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void clearAllInputErrors() {
        // Passing 0 to each setter clears the error on address, locality, mobile, name, email and
        // pin through the zero branch of setTextViewError.
        if (isViewDestroyed) {
            return;
        }

        setAddressError(0);
        setLocalityError(0);
        setMobileError(0);
        setNameError(0);
        setEmailError(0);
        setPinError(0);
    }

    @Override
    public void showError(@StringRes int resId) {
        if (isViewDestroyed) {
            return;
        }

        // The error text and the add-address button are shown together, and hideError hides both
        // together.
        errorTextView.setText(resId);
        errorTextView.setVisibility(View.VISIBLE);
        addAddressButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        if (isViewDestroyed) {
            return;
        }

        errorTextView.setVisibility(View.GONE);
        addAddressButton.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingProgressBar(boolean show) {
        if (isViewDestroyed) {
            return;
        }
        loadingProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContent(boolean show) {
        if (isViewDestroyed) {
            return;
        }



        contentScrollView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPINCheckProgressBar(boolean show) {
        // Hides the my-location button whenever called, even when hiding the progress bar.
        if (isViewDestroyed) {
            return;
        }

        pinProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        myLocationButton.setVisibility(View.GONE);
    }

    @Override
    public void attachPincodeListener() {
        // Registers the pincode watcher that feeds pincodeSubject; it is removed again in
        // onDestroyView.
        pinEditText.addTextChangedListener(pincodeWatcher);
    }

    @Override
    public void setNameText(String name) {
        if (isViewDestroyed) {
            return;
        }

        nameEditText.setText(name);
    }

    @Override
    public void setEmailText(String email) {
        if (isViewDestroyed) {
            return;
        }

        emailEditText.setText(email);
    }

    @Override
    public void hideUserEmailLayout(int visibility) {
        // Takes a View visibility constant directly, so the caller chooses between visible,
        // invisible and gone.
        emailLayout.setVisibility(visibility);
    }

    @Override
    public void setNameError(@StringRes int errorRes) {
        setTextViewError(nameEditText, errorRes);
    }

    @Override
    public void setEmailError(@StringRes int errorRes) {
        setTextViewError(emailEditText, errorRes);
    }

    @Override
    public String getName() {
        if (isViewDestroyed) {
            return "";
        }

        return nameEditText.getText().toString();
    }

    @Override
    public void showLocalitiesDialog(final List<AddressItem> localities) {

        if(getActivity() == null) {
            return;
        }

        if (isViewDestroyed) {
            return;
        }

        if (localities == null || localities.isEmpty()) {
            Log.e(TAG, "list is null or empty");
            return;
        }

        // Names are copied in list order, so the index passed to onSelection maps straight back to
        // the matching AddressItem.
        String[] localityStr = new String[localities.size()];
        for (int i = 0; i < localities.size(); i++) {
            localityStr[i] = localities.get(i).getLocalityName();
        }

        MaterialDialog localitiesDialog = new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .title("Select Locality")
                .items(localityStr)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (addressPresenter != null) {
                            addressPresenter.onLocalitySelected(localities.get(which));
                        }
                    }
                })
                .build();
        localitiesDialog.show();
    }

    private void setTextViewError(@NonNull TextView textView, @StringRes int errorRes) {
        if (isViewDestroyed) {
            return;
        }

        // Any value of 0 or below clears the error; a positive value is treated as a string
        // resource and shown as the field error.
        if (errorRes <= 0) {
            textView.setError(null);
            return;
        }

        textView.setError(getString(errorRes));
    }

    @Override
    public void setLocality(String localityName) {
        if (isViewDestroyed) {
            return;
        }

        // Setting a locality also clears any error left on that field.
        localityTextView.setText(localityName);
        localityTextView.setError(null);
    }

    @Override
    public void setLocalityError(@StringRes int errorRes) {
        setTextViewError(localityTextView, errorRes);
    }

    @Override
    public void setCity(String city) {
        if (isViewDestroyed) {
            return;
        }

        cityTextView.setText(city);
    }

    @Override
    public String getCity() {
        if (isViewDestroyed) {
            return "";
        }

        return cityTextView.getText().toString();
    }

    @Override
    public void setState(String state) {
        if (isViewDestroyed) {
            return;
        }

        stateTextView.setText(state);
    }

    @Override
    public String getState() {
        if (isViewDestroyed) {
            return "";
        }

        return stateTextView.getText().toString();
    }

    @Override
    public void setCityAndState(String city, String state) {
        // Each half is guarded by isViewDestroyed on its own.
        setCity(city);
        setState(state);
    }

    @Override
    public void setAddress(String address) {
        if (isViewDestroyed) {
            return;
        }

        addressEditText.setText(address);
    }

    @Override
    public void setAddressError(@StringRes int errorRes) {
        setTextViewError(addressEditText, errorRes);
    }

    @Override
    public String getAddress() {
        if (isViewDestroyed) {
            return "";
        }

        return addressEditText.getText().toString();
    }

    @Override
    public void setFlatAddress(String flat) {
        if (isViewDestroyed) {
            return;
        }

        flatNumberEditText.setText(flat);
    }

    @Override
    public void setFlatError(@StringRes int errorRes) {
        setTextViewError(flatNumberEditText, errorRes);
    }

    @Override
    public String getFlatAddress() {
        if (isViewDestroyed) {
            return "";
        }

        return flatNumberEditText.getText().toString();
    }

    @Override
    public void setPin(String pin) {
        if (isViewDestroyed) {
            return;
        }

        pinEditText.setText(pin);
    }

    @Override
    public void setPinError(@StringRes int errorRes) {
        setTextViewError(pinEditText, errorRes);
    }

    @Override
    public String getPin() {
        if (isViewDestroyed) {
            return "";
        }

        return pinEditText.getText().toString();
    }

    @Override
    public void setMobile(String mobile) {
        if (isViewDestroyed) {
            return;
        }

        mobileEditText.setText(mobile);
    }

    @Override
    public void setAlternateMobile(String mobile) {
        if (isViewDestroyed) {
            return;
        }

        alternateMobileEditText.setText(mobile);
    }

    @Override
    public void setMobileError(@StringRes int errorRes) {
        setTextViewError(mobileEditText, errorRes);
    }

    @Override
    public void setAlternateMobileError(@StringRes int errorRes) {
        setTextViewError(alternateMobileEditText, errorRes);
    }

    @Override
    public String getMobile() {
        if (isViewDestroyed) {
            return "";
        }
        return mobileEditText.getText().toString();
    }

    @Override
    public String getAlternateMobile() {
        if (isViewDestroyed) {
            return "";
        }
        return alternateMobileEditText.getText().toString();
    }

    @Override
    public boolean isDefaultDeliveryAddress() {
        if (isViewDestroyed) {
            return false;
        }

        return deliveryCheckbox.isChecked();
    }

    @Override
    public boolean isDefaultPickUpAddress() {
        if (isViewDestroyed) {
            return false;
        }
        return pickUpCheckBox.isChecked();
    }

    @Override
    public String getAddressType() {
        // Office wins when checked; otherwise the result is home, both when home is checked and
        // when neither button is.
        if (officeRadioButton.isChecked()) {
            return "office";
        }

        if (homeRadioButton.isChecked()) {
            return "home";
        }

        return "home";
    }

    @Override
    public void setAddressType(String type) {
        // Matching is case-insensitive, so OFFICE and office both select the office button; any
        // other value selects home. type must not be null.
        if (type.equalsIgnoreCase("office")) {
            officeRadioButton.setChecked(true);
        } else {
            homeRadioButton.setChecked(true);
        }
    }

    @Override
    public void setDefaultDelivery(boolean isChecked, boolean makeEnabled) {
        // When checked, the box is ticked and disabled so it cannot be unticked, with the
        // default-delivery label.
        if (isChecked) {
            deliveryCheckbox.setChecked(isChecked);
            deliveryCheckbox.setEnabled(!isChecked);

            deliveryCheckbox.setText(getString(R.string.default_delivery_text));
        } else {
            // When not checked, the prompt label is shown and makeEnabled sets both the enabled
            // state and the colour, grey or normal, of the box and its side text; the current tick
            // is left as it is.
            deliveryCheckbox.setText(getString(R.string.make_default_for_delivery));
            deliveryCheckbox.setEnabled(makeEnabled);

            if(!makeEnabled) {
                deliveryCheckbox.setTextColor(ContextCompat.getColor(getContext(), R.color.black_20_percent));
                deliveryCheckBoxText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_20_percent));
            } else {
                deliveryCheckbox.setTextColor(ContextCompat.getColor(getContext(), R.color.product_common_color));
                deliveryCheckBoxText.setTextColor(ContextCompat.getColor(getContext(), R.color.product_common_color));
            }
        }
    }

    @Override
    public void setDefaultPickup(boolean isChecked, boolean serviceable) {
        // Same pattern as setDefaultDelivery, except that serviceable also switches the side text
        // between the serviceable and not-serviceable messages.
        if(isChecked) {
            pickUpCheckBox.setChecked(isChecked);
            pickUpCheckBox.setEnabled(!isChecked);

            pickUpCheckBox.setText(getString(R.string.default_pickup_text));
        } else {
            pickUpCheckBox.setText(getString(R.string.make_default_for_pickup));
            pickUpCheckBox.setEnabled(serviceable);

            if(!serviceable) {
                pickUpCheckBoxText.setText(R.string.pickup_checkbox_not_serviceable_text);
                pickUpCheckBox.setTextColor(ContextCompat.getColor(getContext(), R.color.black_20_percent));
                pickUpCheckBoxText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_20_percent));
            } else {
                pickUpCheckBoxText.setText(R.string.pickup_checkbox_serviceable_text);
                pickUpCheckBox.setTextColor(ContextCompat.getColor(getContext(), R.color.product_common_color));
                pickUpCheckBoxText.setTextColor(ContextCompat.getColor(getContext(), R.color.product_common_color));
            }
        }
    }

    @Override
    public void setDefaultPickup(boolean shouldSelect) {
        // Both branches set the tick to shouldSelect, without changing the enabled state, labels
        // or colours.
        if(shouldSelect) {
            pickUpCheckBox.setChecked(shouldSelect);
        } else {
            pickUpCheckBox.setChecked(shouldSelect);
        }
    }

    @Override
    public void setDefaultPickupAddress(boolean isSelected) {
        // Forwards the choice to the host, unlike the setDefaultPickup overloads, which change
        // only the checkbox.
        if(callback != null) {
            callback.setDefaultPickupAddress(isSelected);
        }
    }

    @Override
    public void showToast(@StringRes int resId) {
        // Both overloads go straight to ToastUtils without checking isViewDestroyed.
        ToastUtils.showShortToast(resId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showEditButton(boolean show) {
        // Hides both the pin progress bar and the my-location button regardless of show.
        if (isViewDestroyed) {
            return;
        }

        pinProgressBar.setVisibility(View.GONE);
        myLocationButton.setVisibility(View.GONE);
    }

    @Override
    public void onAddressAdded(AddressItem addressItem) {
        // Recording success first lets the next canNavigate call return true.
        isAddressAddedOrUpdated = true;

        if (callback != null) {
            callback.onAddressAdded(addressItem);
        }
    }

    @Override
    public void onAddressEdited(AddressItem addressItem) {
        isAddressAddedOrUpdated = true;

        if (callback != null) {
            callback.onAddressEdited(addressItem);
        }
    }

    @OnClick(R.id.locality_textview)
    void localityOnClick() {
        // The presenter decides what to load and calls back into showLocalitiesDialog.
        addressPresenter.showLocalities();
    }

    @OnClick({R.id.cancel_btn, R.id.cross_btn})
    void cancelOnClick() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @OnClick(R.id.save_btn)
    void saveOnClick() {
        addressPresenter.saveAddress();
    }

    /**
     * Lets the host start a save without a tap on the save button; it takes the same path as
     * saveOnClick.
     */
    public void saveAddress() {
        addressPresenter.saveAddress();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean goBack() {
        // Always allows back navigation from this stage.
        return true;
    }

    @Override
    public boolean canNavigate() {
        // The first call starts a save and blocks navigation; after the presenter reports success
        // through onAddressAdded or onAddressEdited, a later call returns true. A failed save
        // leaves the flag false, so navigation stays blocked.
        if(!isAddressAddedOrUpdated) {
            addressPresenter.saveAddress();
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the pincode verification request reloads the presenter's
        // data; other results and request codes are ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == ACTIVITYY_PINCODE) {
            addressPresenter.setData();
        }
    }

    @Override
    public void removeEmailTextWatchers() {
        emailEditText.removeAllTextChangedListeners();
    }

    @Override
    public void addEmailTextWatcher() {
        // Clears the field's watchers through removeEmailTextWatchers before adding this one, so
        // repeated calls do not forward each change more than once.
        removeEmailTextWatchers();

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // not used
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // not used
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String email = editable.toString();
                // Only plain space characters are stripped; tabs and other whitespace pass
                // through.
                String value = email.replaceAll(" ", "");

                if (!value.equals(email)) {
                    emailEditText.setText(value);
                    emailEditText.setSelection(value.length());
                } else {
                    addressPresenter.onEmailTextChanged(email);
                }
            }
        });
    }

    @Override
    public String getEmail() {
        if (isViewDestroyed) {
            return "";
        }

        return emailEditText.getText().toString();
    }

    @Override
    public void showEmailCheckProgress(boolean show) {
        if (isViewDestroyed) {
            return;
        }

        // Showing progress first clears the exists error and the available tick, so only one email
        // status is visible at a time.
        if (show) {
            showEmailExistsError(false);
            showEmailAvailableImage(false);
            emailProgressBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the progress bar in the layout, so the
            // email row does not shift.
            emailProgressBar.setVisibility(View.INVISIBLE);
        }

        // The presenter hears every change in visibility, including the hide calls made from
        // showEmailExistsError and showEmailAvailableImage.
        addressPresenter.onEmailCheckProgressVisibilityChanged(show);
    }

    @Override
    public void showEmailExistsError(boolean show) {
        // Showing the error hides the progress bar and the tick first; those hide calls never show
        // anything again, so the calls between the three email methods do not loop.
        if (show) {
            showEmailCheckProgress(false);
            showEmailAvailableImage(false);
            emailEditText.setError(getString(R.string.email_exists));
        } else {
            emailEditText.setError(null);
        }
    }

    @Override
    public void showEmailAvailableImage(boolean show) {
        // Showing the tick clears the error and hides the progress bar first, which also tells the
        // presenter that the progress bar is hidden.
        if (show) {
            showEmailExistsError(false);
            showEmailCheckProgress(false);
            emailAvailableImageView.setVisibility(View.VISIBLE);
        } else {
            emailAvailableImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Implemented by the host to receive cancel, successful add or edit, fatal setup errors and
     * the default-pickup choice; the fragment calls each method only when a callback is set.
     */
    public interface Callback {
        void onCancel();

        void onAddressAdded(AddressItem addressItem);

        void onAddressEdited(AddressItem addressItem);

        void onFatalError();

        void setDefaultPickupAddress(boolean isDefault);
    }
}
