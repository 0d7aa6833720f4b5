package com.bradalia.profile.features.other_profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.BasicFragmentStatePagerAdapter;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.models.HomeTab;
import com.bradalia.home.models.ProfileSearchFilterMetaData;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.misc.report.ReportActivity;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.profile.features.other_profile.dagger.DaggerProfileComponent;
import com.bradalia.profile.features.other_profile.dagger.ProfileViewModule;
import com.bradalia.profile.features.other_profile.presenters.ProfilePresenter;
import com.bradalia.profile.features.other_profile.sections.ProfileClosetFragment2;
import com.bradalia.profile.features.other_profile.sections.ProfileClosetView2;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.ProfileItem;
import com.bradalia.profile.models.ProfileTabItem;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.filter.FilterActivity2;
import com.bradalia.search.features.search_page.SearchActivity2;
import com.bradalia.search.features.users.PeopleListActivity;
import com.bradalia.share.ActOnBitmap;
import com.bradalia.share.BitmapGenerator;
import com.bradalia.share.ShareDataModel;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.BitmapUtils;
import com.bradalia.utils.Constants;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.MemoryUtils;
import com.bradalia.utils.PackageUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.ProfileResizeableText;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.share.ShareIntentProvider;
import com.bradalia.utils.share.ShareIntentProviderImpl;
import com.bradalia.views.transitions.LeakFreeSupportSharedElementCallback;
import com.bradalia.views.widgets.BadgeProfileView;
import com.bradalia.views.widgets.ChildScrollViewPager;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.ShareButton;
import com.bradalia.views.widgets.UserBadge;
import com.bradalia.views.widgets.VerticalTwoTextView;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.builders.Actions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Implements the app bar offset listener so the current collapse offset can decide whether the
 * visible closet fragment may swipe-to-refresh, and ProfileView so the injected presenter can push
 * profile data back into these views.
 */
