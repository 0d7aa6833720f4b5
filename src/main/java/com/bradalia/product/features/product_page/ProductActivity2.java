/*
 * Shows one product post and acts as the view half of ProductPresenter: the presenter pushes data
 * in through the ProductView2 methods, and taps are passed back to it or open other screens.
 * onCreate injects the presenter, builds every page section and postpones the enter transition.
 * The first preview-image result, or a 500 ms fallback, starts that transition and then
 * presenter.loadData. The size and color lists, the selected ids and variantData are shared by the
 * bottom bar, the action section and the variants bottom sheet. Actions that need a login go
 * through navigateToForcedLogin and resume in onActivityResult; image shares render bitmaps once
 * storage permission is granted.
 */
package com.bradalia.product.features.product_page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.crashlytics.android.Crashlytics;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chatlist.container.ProductListContainerActivity;
import com.bradalia.chat.models.db.Message;
import com.bradalia.checkout.features.CheckoutActivity2;
import com.bradalia.checkout.features.buy_now.BuyNowActivity;
import com.bradalia.checkout.models.api.dagger.CartApiModule;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.login.LoginActivity;
import com.bradalia.looks.features.looks_view.LooksActivity;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.report.ReportActivity;
import com.bradalia.misc.web_view.WebViewActivity;
import com.bradalia.orders.features.feed.OrdersActivity;
import com.bradalia.product.features.comments.CommentsActivity;
import com.bradalia.product.features.gallery.GalleryActivity;
import com.bradalia.product.features.product_page.carousel.CarouselAdapter;
import com.bradalia.product.features.product_page.carousel.GalleryItem;
import com.bradalia.product.features.product_page.dagger.DaggerProductViewComponent;
import com.bradalia.product.features.product_page.dagger.ProductViewModule;
import com.bradalia.product.features.product_page.presenters.ProductPresenter;
import com.bradalia.product.features.product_page.widgets.AddCommentView;
import com.bradalia.product.features.product_page.widgets.ColorsItemAdapter;
import com.bradalia.product.features.product_page.widgets.CommentView;
import com.bradalia.product.features.product_page.widgets.CommentsSection;
import com.bradalia.product.features.product_page.widgets.ImageSection;
import com.bradalia.product.features.product_page.widgets.PostActionSection;
import com.bradalia.product.features.product_page.widgets.PostDetailsSection2;
import com.bradalia.product.features.product_page.widgets.PostTitleView;
import com.bradalia.product.features.product_page.widgets.ProductContentLinearLayout;
import com.bradalia.product.features.product_page.widgets.ProductDiscoverySectionLayout;
import com.bradalia.product.features.product_page.widgets.ProductPageAuthorView;
import com.bradalia.product.features.product_page.widgets.SizeItemAdapter;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.MentionsItem;
import com.bradalia.product.models.PincodeDeliverySuccess;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.product.models.ProductItem;
import com.bradalia.product.models.ProductTagItem;
import com.bradalia.product.models.ShareItem;
import com.bradalia.product.models.VariantData;
import com.bradalia.product.models.api.dagger.CommentApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.about_page.views.AboutPageActivity;
import com.bradalia.profile.features.about_page.views.SalesSection;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.models.AboutPageSalesSectionItem;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.sell.features.sell.stage.HashTagAdapter;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.HashTagItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.sell.widgets.PopupView;
import com.bradalia.share.ActOnBitmap;
import com.bradalia.share.BitmapGenerator;
import com.bradalia.share.ShareDataModel;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.Constants;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.MemoryUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.share.ShareIntentProvider;
import com.bradalia.utils.share.ShareIntentProviderImpl;
import com.bradalia.views.transitions.LeakFreeSupportSharedElementCallback;
import com.bradalia.views.widgets.BadgeIcon;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.fenchtose.tooltip.Tooltip;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Most fields are bound by ButterKnife in onCreate or set by the presenter's view calls, so almost
 * nothing here is usable before onCreate has reached ButterKnife.bind and setupComponent.
 */
public class ProductActivity2 extends BaseActivity implements ProductView2 {

    private static final String TAG = "ProductActivity";
    /**
     * Request codes for logins forced by a specific button. onActivityResult maps each one back to
     * that button's handler. For example, buy now while logged out gives key 11, which starts the
     * login with 1720; on RESULT_OK the user id is reloaded and onBuyNowClicked runs again.
     */
    private static final int REQUEST_CODE_LOGIN_ADD_TO_CART = 1718;
    private static final int REQUEST_CODE_LOGIN_CHAT = 1719;
    private static final int REQUEST_CODE_LOGIN_BUY_NOW = 1720;

    /**
     * Used only for the storage permission request; onRequestPermissionsResult acts only on this
     * code and ignores all others.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    @Inject
    ProductPresenter presenter;

    /**
     * Holds the two transition subscriptions made in setupForTransition. onDestroy unsubscribes
     * them so a delayed emission cannot call the presenter after the activity is gone.
     */
    private CompositeSubscription _subscriptions;

    /**
     * Set by navigateToProductPage and matched against the NAVIGATE_TO_ constants to choose what
     * to do with the linked post; any other value reloads that post.
     */
    private int navigateKey;

    /**
     * Records the request code of the latest onActivityResult call before the switch handles it.
     */
    int requestCode;

    /** The login key of the last forced login, so its result can run the act that asked for it. */
    private int loginKey;

    @BindView(R.id.loading_progressbar)
    ProgressBar pageLoadingProgressbar;

    @BindView(R.id.scrollview)
    NestedScrollView scrollView;

    @BindView(R.id.loading_progressbar_content)
    ProgressBar contentProgressbar;

    @BindView(R.id.loader_frame)
    ViewGroup contentLoadingFrame;

    @BindView(R.id.error_view)
    TextView errorView;

    @BindView(R.id.retry_button)
    Button retryButton;

    @BindView(R.id.bottom_bar_layout)
    LinearLayout bottomButtonLayout;


    @BindView(R.id.buy_now_button)
    TextView buyNowButton;

    @BindView(R.id.content_layout)
    ProductContentLinearLayout contentLayout;

    @BindView(R.id.bradalia_assured_poster_imageview)
    ImageView bradaliaAssuredView;

