/*
 * Shows the signed-in user's own profile and account menu, and acts as the view half of a
 * presenter pair. In onCreate, Dagger injects a MyProfilePresenter that holds this fragment as its
 * MyProfileView and attaches it. The presenter then calls back into the setters, the show/hide
 * methods and the navigate methods to fill the screen or open other screens. Click handlers mostly
 * forward to the presenter, and the ones that need an account send the user to a forced login
 * first. A shimmer placeholder and the hidden nonHelperViews group stand in for the content until
 * the presenter reports data, an error or a guest state. Sharing runs from the popup menu to
 * presenter.shareProfile, back into shareProfile, then through BitmapGenerator into the
 * actOnBitmap callback that opens the share chooser.
 */
package com.bradalia.profile.features.my_profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.bradalia.badges.DisabledBadgesActivity;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.BaseView;
import com.bradalia.base.utils.CustomAnimationUtils;
import com.bradalia.findfriends.features.find.FindFriendsActivity;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.login.LoginActivity;
import com.bradalia.looks.features.choose_template.ChooseTemplateActivity;
import com.bradalia.looks.features.my_looks.MyLooksActivity;
import com.bradalia.misc.rate_app.RateAppActivity;
import com.bradalia.orders.features.feed.OrdersActivity;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.profile.Gender;
import com.bradalia.profile.features.about_page.views.AboutPageActivity;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.feed.ClosetItemsListActivity;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity;
import com.bradalia.profile.features.my_profile.dagger.DaggerMyProfileComponent;
import com.bradalia.profile.features.my_profile.dagger.MyProfileViewModule;
import com.bradalia.profile.features.my_profile.presenters.MyProfilePresenter;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.features.profile_navigation.MyAccountHostActivity;
import com.bradalia.profile.features.referral.add.EnterReferralActivity;
import com.bradalia.profile.features.referral.share.ShareReferralActivity;
import com.bradalia.profile.models.MyProfileItem;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.ReferralItem;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.sales_agent.CollectionShareActivity;
import com.bradalia.salesagent.view.JoinAgentsActivity;
import com.bradalia.sbs.ShipBackRequestActivity;
import com.bradalia.search.features.users.PeopleListActivity;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.share.ActOnBitmap;
import com.bradalia.share.BitmapGenerator;
import com.bradalia.share.ShareDataModel;
import com.bradalia.utils.DrawableUtils;
import com.bradalia.utils.EmailUtils;
import com.bradalia.utils.PackageUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.share.ShareIntentProvider;
import com.bradalia.utils.share.ShareIntentProviderImpl;
import com.bradalia.views.widgets.BadgeProfileView;
import com.bradalia.views.widgets.HorizontalTwoTextView;
import com.bradalia.views.widgets.UserBadge;
import com.bradalia.views.widgets.ViewGrouper;
import com.bradalia.wallet.features.wallet_page.WalletActivity;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * The presenter expects this fragment's MyProfileView callbacks to run on the main thread, since
 * they all touch views directly.
 */
public class MyProfileFragment extends Fragment implements MyProfileView {

    private static final String TAG = "MyProfileFragment";
    /**
     * Request code for EditProfileActivity. onActivityResult matches it to decide between a full
     * reload and a picture-only update.
     */
    public static final int ACTIVITY_EDIT_PROFILE = 84;
    /**
     * Request code for EnterReferralActivity. A RESULT_OK coming back for it hides the
     * enter-referral option.
     */
    public static final int REQUEST_CODE_ENTER_REFERRAL = 85;

    /**
     * Bundle key for the parcelable MyProfileItem. onSaveInstanceState writes it and
     * onActivityCreated reads it back into the presenter.
     */
    private static final String SAVE_PROFILE = "saved_profile";

    @BindView(R.id.profile_view) BadgeProfileView mProfilePicView;
    @BindView(R.id.username_view) TextView mUsernameView;

    @BindView(R.id.followers_textview) TextView mFollowersView;
    @BindView(R.id.closet_textview) TextView mClosetItemsView;
    @BindView(R.id.sold_textview) TextView mSoldItemsView;

    @BindView(R.id.followers_subtitle) TextView followersSubtitle;
    @BindView(R.id.closet_subtitle) TextView closetSubtitle;
    @BindView(R.id.sold_subtitle) TextView soldSubtitle;

    @BindView(R.id.store_layout) ConstraintLayout storeLayout;
    @BindView(R.id.my_products_view) TextView mStoreTextView;
    @BindView(R.id.my_looks) TextView myLooksText;
    @BindView(R.id.sbs_request_textView) TextView sbsRequestTextview;
    @BindView(R.id.call_us_view) TextView mCallUsView;
    @BindView(R.id.active_orders_count_view) TextView mActiveOrdersView;
    @BindView(R.id.app_version_view) HorizontalTwoTextView mAppVersionView;
    @BindView(R.id.blog_text_view) TextView mBlogTextView;

    @BindView(R.id.log_out_button) Button mLogOutButton;

    @BindView(R.id.about_view) TextView mAboutView;

    @BindView(R.id.header_view) RelativeLayout mHeaderLayout;
    @BindView(R.id.error_layout) LinearLayout errorLayout;

    @BindView(R.id.scrollview) NestedScrollView mScrollView;

    @BindView(R.id.error_view) TextView mErrorView;
    @BindView(R.id.retry_button) Button retryButton;

    @BindView(R.id.login_layout) FrameLayout loginLayout;

    @BindView(R.id.track_orders_layout) ViewGroup trackOrdersLayout;

    @BindView(R.id.fab) FloatingActionButton fab;

    @BindView(R.id.setup_store_button) TextView setUpStoreButton;

    @BindView(R.id.appbar) AppBarLayout mAppBarLayout;
    @BindView(R.id.my_closet_likes_view) View likesView;
    @BindView(R.id.following_text_view) View followingView;
    @BindView(R.id.feedback_divider) View feedbackDivider;
    @BindView(R.id.profile_header) RelativeLayout profileHeader;

    /**
     * Filled by setupComponent in onCreate, so it is non-null from then on. The null checks in the
     * click handlers only matter for calls made before injection.
     */
    @Inject MyProfilePresenter profilePresenter;
    @Inject PreferenceHandler preferenceHandler;


    private ImageProvider mImageProvider;
    private ActOnBitmap actOnBitmap;
    private BitmapGenerator bitmapGenerator;
    private String mPackageName;

    @BindView(R.id.fresh_chat_count_view) TextView freshChatCount;