public class ProfileActivity extends BaseActivity implements
        AppBarLayout.OnOffsetChangedListener, ProfileView,
        ProfileClosetFragment2.OnDataPass {

    private static final String TAG = "ProfileActivity";
    @BindView(R.id.main_content)
    ViewGroup root;
    @Inject
    ProfilePresenter profilePresenter;
    @Inject
    ELEventLogger eventLogger;
    @Inject
    PreferenceHandler preferenceHandler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ChildScrollViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.user_name_view)
    TextView usernameView;
    @BindView(R.id.closet_textview)
    VerticalTwoTextView mClosetSizeView;
    @BindView(R.id.followers_textview)
    VerticalTwoTextView mFollowersView;
    @BindView(R.id.follow_button)
    FollowButton mFollowButton;
    @BindView(R.id.profile_view)
    BadgeProfileView mProfileView;
    @BindView(R.id.about_view)
    TextView mAboutView;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.progressbar)
    CustomProgressBar progressBar;
    @BindView(R.id.profile_title_view)
    TextView titleView;
    @BindView(R.id.share_view)
    ShareButton shareView;
    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.menu_view)
    ImageView menuView;
    @BindView(R.id.sold_textview)
    VerticalTwoTextView mSoldItemsView;
    @BindView(R.id.about_page_button)
    Button aboutPageButton;
    @BindView(R.id.filter_button)
    ImageView filterButton;
    @BindView(R.id.search_button)
    ImageView searchButton;
    @BindView(R.id.badge_parent_layout)
    HorizontalScrollView badgeScrollView;
    @BindView(R.id.linear_scroll_layout)
    LinearLayout badgeLinearLayout;

    /**
     * Created lazily by showProgressDialog and set back to null by hideProgressDialog, so null
     * means no dialog is currently held.
     */
    ProgressDialog progressDialog;
    /**
     * Filter and search metadata per tab id, filled by each tab fragment's SortCallBack; a second
     * callback for the same tab id replaces the earlier entry. It is read by
     * updateFilterAndSearchVisibility and updateHeaderData for the page currently shown.
     */
    HashMap<String, ProfileSearchFilterMetaData> profileMetaDataMap;
    private ImageProvider mImageProvider;
    /**
     * Carries the follow state as it was before each tap; the debounced subscription in onCreate
     * forwards it to the presenter, and onDestroy completes the subject.
     */
    private PublishSubject<Boolean> followToggleObservable;
    /**
     * Read by onPrepareOptionsMenu to show or hide the report item; written only through
     * showReportUserOption.
     */
    private boolean showReportUserOption;
    private String userId;
    private String username;
    private String source;
    private String profileImageUrl;
    private String catalogId = null;
    private List<ProfileTabItem> profileTabItems;
    /**
     * Last vertical offset reported by the app bar; 0 means fully expanded, which is the only
     * state in which dispatchTouchEvent enables swipe-to-refresh.
     */
    private int mIndex;
    private int position;
    /**
     * Set by setToolBarTitle only when the presenter supplies a non-empty name; it stays null
     * until then and is used for the search title and the unfollow dialog text.
     */
    private String userNameString;

    /**
     * Null until setupViewPager runs with a non-empty tab list, which is why touch dispatch and
     * the filter/search update check it before use.
     */
    private BasicFragmentStatePagerAdapter mAdapter;
    private Action profileBrowseAction;
    /**
     * Badge edge length in pixels: 50 dp times the display density, so density 2.0 gives 100.
     */
    private int badgeSize;
    private boolean isStoreSetup = false;

    private ShareIntentProvider shareIntentProvider;
    private String mPackageName;

    private boolean mMenuVisibility;
    private boolean mClosetFilterVisibility;
    private boolean mLikesFilterVisibility;
    private boolean mShopsFilterVisibility;

    private boolean mClosetSearchVisibility;
    private boolean mLikesSearchVisibility;
    private boolean mShopsSearchVisibility;
    private ProfileClosetFragment2 closetPostsFragment, likedPostsFragment;

    private int headerIndex = 0;
    /**
     * Pending callbacks on this handler are dropped in both onPause and onDestroy.
     */
    private Handler handler;

    /**
     * The generator, its input list and its callback are kept in fields so
     * onRequestPermissionsResult can resume card generation with the same data after the storage
     * permission prompt.
     */
    private BitmapGenerator bitmapGenerator;
    private ArrayList<ShareDataModel> mShareDataModel;
    private ActOnBitmap actOnBitmap;
    /**
     * Must match the code checked in onRequestPermissionsResult; requestPermission sends this
     * value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Static reference set in onCreate and cleared in onDestroy only when it still points at the
     * instance being destroyed.
     */
    private static Context mContext;

    /**
     * Builds the callback that BitmapGenerator invokes with the rendered share cards; it does not
     * start sharing itself, so shareProfile calls it before passing actOnBitmap to the generator.
     * The callback dismisses the progress dialog, stores each bitmap in the media store, attaches
     * every image that got a non-empty path, and adds text made of the matching share message and
     * the link.
     */
    public void shareHelper(final String shareLink){
        actOnBitmap = new ActOnBitmap() {
            @Override
            public void actOnBitmap(ArrayList<Bitmap> bitmaps, String mPackageName) {
                ArrayList<Uri> uri = new ArrayList<>();
                hideProgressDialog();
                for(int i=0;i<bitmaps.size(); i++) {

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                    // insertImage returns the new image's content URI as a string, or null when
                    // storing fails; only non-empty results are parsed and kept, so uri holds just
                    // the stored images.
                    String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmaps.get(i), "Title", null);
                    if(!StringUtils.isNullOrEmpty(path)){
                        uri.add(Uri.parse(path));
                    }
                }

                Intent shareIntent = getShareIntentProvider().createShareIntent(uri, mPackageName);

                if(uri.size() == 1){
                    shareIntent.putExtra(Intent.EXTRA_STREAM,uri.get(0));
                    shareIntent.setType("image/*");
                }else {
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("*/*");
                }

                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String currentUserId = preferenceHandler.getUserId();
                String share = shareLink;

                // With no link given (null or empty), the presenter's branch link from the loaded
                // profile data is used instead.
                if(StringUtils.isNullOrEmpty(shareLink)){
                    share = profilePresenter.getProfileData().getBranchLink();
                }

                // Compares the shown profile's id with the logged-in user id from preferences: on
                // one's own profile the text is the own-profile message, a space and the link,
                // otherwise the other-profile message, a space and the link.
                shareIntent.putExtra(Intent.EXTRA_TEXT, profilePresenter.getProfileData().getId().equals(currentUserId) ?
                        profilePresenter.getProfileData().getMyShareMessage() + " " + share : profilePresenter.getProfileData().getOtherShareMessage() + " " + share);

                startActivity(Intent.createChooser(shareIntent, "Share Image To"));
            }
        };
    }

    /**
     * Writes only the non-null values, so absent keys fall back to the defaults onCreate uses when
     * reading (null for ids, names and picture); the source is added through Sources.putSource.
     */
    private static Bundle getBundleExtras(@Nullable String userId,
                                          @Nullable String username,
                                          @Nullable String profilePicture,
                                          @NonNull String source) {
        Bundle bundle = new Bundle();
        if (userId != null) bundle.putString("user_id", userId);
        if (username != null) bundle.putString("username", username);
        if (profilePicture != null) bundle.putString("profile_picture", profilePicture);
        return Sources.putSource(bundle, source);
    }

    /**
     * Builds an intent that opens a profile by user id, with the username and picture as optional
     * extras.
     */
    public static Intent getIntentForUserId(@NonNull Context context,
                                            @NonNull String userId,
                                            @Nullable String profilePicture,
                                            @NonNull String source,
                                            @Nullable String username) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtras(getBundleExtras(userId, username, profilePicture, source));
        return intent;
    }

    /**
     * Builds an intent carrying only a username (and optional picture), so onCreate starts with a
     * null user id unless a deeplink supplies one.
     */
    public static Intent getIntentForUsername(@NonNull Context context,
                                              @NonNull String username,
                                              @Nullable String profilePicture,
                                              @NonNull String source) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtras(getBundleExtras(null, username, profilePicture, source));
        return intent;
    }

    /**
     * Returns shared-element transition options only when a view is given,
     * Constants.SHOW_TRANSITION is on and MemoryUtils.getFreeLimitMemory reports more than 80 *
     * 1024 * 1024 = 83,886,080; in every other case an empty bundle gives a plain activity start.
     */
    public static Bundle getActivityOptions(@NonNull Activity activity,
                                            @Nullable View profileView,
                                            @NonNull String transitionName) {
        if (profileView != null && Constants.SHOW_TRANSITION &&
                MemoryUtils.getFreeLimitMemory() > 80 * 1024 * 1024) {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    Pair.create(profileView, transitionName)).toBundle();
        } else {
            return new Bundle();
        }
    }

    /**
     * Only a true argument changes isStoreSetup; false leaves the flag as it was, while
     * setIsStoreSetUp can set either value.
     */
    @Override
    public void showStoreLayout(boolean value){
        if(value){
            isStoreSetup = true;
        }
    }

    /**
     * Turns a deeplink URI into the same extras a normal launch carries, so onCreate reads both
     * kinds of launch the same way. The host is matched against four string resources: the user
     * host puts the path in as username, the user-id and permalink hosts put it in as user_id with
     * an optional catalog_id query value, and the my-profile host uses the logged-in user id. A
     * missing URI, empty host or unknown host leaves the intent unchanged.
     */
    private void injectDeeplinkData(@NonNull Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String deeplinkHost = uri.getHost();
            String path;
            if (!StringUtils.isNullOrEmpty(deeplinkHost)) {
                if (deeplinkHost.equals(getString(R.string.deeplink_user))) {
                    path = uri.getPath();
                    if (!StringUtils.isNullOrEmpty(path)) {
                        // Strips the leading slash and any query part, so a path of "/abc" becomes
                        // the extra value "abc".
                        path = StringUtils.removeQueryParametersFromPath(StringUtils.removeSlashFromStart(path));
                        intent.putExtra("username", path);
                    }
                } else if (deeplinkHost.equals(getString(R.string.deeplink_user_id))) {
                    path = uri.getPath();
                    String catalogId = uri.getQueryParameter("catalog_id");
                    if (!StringUtils.isNullOrEmpty(path)) {
                        path = StringUtils.removeQueryParametersFromPath(StringUtils.removeSlashFromStart(path));
                        intent.putExtra("user_id", path);
                    }
                    if (!StringUtils.isNullOrEmpty(catalogId)) {
                        intent.putExtra("catalog_id", catalogId);
                    }
                } else if (deeplinkHost.equals(getString(R.string.deeplink_permalink))) {
                    path = uri.getPath();
                    String catalogId = uri.getQueryParameter("catalog_id");
                    if (!StringUtils.isNullOrEmpty(path)) {
                        path = StringUtils.removeQueryParametersFromPath(StringUtils.removeSlashFromStart(path));
                        intent.putExtra("user_id", path);
                    }
                    if (!StringUtils.isNullOrEmpty(catalogId)) {
                        intent.putExtra("catalog_id", catalogId);
                    }
                } else if (deeplinkHost.equals(getString(R.string.deeplink_my_profile))) {
                    // Uses the injected preferenceHandler, so this method must run after
                    // setupComponent; onCreate keeps that order.
                    String userId = preferenceHandler.getUserId();
                    if (!StringUtils.isNullOrEmpty(userId)) {
                        intent.putExtra("user_id", userId);
                    }
                }
            }
        }
    }

    /**
     * The order matters: injection comes before injectDeeplinkData (which needs
     * preferenceHandler), the deeplink extras are merged before the extras are read, and
     * ButterKnife.bind runs before any bound view is touched. The presenter is attached only after
     * all listeners are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setupComponent(BradaliaApp.get(this).bradaliaComponent());


        profileMetaDataMap=new HashMap<>();

        // Strictly greater than LOLLIPOP, so the leak-free shared element callbacks are installed
        // from API 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(new LeakFreeSupportSharedElementCallback());
            setExitSharedElementCallback(new LeakFreeSupportSharedElementCallback());
        }

        // Before Lollipop the screen slides up on entry; onBackPressed applies the matching
        // slide-down on exit.
        if (!Constants.IS_LOLLIPOP_AND_ABOVE) {
            overridePendingTransition(R.anim.activity_slide_up_enter,
                    R.anim.activity_slide_up_exit);
        }

        if (getIntent() != null) injectDeeplinkData(getIntent());
        // Cached for makeWindowTranslucent and setStatusBarColor, which both use this field.
        window = getWindow();

        setContentView(R.layout.activity_new_profile_layout);

        ButterKnife.bind(this);

        handler = new Handler();
        followToggleObservable = PublishSubject.create();

        float density = getResources().getDisplayMetrics().density;
        badgeSize = (int)(50 * density);

        mImageProvider = new GlideImageProvider(this);



        // Fresh UI
        titleView.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the header layout stable until the presenter's setters
        // fill these views and make them visible.
        mSoldItemsView.setVisibility(View.INVISIBLE);
        mFollowersView.setVisibility(View.INVISIBLE);
        mClosetSizeView.setVisibility(View.INVISIBLE);
        shareView.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the static search flag in BaseActivity; navigateToFilterView clears it
                // again.
                BaseActivity.fromSearch = true;
                // Passes the current tab's filter response URL as the search query; it stays null
                // until a tab fragment has reported its metadata and
                // updateFilterAndSearchVisibility has copied it.
                startSearchActivity(filterResponseUrl);
            }
        });

        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overflow popup handles the report item the same way onOptionsItemSelected
                // does; any other item is left unhandled by returning false.
                PopupMenu popup = new PopupMenu(ProfileActivity.this, menuView, Gravity.LEFT);
                Menu menu = popup.getMenu();
                popup.getMenuInflater().inflate(R.menu.menu_profile, menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.item_report) {
                            if (profilePresenter != null) {
                                profilePresenter.onReportOptionSelected();
                            }
                            return true;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });

        // Read after injectDeeplinkData, so deeplink values appear here like normal extras;
        // missing keys give null, and the source defaults to "unknown".
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("user_id", null);
        username = bundle.getString("username", null);
        source = bundle.getString("source", "unknown");
        profileImageUrl = bundle.getString("profile_picture", null);
        catalogId = bundle.getString("catalog_id", null);


        density = getResources().getDisplayMetrics().density;

        // When the user already follows, the change waits for confirmation in the unfollow dialog;
        // otherwise the button flips to following at once and the previous state (false) is
        // emitted for the debounced toggle.
        mFollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean currentState = mFollowButton.isFollowing();
                if (currentState) {
                    showUnfollowConfirmationDialog(userNameString);
                } else {
                    mFollowButton.follow();
                    followToggleObservable.onNext(currentState);
                }
            }
        });

        // Both buttons stay hidden until the presenter calls setFollowing, showFollowButton or
        // showAboutPageButton.
        mFollowButton.setVisibility(View.GONE);
        aboutPageButton.setVisibility(View.GONE);

        mFollowersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profilePresenter.showFollowers();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pageTitle = toolbar.getTitle()!=null?toolbar.getTitle().toString():null;
                // Opens the filter screen with the current tab's stored filter URL and response
                // URL and "0" as the preselected sort; both URLs stay null until a tab has
                // reported its metadata.
                navigateToFilterView(filterUrl,filterResponseUrl,pageTitle,null,null,null,null,null,null,"0");
            }
        });

        // profileTabItems is still null at this point because only setProfileTabs assigns it, so
        // the tabs reach the screen later through that callback.
        profilePresenter.attachView(userId, username, profileImageUrl,source, profileTabItems, catalogId);

        // Debounce forwards only the last value after 500 ms with no new tap, so a quick follow
        // then unfollow sends only the unfollow's prior state. observeOn moves the result to the
        // main thread because the handler changes the button. When toggleFollow refuses the
        // action, the button goes back to the emitted prior state: an emitted false (was not
        // following) restores the unfollowed look.
        followToggleObservable.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isFollowing) {
                        boolean allowAction = profilePresenter.toggleFollow(isFollowing);
                        if (!allowAction) {
                            if (!isFollowing) {
                                mFollowButton.unfollow();
                            } else {
                                mFollowButton.follow();
                            }
                        }
                    }
                });


        aboutPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profilePresenter.openAboutPage(ProfileActivity.this);
            }
        });

        // The presenter receives the chosen target and the share intent provider and later answers
        // through one of the shareProfile overloads.
        shareView.setShareCallback(new ShareButton.ShareCallback() {
            @Override
            public void onShare(int targetToShare) {
                profilePresenter.onShareOptionSelected(targetToShare, getShareIntentProvider());
            }
        });
    }

    /**
     * Marks the search as not a collection search (the filter path marks it true), then opens the
     * search screen titled "Search in <name>" once the toolbar name is known, or plain "Search"
     * before that.
     */
    private void startSearchActivity(String searchUrl) {
        preferenceHandler.saveCollectionSearch(false);

        Intent intent = new Intent(this, SearchActivity2.class);
        intent.putExtra("search_title", !StringUtils.isNullOrEmpty(userNameString) ?
                        "Search in " + userNameString : "Search");
        intent.putExtra("search_recent", true);
        intent.putExtra("show_suggestions", false);
        intent.putExtra("search_query", searchUrl);
        intent.putExtra("isProfile", true);
        intent.putExtra("key_from",false);
        startActivity(intent);
    }

    private void setupComponent(@NonNull BradaliaComponent component) {
        DaggerProfileComponent.builder()
                .bradaliaComponent(component)
                .profileViewModule(new ProfileViewModule(this))
                .profileApiModule(new ProfileApiModule())
                .shareApiModule(new ShareApiModule())
                .build().inject(this);
    }

    /**
     * Index of the tab marked selected when the pager was built, updated on every tab selection;
     * getRootViewAsBitmap returns the pager to it.
     */
    private int selectedIndex = 0;

    /**
     * Clears the static search flag and marks the next search as a collection search before
     * starting the filter screen with the URLs, category, size, colour, brand, selected filters,
     * sort and preselected sort passed in.
     */
    public void navigateToFilterView(@NonNull String url,
                                     @NonNull String responseUrl,
                                     @Nullable String title,
                                     @Nullable String category,
                                     @Nullable String brand,
                                     @Nullable String size,
                                     @Nullable String color,
                                     @Nullable Map<String, List<String>> selectedFilters,
                                     @Nullable Map<String, List<String>> selectedSort,
                                     String sortPreselected) {
        fromSearch = false;
        preferenceHandler.saveCollectionSearch(true);
        startActivity(FilterActivity2.getIntent(this, url, responseUrl, null, category, size, color, brand, selectedFilters, selectedSort, sortPreselected, false));
    }

    @Override
    public void navigateToAboutPage(Intent intent) {
            // A null intent from the presenter is ignored, so no screen opens.
            if(intent!=null)
            startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    /**
     * The report item's visibility follows the flag set by showReportUserOption, and the menu is
     * still shown when the item is missing.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            MenuItem reportMenuItem = menu.findItem(R.id.item_report);
            if (reportMenuItem != null) {
                reportMenuItem.setVisible(showReportUserOption);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_report) {
            if (profilePresenter != null) {
                profilePresenter.onReportOptionSelected();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Clears pending handler work, detaches the presenter, releases the image provider and
     * completes the follow subject so the debounced subscription ends. The static context is
     * cleared only if no newer instance has replaced it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
        profilePresenter.detachView();
        if (mImageProvider != null) mImageProvider.release();
        if (followToggleObservable != null) followToggleObservable.onCompleted();
        if (mContext == this) mContext = null;
    }

    /**
     * Hands a profile saved by onSaveInstanceState back to the presenter so the screen can show it
     * again after recreation.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("profile_item")) {
                ProfileItem profileItem = savedInstanceState.getParcelable("profile_item");
                if (profileItem != null) profilePresenter.restoreInstance(profileItem);
            }
        }
    }

    /**
     * Paired with the removal in onStop, so offset updates arrive only while the activity is
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Runs on every resume, so coming back from another screen reloads the profile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        profilePresenter.loadProfile();
    }

    /**
     * Stores the presenter's current profile under "profile_item"; nothing is written when the
     * presenter has no profile yet.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ProfileItem profileItem = profilePresenter.saveInstance();
        if (profileItem != null) {
            outState.putParcelable("profile_item", profileItem);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The presenter stops listening for events before the activity stops, and the app bar listener
     * added in onStart is removed.
     */
    @Override
    public void onStop() {
        if (profilePresenter != null) {
            profilePresenter.unregisterForEvents();
        }

        super.onStop();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * The caller gets the current follow state and user id back as RESULT_OK; setResult must come
     * before super.onBackPressed, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        boolean isFollowing = profilePresenter.isFollowing();
        data.putExtra("is_following", isFollowing);
        data.putExtra("user_id", profilePresenter.getUserId());
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
        if (!Constants.IS_LOLLIPOP_AND_ABOVE) {
            overridePendingTransition(R.anim.activity_slide_down_enter,
                    R.anim.activity_slide_down_exit);
        }
    }

    /**
     * Creates one HomeTabFeedFragment per tab item, each built from the item's id, title, end
     * point and tab type, and adds it to a new adapter. Each fragment's sort callback stores that
     * tab's filter and search settings and refreshes the header buttons. An empty or null list
     * only logs and leaves the pager as it was. A single tab hides the tab strip; with two or more
     * tabs the strip is linked to the pager with selection and reselection handlers.
     */
    private void setupViewPager(@NonNull ViewPager viewPager,
                                @Nullable Bundle savedInstance,
                                @Nullable String userId,
                                @Nullable String username,
                                @NonNull String source,
                                @Nullable final List<ProfileTabItem> profileTabItems) {
        if (ListUtils.isNullOrEmpty(profileTabItems)) {
            Log.e(TAG, "Feed is not available");
        } else {
            mAdapter = new BasicFragmentStatePagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < profileTabItems.size(); i++) {
                final ProfileTabItem profileTabItem = profileTabItems.get(i);
                // When several items are marked selected the last one wins; when none are,
                // selectedIndex keeps its earlier value, which starts at 0.
                if (profileTabItem.isSelected()) {
                    selectedIndex = i;
                }
                final HomeTabFeedFragment fragment =HomeTabFeedFragment.newInstance(
                        new HomeTab(profileTabItem.getId(), profileTabItem.getTitle(), 0,profileTabItem.getEndPoint(),profileTabItem.getTabType(), null, profileTabItem.getTabType()), "closet",null);
                fragment.setSortCallBack(new HomeTabFeedFragment.SortCallBack() {
                    @Override
                    public void onSortable(boolean isFilter, boolean isSearch, boolean isSort, String filterUrl, boolean filterResponseUrl, String endPoint,String searchUrl ) {
                        ProfileSearchFilterMetaData profileSearchFilterMetaData=new ProfileSearchFilterMetaData();
                        profileSearchFilterMetaData.setFilterable(isFilter);
                        profileSearchFilterMetaData.setSearchable(isSearch);
                        profileSearchFilterMetaData.setFilterUrl(filterUrl);
                        // The stored filter response URL is the callback's endPoint argument.
                        profileSearchFilterMetaData.setFilterResponseUrl(endPoint);
                        profileSearchFilterMetaData.setSearchUrl(searchUrl);
                        // The key is the tab item's id, which is the same id
                        // updateFilterAndSearchVisibility later reads back from the fragment via
                        // getTabId.
                        profileMetaDataMap.put(profileTabItem.getId(),profileSearchFilterMetaData);
                        updateFilterAndSearchVisibility();
                        updateHeaderData();
                    }
                });
                if(fragment!=null)
                mAdapter.addFragment(fragment,profileTabItem.getTitle());
            }

            if (mAdapter.getCount() == 0) {
                Log.wtf(TAG, "What Happened man!");
            } else {
                mViewPager.setAdapter(mAdapter);
                // Smooth-scrolls to the preselected tab, so a profile opened on its third tab
                // shows page index 2.
                mViewPager.setCurrentItem(selectedIndex, true);
                assert mTabLayout != null;
                mViewPager.setVisibility(View.VISIBLE);
                if (mAdapter.getCount() == 1) {
                    mTabLayout.setVisibility(View.GONE);
                } else {
                    mTabLayout.setVisibility(View.VISIBLE);


                    mTabLayout.setupWithViewPager(mViewPager);

                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                          @Override
                                                          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                          }

                                                          @Override
                                                          public void onPageSelected(int position) {
                                                              // The bounds check keeps getItem from being called
                                                              // with a position the adapter does not hold.
                                                              if (mAdapter.getCount() > position) {
                                                                  Fragment fragment = mAdapter.getItem(position);
                                                                  // An empty closet page expands the app bar, so the
                                                                  // header is fully shown above the empty list.
                                                                  if (fragment instanceof ProfileClosetView2 &&
                                                                          ((ProfileClosetView2) fragment).isEmpty()) {
                                                                      expandAppbar();
                                                                  }
                                                              }
                                                          }

                                                          @Override
                                                          public void onPageScrollStateChanged(int state) {

                                                          }
                                                      });

                    // On selection, moves the pager, records the index in position and
                    // selectedIndex, asks the presenter to update the header for that tab and
                    // refreshes the filter and search buttons. A tab whose text reads "store" in
                    // any letter case also reports the store layout.
                    mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            mViewPager.setCurrentItem(tab.getPosition());
                            position = tab.getPosition();
                            selectedIndex = position;
                            profilePresenter.updateHeaderData(position,profileTabItems);
                         updateFilterAndSearchVisibility();
                            String storeKnownAs = tab.getText().toString();
                            if(storeKnownAs.toLowerCase().equalsIgnoreCase("store")){
                                showStoreLayout(true);
                            }else {
                                showStoreLayout(false);
                            }
                        }

                        // Tapping the current tab again scrolls its feed back to the top, and only
                        // for HomeTabFeedFragment pages inside the adapter's range.
                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            int pos = tab.getPosition();
                            if (pos >= 0 && pos < mAdapter.getCount()) {
                                Fragment fragment = mAdapter.getItem(pos);
                                if (fragment != null) {
                                    if (fragment instanceof HomeTabFeedFragment) {
                                        ((HomeTabFeedFragment) fragment).scrollToTop(true);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }
                    });
                }


            }
        }
    }

    /**
     * Reads mAdapter without a null check, so it relies on being called from a fragment callback,
     * and those fragments exist only once setupViewPager has created the adapter.
     */
    private void updateHeaderData() {

        int position=mViewPager.getCurrentItem();

        Fragment fragment = mAdapter.getItem(position);
        if(fragment instanceof HomeTabFeedFragment){
            String tabId=((HomeTabFeedFragment) fragment).getTabId();
            ProfileSearchFilterMetaData profileSearchFilterMetaData=profileMetaDataMap.get(tabId);
            if(profileSearchFilterMetaData!=null){
                profileSearchFilterMetaData.getProfileTabItem();
            }
        }

    }

    private void expandAppbar() {
        // Expands with animation.
        mAppBarLayout.setExpanded(true, true);
    }

    /**
     * The count is the main text and the noun is the smaller sub text, for example "120" over
     * "followers".
     */
    @Override
    public void setFollowers(String noun, String count) {
        mFollowersView.setVisibility(View.VISIBLE);
        mFollowersView.setText(count);
        mFollowersView.setSubText(noun);
    }

    /**
     * Enlarges the whole input to twice the normal text size, so "12" is shown at 2x.
     */
    private CharSequence getSpannedText(CharSequence input) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(input);
        ssb.setSpan(new RelativeSizeSpan(2f), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * The share button becomes visible together with the closet size, so sharing is offered only
     * once the presenter has sent profile stats.
     */
    @Override
    public void setClosetSize(String subText,String text) {
        mClosetSizeView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        mClosetSizeView.setText(text);
        mClosetSizeView.setSubText(subText);
    }

    @Override
    public void setSoldItems(String subText,String text) {
        mSoldItemsView.setVisibility(View.VISIBLE);
        mSoldItemsView.setText(text);
        mSoldItemsView.setSubText(subText);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setAboutText(String aboutText, String subDesc) {
        // Auto-linking is turned off and links are not clickable, so URLs in the about text show
        // as plain text.
        mAboutView.setAutoLinkMask(0);
        mAboutView.setLinksClickable(false);
        mAboutView.setText(aboutText + subDesc);
            // Text longer than two lines is passed to ProfileResizeableText.lessContent with the
            // same combined string.
            int count = mAboutView.getLineCount();
            if(count>2){
                ProfileResizeableText.lessContent(mAboutView,aboutText+subDesc);
            }

        // The view is hidden whenever subDesc is empty, even if aboutText has content.
        mAboutView.setVisibility(subDesc.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setUsername(CharSequence username) {
        // A null or empty username leaves the previous text in place.
        if (!StringUtils.isNullOrEmpty(username)) {
            usernameView.setText(username);
        }
    }

    @Override
    public void setDiscountText(String s) {

    }

    @Override
    public void setToolBarTitle(String value) {
        // The name gets an "@" prefix, so "abc" shows as "@abc"; it is also stored for the search
        // title and the unfollow dialog.
        if (!StringUtils.isNullOrEmpty(value)) {
            titleView.setText("@" + value);
            titleView.setVisibility(View.VISIBLE);
            userNameString = value;
        }
    }

    @Override
    public void setProfileUrl(String value) {
        // A null or empty URL shows the placeholder; otherwise the image is loaded into a 70 dp
        // square, which is 140 x 140 px at density 2.0, with the placeholder used while loading
        // and on error.
        if (value == null || value.isEmpty()) {
            mProfileView.getProfileView().setImageResource(R.drawable.image_placeholder_profile);
        } else {
            float density = getResources().getDisplayMetrics().density;
            int dims = (int) (70 * density);
            mImageProvider.displayImage(value,0.3f, dims, dims, R.drawable.image_placeholder_profile,
                    R.drawable.image_placeholder_profile, mProfileView.getProfileView());
        }
    }

    @Override
    public void onFatalError() {
        showToast(R.string.something_went_wrong);
        finish();
    }

    @Override
    public void showToast(@StringRes int message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void setFollowing(boolean following) {
        // Sets the button state directly without emitting to the follow subject, so
        // presenter-driven updates never trigger a toggle request.
        mFollowButton.setVisibility(View.VISIBLE);
        if (following) {
            mFollowButton.follow();
        } else {
            mFollowButton.unfollow();
        }
    }

    @Override
    public void showFollowButton(boolean show) {
        mFollowButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAboutPageButton(boolean show){
        aboutPageButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigateToFollowersListActivity(@NonNull String userId, @NonNull String title) {
        // Opens the people list with this user's id, the given title and a feed_type of 1.
        Intent intent = new Intent(this, PeopleListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("title", title);
        bundle.putInt("feed_type", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private Action getAppIndexActionForUsername(@NonNull String username) {
        Uri APP_URI = Constants.BASE_APP_INDEX_PROFILE_URI.buildUpon()
                .appendPath(username).build();
        profileBrowseAction = Actions.newView("@" + username, APP_URI.toString());
        return profileBrowseAction;
    }

    @Override
    public void addProfileToAppIndex(@NonNull String username) {
        addAppIndexAction(getAppIndexActionForUsername(username));
    }

    @Override
    public void endProfileAppIndex() {
        // Nothing is ended when no profile was ever added to the index.
        if (profileBrowseAction != null) {
            endAppIndexAction(profileBrowseAction);
        }
    }

    /**
     * The offset is 0 when the app bar is fully expanded and negative while it collapses.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        mIndex = i;
    }

    /**
     * On down, up and cancel events, the visible closet page may swipe-to-refresh only while the
     * app bar offset is 0, so a pull on a collapsed header scrolls instead of refreshing. The
     * event is then dispatched normally; an IndexOutOfBoundsException from the view tree is
     * printed and the event is reported as not handled by returning false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // get action
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mAdapter != null && mViewPager != null) {
                    Fragment fragment = mAdapter.getItem(mViewPager.getCurrentItem());
                    if (fragment != null && fragment instanceof ProfileClosetView2) {
                        ((ProfileClosetView2) fragment).setSwipeToRefreshEnabled(mIndex == 0);
                    }
                }
        }

        // dispatch to child first (this is what happens by default)
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the flag for the options menu and shows or hides the overflow icon that opens the
     * popup with the report item.
     */
    @Override
    public void showReportUserOption(boolean show) {
        showReportUserOption = show;
        mMenuVisibility = show;
        menuView.setVisibility(show?View.VISIBLE:View.GONE);
    }

    /**
     * Only the filter and search visibility flags for the likes list are kept; the sortable flag
     * and both URLs are not stored.
     */
    @Override
    public void onLikesDataPass(Boolean filterVisibility, Boolean sortable, Boolean searchVisibility, String filterUrl, String responseUrl) {
        mLikesFilterVisibility = filterVisibility;
        mLikesSearchVisibility = searchVisibility;
    }

    @Override
    public void onClosetDataPass(Boolean filterVisibility, Boolean sortable, Boolean searchVisibility, String filterUrl, String responseUrl) {
    }

    /**
     * Keeps the shop list's filter and search visibility flags; the sortable flag and URLs are not
     * stored.
     */
    @Override
    public void onShopDataPass(Boolean filterVisibility, Boolean sortable, Boolean searchVisibility, String filterUrl, String responseUrl) {
        mShopsFilterVisibility = filterVisibility;
        mShopsSearchVisibility = searchVisibility;
    }

    @Override
    public void onUnfollowClicked() {

    }

    @Override
    public void navigateToReportUser(@NonNull String userId) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("type", "user");
        intent.putExtra("item_id", userId);
        startActivity(intent);
    }

    @Override
    public void refreshOnLogin() {
        // After a login the profile is reloaded so follow state and user-specific options reflect
        // the new account.
        super.refreshOnLogin();
        profilePresenter.reloadProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful product result that has data is handled. The author's follow state
        // goes to the presenter, and the post's like state goes to the closet fragment first; the
        // liked-posts fragment is updated only when the closet fragment reports no change. Neither
        // fragment is updated when closetPostsFragment is null.
        if (requestCode == REQUEST_CODE_PRODUCT && resultCode == Activity.RESULT_OK && data != null) {
            String postId = data.getStringExtra("post_id");
            String authorId = data.getStringExtra("author_id");
            boolean isPostLiked = data.getBooleanExtra("is_post_liked", false);
            boolean isAuthorFollowed = data.getBooleanExtra("is_author_followed", false);

            if (!StringUtils.isNullOrEmpty(authorId)) {
                profilePresenter.onReturnFromProduct(authorId, isAuthorFollowed);
            }
            if (!StringUtils.isNullOrEmpty(postId)) {
                if (closetPostsFragment != null) {
                    boolean isChangeDone = closetPostsFragment.onReturnFromProduct(postId, isPostLiked);
                    if (!isChangeDone && likedPostsFragment != null) {
                        likedPostsFragment.onReturnFromProduct(postId, isPostLiked);
                    }
                }
            }
        }
        AppLog.d(TAG, "onActivityResult: " + requestCode + ", " + data);
    }

    /**
     * Adds or clears FLAG_TRANSLUCENT_STATUS on the cached window; on versions below Lollipop it
     * does nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void makeWindowTranslucent(boolean translucent){
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(translucent){
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }else {

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }
    }

    /**
     * Resolves the colour resource through ContextCompat before applying it, and only on Lollipop
     * or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(@ColorRes int color){
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this,color));
        }
    }
    /**
     * Assigned in onCreate before setContentView, so both status bar helpers can use it
     * afterwards.
     */
    private Window window;


    /**
     * Clears the badges already shown, then adds one UserBadge per entry with 3 dp margins; a null
     * or empty list hides the whole badge scroller, and calling again with new data replaces the
     * old badges.
     */
    @Override
    public void setBadges(List<ProfileBadges> badgesList) {

        if(badgeLinearLayout!=null){
            if(badgeLinearLayout.getChildCount()>0){
                badgeLinearLayout.removeAllViews();
            }
        }

        if(badgesList!=null && badgesList.size()>0){
            badgeScrollView.setVisibility(View.VISIBLE);
            for(int i = 0; i < badgesList.size(); i++){
                badgeLinearLayout.addView(getView(badgesList.get(i)),getParam());
            }
        }else {
            badgeScrollView.setVisibility(View.GONE);
        }

    }

    /**
     * Each side gets 3 dp, which is 6 px at density 2.0, around a wrap-content badge.
     */
    private LinearLayout.LayoutParams getParam(){
        int pxLeft = dpToPx(3);
        int pxTop = dpToPx(3);
        int pxRight = dpToPx(3);
        int pxBottom = dpToPx(3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(pxLeft, pxTop, pxRight,pxBottom);
        return params;
    }

    private UserBadge getView(ProfileBadges badges){
        // Each badge gets the user id read from the intent extras in onCreate, which is null for a
        // profile opened by username only.
        UserBadge userBadge = new UserBadge(this,badges);
        userBadge.setUserId(userId);
        return userBadge;
    }

    /**
     * The pixel value is truncated, so 3 dp at density 1.5 gives 4.5 and then 4.
     */
    public int dpToPx(int dp){
        float density = this.getResources().getDisplayMetrics().density;
        return (int) (dp*density);
    }


    @Override
    public Bitmap getRootViewAsBitmap() {
        // If the pager is not on page 0, it is moved back to the tab recorded in selectedIndex
        // before the root layout is drawn into a bitmap.
        if(mViewPager.getCurrentItem()!=0){
            mViewPager.setCurrentItem(selectedIndex);
        }
        return BitmapUtils.loadBitmapFromView(root,true);
    }

    public void showProgressDialog(String message) {
        // Reuses a held dialog: it is shown when hidden and only gets the new message when already
        // showing, so repeated calls never open a second dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            progressDialog.setMessage(message);
        }
    }

    @Override
    public void hideProgressDialog() {
        // Dismisses the dialog and drops the reference, so the next showProgressDialog builds a
        // fresh one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void shareProfile(@NonNull File profileFile,
                             @NonNull String shareMessage,
                             int shareTarget) {
        // A specific app package is chosen only when the requested target is installed; otherwise
        // target stays null and the share goes through a chooser.
        String target = null;
        if (shareTarget == ShareButton.SHARE_WHATSAPP &&
                PackageUtils.isAppInstalled(this, "com.whatsapp")) {
            target = "com.whatsapp";
        } else if (shareTarget == ShareButton.SHARE_INSTAGRAM &&
                PackageUtils.isAppInstalled(this, "com.instagram.android")) {
            target = "com.instagram.android";
        }

        Intent shareIntent = getShareIntentProvider().createShareIntent(profileFile, target);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

        // An intent that carries a package opens that app directly, and a failed launch shows a
        // toast; an intent without one goes through the system chooser titled "Share with".
        if (shareIntent.getPackage() != null) {
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                e.getStackTrace();
                showToast(R.string.profile_share_failed);
            }
        } else {
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        }
    }

    /**
     * The Facebook target opens the ShareDialog with the given link, or with the profile's share
     * URL when the link is empty, adds a hashtag and returns without building images. For other
     * targets the package name is set for the two known targets and left null for the rest, then
     * share cards are rendered to bitmaps and handed to the callback built by shareHelper.
     */
    @Override
    public void shareProfile(int targetToShare, final ArrayList<ShareDataModel> elements, @Nullable String link) {
        String packageName = null;
        if (targetToShare == ShareButton.SHARE_INSTAGRAM) {   // instagram
            packageName = "com.instagram.android";
        } else if (targetToShare == ShareButton.SHARE_WHATSAPP) {    // whatsapp
            packageName = "com.whatsapp";
        } else if (targetToShare == ShareButton.SHARE_FB) { // fb
            ShareLinkContent.Builder content =new ShareLinkContent.Builder();
            if (!StringUtils.isNullOrEmpty(link))
                content.setContentUrl(Uri.parse(link));
            else if (profilePresenter!=null && profilePresenter.getProfileData()!=null)
                content.setContentUrl(Uri.parse(profilePresenter.getProfileData().getShareUrl()));
            content.setShareHashtag(new ShareHashtag.Builder().setHashtag("Bradalia").build());
            ShareDialog.show(this, content.build());
            return;

        }

        mPackageName = packageName;
        bitmapGenerator = new BitmapGenerator();
        mShareDataModel =elements;
        shareHelper(link);
        bitmapGenerator.setActOnBitmap(actOnBitmap);
        Log.d("starting Library", "started");
        // From Android M the storage write permission must be granted at runtime; without it the
        // request is made and generation resumes in onRequestPermissionsResult. Older versions
        // generate the cards straight away.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (checkPermission()){
                showProgressDialog("Creating cards");
                bitmapGenerator.bitmapGenerate(mShareDataModel,getApplicationContext(), mPackageName);
            } else {
                requestPermission();
            }
        }else {

            showProgressDialog("Creating cards");
            bitmapGenerator.bitmapGenerate(mShareDataModel,getApplicationContext(), mPackageName);
        }
    }

    /**
     * Shares the profile image file as a user-generated photo with the message as caption and the
     * same hashtag; AUTOMATIC mode lets the SDK choose how the dialog is shown.
     */
    private void shareProfileViaFb(@NonNull File profileFile,
                                   @NonNull String shareMessage) {
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setImageUrl(Uri.fromFile(profileFile))
                .setUserGenerated(true)
                .setCaption(shareMessage)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag("Bradalia").build())
                .build();
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Created on first use with the application context and reused for every later share.
     */
    private ShareIntentProvider getShareIntentProvider() {
        if (shareIntentProvider == null) {
            shareIntentProvider = new ShareIntentProviderImpl(getApplicationContext());
        }
        return shareIntentProvider;
    }

    @Override
    public void setProfileTabs(@Nullable List<ProfileTabItem> profileTabItems) {
        // Stores the tabs and rebuilds the pager; when the first tab's title is "store" in any
        // letter case, its image URL is passed to setStoreImageUrl.
        this.profileTabItems = profileTabItems;
        if (mViewPager != null) {
            setupViewPager(mViewPager, null, userId, username, source, this.profileTabItems);

            if(!ListUtils.isNullOrEmpty(profileTabItems)
                    && profileTabItems.get(0).getTitle().toLowerCase().equals("store")){
                setStoreImageUrl(profileTabItems.get(0).getImageUrl());
            }

        }
    }

    @Override
    public void setStoreAuthorImage(String storeImageUrl, String storeName) {

    }

    @Override
    public void setIsStoreSetUp(boolean value){
        isStoreSetup = value;
    }

    public void setStoreImageUrl(String imageUrl){

    }

    @Override
    public void showProgressBar(boolean show) {
        // The null check covers calls that arrive before the views are bound.
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides the progress bar when the activity restarts, so an indicator left from before the
        // stop is not shown again.
        showProgressBar(false);
    }

    /**
     * Confirming reads the current state (true), shows the button as unfollowed and emits true for
     * the debounced toggle; Cancel leaves the button and presenter untouched.
     */
    public void showUnfollowConfirmationDialog(String name) {
        new MaterialDialog.Builder(this)
                .content("Unfollow " + "@" + name + "?")
                .positiveText("Unfollow")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        boolean currentState = mFollowButton.isFollowing();
                        mFollowButton.unfollow();
                        followToggleObservable.onNext(currentState);
                    }
                })
                .build()
                .show();
    }

    /**
     * Shows or hides the filter and search buttons from the flags stored by onLikesDataPass.
     */
    private void setLikesFilterSearchIcons() {
        if (mLikesFilterVisibility) {
            filterButton.setVisibility(View.VISIBLE);
        } else {
            filterButton.setVisibility(View.GONE);
        }
        if (mLikesSearchVisibility) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the closet flags, which start out false, so both buttons are hidden until those flags
     * are set to true.
     */
    private void setClosetSearchFilterIcon() {
        if (mClosetFilterVisibility) {
            filterButton.setVisibility(View.VISIBLE);
        } else {
            filterButton.setVisibility(View.GONE);

        }
        if (mClosetSearchVisibility) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the filter and search buttons from the flags stored by onShopDataPass.
     */
    private void setShopSearchFilterIcons() {
        if (mShopsFilterVisibility) {
            filterButton.setVisibility(View.VISIBLE);
        } else {
            filterButton.setVisibility(View.GONE);

        }
        if (mShopsSearchVisibility) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }
    }

    /**
     * Maps page 0 to the shop flags, page 1 to the closet flags and page 2 to the likes flags; any
     * other position leaves the buttons unchanged.
     */
    private void setSearchHeader(int position){
        switch (position){
            case 0:
                setShopSearchFilterIcons();
                break;
            case 1:
                setClosetSearchFilterIcon();
                break;
            case 2:
                setLikesFilterSearchIcons();
                break;
        }
    }

    /**
     * Copied from the current tab's metadata by updateFilterAndSearchVisibility and null until a
     * tab has reported; the search and filter button handlers read them.
     */
    private String filterResponseUrl = null;
    private String filterUrl = null;
    private String searchUrl = null;

     /**
      * Looks up the metadata stored for the visible tab's id. When there is none yet, the buttons
      * and stored URLs keep their previous values. For a tab reported as filterable but not
      * searchable, the filter button shows and the search button is hidden.
      */
     void updateFilterAndSearchVisibility() {

        int position=mViewPager.getCurrentItem();
        if(mAdapter!=null) {
            Fragment fragment = mAdapter.getItem(position);
            if (fragment instanceof HomeTabFeedFragment) {
                String tabId = ((HomeTabFeedFragment) fragment).getTabId();
                ProfileSearchFilterMetaData profileSearchFilterMetaData = profileMetaDataMap.get(tabId);
                if (profileSearchFilterMetaData != null) {
                    filterButton.setVisibility(profileSearchFilterMetaData.isFilterable()? View.VISIBLE : View.GONE);
                    searchButton.setVisibility(profileSearchFilterMetaData.isSearchable()? View.VISIBLE : View.GONE);
                    filterResponseUrl = profileSearchFilterMetaData.getFilterResponseUrl();
                    filterUrl = profileSearchFilterMetaData.getFilterUrl();
                    searchUrl = profileSearchFilterMetaData.getSearchUrl();
                }
            }
        }
    }

    private boolean checkPermission() {
        // Returns whether WRITE_EXTERNAL_STORAGE, which the card images need, is currently
        // granted.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only one permission is requested, so only the first result is checked. On grant,
            // card generation resumes with the package name and data stored by shareProfile; on
            // denial it is only logged and no progress dialog is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // main logic
                Log.e("value", "Permission Granted, Now you can use local drive .");
                showProgressDialog("Creating cards");
                bitmapGenerator.bitmapGenerate(mShareDataModel,getApplicationContext(), mPackageName);
            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .");
            }
        }
    }

    /**
     * Holds the most recently created ProfileActivity until it is destroyed. With several
     * instances open it refers to the newest.
     */
    public static Context getContext(){
        return mContext;
    }

    /**
     * Same arithmetic as dpToPx(int), but with the density passed in.
     */
    private int dpToPx(float density, int dp){
        return (int) (dp * density);
    }
}
