/*
 * Runs the edit-account form screen as a passive view: it binds the form widgets, builds a Dagger
 * component that injects the presenter, and forwards user edits, image picks, address changes,
 * preference answers and activity results to that presenter. The presenter calls back through the
 * EditAccountView methods to fill fields, toggle the availability and progress indicators, show
 * errors and dialogs, and start other screens. Views are bound in onCreateView, the presenter is
 * injected and attached in onViewCreated, and it is detached in onDestroy. Many methods cast the
 * host to EditProfileActivity, so the fragment has to live inside that activity.
 */
package com.bradalia.profile.features.edit_profile.edit_account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.address.features.add.AddAddressActivity;
import com.bradalia.address.features.select.SelectAddressActivity;
import com.bradalia.address.models.AddressItem;
import com.bradalia.address.widgets.AddressCardLayout;
import com.bradalia.feedback.models.Question;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.onboarding.UserOnBoardingActivity;
import com.bradalia.profile.Gender;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.edit_profile.UsernameSuggestionsAdapter;
import com.bradalia.profile.features.edit_profile.UsernameSuggestionsItemDecoration;
import com.bradalia.profile.features.edit_profile.edit_account.dagger.DaggerEditAccountComponent;
import com.bradalia.profile.features.edit_profile.edit_account.dagger.EditAccountVIewModule;
import com.bradalia.profile.features.edit_profile.edit_account.presenter.EditAccountPresenter;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.DialogUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.dagger.FileProviderModule;
import com.bradalia.utils.hometabs.GetHomeTabsService;
import com.bradalia.views.widgets.CircleImageView;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.views.widgets.editprofile.EditProfileUserPreferencesLabel;
import com.bradalia.views.widgets.editprofile.TextWatchingEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements PreferenceChangeListener so each preference label added in addQuestions can report
 * answer changes back here, which passes them to the presenter.
 */