    @BindView(R.id.shimmer_container) ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Views that are shown or hidden together by showDetails, showError and showGuestProfile. They
     * are built by populateViewGroupers, which must run before the first hide call.
     */
    private ViewGrouper nonHelperViews;
    private TextView enterReferralView, shareReferralView;
    private ViewGroup badgesView;
    /**
     * Pixel size read from the profile_image_medium dimension. It is used as both width and height
     * when loading the profile picture.
     */
    private int profilePicSize;

    private Handler handler;

    private CoordinatorLayout mCoordinatorLayout;

    /**
     * Rewritten from preferences on every onResume, and also when the presenter calls
     * setSalesPartnerText.
     */
    private boolean joinedAsPartner;

    /**
     * Built in onCreateView from join_sale_agent_text, with its last four characters raised to
     * superscript at half size.
     */
    private SpannableString salesPartnerText;

    /**
     * Share target codes. showOptions turns a menu item into one of these, the presenter passes it
     * back to shareProfile, and SHARE_OTHERS is the fallback when the tapped item is none of the
     * three named targets.
     */
    public static final int SHARE_FB = 1;
    public static final int SHARE_WHATSAPP = 2;
    public static final int SHARE_INSTAGRAM = 3;
    public static final int SHARE_OTHERS = 4;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    public static MyProfileFragment newInstance() {
        return new MyProfileFragment();
    }

    /**
     * Replaced with the presenter's list on each shareProfile call, then handed to
     * BitmapGenerator.
     */
    private ArrayList<ShareDataModel> mShareDataModel = new ArrayList<>();

    /**
     * Created lazily by getShareIntentProvider on first use.
     */
    private ShareIntentProvider shareIntentProvider;

    /**
     * Builds the bitmap callback and stores it in actOnBitmap. shareProfile must call this before
     * setActOnBitmap, because the generator receives whatever actOnBitmap holds at that moment.
     */
    public void shareHelper(final String shareString) {
        actOnBitmap = new ActOnBitmap() {
            @Override
            public void actOnBitmap(ArrayList<Bitmap> listBitmap, String packageName) {
                // Collects one content URI per bitmap that was stored successfully, so this list
                // can end up shorter than listBitmap.
                ArrayList<Uri> bmpuri = new ArrayList<>();
                for (int i = 0; i < listBitmap.size(); i++) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    listBitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 50, os);
                    // MediaStore.insertImage returns the stored image's URI as a string, or null
                    // when the insert fails. Null or empty results are skipped below, so that
                    // bitmap is simply left out of the share.
                    String path = MediaStore.Images.Media.insertImage(FacebookSdk.getApplicationContext().getContentResolver(), listBitmap.get(i), "Title", null);
                    if (!StringUtils.isNullOrEmpty(path)) {
                        Uri uri = Uri.parse(path);
                        bmpuri.add(uri);
                    }
                }
                Intent share_intent = getShareIntentProvider().createShareIntent(bmpuri, packageName);
                // One URI goes out as a single EXTRA_STREAM with an image type. Any other count
                // goes out as a parcelable list with a wildcard type, and that includes zero,
                // where an empty list is sent.
                if (bmpuri.size() == 1) {
                    share_intent.putExtra(Intent.EXTRA_STREAM, bmpuri.get(0));
                    share_intent.setType("image/*");
                } else {
                    share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, bmpuri);
                    share_intent.setType("*/*");
                }
                // Needed because the intent may be started from a context outside an activity
                // task.
                share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                preferenceHandler.getUserId();

                // The share text comes from the presenter's current profile item, so that item
                // must be non-null by the time bitmaps are ready.
                share_intent.putExtra(Intent.EXTRA_TEXT, profilePresenter.getProfileItem().getMyShareMessage());
                startActivity(Intent.createChooser(share_intent, "Share Image To"));
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here. setupComponent must run before attachView, because
        // profilePresenter is null until injection. The Handler is created on the main thread and
        // later posts the delayed FAB animation.
        super.onCreate(savedInstanceState);
        mImageProvider = new GlideImageProvider(this);
        profilePicSize = getContext().getResources().getDimensionPixelSize(R.dimen.profile_image_medium);
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
        profilePresenter.attachView();
        handler = new Handler();
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // Builds the Dagger graph on top of the app-wide component. MyProfileViewModule receives
        // this fragment so the presenter can call back into it.
        DaggerMyProfileComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .myProfileViewModule(new MyProfileViewModule(this))
                .profileApiModule(new ProfileApiModule())
                .shareApiModule(new ShareApiModule())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root of this layout must be a CoordinatorLayout, because it is cast to one further
        // down for scrollToTop.
        View v = inflater.inflate(R.layout.fragment_sidemenu_layout, container, false);
        ButterKnife.bind(this, v);

