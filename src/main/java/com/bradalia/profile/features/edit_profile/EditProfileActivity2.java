/*
 * Edit-profile screen that serves as the view for EditProfilePresenter2, which drives it through
 * the EditProfileView2 methods to fill and toggle the username, suggestions, email, city, about,
 * mobile and picture sections. onCreate binds the views, wires the suggestions strip and its
 * scroll arrow, and stops early if attaching the presenter fails. Otherwise it starts
 * ProfilePictureUpdaterService, which onDestroy tells to quit over EventBus, and hooks the
 * collapsing app bar and avatar behavior. Lifecycle callbacks forward to the presenter in matched
 * pairs. Several show methods keep sibling indicators mutually exclusive, and the app bar offset
 * drives a fade of the toolbar title.
 */
package com.bradalia.profile.features.edit_profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.image.image_selection.ImageSelectionBaseActivity;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.profile.Gender;
import com.bradalia.profile.features.edit_profile.presenters.EditProfilePresenter2;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.editprofile.TextWatchingEditText;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class EditProfileActivity2 extends ImageSelectionBaseActivity implements AppBarLayout.OnOffsetChangedListener, EditProfileView2 {

    /**
     * Length of each toolbar title fade in milliseconds, the unit AlphaAnimation.setDuration uses.
     */
    private static final int ALPHA_ANIMATIONS_DURATION              = 200;
    /**
     * Collapse fraction at or above which the toolbar title fades in; with a 400 px scroll range
     * an offset of -360 gives 0.9 and shows it.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR  = 0.9f;
    /**
     * Collapse fraction at or above which handleAlphaOnTitle clears the title container flag; 120
     * of 400 px gives exactly 0.3.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS     = 0.3f;

    /**
     * Records whether the toolbar title is faded in, so a fade starts only when the collapse
     * fraction crosses the threshold, not on every offset callback; false matches the instant
     * fade-out in onCreate.
     */
    private boolean mIsTheTitleVisible          = false;
    /**
     * Flag that handleAlphaOnTitle flips as the collapse fraction crosses
     * PERCENTAGE_TO_HIDE_TITLE_DETAILS.
     */
    private boolean mIsTheTitleContainerVisible = true;

    /**
     * Filled by EditProfileActivity2_MembersInjector from its provider; every lifecycle method
     * from onStart to onDestroy dereferences it.
     */
    @Inject EditProfilePresenter2 presenter;
    /**
     * The one progress dialog on screen, or null; showProgressDialog replaces it and
     * hideProgressDialog clears it.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitleView;
    @BindView(R.id.appbar) AppBarLayout appBarLayout;
    @BindView(R.id.profile_imageview) ImageView profileImageView;
    @BindView(R.id.image_holder) FrameLayout imageHolder;
    @BindView(R.id.edit_image_button) View editImageButton;

    @BindView(R.id.content_scrollview) NestedScrollView contentScrollView;
    @BindView(R.id.error_textview) TextView errorTextView;
    @BindView(R.id.loading_progressbar) ProgressBar loadingProgressBar;

    @BindView(R.id.title_textview) TextView titleTextView;

    @BindView(R.id.username_layout) RelativeLayout usernameLayout;
    @BindView(R.id.username_edittext) TextWatchingEditText usernameEditText;
    @BindView(R.id.username_progressbar) ProgressBar usernameProgressBar;
    @BindView(R.id.username_cancel_imageview) ImageView usernameCancelImageView;
    @BindView(R.id.username_available_imageview) ImageView usernameAvailableImageView;

    @BindView(R.id.suggestions_layout) LinearLayout suggestionsLayout;
    @BindView(R.id.suggestions_recyclerview) RecyclerView suggestionsRecyclerView;

    @BindView(R.id.email_layout) RelativeLayout emailLayout;
    @BindView(R.id.email_edittext) TextWatchingEditText emailEditText;
    @BindView(R.id.email_progressbar) ProgressBar emailProgressBar;
    @BindView(R.id.email_available_imageview) ImageView emailAvailableImageView;

    @BindView(R.id.city_layout) LinearLayout cityLayout;
    @BindView(R.id.city_autocompletetextview) AutoCompleteTextView cityAutoCompleteTextView;

    @BindView(R.id.about_layout) LinearLayout aboutLayout;
    @BindView(R.id.about_edittext) EditText aboutEditText;

    @BindView(R.id.mobile_layout) LinearLayout mobileLayout;
    @BindView(R.id.mobile_edittext) TextWatchingEditText mobileEditText;
    @BindView(R.id.verify_mobile_textview) View verifyMobileTextView;

    @BindView(R.id.submit_textview) TextView submitTextView;

    @BindView(R.id.arrow_imagevew) ImageView arrowImageView;

    private UsernameSuggestionsAdapter suggestionsAdapter;

    /**
     * Image loader created in onCreate and released in onDestroy.
     */
    private ImageProvider imageProvider;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_new_layout);
        // Binding has to come before any use of the @BindView fields, which are null until then.
        ButterKnife.bind(this);

        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        imageProvider = new GlideImageProvider(this);

        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
            }
        });

        // Clearing the username also hides this cancel button itself.
        usernameCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showUsernameCancelButton(false);
                usernameEditText.setText("");
            }
        });

        suggestionsAdapter = new UsernameSuggestionsAdapter(this);
        suggestionsAdapter.setCallback(new UsernameSuggestionsAdapter.Callback() {
            @Override public void onItemClicked(@NonNull @Size(min = 1) String username) {

            }
        });
        // Horizontal and not reversed; kept final because the scroll listener and the arrow click
        // read its visible positions.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        suggestionsRecyclerView.setLayoutManager(layoutManager);
        // Pixel offset read from dimension resources and given to the item decoration that spaces
        // the suggestion chips.
        int leftOffset = getResources().getDimensionPixelSize(R.dimen.editprofile_suggestion_left_offset);
        UsernameSuggestionsItemDecoration itemDecoration = new UsernameSuggestionsItemDecoration(leftOffset);
        suggestionsRecyclerView.addItemDecoration(itemDecoration);

        suggestionsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The arrow hides once the last adapter item is at least partly on screen; with 6
                // suggestions it hides when the last visible position is 5. With an empty adapter
                // both sides are -1 (RecyclerView.NO_POSITION), so it hides too.
                if (layoutManager.findLastVisibleItemPosition() == suggestionsAdapter.getItemCount() - 1) {
                    arrowImageView.setVisibility(View.GONE);
                } else {
                    arrowImageView.setVisibility(View.VISIBLE);
                }
            }

            // The same check runs on every scroll step so the arrow updates during a drag, not
            // only when the scroll state changes.
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (layoutManager.findLastVisibleItemPosition() == suggestionsAdapter.getItemCount() - 1) {
                    arrowImageView.setVisibility(View.GONE);
                } else {
                    arrowImageView.setVisibility(View.VISIBLE);
                }
            }
        });
        suggestionsRecyclerView.setAdapter(suggestionsAdapter);

        arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Scrolls to one past the last fully visible item: with items 0 to 3 fully shown
                // it goes to 4; if none is fully visible, -1 + 1 scrolls back to 0.
                suggestionsRecyclerView.smoothScrollToPosition(layoutManager.findLastCompletelyVisibleItemPosition() + 1);
            }
        });

        verifyMobileTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
            }
        });

        // When attaching fails, onFatalError runs and setup stops here, so the service, app bar
        // listener and avatar callback below are never set up.
        if(!attachPresenter(getIntent().getExtras())) {
            onFatalError();
            return;
        }

        // Started here and paired with the quit request posted in onDestroy.
        startService(new Intent(this, ProfilePictureUpdaterService.class));

        appBarLayout.addOnOffsetChangedListener(this);

        // Zero duration hides the title at once; fill-after keeps it transparent while the view
        // itself stays VISIBLE in layout terms.
        startAlphaAnimation(toolbarTitleView,0,View.INVISIBLE);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) imageHolder.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // instanceof also rejects a null behavior, so the cast runs only when the layout gives the
        // image holder an AvatarImageBehavior.
        if (behavior instanceof AvatarImageBehavior) {
            final AvatarImageBehavior avatarImageBehavior = (AvatarImageBehavior) behavior;
            avatarImageBehavior.setCallback(new AvatarImageBehavior.Callback() {
                @Override public void expansionStarted() {
                    editImageButton.setVisibility(View.VISIBLE);
                }

                @Override public void collapseStarted() {
                    editImageButton.setVisibility(View.GONE);
                }
            });
        }

        contentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the first touch down clears username focus, and returning false lets the
                // scroll view still handle the gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (usernameEditText.isFocused()) {
                        usernameEditText.clearFocus();
                    }
                }
                return false;
            }
        });
    }

    @Override protected void onGalleryPermissionResult(boolean approved) {

    }

    @Override protected void onCameraPermissionResult(boolean approved) {

    }

    @Override protected void onPermissionPermanentlyDenied() {

    }

    @Override protected void onStart() {
        super.onStart();
        // Registration here is undone in onStop, just as resume and pause pair up below; the calls
        // must stay paired across the lifecycle.
        presenter.registerForEvents();
    }

    @Override protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override protected void onStop() {
        super.onStop();
        presenter.unregisterForEvents();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the image loader is released and the service is told to
        // quit.
        presenter.detachView();

        if (imageProvider != null) {
            imageProvider.release();
        }

        EventBus eventBus = EventBus.getDefault();
        // Posts a quit request on the default EventBus, matching the startService call in
        // onCreate.
        eventBus.post(ProfilePictureUpdaterService.PictureUpdateRequestEvent.quit());
    }

    private void setupComponent(BradaliaComponent component) {
    }

    private boolean attachPresenter(@Nullable Bundle extras) {
        return false;
    }

    @Override public void onFatalError() {

    }

    @Override public void showError(@StringRes int resId) {
        // Every other state is torn down first (submit button, dialog, loader, content) so that
        // only the error text stays on screen.
        showSubmitButton(false);
        hideProgressDialog();
        showLoadingProgress(false);
        showContent(false);
        errorTextView.setText(resId);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override public void sendProfileCompletedEvent(String source, float completionRatio) {

    }

    @Override public void sendSignupFailEvent(@NonNull String error) {

    }

    @Override public void showProgressDialog(@StringRes int resId) {
        // Any existing dialog is dismissed first so at most one is shown; while paused the method
        // returns after that, so the call only hides.
        hideProgressDialog();
        if (paused) {
            return;
        }

        // Empty title, indeterminate and not cancelable, so the user cannot dismiss it; only
        // hideProgressDialog or a later showProgressDialog removes it.
        progressDialog = ProgressDialog.show(this,"", getString(resId),true,false);
    }

    @Override public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field makes a second hide call a no-op instead of a second dismiss.
            progressDialog = null;
        }
    }

    @Override public void showLoadingProgress(boolean visible) {
        if (visible) {
            // showContent(false) only hides, so the loader and content methods can call each other
            // without looping: each calls the other only with false.
            showContent(false);
            showSubmitButton(false);
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the bar's layout space, unlike GONE.
            loadingProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void showContent(boolean visible) {
        if (visible) {
            showLoadingProgress(false);
            contentScrollView.setVisibility(View.VISIBLE);
        } else {
            contentScrollView.setVisibility(View.INVISIBLE);
        }
    }

    //region ==================== EditProfileView Overrides

    @Override public void setResultAsOkAndFinish(@Nullable Bundle extras) {

    }

    //region ==================== General UI

    @Override public void setToolbarTitle(@StringRes int titleId) {
        titleTextView.setText(titleId);
    }

    @Override public void setSubmitButtonText(@StringRes int stringResId) {
        submitTextView.setText(stringResId);
    }

    //endregion ==================== General UI

    //region ==================== Username Layout

    @Override public void setUsername(@NonNull String usernameText) {
        usernameEditText.setText(usernameText);
    }

    @Override public String getUsername() {
        return usernameEditText.getText().toString();
    }

    /**
     * The four username indicators (cancel button, check progress, available icon, error) stay
     * mutually exclusive: showing one calls the others with false or 0, and those branches only
     * hide, so the calls never recurse.
     */
    @Override public void showUsernameCancelButton(boolean visible) {
        if (visible) {
            showUsernameError(0);
            showUsernameCheckProgress(false);
            showUsernameAvailable(false);
            usernameCancelImageView.setVisibility(View.VISIBLE);
        } else {
            usernameCancelImageView.setVisibility(View.GONE);
        }
    }

    @Override public void showUsernameCheckProgress(boolean visible) {
        if (visible) {
            showUsernameError(0);
            showUsernameCancelButton(false);
            showUsernameAvailable(false);
            usernameProgressBar.setVisibility(View.VISIBLE);
        } else {
            usernameProgressBar.setVisibility(View.GONE);
        }
    }

    @Override public void showUsernameAvailable(boolean visible) {
        if (visible) {
            showUsernameError(0);
            showUsernameCancelButton(false);
            showUsernameCheckProgress(false);
            usernameAvailableImageView.setVisibility(View.VISIBLE);
        } else {
            // The available icon hides with INVISIBLE, keeping its space, while the cancel button
            // and progress bar use GONE.
            usernameAvailableImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void showUsernameError(@StringRes int errorResId) {
        // A resource id of 0 means clear; setError(null) removes both the error icon and the
        // message.
        if (errorResId == 0) {
            usernameEditText.setError(null);
        } else {
            showUsernameCancelButton(false);
            showUsernameCheckProgress(false);
            showUsernameAvailable(false);
            usernameEditText.setError(getString(errorResId));
        }
    }

    //endregion ==================== Username Layout

    //region ==================== Username Suggestions Layout

    @Override public void showUsernameSuggestions(@NonNull List<String> suggestions) {
        // An empty list hides the whole strip instead of showing an empty row.
        if (suggestions.isEmpty()) {
            hideUsernameSuggestions();
        } else {
            suggestionsAdapter.updateDataSet(suggestions);

            // SCROLL_AXIS_HORIZONTAL is passed as the direction; being positive, it asks whether
            // the list can still scroll right. Only then is the arrow set, so otherwise it keeps
            // its earlier visibility until the scroll listener updates it.
            if (suggestionsRecyclerView.canScrollHorizontally(View.SCROLL_AXIS_HORIZONTAL)) {
                arrowImageView.setVisibility(suggestionsRecyclerView.canScrollHorizontally(View.SCROLL_AXIS_HORIZONTAL)
                        ? View.VISIBLE : View.GONE);
            }
            suggestionsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override public void hideUsernameSuggestions() {
        suggestionsLayout.setVisibility(View.GONE);
    }

    //endregion ==================== Username Suggestions Layout

    //region ==================== Email Layout

    @Override public void showEmailLayout(boolean visible) {
        emailLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void setEmail(@NonNull String emailText) {
        emailEditText.setText(emailText);
    }

    @Override public String getEmail() {
        return emailEditText.getText().toString();
    }

    @Override public void showEmailAvailable(boolean visible) {
        // The email indicators (available icon, check progress, error) follow the same exclusivity
        // as the username ones, but without a cancel button.
        if (visible) {
            showEmailError(0);
            showEmailCheckProgress(false);
            emailAvailableImageView.setVisibility(View.VISIBLE);
        } else {
            emailAvailableImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void showEmailCheckProgress(boolean visible) {
        if (visible) {
            showEmailError(0);
            showEmailAvailable(false);
            emailProgressBar.setVisibility(View.VISIBLE);
        } else {
            emailProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void showEmailError(@StringRes int errorResId) {
        // A resource id of 0 clears the error; any other id first hides the progress bar and the
        // available icon.
        if (errorResId == 0) {
            emailEditText.setError(null);
        } else {
            showEmailCheckProgress(false);
            showEmailAvailable(false);
            emailEditText.setError(getString(errorResId));
        }
    }

    //endregion ==================== Email Layout

    //region ==================== City Layout

    @Override public void showCities(@NonNull List<String> cities) {
    }

    @Override public void setCity(@NonNull String cityText) {
        cityAutoCompleteTextView.setText(cityText);
    }

    @Override public String getCity() {
        return cityAutoCompleteTextView.getText().toString();
    }

    //endregion ==================== City Layout

    //region ==================== About UI

    @Override public void showAboutLayout(boolean visible) {
        aboutLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void setAbout(@NonNull String aboutText) {
        aboutEditText.setText(aboutText);
    }

    @Override public String getAbout() {
        return aboutEditText.getText().toString();
    }

    //endregion ==================== About UI

    //region ==================== Submit UI

    @Override public void showSubmitButton(boolean visible) {
        submitTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //endregion ==================== Submit UI

    //region ==================== Profile UI

    @Override public void setProfileImage(@NonNull String imageUrl, int userGender) {

        int placeHolderResId = 0;
        // 1 = male, 2 = female, 3 = unisex
        switch (userGender) {
            case Gender.MALE:
                placeHolderResId = R.drawable.image_placeholder_male;
                break;

            case Gender.FEMALE:
                placeHolderResId = R.drawable.image_placeholder_female;
                break;

            case Gender.UNSPECIFIED:
                placeHolderResId = R.drawable.image_placeholder_profile;
                break;

            // Any other gender value leaves 0, so 0 is passed for both placeholder resources.
            default:
                placeHolderResId = 0;
                break;
        }

        // The same gender-based placeholder id is passed for both drawable arguments.
        imageProvider.displayImage(imageUrl,0.3f,placeHolderResId,placeHolderResId,profileImageView);
    }

    //endregion ==================== Profile UI

    //region ==================== Mobile Layout

    @Override public void showMobileLayout(boolean visible) {
        mobileLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void setMobileNumber(String mobileNumberText) {
        mobileEditText.setText(mobileNumberText);
    }

    @Override public void showVerifyMobileButton(boolean visible, boolean animate) {
        // Showing slides the button back to zero translation and fades it in; VISIBLE is set at
        // animation start so the slide can be seen, and a duration of 0 makes it jump.
        if (visible) {
            verifyMobileTextView.animate()
                    .translationX(0)
                    .alpha(1)
                    .withStartAction(new Runnable() {
                        @Override public void run() {
                            verifyMobileTextView.setVisibility(View.VISIBLE);
                        }
                    })
                    .setDuration(animate ? 300 : 0);
        } else {

            // Hiding slides the button right by its own width while fading; before layout getWidth
            // is 0, so it then only fades.
            ViewPropertyAnimator animator = verifyMobileTextView.animate()
                    .translationX(verifyMobileTextView.getWidth())
                    .alpha(0);

            if (animate) {
                // Animated: GONE is set only at the end so the slide-out stays visible.
                animator.setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override public void run() {
                                verifyMobileTextView.setVisibility(View.GONE);
                            }
                        });
            } else {
                // Not animated: GONE is set at the start, taking the button out of layout at once.
                animator.setDuration(0)
                        .withStartAction(new Runnable() {
                            @Override public void run() {
                                verifyMobileTextView.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    @Override public String getMobileText() {
        return mobileEditText.getText().toString();
    }

    //endregion ==================== Mobile Layout

    //region ==================== Navigate

    @Override public void navigateToUri(@NonNull String uri) {
        // The parsed URI is handed to the overload with the source label "edit_profile", then this
        // activity finishes after any shared transition.
        navigateToUri(null, Uri.parse(uri),"edit_profile");
        supportFinishAfterTransition();
    }

    @Override public void navigateToVerifyNumber(String mobileNumber, boolean isOtpVerified) {
        // skip_to_verification is always true here; the number and the OTP flag come from the
        // caller.
        Intent verifyNumberIntent = new Intent(this, MobileVerificationNewActivity.class);
        verifyNumberIntent.putExtra("mobile_number", mobileNumber);
        verifyNumberIntent.putExtra("is_verified", isOtpVerified);
        verifyNumberIntent.putExtra("skip_to_verification", true);
        // Started for result so the verification outcome comes back to this activity under
        // REQUEST_CODE_VERIFY_NUMBER.
        startActivityForResult(verifyNumberIntent,REQUEST_CODE_VERIFY_NUMBER);
    }

    @Override public void navigateToHome(@Nullable Bundle extras) {

    }

    //endregion ==================== Navigate

    //region ==================== Activity Result

    @Override public void setResultAsPictureUpdateSuccess() {
        // Sets the result but does not finish; a later setResult before finishing replaces it.
        setResult(RESULT_PICTURE_UPDATE_SUCCESS,new Intent());
    }

    //endregion ==================== Activity Result

    //region ==================== Toast

    @Override public void showShortToast(@StringRes int messageResId) {
        ToastUtils.showShortToast(messageResId);
    }

    @Override public void showLongToast(@StringRes int messageResId) {
        ToastUtils.showLongToast(messageResId);
    }

    //endregion ==================== Toast

    //endregion ==================== EditProfileView Overrides




    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset runs from 0 when expanded to minus the total range when collapsed, so the
        // fraction goes from 0 to 1; -200 of 400 gives 0.5. A range of 0 yields NaN or Infinity
        // from float division, not an exception.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        // 0.95 fades the title in if it is hidden, and 0.5 fades it out if it is shown; NaN fails
        // the comparison and takes the hide branch.
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if(!mIsTheTitleVisible) {
                startAlphaAnimation(toolbarTitleView, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(toolbarTitleView, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if(mIsTheTitleContainerVisible) {
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    public static void startAlphaAnimation(View v, long duration, int visibility) {
        // The visibility argument only chooses the fade direction and setVisibility is never
        // called; fill-after keeps the end alpha applied once the animation ends.
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }
}
