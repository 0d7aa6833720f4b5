/*
 * Fragment that lets the user view and edit store settings (name, description, availability and
 * chat switches, policy answers, tax details and a sale discount), acting as the view side of a
 * presenter pair. Dagger injects the presenter in onViewCreated, which then hands it the launch
 * arguments. From then on the presenter pushes data and state through the EditStoreView methods,
 * while name edits, switch flips, dialog choices, seek-bar values and tax button taps are
 * forwarded back to it. The host is reached two ways: through an optional EditDetailInterface
 * callback and by casting the context to EditProfileActivity. The isSwitchSetByCode flag is shared
 * between code that sets the store switch and that switch's listener, so only user flips ask for
 * confirmation.
 */
package com.bradalia.profile.features.edit_profile.edit_store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.address.features.add.AddAddressActivity;
import com.bradalia.address.features.select.SelectAddressActivity;
import com.bradalia.address.models.AddressItem;
import com.bradalia.misc.web_view.WebViewActivity;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.edit_profile.edit_store.dagger.DaggerEditStoreComponent;
import com.bradalia.profile.features.edit_profile.edit_store.dagger.EditStoreModule;
import com.bradalia.profile.features.edit_profile.edit_store.presenter.EditStorePresenter;
import com.bradalia.profile.models.StorePolicyAnswer;
import com.bradalia.profile.models.StorePolicyQuestions;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.utils.FlavorConstants;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ClickableFrameLayout;
import com.bradalia.utils.DialogUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.dagger.FileProviderModule;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.views.widgets.editprofile.TextWatchingEditText;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditStoreFragment extends Fragment implements EditStoreView {

    public static final String TAG = "EditStoreFragment";

    /**
     * Injected by setupComponent during onViewCreated and null before that, which is why
     * onSubmitButtonClick and onDestroy check it first.
     */
    @Inject
    EditStorePresenter presenter;

    /* abstratc view */
    @BindView(R.id.content_scrollview)
    NestedScrollView scrollView;

    @BindView(R.id.progress_layout)
    FrameLayout progressLayout;

    @BindView(R.id.error_layout)
    FrameLayout errorLayout;

    @BindView(R.id.error_textview)
    TextView errorTextView;

    @BindView(R.id.username_progressbar)
    ProgressBar storeNameProgressBar;

    @BindView(R.id.username_available_imageview)
    ImageView storeNameAvailableImageView;

    @BindView(R.id.store_progressbar)
    CustomProgressBar storeProgressBar;

    @BindView(R.id.store_available_switch)
    Switch storeAvailableSwitch;

    @BindView(R.id.store_available_layout)
    LinearLayout storeEnableLAyout;

    @BindView(R.id.username_cancel_imageview)
    ImageView storeNameCancelImageView;

    /* policy data adapter */
    @BindView(R.id.policy_recycler_view)
    RecyclerView policyRecyclerview;

    /*store details */
    @BindView(R.id.store_name_edittext)
    TextWatchingEditText storeNameText;

    @BindView(R.id.dummy_view)
    View dummyView;

    @BindView(R.id.store_enable_hint_text)
    TextView enableStoreHintText;

    @BindView(R.id.chat_enable_hint_text)
    TextView chatHintText;

    @BindView(R.id.store_bio_edittext)
    TextView aboutStoreText;

    @BindView(R.id.additional_settings)
    LinearLayout additionalSettingsView;

    @BindView(R.id.chat_available_switch)
    Switch chatAvailableSwitch;

    @BindView(R.id.gstin_layout)
    LinearLayout gstinLayout;

    @BindView(R.id.store_gstin_edittext)
    EditText gsttinEditText;

    @BindView(R.id.discount_text)
    TextView discountText;

    @BindView(R.id.discount_layout)
    ClickableFrameLayout discountLayout;

    /**
     * Created in setUpAdapter; setQuestions fills it, and its item callback opens
     * showAnswerDialog.
     */
    private StorePolicyAdapter mAdapter;

    /**
     * Holds the store-available switch value most recently chosen by the user or set through
     * setStoreAvailable; true means the switch is checked.
     */
    private boolean mVacationModeOn;

    /**
     * Raised only around code-driven setChecked calls on storeAvailableSwitch; the listener runs
     * synchronously inside setChecked, so it sees the flag while it is raised.
     */
    private boolean isSwitchSetByCode = false;

    /**
     * Host callback supplied through setCallBack; every use is null-checked, so until it is set
     * the submit button, keyboard and image calls do nothing.
     */
    private EditDetailInterface editDetailInterface;

    /**
     * Built on the first showProgressDialog call and reused for every later message.
     */
    private MaterialDialog progressDialog;

    /**
     * Holds the open discount dialog so a new one or hidePutClosetOnSaleDialog can dismiss it;
     * reset to null on dismissal.
     */
    private MaterialDialog closetSaleDialog;

    private AddressItem addressItem;

    private int normalBgColor;

    private int selectedBgColor;

    @BindView(R.id.business_btn)
    TextView businessBtn;

    @BindView(R.id.individual_btn)
    TextView individualBtn;

    @BindView(R.id.no_gst_btn)
    TextView noGstButton;

    @BindView(R.id.yes_gst_btn)
    TextView yesGstButton;

    @BindView(R.id.individual_detail_layout)
    LinearLayout individualDetailLayout;

    @BindView(R.id.individual_declaration_layout)
    TextView individualDeclarationView;

    @BindView(R.id.tax_info_tv)
    TextView taxInfoTextView;

    /**
     * Becomes true once setGstin has run; onIndividualBtnClicked uses it to choose between asking
     * for a GSTIN and showing the declaration.
     */
    private boolean gstAvailable = false;

    /**
     * Written by setChatEnabled and by the outcomes of showChatDisabledDialog.
     */
    private boolean isChatEnabled;

    /**
     * Last value the chat switch listener received; showChatDisabledDialog branches on it.
     */
    private boolean mChatEnabled;

    /**
     * The bundle is not read here; onViewCreated passes it unchanged to presenter.attachView.
     */
    public static EditStoreFragment newInstance(Bundle args) {
        EditStoreFragment fragment = new EditStoreFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_store_form, container, false);
        // Binds the @BindView fields and @OnClick handlers to this layout; every view field is
        // null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Callback into the host for things outside the fragment: toggling the submit button, showing
     * the store image URL and hiding the keyboard.
     */
    public interface EditDetailInterface {
        void showsubmittButton(boolean show);

        void setImageUrl(String url);

        void hideKeyboard();
    }

    private void showGSTDialog() {
        if (getActivity() == null) {
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title("Tax Details")
                .content(R.string.gst_details_text)
                .positiveText("Okay")
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                });

        builder.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BradaliaApp app = BradaliaApp.get(getContext());
        // Injection has to come before attachView below, because the presenter field is only set
        // by the generated component.
        setupComponent(app.bradaliaComponent(), app.getDevideId());
        // The form stays hidden until the presenter shows it again, for example through
        // ShowParentLayout or showLoadingProgress(false).
        ShowParentLayout(View.GONE);

        // Hands the launch arguments to the presenter, which then drives the view through the
        // EditStoreView methods.
        presenter.attachView(getArguments());
        setUpAdapter();
        showSubmitButton(true);

        // Every finished edit of the name field reaches the presenter from here on.
        addUsernameTextWatcher();
        storeNameCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the cancel icon before clearing; the empty text still reaches the
                // presenter through the name watcher.
                showStorenameCancelButton(false);
                setStoreName("");
            }
        });

        discountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap; the fragment opens no dialog of its own here.
                presenter.putClosetOnSaleRequested();
            }
        });


        String origHint = gsttinEditText.getHint().toString();
        // Appends a required-field star to the existing hint and makes only that star a smaller
        // superscript; for a five-character hint the spans cover index 5 to 6.
        Spannable wordtoSpan = new SpannableString(origHint + "*");
        wordtoSpan.setSpan(new SuperscriptSpan(), wordtoSpan.length() - 1, wordtoSpan.length(), 0);
        wordtoSpan.setSpan(new RelativeSizeSpan(0.7f), wordtoSpan.length() - 1, wordtoSpan.length(), 0);
        gsttinEditText.setHint(wordtoSpan);

        // Opens the soft keyboard when the GSTIN field gains focus and closes it on blur, so the
        // requestFocus calls from the tax buttons also raise the keyboard.
        gsttinEditText.setOnFocusChangeListener((v, hasFocus) -> {
            InputMethodManager manager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (hasFocus) {
                manager.showSoftInput(gsttinEditText, 0);
            } else {
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        storeAvailableSwitch.setOnCheckedChangeListener((compoundButton, b) -> {

            // isSwitchSetByCode is true while code, not the user, sets the switch. In that case the
            // change is not recorded and no confirmation dialog is shown.
            if (!isSwitchSetByCode) {
                // A user flip is stored and the hint switched at once, but the presenter is told
                // only from the confirmation dialog's positive button.
                mVacationModeOn = b;
                enableStoreHintText.setText(!b ? R.string
                        .enable_store_hint_text : R.string.disable_store_hint_text);
                showVacationModeConfirmationDialog();
            }
        });

        selectedBgColor =  ContextCompat.getColor(getContext(), R.color.mention_shadow_color);
        normalBgColor = ContextCompat.getColor(getContext(), R.color.white_100_percent);


        // This switch has no code-set guard, so setChatEnabled(true) or setChatModeOn(true) on an
        // unchecked switch also runs this listener and reaches the presenter through
        // showChatDisabledDialog.
        chatAvailableSwitch.setOnCheckedChangeListener((compoundButton, b) -> {

            mChatEnabled = b;
            chatHintText.setText(!mChatEnabled ? R.string.enable_chat_hint_text :
                    R.string.disable_chat_hint_text);
            showChatDisabledDialog();
        });

        String tax = taxInfoTextView.getText().toString();
        Spannable stringEdited = new SpannableString(tax);
        // Colours part of the tax note black, from the first line break up to but not including
        // the last character; for a nine-character text with its break at index 3, the span covers
        // 3 to 8.
        stringEdited.setSpan(new ForegroundColorSpan(Color.BLACK), tax.indexOf("\n"),
                tax.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        taxInfoTextView.setText(stringEdited);

    }

    /**
     * Turning chat on needs no confirmation and goes straight to the presenter. Turning it off
     * opens a dialog that cannot be cancelled and has only a positive button, so the user must
     * confirm, and the presenter learns of the change only then.
     */
    private void showChatDisabledDialog() {

        if (mChatEnabled) {
            presenter.enableChat(true);
            presenter.setChatEnable(true);
            isChatEnabled = true;
            return;
        }

        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.chat_disable_title)
                .content(R.string.chat_disable_content)
                .positiveText(R.string.chat_disable_positive)
                .onPositive((materialDialog, which) -> {

                    mChatEnabled = false;
                    presenter.setChatEnable(false);
                    presenter.enableChat(false);
                    isChatEnabled = false;

                    materialDialog.dismiss();
                }).build();

        dialog.setCancelable(false);
        dialog.show();

    }

    private void setUpAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        policyRecyclerview.setLayoutManager(layoutManager);

        mAdapter = new StorePolicyAdapter(getContext());
        // Stable ids tell RecyclerView that item ids identify rows across notifyDataSetChanged,
        // which is the call setQuestions uses.
        mAdapter.setHasStableIds(true);
        policyRecyclerview.setAdapter(mAdapter);

        // Row taps come back with the whole question list and the tapped position.
        mAdapter.setCallBack((data, pos) -> showAnswerDialog(data, pos));

    }

    /**
     * The result arrives in onActivityResult under REQUEST_CODE_ADD_ADDRESS; "edit_store" is the
     * caller tag passed to the add screen.
     */
    public void navigateToAddAddress() {
        startActivityForResult(AddAddressActivity.getAddAddressIntent(getContext(),
                "edit_store"), REQUEST_CODE_ADD_ADDRESS);
    }

    /**
     * The texts follow the user's new choice: positive sends it to presenter.setStoreEnabled,
     * negative puts the switch back. The dialog cannot be cancelled, so one of the two buttons
     * must be pressed.
     */
    private void showVacationModeConfirmationDialog() {

        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.disable_shop_dialog_title)
                .content(!mVacationModeOn ? R.string.disable_shop_on_confirmation :
                        R.string.disable_shop_off_confirmation)
                .positiveText(!mVacationModeOn ? R.string.disable_shop_turn_on_positive :
                        R.string.disable_shop_turn_off_positive)
                .negativeText(R.string.no)
                .onPositive((materialDialog, which) -> {
                    if (mVacationModeOn) {
                        presenter.setStoreEnabled(true);
                    } else {
                        presenter.setStoreEnabled(false);
                    }

                    materialDialog.dismiss();
                })
                .onNegative((materialDialog, which) -> {
                    // The guard stops the restore below from re-entering the listener and
                    // reopening this dialog.
                    isSwitchSetByCode = true;
                    storeAvailableSwitch.setChecked(!mVacationModeOn);
                    // Puts back the hint the listener shows for the restored state: if the user
                    // had switched the store off, the switch is checked again and the disable hint
                    // returns.
                    enableStoreHintText.setText(mVacationModeOn ? R.string
                            .enable_store_hint_text : R.string.disable_store_hint_text);
                    isSwitchSetByCode = false;

                    materialDialog.dismiss();
                }).build();

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Builds the Dagger graph from the app-wide component plus this feature's modules, with the
     * device id going to the image API module, and ends by injecting the presenter into this
     * fragment.
     */
    private void setupComponent(BradaliaComponent component, String deviceId) {
        DaggerEditStoreComponent.builder()
                .bradaliaComponent(component)
                .editStoreModule(new EditStoreModule(this))
                .imageApiModule(new ImageApiModule(deviceId))
                .editProfileApiModule(new EditProfileApiModule())
                .fileProviderModule(new FileProviderModule(getContext()))
                .build()
                .inject(this);
    }

    @Override
    public void resetViews() {
        // Only detaches the name watcher, so later text changes, including setStoreName calls,
        // stop reaching the presenter until addUsernameTextWatcher runs again.
        removeUsernameTextWatchers();
    }

    @Override
    public void showLoadingProgress(boolean show) {
        if (show) {
            showContent(false);
            showSubmitButton(false);
        } else {
            showContent(true);
            showSubmitButton(true);
        }
    }

    private void showContent(boolean show) {
        if (show) {
            hideError();
            scrollView.setVisibility(View.VISIBLE);

            if (editDetailInterface != null) {
                editDetailInterface.hideKeyboard();
            }
        } else {
            scrollView.setVisibility(View.GONE);
        }
    }

    private  void showSubmitButton(boolean value) {
        if (editDetailInterface != null) {
            editDetailInterface.showsubmittButton(value);
        }
    }

    private void hideError() {
        errorLayout.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void setStoreName(String name) {
        storeNameText.setText(name);
    }

    @Override
    public String getStoreName() {
        return storeNameText.getText().toString();
    }

    @Override
    public void setAboutStore(String about) {
        aboutStoreText.setText(about);
    }

    @Override
    public String getAboutStore() {
        return aboutStoreText.getText().toString();
    }

    @Override
    public void setStoreAvailable(boolean storeAvailable) {
        isSwitchSetByCode = true;
        mVacationModeOn = storeAvailable;
        storeAvailableSwitch.setChecked(storeAvailable);
        isSwitchSetByCode = false;
    }

    @Override
    public boolean getStoreAvailability() {
        return storeAvailableSwitch.isChecked();
    }

    @Override
    public String getAddressId() {
        if (addressItem != null) {
            return addressItem.getAddressId();
        } else {
            return null;
        }
    }

    @Override
    public void showListDialog(List<Integer> messages) {

        List<String> local = new ArrayList<>();
        for (int id : messages) {
            local.add(getString(id));
        }

        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .positiveText(R.string.ok)
                .items(local)
                .itemsCallback((materialDialog, view, i, charSequence) -> {
                }).build();

        dialog.show();
    }

    @Override
    public void showError(CharSequence message) {
        showSubmitButton(false);
        hideProgressDialog();
        showLoadingProgress(false);

        showContent(false);
        showSubmitButton(false);
        errorLayout.setVisibility(View.VISIBLE);
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int messageId) {
        showSubmitButton(false);
        hideProgressDialog();
        showLoadingProgress(false);

        showContent(false);
        errorTextView.setText(messageId);
        errorTextView.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressDialog() {
        DialogUtils.hideProgressDialog(progressDialog);
    }

    @Override
    public void onEmptyList() {
        hideAddressView(true);
    }

    @Override
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }

        DialogUtils.showProgressDialog(progressDialog, message);
    }

    @Override
    public void showLoadingBar(boolean show) {
        if (show) {
            progressLayout.setVisibility(View.VISIBLE);
            storeProgressBar.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            storeProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSaveLoadingBar(boolean show) {
        ((EditProfileActivity)getContext()).showSaveProgressBar(show);
    }

    @Override
    public void sendFbEvent() {
        Bundle parameters = new Bundle();
        ((EditProfileActivity)getContext()).sendFBEvent("fb_mobile_level_achieved", parameters);
    }

    @Override
    public void setQuestions(List<StorePolicyQuestions> questions) {
        if (questions != null && questions.size() > 0) {
            mAdapter.setData(questions);
            mAdapter.notifyDataSetChanged();
        } else {
            hidePolicyView(View.GONE);
        }
    }

    @Override
    public void onFatalError(String message) {
        AppLog.e(TAG, "onFatalError due to: " + message);
        showError(R.string.app_error);
    }

    @Override
    public void hidePolicyView(int visible) {
        policyRecyclerview.setVisibility(visible);
    }

    /**
     * Called by the host's submit button; does nothing before injection.
     */
    public void onSubmitButtonClick() {
        if (presenter != null) {
            presenter.submitStoreDetails();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            removeUsernameTextWatchers();
        }
    }

    @Override
    public void setImage(String url) {
        if (editDetailInterface != null) {
            editDetailInterface.setImageUrl(url);
        }
    }

    @Override
    public void showShortToast(int message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showShortToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void setResultAsOkAndFinish(Bundle extras) {
        if (getContext() != null) {
            ((EditProfileActivity)getContext()).setResultAsOkAndFinish(null);
        }
    }

    @Override
    public void setStoreAddress(AddressItem item) {
    }

    @Override
    public void setClosetDiscount(int discount) {
    }

    @Override
    public void ShowAddressLayout(int visible) {
    }

    @Override
    public void hideAddressView(boolean hide) {
    }

    public void onSetUpStoreClicked() {
        presenter.onSetupStoreClicked();
    }

    @Override
    public void showDummyView(int visible) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The host must set this for the callback-based methods to take effect; it can be replaced at
     * any time.
     */
    public void setCallBack(EditDetailInterface callBack) {
        this.editDetailInterface = callBack;
    }

    /**
     * The result returns under REQUEST_CODE_SELECT_ADDRESS and is handled in onActivityResult.
     */
    public void navigateToSelectAddress() {
        startActivityForResult(SelectAddressActivity.getIntent(getContext(),
                "edit_store", false), REQUEST_CODE_SELECT_ADDRESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SELECT_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The chosen address travels as a parcelable extra under "address_item";
                        // an OK result without data is ignored.
                        AddressItem item = data.getExtras().getParcelable("address_item");
                        presenter.onAddressSelected(item);
                    }
                } else if (resultCode == SelectAddressActivity.RESULT_NO_ADDRESS) {
                    // result code 2 means no address is available
                    presenter.onEmptyAddress();
                }
                break;

            case REQUEST_CODE_ADD_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onAddressAdded();
                } else {
                    // Any result other than OK, including backing out, counts as cancelled.
                    presenter.onAddAddressCancelled();
                }
        }
    }

    @Override
    public void showStorenameAvailableImage(boolean show) {
        if (show) {
            showStorenameExistsError(false);
            showStorenameCancelButton(false);
            showStorenameCheckProgress(false);
            storeNameAvailableImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used by the spinner
            // and the cancel icon.
            storeNameAvailableImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showStorenameExistsError(boolean show) {
        if (show) {
            showStorenameCancelButton(false);
            showStorenameCheckProgress(false);
            showStorenameAvailableImage(false);
            // The error is set on the EditText itself, so it appears as the field's error icon and
            // popup.
            storeNameText.setError(getString(R.string.storename_exists));
        } else {
            storeNameText.setError(null);
        }
    }

    @Override
    public void showStorenameCheckProgress(boolean show) {
        if (show) {
            showStorenameExistsError(false);
            showStorenameCancelButton(false);
            showStorenameAvailableImage(false);
            storeNameProgressBar.setVisibility(View.VISIBLE);
        } else {
            storeNameProgressBar.setVisibility(View.GONE);
        }

        // Runs on every call, including the hide calls made by the other indicator methods, so the
        // presenter hears about each spinner visibility change even when nothing visibly changed.
        presenter.onUsernameCheckProgressVisibilityChanged(show);
    }

    @Override
    public void showStorenameCancelButton(boolean show) {
        if (show) {
            showStorenameExistsError(false);
            showStorenameCheckProgress(false);
            showStorenameAvailableImage(false);
            storeNameCancelImageView.setVisibility(View.VISIBLE);
        } else {
            storeNameCancelImageView.setVisibility(View.GONE);
        }
    }

    public void addUsernameTextWatcher() {

        // Runs removeUsernameTextWatchers before adding the new watcher, so the field gets one
        // fresh watcher per call.
        removeUsernameTextWatchers();
        storeNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String username = s.toString();
                // Passes the whole text after each edit, including the empty string when the field
                // is cleared.
                presenter.onUsernameTextChanged(username);
            }
        });
    }

    public void removeUsernameTextWatchers() {
        storeNameText.removeAllTextChangedListeners();
    }

    public void showAnswerDialog(List<StorePolicyQuestions> data, int pos) {

        if (data == null) {
            return;
        }

        List<StorePolicyAnswer> choices = data.get(pos).getChoices();

        if (choices == null || choices.size() == 0) {
            return;
        }

        String[] possibleAnswer = new String[choices.size()];

        for (int i = 0; i < choices.size(); i++) {
            possibleAnswer[i] = choices.get(i).getDisplay();
        }

        new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT)
                .items(possibleAnswer)
                .title("Select")
                .itemsCallback((dialog, view, which, text) -> {
                    StorePolicyAnswer selected = choices.get(which);
                    // Records the tapped index on the question object itself, then hands the same
                    // list to the presenter; with choices A, B and C, tapping B stores 1.
                    data.get(pos)
                            .setDefaultSelected(which);
                    presenter.onAnswerSelected(data, pos);
                }).build()
                .show();
    }

    @Override
    public void showStoreEnableLayout(int visible) {
        storeEnableLAyout.setVisibility(visible);
        enableStoreHintText.setVisibility(visible);
    }

    @Override
    public void ShowParentLayout(int visible) {
        scrollView.setVisibility(visible);
    }

    @Override
    public void setGstin(String gstin){
        gsttinEditText.setText(gstin);
        gstAvailable = true;

        // The field opens and becomes mandatory only if a tax type is already chosen; otherwise it
        // stays as it is until a type button is tapped.
        if (individualBtn.isSelected() || businessBtn.isSelected()) {
            onGSTAccept();
        }
    }

    @Override
    public void hideGstinView(boolean hide) {
        if (hide) {
            gstinLayout.setVisibility(View.GONE);
        } else {
            gstinLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetTaxDetails(){
        individualBtn.setSelected(false);
        businessBtn.setSelected(false);
        yesGstButton.setSelected(false);
        noGstButton.setSelected(false);
        individualDetailLayout.setVisibility(View.GONE);
        individualDeclarationView.setVisibility(View.GONE);
        gstinLayout.setVisibility(View.GONE);
    }

    @Override
    public String getGstin(){
        return gsttinEditText.getText().toString();
    }

    @Override
    public String getAccountType(){
        return businessBtn.isSelected() ? "business" : "individual";
    }

    @Override
    public void showStoreSetUpDialog() {
        MaterialDialog materialDialog =  new MaterialDialog.Builder(getContext())
                .content("By clicking I Agree, you agree to " + "Storefront's Terms and Conditions and Privacy Policy.")
                .positiveText("I Agree")
                .negativeText("View T&C")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // run submit store details code.
                        if (presenter != null) {
                            presenter.submitStoreDetails();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                        Intent intent = WebViewActivity.getIntent(getContext(), FlavorConstants.getBaseUrl() + "terms", "sell");
                        startActivity(intent);
                    }
                })
                .build();

        materialDialog.show();
    }

    @Override
    public void showSaveButton() {
        if (getContext() != null) {
            ((EditProfileActivity)getContext()).showSaveButton();
        }
    }

    @OnClick(R.id.business_btn)
    public void onBusinessBtnClicked() {
        gsttinEditText.requestFocus();
        onBusinessSelected();
    }

    @Override
    public void onBusinessSelected() {
        individualDetailLayout.setVisibility(View.GONE);
        individualDeclarationView.setVisibility(View.GONE);
        businessBtn.setSelected(true);
        individualBtn.setSelected(false);
        onGSTAccept();
    }
    @Override
    public void setChatEnabled(boolean isChatEnabled) {

        this.isChatEnabled = isChatEnabled;
        if (this.isChatEnabled) {
            chatAvailableSwitch.setChecked(true);
        }
    }

    @OnClick(R.id.individual_btn)
    public void onIndividualBtnClicked() {

        // Uses gstAvailable, which only setGstin sets.
        onIndividualSelected(gstAvailable);
    }

    @Override
    public void onIndividualSelected(boolean isGSTAvailable) {

        hideGstinView(!isGSTAvailable);
        individualDetailLayout.setVisibility(View.VISIBLE);

        if (isGSTAvailable) {
            individualDeclarationView.setVisibility(View.GONE);
            individualYesGstSelected();
        } else {
            individualDeclarationView.setVisibility(View.VISIBLE);
            individualNoGstSelected();
        }

        // Repeats the mandatory flag after the branch helpers; in the true case onGSTAccept has
        // already set it.
        presenter.setGSTINMandatory(isGSTAvailable);
        individualBtn.setSelected(true);
        businessBtn.setSelected(false);
    }

    @OnClick(R.id.no_gst_btn)
    public void individualNoGstSelected() {
        individualDeclarationView.setVisibility(View.VISIBLE);
        noGstButton.setSelected(true);
        yesGstButton.setSelected(false);
        gstinLayout.setVisibility(View.GONE);

        presenter.setGSTINMandatory(false);
        presenter.setGstDeclarationClicked(true);
    }

    @OnClick(R.id.yes_gst_btn)
    public void individualYesClicked() {
        individualYesGstSelected();
        gsttinEditText.requestFocus();
    }

    /**
     * Also clears the business button, since the yes/no answer belongs to the individual path; it
     * does not select the individual button itself.
     */
    public void individualYesGstSelected() {
        individualDeclarationView.setVisibility(View.GONE);
        businessBtn.setSelected(false);
        noGstButton.setSelected(false);
        yesGstButton.setSelected(true);
        onGSTAccept();
        presenter.setGstDeclarationClicked(true);
    }

    public void onGSTAccept() {
        // Shared by every path that requires a GSTIN; it returns early when detached, leaving the
        // presenter flags as they were.
        if (getContext() == null) {
            return;
        }

        hideGstinView(false);
        presenter.setGSTINMandatory(true);
        presenter.setGstDeclarationClicked(true);
    }

    @Override
    public void showClosetMinClosetSizeDialog() {

        if (getActivity() == null) {
            return;
        }

        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("Profile Discount")
                .content(R.string.closet_discount_min_closet_size_content)
                .negativeText("Ok, Got it")
                .neutralText("Upload Products")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        //Go to sell activity
                        navigateToSellActivity();
                    }
                })
                .build();

        dialog.show();
    }

    @Override
    public void showPutClosetOnSaleDialog(int discount) {

        dismissClosetSaleDialog();

        if (getActivity() == null) {
            return;
        }

        // Only one discount dialog exists at a time, since any earlier one was dismissed above.
        closetSaleDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_closet_sale_layout, true)
                .build();

        View customView = closetSaleDialog.getCustomView();

        if (customView == null) {
            return;
        }

        TextView progressText = (TextView) customView.findViewById(R.id.progress_textview);
        Button actionButton = (Button) customView.findViewById(R.id.action_button);
        ProgressBar progressBar = (ProgressBar) customView.findViewById(R.id.progress_bar);
        ViewGroup seekbar_container = (ViewGroup) customView.findViewById(R.id.seekbar_container);
        AppCompatSeekBar seekBar = (AppCompatSeekBar) customView.findViewById(R.id.seekbar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Both the label and the button text use the stepped value, so a raw 37 shows as
                // 35%, and a step of 0 offers no sale.
                int currProgress = getProgressStep(progress);
                progressText.setText(currProgress + "%");
                actionButton.setText(currProgress != 0 ? "Put My Closet on Sale" : "No Sale for now");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        actionButton.setOnClickListener(v -> {

            int progress = getProgressStep(seekBar.getProgress());
            // Submitting the discount already in effect just closes the dialog without a request;
            // with a current 20 and the slider at 23, the step is 20, so nothing is sent.
            if (discount == progress) {
                dismissClosetSaleDialog();
            } else {
                // The presenter's return value decides whether to switch to the waiting state: the
                // controls are replaced by the spinner and the dialog can no longer be cancelled,
                // so it stays open until hidePutClosetOnSaleDialog.
                boolean progressBarVisible = presenter.putClosetOnSaleConfirmed(progress);
                if (progressBarVisible) {
                    progressBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    seekbar_container.setVisibility(View.GONE);
                    closetSaleDialog.setCancelable(false);
                }
            }
        });

        // The change callback does not run when the progress stays the same, so the percentage
        // text and the button label for the starting discount are filled in here as well.
        seekBar.setProgress(discount);
        int startStep = getProgressStep(seekBar.getProgress());
        progressText.setText(startStep + "%");
        actionButton.setText(startStep != 0 ? "Put My Closet on Sale" : "No Sale for now");
        closetSaleDialog.show();
    }

    /**
     * Rounds down to a multiple of 5, except that 99 is kept as it is: 37 gives 35, 40 stays 40,
     * 98 gives 95 and 99 stays 99.
     */
    private int getProgressStep(int progress) {
        int remainder = progress % 5;
        if (remainder == 0 || progress == 99) {
            return progress;
        } else {
            return progress - remainder;
        }
    }

    private void dismissClosetSaleDialog() {
        // Nulling the field makes repeated calls harmless.
        if (closetSaleDialog != null) {
            closetSaleDialog.dismiss();
            closetSaleDialog = null;
        }
    }

    @Override
    public void showClosetSaleButton(boolean visible, String buttonText) {
        // The label text is updated even when the button is hidden.
        discountLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        discountText.setText(buttonText);
    }

    @Override
    public void hideAdditionalSettings(boolean hide) {
        if (hide) {
            additionalSettingsView.setVisibility(View.GONE);
        } else {
            additionalSettingsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unselectTaxOptions(boolean unselect) {
        individualBtn.setSelected(!unselect);
        businessBtn.setSelected(!unselect);

        if (unselect) {
            gstinLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setChatModeOn(boolean chatModeOn) {
        if (chatModeOn) {
            chatAvailableSwitch.setChecked(true);
        }
    }

    @Override
    public void hidePutClosetOnSaleDialog() {
        dismissClosetSaleDialog();
    }

    private void navigateToSellActivity() {

        if (getActivity() == null) {
            return;
        }

        // Go to sell activity
        Intent intent = SellRoutingActivity.getIntent(getActivity(), "edit_profile");
        startActivity(intent);
    }

}