public class EditAccountFragment extends Fragment implements EditAccountView,
        EditProfileUserPreferencesLabel.PreferenceChangeListener {

    /**
     * Path of the file the camera app is asked to write. startCameraIntent sets it, and
     * onActivityResult reads it for request code 1, because the camera result Intent is not used
     * to find the photo.
     */
    String cameraImagePath;

    private boolean isSwitchSetByCode = false;
    private boolean isChatSwitchSetByCode = false;
    /**
     * Local copy of the chat setting. showChatDisabledDialog reads it to decide between enabling
     * chat directly and asking for confirmation.
     */
    private boolean mChatEnabled;
    /**
     * Set by setClosetAvailable and returned by getClosetAvailability. The vacation-mode dialog
     * also reads it to pick its title, content and button text.
     */
    private boolean mVacationModeOn;
    /**
     * Holds the closet-sale dialog that is currently shown, or null. dismissClosetSaleDialog
     * clears it, so at most one such dialog is tracked at a time.
     */
    private MaterialDialog closetSaleDialog;

    @BindView(R.id.profile_imageview)
    CircleImageView profileImageView;

    @BindView(R.id.edit_image_button)
    View editImageButton;

    @BindView(R.id.username_cancel_imageview)
    ImageView usernameCancelImageView;

    @BindView(R.id.username_edittext)
    TextWatchingEditText usernameEditText;

    @BindView(R.id.username_layout)
    RelativeLayout usernameLayout;

    @BindView(R.id.username_progressbar)
    ProgressBar usernameProgressBar;

    @BindView(R.id.username_available_imageview)
    ImageView usernameAvailableImageView;

    @BindView(R.id.suggestions_recyclerview)
    RecyclerView suggestionsRecyclerView;

    @BindView(R.id.suggestions_layout)
    LinearLayout suggestionsLayout;

    @BindView(R.id.firstname_edittext)
    TextWatchingEditText firstNameText;

    @BindView(R.id.name_layout)
    LinearLayout nameLayout;

    @BindView(R.id.lastname_edittext)
    TextWatchingEditText lastNameText;

    @BindView(R.id.loading_progressbar)
    ProgressBar loadingProgressBar;

    @BindView(R.id.store_progressbar)
    CustomProgressBar storeProgressBar;

    @BindView(R.id.progress_layout)
    FrameLayout progressLayout;

    @BindView(R.id.city_layout)
    LinearLayout cityLayout;

    @BindView(R.id.city_autocompletetextview)
    AutoCompleteTextView cityAutoCompleteTextView;

    @BindView(R.id.verify_mobile_textview)
    View verifyMobileTextView;

    @BindView(R.id.mobile_edittext)
    TextWatchingEditText mobileEditText;

    @BindView(R.id.mobile_layout)
    LinearLayout mobileLayout;

    @BindView(R.id.email_edittext)
    TextWatchingEditText emailEditText;

    @BindView(R.id.email_progressbar)
    ProgressBar emailProgressBar;

    @BindView(R.id.email_available_imageview)
    ImageView emailAvailableImageView;

    @BindView(R.id.email_layout)
    RelativeLayout emailLayout;

    @BindView(R.id.arrow_imagevew)
    ImageView arrowImageView;

    @BindView(R.id.error_textview)
    TextView errorTextView;

    @BindView(R.id.error_layout)
    FrameLayout errorLayout;

    @BindView(R.id.content_scrollview)
    NestedScrollView contentScrollView;

    @BindView(R.id.address_title_text)
    TextView addressTitleTextView;

    @BindView(R.id.address_layout)
    AddressCardLayout addressLayout;

    @BindView(R.id.onboarding_preferences)
    LinearLayout onboardingPreferences;

    /**
     * Filled by setupComponent during onViewCreated. It stays null before that, which is why
     * isEmpty, onDestroy and onSubmitButtonClick check it for null.
     */
    @Inject
    EditAccountPresenter presenter;

    private String TAG = "EditAccountFragment";

    /**
     * About text kept only in memory, with no bound view. The empty-string default means
     * getAboutText returns "" until setAboutText is called.
     */
    private String about = "";

    private UsernameSuggestionsAdapter suggestionsAdapter;

    private ImageProvider imageProvider;
    private MaterialDialog progressDialog;

    /**
     * Number applied by onVerificationResult when verification succeeds. It is written only
     * through setPhoneNumber.
     */
    private String phone;

    public EditAccountFragment() {}

    /**
     * The bundle is stored as the fragment arguments, and onViewCreated later hands those same
     * arguments to presenter.attachView.
     */
    public static EditAccountFragment newInstance(Bundle bundle) {
        EditAccountFragment fragment = new EditAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, as a fragment must; the
        // FragmentManager adds the returned root itself.
        View rootView = inflater.inflate(R.layout.fragment_edit_account_form, container, false);
        // Binds every @BindView field to rootView. Nothing may touch those fields before this
        // call, and onViewCreated relies on them already being bound.
        ButterKnife.bind(this, rootView);
        imageProvider = new GlideImageProvider(getContext());
        editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<String> options = new ArrayList<>();
                options.add(getString(R.string.camera));
                options.add(getString(R.string.gallery));

                // Builds a two-item chooser. The item position passed to the callback decides the
                // source: 0 opens the camera and 1 opens the gallery.
                new MaterialDialog.Builder(getContext())
                        .title(R.string.select_photo_from)
                        .items(options.toArray(new String[options.size()]))
                        .itemsCallback((materialDialog, view1, i, charSequence) -> {

                            switch (i) {
                                case 0: // camera
                                    startCameraIntent(getContext());
                                    break;

                                case 1: // gallery
                                    startGalleryIntent();
                                    break;

                                // Any other position only shows a generic error toast.
                                default:
                                    showShortToast(R.string.something_went_wrong);
                                    break;
                            }

                        })
                        .show();

            }
        });

        return rootView;
    }

    /**
     * Starts the gallery pick with request code 2, which onActivityResult matches to route the
     * returned Intent to the presenter.
     */
    public void startGalleryIntent() {
        // Without storage permission, the host is asked to request it and the pick is not started.
        // The user has to tap again after granting it.
        if (!((EditProfileActivity) getActivity()).hasReadWritePermission()) {
            ((EditProfileActivity) getActivity()).askForReadWritePermission(true);
            return;
        }

        ((EditProfileActivity) getActivity()).makeDirectories();
        // ACTION_PICK on the external images collection limits the choice to stored images, and
        // the chooser lets the user select which app handles the pick.
        final Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_photo_from)), 2);
    }

    @Override
    public void setProfileImage(@NonNull String url, int gender) {

        int placeHolder;
        switch (gender) {
            case Gender.MALE: // male
                placeHolder = R.drawable.image_placeholder_male;
                break;

            case Gender.FEMALE: // female
                placeHolder = R.drawable.image_placeholder_female;
                break;

            case Gender.UNSPECIFIED:
                placeHolder = R.drawable.image_placeholder_profile;
                break;

            // An unknown gender value gives placeholder 0, which passes no drawable resource to
            // the image provider.
            default:
                placeHolder = 0;
                break;
        }

        // A null or empty URL skips the image provider and shows the generic placeholder whatever
        // the gender. resetViews relies on this by passing "" with Gender.UNSPECIFIED.
        if (!StringUtils.isNullOrEmpty(url)) {
            imageProvider.displayImage(url, 0.3f, placeHolder, placeHolder, profileImageView);
        } else {
            profileImageView.setImageResource(R.drawable.image_placeholder_profile);
        }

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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection has to happen before presenter.attachView further down. Otherwise the
        // presenter field would still be null there.
        BradaliaApp app = BradaliaApp.get(getContext());
        setupComponent(app.bradaliaComponent(), app.getDevideId());
        NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.content_scrollview);
        // FOCUS_BEFORE_DESCENDANTS, together with making the scroll view focusable, lets the
        // container take focus itself instead of passing it to the first edit text.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        // Touching the scrolling area pulls focus away from whichever field held it. Returning
        // false leaves the touch to the scroll view, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });


        // Clearing the username also hides the cancel button. Because setUsernameText goes through
        // setText, any username watcher receives the empty text.
        usernameCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUsernameCancelButton(false);
                setUsernameText("");
            }
        });

        // Starts the presenter with the fragment arguments. From this point it may call any view
        // method, so the bindings and injection above must already be done.
        presenter.attachView(getArguments());

        suggestionsAdapter = new UsernameSuggestionsAdapter(getContext());
        // Tapping a suggestion only informs the presenter. The presenter decides whether to call
        // setUsernameText and run a new check.
        suggestionsAdapter.setCallback(new UsernameSuggestionsAdapter.Callback() {
            @Override
            public void onItemClicked(@NonNull @Size(min = 1) String suggestion) {
                presenter.onUsernameSuggestionClicked(suggestion);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        int leftOffset = getResources().getDimensionPixelSize(R.dimen.editprofile_suggestion_left_offset);
        suggestionsRecyclerView.addItemDecoration(new UsernameSuggestionsItemDecoration(leftOffset));
        suggestionsRecyclerView.setLayoutManager(layoutManager);
        // Both callbacks apply the same rule: the arrow hides once the last suggestion is visible.
        // For example, with 6 suggestions the arrow hides when position 5 shows. With no items,
        // findLastVisibleItemPosition returns NO_POSITION (-1), which equals 0 - 1, so the arrow
        // also hides.
        suggestionsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition();
                int size = suggestionsAdapter.getItemCount();
                arrowImageView.setVisibility(lastVisibleItemIndex == (size - 1) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition();
                int size = suggestionsAdapter.getItemCount();
                arrowImageView.setVisibility(lastVisibleItemIndex == (size - 1) ? View.GONE : View.VISIBLE);
            }
        });

        suggestionsRecyclerView.setAdapter(suggestionsAdapter);

        // Each tap scrolls one item past the last fully visible suggestion. If position 2 is the
        // last complete one, the list scrolls to position 3.
        arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int lastCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                suggestionsRecyclerView.smoothScrollToPosition(lastCompletelyVisible + 1);
            }
        });

        // Passes the mobile text as it stands when tapped. The presenter decides whether to start
        // verification.
        verifyMobileTextView.setOnClickListener(v -> {
            presenter.onVerifyMobileClicked(mobileEditText.getText().toString());
        });

        // Both address actions start activities for a result. Their outcomes come back through
        // onActivityResult under the select-address and add-address request codes.
        addressLayout.setCallback(new AddressCardLayout.AddressCallback() {
            @Override
            public void onChangeAddressClicked() {
                navigateToSelectAddress();
            }

            @Override
            public void onAddAddressClicked() {
                navigateToAddAddress();
            }
        });
    }

    /**
     * Behaves exactly like tapping the verify button, using the current mobile text.
     */
    public void navigateToVerificationAddress() {
        presenter.onVerifyMobileClicked(mobileEditText.getText().toString());
    }

    public void navigateToSelectAddress() {
        // Passes "edit_profile" as the source and false as the flag. A result of RESULT_NO_ADDRESS
        // from this screen is handled separately in onActivityResult.
        startActivityForResult(SelectAddressActivity.getIntent(getContext(), "edit_profile", false), REQUEST_CODE_SELECT_ADDRESS);
    }

    public void navigateToAddAddress() {
        // Any result other than RESULT_OK from this screen counts as a cancelled add in
        // onActivityResult.
        startActivityForResult(AddAddressActivity.getAddAddressIntent(getContext(), "edit_profile"), REQUEST_CODE_ADD_ADDRESS);
    }

    @Override
    public void setClosetAvailable(boolean available) {
        isSwitchSetByCode = true;
        mVacationModeOn = available;
        isSwitchSetByCode = false;
    }

    @Override
    public void setChatEnabled(boolean enabled) {
        isChatSwitchSetByCode = true;
        mChatEnabled = enabled;
        isChatSwitchSetByCode = false;
    }

    private void setupComponent(BradaliaComponent applicationComponent, String deviceId) {
        // Builds the component from the application component and screen-specific modules. The
        // view module receives this fragment as the view, and the device id goes to the image API
        // module. inject(this) fills the presenter field.
        DaggerEditAccountComponent.builder()
                .bradaliaComponent(applicationComponent)
                .editAccountVIewModule(new EditAccountVIewModule(EditAccountFragment.this))
                .imageApiModule(new ImageApiModule(deviceId))
                .verificationApiModule(new VerificationApiModule())
                .editProfileApiModule(new EditProfileApiModule())
                .fileProviderModule(new FileProviderModule(getContext()))
                .build()
                .inject(this);
    }

    @Override
    public void showUsernameExistsError(boolean show) {
        if (show) {
            showUsernameCancelButton(false);
            showUsernameCheckProgress(false);
            showUsernameAvailableImage(false);
            usernameEditText.setError(getString(R.string.username_exists));
        } else {
            usernameEditText.setError(null);
        }
    }

    /**
     * Clears earlier listeners first, so repeated calls do not stack watchers that would each
     * forward every edit to the presenter.
     */
    @Override
    public void addUsernameTextWatcher() {
        removeUsernameTextWatchers();
        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();

                // Removing spaces and calling setText fires this watcher again with the cleaned
                // text. That second pass takes the else branch, so the presenter only sees text
                // without spaces. For example, typing "jo hn" resets the field to "john", moves
                // the cursor to the end, and forwards "john".
                String fixedText = text.replaceAll(" ", "");
                if (!fixedText.equals(text)) {
                    // don't allow spaces
                    usernameEditText.setText(fixedText);
                    usernameEditText.setSelection(fixedText.length());

                } else {
                    presenter.onUsernameTextChanged(editable.toString());
                }
            }
        });
    }

    @Override
    public void removeUsernameTextWatchers() {
        usernameEditText.removeAllTextChangedListeners();
    }

    @Override
    public void showUsernameCancelButton(boolean show) {
        if (show) {
            showUsernameExistsError(false);
            showUsernameCheckProgress(false);
            showUsernameAvailableImage(false);
            usernameCancelImageView.setVisibility(View.VISIBLE);
        } else {
            usernameCancelImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUsernameCheckProgress(boolean show) {
        if (show) {
            showUsernameExistsError(false);
            showUsernameCancelButton(false);
            showUsernameAvailableImage(false);
            usernameProgressBar.setVisibility(View.VISIBLE);
        } else {
            // Uses GONE, while the available tick hides with INVISIBLE and keeps its space in the
            // layout.
            usernameProgressBar.setVisibility(View.GONE);
        }
        presenter.onUsernameCheckProgressVisibilityChanged(show);
    }

    @Override
    public void showUsernameAvailableImage(boolean show) {
        if (show) {
            showUsernameExistsError(false);
            showUsernameCancelButton(false);
            showUsernameCheckProgress(false);
            usernameAvailableImageView.setVisibility(View.VISIBLE);
        } else {
            usernameAvailableImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setUsernameText(String username) {
        usernameEditText.setText(username);
    }

    @Override
    public String getUsernameText() {
        return usernameEditText.getText().toString();
    }

    @Override
    public void showUsernameSuggestions(@NonNull List<String> suggestions) {
        // An empty list hides the whole suggestions row instead of showing an empty strip.
        if (suggestions.isEmpty()) {
            hideUsernameSuggestions();
            return;
        }

        suggestionsAdapter.updateDataSet(suggestions);

        // The arrow is set visible only when the list can scroll right at this moment. Otherwise
        // it keeps its earlier state until the scroll listener updates it.
        if (suggestionsRecyclerView.canScrollHorizontally(1)) {
            arrowImageView.setVisibility(
                    suggestionsRecyclerView.canScrollHorizontally(1) ? View.VISIBLE : View.GONE);

        }
        suggestionsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUsernameSuggestions() {
        suggestionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void addEmailTextWatcher() {
        removeEmailTextWatchers();
        // Same pattern as the username watcher: earlier listeners are cleared, spaces are stripped
        // by re-setting the text, and only space-free text reaches the presenter.
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();

                String fixedText = text.replaceAll(" ", "");
                if (!fixedText.equals(text)) {
                    // don't allow spaces
                    emailEditText.setText(fixedText);
                    emailEditText.setSelection(fixedText.length());

                } else {
                    presenter.onEmailTextChanged(editable.toString());
                }
            }
        });
    }

    @Override
    public void removeEmailTextWatchers() {
        emailEditText.removeAllTextChangedListeners();
    }

    @Override
    public void showEmailAvailableImage(boolean show) {
        if (show) {
            showEmailExistsError(false);
            showEmailCheckProgress(false);
            emailAvailableImageView.setVisibility(View.VISIBLE);
        } else {
            emailAvailableImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showEmailCheckProgress(boolean show) {
        if (show) {
            showEmailExistsError(false);
            showEmailAvailableImage(false);
            emailProgressBar.setVisibility(View.VISIBLE);
        } else {
            // Hides with INVISIBLE, so the email row keeps its width while the progress bar is
            // hidden.
            emailProgressBar.setVisibility(View.INVISIBLE);
        }

        presenter.onEmailCheckProgressVisibilityChanged(show);
    }

    @Override
    public void showEmailExistsError(boolean show) {
        if (show) {
            showEmailCheckProgress(false);
            showEmailAvailableImage(false);
            emailEditText.setError(getString(R.string.email_exists));
        } else {
            emailEditText.setError(null);
        }
    }

    @Override
    public void setEmailText(String email) {
        // The cursor is moved to the end so further typing appends to the prefilled address.
        emailEditText.setText(email);
        emailEditText.setSelection(email.length());
    }

    @Override
    public String getEmailText() {
        return emailEditText.getText().toString();
    }

    @Override
    public void setCityList(@NonNull @Size(min = 1l) List<String> cityList) {
        // Backs the city field with the given names. The AutoCompleteTextView filters this adapter
        // against the typed text to show the dropdown.
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, cityList);

        cityAutoCompleteTextView.setAdapter(adapter);
    }

    @Override
    public void setCityText(String city) {
        cityAutoCompleteTextView.setText(city);
    }

    @NonNull
    @Override
    public String getCityText() {
        return cityAutoCompleteTextView.getText().toString();
    }

    @Override
    public void setAboutText(String aboutText) {
        this.about = aboutText;
    }

    @Override
    public String getAboutText() {
        return about;
    }

    @Override
    public void removeMobileTextWatchers() {
        mobileEditText.removeAllTextChangedListeners();
    }

    @Override
    public void showVerifyMobileButton(boolean show, boolean animated) {
        if (show) {
            // Visibility is switched to VISIBLE at the start, so the slide back to translationX 0
            // and the fade to full alpha can be seen.
            verifyMobileTextView.animate().translationX(0).alpha(1.0f).withStartAction(new Runnable() {
                @Override
                public void run() {
                    verifyMobileTextView.setVisibility(View.VISIBLE);
                }
            }).setDuration(animated ? 300 : 0);
        } else {
            // Slides the button right by its own width while fading it out. For a 120px-wide
            // button, translationX goes to 120.
            ViewPropertyAnimator animator = verifyMobileTextView.animate()
                    .translationX(verifyMobileTextView.getWidth())
                    .alpha(0.0f);

            // When animated, the view is marked GONE only after the 300 ms slide ends, so the
            // motion stays visible. Without animation it is marked GONE at the start.
            if (animated) {
                animator.setDuration(300);
                animator.withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        verifyMobileTextView.setVisibility(View.GONE);
                    }
                });
            } else {
                animator.setDuration(0);
                animator.withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        verifyMobileTextView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public String getMobileText() {
        return mobileEditText.getText().toString();
    }

    @Override
    public void showEmailLayout(boolean show) {
        emailLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetViews() {
        removeUsernameTextWatchers();
        showUsernameCancelButton(false);
        showUsernameCheckProgress(false);
        showUsernameExistsError(false);
        showUsernameAvailableImage(false);
        hideUsernameSuggestions();

        removeMobileTextWatchers();
        // Passing null skips the preference save in setMobileNumber and only empties the field.
        setMobileNumber(null);
        showVerifyMobileButton(false, false);
        showMobileLayout(false);

        setCityText(null);
        removeEmailTextWatchers();
        showEmailCheckProgress(false);
        showEmailExistsError(false);
        showEmailAvailableImage(false);
        showEmailLayout(false);

        setProfileImage("", Gender.UNSPECIFIED);
    }

    @Override
    public void showMobileLayout(boolean show) {
        mobileLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMobileNumber(String mobileNumber) {
        if (!StringUtils.isNullOrEmpty(mobileNumber)) {
            PreferenceHandler.getInstance().saveUserMobileNumber(mobileNumber);
        }

        mobileEditText.setText(mobileNumber);
    }

    @Override
    public void addMobileTextWatcher() {
        removeMobileTextWatchers();
        // Forwards every mobile edit unchanged. Unlike the username and email watchers, it does
        // not strip spaces.
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.onMobileTextChanged(editable.toString());
            }
        });
    }

    @Override
    public void updateCrashlyticsInfo(@NonNull String userId, @NonNull String username, @NonNull String userEmail) {
        BradaliaApp app = BradaliaApp.get(getContext());
        app.setCrashlyticsUserEmail(userEmail);
        app.setCrashlyticsUserId(userId);
        app.setCrashlyticsUserName(username);
    }

    @Override
    public void clearCrashlyticsInfo() {
        BradaliaApp app = BradaliaApp.get(getContext());
        app.clearCrashlyticsUserInfo();
    }

    @Override
    public boolean getClosetAvailability() {
        return mVacationModeOn;
    }

    /**
     * Returns null without starting the camera when either the camera or the storage permission is
     * missing. In that case only the camera permission request is started through the host.
     */
    public String startCameraIntent(@NonNull Context context) {
        if (!((EditProfileActivity) getActivity()).hasCameraPermission() || !((EditProfileActivity) getActivity()).hasReadWritePermission()) {
            ((EditProfileActivity) getActivity()).askForCameraPermission(true);
            return null;
        }

        ((EditProfileActivity) getActivity()).makeDirectories();
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Builds the file name from the current time in milliseconds, giving a path like <external
        // storage>/Bradalia/Photo_<millis>.jpg in the directories that makeDirectories prepares.
        String fileName = String.valueOf(System.currentTimeMillis());

        cameraImagePath = Environment.getExternalStorageDirectory()
                + "/Bradalia/Photo_" + fileName
                + ".jpg";

        File file = new File(cameraImagePath);
        Uri outputFileUri;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            outputFileUri = Uri.fromFile(file);

        } else {
            outputFileUri = FileProvider.getUriForFile(context, "in.bradalia.app.provider", file);
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // Request code 1 pairs with case 1 in onActivityResult, which reads the path from the
        // cameraImagePath field.
        startActivityForResult(cameraIntent, 1); // 1 for camera
        return cameraImagePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Routes each finished activity by its request code. Codes 1 and 2 are the camera and
        // gallery literals used when those intents were started.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onCameraImageSelectionResult(cameraImagePath);
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful gallery result without data is only logged, and the presenter
                    // is not called.
                    if (data == null) {
                        AppLog.e(TAG, "intent is null");
                        return;
                    }

                    presenter.onGalleryImageSelectionResult(data);
                }
                break;

            case REQUEST_CODE_VERIFY_NUMBER:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the verified number under "mobile_number", the same key
                    // navigateToVerifyNumber used to pass it in. The presenter is updated and
                    // marked verified before the field shows the number.
                    String mobileNumber = data.getStringExtra("mobile_number");

                    presenter.setMobileNumber(mobileNumber);
                    presenter.setMobileNumberVerified(true, mobileNumber);
                    setMobileNumber(mobileNumber);
                }
                break;

            case REQUEST_CODE_SELECT_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onAddressSelected();
                } else if (resultCode == SelectAddressActivity.RESULT_NO_ADDRESS) { // no address available
                    presenter.onEmptyAddress();
                }
                break;

            case REQUEST_CODE_ADD_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onAddressAdded();

                } else {
                    presenter.onAddAddressCancelled();
                }
                break;

            // The onboarding flow always continues to the post-signup navigation, whatever its
            // result code.
            case REQUEST_CODE_USER_ONBOARDING:
                presenter.navigateAfterSignupComplete();
                break;

            default:
                break;
        }

    }

    @Override
    public void showListDialog(List<Integer> list) {

        List<String> items = new ArrayList<>();
        for (Integer i : list) {
            items.add(getString(i));
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .positiveText(R.string.ok)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                    }
                });

        builder.build().show();
    }

    @Override
    public void navigateToVerifyNumber(String phoneNumber, boolean isVerified) {
        // Sends the number with its current verified state. "skip_to_verification" is set to true
        // and "edit_profile" is the source, and the result returns under
        // REQUEST_CODE_VERIFY_NUMBER.
        Intent intent = new Intent(getContext(), MobileVerificationNewActivity.class);
        intent.putExtra("mobile_number", phoneNumber);
        intent.putExtra("is_verified", isVerified);
        intent.putExtra("skip_to_verification", true);
        intent.putExtra("source", "edit_profile");

        startActivityForResult(intent, REQUEST_CODE_VERIFY_NUMBER);
    }

    @Override
    public void showToast(CharSequence toastMessage) {
        ToastUtils.showShortToast(toastMessage);
    }

    @Override
    public void onFatalError(@NonNull String logMessage) {
        // Logs the cause and shows only the generic app error string.
        AppLog.e(TAG, "onFatalError due to: " + logMessage);
        showError(R.string.app_error);
    }

    /**
     * Both overloads leave the error panel as the only visible state: the submit button, progress
     * dialog, loading overlay and content are hidden first.
     */
    @Override
    public void showError(CharSequence errorMsg) {
        showSubmitButton(false);
        hideProgressDialog();
        showLoadingProgress(false);
        showContent(false);
        errorLayout.setVisibility(View.VISIBLE);
        errorTextView.setText(errorMsg);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int errorId) {
        showSubmitButton(false);
        hideProgressDialog();
        showLoadingProgress(false);
        showContent(false);
        errorTextView.setText(errorId);
        errorTextView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingProgress(boolean show) {
        if (show) {
            hideError();
            showContent(false);
            showSubmitButton(false);
            showLoadingBar(true);
        } else {
            showLoadingBar(false);
        }
    }

    @Override
    public void showContent(boolean show) {
        if (show) {
            showLoadingProgress(false);
            hideError();
            contentScrollView.setVisibility(View.VISIBLE);
        } else {
            // Hidden content uses INVISIBLE, so the scroll view keeps its size while the loading
            // or error panels cover it.
            contentScrollView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void navigateToUri(Uri uri) {
        ((EditProfileActivity) getActivity()).navigateToUri(uri);
    }

    @Override
    public void navigateToHome(Bundle bundle) {
        ((EditProfileActivity) getActivity()).navigateToHome(bundle);
    }

    @Override
    public boolean isEmpty() {
        // Reports empty while the presenter has not been injected yet; otherwise the presenter
        // decides.
        return presenter == null || presenter.isEmpty();
    }

    @Override
    public void hideError() {
        errorLayout.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showProgressDialog(String msg) {
        // The progress dialog is built once, lazily, as indeterminate and not cancelable, and
        // later calls reuse it with a new message.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }

        DialogUtils.showProgressDialog(progressDialog, msg);
    }

    @Override
    public void hideProgressDialog() {
        DialogUtils.hideProgressDialog(progressDialog);
    }

    @Override
    public void setResultAsOkAndFinish(@Nullable Bundle bundle) {
        ((EditProfileActivity) getActivity()).setResultAsOkAndFinish(bundle);
    }

    @Override
    public void showShortToast(@StringRes int stringId) {
        ToastUtils.showShortToast(stringId);
    }

    @Override
    public void showLongToast(@NonNull String toastMessage) {
        ToastUtils.showLongToast(toastMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is injected in onViewCreated, so a fragment destroyed before its view was
        // created has no presenter to detach.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void startTabsService() {
        Intent intent = new Intent(getContext(), GetHomeTabsService.class);
        getContext().startService(intent);
    }

    @Override
    public void navigateToUserOnBoarding(String userId) {
        startActivityForResult(UserOnBoardingActivity.getIntent(getContext(), "user_onboarding", "profile", userId, "profile"), REQUEST_CODE_USER_ONBOARDING);
    }

    @Override
    public void showNameLayout(int visibility) {
        nameLayout.setVisibility(visibility);
    }

    @Override
    public String getFirstnameText() {
        return firstNameText.getText().toString();
    }

    @Override
    public String getLastnameText() {
        return lastNameText.getText().toString();
    }

    /**
     * The current mVacationModeOn value picks every label: false selects the closet-disable texts
     * and the vacation-mode-on confirmation. Only the positive button asks the presenter to update
     * vacation mode, and the dialog cannot be cancelled, so the user must press a button.
     */
    private void showVacationModeConfirmationDialog() {

        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(!mVacationModeOn ? R.string.closet_disable_title : R.string.closet_enable_title)
                .content(!mVacationModeOn ? R.string.vacation_mode_on_confirmation : R.string.vacation_mode_off_confirmation)
                .positiveText(!mVacationModeOn ? R.string.closet_disable_positive : R.string.closet_enable_positive)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.updateVacationMode();
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        isSwitchSetByCode = true;
                        isSwitchSetByCode = false;

                        dialog.dismiss();
                    }
                })
                .build();

        dialog.setCancelable(false);
        dialog.show();
    }

    private void showChatDisabledDialog() {

        // When chat is already marked enabled, the presenter is told to enable chat and no dialog
        // is shown.
        if (mChatEnabled) {
            presenter.enableChat(true);
            return;
        }

        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.chat_disable_title)
                .content(R.string.chat_disable_content)
                .positiveText(R.string.chat_disable_positive)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // On confirmation, chat is recorded as disabled both locally and in the
                        // presenter before the presenter is asked to disable it.
                        isChatSwitchSetByCode = true;
                        mChatEnabled = false;
                        presenter.setChatEnable(false);
                        presenter.enableChat(false);
                        isChatSwitchSetByCode = false;

                        dialog.dismiss();
                    }
                })
                .build();

        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showSubmitButton(boolean show) {
    }

    /**
     * Entry point for the host's submit action. It does nothing until the presenter has been
     * injected.
     */
    public void onSubmitButtonClick() {
        if (presenter != null) {
            presenter.onSubmitButtonClicked();
        }
    }

    @Override
    public void showClosetSaleButton(boolean show, @NonNull String variation) {
    }

    @Override
    public void showClosetEnableLayout(int visibility) {
    }

    @Override
    public void showChatEnableLayout(int show) {
    }

    @Override
    public void showSaveLoadingBar(boolean show) {
        ((EditProfileActivity) getContext()).showSaveProgressBar(show);
    }

    @Override
    public void showClosetMinClosetSizeDialog() {
        // Returns early when the fragment is detached, because the dialog needs an activity
        // context.
        if (getActivity() == null) {
            return;
        }

        new MaterialDialog.Builder(getActivity())
                .title("Closet Discount")
                .content(R.string.closet_discount_min_closet_size_content)
                .negativeText("Ok, Got it")
                .neutralText("Upload Products")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        navigateToSellActivity();
                    }
                })
                .show();
    }

    private void navigateToSellActivity() {
        if (getActivity() == null) {
            return;
        }

        startActivity(SellRoutingActivity.getIntent(getActivity(), "edit_profile"));
    }

    @Override
    public void showPutClosetOnSaleDialog(int defaultProgress) {
        // Closes any earlier sale dialog first, so only the newest one is tracked in
        // closetSaleDialog.
        dismissClosetSaleDialog();

        if (getActivity() == null) {
            return;
        }

        closetSaleDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_closet_sale_layout, true)
                .build();

        View view = closetSaleDialog.getCustomView();
        if (view == null) {
            return;
        }

        TextView progressTextView = (TextView) view.findViewById(R.id.progress_textview);
        Button closetSaleButton = (Button) view.findViewById(R.id.action_button);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        ViewGroup seekBarLayout = (ViewGroup) view.findViewById(R.id.seekbar_container);
        AppCompatSeekBar seekBar = (AppCompatSeekBar) view.findViewById(R.id.seekbar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label and button follow the rounded step instead of the raw bar value. For
                // example, raw 23 shows "20%", and a step of 0 changes the button text to "No Sale
                // for now".
                int newProgress = getProgressStep(progress);
                progressTextView.setText(newProgress + "%");
                closetSaleButton.setText(newProgress == 0 ? "No Sale for now" : "Put My Closet on Sale");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        closetSaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int usedProgress = seekBar.getProgress();
                int progress = getProgressStep(usedProgress);

                // An unchanged step closes the dialog without a request. For example, with a
                // default of 20 and the bar at 23, the step is 20, so the dialog just closes. At
                // 37 the step is 35, which goes to the presenter.
                if (defaultProgress == progress) {
                    dismissClosetSaleDialog();
                } else {
                    // Only when the presenter accepts does the dialog switch to its progress state
                    // and become non-cancelable. It then waits for hidePutClosetOnSaleDialog.
                    if (presenter.putClosetOnSaleConfirmed(progress)) {
                        progressBar.setVisibility(View.VISIBLE);
                        closetSaleButton.setVisibility(View.GONE);
                        seekBarLayout.setVisibility(View.GONE);
                        closetSaleDialog.setCancelable(false);
                    }
                }
            }
        });

        // Set after the listener is attached, so a change to the default value passes through
        // onProgressChanged and updates the label and button.
        seekBar.setProgress(defaultProgress);
        closetSaleDialog.show();
    }

    // rounds down to a multiple of 5, except for 99
    private int getProgressStep(int progress) {

        int remainder = progress % 5;

        if (remainder != 0 && progress != 99) {
            progress = progress - remainder;
        }

        return progress;
    }

    private void dismissClosetSaleDialog() {
        if (closetSaleDialog != null) {
            closetSaleDialog.dismiss();
            // Clearing the field lets the next showPutClosetOnSaleDialog call start fresh.
            closetSaleDialog = null;
        }
    }

    @Override
    public void hidePutClosetOnSaleDialog() {
        dismissClosetSaleDialog();
    }

    @Override
    public void onVerificationResult(Boolean status) {
        hideProgressDialog();
        if (status) {
            presenter.setMobileNumber(phone);
            presenter.setMobileNumberVerified(true, phone);
            setMobileNumber(phone);
        }
    }

    private void setPhoneNumber(String phoneNumber) {
        phone = phoneNumber;
    }

    @Override
    public void addQuestions(List<Question> questions) {
        // Only questions allowing at most one choice get a label. Each label reports changes to
        // this fragment through preferenceChanged.
        if (questions != null && questions.size() > 0) {
            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                if (question.getMaxChoice() <= 1) {
                    EditProfileUserPreferencesLabel label = new EditProfileUserPreferencesLabel(getActivity());
                    label.setQuestion(question);
                    label.setPreferenceChangeListener(this);
                    onboardingPreferences.addView(label);
                }
            }
        }

    }

    @Override
    public void preferenceChanged(Question question) {
        presenter.updatePreference(question);
    }


    public boolean hasReadSmsPermission() {
        // Checks the READ_SMS runtime grant against the fragment's context.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void setName(String firstname, String lastname) {
        // The name fields are filled and shown only when both parts are non-empty. Otherwise the
        // fields and the layout are left as they are.
        if (!StringUtils.isNullOrEmpty(firstname) && !StringUtils.isNullOrEmpty(lastname)) {
            firstNameText.setText(firstname);
            lastNameText.setText(lastname);
            nameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFocusMobileNumber(boolean show) {
        // Moves focus to the mobile field before asking for the keyboard, so typed input goes to
        // that field.
        mobileEditText.requestFocus();
        showKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the mobile field's window token, which is only valid while that view is attached to
        // a window.
        inputMethodManager.toggleSoftInputFromWindow(
                mobileEditText.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 1);
    }

    @Override
    public void hideAddressView(boolean hide) {

    }

    @Override
    public void setStoreAddress(AddressItem addressItem) {

    }

    @Override
    public void showAboutLayout(boolean show) {

    }
}
