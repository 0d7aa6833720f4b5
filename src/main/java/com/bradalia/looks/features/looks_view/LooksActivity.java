/*
 * Shows a single look and relays everything the user does on it to a LooksPresenter. onCreate
 * reads the look id from a deep link URI or from the extras, then builds the Dagger component that
 * fills the presenter field. It attaches the presenter and asks it to load the look. The presenter
 * answers through the LooksView methods, such as setLooks, setComments, setFollowing, the progress
 * methods and the share methods, which fill the screen. Likes, follows, comments, shares, product
 * taps and hashtag taps either go to the presenter or open other activities. The presenter is
 * attached in onCreate and detached in onDestroy.
 */
package com.bradalia.looks.features.looks_view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.looks.features.looks_view.dagger.DaggerLooksViewComponent;
import com.bradalia.looks.features.looks_view.dagger.LooksViewModule;
import com.bradalia.looks.features.looks_view.presenters.LooksPresenter;
import com.bradalia.looks.models.LookAuthor;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.looks.models.api.dagger.LooksApiModule;
import com.bradalia.misc.report.ReportActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.features.product_page.widgets.AddCommentView;
import com.bradalia.product.features.product_page.widgets.CommentView;
import com.bradalia.product.features.product_page.widgets.CommentsSection;
import com.bradalia.product.features.product_page.widgets.PostAuthorView;
import com.bradalia.product.features.product_page.widgets.ProductDiscoverySectionLayout;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.ShareItem;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.oldclass.TextSpan;
import com.bradalia.utils.share.ShareIntentProvider;
import com.bradalia.utils.share.ShareIntentProviderImpl;
import com.bradalia.views.widgets.ShareButton;
import com.bradalia.views.widgets.like_component.LikeButton;
import com.bradalia.views.widgets.like_component.LikeLayout;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class LooksActivity extends BaseActivity implements LooksView {

    /**
     * onActivityResult reloads the look only when a result with this request code returns
     * RESULT_OK with data.
     */
    public static final int EDIT_LOOK_REQUEST = 1271;
    /**
     * The extra key is written by getIntent and injectDeeplinkData and read in onCreate.
     * onActivityResult reads the same literal "look_id" from the result data.
     */
    private static final String KEY_LOOK_ID = "look_id";
    /**
     * Null until setupComponent runs in onCreate, so no presenter call may happen before that
     * point.
     */
    @Inject
    LooksPresenter presenter;

    @BindView(R.id.looks_image)
    ImageView looksImage;

    @BindView(R.id.profile_layout)
    LinearLayout profileLayout;

    @BindView(R.id.looks_title_view)
    TextView looksTitleView;

    @BindView(R.id.hash_tags)
    TextView hashTagsText;

    @BindView(R.id.looks_info_layout)
    LinearLayout looksInfoLayout;

    @BindView(R.id.looks_engagement_layout)
    LinearLayout looksEngagementLayout;

    @BindView(R.id.share_layout)
    LinearLayout shareLayout;

    @BindView(R.id.like_layout_parent)
    LinearLayout likesLayoutParent;

    @BindView(R.id.like_layout)
    LikeLayout likeLayout;

    @BindView(R.id.likes_details_view)
    TextView likesDetailsView;

    @BindView(R.id.comments_layout)
    LinearLayout commentsLayout;

    @BindView(R.id.share_button)
    ShareButton shareButton;

    @BindView(R.id.products_in_look_title)
    TextView productsInLookTitle;

    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;

    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    private ProgressDialog progressDialog;
    private ImageProvider imageProvider;
    private RequestManager glideRequestManager;
    private ShareIntentProvider shareIntentProvider;

    /**
     * Replaced by a new PostAuthorView each time setAuthor runs. setFollowing needs setAuthor to
     * have run at least once.
     */
    private PostAuthorView lookAuthorView;

    private CommentsSection commentsSection;
    /**
     * Created on the first non-empty product list and reused by later setLooks calls, so it is
     * inserted into the layout only once.
     */
    private ProductDiscoverySectionLayout productDiscoverySectionLayout;

    /**
     * Set once from the launching intent. onActivityResult reloads with its own local id and
     * leaves this field unchanged.
     */
    String lookId;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_looks);

        // Must run before any @BindView field is used, for example likeLayout further down.
        ButterKnife.bind(this);

        imageProvider = new GlideImageProvider(this);
        glideRequestManager = Glide.with(this);
        progressDialog = new ProgressDialog(this);

        Intent intent = getIntent();

        if (intent != null) {
            // Runs before the extras are read, so a look id taken from a deep link overwrites any
            // KEY_LOOK_ID extra already on the intent.
            injectDeeplinkData(intent);
        }
        lookId = intent.getStringExtra(KEY_LOOK_ID);
        source = intent.getStringExtra("source");

        // Injection has to finish before attachView and getLook below, because it is what assigns
        // presenter.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        presenter.attachView(source);
        presenter.getLook(lookId);

        // The like button is tied to this look's id with entity type "look". Each toggle passes
        // the new state to the presenter.
        LikeButton likeButton = likeLayout.getLikeButton();
        likeButton.setEntityId(lookId);
        likeButton.setEntityType("look");
        likeButton.setStateChangeListener(new LikeButton.StateChangeListener() {
            @Override
            public void toggleState(boolean newLikeState) {
                presenter.toggleLikes(newLikeState);
            }
        });

        // Creates commentsSection, which setComments later fills.
        setupComments();

        // The chosen target is one of the ShareButton constants. It goes to the presenter together
        // with the Glide manager and the lazily built share provider.
        shareButton.setShareCallback(new ShareButton.ShareCallback() {
            @Override
            public void onShare(int target) {
                presenter.shareImage(target, glideRequestManager, getShareIntentProvider());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy so the presenter stops calling back into a finishing
        // activity.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Built on first use with the application context and reused afterwards.
     */
    private ShareIntentProvider getShareIntentProvider() {
        if (shareIntentProvider == null) {
            shareIntentProvider = new ShareIntentProviderImpl(getApplicationContext());
        }

        return shareIntentProvider;
    }

    /**
     * Combines the app-wide component with modules for this view, the looks API and the product
     * API, and then injects this activity's presenter field.
     */
    public void setupComponent(BradaliaComponent component) {
        DaggerLooksViewComponent.builder()
                .bradaliaComponent(component)
                .looksViewModule(new LooksViewModule(this))
                .looksApiModule(new LooksApiModule())
                .productApiModule(new ProductApiModule())
                .build()
                .inject(this);
    }

    /**
     * Both extras set here are read back in onCreate, which uses the literal "source" as the key
     * for the second.
     */
    public static Intent getIntent(Context ctx, String lookId, String source) {
        Intent intent = new Intent(ctx, LooksActivity.class);
        intent.putExtra(KEY_LOOK_ID, lookId);
        intent.putExtra("source", source);

        return intent;
    }

    /**
     * Handles only URIs whose host equals the deeplink_open_look string. In that case the
     * non-empty path goes through the two StringUtils path helpers and is stored as the look id.
     * Any other URI leaves the extras untouched.
     */
    private void injectDeeplinkData(@Nullable Intent intent) {
        if (intent == null) return;

        Uri data = intent.getData();
        if (data == null) return;

        String action = data.getHost();
        if (!StringUtils.isNullOrEmpty(action) && getString(R.string.deeplink_open_look).equals(action)) {
            String path = data.getPath();
            if (!StringUtils.isNullOrEmpty(path)) {
                path = StringUtils.removeQueryParametersFromPath(StringUtils.removeSlashFromStart(path));
                intent.putExtra(KEY_LOOK_ID, path);
            }
        }
    }

    /**
     * The first argument has "#" encoded as "%23", while the raw text is passed as the display
     * value. For example, "#summer" is passed as "%23summer" and "#summer", with the section
     * "looks".
     */
    private void navigateToHashTags(String text) {
        Bundle extras = SearchResultTabActivity.getExtrasForHashTag(text.replace("#", "%23"), text, "looks", false);

        Intent intent = new Intent(LooksActivity.this, SearchResultTabActivity.class);
        intent.putExtras(extras);

        startActivity(intent);
    }

    /**
     * Called with each loaded look, including reloads after an edit. The status check ignores
     * case, so "ACTIVE" also shows the like and comment area.
     */
    @Override
    public void setLooks(MyLooksItem looks) {
        if (looks.getStatus().equalsIgnoreCase("active")) {
            looksEngagementLayout.setVisibility(View.VISIBLE);
            likesDetailsView.setVisibility(View.VISIBLE);
        } else {
            looksEngagementLayout.setVisibility(View.GONE);
            likesDetailsView.setVisibility(View.GONE);
        }

        imageProvider.displayImage(looks.getImage(), looksImage);

        String title;
        // A null or empty name falls back to the untitled_look string. Otherwise the name is
        // passed through StringUtils.capWords.
        if (StringUtils.isNullOrEmpty(looks.getName())) {
            title = getString(R.string.untitled_look);
        } else {
            title = StringUtils.capWords(looks.getName());
        }

        looksTitleView.setText(title);

        List<String> hashtags = looks.getTags();
        // The view is only made visible here. With no tags, it keeps whatever visibility and text
        // it had before.
        if (hashtags != null && hashtags.size() > 0) {
            hashTagsText.setVisibility(View.VISIBLE);
            renderHashTags(hashtags);
        }

        setAuthor(looks.getLookAuthor());

        List<PostItem2> products = looks.getItems();
        // With no products only the title is hidden. A product section added by an earlier call
        // stays in the layout.
        if (products != null && products.size() > 0) {
            productsInLookTitle.setVisibility(View.VISIBLE);
            setProductsInLookLayout(products);
        } else {
            productsInLookTitle.setVisibility(View.GONE);
        }

        profileLayout.setVisibility(View.VISIBLE);

        likeLayout.getLikeButton().setLiked(looks.isLiked(), false);
    }

    /**
     * PostItem2 entries are copied into a HomeFeedSubItem list because setData takes the wider
     * type. Of the discovery callbacks, only item clicks and like clicks reach the presenter, and
     * both by position.
     */
    private void setProductsInLookLayout(List<PostItem2> products) {
        List<HomeFeedSubItem> subItems = new ArrayList<>();
        subItems.addAll(products);

        if (productDiscoverySectionLayout == null) {
            productDiscoverySectionLayout = new ProductDiscoverySectionLayout(this, imageProvider,
                    false, new ProductDiscoverySectionLayout.DiscoveryCallback() {
                @Override
                public void onMoreRequested() {

                }

                @Override
                public void onChildAdded(final int newSize, final View child) {

                }

                @Override
                public void onPostItemClicked(@Nullable View transitionView, @NonNull String postId, @Nullable String groupId) {

                }

                @Override
                public void onItemClicked(@Nullable View transitionView, int position) {
                    presenter.openPost(position);
                }

                @Override
                public void onProfileClicked(@Nullable View transitionView, @NonNull String username, @Nullable String userId) {

                }

                @Override
                public void onFollowClicked(int position) {

                }

                @Override
                public void onUnfollowDialogShow(final String username, final int position) {

                }

                @Override
                public void onImageClicked(final int position) {

                }

                @Override
                public void onViewGroupsRequested(@NonNull String productId) {

                }

                @Override
                public void onGroupItemClicked(@Nullable View transitionView, @NonNull String groupName, @Nullable String groupId) {

                }

                @Override
                public void onLikeClicked(int position) {
                    presenter.onProductLiked(position);
                }

                @Override
                public void onShareClicked(int position) {

                }

                @Override
                public void onInvitePerson(int position) {

                }

                @Override
                public void onNestedImageClicked(int productPosition, int childPosition) {

                }

                @Override
                public void onNestedShareClicked(int productPosition, int childPosition) {

                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Inserted five children before the end of looksInfoLayout. For example, with 8
            // children it goes in at index 3, keeping the last five views below it.
            looksInfoLayout.addView(productDiscoverySectionLayout, looksInfoLayout.getChildCount() - 5, lp);
        }

        // Refreshes the section's items each time, under the fixed heading "Products in look".
        productDiscoverySectionLayout.setData("Products in look", subItems, false);
    }

    @Override
    public void setAuthor(LookAuthor lookAuthor) {
        setupLookAuthorView(lookAuthor.getUsername(), lookAuthor.getId(), lookAuthor.getProfilePic(), lookAuthor.isFollowing(), lookAuthor.getFollowerCount());
    }

    /**
     * Joins the tags with one space after the first tag and two spaces after each later tag. For
     * example, ["#a", "#b"] becomes "#a #b  ". The builder is new, so start is 0 and end is the
     * text length, and the style span covers the whole string.
     */
    void renderHashTags(List<String> tags) {
        String s = "";
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (StringUtils.isNullOrEmpty(s)) {
                    s = tag + " ";
                } else {
                    s += (tag + "  ");
                }
            }
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(s);

        int start = ssb.length() - s.length();
        int end = ssb.length();

        final TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.LookDescriptionTextStyle);
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make every "#word" clickable
        Pattern p = Pattern.compile("([#])\\S+");
        Matcher matcher = p.matcher(s);
        while (matcher.find()) {
            TextSpan span1 = new TextSpan(this);
            span1.setHashTagClickListener(new TextSpan.HashTagClickListener() {
                @Override
                public void onHashTagClicked(String text) {
                    navigateToHashTags(text);
                }
            });
            TextPaint paint = new TextPaint();
            span1.updateDrawState(paint);

            // start and end are both 0 here because the builder holds only s, so the click span
            // uses the match offsets unchanged.
            start = ssb.length() - s.length();
            end = start;
            ssb.setSpan(span1, matcher.start() + start, end + matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        hashTagsText.setText(ssb);
        // Without LinkMovementMethod, taps on the TextSpan ranges would not reach their click
        // listener.
        hashTagsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The follow button is hidden when the author is the signed-in user. The follower line is
     * built from the count, so 12 becomes "12 followers". A tap on the profile opens
     * ProfileActivity with source "looks".
     */
    private void setupLookAuthorView(String username, String userId, String profilePic, boolean isFollowing, int followerCount) {
        lookAuthorView = new PostAuthorView(rootLayout);
        boolean isFollowButtonVisible;

        isFollowButtonVisible = !isMyLook(userId);
        lookAuthorView.setAuthor(username, followerCount + " followers", profilePic, imageProvider,
                isFollowing, isFollowButtonVisible, false);
        lookAuthorView.setCallback(new PostAuthorView.PostAuthorCallback() {
            @Override
            public void onFollowRequested() {
                presenter.onFollowClicked();
            }

            @Override
            public void showUnfollowDialog() {
                // Without a username no unfollow dialog is shown.
                if (StringUtils.isNullOrEmpty(username)) {
                    return;
                }

                lookAuthorView.showUnfollowButtonDialog(username);
            }

            @Override
            public void onProfileRequested(@Nullable View transitionView) {
                setTransitionView(transitionView);
                Intent intent = ProfileActivity.getIntentForUserId(LooksActivity.this,
                        userId, profilePic, "looks", null);
                startActivity(intent);
            }
        });

        lookAuthorView.show(true);
    }


    /**
     * Compares ignoring case against the user id stored in PreferenceHandler. userId must not be
     * null, because equalsIgnoreCase is called on it.
     */
    private boolean isMyLook(@NonNull String userId) {
        PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();
        return userId.equalsIgnoreCase(preferenceHandler.getUserId());
    }


    @Override
    public void setFollowing(boolean isFollowing) {
        // Needs lookAuthorView, which exists only after setAuthor has run.
        lookAuthorView.setFollowing(isFollowing);
    }

    /**
     * Opens a post by id. The overload below passes the whole PostItem2 instead.
     */
    @Override
    public void navigateToPost(String id, String title, String source) {
        startActivity(ProductActivity2.getIntent(this, id, source, title));
    }

    @Override
    public void navigateToPost(PostItem2 post, String title, String source) {
        startActivity(ProductActivity2.getIntent(this, post, source, title));
    }

    /**
     * A failed load shows a toast and closes the screen.
     */
    @Override
    public void onLooksLoadFail() {
        ToastUtils.showShortToast(R.string.something_went_wrong);
        finish();
    }

    @Override
    public void setComments(@Nullable List<CommentItem> comments, int commentCount, @Nullable String userId,
                            @Nullable String userImageUrl, boolean allowComment, boolean allowDelete) {
        // After filling the section, the "all comments" view, if the section has one, opens the
        // comment flow through the presenter.
        commentsSection.setComments(comments, commentCount, userId, userImageUrl, allowComment, allowDelete);

        View viewAllComments = commentsSection.getAllCommentsView();
        if (viewAllComments != null) {
            viewAllComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onCommentsRequested();
                }
            });
        }
    }

    @Override
    public void navigateToComments() {
        // Goes through onAddComment, so its logged-in check and social event apply here too.
        onAddComment();
    }

    @Override
    public void navigateToReportComment(String commentId) {
        startActivity(ReportActivity.reportComment(this, commentId, "looks"));
    }

    @OnClick(R.id.back_icon)
    public void backPressed() {
        // Calls the superclass back handling directly.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only edit results are handled. Other results, such as request code 4 from onAddComment,
        // are ignored and are not passed on to super.
        if (requestCode == EDIT_LOOK_REQUEST && resultCode == RESULT_OK && data != null) {
            String lookId = data.getStringExtra("look_id");
            presenter.getLook(lookId);

        }
    }

    @Override
    public void showProgress() {
        // This in-layout progress view is separate from the ProgressDialog used by
        // showProgressDialog.
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Comment actions are handled in four ways. Add and report go to the presenter, and delete
     * first asks for confirmation. A profile tap sets the transition view before the presenter
     * opens the profile. A mention link starting with "#" opens the hashtag search, and any other
     * link is parsed as a URI and opened with the source "product".
     */
    private void setupComments() {
        commentsSection = new CommentsSection(this, rootLayout, imageProvider);
        commentsSection.setAddCommentCallback(new AddCommentView.AddCommentCallback() {
            @Override
            public void onClickRequested() {
                presenter.onCommentsRequested();
            }
        });
        commentsSection.setCommentCallback(new CommentView.CommentCallback() {
            @Override
            public void onReportRequested(@NonNull String commentId) {
                presenter.onReportCommentRequested(commentId);
            }

            @Override
            public void onDeleteRequested(@NonNull String commentId) {
                confirmCommentDeleteAction(commentId);
            }

            @Override
            public void onProfileRequested(@Nullable View transitionView, @NonNull String userId,
                                           @Nullable String username) {
                setTransitionView(transitionView);
                presenter.openProfile(userId, username);
            }

            @Override
            public void onMentionLinkClicked(String linkText) {
                if (StringUtils.isNullOrEmpty(linkText)) {
                    return;
                }

                if (linkText.startsWith("#")) {
                    navigateToHashTags(linkText);
                } else {
                    Uri uri = Uri.parse(linkText);
                    navigateToUri(null, uri, "product");
                }
            }
        });
    }

    /**
     * Asks for confirmation in a MaterialDialog built from the delete_comment strings.
     */
    private void confirmCommentDeleteAction(@NonNull String commentId) {
        new MaterialDialog.Builder(this)
                .content(R.string.delete_comment_confirmation_content)
                .positiveText(R.string.delete_comment_positive_text)
                .negativeText(R.string.delete_comment_negative_text)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).show();
    }

    @Override
    public void setLikeFieldText(String likesText) {
        likesDetailsView.setText(likesText);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the context the presenter uses.
        return this;
    }

    @Override
    public void onFollowRequested() {
        presenter.onFollowClicked();
    }

    @Override
    public void shareWithFacebook(@NonNull String title, @NonNull String description,
                                  @NonNull String url, @NonNull String imageUrl) {
        // Both url and imageUrl are parsed as URIs. The share always carries the fixed hashtag
        // "Bradalia".
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(url))
                .setImageUrl(Uri.parse(imageUrl))
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag("Bradalia").build())
                .build();

        ShareDialog.show(this, content);
    }

    @Override
    public void showProgressDialog(int messageId) {
        // progressDialog is null only before onCreate has run.
        if (progressDialog != null) {
            progressDialog.setMessage(getResources().getString(messageId));
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void shareImage(int target, File imgFile, ShareItem shareItem) {
        String packageName = null;
        // WhatsApp and Instagram targets restrict the intent to their package. Any other target
        // passes null, which leaves the choice to the share provider and the chooser.
        if (target == ShareButton.SHARE_WHATSAPP) {
            packageName = "com.whatsapp";
        } else if (target == ShareButton.SHARE_INSTAGRAM) {
            packageName = "com.instagram.android";
        }
        Intent intent = getShareIntentProvider().createShareIntent(imgFile, packageName);
        // Overrides any type the provider set, so the chooser offers every app that accepts a
        // send.
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, shareItem.getContent());
        startActivity(Intent.createChooser(intent, "Share Image To"));
    }

    @OnClick(R.id.share_layout)
    public void onShare() {
        // Records the event and then clicks the share button in code, so the share takes the same
        // callback path as a direct tap.
        presenter.sendSocialEvent("share");
        shareButton.callOnClick();
    }

    @OnClick(R.id.comment_layout)
    public void onAddComment() {
        if (isUserLoggedIn()) {
            presenter.sendSocialEvent("comment");
            // The comment screen is opened for result with request code 4. A user who is not
            // logged in goes to the forced login with 10 instead.
            startActivityForResult(presenter.getIntentForComments(this), 4);
        } else {
            navigateToForcedLogin(10);
        }
    }

    @OnClick(R.id.like_layout_parent)
    public void onLike() {
        if (isUserLoggedIn()) {
            presenter.sendSocialEvent("like");
            // The click goes through the like button's own click handling instead of calling the
            // presenter directly. A user who is not logged in goes to the forced login with 8.
            likeLayout.getLikeButton().callOnClick();
        } else {
            navigateToForcedLogin(8);
        }
    }
}