        // The placeholder animation keeps running until stopShimmer, showError or showGuestProfile
        // turns it off.
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);

        // "My Looks " is nine characters long, so the spans from index 9 to the end cover only
        // "BETA", which is drawn raised at half size.
        SpannableString s = new SpannableString("My Looks BETA");
        s.setSpan(new SuperscriptSpan(), 9, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(0.5f),9, s.length(), 0);
        myLooksText.setText(s);

        // The string resource must have at least four characters, otherwise the start index
        // length-4 becomes negative.
        salesPartnerText = new SpannableString(getString(R.string.join_sale_agent_text));
        salesPartnerText.setSpan(new SuperscriptSpan(), salesPartnerText.length()-4, salesPartnerText.length(), 0);
        salesPartnerText.setSpan(new RelativeSizeSpan(0.5f), salesPartnerText.length()-4, salesPartnerText.length(), 0);

        populateViewGroupers();

        showStoreLayout();

        profilePresenter.showRequestSBSText();

        DrawableUtils.setVectorForTextView(mStoreTextView, R.drawable.ic_store_black_24dp, getActivity(), 0);

        final MyProfileFragment fragment = this;

        View.OnClickListener clickListener = v1 -> {
            if (fragment.profilePresenter != null) {
                fragment.profilePresenter.showMyProfile();
            }
        };
        mUsernameView.setOnClickListener(clickListener);

        // This replaces the listener ButterKnife bound to about_view through onEditBioClicked.
        // When the condition holds, tapping the about text opens the profile instead of the bio
        // editor.
        if (preferenceHandler.IsUserNumberVerified() && !StringUtils.isNullOrEmpty(preferenceHandler.getUserEmail())) {
            mAboutView.setOnClickListener(clickListener);
        }
        // This replaces the ButterKnife binding for onProfileClicked on the same view, but both
        // paths end in showMyProfile.
        profileHeader.setOnClickListener(clickListener);

        // Opening the store needs an account. A guest is sent to forced login with code 23, the
        // same code My Looks uses.
        mStoreTextView.setOnClickListener(v1 -> {
            if (fragment.profilePresenter != null) {
                if (!fragment.profilePresenter.checkIfUserLoggedIn()) {
                    fragment.navigateToForcedLogin(23);
                    return;
                }
                fragment.profilePresenter.showMyStore();
            }
        });

        mCallUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntentToCall();
            }
        });

        // Starting state: the error layout, logout button, header and grouped views all stay
        // hidden until the presenter reports data, an error or a guest state.
        mLogOutButton.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        mAppVersionView.setSubText("0.7.04.0");

        mHeaderLayout.setVisibility(View.GONE);
        nonHelperViews.hide();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });

        mCoordinatorLayout = (CoordinatorLayout) v;

        // Kept invisible here and animated in one second after the view is created, through the
        // handler in onViewCreated.
        fab.setVisibility(View.INVISIBLE);
        enterReferralView = v.findViewById(R.id.enter_referral_view);
        // Both referral views are looked up by id because they are not ButterKnife fields. Their
        // taps go straight to the presenter.
        enterReferralView.setOnClickListener(v1 -> profilePresenter.enterReferralCode());
        shareReferralView = v.findViewById(R.id.share_referral_view);
        shareReferralView.setOnClickListener(v1 -> profilePresenter.shareReferralCode());
        badgesView = v.findViewById(R.id.my_badges_layout);
        // The enter-referral option stays hidden unless the presenter asks for it. It is hidden
        // again after EnterReferralActivity returns RESULT_OK.
        showEnterReferralOption(false);

        return v;
    }

    private void populateViewGroupers() {
        nonHelperViews = new ViewGrouper();
        nonHelperViews.add(trackOrdersLayout, likesView, followingView, feedbackDivider, fab);
    }

    /**
     * The stat counters only forward to the presenter, which decides which list to open and calls
     * back through navigateToClosetItems or navigateToUsersList.
     */
    @OnClick(R.id.sold_textview)
    public void showSoldDetails() {
        if (profilePresenter != null) {
            profilePresenter.showSoldItems();
        }
    }

    @OnClick(R.id.closet_textview)
    public void showClosetDetails() {
        if (profilePresenter != null) {
            profilePresenter.showProducts();
        }
    }

    @OnClick(R.id.followers_textview)
    public void showFollowers() {
        if (profilePresenter != null) {
            profilePresenter.showFollowers();
        }
    }

    /**
     * The presenter answers a ship-back request by calling navigateToRSBActivity.
     */
    @OnClick(R.id.sbs_request_textView)
    public void onSBSRequest() {
        if (profilePresenter != null) {
            profilePresenter.sbsRequested();
        }
    }

    /**
     * The stored store size is a string that is parsed as an int. A value of 0 or more hides the
     * setup button, while null or a negative value shows it. For example, "0" hides it and "-1"
     * shows it. This runs from onCreateView and again on every resume.
     */
    @Override
    public void showStoreLayout() {
        if(preferenceHandler.getStoreSize() != null){
            if(Integer.parseInt(preferenceHandler.getStoreSize()) >= 0){
                setUpStoreButton.setVisibility(View.GONE);
            }else{
                setUpStoreButton.setVisibility(View.VISIBLE);
            }
        }else{
            setUpStoreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void navigateToCreateLooks() {
        // Every navigate method that first checks getActivity() does so because the presenter can
        // call back after the fragment has been detached.
        if (getActivity() == null) return;
        Intent intent = ChooseTemplateActivity.getIntent(getActivity());

        startActivity(intent);
    }

    @Override
    public void navigateToMyLooks() {
        startActivity( MyLooksActivity.getIntent(getContext(), "my_profile_menu"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Waits 1000 ms before animating the FAB in, so the animation starts after the layout has
        // settled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomAnimationUtils.animateFABIn(fab);

            }
        }, 1000);

        // A count of zero clears the chat badge number and shows the plain chat icon.
        setFreshChatCount(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (profilePresenter != null) {
            // Presenter events are only active between onStart and onStop. onStop unregisters
            // them.
            profilePresenter.registerForEvents();
        }
    }

    /**
     * Set by loadData when the presenter is not yet injected, so that the next onResume performs
     * the load.
     */
    private boolean doLoadData = false;

    boolean defaultVisible = true;
    /**
     * Toggle state for the product section under the sell header. It is flipped on every call to
     * showProductViews.
     */
    boolean productsSectionVisible = true;
    @Override
    public void onResume() {
        super.onResume();

        if (profilePresenter != null) {
            // Resuming the presenter and rechecking the store button on every resume picks up
            // changes made in screens opened from here.
            profilePresenter.resume();

            showStoreLayout();

            if (doLoadData) {
                profilePresenter.loadData();
            }
        }

        // The call-us row is shown only inside support hours, with time written as hour.minute.
        // For example, 17:45 becomes "17.45", which is 17.45 and falls inside the default 10.0 to
        // 18.0 window. At 18:00 the value is 18.0, which is not below the end, so the row is
        // hidden. It is also hidden all day on Sundays.
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minutes = now.get(Calendar.MINUTE);
        int day = now.get(Calendar.DAY_OF_WEEK);

        // minutes are zero-padded so that e.g. 10:05 reads as 10.05 and not 10.5
        String currentTime = hour + "." + (minutes < 10 ? "0" + minutes : String.valueOf(minutes));
        Float supportStart = 10.0f;
        Float supportEnd = 18.0f;
        // The default 10 to 18 window is only replaced when both stored times are non-empty. Both
        // are parsed with Float.valueOf, so they must be numeric strings in the same hour.minute
        // form.
        if (!StringUtils.isNullOrEmpty(preferenceHandler.getSupportStartTime()) && !StringUtils.isNullOrEmpty(preferenceHandler.getSupportEndTime())) {
            supportStart = Float.valueOf(preferenceHandler.getSupportStartTime());
            supportEnd = Float.valueOf(preferenceHandler.getSupportEndTime());
        }

        Float floatCurrentTime = Float.valueOf(currentTime);
        if(floatCurrentTime < supportStart || floatCurrentTime >= supportEnd || day == Calendar.SUNDAY){
            //hide
            mCallUsView.setVisibility(View.GONE);
        }else{
            //show
            mCallUsView.setVisibility(View.VISIBLE);
        }

        // Reads the partner flag again on each resume, so changes made on other screens are picked
        // up.
        joinedAsPartner = preferenceHandler.isSalesAgentJoined();
        setSalesPartnerText(joinedAsPartner);
    }

    /**
     * Expands the app bar with animation, then sends a strong upward fling (velocity -10000)
     * through its behavior so it opens fully, and finally scrolls the content to the top. Nothing
     * happens if the views are not bound.
     */
    public void scrollToTop() {
        if (mAppBarLayout != null) {
            mAppBarLayout.setExpanded(true, true);

            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout
                    .getLayoutParams()).getBehavior();
            if (behavior != null) {
                behavior.onNestedFling(mCoordinatorLayout, mAppBarLayout, null, 0, -10000, true);
            }

            if (mScrollView != null) {
                mScrollView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MyProfileItem myProfileItem;
        // Runs after onCreate, so the presenter is already injected. The saved item is restored
        // only when the bundle actually contains one.
        if (savedInstanceState != null) {
            myProfileItem = savedInstanceState.getParcelable(SAVE_PROFILE);
            if (myProfileItem != null) {
                profilePresenter.restoreInstance(myProfileItem);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        // Only a non-null profile item is saved, so a restore finds nothing when the presenter had
        // not loaded a profile yet.
        if (profilePresenter != null) {
            MyProfileItem myProfileItem = profilePresenter.saveInstance();
            if (myProfileItem != null) {
                outState.putParcelable(SAVE_PROFILE, myProfileItem);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (profilePresenter != null) {
            profilePresenter.unregisterForEvents();
        }
    }

    @Override
    public void onDestroy() {
        // The closet sale dialog is dismissed before teardown so it does not outlive its window.
        // Then image loading is released and the presenter detached, which undoes attachView from
        // onCreate.
        dismissClosetSaleDialog();
        super.onDestroy();
        mImageProvider.release();
        profilePresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        // The followers listener is cleared before the view hierarchy is torn down.
        mFollowersView.setOnClickListener(null);

        super.onDestroyView();
    }

    /**
     * Each entry point that needs an account passes its own code to navigateToForcedLogin: 23 for
     * looks and store, 4 for orders, 7 for find friends, 5 for likes, 6 for following, 16 for the
     * FAB and 28 for store setup.
     */
    @OnClick(R.id.my_looks)
    public void onMyLooksClicked() {
        if (profilePresenter != null) {
            if (!profilePresenter.checkIfUserLoggedIn()) {
                navigateToForcedLogin(23);
                return;
            }
            profilePresenter.navigateToMyLooks();
        }
    }


    @OnClick(R.id.track_orders_layout)
    public void onTrackOrdersClicked() {
        if (profilePresenter != null) {
            if (!profilePresenter.checkIfUserLoggedIn()) {
                navigateToForcedLogin(4);
                return;
            }

            navigateToTrackOrders();
        }
    }

    @OnClick(R.id.find_friends_layout)
    public void onFindFriendsClicked() {
        if (profilePresenter != null) {
            if (!profilePresenter.checkIfUserLoggedIn()) {
                navigateToForcedLogin(7);
                return;
            }

            profilePresenter.navigateToFindFriends();
        }
    }

    @OnClick(R.id.recent_product_view)
    public void onRecentProductViewClick(){
        if (profilePresenter != null) {
            profilePresenter.showRecentPost();
        }
    }


    @OnClick(R.id.faq_view)
    public void onFAQViewClicked() {
        navigateToFAQ();
    }

    @OnClick(R.id.blog_text_view)
    public void onBradaliaBlogClicked() {
        navigateToBLOG();
    }

    /**
     * When conversations are enabled, the configured link is logged and opened through the host
     * BaseActivity, cast from getContext(). Otherwise a three-item dialog appears, and its index
     * 0, 1 or 2 chooses the order, bug or general email helper.
     */
    @OnClick(R.id.email_us_view)
    public void onEmailUsClicked() {
        if (getActivity() == null) {
            return;
        }
        if(preferenceHandler.getConversationEnable()){
            Uri uri = Uri.parse(preferenceHandler.getConversationLink());
            profilePresenter.sendSupportEvent(uri.toString(), "conversation");
            ((BaseActivity) getContext()).navigateToUri(null, uri, "my_profile_menu");
        }else {
            String options[] = {"Order Related Queries", "Report a Bug", "Others"};
            new MaterialDialog.Builder(getActivity())
                    .title("How can we help you?")
                    .theme(Theme.LIGHT)
                    .items(options)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            switch (which) {
                                case 0:
                                    openOrderRelatedMailIntent();
                                    break;

                                case 1:
                                    openReportBugMailIntent();
                                    break;

                                case 2:
                                    openOtherMailIntent();
                                    break;

                            }
                        }
                    })
                    .build()
                    .show();
        }

    }

    /**
     * Each email opener logs a support event with its own label before launching the matching
     * EmailUtils intent. All of them are skipped when the fragment is detached.
     */
    private void openOrderRelatedMailIntent() {
        if (getActivity() != null) {
            profilePresenter.sendSupportEvent("Closetly Order Related Query", "my_profile_menu");
            EmailUtils.openOrderRelatedEmailIntent(getActivity());
        }
    }

    private void openReportBugMailIntent() {
        if (getActivity() != null) {
            profilePresenter.sendSupportEvent("Closetly Report Bug ", "my_profile_menu");
            EmailUtils.openReportBugEmailIntent(getActivity());
        }
    }

    private void openOtherMailIntent() {
        if (getActivity() != null) {
            profilePresenter.sendSupportEvent("Closetly Feedback ", "my_profile_menu");
            EmailUtils.openGenericEmailIntent(getActivity());
        }
    }
    @OnClick(R.id.my_closet_likes_view)
    public void onLikeItemsViewClicked() {
        if (profilePresenter != null) {
            if (!profilePresenter.checkIfUserLoggedIn()) {
                navigateToForcedLogin(5);
                return;
            }
            profilePresenter.showLikedItems();
        }
    }

    @OnClick(R.id.following_text_view)
    public void onFollowingViewClicked() {
        if (profilePresenter != null) {
            if (!profilePresenter.checkIfUserLoggedIn()) {
                navigateToForcedLogin(6);
                return;
            }
            profilePresenter.showFollowing();
        }
    }

    @OnClick(R.id.log_out_button)
    public void onLogOutClicked() {
        FragmentActivity activity = getActivity();

        // Logging out is delegated to the host. Nothing happens unless the activity implements
        // BaseView.
        if (activity != null && activity instanceof BaseView) {
            ((BaseView) activity).showLogOutConfirmationDialog();
        }
    }

    @OnClick(R.id.about_view)
    public void onEditBioClicked() {
        // Opens the bio editor only while the about text equals the addBio placeholder that setBio
        // shows for an empty bio.
        if(profilePresenter != null && mAboutView.getText().equals(addBio)){
            profilePresenter.editProfile();
        }
    }

    @OnClick(R.id.fab)
    public void onFABClicked() {
        if (profilePresenter != null) {
            if (!profilePresenter.checkIfUserLoggedIn()) {
                navigateToForcedLogin(16);
                return;
            }

            // The FAB and the setup-store button both end in SellRoutingActivity.
            navigateToSellActivity();
        }
    }

    @OnClick(R.id.app_rating_view)
    public void onRatingViewClicked() {
        navigateToRateAppActivity();
    }

    @OnClick(R.id.profile_header)
    public void onProfileClicked() {
        if (profilePresenter != null) {
            profilePresenter.showMyProfile();
        }
    }

    @OnClick(R.id.header_view)
    public void onHeaderClicked() {
        if (profilePresenter != null) {
            profilePresenter.showMyProfile();
        }
    }

    @OnClick(R.id.login_button)
    public void onLoginClicked() {
        navigateToUnskippableLogin();
    }

    private void navigateToTrackOrders() {
        startActivity(new Intent(getActivity(), OrdersActivity.class));
    }
    private void navigateToWallet() {
        startActivity(new Intent(getActivity(), WalletActivity.class));
    }

    /**
     * When FAQ links are enabled, the configured link is opened through navigateToUri. Otherwise
     * the host's own FAQ route is used. Both paths log a support event first, and both need the
     * host to be a BaseActivity.
     */
    private void navigateToFAQ() {
        if (getActivity() == null) return;

        if (getActivity() instanceof BaseActivity) {
            if(preferenceHandler.getFaqEnable()){
                Uri uri = Uri.parse(preferenceHandler.getFaqLink());
                profilePresenter.sendSupportEvent(uri.toString(), "Help Center");
                ((BaseActivity) getContext()).navigateToUri(null, uri, "my_profile_menu");
            }else {
                profilePresenter.sendSupportEvent("http://help.closetly.example/portal/kb", "my_profile_menu");
                ((BaseActivity) getActivity()).navigateToFAQ("my_profile_menu");
            }
        }
    }

    private void navigateToBLOG() {
        if (getActivity() == null) return;

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).navigateToBLOG("my_profile_menu");
        }
    }

    @OnClick(R.id.setup_store_button)
    public void setUpStoreClicked(){
        // If the presenter is null, the login check is skipped and the sell screen opens directly.
        if (profilePresenter != null && !profilePresenter.checkIfUserLoggedIn()) {
            navigateToForcedLogin(28);
            return;
        }

        navigateToSellActivity();
    }

    private void navigateToSellActivity() {
        if (getActivity() == null) return;

        startActivity(SellRoutingActivity.getIntent(getActivity(), "my_profile_menu"));
    }

    private void navigateToRateAppActivity() {
        startActivity(new Intent(getActivity(), RateAppActivity.class));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. If the host is not a BaseActivity, or no app can handle the intent, a toast shows
     * the number instead.
     */
    private void sendIntentToCall() {
        Intent i = new Intent(Intent.ACTION_DIAL);
        final String number = preferenceHandler.getCustomerCareNumber();
        i.setData(Uri.parse("tel:" + number));

        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            if (((BaseActivity) getActivity()).isIntentCallabale(i)) {
                startActivity(i);
                return;
            }
        }

        ToastUtils.showLongToast("Unable to call. Here's the number: " + number);
    }

    /**
     * Started for a result. In onActivityResult, RESULT_OK reloads the whole profile, while
     * RESULT_PICTURE_UPDATE_SUCCESS only tells the presenter that the picture changed.
     */
    @Override
    public void goToEditProfile(@NonNull String userId, @NonNull String loginKey, @NonNull String profileImageUrl, int gender) {
        if (getActivity() == null) return;

        Intent editProfileIntent = new Intent(getActivity(), EditProfileActivity.class);
        editProfileIntent.putExtras(EditProfileActivity.getExtrasForEdit(userId, loginKey, profileImageUrl, gender, 0));
        startActivityForResult(editProfileIntent, ACTIVITY_EDIT_PROFILE);
    }

    @Override
    public void navigateToAboutPage(@NonNull String userId, @NonNull String username, @NonNull String profilePicUrl) {
        if (getActivity() == null) {
            return;
        }
        startActivity(AboutPageActivity.getAboutPageIntent(getActivity(), username, userId, profilePicUrl, "my_profile_menu", false));
    }

    @Override
    public void navigateToProfileActivity(@NonNull String userId, @NonNull String username,
                                          @NonNull String source, @NonNull String profilePicUrl) {
        if (getActivity() == null) return;

        Intent profileIntent = ProfileActivity.getIntentForUserId(getActivity(), userId, profilePicUrl, source, username);
        // Starts the other-profile screen with no activity options bundle, passing along the
        // source the presenter supplied.
        ActivityCompat.startActivity(getActivity(), profileIntent, null);
        ProfileActivity.getActivityOptions(getActivity(), mProfilePicView, getActivity().getString(R.string.transition_profile_picture));
    }

    @Override
    public void navigateToRSBActivity(String userId, String source) {
        Intent intent = ShipBackRequestActivity.getIntent(getContext(), userId, source);
        ActivityCompat.startActivity(getActivity(), intent, null);
    }

    @Override
    public void showRequestSbsText(int remainingRSB){
        preferenceHandler.isUserLoggedIn();
    }

    @Override
    public void navigateToDisableBadgesActivity(String userId, String source) {
        if (getActivity() == null) return;

        Intent badgesIntent = DisabledBadgesActivity.getIntentForBadges(getContext(), userId, source);
        ActivityCompat.startActivity(getActivity(), badgesIntent, null);
    }

    @Override
    public void navigateTOMyStore() {
        if (getActivity() == null) {
            return;
        }
        // The "shop" value under shop_type is what ClosetActivity receives for the user's own
        // store.
        Intent closetIntent = ClosetActivity.getIntent(getActivity());
        closetIntent.putExtra("shop_type", "shop");
        startActivity(closetIntent);
    }

    @Override
    public void navigateToEnterReferral() {
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), EnterReferralActivity.class);
        // The result comes back in onActivityResult under REQUEST_CODE_ENTER_REFERRAL.
        startActivityForResult(intent, REQUEST_CODE_ENTER_REFERRAL);
    }

    @Override
    public void navigateToFindFriends(ReferralItem referralItem){
        if (getActivity() == null) return;

        Intent intent = FindFriendsActivity.getIntent(getActivity(), referralItem);
        startActivity(intent);
    }

    @Override
    public void loadData() {
        // Loads at once when the presenter exists. Otherwise it sets doLoadData so onResume
        // performs the load later. Either way the FAB rotation is reset to zero.
        if (profilePresenter != null) {
            profilePresenter.loadData();
        } else {
            doLoadData = true;
        }

        if (fab != null) {
            fab.setRotation(0);
        }
    }

    @Override
    public void reloadData() {
        // Returns the screen to its hidden state, with no login prompt and no details, before the
        // presenter fetches again. The presenter then calls showDetails, showError or
        // showGuestProfile to reveal the result.
        showGuestProfile(false);
        showDetails(false);

        if (profilePresenter != null) {
            profilePresenter.reloadData();
        }
    }

    @Override
    public void setUsername(@NonNull CharSequence text) {
        // The name is shown with each word capitalised by StringUtils.capWords.
        mUsernameView.setText(StringUtils.capWords(text.toString()));
    }


    private String addBio = "Add Bio";
    @Override
    public void setBio(@NonNull CharSequence text) {
        // An empty bio shows the addBio placeholder, which onEditBioClicked relies on. A real bio
        // is shown with auto-linking turned off, so URLs or numbers in it are not made tappable.
        if (StringUtils.isNullOrEmpty(text)) {
            mAboutView.setText(addBio);
        } else {
            mAboutView.setAutoLinkMask(0);
            mAboutView.setLinksClickable(false);
            mAboutView.setText(text);
        }
    }

    @Override
    public void setCredits(@NonNull CharSequence text) {
    }

    @Override
    @Deprecated
    public void setIsBetaEnabled(boolean enable) {
    }

    @Override
    public void showMobileVerifyText(boolean show) {
    }

    @Override
    public void setReferralCode(@NonNull CharSequence text) {
        // The referral code is shown as the text of the share-referral view itself, which is also
        // the view that starts sharing when tapped.
        shareReferralView.setText(text);
    }

    /**
     * Called once any state is ready to show, so the skeleton stops animating and is removed from
     * layout.
     */
    public void stopShimmer(){
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void setProfilePic(@NonNull String url, int gender, boolean showDiscountBadge) {
        // The placeholder comes from the gender code. A gender outside the three known constants
        // leaves it at 0, which means no drawable resource.
        stopShimmer();
        int placeholder = 0;
        switch (gender) {
            case Gender.MALE:
                placeholder = R.drawable.image_placeholder_male;
                break;
            case Gender.FEMALE:
                placeholder = R.drawable.image_placeholder_female;
                break;
            case Gender.UNSPECIFIED:
                placeholder = R.drawable.image_placeholder_profile;
                break;
        }


        // An empty URL skips loading and shows only the placeholder. The discount badge is applied
        // in both cases.
        if (!url.isEmpty()) {
            // The same placeholder fills both drawable slots of the loader, and the image is
            // requested as a square of profilePicSize pixels.
            mImageProvider.displayImage(
                    url,
                    0.3f,
                    profilePicSize,
                    profilePicSize,
                    placeholder,
                    placeholder,
                    mProfilePicView.getProfileView()
            );
        } else {
            mProfilePicView.getProfileView().setImageResource(placeholder);
        }
        mProfilePicView.showBadge(showDiscountBadge);
    }

    @Override
    public void setBadges(List<ProfileBadges> items) {
        // Existing badges are removed first, so repeated calls replace them instead of adding
        // more. A null list leaves the row empty.
        badgesView.removeAllViews();
        if (items == null) {
            return;
        }
        for (ProfileBadges item : items) {
            // A tap on a badge opens the grid of all badges.
            UserBadge badge = new UserBadge(getContext(), item);
            badge.setOnClickListener(v1 -> profilePresenter.showMyBadges());
            badgesView.addView(badge);
        }
    }

    @Override
    public void setFollowersText(@NonNull CharSequence headingText, @NonNull CharSequence subtext) {
        // Only the heading goes into the counter view, and the label below it is set to fixed
        // text.
        setHeaderFooterText(mFollowersView, headingText, subtext);
        followersSubtitle.setText("Followers");
    }

    @Override
    public void setProductsText(@NonNull CharSequence headingText, @NonNull CharSequence subtext) {
        setHeaderFooterText(mClosetItemsView, headingText, subtext);
        closetSubtitle.setText("Products");
    }

    public void setStoreText(@NonNull CharSequence headingText, @NonNull CharSequence subtext) {
        setHeaderFooterText(mStoreTextView, headingText, subtext);
    }

    @Override
    public void setSoldItemsText(@NonNull CharSequence headingText, @NonNull CharSequence subText) {
        setHeaderFooterText(mSoldItemsView, headingText, subText);
        soldSubtitle.setText("Sold");
    }

    /**
     * Writes only headingText. The subtext argument is accepted but not displayed.
     */
    private void setHeaderFooterText(@NonNull TextView textView, @NonNull CharSequence headingText, @NonNull CharSequence subtext) {
        textView.setText(headingText);
    }

    @Override
    public void setActiveOrders(int count) {
        mActiveOrdersView.setText(String.valueOf(count));
        // The selected state lets the counter's background drawable show an active look whenever
        // the count is above zero.
        mActiveOrdersView.setSelected(count > 0);
    }

    public void setFreshChatCount(int count){

        // Returns early when the fragment is detached, because getContext() is needed to load the
        // drawables.
        if (getContext() == null ) {
            return;
        }
        // A positive count shows the number on the active-count background. Zero or a negative
        // count clears the text and swaps the background to the chat icon.
        if (count > 0){
            freshChatCount.setText(String.valueOf(count));
            freshChatCount.setSelected(true);
            freshChatCount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.my_profile_active_orders_count_bg));
        } else {

            freshChatCount.setText(String.valueOf(count));
            freshChatCount.setText("");
            freshChatCount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_fresh_chat_black_24dp));
        }

    }

    @Override
    public void navigateToShareReferralView(@NonNull ReferralItem referralItem) {
        if (getActivity() == null) {
            return;
        }
        Intent shareIntent = new Intent(getActivity(), ShareReferralActivity.class);
        Bundle bundle = new Bundle();
        // Sent under the "referral_item" key, which ShareReferralActivity must read back.
        bundle.putParcelable("referral_item", referralItem);
        shareIntent.putExtras(bundle);
        startActivity(shareIntent);
    }


    @Override
    public void navigateToUsersList(@NonNull String userId, int feedMode, @NonNull String title) {
        if (getActivity() == null) {
            return;
        }
        // The first string argument is passed empty, and the source is always "my_profile_menu".
        startActivity(PeopleListActivity.getIntent(getActivity(), "", title, feedMode, userId, "my_profile_menu"));
    }

    @Override
    public void navigateToClosetItems(@NonNull String userId, @NonNull String source, int closetItemsType, @NonNull String listTitle) {
        if (getActivity() == null) {
            return;
        }
        startActivity(ClosetItemsListActivity.getIntent(getContext(), closetItemsType, userId, listTitle, "my_profile_menu"));
    }

    @Override
    public void showDetails(boolean show) {
        // Both branches hide the logout button and the error layout. Showing details reveals the
        // grouped views and the header, and stops the shimmer. Hiding them leaves the shimmer
        // state as it is.
        mLogOutButton.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        if (show) {
            nonHelperViews.show();
            mHeaderLayout.setVisibility(View.VISIBLE);

            stopShimmer();
        } else {
            nonHelperViews.hide();
            mHeaderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        // Only reveals the logout button and leaves the rest of the screen unchanged, unlike
        // showError.
        mLogOutButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int errorMessage) {
        errorLayout.setVisibility(View.VISIBLE);
        mErrorView.setText(errorMessage);
        mLogOutButton.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the header's space in the layout while the error is
        // shown.
        mHeaderLayout.setVisibility(View.INVISIBLE);

        stopShimmer();

        nonHelperViews.hide();
    }

    @Override
    public void setCustomerCareNumber(@NonNull @Size(min = 8) String number) {
        // Stores the number so sendIntentToCall can later read it from preferences.
        preferenceHandler.setCustomerCareNumber(number);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_EDIT_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                reloadData();

            } else if (resultCode == EditProfileActivity.RESULT_PICTURE_UPDATE_SUCCESS && profilePresenter != null) {
                profilePresenter.onProfilePictureUpdated();
            }
        } else if (requestCode == REQUEST_CODE_ENTER_REFERRAL) {
            if (resultCode == Activity.RESULT_OK) {
                showEnterReferralOption(false);
            }
        }
    }

    @Override
    public void showGuestProfile(boolean doShowLogin) {
        mLogOutButton.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // The guest state stops and hides the shimmer directly, and ensures the scroll view is
        // visible.
        mScrollView.setVisibility(View.VISIBLE);

        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);

        showClosetSaleButton(false, "");

        // With the login prompt, the grouped views are shown and the header is hidden. Without it,
        // only the login layout is hidden and the other views keep their state.
        if (doShowLogin) {
            mHeaderLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            nonHelperViews.show();
        } else {
            loginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAuthenticationError() {

    }

    //-----------CLOSET SALE----------------------
    @Override
    public void showClosetSaleButton(boolean show, @NonNull String salePercentage) {
    }


    //-----------CLOSET SALE----------------------

    @Override
    public void showEnterReferralOption(boolean show) {
        enterReferralView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEnterReferralErrorDialog(@NonNull @Size(min = 1) String message) {
        // Shows the presenter's message with a single OK button and no callback.
        new MaterialDialog.Builder(getActivity())
                .content(message)
                .positiveText(R.string.ok)
                .build()
                .show();
    }

    private void navigateToUnskippableLogin() {
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Opens login with the skip button turned off, so the user cannot leave the login screen
        // without signing in.
        intent.putExtra("login_source", 1);
        intent.putExtra("show_skip_button", false);
        startActivity(intent);
    }

    private void navigateToForcedLogin(int requestCode) {
        if (getActivity() == null) {
            return;
        }

        // The request code is passed to the host unchanged. If the host is not a BaseActivity,
        // nothing happens.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).navigateToForcedLogin(requestCode);
        }
    }

    @Override
    public void showToast(@StringRes int messageRes) {
        ToastUtils.showShortToast(messageRes);
    }


    //----------------------------------------------CLOSET SALE-----------------------------
    private MaterialDialog closetSaleDialog;

    @Override
    public void showClosetMinClosetSizeDialog() {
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

    @Override
    public void showPutClosetOnSaleDialog(int progress) {
        // Any dialog already open is dismissed first, so only one exists at a time and
        // closetSaleDialog always refers to the one on screen.
        dismissClosetSaleDialog();

        if (getActivity() == null) {
            return;
        }

        // Keeps the starting discount so the action button can tell whether the user actually
        // changed it.
        final int initialProgress = progress;

        closetSaleDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_closet_sale_layout, true)
                .build();

        View customView = closetSaleDialog.getCustomView();
        // Without its custom view the dialog is built but never shown.
        if (customView == null) {
            return;
        }

        final TextView progressText = (TextView) customView.findViewById(R.id.progress_textview);
        final Button actionButton = (Button) customView.findViewById(R.id.action_button);
        final ProgressBar progressBar = (ProgressBar) customView.findViewById(R.id.progress_bar);
        final ViewGroup seekBarContainer = (ViewGroup) customView.findViewById(R.id.seekbar_container);
        final AppCompatSeekBar seekBar = (AppCompatSeekBar) customView.findViewById(R.id.seekbar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The percentage label and the button text follow the stepped value, not the raw
                // seekbar position.
                int progressToShow = getProgressStep(progress);
                progressText.setText(progressToShow + "%");
                actionButton.setText(progressToShow == 0 ? "No Sale for now" : "Put My Closet on Sale");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unchanged stepped value just closes the dialog. Otherwise the presenter is
                // asked to confirm. When it accepts, the controls are swapped for a progress bar
                // and the dialog is made non-cancelable until hidePutClosetOnSaleDialog dismisses
                // it.
                int progress = getProgressStep(seekBar.getProgress());
                if (initialProgress == progress) {
                    dismissClosetSaleDialog();
                    return;
                }

                if (profilePresenter.putClosetOnSaleConfirmed(progress)) {
                    progressBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    seekBarContainer.setVisibility(View.GONE);
                    closetSaleDialog.setCancelable(false);
                }
            }
        });
        // The change callback does not run when the progress stays the same, so the percentage
        // text and the button label for the starting discount are filled in here as well.
        seekBar.setProgress(initialProgress);
        int startStep = getProgressStep(seekBar.getProgress());
        progressText.setText(startStep + "%");
        actionButton.setText(startStep == 0 ? "No Sale for now" : "Put My Closet on Sale");
        closetSaleDialog.show();
    }

    /**
     * Rounds down to a multiple of 5, except that 99 is kept as it is. For example, 37 gives 37 %
     * 5 = 2 and returns 35, 40 returns 40, and 99 returns 99.
     */
    private int getProgressStep(int progress) {
        int mod = progress % 5;
        if (mod == 0 || progress == 99) {
            return progress;
        }
        return progress - mod;
    }

    /**
     * Clearing the field after dismissing means later calls, such as onDestroy, do not dismiss a
     * dialog that is already gone.
     */
    private void dismissClosetSaleDialog() {
        if (closetSaleDialog != null) {
            closetSaleDialog.dismiss();
            closetSaleDialog = null;
        }
    }

    @Override
    public void hidePutClosetOnSaleDialog() {
        dismissClosetSaleDialog();
    }


    public void showOptions(View v) {
        Context wrapper = getContext();
        wrapper.setTheme(R.style.ThemeOverlay_AppCompat_Light);
        PopupMenu popup = new PopupMenu(wrapper, v);
        final Menu menu = popup.getMenu();

        popup.getMenuInflater().inflate(R.menu.menu_share, menu);

        // MenuPopupHelper is used so the share icons appear next to the menu item titles.
        MenuPopupHelper menuHelper = new MenuPopupHelper(wrapper, (MenuBuilder) menu, v);
        menuHelper.setForceShowIcon(true);


        // The menu entries for the three named apps are removed when the matching package is not
        // installed, so only installed targets remain.
        if (!PackageUtils.isAppInstalled(wrapper, "com.facebook.katana")) {
            menu.removeItem(R.id.item_share_fb);
        }

        if (!PackageUtils.isAppInstalled(wrapper, "com.whatsapp")) {
            menu.removeItem(R.id.item_share_whatsapp);
        }

        if (!PackageUtils.isAppInstalled(wrapper, "com.instagram.android")) {
            menu.removeItem(R.id.item_share_instagram);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int what = SHARE_OTHERS;

                // Any item other than the three named ones keeps SHARE_OTHERS.
                switch (item.getItemId()) {
                    case R.id.item_share_fb:
                        what = SHARE_FB;
                        break;

                    case R.id.item_share_whatsapp:
                        what = SHARE_WHATSAPP;
                        break;

                    case R.id.item_share_instagram:
                        what = SHARE_INSTAGRAM;
                        break;
                }

                profilePresenter.shareProfile(what);

                return true;
            }
        });
        menuHelper.show();
    }

    @Override
    public void shareProfile(int whatToShare, ArrayList<ShareDataModel> shareDataModels, String shareUrl) {
        String packageName = null;
        // Facebook shares a link through ShareDialog with a hashtag and returns at once, without
        // bitmaps. Instagram and WhatsApp set a target package. Any other code leaves the package
        // null, which the share intent provider receives as is.
        if (whatToShare == SHARE_INSTAGRAM) {
            packageName = "com.instagram.android";
        } else if (whatToShare == SHARE_WHATSAPP) {
            packageName = "com.whatsapp";
        } else if (whatToShare == SHARE_FB) {
            ShareDialog.show(this, new ShareLinkContent.Builder()
                    .setContentUrl((Uri.parse(shareUrl)))
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag("Closetly").build())
                    .build());

            return;
        }

        mPackageName = packageName;
        bitmapGenerator = new BitmapGenerator();
        mShareDataModel = shareDataModels;
        // shareHelper must run before setActOnBitmap, so the generator is given the newly built
        // callback.
        shareHelper(shareUrl);
        bitmapGenerator.setActOnBitmap(actOnBitmap);
        // On Android M and later, storage write permission is checked first. When it is missing,
        // the generator, data and package are handed to the host, which is cast to
        // HomeMainActivity, to request the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                bitmapGenerator.bitmapGenerate(mShareDataModel, FacebookSdk.getApplicationContext(), mPackageName);
            } else {
                ((HomeMainActivity) getActivity()).reqPermissionBitmapGenerate(bitmapGenerator, mShareDataModel, mPackageName);
            }
        } else {
            bitmapGenerator.bitmapGenerate(mShareDataModel, FacebookSdk.getApplicationContext(), mPackageName);
        }
    }

    /**
     * Created once on first use with the Facebook SDK's application context, then reused.
     */
    private ShareIntentProvider getShareIntentProvider() {
        if (shareIntentProvider == null) {
            shareIntentProvider = new ShareIntentProviderImpl(FacebookSdk.getApplicationContext());
        }
        return shareIntentProvider;
    }

    private boolean checkPermission() {
        // Checks WRITE_EXTERNAL_STORAGE, which the MediaStore insert in the share callback depends
        // on.
        if (ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==  PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.account_header_container)
    public void onAccountClick(){
        Intent intent = new Intent(getContext(), MyAccountHostActivity.class);
        if (profilePresenter != null) {
            // The profile item is passed to the account screen only when the presenter has one.
            // Otherwise the screen starts without the "my_profile" extra.
            MyProfileItem profileItem = profilePresenter.getProfileItem();

            if (profileItem != null) {
                intent.putExtra("my_profile", profileItem);
            }
        }
        startActivity(intent);
    }

    @OnClick(R.id.sell_header)
    public void onManageProductClick(){
        // Passes the current flag, which showProductViews then inverts. Starting from true, the
        // first tap shows the section and the second tap hides it.
        showProductViews(productsSectionVisible);
    }

    private void showProductViews(boolean productsSectionVisible){
        this.productsSectionVisible = !this.productsSectionVisible;
        if(productsSectionVisible){
            storeLayout.setVisibility(View.VISIBLE);
            myLooksText.setVisibility(preferenceHandler.getLooksEnabled() ? View.VISIBLE : View.GONE);
            myLooksText.setVisibility(View.VISIBLE);
            int soldCount = preferenceHandler.getSoldCount();
            // The ship-back request row appears only when the stored sold count is above zero.
            sbsRequestTextview.setVisibility(soldCount > 0 ? View.VISIBLE : View.GONE);

        } else{
            storeLayout.setVisibility(View.GONE);
            myLooksText.setVisibility(View.GONE);
            sbsRequestTextview.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSalesPartnerText(boolean joinedPartner) {
        // Only stores the flag. Nothing else in this method changes the screen.
        this.joinedAsPartner = joinedPartner;
    }

    private void navigateToCollectionShareActivity(){
        startActivity(new Intent(getContext(), CollectionShareActivity.class));
    }

    private void navigateToJoinAgentScreen() {
        startActivity(new Intent(getContext(), JoinAgentsActivity.class));
    }

}
