/*
 * Shows a user's profile page: it takes the user from intent extras or a deep link, asks the
 * injected AboutPagePresenter for data, and builds the about, badge, statistics, sales and
 * purchase sections as the presenter calls back through AboutPageView. A follow tap, or a
 * confirmed unfollow, switches the button at once and pushes the earlier state into a debounced
 * subject whose latest value goes to the presenter; if the presenter reports no update, the button
 * is put back. The sales section gets its comments only after both the sent and the received lists
 * have been reported. onCreate must inject, bind views and read extras before initializeAll wires
 * listeners and the toolbar.
 */
package com.bradalia.profile.features.about_page.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.badges.DisabledBadgesActivity;
import com.bradalia.base.BaseActivity;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.features.about_page.dagger.AboutPageModule;
import com.bradalia.profile.features.about_page.dagger.DaggerAboutPageComponent;
import com.bradalia.profile.features.about_page.presenters.AboutPagePresenter;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.models.AboutPageAboutSectionItem;
import com.bradalia.profile.models.AboutPageSalesSectionItem;
import com.bradalia.profile.models.CommentItem2;
import com.bradalia.profile.models.ProfileItem;
import com.bradalia.profile.models.api.AboutPageBadgeSectionItem;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.views.widgets.FollowButton;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class AboutPageActivity extends BaseActivity implements AboutPageView {

    @Inject
    AboutPagePresenter presenter;

    /**
     * Boxed flag that stays null until isMyOwnProfile sets it; setupToolBar unboxes it, which
     * throws NullPointerException while it is still null.
     */
    private Boolean isMyProfile;
    /**
     * Starts from the intent extra, is replaced by updateProfileDetails, and setupToolBar applies
     * it to the button on other users' profiles.
     */
    private boolean isFollowing;

    /**
     * Carries the follow state from before each tap; debounced in initializeAll so only the last
     * tap within 500 ms reaches the presenter.
     */
    private PublishSubject<Boolean> followToggleObservable;

    private Context mContext;

    @BindView(R.id.root)
    LinearLayout parentLayout;

    @BindView(R.id.about_page_rootLayout)
    ConstraintLayout rootLayout;

    @BindView(R.id.about_section)
    LinearLayout aboutSectionLayout;

    @BindView(R.id.badge_section)
    LinearLayout badgesSectionLayout;

    @BindView(R.id.sales_section)
    LinearLayout salesSectionLayout;

    @BindView(R.id.statistics_section)
    LinearLayout statisticsSectionLayout;

    @BindView(R.id.purchase_section)
    LinearLayout purchaseSectionLayout;


    @BindView(R.id.aboutpage_toolbar)
    Toolbar about_page_toolbar;

    @BindView(R.id.profile_image)
    ImageView profileImageview;

    @BindView(R.id.username_view)
    TextView usernameView;

    @BindView(R.id.follow_button)
    FollowButton followButton;

    @BindView(R.id.edit_button)
    Button editButton;

    @BindView(R.id.progressbar)
    CustomProgressBar mProgressbar;


    private ImageProvider mImageProvider;

    private String userId;
    private String username;
    private String profileImageUrl;
    private String source;

    /**
     * Built in initializeAll and handed to each BadgeSection in updateUi, so it has to exist
     * before updateUi runs.
     */
    private BadgeSection.SeeAllClickCallBack seeAllClickCallBack;

    /**
     * Kept so updateComments can fill the sales pager once both comment lists are in; it is null
     * until updateUi runs.
     */
    private SalesSection salesSection;
    private SalesSection purchaseSection;

    /**
     * Each flag is set when its list reaches updateComments and is never cleared, so every later
     * call checks again against the stored data.
     */
    private Boolean sentResponse = false;
    private Boolean receivedResponse = false;

    /**
     * Totals reported with each list; when both are zero the comment pager is not built.
     */
    private int sentCount;
    private int receivedCount;

    private ArrayList<CommentItem2> sentCommentItems = new ArrayList<>();
    private ArrayList<CommentItem2> receivedCommentItems = new ArrayList<>();

    /**
     * Request code used when starting EditProfileActivity for a result.
     */
    public static final int ACTIVITY_EDIT_PROFILE = 84;

    /**
     * Builds the launch intent; its extras use the same keys that onCreate reads back.
     */
    public static Intent getAboutPageIntent(@NonNull Context mContext, @NonNull String userName, String userId,
                                            @Nullable String profilePictureUrl, @NonNull String source, @NonNull boolean isFollowing) {
        Intent intent = new Intent(mContext, AboutPageActivity.class);
        intent.putExtras(getBundleExtras(userId, userName, profilePictureUrl, source, isFollowing));
        return intent;
    }

    /**
     * Null strings are left out, so the null defaults in onCreate's getString calls apply;
     * is_following is always written, and the source is added through Sources.putSource.
     */
    private static Bundle getBundleExtras(@Nullable String userId, @Nullable String userName, @Nullable String url,
                                          @NonNull String source, boolean isFollowing) {
        Bundle bundle = new Bundle();
        if (userId != null) {
            bundle.putString("user_id", userId);
        }
        if (userName != null) {
            bundle.putString("username", userName);
        }
        if (url != null) {
            bundle.putString("profile_picture", url);
        }

        bundle.putBoolean("is_following", isFollowing);

        return Sources.putSource(bundle, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component must be built and the presenter injected before anything below uses
        // presenter.
        BradaliaComponent bradaliaComponent = BradaliaApp.get(AboutPageActivity.this).bradaliaComponent();
        setUpComponent(bradaliaComponent);

        setContentView(R.layout.activity_about_page);
        // Binding looks the views up in the window's view tree, so it needs the content view set
        // just above.
        ButterKnife.bind(this);

        mImageProvider = new GlideImageProvider(this);

        followToggleObservable = PublishSubject.create();

        Intent intent = getIntent();
        // Runs before the extras are read, so a user id taken from a deep link is already among
        // the extras read below.
        injectDeeplinkData(intent);

        Bundle extras = getIntent().getExtras();

        // userId and username stay null when not supplied, and source falls back to "unknown".
        userId = extras.getString("user_id", null);
        username = extras.getString("username", null);
        isFollowing = extras.getBoolean("is_following", false);
        source = extras.getString("source", "unknown");


        profileImageUrl = extras.getString("profile_picture", null);

        // The profile request goes out before initializeAll hands the launch data to the presenter
        // and wires the listeners.
        presenter.getProfile(userId);
        initializeAll();
    }


    /**
     * Wires the edit and follow buttons, passes the launch data to the presenter, requests the
     * current user's profile, sets up the toolbar and starts the debounced follow stream, in that
     * order.
     */
    private void initializeAll(){


        editButton.setOnClickListener(view -> presenter.editProfile());
        followButton.setOnClickListener(view -> {
            // Reads the button's own state, not the field: when following it opens the
            // confirmation dialog, otherwise the button flips at once and false, the state before
            // the tap, is pushed.
            boolean isFollowing = followButton.isFollowing();
            if (isFollowing){
                showUnfollowConfirmationDialog(username);
            }else {
                followButton.follow();
                followToggleObservable.onNext(isFollowing);
            }
        });

        presenter.attachView(userId, username, profileImageUrl, source, isFollowing);
        presenter.getMyProfile(userId);
        setupToolBar();

        // Opens the badges screen for whichever user id the badge section passes back, carrying
        // this page's source.
        seeAllClickCallBack = new BadgeSection.SeeAllClickCallBack() {
            @Override
            public void onClickSeeAll(String userId) {
                Intent intent = DisabledBadgesActivity.getIntentForBadges(AboutPageActivity.this, userId, source);
                ActivityCompat.startActivity(AboutPageActivity.this, intent, null);
            }
        };

        // Debounce collapses quick taps: a follow and then an unfollow within 500 ms send only the
        // second value. Delivery is moved to the main thread because the handler changes the
        // button.
        followToggleObservable
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean toggledTo) {
                        // toggledTo is the state before the tap, and when the presenter returns
                        // false the button goes back to it; a failed follow pushed false, so
                        // unfollow() restores the old look.
                        boolean updated = presenter.toggleFollow(toggledTo);

                        if (!updated) {

                            if (!toggledTo){

                                followButton.unfollow();
                            }else {

                                followButton.follow();
                            }
                        }
                    }
                });


    }

    /**
     * Leaves the intent untouched unless it has a data URI whose host equals the
     * deeplink_about_page string.
     */
    private void injectDeeplinkData(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        String host = uri.getHost();

        if (StringUtils.isNullOrEmpty(host)) {
            return;
        }

        if (getString(R.string.deeplink_about_page).equals(host)) {
            String path = uri.getPath();
            if (!StringUtils.isNullOrEmpty(path)) {
                // The path is passed through removeSlashFromStart and
                // removeQueryParametersFromPath, and the result replaces any user_id extra already
                // present.
                String userId = StringUtils.removeSlashFromStart(path);
                userId = StringUtils.removeQueryParametersFromPath(userId);
                intent.putExtra("user_id", userId);
            }
        }
    }

    private void setUpComponent(BradaliaComponent bradaliaComponent) {
        DaggerAboutPageComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .profileApiModule(new ProfileApiModule())
                .aboutPageModule(new AboutPageModule(this))
                .build().inject(this);

    }

    /**
     * Each call appends new section views to their containers without clearing them first, so a
     * second call shows every section twice.
     */
    @Override
    public void updateUi(AboutPageBadgeSectionItem badgeSectionItem, AboutPageAboutSectionItem aboutSectionItem, AboutPageSalesSectionItem salesSectionItem,
                         AboutPageAboutSectionItem statisticsSectionItem, Boolean isMyProfile, AboutPageSalesSectionItem purchaseSectionItem) {

        AboutSection aboutSection = new AboutSection(this, aboutSectionItem);
        aboutSectionLayout.addView(aboutSection);

        BadgeSection badgeSection = new BadgeSection(this, badgeSectionItem, userId, seeAllClickCallBack);
        // On one's own profile the badge section is shown even with no badges; on anyone else's
        // only when there is at least one.
        if (isMyProfile){
            badgesSectionLayout.addView(badgeSection);
        }else if (badgeSectionItem.getProfileBadges().size() > 0){
            badgesSectionLayout.addView(badgeSection);
        }

        AboutSection statisticsProfile = new AboutSection(this, statisticsSectionItem);
        statisticsSectionLayout.addView(statisticsProfile);

        // The sales and purchase sections share the support fragment manager; only salesSection
        // later receives comments.
        salesSection = new SalesSection(this, salesSectionItem, getSupportFragmentManager());
        salesSectionLayout.addView(salesSection);

        purchaseSection = new SalesSection(this, purchaseSectionItem, getSupportFragmentManager());
        purchaseSectionLayout.addView(purchaseSection);

        // The flag is stored only after all sections are built.
        isMyOwnProfile(isMyProfile);

    }


    /**
     * Called from initializeAll and again from updateProfileDetails; each run sets the name, the
     * picture and button visibility from the current fields.
     */
    public void setupToolBar(){
        
        setSupportActionBar(about_page_toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        if (!StringUtils.isNullOrEmpty(username)){
            // The name is shown with an "@" prefix; a null or empty name leaves the text
            // unchanged.
            usernameView.setText("@" + username);
        }

        if (!StringUtils.isNullOrEmpty(profileImageUrl)) {

            mImageProvider.displayImage(profileImageUrl, profileImageview);
        } else {

            // Placeholder image when there is no picture URL.
            profileImageview.setImageResource(R.drawable.image_placeholder_profile);
        }
        about_page_toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // On one's own profile the follow button is hidden; on any other profile the edit button
        // is hidden and isFollowing is applied.
        if (isMyProfile){

            followButton.setVisibility(View.GONE);
        }else {
            editButton.setVisibility(View.GONE);
            setFollowing(isFollowing);
        }

        about_page_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutPageActivity.this.onBackPressed();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Completing the subject ends the debounced subscription, so no more follow toggles reach
        // the presenter after it is detached.
        super.onDestroy();
        presenter.detachView();

        if (mImageProvider != null) {
            mImageProvider.release();
        }

        if (followToggleObservable != null) {
            followToggleObservable.onCompleted();
        }

    }

    @Override
    public void setFollowing(boolean isFollowing) {
        // Also makes the button visible again, undoing a hide from showFollowButton.
        followButton.setVisibility(View.VISIBLE);

        if (isFollowing){

            followButton.follow();
        }else {
            followButton.unfollow();
        }
    }

    @Override
    public void showFollowButton(boolean show) {

        followButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void isMyOwnProfile(Boolean isMyProfile) {
        // Only stores the flag; nothing is redrawn here.
        this.isMyProfile = isMyProfile;
    }


    /**
     * Displays a dialog when the user tries to unfollow a user.
     *
     * @param username Username of the user
     */

    public void showUnfollowConfirmationDialog(String username) {
        new MaterialDialog.Builder(this)
                .content("Unfollow @" + username + "?")
                .positiveText("Unfollow")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The state is read again at confirmation time and pushed after the button
                        // is switched off, so a failed update in the subscriber sets it back to
                        // following; Cancel has no handler and leaves the button as it was.
                        boolean isFollowing = followButton.isFollowing();
                        followButton.unfollow();
                        followToggleObservable.onNext(isFollowing);
                    }
                }).build().show();
    }

    @Override
    public void showToast(@StringRes int messageResId) {
        ToastUtils.showShortToast(messageResId);
    }

    @Override
    public void goToEditProfile(@NonNull String userId, @NonNull String loginKey, @NonNull String profileImageUrl, int gender) {
        Intent intent = new Intent(this, EditProfileActivity.class);
        // EditProfileActivity builds its own extras, and its result comes back under
        // ACTIVITY_EDIT_PROFILE.
        Bundle bundle = EditProfileActivity.getExtrasForEdit(userId, loginKey, profileImageUrl, gender, -1);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACTIVITY_EDIT_PROFILE);
    }

    @Override
    public void showToast(String message) {

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar(boolean show) {

        if (show) {
            mProgressbar.setVisibility(View.VISIBLE);
        } else {
            mProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateComments(String type, int count , ArrayList<CommentItem2> commentItems){

        // The type is matched ignoring case; any other value stores nothing but still reaches the
        // check below.
        if (type.equalsIgnoreCase("sent")){
            sentResponse = true;
            sentCount = count;
            sentCommentItems = commentItems;
        }
        if (type.equalsIgnoreCase("received")){
            receivedResponse = true;
            receivedCount = count;
            receivedCommentItems = commentItems;
        }

        // Show the comments only once both lists have arrived and at least one is non-empty
        if (sentResponse && receivedResponse && !(sentCount == 0 && receivedCount == 0)){
            // Example: sent arrives with 0 and received with 3, so on the second call the pager is
            // built; with both at 0 nothing is shown.
            SalesSectionViewPagerFragment.ViewAllClickCallBack viewAllClickCallBack = new SalesSectionViewPagerFragment.ViewAllClickCallBack() {
                @Override
                public void onViewAllClick() {
                    Intent intent = new Intent(AboutPageActivity.this, ViewAllActivity.class);
                    // The view-all screen takes its extras from the presenter.
                    Bundle bundle = presenter.getExtrasForViewAll();
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onProfileImageClicked(@NonNull String userId) {
                    // The id string is parsed as a URI and routed through navigateToUri with the
                    // "my_profile_menu" source; post clicks are handled the same way.
                    navigateToUri(null, Uri.parse(userId), "my_profile_menu");

                }

                @Override
                public void onPostImageClicked(@NonNull String postId) {
                    navigateToUri(null, Uri.parse(postId), "my_profile_menu");

                }
            };

            // Relies on salesSection from updateUi, which is still null if both lists arrive
            // before updateUi has run.
            salesSection.setFragment(sentCount, receivedCount, sentCommentItems, receivedCommentItems, viewAllClickCallBack);

        }
    }

    @Override
    public void updateProfileDetails(ProfileItem item) {
        // Replaces the launch values with the loaded profile and redraws the toolbar from them.
        profileImageUrl = item.getProfilePicUrl();

        username = item.getUsername();
        isFollowing = item.isFollowing();
        setupToolBar();
    }


}