    @BindView(R.id.product_discovery_section)
    LinearLayout productDiscoverySectionLinearLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cart_toolbar_badge)
    BadgeIcon cartToolbarBadge;

    @BindView(R.id.nwt_view)
    TextView nwtView;

    @BindView(R.id.root_layout)
    ViewGroup root;

    @BindView(R.id.bradalia_assured_layout)
    ViewGroup bradaliaAssuredLayout;

    @BindView(R.id.background)
    View backgroundFrame;


    @BindView(R.id.likes_details_view)
    TextView likesDetailsView;


    @BindView(R.id.chat_button)
    TextView chatButton;

    @BindView(R.id.description_text)
    TextView description_text;

    @BindView(R.id.size_recycler_view)
    RecyclerView sizeRecyclerView;

    @BindView(R.id.colors_recycler_view)
    RecyclerView colorsRecyclerView;

    @BindView(R.id.hashTagLayout)
    LinearLayout hashTagLayout;

    @BindView(R.id.hash_tag_recycler_view)
    RecyclerView hashTagRecyclerView;

    @BindView(R.id.comment_text)
    TextView commentText;

    @BindView(R.id.color_layout)
    LinearLayout colorLayout;

    @BindView(R.id.SelectColorTextView)
    TextView SelectColorTextView;

    @BindView(R.id.select_size_tv)
    TextView selectSizeTextView;

    @BindView(R.id.sizeLayout)
    LinearLayout sizeLayout;

    @BindView(R.id.brand_layout)
    LinearLayout brandLayout;

    @BindView(R.id.brand_text)
    TextView brandText;

    @BindView(R.id.condition_layout)
    LinearLayout conditionLayout;

    @BindView(R.id.condition_text)
    TextView conditionText;

    private PreferenceHandler preferenceHandler;

    /**
     * Price flag kept across a storage permission request, so onRequestPermissionsResult can pass
     * the same value to bitmapGenerate after the grant.
     */
    private Boolean priceChecked;

    /**
     * Set to true when a Facebook share has to wait for storage permission.
     */
    private Boolean shareWithFacebook;


    /**
     * Carries the first preview-image result: true when the preview is shown, false on failure or
     * after the 500 ms fallback. setupForTransition takes only the first value, so later values
     * have no effect.
     */
    private PublishSubject<Boolean> transitionPublisher;

    /**
     * Values for navigateKey, compared in navigateToProductPage's switch; STAY_HERE matches no
     * case there and so falls to the reload branch.
     */
    private final int NAVIGATE_TO_CART = 0;
    private final int NAVIGATE_TO_BUYNOW = 1;
    private final int NAVIGATE_TO_CHAT = 2;
    private final int NAVIGATE_TO_CHAT_WITH_SELLER = 3;
    private final int STAY_HERE = -1;
    /**
     * The share data and target package are kept in fields, not locals, so a share deferred by the
     * permission dialog can be regenerated in onRequestPermissionsResult.
     */
    private ArrayList<ShareDataModel> mShareDataModel;
    private String mPackageName;

    /**
     * Opens the page by post id alone; the extras come from getExtrasBundle, so attachPresenter
     * takes the post_id path.
     */
    public static Intent getIntent(@NonNull Context context, @NonNull String postId, @Nullable String userImageUrl, @NonNull String source) {
        Intent intent = new Intent(context, ProductActivity2.class);
        intent.putExtras(getExtrasBundle(postId, userImageUrl, source));
        return intent;
    }

    /**
     * Opens the page with a full PostItem2 under "post". attachPresenter prefers this parcel over
     * any post_id. The preview URL is stored even when it is null.
     */
    public static Intent getIntent(@NonNull Context context, PostItem2 data, @Nullable  String userImageUrl, @NonNull String source) {
        Intent intent = new Intent(context, ProductActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("post", data);

        bundle.putString("preview_image_url", userImageUrl);
        intent.putExtras(Sources.putSource(bundle, source));
        return intent;
    }

    /**
     * Builds the extras: post_id always, preview_image_url only when non-null, then the source
     * added by Sources.putSource.
     */
    public static Bundle getExtrasBundle(@NonNull String postId, @Nullable String userImageUrl, @NonNull String source) {
        Bundle bundle = new Bundle();
        bundle.putString("post_id", postId);

        if (userImageUrl != null) {
            bundle.putString("preview_image_url", userImageUrl);
        }
        return Sources.putSource(bundle, source);
    }


    /**
     * Returns a scene-transition bundle only when a view is given, Constants.SHOW_TRANSITION is on
     * and the free memory limit is above the threshold. Otherwise it returns an empty Bundle, so
     * callers can always pass the result without a null check.
     */
    public static Bundle getActivityOptions(@NonNull Activity activity, @Nullable View imageView, @NonNull String transitionName) {
        if (imageView != null && Constants.SHOW_TRANSITION) {
            final long freeMemory = MemoryUtils.getFreeLimitMemory();
            if (freeMemory > 83886080L) {
                return ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        Pair.create(imageView, transitionName)).toBundle();
            }
        }
        return new Bundle();
    }


    /**
     * densityDpi is passed to the presenter and to ImageSection. paymentGroupPosition starts as
     * 700 in dp and onCreate scales it to pixels, for example 700 × 2.0 = 1400 px on a density-2
     * screen.
     */
    private int densityDpi;
    private DisplayMetrics displayMetrics;
    private int paymentGroupPosition = 700;

    private ImageProvider imageProvider;
    private RequestManager glideRequestManager;

    /**
     * Owns the image carousel and the preview image. The scroll view's touch listener forwards
     * touches inside the image area to it.
     */
    private ImageSection imageSection;

    /**
     * Non-null only while a tooltip is showing. The tooltip's dismiss listener clears it, so
     * onBackPressed uses a back press to close a visible tooltip and leaves the screen on the next
     * one.
     */
    private Tooltip tooltip;
    private int tooltipPadding;

    private PostActionSection postActionSection;

    private PostTitleView postTitleView;

    private PostDetailsSection2 postDetailsSection;

    private ProductPageAuthorView postAuthorView;

    private CommentsSection commentsSection;

    private Handler handler;
    private String userImageUrl;

    private boolean isEditAvailable;
    private boolean isReportAvailable;

    private PopupView popupView;

    /**
     * Cached from showCart so that a bottom sheet opened later starts with the current cart state.
     */
    private boolean cartStatusShow;
    private boolean cartStatusAdded;

    /**
     * Set on the first back press that gets past the popup and tooltip checks, so repeated presses
     * during the exit transition do not call super.onBackPressed again.
     */
    private boolean isFinishing;

    /**
     * The most recent variants sheet. showCart updates it while it is attached, and its dismiss
     * listener reads the post id it picked.
     */
    private VariantsBottomFragment bottomFragment;

    private ShareIntentProvider shareIntentProvider;

    /**
     * Callbacks rebuilt by shareHelper and shareHelperForFacebook just before each share, then
     * handed to the BitmapGenerator.
     */
    public ActOnBitmap actOnBitmap;

    public ActOnBitmap actOnBitmapFb;

    private BitmapGenerator bitmapGenerator;

    /**
     * Collects price, title and the chat and buy-now button text, colors and state as the
     * presenter sets them. openBottomSheet passes it to the sheet so the sheet's buttons match the
     * page's.
     */
    private VariantData variantData;

    private HashTagAdapter hashTagAdapter;
    private SizeItemAdapter sizeItemAdapter;
    private ColorsItemAdapter colorsItemAdapter;

    private ProductDiscoverySectionLayout discoverySectionLayout;
    private ProductDiscoverySectionLayout closetSectionLayout;
    private ProductDiscoverySectionLayout looksProducts;

    /**
     * Set by setVariant only when a non-empty list arrives. A list with more than one entry makes
     * the cart, chat and buy-now actions open the variants sheet instead of acting at once.
     */
    private List<SizeItem> sizeList;
    private List<ColorItem> colorList;
    private List<ProductVariant> variantMap;
    private BrandItem brandItem;

    private List<String> selectedGroups;


    /**
     * Seeded from the product in setVariant, then updated by the navigateSize and
     * openColorFragment callbacks. Each openBottomSheet call passes the current values.
     */
    private String selectedSizeId;
    private String selectedSizeName;
    private String selectedColorId;
    private String selectedColorName;


    @BindView(R.id.delivery_layout)
    ConstraintLayout deliveryLayout;

    @BindView(R.id.delivery_details_layout)
    LinearLayout deliveryDetailLayout;

    @BindView(R.id.policy_text)
    TextView polictText;

    @BindView(R.id.check_serviceability_button)
    TextView checkServiceabilityButton;

    @BindView(R.id.pincode_edit)
    EditText editPincode;

    @BindView(R.id.pincode_edit_layout)
    ConstraintLayout pincodeEditLayout;

    @BindView(R.id.pincode_result_layout)
    ConstraintLayout deliveryMessageLayout;

    @BindView(R.id.error_pincode)
    TextView pincodeErrorMessage;

    @BindView(R.id.delivery_pincode_text)
    TextView successPincodeText;

    @BindView(R.id.deliver_time_text)
    TextView deliveryTimeText;

    private ConditionItem conditionItem;

    FragmentManager fragmentManager = getFragmentManager();

    @BindView(R.id.sales_section)
    LinearLayout salesSectionLayout;

    @BindView(R.id.sales_layout)
    FrameLayout salesLayout;

    @BindView(R.id.read_more_reviews)
    LinearLayout readMoreReviews;

    @BindView(R.id.chat_with_seller)
    LinearLayout chatWithSeller;

    @BindView(R.id.share_to_groups)
    ImageView shareToGroups;

    @BindView(R.id.specification_text)
    TextView SpecificationText;


    /**
     * The order matters: the enter transition is postponed before any content exists, deep-link
     * data is copied into the extras before attachPresenter reads them, views are bound before
     * they are used, and the presenter is injected and the transition pipeline set up before
     * attachPresenter runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies from API 22 upward, since LOLLIPOP is API 21 and the test is strictly greater.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(new LeakFreeSupportSharedElementCallback());
            setExitSharedElementCallback(new LeakFreeSupportSharedElementCallback());
        }
        preferenceHandler = PreferenceHandler.getInstance();
        // Held until transitionPublisher first emits: either the preview image result or the 500
        // ms fallback in setupForTransition.
        supportPostponeEnterTransition();
        _subscriptions = new CompositeSubscription();
        handler = new Handler();

        if (!Constants.IS_SDK_21_ABOVE) {
            overridePendingTransition(R.anim.activity_slide_up_enter, R.anim.activity_slide_up_exit);
        }

        // isLowMemoryDevice comes from BaseActivity. The same value is passed to the presenter in
        // attachPresenter.
        if (isLowMemoryDevice()) {
            System.gc();
        }
        // A deep link URI is turned into a post_id extra here, so the usual extras path in
        // attachPresenter handles deep links as well.
        injectDeeplinkData(getIntent());

        setContentView(R.layout.activity_product_layout3);
        ButterKnife.bind(this);


        // The share-to-groups button shows only when groups are enabled and the user is not a
        // guest.
        if(preferenceHandler.getGroupsEnabled() && !preferenceHandler.isGuestLoggedIn()){
            shareToGroups.setVisibility(View.VISIBLE);
        } else {
            shareToGroups.setVisibility(View.GONE);
        }


        tooltipPadding = getResources().getDimensionPixelOffset(R.dimen.tooltip_padding);

        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        imageProvider = new GlideImageProvider(this);
        glideRequestManager = Glide.with(this);
        // size.x, the screen width, serves as the height of the square image area. It sets the
        // content's top padding, the touch boundary and the toolbar fade range. For example, on a
        // 1080 px wide screen the text content begins 1080 px down.
        final Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        int actionContainerHeight = getResources().getDimensionPixelOffset(R.dimen.product_top_action_container_height);

        densityDpi = getResources().getDisplayMetrics().densityDpi;

        float density = getResources().getDisplayMetrics().density;
        paymentGroupPosition = (int)((float)paymentGroupPosition * density);

        displayMetrics = getResources().getDisplayMetrics();

        // Reserves 56 dp below the content, which is 168 px at density 3.
        int bottomPadding = DimensionUtils.dpToPx(56, density);
        contentLayout.setPadding(0, size.x, 0, bottomPadding);
        // Lets the scroll view take focus before its children, so an inner view does not scroll
        // itself into view when the layout first gains focus.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);

        // touches on the image area go to the carousel unless the gesture is mostly vertical
        scrollView.setOnTouchListener(new View.OnTouchListener(){

            // Position of the last ACTION_DOWN, used to judge whether the gesture so far is mostly
            // vertical or mostly horizontal.
            int downX, downY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // y plus scrollY is the touch point in content coordinates, and the image area is
                // the first size.x pixels. For example, with width 1080, scrolled 400 and a touch
                // at y 600, the sum is 1000, which is under 1080, so the carousel gets the event.
                int action = motionEvent.getActionMasked();

                int y = (int) motionEvent.getY();
                int x = (int) motionEvent.getX();
                int scrollYWithOffset = scrollView.getScrollY();

                if (action == MotionEvent.ACTION_DOWN) {
                    downY = y;
                    downX = x;

                    // A down event inside the image area is always forwarded, so the carousel sees
                    // the start of every gesture there.
                    if (y + scrollYWithOffset < size.x) {
                        return imageSection.handleTouchEvent(motionEvent);
                    }
                } else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // On release, a mostly vertical gesture returns false and leaves the event to
                    // the scroll view; a mostly horizontal one inside the image area goes to the
                    // carousel.
                    if (Math.abs(downY - y) > Math.abs(downX - x)) {
                        return false;
                    } else if (y + scrollYWithOffset < size.x) {
                        return imageSection.handleTouchEvent(motionEvent);
                    }
                } else {
                    // For move events, a vertical drag falls through to return false so the page
                    // scrolls; a horizontal drag inside the image area swipes the carousel.
                    if(Math.abs(downY - y) > Math.abs(downX - x)) {

                    } else if (y + scrollYWithOffset < size.x) {
                        return imageSection.handleTouchEvent(motionEvent);
                    }
                }


                return false;
            }
        });

        // Every section must exist before the ScrollChangeListener below reads the carousel layout
        // from imageSection.
        setupImageCarousel();
        setupPostActionSection();
        setupPostTitleView();
        setupPostTagsSection();
        setupProductPageAuthorView();
        setupPostDetailsSection();
        setupComments();
        setupBottomBar();
        setupToolbar();

        // Wires the policy text so tapping it reopens the pincode editor.
        returnpolicyClick();


        // Created before attachPresenter, because the presenter's setBasicDetails, setStatus and
        // chat calls write into it.
        variantData = new VariantData();


        likesDetailsView.setVisibility(View.GONE);

        int obscureColor = ContextCompat.getColor(this, R.color.primary_color);
        // The screen width is passed as the listener's height, so the toolbar's fade range follows
        // the square image area.
        ScrollChangeListener scrollChangeListener = new ScrollChangeListener(toolbar, size.x,actionContainerHeight, obscureColor);
        scrollChangeListener.setCarouselLayout(imageSection.getCarouselLayout());
        scrollView.setOnScrollChangeListener(scrollChangeListener);

        // The carousel stays hidden until the first image loads or the preview is shown; the
        // bottom bar waits for setStatus.
        imageSection.show(false);
        bottomButtonLayout.setVisibility(View.GONE);

        errorView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the layout's space reserved until showContent reveals
        // it.
        bradaliaAssuredLayout.setVisibility(View.INVISIBLE);


        // Retry asks the presenter to reload. showContent and showContentLoading hide the button
        // again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.reloadData();
            }
        });

        hashTagAdapter = new HashTagAdapter(getApplicationContext());
        sizeItemAdapter = new SizeItemAdapter(getApplicationContext());
        colorsItemAdapter = new ColorsItemAdapter(getApplicationContext());

        // Each RecyclerView needs its own LayoutManager instance, so three are created.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this ,LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager colorsLayoutManager = new LinearLayoutManager(this ,LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager hashTagLayoutManager = new LinearLayoutManager(this ,LinearLayoutManager.HORIZONTAL, false);
        sizeRecyclerView.setLayoutManager(linearLayoutManager);
        colorsRecyclerView.setLayoutManager(colorsLayoutManager);
        sizeRecyclerView.setAdapter(sizeItemAdapter);
        colorsRecyclerView.setAdapter(colorsItemAdapter);

        hashTagRecyclerView.setLayoutManager(hashTagLayoutManager);
        hashTagRecyclerView.setAdapter(hashTagAdapter);

        // Must run before attachPresenter, because this pipeline is what later calls
        // presenter.loadData.
        setupForTransition();
        // The brand and condition rows open searches using the items saved by setBrand and
        // setCondition.
        brandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToBrand(brandItem);
            }
        });

        conditionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToConditions(conditionItem);
            }
        });
        // attachPresenter returns false for empty extras or when the presenter rejects them.
        // onFatalError then shows a toast and finishes, and the return skips pincode setup.
        if (!attachPresenter(getIntent().getExtras())) {
            onFatalError();
            return;
        }
        setupPincodeLayout();
    }

    public void shareHelper(final Boolean instaGram , final String stringData) {
        actOnBitmap = new ActOnBitmap() {
            @Override
            public void actOnBitmap(ArrayList<Bitmap> bitmap, String Status) {
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                for(int j = 0; j<bitmap.size(); j++) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.get(j).compress(Bitmap.CompressFormat.JPEG, 50, bytes);


                    // insertImage returns the new image's content URI as a string, or null when
                    // the insert fails.
                    String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap.get(j), "Title", null);
                    try {
                        if (!StringUtils.isNullOrEmpty(path)) {
                            imageUris.add( Uri.parse(path));
                        }
                    } catch(NullPointerException e){
                        Crashlytics.logException(e);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("exception", "null_pointer_exception");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        Crashlytics.log(0, TAG, json.toString());
                        Toast.makeText(ProductActivity2.this, "Something gone wrong" ,Toast.LENGTH_SHORT ).show();

                        return;
                    }
                }
                Intent shareIntent = getShareIntentProvider().createShareIntent(imageUris, Status);
                if(imageUris.size() == 1){
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                    shareIntent.setType("image/*");
                }else{
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    shareIntent.setType("*/*");
                }
                if(instaGram) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, stringData);
                }
                // Lets the receiving app read the MediaStore URIs.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Image To"));
            }
        };
    }

    /**
     * Builds the callback for the Facebook path. Each bitmap is inserted into MediaStore, then the
     * SDK's ShareDialog opens with link content made from contentUrl and a fixed hashtag.
     */
    public void shareHelperForFacebook(final String stringData, final String Url, final String contentUrl, final  String link) {

        actOnBitmapFb = new ActOnBitmap() {
            @Override
            public void actOnBitmap(ArrayList<Bitmap> bitmap, String Status) {
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                for(int j = 0; j<bitmap.size(); j++) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.get(j).compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap.get(j), "Title", null);
                    imageUris.add(Uri.parse(path));
                }
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(contentUrl))
                        .setShareHashtag(new ShareHashtag.Builder().setHashtag("Shopline").build())
                        .build();
                // getContext returns this activity, so the cast always succeeds.
                ShareDialog.show((ProductActivity2) ProductActivity2.this.getContext() ,content);

            }
        };
    }
    /**
     * Delivery views stay hidden until showLayout or showDeliveryLayout runs. A saved pincode is
     * filled in and checked at once. The watcher shows an error for any length other than 6,
     * including empty.
     */
    private void setupPincodeLayout() {
        deliveryDetailLayout.setVisibility(View.GONE);
        deliveryLayout.setVisibility(View.GONE);
        polictText.setVisibility(View.GONE);
        pincodeErrorMessage.setVisibility(View.GONE);
        // A saved pincode is checked as soon as the layout is set up; the presenter answers
        // through showPinCodeSuccessLayout or showErrorToast.
        String pinCode = PreferenceHandler.getInstance().getDefaultDeliveryPincode();
        if(!StringUtils.isNullOrEmpty(pinCode)) {
            editPincode.setText(pinCode);
            checkServiceability(pinCode);
        }
        editPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null) {
                    // Only the length is checked. "12345" has length 5 and shows the error;
                    // "123456" has length 6 and hides it.
                    if(s.length()!=6) {
                        pincodeErrorMessage.setVisibility(View.VISIBLE);
                        pincodeErrorMessage.setText("Not a valid Pin Code");
                    } else {
                        pincodeErrorMessage.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     * Only an empty field is refused. Any other text, even a 5-character one, is saved as the
     * default pincode and sent to the presenter.
     */
    @OnClick(R.id.check_serviceability_button)
    public void setCheckServiceability() {
        if(!StringUtils.isNullOrEmpty(editPincode.getText().toString())) {
            preferenceHandler.setDefaultDeliveryPincode(editPincode.getText().toString());
            checkServiceability(editPincode.getText().toString());
        } else {
            Toast.makeText(this, "Enter a valid pincode", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkServiceability(String s) {
        presenter.checkServiceability(s);
    }

    /**
     * The policy text is visible only after a successful check. Tapping it switches back to edit
     * mode: the field gets focus and the keyboard, the result row is hidden, and the field is
     * refilled with the saved pincode.
     */
    private void returnpolicyClick() {
        polictText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPincode.requestFocus();
                InputMethodManager inputMethodManager =
                        (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editPincode, InputMethodManager.SHOW_IMPLICIT);
                editPincode.setSelection(editPincode.getText().length());
                pincodeEditLayout.setVisibility(View.VISIBLE);
                deliveryMessageLayout.setVisibility(View.GONE);
                polictText.setVisibility(View.GONE);
                editPincode.setText(PreferenceHandler.getInstance().getDefaultDeliveryPincode());
            }
        });

    }

    /**
     * A zero count leaves the badge text as it was; otherwise the badge shows the stored cart
     * count each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(getCartCount() !=0) {
            cartToolbarBadge.setBadgeText(String.valueOf(getCartCount()));
        }
    }

    /**
     * Ends the app-index view action started by addProductToAppIndex; nothing happens if no action
     * was started.
     */
    @Override
    protected void onStop() {
        super.onStop();
        endProductAppIndex();
    }

    /**
     * Clears any pending handler runnables, such as the 60 ms carousel reveal, releases image
     * loads, cancels the transition subscriptions and completes the publisher, so no late callback
     * touches this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (imageProvider != null) {
            imageProvider.release();
        }
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
        if (transitionPublisher != null) {
            transitionPublisher.onCompleted();
        }

        hideProgressDialog();
    }

    /**
     * The first back press closes an open popup or tooltip instead of leaving. The result extras
     * (post_id, is_post_liked, author_id, is_author_followed) are the keys that the
     * REQUEST_CODE_PRODUCT branch of onActivityResult reads, so a product page opened from another
     * product page reports back this way.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        if (popupView != null && !popupView.isDismissed()) {
            popupView.dismiss(true);
            return;
        } else if (tooltip != null) {
            tooltip.dismiss();
            return;
        }

        Intent data = new Intent();
        ProductItem item = presenter.getProduct();

        if (item != null) {
            data.putExtra("post_id", item.getPostId());
            data.putExtra("is_post_liked", item.isLiked());
            data.putExtra("author_id", item.getUserId());
            data.putExtra("is_author_followed", item.isUserFollowed());
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED, data);
        }

        if (isFinishing) {
            return;
        } else {
            isFinishing = true;
        }

        // Before Lollipop there are no shared-element transitions, so a slide-down animation is
        // used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.activity_slide_down_enter, R.anim.activity_slide_down_exit);
            super.onBackPressed();
            return;
        }

        int currentIndex = imageSection.getCurrentIndex();
        int yOffsetOfCarousel = (int) imageSection.getCarouselLayout().getTranslationY();
        final int imageContainerHeight = imageSection.getCarouselLayout().getHeight();


        // The shared image returns to its origin only when the first image is current and the
        // carousel has moved at most half its height. With height 1080 and a translationY of -400,
        // 400 is within 540, so the preview is shown for the return. Otherwise the shared-element
        // mapping is cleared and the alternate return transition runs.
        if (currentIndex == 0 && Math.abs(yOffsetOfCarousel) <= imageContainerHeight / 2) {
            imageSection.showPreviewImage();
            super.onBackPressed();
        } else {
            setExitSharedElementCallback(new LeakFreeSupportSharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names,
                                                Map<String, View> sharedElements) {
                    names.clear();
                    sharedElements.clear();
                }
            });
            getWindow().setSharedElementReturnTransition(null);
            getWindow().setSharedElementExitTransition(null);
            Transition transition = TransitionInflater.from(ProductActivity2.this)
                    .inflateTransition(R.transition.product_return_alternate);
            getWindow().setReturnTransition(transition);

            super.onBackPressed();
        }

    }


    /**
     * Builds the Dagger graph for this screen and injects presenter. It must run before any
     * presenter call, including attachPresenter.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerProductViewComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .productViewModule(new ProductViewModule(this))
                .productApiModule(new ProductApiModule())
                .commentApiModule(new CommentApiModule())
                .shareApiModule(new ShareApiModule())
                .cartApiModule(new CartApiModule())
                .profileApiModule(new ProfileApiModule())
                .build()
                .inject(this);
    }

    /**
     * Handles only URIs whose host equals the deeplink_post string. The path goes through
     * removeSlashFromStart and removeQueryParametersFromPath, and the result overwrites any
     * post_id extra. A null intent, a missing URI or another host leaves the intent unchanged.
     */
    private void injectDeeplinkData(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        String host = uri.getHost();
        if (!StringUtils.isNullOrEmpty(host) && getString(R.string.deeplink_post).equals(host)) {
            String postId = uri.getPath();
            if (!StringUtils.isNullOrEmpty(postId)) {
                postId = StringUtils.removeSlashFromStart(postId);
                postId = StringUtils.removeQueryParametersFromPath(postId);
                intent.putExtra("post_id", postId);
            }
        }
    }

    /**
     * The bundle is assumed non-null. A PostItem2 parcel takes priority; post_id is read only when
     * no parcel exists and defaults to "". Both presenter overloads also receive the low-memory
     * flag and densityDpi.
     */
    private boolean attachPresenter(@NonNull Bundle bundle) {
        if (bundle.isEmpty()) {
            return false;
        }



        String source = bundle.getString("source", "");
        String campaign = bundle.getString("campaign", null);
        PostItem2 product = bundle.getParcelable("post");
        String postId = "";
        if(product == null) {
            postId = bundle.getString("post_id", "");
        }

        String userImageUrl = bundle.getString("preview_image_url");

        if(product != null) {
            return presenter.attachView(source, campaign, product, userImageUrl, isLowMemoryDevice(), densityDpi);
        } else {
            return presenter.attachView(source, postId, userImageUrl, isLowMemoryDevice(), densityDpi);
        }
    }


    /**
     * Only a load of image index 0 counts. It marks the carousel loaded and, 60 ms later, shows it
     * and hides the preview. Page selection reports position + 1, so the indicator counts from 1.
     */
    private void setupImageCarousel() {
        imageSection = new ImageSection(getSupportFragmentManager(), root, densityDpi);

        imageSection.addCarouselCallback(new CarouselAdapter.Callback() {
            @Override
            public void onPageClick(@Nullable View view, List<GalleryItem> item, int index) {
                navigateToGallery(view, item, index);
            }

            @Override
            public void onImageLoaded(int currentIndex) {
                if (currentIndex == 0) {
                    imageSection.setImageLoaded(true);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageSection.show(true);
                            imageSection.hidePreviewImage(true);
                        }
                    }, 60);
                }
            }
        });

        imageSection.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                imageSection.setCarouselIndex(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Cart logic: a logged-out user is sent to login with key 12. Otherwise the sheet opens in
     * "cart" mode when there is more than one size, or more than one color and the item is not
     * already in the cart. For example, sizes [M] and two colors already in the cart go straight
     * to presenter.onCartClicked.
     */
    private void setupPostActionSection() {
        postActionSection = new PostActionSection(root);

        postActionSection.setCallback(new PostActionSection.ActionCallback() {
            @Override
            public void onShareClicked(int activityType) {
                // This local value shadows the fragmentManager field and is fetched fresh on each
                // share tap.
                FragmentManager fragmentManager = getFragmentManager();
                presenter.shareImage(activityType, glideRequestManager, getShareIntentProvider(), fragmentManager);
            }

            @Override
            public void onCartClicked() {
                if (!presenter.isLoggedInUser()) {
                    navigateToForcedLogin(12);
                } else if((sizeList != null && sizeList.size()>1) || ((colorList != null && colorList.size()>1) && !presenter.isAlreadyInCart()) ) {
                    openBottomSheet(colorList, selectedColorId, selectedSizeId, selectedSizeName, sizeList, selectedColorName, -1, "cart");
                } else {
                    presenter.onCartClicked();
                }
            }

            @Override
            public void onLikeClicked() {
                presenter.onLikeClicked();
            }
        });
        postActionSection.show(true);
    }

    /**
     * Any key other than 11, 12 or 14 uses request code 1001. In onActivityResult, that code
     * reloads the user and then runs the act of the key (8 like, 9 follow, 15 cart), else reloads.
     */
    @Override
    public void navigateToForcedLogin(int navigateKey) {
        // login keys: 11 buy now, 12 add to cart, 14 chat
        int requestCode = REQUEST_LOGIN_ACTIVITY;
        // Keys with no case here keep REQUEST_LOGIN_ACTIVITY and are resolved through loginKey
        // when the result arrives.
        switch (navigateKey) {
            case 11:
                requestCode = REQUEST_CODE_LOGIN_BUY_NOW;
                break;
            case 12:
                requestCode = REQUEST_CODE_LOGIN_ADD_TO_CART;
                break;
            case 14:
                requestCode = REQUEST_CODE_LOGIN_CHAT;
                break;
        }

        loginKey = navigateKey;
        Intent loginIntent = new Intent(this, LoginActivity.class);
        Bundle loginData = LoginActivity.getExtras(navigateKey, false, true);
        loginIntent.putExtras(loginData);
        startActivityForResult(loginIntent, requestCode);
        overridePendingTransition(R.anim.activity_slide_up_enter, R.anim.activity_slide_not);
    }

    /**
     * The three colors are passed to PostTitleView for its price and discount text.
     */
    private void setupPostTitleView() {
        postTitleView = new PostTitleView(root, ContextCompat.getColor(this, R.color.theme_app),
                ContextCompat.getColor(this, R.color.green_highlight_color), ContextCompat.getColor(this, R.color.black_60_percent));

        postTitleView.setCallback(new PostTitleView.TitleCallback() {
            @Override
            public void onHashTagClicked(@NonNull String name) {
                navigateToHashTags(name);
            }
        });
    }

    private void setupPostTagsSection() {
    }

    private void setupProductPageAuthorView() {
        postAuthorView = new ProductPageAuthorView(root);

        // The author row routes follow, unfollow confirmation, profile and about taps to the
        // presenter or this activity.
        postAuthorView.setCallback(new ProductPageAuthorView.ProductPageAuthorViewCallback() {
            @Override
            public void onFollowRequested() {
                presenter.onFollowClicked();
            }

            @Override
            public void showUnfollowDialog() {
                String authorName = presenter.getUserName();
                // Without an author name there is nothing to show in the dialog, so the tap is
                // ignored.
                if(StringUtils.isNullOrEmpty(authorName))
                    return;

                postAuthorView.showUnfollowButtonDialog(authorName);
            }

            @Override
            public void onProfileRequested(@Nullable View view) {
                // The tapped view is saved first so that navigateToProfile, reached through the
                // presenter, can use it for the shared-element transition.
                setTransitionView(view);
                presenter.openSellerPage();
            }

            @Override
            public void onAboutButtonClicked() {
                navigateToAboutPage("seller_profile");

            }


        });
        postAuthorView.show(false);
    }

    /**
     * Needs presenter.getProduct() to be non-null. The source sent is "product_" plus location,
     * for example "product_read_more".
     */
    private void navigateToAboutPage(String location) {

        Intent intent = AboutPageActivity.getAboutPageIntent(this, presenter.getProduct().getUsername(), presenter.getProduct().getUserId(),
                presenter.getProduct().getUserImageUrl(), "product_"+location, presenter.getProduct().isUserFollowed());
        startActivity(intent);
    }

    /**
     * Copies the selected color and size ids and names; getColorItem and getSizeItem must be
     * non-null. A list is stored and shown only when non-empty; with exactly one option the
     * "select" prompt is hidden. An empty list hides its row but leaves the earlier list in the
     * field. The method then sets brand and condition and reveals the delivery section.
     */
    @Override
    public void setVariant(ProductItem productData) {
        //check null
        if (productData == null) {
            return;
        }
        selectedColorId = productData.getSelectedColorsIds();
        selectedColorName = productData.getColorItem().getName();
        selectedSizeId = productData.getSelectedSizeIds();
        selectedSizeName = productData.getSizeItem().getName();

        List<SizeItem> sizeData = productData.getSizeList();
        List<ColorItem> colorData = productData.getColorList();
        List<ProductVariant> variants = productData.getVariantMap();
        if (!ListUtils.isNullOrEmpty(sizeData) && sizeData.size() > 0 ) {
            sizeList = sizeData;
            sizeItemAdapter.setData(sizeList);
            sizeItemAdapter.notifyDataSetChanged();
            if(sizeData.size() == 1) {
                selectSizeTextView.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.VISIBLE);
            }
            else {
                selectSizeTextView.setVisibility(View.VISIBLE);
                sizeLayout.setVisibility(View.VISIBLE);
            }


        }else{
            sizeLayout.setVisibility(View.GONE);
        }
        if (!ListUtils.isNullOrEmpty(colorData) && colorData.size()>0) {
            colorList = colorData;
            colorsItemAdapter.setData(colorData);
            colorsItemAdapter.notifyDataSetChanged();
            if(colorData.size() == 1) {
                SelectColorTextView.setVisibility(View.GONE);
                colorLayout.setVisibility(View.VISIBLE);
            }
            else {
                SelectColorTextView.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.VISIBLE);
            }

        }else{
            colorLayout.setVisibility(View.GONE);
        }
        // The variant map is replaced only when a non-empty list arrives; it is later passed to
        // every variants sheet.
        if (!ListUtils.isNullOrEmpty(variants)) {
            setVariant(variants);
        }
        setBrand(productData.getBrandItem());
        postDetailsSection.show(true);
        setCondition(productData.getPostCondition());
        showLayout();

    }

    /**
     * The condition is stored even when null, because the condition row's click handler reads it.
     * A null condition only hides the row.
     */
    private void setCondition(ConditionItem condition) {
        conditionItem = condition;
        if (condition != null) {
            conditionText.setText(condition.getDisplay());
            conditionLayout.setVisibility(View.VISIBLE);
        } else {
            conditionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * brandItem2 must be non-null. An empty name hides the row but the item is still stored for
     * the click handler.
     */
    private void setBrand(BrandItem brandItem2) {
        brandItem = brandItem2;
        if (!StringUtils.isNullOrEmpty(brandItem.getName())) {
            brandText.setText(brandItem.getName());
            brandLayout.setVisibility(View.VISIBLE);
        } else {
            brandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty URL does nothing. Any URL is opened through navigateToUri first. Only deep links to
     * a post go on to the key's action with the parsed post id; then this screen finishes without
     * animation. For example, key 1 opens buy now for the linked post. Other hosts return without
     * finishing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void navigateToProductPage(String url, int key) {
        navigateKey = key;
        if (!StringUtils.isNullOrEmpty(url)) {
            Uri uri = Uri.parse(url);
            navigateToUri(null, uri, "product");
            String host = uri.getHost();
            if (StringUtils.isNullOrEmpty(host) || !getString(R.string.deeplink_post).equals(host)) {
                return;
            }
            String postId = uri.getPath();
            if (!StringUtils.isNullOrEmpty(postId)) {
                postId = StringUtils.removeSlashFromStart(postId);
                postId = StringUtils.removeQueryParametersFromPath(postId);
            }
            switch(navigateKey) {
                case NAVIGATE_TO_CART:
                    presenter.addToCart(postId,true);
                    break;
                case NAVIGATE_TO_BUYNOW:
                    navigateToBuyNow(postId, presenter.getSource());
                    break;
                case NAVIGATE_TO_CHAT:
                    presenter.onChatClicked(postId, null);
                    break;
                case NAVIGATE_TO_CHAT_WITH_SELLER:
                    presenter.onChatClicked(postId, "chat_with_seller");
                    break;
                default:
                    presenter.reloadPostData(postId);
            }
            finish();
            overridePendingTransition(0,0);
        }
    }

    /**
     * Called back from the variants sheet when a color is chosen; only the cached selection
     * changes here.
     */
    @Override
    public void navigateSize(String colorId, String colorName) {
        selectedColorId = colorId;
        selectedColorName = colorName;
    }

    /**
     * Reveals the specification, comment heading and delivery views that setupPincodeLayout hid.
     */
    private void showLayout() {
        SpecificationText.setVisibility(View.VISIBLE);
        commentText.setVisibility(View.VISIBLE);
        deliveryDetailLayout.setVisibility(View.VISIBLE);
        deliveryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called back from the variants sheet when a size is chosen; it records the choice for the
     * next sheet opened.
     */
    @Override
    public void openColorFragment(@NonNull String id, String name) {
        selectedSizeId = id;
        selectedSizeName = name;
    }

    private void openColorBottomSheet(List<ColorItem> colorList, String selectedColorId, String selectedSizeId, String selectedSizeName) {

    }

    private void setVariant(List<ProductVariant> variants) {
        variantMap = variants;
    }

    /**
     * Color and size taps open the variants sheet in "color" or "size" mode; a condition tap shows
     * its description as a tooltip.
     */
    private void setupPostDetailsSection() {
        postDetailsSection = new PostDetailsSection2(root);
        postDetailsSection.setCallback(new PostDetailsSection2.DetailsCallback() {
            @Override
            public void onCategoryClicked(@NonNull CategoryItem categoryItem) {
                navigateToCategory(categoryItem);
            }

            @Override
            public void onColorClicked() {
                openBottomSheet(colorList, selectedColorId, selectedSizeId, selectedSizeName, sizeList, selectedColorName, -1, "color");
            }

            @Override
            public void onNWTClicked(ConditionItem condition, View view) {
                if (condition != null) {
                    drawTooltip(condition.getDescription());
                }
            }

            @Override
            public void SizeClicked() {
                openBottomSheet(colorList, selectedColorId, selectedSizeId, selectedSizeName, sizeList, selectedColorName, -1, "size");
            }

            @Override
            public void onHashTagClicked(@NonNull String title) {
                navigateToHashTags(title);
            }
        });
        postDetailsSection.show(false);
    }

    /**
     * A new sheet is made on each call. source names the triggering action, such as "cart",
     * "color", "size", "chat", "buy_now" or "chat_with_seller", and every caller shown passes -1
     * as buyStatus. Cart status and button data are pushed after show so the sheet matches the
     * page.
     */
    private void openBottomSheet(List<ColorItem> colorList, String selectedColorId, String selectedSizeId, String selectedSizeName, List<SizeItem> sizeList, String selectedColorName, int buyStatus, String source) {

        bottomFragment = new VariantsBottomFragment();
        bottomFragment.setData(colorList, variantMap, selectedSizeId, selectedColorId, selectedSizeName, sizeList, selectedColorName, buyStatus, source);

        final BottomSheetDialogFragment bottomSheetDialogFragment = bottomFragment;
        bottomFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the sheet picked a post id, which happens when the user chooses another
                // variant, that product opens and this page finishes without animation; with no id
                // the dismiss does nothing more.
                if (bottomFragment != null && bottomFragment.isAdded()) {
                    if(StringUtils.isNullOrEmpty(bottomFragment.getPostId())) {
                        return;
                    }
                    navigateToProduct(bottomFragment.getPostId(), null, "product");
                    bottomFragment.dismiss();
                    finish();
                    overridePendingTransition(0,0);
                }
            }
        });
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
        bottomFragment.setCartStatus(cartStatusAdded, cartStatusShow);
        bottomFragment.setCTAData(variantData);

    }

    /**
     * Needs presenter.getProduct() to be non-null, because the post id is read for the sheet's
     * arguments.
     */
    private void openProductShareToGroup(List<GroupsValidityResponse> groups) {

        final ProductShareToGroupBottomSheetFragment bottomFragment = new ProductShareToGroupBottomSheetFragment();
        Bundle b = new Bundle();
        b.putString("post_id", presenter.getProduct().getPostId());

        bottomFragment.setArguments(b);
        bottomFragment.setData(groups, null, null, null);

        bottomFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bottomFragment != null && bottomFragment.isAdded()) {
                    bottomFragment.dismiss();
                }
            }
        });
        bottomFragment.show(getSupportFragmentManager(), bottomFragment.getTag());
    }

    /**
     * A size-only sheet that shares the variant map and the current selection with the main
     * variants sheet.
     */
    private void openSizeBottomSheet(List<SizeItem> sizeList, String selectedColorId, String selectedSizeId, String selectedSizeName, int buyStatus) {
        final VariantSizeBottomSheet sizeSheet = new VariantSizeBottomSheet();
        sizeSheet.setData(sizeList, variantMap, selectedSizeId, selectedColorId, selectedSizeName, buyStatus);

        sizeSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (sizeSheet != null && sizeSheet.isAdded()) {
                    sizeSheet.dismiss();
                }
            }
        });
        sizeSheet.show(getSupportFragmentManager(), sizeSheet.getTag());
    }

    /**
     * Comment events go to the presenter, except delete, which asks for confirmation first. The
     * section starts hidden.
     */
    private void setupComments() {
        commentsSection = new CommentsSection(this, root, imageProvider);

        commentsSection.setAddCommentCallback(new AddCommentView.AddCommentCallback() {
            @Override
            public void onClickRequested() {
                presenter.onCommentsRequested();
            }
        });

        commentsSection.setCommentCallback(new CommentView.CommentCallback() {
            @Override
            public void onProfileRequested(@Nullable View imageView, @NonNull String userId, @Nullable String userName) {
                setTransitionView(imageView);
                presenter.openProfile(userId, userName);
            }

            @Override
            public void onReportRequested(@NonNull String commentId) {
                presenter.onReportCommentRequested(commentId);
            }

            @Override
            public void onDeleteRequested(@NonNull String commentId) {
                confirmCommentDeleteAction(commentId);
            }

            // A link starting with "#" opens a hashtag search; any other link is parsed as a URI
            // and opened.
            @Override
            public void onMentionLinkClicked(String link) {
                if (StringUtils.isNullOrEmpty(link)) {
                    return;
                }
                if (link.startsWith("#")) {
                    navigateToHashTags(link);
                } else {
                    navigateToUri(null, Uri.parse(link), "product");
                }
            }
        });

        commentsSection.hide();
    }

    /**
     * The id has "#" encoded as %23 while the display name keeps it; for example "#summer" gives
     * the id "%23summer".
     */
    private void navigateToHashTags(String hashTag) {
        Bundle bundle = SearchResultTabActivity.getExtrasForHashTag(hashTag.replace("#","%23"), hashTag, "product",false);

        Intent intent = new Intent(this, SearchResultTabActivity.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    private void setupBottomBar() {
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChatButtonClicked();
            }
        });

        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyNowClicked();
            }
        });
    }

    /**
     * Same login and variant checks as the cart action, except that more than one color always
     * opens the sheet, whether or not the item is in the cart.
     */
    private void onChatButtonClicked() {
        if (!presenter.isLoggedInUser()) {
            navigateToForcedLogin(14);
        } else if((sizeList != null && sizeList.size()>1) || (colorList != null && colorList.size()>1)) {
            openBottomSheet(colorList, selectedColorId, selectedSizeId, selectedSizeName, sizeList, selectedColorName, -1, "chat");
        } else {
            presenter.onChatClicked(null, null);
        }
    }

    /**
     * Logged-out users go to login with key 11, which resumes here after a successful login.
     */
    private void onBuyNowClicked() {
        if (!presenter.isLoggedInUser()) {
            navigateToForcedLogin(11);
        } else if((sizeList != null && sizeList.size()>1) || (colorList != null && colorList.size()>1)) {
            openBottomSheet(colorList, selectedColorId, selectedSizeId, selectedSizeName, sizeList, selectedColorName, -1, "buy_now");
        } else {
            presenter.onStatusClicked();
        }

    }

    /**
     * The cart badge starts hidden; showCart shows it when the presenter says the cart is visible.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_shadow_24dp);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_vert_white_shadow_24dp));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        cartToolbarBadge.setVisibility(View.GONE);
        cartToolbarBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCartRequested();
            }
        });
    }

    /**
     * Switches from loading to content, and loads the assured banner only once content is shown.
     */
    @Override
    public void showContent(boolean visible) {
        postActionSection.show(true);
        showContentLoading(false);
        contentLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        bradaliaAssuredLayout.setVisibility(View.VISIBLE);
        imageProvider.loadResource(R.drawable.img_bradalia_assured_w360dp, bradaliaAssuredView);
    }

    /**
     * If the carousel's first image has already loaded, the preview stays hidden. Otherwise the
     * preview is shown and true is sent to start the postponed transition. A failed load sends
     * false, which also starts the transition.
     */
    @Override
    public void showPreviewImage(@NonNull String imageUrl) {
        final ImageView previewImageView = imageSection.getPreviewImageView();

        imageProvider.displayImage(imageUrl, previewImageView, new ImageProvider.Callback() {
            @Override
            public void onSuccess(GlideDrawable resource) {
                previewImageView.setImageDrawable(resource);
                if (imageSection.isImageLoaded()) {
                    previewImageView.setVisibility(View.GONE);
                } else {
                    previewImageView.setVisibility(View.VISIBLE);
                    imageSection.show(true);
                    if (transitionPublisher != null) {
                        transitionPublisher.onNext(true);
                    }
                }
            }

            @Override
            public void onFail(Drawable errorDrawable) {
                if (transitionPublisher != null) {
                    transitionPublisher.onNext(false);
                }
            }

            @Override
            public void onStarted(Drawable placeholder) {

            }
        });

        showPageLoading(false);
    }

    /**
     * A null list hides the carousel; a non-null list, even an empty one, shows it.
     */
    @Override
    public void setProductImages(@Nullable List<ProductImageItem> imageItemList) {
        imageSection.setImages(imageItemList);
        imageSection.show(imageItemList != null);
        showPageLoading(false);
    }

    @Override
    public void showCarouselIndex(int pageNumber, int size) {
        imageSection.setCarouselIndex(pageNumber, size);
    }

    @Override
    public void setCarouselPage(int page) {
        imageSection.setCarouselPage(page);
    }


    /**
     * The title view gets the capitalized title and the toolbar the raw one. Price and title are
     * also stored in variantData for the variants sheet.
     */
    @Override
    public void setBasicDetails(@NonNull String title, @NonNull String price, @Nullable String bottomSubtitle, @Nullable String originalPrice, @Nullable String purchasePrice, @Nullable String savePercentage, @Nullable String closetDiscount) {
        AppLog.d("ProductActivity", "set basic details: " + title);

        postTitleView.setDetails(price, bottomSubtitle, originalPrice, purchasePrice, savePercentage, closetDiscount);
        postTitleView.setTitle(StringUtils.capWords(title));
        toolbar.setTitle(title);
        postTitleView.show(true);
        variantData.setPostPrice(price);
        variantData.setPostTitle(title);
    }

    @Override
    public void setTags(@Nullable List<ProductTagItem> tags) {
        if (tags != null && !tags.isEmpty()) {
            return;
        }
    }


    /**
     * The author view loads the profile image through the shared imageProvider.
     */
    @Override
    public void setAuthorDetails(@NonNull String userName, @NonNull String location, @Nullable String userImageUrl, boolean isFollowing, boolean showFollow, boolean showBadge) {
        postAuthorView.setAuthor(userName, location, userImageUrl, imageProvider, isFollowing, showFollow, showBadge);
        postAuthorView.show(true);
        Bundle b = new Bundle();
        b.putString("user_name", userName);
        b.putString("image_url", userImageUrl);
    }

    @Override
    public void setFollowing(boolean isFollowing) {
        postAuthorView.setFollowing(isFollowing);
    }

    @Override
    public void showTooltips() {

    }

    /**
     * Description, category and condition go to the details section, which is shown even if every
     * value is null.
     */
    @Override
    public void setMoreDetails(@Nullable String description, @Nullable CategoryItem categoryItem, @Nullable ColorItem colorItem, ConditionItem conditionItem, List<HashTagItem> list) {
        description_text.setVisibility(View.VISIBLE);
        postDetailsSection.show(true);
        postDetailsSection.setDescription(description, list, getApplicationContext());
        postDetailsSection.setCategory(categoryItem);
        postDetailsSection.setNwt(conditionItem);
    }

    /**
     * The current user's image URL is kept for navigateToComments. The "view all" link, when
     * present, opens the full comments screen.
     */
    @Override
    public void setComments(@Nullable List<CommentItem> comments, int commentCount, @Nullable String currentUserId, @Nullable String userImageUrl, boolean showAddComment, boolean isPostAuthor, String authorName) {
        commentsSection.setComments(comments, commentCount, currentUserId, userImageUrl, showAddComment, isPostAuthor);
        commentText.setVisibility(View.VISIBLE);

        View viewAllComments = commentsSection.getAllCommentsView();
        if (viewAllComments != null) {
            viewAllComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onCommentsRequested();
                }
            });
        }

        this.userImageUrl = userImageUrl;
    }

    @Override
    public void setDisable(boolean isVisibility) {

    }

    @Override
    public void clearCommentField() {
    }

    /**
     * Passing true does not show the section here; only hiding is done.
     */
    @Override
    public void showComments(boolean showComments) {
        if (!showComments) {
            commentsSection.hide();
        }
    }

    /**
     * The section is created and added on the first call only; later calls just replace its data.
     * The three section setters add their layouts in the order they are first called. Only item,
     * more and like taps are handled.
     */
    @Override
    public void setDiscoveryProducts(@NonNull String title, @Nullable List<HomeFeedSubItem> subItems, boolean showMore) {
        if (discoverySectionLayout == null) {
            discoverySectionLayout = new ProductDiscoverySectionLayout(this, imageProvider, new ProductDiscoverySectionLayout.DiscoveryCallback() {
                @Override
                public void onProfileClicked(@Nullable View view, @NonNull String userId, @Nullable String userName) {

                }

                @Override
                public void onImageClicked(int position) {

                }

                @Override
                public void onNestedShareClicked(int tileIndex, int productIndex) {

                }

                @Override
                public void onNestedImageClicked(int groupIndex, int productIndex) {

                }

                @Override
                public void onPostItemClicked(@Nullable View view,@NonNull String productId, @Nullable String title) {

                }

                @Override
                public void onViewGroupsRequested(@NonNull String postId) {

                }

                @Override
                public void onItemClicked(@Nullable View view, int postIndex) {
                    setTransitionView(view);
                    presenter.openDiscoveryPost(postIndex);
                }

                @Override
                public void onGroupItemClicked(@Nullable View view, @NonNull String postId, @Nullable String title) {

                }

                @Override
                public void onUnfollowDialogShow(String authorName, int index) {

                }

                @Override
                public void onMoreRequested() {
                    presenter.showAllDiscoveryProducts();
                }

                @Override
                public void onLikeClicked(int postIndex) {
                    presenter.likeDiscoveryPost(postIndex);
                }

                @Override
                public void onChildAdded(int position, View postView) {

                }

                @Override
                public void onFollowClicked(int position) {

                }

                @Override
                public void onShareClicked(int index) {

                }

                @Override
                public void onInvitePerson(int groupIndex) {

                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            productDiscoverySectionLinearLayout.addView(discoverySectionLayout, layoutParams);
        }

        discoverySectionLayout.setData(title, subItems, showMore);
    }

    /**
     * Same lazy creation as the discovery section; "more" opens the seller page and items open
     * closet posts by index.
     */
    @Override
    public void setClosetProducts(@NonNull String title, @Nullable List<HomeFeedSubItem> subItems, boolean showMore) {
        if (closetSectionLayout == null) {
            closetSectionLayout = new ProductDiscoverySectionLayout(this, imageProvider, new ProductDiscoverySectionLayout.DiscoveryCallback() {
                @Override
                public void onProfileClicked(@Nullable View view, @NonNull String userId, @Nullable String userName) {

                }

                @Override
                public void onImageClicked(int position) {

                }

                @Override
                public void onNestedShareClicked(int tileIndex, int productIndex) {

                }

                @Override
                public void onNestedImageClicked(int groupIndex, int productIndex) {

                }

                @Override
                public void onPostItemClicked(@Nullable View view,@NonNull String productId, @Nullable String title) {

                }

                @Override
                public void onViewGroupsRequested(@NonNull String postId) {

                }

                @Override
                public void onItemClicked(@Nullable View view, int postIndex) {
                    setTransitionView(view);
                    presenter.openClosetPost(postIndex);
                }

                @Override
                public void onGroupItemClicked(@Nullable View view, @NonNull String postId, @Nullable String title) {

                }

                @Override
                public void onUnfollowDialogShow(String authorName, int index) {

                }

                @Override
                public void onMoreRequested() {
                    presenter.openSellerPage();
                }

                @Override
                public void onLikeClicked(int postIndex) {
                    presenter.likeClosetPost(postIndex);
                }

                @Override
                public void onChildAdded(int position, View postView) {

                }

                @Override
                public void onFollowClicked(int position) {
                }

                @Override
                public void onShareClicked(int index) {

                }

                @Override
                public void onInvitePerson(int groupIndex) {

                }

            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            productDiscoverySectionLinearLayout.addView(closetSectionLayout, layoutParams);
        }

        closetSectionLayout.setData(title, subItems, showMore);
    }

    /**
     * Items open looks by index and profile taps open the profile; the other callbacks are
     * ignored.
     */
    @Override
    public void setLooksProducts(String title, List<HomeFeedSubItem> subItems, boolean showMore) {
        if (looksProducts == null) {
            looksProducts = new ProductDiscoverySectionLayout(this, imageProvider, new ProductDiscoverySectionLayout.DiscoveryCallback() {
                @Override
                public void onProfileClicked(@Nullable View view, @NonNull String userId, @Nullable String userName) {
                    presenter.openProfile(userId, userName);
                }

                @Override
                public void onImageClicked(int position) {

                }

                @Override
                public void onNestedShareClicked(int tileIndex, int productIndex) {

                }

                @Override
                public void onNestedImageClicked(int groupIndex, int productIndex) {

                }

                @Override
                public void onPostItemClicked(@Nullable View view,@NonNull String productId, @Nullable String title) {

                }

                @Override
                public void onViewGroupsRequested(@NonNull String postId) {

                }

                @Override
                public void onItemClicked(@Nullable View view, int lookIndex) {
                    presenter.openLook(lookIndex);
                }

                @Override
                public void onGroupItemClicked(@Nullable View view, @NonNull String postId, @Nullable String title) {

                }

                @Override
                public void onUnfollowDialogShow(String authorName, int index) {

                }

                @Override
                public void onMoreRequested() {
                }

                @Override
                public void onLikeClicked(int postIndex) {
                }

                @Override
                public void onChildAdded(int position, View postView) {

                }

                @Override
                public void onFollowClicked(int position) {

                }

                @Override
                public void onShareClicked(int index) {

                }

                @Override
                public void onInvitePerson(int groupIndex) {

                }

            }, 29);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            productDiscoverySectionLinearLayout.addView(looksProducts, layoutParams);
        }

        looksProducts.setData(title, subItems, showMore);
    }

    /**
     * Updates the action section and toolbar badge, and also an attached variants sheet, so an
     * open sheet shows the change too.
     */
    @Override
    public void showCart(boolean visible, boolean added) {
        cartStatusAdded = added;
        cartStatusShow = visible;
        postActionSection.setCartStatus(added, visible);
        cartToolbarBadge.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (bottomFragment != null && bottomFragment.isAdded()) {
            bottomFragment.setCartStatus(cartStatusAdded, cartStatusShow);
        }
    }

    @Override
    public void showLikeButton(boolean show, boolean isLiked) {
        postActionSection.setLiked(isLiked, show);
    }

    @Override
    public void showShareButton(boolean show) {
        postActionSection.showShare(show);
    }

    /**
     * The stored count goes up by one and the badge follows; for example 2 becomes 3 in both.
     */
    @Override
    public void incrementCartCount() {
        int cartCount = getCartCount() + 1;
        updateCartCount(cartCount);
        cartToolbarBadge.setBadgeText(String.valueOf(cartCount));
    }

    /**
     * Empty text hides the likes line rather than showing a blank row.
     */
    @Override
    public void setLikeFieldText(@NonNull String text) {
        likesDetailsView.setVisibility(StringUtils.isNullOrEmpty(text) ? View.GONE : View.VISIBLE);
        likesDetailsView.setText(text);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product, menu);
        return true;
    }



    /**
     * Returns true for every item, including ones not matched by the switch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.item_edit:
                presenter.onEditProductClicked();
                break;
            case R.id.item_report:
                presenter.reportProduct();
                break;
            case R.id.edit_price:
                presenter.onEditPriceClicked();
                break;
        }
        return true;
    }



    /**
     * The visibility flags come from setMenuOptions, whose invalidateOptionsMenu call makes this
     * run again with the new values.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            MenuItem moreItem = menu.findItem(R.id.item_edit);
            if (moreItem != null) {
                moreItem.setVisible(isEditAvailable);
            }

            MenuItem updatePrice = menu.findItem(R.id.edit_price);
            if (updatePrice != null) {
                updatePrice.setVisible(false); // edit price option is always hidden
            }

            MenuItem reportItem = menu.findItem(R.id.item_report);
            if (reportItem != null) {
                reportItem.setVisible(isReportAvailable);
            }
        }

        return true;
    }



    @Override
    public void setMenuOptions(boolean reportPost, boolean editPost) {
        isEditAvailable = editPost;
        isReportAvailable = reportPost;
        invalidateOptionsMenu();
    }

    /**
     * Whether the button shows is stored in variantData before the early return, so the sheet
     * hides its chat button too. For an offer message the status gets " OFFER" added, and a
     * missing status becomes "PENDING OFFER". The final button text is copied into variantData.
     */
    @Override
    public void showChatLayout(boolean visible, @Nullable Message latestMessage, @Nullable String text) {

        variantData.setShowChatBtn(visible);
        if (!visible) {
            chatButton.setVisibility(View.GONE);
            return;
        }

        if (latestMessage != null && "Offer".equals(latestMessage.getType())) {
            String status = latestMessage.getOffer_status();
            if (StringUtils.isNullOrEmpty(status)) {
                status = "PENDING";
            }
            status += " OFFER";

            chatButton.setText(status);
        } else {
            chatButton.setText(text);
        }
        chatButton.setVisibility(View.VISIBLE);
        variantData.setChatBtnText(chatButton.getText().toString());
    }

    /**
     * The label depends on the count: 3 gives "3 OFFERS", 1 gives "1 OFFER", and 0 or less gives
     * "NO OFFERS".
     */
    @Override
    public void showChatLayoutForSeller(boolean visible, @Nullable Message latestMessage, int pendingCount) {
        variantData.setShowChatBtn(visible);
        if (!visible) {
            chatButton.setVisibility(View.GONE);
            return;
        }

        if (pendingCount > 1) {
            chatButton.setText(pendingCount + " OFFERS");
        } else if (pendingCount == 1) {
            chatButton.setText(pendingCount + " OFFER");
        } else {
            chatButton.setText("NO OFFERS");
        }

        chatButton.setVisibility(View.VISIBLE);
        variantData.setChatBtnText(chatButton.getText().toString());
    }

    @Override
    public void setChatViewLayout(int bgColor, int textColor) {
        chatButton.setTextColor(textColor);
        chatButton.setBackgroundColor(bgColor);
        variantData.setChatTextColor(textColor);
        variantData.setChatBGColor(bgColor);
    }

    /**
     * The status text "unavailable", in any case, disables the button even when enabled is true,
     * but the background choice and the variantData fields still follow the enabled argument.
     * bgColor is stored only in variantData.
     */
    @Override
    public void setStatus(@NonNull String status, @NonNull String statusText, boolean enabled, int bgColor, int textColor) {
        buyNowButton.setText(statusText);
        buyNowButton.setTextColor(textColor);
        buyNowButton.setEnabled(enabled);
        if (statusText.toLowerCase().equals("unavailable")) {
            buyNowButton.setEnabled(false);
        }
        if (enabled) {
            buyNowButton.setBackgroundResource(R.drawable.ripple_theme_button);
        } else {
            buyNowButton.setBackgroundResource(R.drawable.ripple_black_bottom_product);
            buyNowButton.setBackgroundColor(getResources().getColor(R.color.black_bottom));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                buyNowButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.black_bottom));
            }
        }
        bottomButtonLayout.setVisibility(View.VISIBLE);
        variantData.setBuyNowIsEnable(enabled);
        variantData.setBuyNowText(statusText);
        variantData.setBuyNowTextColor(textColor);
        variantData.setBuyNowBGColor(bgColor);
    }

    @Override
    public void setMentionData(List<MentionsItem> mentionList) {

    }

    @Override
    public void logBuyNowGoogleEvent(ProductItem product, boolean isCart) {

    }

    /**
     * Used when the page cannot be set up; finishes through the transition path.
     */
    @Override
    public void onFatalError() {
        ToastUtils.showShortToast(R.string.something_went_wrong);
        supportFinishAfterTransition();
    }

    /**
     * Hides the whole scroll view and offers retry; showContent brings it back.
     */
    @Override
    public void showError(@StringRes int stringRes) {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(stringRes);
        scrollView.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }

    private ProgressDialog progressDialog;

    /**
     * Any earlier dialog is dismissed first, so at most one shows. It is indeterminate and not
     * cancelable.
     */
    @Override
    public void showProgressDialog(@StringRes int stringRes) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(this, "", getString(stringRes), true, false);
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Both loading states also hide the error and retry views.
     */
    @Override
    public void showContentLoading(boolean loading) {
        contentLoadingFrame.setVisibility(loading ? View.VISIBLE : View.GONE);
        contentProgressbar.setVisibility(loading ? View.VISIBLE : View.GONE);
        errorView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void showPageLoading(boolean loading) {
        pageLoadingProgressbar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }



    /**
     * Every case returns, except REQUEST_LOGIN_ACTIVITY, which breaks to the login-key handling
     * below; unknown codes such as the buy-now result do nothing. A successful checkout returns to
     * the home screen with CLEAR_TOP. The number-verification result always finishes with
     * RESULT_OK, whatever its result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.requestCode = requestCode;
        switch (requestCode) {
            case REQUEST_CODE_CART: {
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(this, HomeMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
            return;
            case REQUEST_CODE_GALLERY: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int newPosition = data.getIntExtra("current_position", -1);
                    // -1 is the default when the extra is missing, and then the carousel page is
                    // left as it was.
                    if (newPosition != -1) {
                        presenter.onReturnFromGallery(newPosition);
                    }
                }
            }
            return;
            case REQUEST_CODE_PROFILE: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isFollowed = data.getBooleanExtra("is_following", false);
                    String userId = data.getStringExtra("user_id");

                    // The follow state is applied only when a user id came back.
                    if (!StringUtils.isNullOrEmpty(userId)) {
                        presenter.onReturnFromProfile(userId, isFollowed);
                    }
                }
            }
            return;
            case REQUEST_CODE_COMMENTS: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<CommentItem> list = data.getParcelableArrayListExtra("comments_list");
                    presenter.onReturnFromComments(list);
                }
            }
            return;
            case REQUEST_CODE_PRODUCT: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String productId = data.getStringExtra("post_id");
                    String userId = data.getStringExtra("author_id");
                    boolean isPostLiked = data.getBooleanExtra("is_post_liked", false);
                    boolean isUserFollowed = data.getBooleanExtra("is_author_followed", false);
                    if (!StringUtils.isNullOrEmpty(productId)) {
                        presenter.onReturnFromProduct(productId, isPostLiked, userId, isUserFollowed);
                    }
                }
            }
            return;
            case REQUEST_CODE_EDIT: {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.reloadData();
                }
            }
            return;
            case REQUEST_CODE_VERIFY_NUMBER: {
                setResultAndFinish(RESULT_OK);
            }
            return;
            case REQUEST_CODE_LOGIN_ADD_TO_CART: {
                if (resultCode == RESULT_OK) {
                    presenter.reloadUserId();
                    // Repeats the cart tap's variant check, since the login was started before the
                    // sheet could open.
                    if((sizeList != null && sizeList.size()>1) || ((colorList != null && colorList.size()>1) && !presenter.isAlreadyInCart()) ) {
                        openBottomSheet(colorList, selectedColorId, selectedSizeId, selectedSizeName, sizeList, selectedColorName, -1, "cart");
                    } else {
                        presenter.onCartClicked();
                    }
                }
            }
            return;

            case REQUEST_CODE_LOGIN_BUY_NOW: {
                if (resultCode == RESULT_OK) {
                    presenter.reloadUserId();
                    onBuyNowClicked();
                }
            }
            return;
            case REQUEST_CODE_LOGIN_CHAT:{
                if (resultCode == RESULT_OK) {
                    presenter.reloadUserId();
                    onChatButtonClicked();
                }
            }
            return;
            case REQUEST_LOGIN_ACTIVITY:
                break;
            default:
                return;
        }

        // only reached for request code 1001: the act that asked for the login runs
        if (resultCode == RESULT_OK) {
            presenter.reloadUserId();
            if (loginKey == 8) {
                presenter.onLikeClicked();
            } else if (loginKey == 9) {
                presenter.onFollowClicked();
            } else if (loginKey == 15) {
                presenter.onCartRequested();
            } else {
                presenter.reloadData();
            }
        }
    }

    private void navigateToGallery(@Nullable View view, List<GalleryItem> item, int index) {
        Intent intent = GalleryActivity.getIntent(this, item, index);
        Bundle options = GalleryActivity.getActivityOptions(this, view, getString(R.string.transition_product_full_image));

        // shared element transition only when enough memory is free
        if (MemoryUtils.getFreeLimitMemory() > 83886080L) {
            ActivityCompat.startActivityForResult(this, intent, REQUEST_CODE_GALLERY, options);
        } else {
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        }
    }

    /**
     * Category, brand and condition searches all use source "product" and go through
     * navigateToSearchResults.
     */
    private void navigateToCategory(@NonNull CategoryItem item) {
        Bundle bundle = SearchResultTabActivity.getExtrasForCategory(item.getId(), item.getDisplayName(), "product", false);
        navigateToSearchResults(bundle);
    }

    private void navigateToColor(@NonNull ColorItem item) {
        Bundle bundle = SearchResultTabActivity.getExtrasForColor(item.getId(), item.getName(), "product", false);
        navigateToSearchResults(bundle);
    }

    private void navigateToSize(@NonNull SizeItem item) {
        // The size search title includes the name, for example "Products of size 'M'".
        Bundle bundle = SearchResultTabActivity.getExtrasForSize(item.getId(), "Products of size '" + item.getName() + "'", "product", false);
        navigateToSearchResults(bundle);
    }

    private void navigateToBrand(BrandItem item) {

        Bundle bundle =SearchResultTabActivity.getExtrasForBrand(item.getId(), item.getName(), "product", false);
        navigateToSearchResults(bundle);
    }

    private void navigateToConditions(ConditionItem conditionItemList) {
        Bundle bundle =SearchResultTabActivity.getExtrasForCondition(conditionItemList.getId(), conditionItemList.getDisplay(), "product", false);
        navigateToSearchResults(bundle);

    }

    private void navigateToHashTag(HashTagItem item) {
        Bundle bundle = SearchResultTabActivity.getExtrasForHashTag(item.getId(), item.getName(), "product", false);
        navigateToSearchResults(bundle);
    }

    /**
     * Clears the saved collection-search flag before every search opened from this page.
     */
    private void navigateToSearchResults(@NonNull Bundle extras) {
        preferenceHandler.saveCollectionSearch(false);
        Intent intent = new Intent(this, SearchResultTabActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Uses the view saved by setTransitionView as the shared element when memory allows.
     */
    @Override
    public void navigateToProfile(@NonNull String userId, @Nullable String userName) {
        Intent intent = ProfileActivity.getIntentForUserId(this, userId, null, "product", userName);
        Bundle options = ProfileActivity.getActivityOptions(this, getTransitionView(), getString(R.string.transition_profile_picture));

        // shared element transition only when enough memory is free
        if (MemoryUtils.getFreeLimitMemory() > 83886080L) {
            ActivityCompat.startActivityForResult(this, intent, REQUEST_CODE_PROFILE, options);
        } else {
            startActivityForResult(intent, REQUEST_CODE_PROFILE);
        }

    }

    /**
     * Opens a new instance of this activity, not for result, so no REQUEST_CODE_PRODUCT result
     * comes back from it.
     */
    @Override
    public void navigateToProduct(@NonNull String postId, @Nullable String userImageUrl, @NonNull String source) {
        Intent intent = getIntent(this, postId, userImageUrl, source);
        startActivity(intent);
    }

    @Override
    public void navigateToProduct(@NonNull PostItem2 product, @Nullable String userImageUrl, @NonNull String source) {
        Intent intent = getIntent(this, product, userImageUrl, source);
        startActivity(intent);
    }

    @Override
    public void navigateToLook(String lookId, String previewImageUrl, String source) {
        Intent intent = LooksActivity.getIntent(this, lookId, source);
        startActivity(intent);
    }

    @Override
    public void navigateToEditPost(@NonNull String postId) {
        startActivityForResult(SellActivity2.getIntentForEdit(this, postId, "product"), REQUEST_CODE_EDIT);
    }

    /**
     * The presenter passes the leaf category id and the post id. The price is changed on the edit
     * screen of the post, which reloads this page on return (request code 5).
     */
    @Override
    public void showUpdatePriceView(@NonNull String leafCategoryId, @NonNull String postId) {
        navigateToEditPost(postId);
    }

    @Override
    public void navigateToVerifyNumber(String userId) {
        startActivityForResult(MobileVerificationNewActivity.getIntent(this, userId, false, "product"), REQUEST_CODE_VERIFY_NUMBER);
    }

    /**
     * Passes both the author's image and the current user's image saved by setComments. An edited
     * comment list comes back through REQUEST_CODE_COMMENTS.
     */
    @Override
    public void navigateToComments(@NonNull String postId, boolean isLiked, boolean showAddComment
            , @NonNull String authorId, @NonNull String source, @NonNull String userName, @NonNull String userImageUrl) {

        Intent intent = CommentsActivity.getIntent(this, postId, showAddComment, authorId, "post", Boolean.valueOf(isLiked)
                , "product", source, userName, userImageUrl, this.userImageUrl);

        startActivityForResult(intent, REQUEST_CODE_COMMENTS);
    }

    @Override
    public void navigateToTrackOrders() {
        startActivity(OrdersActivity.getIntent(this, "product"));
    }

    @Override
    public void navigateToReturnPolicy() {
        // Opens the return-policy page in the in-app web view.
        startActivity(WebViewActivity.getIntent(this, "http://shopline.example/faq/m5.html", "product"));
    }

    @Override
    public void navigateToCart() {
        navigateTOCart();
    }

    private void navigateTOCart() {
        Intent intent = CheckoutActivity2.getIntent(this, "product");
        startActivityForResult(intent, REQUEST_CODE_CART);
    }

    @Override
    public void navigateToBuyNow(@NonNull String postId, @Nullable String previewImageUrl) {
        Intent intent = BuyNowActivity.getIntentForProduct(this, postId, "product", previewImageUrl);
        startActivityForResult(intent, REQUEST_CODE_BUY_NOW);
    }

    @Override
    public void navigateToProductChat(@NonNull String productId, @NonNull String sellerId, @Nullable String sendMessage) {
        Intent intent = ProductListContainerActivity.getActivityIntent(this, sellerId, productId, "product", sendMessage);
        startActivity(intent);
    }

    @Override
    public void navigateToChat(@NonNull String userId, @NonNull String userName, @Nullable String preMessage, String userImageUrl) {
        Intent intent = ChatActivity.getActivityIntent(this, userName, userId, "product", preMessage, userImageUrl);
        startActivity(intent);
    }

    @Override
    public void navigateToReportProduct(@NonNull String postId) {
        Intent intent = ReportActivity.reportPost(this, postId, "product");
        startActivity(intent);
    }

    @Override
    public void navigateToReportComment(@NonNull String commentId) {
        Intent intent = ReportActivity.reportComment(this, commentId, "product");
        startActivity(intent);
    }

    /**
     * The search extras are built from the brand, category, color and condition slugs, the price
     * bounds, the order, source and tag.
     */
    @Override
    public void navigateToSearch(String query, @Nullable String brandSlug, @Nullable String categorySlug, @Nullable String colorSlug, @Nullable String sizeSlug, @Nullable String nwtSlug, @Nullable String minPrice, @Nullable String maxPrice, @Nullable String order, @NonNull String source, @NonNull String tag) {
        Intent intent = new Intent(this, SearchResultTabActivity.class);
        Bundle extras = SearchResultTabActivity.getExtras(null, brandSlug, categorySlug, colorSlug, null, nwtSlug, null, minPrice, maxPrice, order, source, tag, false);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * On Android M and above without storage permission, the share is deferred: the fields hold
     * the data and onRequestPermissionsResult runs the generator after a grant. Below M the
     * permission is granted at install time, so generation starts at once.
     */
    @Override
    public void shareWithFacebook(@NonNull String facebookLink, @NonNull String titleFacebook, @NonNull String descriptionFacebook, @NonNull String imageUrl, final ArrayList<ShareDataModel> instaToshare, final Boolean price) {

        mShareDataModel = instaToshare;
        mPackageName = "Facebook";
        bitmapGenerator = new BitmapGenerator();
        priceChecked = price;
        shareHelperForFacebook(facebookLink, titleFacebook, descriptionFacebook, imageUrl);
        bitmapGenerator.setActOnBitmap(actOnBitmapFb);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                bitmapGenerator.bitmapGenerate(mShareDataModel, getApplicationContext(), mPackageName);
            } else {
                shareWithFacebook = true;
                requestPermission();
            }
        } else{
            bitmapGenerator.bitmapGenerate(mShareDataModel, getApplicationContext(), mPackageName);
        }
    }

    /**
     * Types 3 and 2 pick a fixed target package; any other type passes null to createShareIntent.
     * NEW_TASK is added to the share intent, and the item's text is sent as EXTRA_TEXT.
     */
    @Override
    public void shareImage(int type, @NonNull File file, ShareItem item) {
        String packageName = null;
        if (type == 3) {
            packageName = "com.instagram.android";
        } else if (type == 2) {
            packageName = "com.whatsapp";
        }

        Intent intent = getShareIntentProvider().createShareIntent(file, packageName);
        intent.setType("*/*");

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, item.getContent());
        startActivity(Intent.createChooser(intent, "Share Image To"));
    }

    /**
     * The package is reset to null first, so types other than 2 or 3 share without a target. The
     * callback is built before generation starts, because bitmapGenerate calls it with the
     * rendered bitmaps.
     */
    @Override
    public void shareImage(int type, final ArrayList<ShareDataModel> instaToshare, final Boolean price, final Boolean instaGram, final String stringData) {
        mPackageName = null;
        if (type == 3) {
            mPackageName = "com.instagram.android";
        } else if (type == 2) {
            mPackageName = "com.whatsapp";
        }
        bitmapGenerator = new BitmapGenerator();
        mShareDataModel = instaToshare;

        shareHelper(instaGram, stringData);
        bitmapGenerator.setActOnBitmap(actOnBitmap);
        Log.d("starting Library", "started");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission() ) {
                bitmapGenerator.bitmapGenerate(mShareDataModel, getApplicationContext(), mPackageName, price);
            } else {
                priceChecked = price;
                requestPermission();
            }
        } else {
            bitmapGenerator.bitmapGenerate(mShareDataModel, getApplicationContext(), mPackageName, price);
        }
    }

    /**
     * The result intent carries no extras, only the code.
     */
    @Override
    public void setResultAndFinish(int resultCode) {
        Intent intent = new Intent();
        setResult(resultCode, intent);

        supportFinishAfterTransition();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. A missing custom view finishes with
     * RESULT_OK at once. Verified users can add another product (RESULT_CODE_ADD_ANOTHER); others
     * go to number verification, whose result finishes this page with RESULT_OK.
     */
    @Override
    public void showAddProductSuccessDialog(boolean isVerified, @NonNull final String userId) {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .customView(R.layout.view_product_dialog_add_success, true)
                .build();

        View customView = dialog.getCustomView();
        if (customView == null) {
            setResultAndFinish(RESULT_OK);
            return;
        }

        ImageView closeButton = (ImageView) customView.findViewById(R.id.iv_close);
        TextView messageView = (TextView) customView.findViewById(R.id.tv_message2);
        TextView actionView = (TextView) customView.findViewById(R.id.tv_action);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResultAndFinish(RESULT_OK);
            }
        });

        if (isVerified) {
            messageView.setText(R.string.sell_create_post_hint_verified);
            actionView.setText(getString(R.string.add_another_product));
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    ProductActivity2.this.setResult(RESULT_CODE_ADD_ANOTHER, new Intent());
                    ProductActivity2.this.supportFinishAfterTransition();
                }
            });
        } else {
            messageView.setText(R.string.sell_create_post_hint_unverified);
            actionView.setText(getString(R.string.verify_number));
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    navigateToVerifyNumber(userId);
                }
            });
        }

        dialog.show();
    }


    private Action indexAction;

    /**
     * The indexed URL is the base product URI with the post id added as a path segment. The same
     * action is ended in onStop through endProductAppIndex.
     */
    @Override
    public void addProductToAppIndex(@NonNull String postId, @NonNull String title) {
        Uri baseUri = Constants.BASE_APP_INDEX_PRODUCT_URI;

        Uri finalUri = baseUri.buildUpon().appendPath(postId).build();
        indexAction = Actions.newView(title, finalUri.toString());

        Indexable productActionPage = new Indexable.Builder()
                .setName(title)
                .setUrl(finalUri.toString())
                .build();

        addAppIndexAction(indexAction);
        FirebaseAppIndex.getInstance().update(productActionPage);
    }

    @Override
    public void endProductAppIndex() {
        if (indexAction != null) {
            endAppIndexAction(indexAction);
        }
    }

    /**
     * The presenter is asked to delete only after the positive button is pressed.
     */
    private void confirmCommentDeleteAction(@NonNull final String commentId) {
        new MaterialDialog.Builder(this)
                .content(R.string.delete_comment_confirmation_content)
                .positiveText(R.string.delete_comment_positive_text)
                .negativeText(R.string.delete_comment_negative_text)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.onDeleteCommentRequested(commentId);
                    }
                })
                .show();
    }

    /**
     * Created on first use with the application context, then reused for every share.
     */
    private ShareIntentProvider getShareIntentProvider() {
        if (shareIntentProvider == null) {
            shareIntentProvider = new ShareIntentProviderImpl(this.getApplicationContext());
        }

        return shareIntentProvider;
    }


    /**
     * first() keeps only the earliest value. doOnNext starts the postponed transition on the
     * emitting thread; 100 ms later, on the main thread, presenter.loadData runs. For example, a
     * preview loaded at 200 ms starts the transition then and loads data at about 300 ms, and the
     * 500 ms fallback has no effect. With no preview by 500 ms, the transition starts then and
     * data loads at about 600 ms.
     */
    private void setupForTransition() {
        transitionPublisher = PublishSubject.create();
        Subscription transitionSubscription = transitionPublisher.first()
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        supportStartPostponedEnterTransition();
                    }
                })
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        presenter.loadData();
                    }
                });
        _subscriptions.add(transitionSubscription);

        // fallback: start the transition after 500 ms even if the preview image has not loaded
        Subscription subscription = Observable.just(true)
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (transitionPublisher != null) {
                            transitionPublisher.onNext(false);
                        }
                    }
                });
        _subscriptions.add(subscription);
    }

    @Override
    public void onFollowRequested() {
        presenter.onFollowClicked();
    }

    /**
     * Fades the toolbar in over the second half of the image area and moves the carousel up at
     * half the scroll speed.
     */
    private static class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

        private final Toolbar toolbar;
        private final int actionContentHeight;
        private final int toolbarColor;
        private final int height;
        /**
         * Remember the last extreme that was applied, so repeated scroll events at fully opaque or
         * fully clear do not reset the colors each time.
         */
        private boolean isOpaque = false;
        private boolean isTransparent = false;
        private ViewGroup carouselLayout;

        public ScrollChangeListener(Toolbar toolbar, int screenHeight, int actionContentHeight, int obscureColor) {
            this.toolbar = toolbar;
            this.height = screenHeight;
            this.actionContentHeight = actionContentHeight;
            this.toolbarColor = obscureColor;

            // Starts fully transparent over the image.
            changeColor(0);
        }

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            float alpha;

            // Alpha is 0 up to half the height, then rises linearly. With height 1080: scrollY 540
            // gives 0, scrollY 810 gives 2 × 270 / 1080 = 0.5, and scrollY 1080 gives 1.0, which
            // falls in the middle branch. Only scrolls past 1080 take the opaque branch.
            if (scrollY > height / 2) {
                int currentHeight = scrollY - height / 2;
                if (currentHeight > 0) {
                    alpha = (float) (2 * currentHeight) / height;
                } else {
                    alpha = 0;
                }
            } else {
                alpha = 0;
            }

            changeColor(alpha);
            if (carouselLayout != null) {
                // Integer division truncates toward zero, so scrollY 401 gives a translation of
                // -200.
                carouselLayout.setTranslationY(-scrollY / 2);
            }
        }

        private void changeColor(float alpha) {
            if (alpha > 1) {
                if (isOpaque)
                    return;

                toolbar.setBackgroundColor(BGColorPalette.getColorWithAlpha(1, toolbarColor));
                toolbar.setTitleTextColor(BGColorPalette.getColorWithAlpha(1, -1));
                isOpaque = true;
                isTransparent = false;
            } else if (alpha <= 0) {
                if (isTransparent)
                    return;

                toolbar.setBackgroundColor(BGColorPalette.getColorWithAlpha(0, toolbarColor));
                toolbar.setTitleTextColor(BGColorPalette.getColorWithAlpha(0, -1));
                isTransparent = true;
                isOpaque = false;
            } else {
                isOpaque = false;
                isTransparent = false;
                toolbar.setBackgroundColor(BGColorPalette.getColorWithAlpha(alpha, toolbarColor));
                toolbar.setTitleTextColor(BGColorPalette.getColorWithAlpha(alpha, -1));
            }
        }

        public void setCarouselLayout(ViewGroup carouselLayout) {
            this.carouselLayout = carouselLayout;
        }
    }

    public Context getContext(){
        return this;
    }


    /**
     * From Lollipop on, this returns a ripple in the pressed color over the given drawable, masked
     * to a rounded rectangle in the normal color. Earlier versions get a plain pressed or normal
     * state list.
     */
    public static Drawable getAdaptiveRippleDrawable(int normalColor, int pressedColor, @Nullable Drawable drawableForReveal) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            return new RippleDrawable(ColorStateList.valueOf(pressedColor), drawableForReveal, getRippleMask(normalColor));
        } else {
            return getStateListDrawable(normalColor,pressedColor);
        }
    }

    private static Drawable getRippleMask(int color) {
        // Eight radii are the x and y radius of each of the four corners, so every corner is
        // rounded by 3 px.
        float[] radii = new float[8];
        Arrays.fill(radii, 3);
        RoundRectShape r = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(r);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * A StateListDrawable uses the first state set that matches, so the empty set must come last
     * as the default; pressed, focused and activated all show the pressed color.
     */
    public static StateListDrawable getStateListDrawable(int normalColor, int pressedColor)
    {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(pressedColor));
        states.addState(new int[]{android.R.attr.state_focused},
                new ColorDrawable(pressedColor));
        states.addState(new int[]{android.R.attr.state_activated},
                new ColorDrawable(pressedColor));
        states.addState(new int[]{},
                new ColorDrawable(normalColor));
        return states;
    }

    /**
     * Any open tooltip is dismissed first. The new one points at the condition view, closes itself
     * after 2000 ms and clears the field on dismiss, so onBackPressed stops treating it as open.
     */
    private void drawTooltip(@NonNull String description) {
        if(tooltip != null) {
            tooltip.dismiss();
        }
        View view = getLayoutInflater().inflate(R.layout.default_tooltip_layout, null);
        TextView textView = (TextView) view;

        textView.setText(description);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        tooltip = new Tooltip.Builder(this)
                .anchor(nwtView, 1)
                .content(view)
                .into(root)
                .withTip(new Tooltip.Tip(tooltipPadding, tooltipPadding, ContextCompat.getColor(this, R.color.tooltip_background_color)))
                .withPadding(tooltipPadding)
                .autoCancel(2000)
                .debug(true)
                .cancelable(true)
                .withListener(new Tooltip.Listener() {
                    @Override
                    public void onDismissed() {
                        tooltip = null;
                    }
                })
                .show();
    }

    /**
     * Opens the groups sheet with no group list; the sheet gets only the post id.
     */
    @OnClick(R.id.share_to_groups)
    public void openShareToGroupsBottomSheet() {
        openProductShareToGroup(null);
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(ProductActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){

            return true;

        } else {

            return false;
        }
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(ProductActivity2.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    /**
     * On a grant, the generator runs with the stored data, package name and priceChecked, for both
     * share paths. An empty grantResults array, from an interrupted request, is treated like a
     * denial, and a denial is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (locationAccepted){
                        Log.e("value", "Permission Granted, Now you can use local drive .");
                        bitmapGenerator.bitmapGenerate(mShareDataModel, getApplicationContext(), mPackageName, priceChecked);

                    }else {
                        Log.e("value", "Permission Denied, You cannot use local drive .");

                    }
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }

    /**
     * Builds two lines: the message followed by the pincode in bold, then the date text followed
     * by the delivery estimate in bold. setText with SPANNABLE copies the text into the view's own
     * spannable, so the builder can be cleared and reused for the second line.
     */
    @Override
    public void showPinCodeSuccessLayout(PincodeDeliverySuccess pincodeObject) {
        SpannableStringBuilder finalText = new SpannableStringBuilder();
        SpannableString spanPinCode;

        spanPinCode = new SpannableString(pincodeObject.getServiceablePincode());
        StyleSpan boldSpan;
        boldSpan = new StyleSpan(Typeface.BOLD);
        spanPinCode.setSpan(boldSpan, 0, pincodeObject.getServiceablePincode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalText.append(pincodeObject.getServiceableMessage());
        finalText.append(" ");
        finalText.append(spanPinCode);

        successPincodeText.setText(finalText, TextView.BufferType.SPANNABLE);
        finalText.clear();

        spanPinCode = new SpannableString(pincodeObject.getEstimatedDeliveryData());
        spanPinCode.setSpan(boldSpan, 0, pincodeObject.getEstimatedDeliveryData().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalText.append(pincodeObject.getEstimatedDateText());
        finalText.append(" ");
        finalText.append(spanPinCode);

        deliveryTimeText.setText(finalText, TextView.BufferType.SPANNABLE);

        pincodeEditLayout.setVisibility(View.GONE);
        pincodeErrorMessage.setVisibility(View.GONE);
        deliveryMessageLayout.setVisibility(View.VISIBLE);
        polictText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the message inline under the pincode field, not as a toast, and reopens the edit
     * layout.
     */
    @Override
    public void showErrorToast(String message) {
        pincodeErrorMessage.setText(message);
        pincodeEditLayout.setVisibility(View.VISIBLE);
        deliveryMessageLayout.setVisibility(View.GONE);
        pincodeErrorMessage.setVisibility(View.VISIBLE);

    }


    @Override
    public void showDeliveryLayout() {
        deliveryLayout.setVisibility(View.VISIBLE);
        deliveryDetailLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Feedback that is empty or "0%" shows nothing. Each other call adds a new SalesSection view
     * to the layout and shows the read-more link.
     */
    @Override
    public void showSalesSection(AboutPageSalesSectionItem item) {

        String feedBack = item.getSubSectionFeedback().getFeedBackValue();
        if(StringUtils.isNullOrEmpty(feedBack) || feedBack.equalsIgnoreCase("0%")) {
            return;
        }
        SalesSection salesSection = new SalesSection(this, item, null);
        salesSection.hideAboutItemsAndLine();
        salesSection.setSalesTitle("Seller Feedback");
        salesSection.setTitleColor(getResources().getColor(R.color.black_87_percent));
        salesLayout.addView(salesSection);
        readMoreReviews.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.read_more_reviews)
    public void onReviews() {
        navigateToAboutPage("read_more");
    }

    /**
     * With more than one size or color the sheet opens in "chat_with_seller" mode; otherwise the
     * presenter gets the current post id and that tag.
     */
    @OnClick(R.id.chat_with_seller)
    public void chatWithSeller() {
        if((sizeList != null && sizeList.size()>1) || (colorList != null && colorList.size()>1)) {
            openBottomSheet(colorList, selectedColorId, selectedSizeId, selectedSizeName, sizeList, selectedColorName, -1, "chat_with_seller");
        } else {
            presenter.onChatClicked(presenter.getProduct().getPostId(), "chat_with_seller");
        }
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    @Override
    public void setVisibilityOfChatWithSeller(int visible) {
        chatWithSeller.setVisibility(visible);
    }


    @OnClick(R.id.fragment_container)
    public void onFragmentContainerClicked(){

    }
}
