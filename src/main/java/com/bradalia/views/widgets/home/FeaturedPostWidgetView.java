/*
 * Renders one product post as a card inside a FrameLayout: the constructors inflate a fixed layout
 * and bind its child views, and setPost then fills them from a PostItem2 in either a big or a
 * small form. The big form shows the poster's profile picture, name and timestamp, a medium-sized
 * image and the large buy button. The small form shows a smaller image, the small buy button and
 * the multiple-colours marker. onLayout later reads the isBig flag stored by setPost to choose the
 * padding, so the last setPost call decides the spacing. Getters expose the interactive child
 * views and fields of the current post so a host can attach listeners and react to taps.
 */
package com.bradalia.views.widgets.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.CircleImageView;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.VerticalTwoTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each constructor takes an extra alignMargins flag and none has the plain (Context, AttributeSet)
 * shape, so the view cannot be inflated from XML and must be built in code; the lint check for
 * that is suppressed here.
 */
@SuppressLint("ViewConstructor")
public class FeaturedPostWidgetView extends FrameLayout {

    private static final String TAG = FeaturedPostWidgetView.class.getSimpleName();
    @BindView(R.id.name_view) TextView nameView;
    @BindView(R.id.sub_name_view) TextView subNameView;
    @BindView(R.id.imageview) ImageView imageView;
    @BindView(R.id.like_button) LikeButton mLikeButton;
    @BindView(R.id.time_view) TextView timeView;
    @BindView(R.id.badge_view) TextView badgeView;
    @BindView(R.id.discount_badge_view) TextView disountBadgeView;
    @BindView(R.id.buy_now_button) Button buyNowButton;
    @BindView(R.id.buy_now_button_small) Button buyNowButtonSmall;
    @BindView(R.id.username_view) VerticalTwoTextView usernameView;
    @BindView(R.id.profile_view) CircleImageView profileView;
    @BindView(R.id.multiple_colors_image) ImageView multiple_colors_image;
    @BindView(R.id.sharer_name) TextView sharerName;
    @BindView(R.id.share_name_separator) View shareNameSeprator;
    @BindView(R.id.flag_button) LikeButton flagButton;
    @BindView(R.id.sharer_name_layout) LinearLayout sharerNameLayout;
    @BindView(R.id.sharer_icon) ImageView sharerIcon;
    @BindView(R.id.selcted_layout) FrameLayout selectedLayout;


    /**
     * Screen density and width are read once in init; densityDpi picks the image URL size and
     * screenWidth splits left and right cards in onLayout.
     */
    private int densityDpi = 0;
    private int screenWidth = 0;
    /**
     * Set by setPost and read by onLayout; false until the first setPost.
     */
    private boolean isBig = false;
    private Typeface subHeadingTypeface;
    private Typeface headingTypeface;
    /**
     * Read only inside setPost, so a change takes effect on the next setPost call.
     */
    private boolean showBrandName = true;
    private int defaultMargin;
    private int defaultMarginTop;
    private int defaultMarginBottom;
    private int defaultMarginLeft;
    private int defaultMarginRight;
    /**
     * When true, onLayout replaces the padding on each layout pass; when false the padding is left
     * as it is.
     */
    private boolean alignMargins;
    /**
     * Last post given to setPost; backs the getters that return post values.
     */
    private PostItem2 post;

    public FeaturedPostWidgetView(Context context, boolean alignMargins) {
        super(context);
        init(context, null, alignMargins);
    }

    public FeaturedPostWidgetView(Context context, AttributeSet attrs, boolean alignMargins) {
        super(context, attrs);
        init(context, attrs, alignMargins);
    }

    public FeaturedPostWidgetView(Context context, AttributeSet attrs, int defStyle, boolean alignMargins) {
        super(context, attrs, defStyle);
        init(context, attrs, alignMargins);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeaturedPostWidgetView(Context context, AttributeSet attrs, int defStyle, int defStyleRes, boolean alignMargins) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs, alignMargins);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void init(Context context, AttributeSet attrs, boolean alignMargins) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this FrameLayout; binding
        // must come after this, since it looks the views up by id in the inflated tree and fails
        // if any is missing.
        inflater.inflate(R.layout.search_product_item_layout, this, true);

        ButterKnife.bind(this, this);

        this.alignMargins = alignMargins;
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin);
        defaultMarginTop = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin_top);
        defaultMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin_bottom);
        defaultMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin_bottom);
        defaultMarginRight = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin_bottom);

        // Both typefaces are loaded from the app assets once per instance and applied to the two
        // text lines in setPost.
        subHeadingTypeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/OpenSans-Regular.ttf");
        headingTypeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/OpenSans-Semibold.ttf");
    }

    public void setPost(@NonNull PostItem2 post, ImageProvider imageProvider, boolean isBig) {
        this.isBig = isBig;
        this.post = post;

        // A post without a share username hides the whole sharer row; otherwise every part of it
        // is made visible again, so a reused view does not keep the previous post's state.
        if (post.getShareUsername() == null) {
            sharerIcon.setVisibility(GONE);
            sharerNameLayout.setVisibility(GONE);
            shareNameSeprator.setVisibility(GONE);


            sharerName.setVisibility(GONE);
        } else {
            // The name goes through Html.fromHtml, so markup or entities in it are rendered rather
            // than shown as typed.
            sharerName.setText(Html.fromHtml("@" + post.getShareUsername()));
            sharerNameLayout.setVisibility(VISIBLE);
            shareNameSeprator.setVisibility(VISIBLE);
            sharerName.setVisibility(VISIBLE);
            sharerIcon.setVisibility(VISIBLE);

        }


        mLikeButton.setVisibility(post.isLikeEnabled() ? VISIBLE : GONE);
        mLikeButton.setLiked(post.isLiked(), false);

        nameView.setMaxLines(1);
        nameView.setSingleLine(true);
        subNameView.setMaxLines(1);
        subNameView.setSingleLine(true);

        nameView.setTypeface(headingTypeface);
        subNameView.setTypeface(subHeadingTypeface);

        String brand = post.getBrand();
        // The title is shown unless the brand is approved, non-empty and brand names are enabled,
        // in which case the brand replaces it; either way toTitleCase is applied, and it needs a
        // non-null string.
        if (!post.isBrandApproved() || brand == null || brand.isEmpty() || !showBrandName) {
            nameView.setText(toTitleCase(post.getTitle()));
        } else {
            nameView.setText(toTitleCase(brand));
        }

        // Builds the second line from price and optional size: a price that prints as 499 with
        // multiple sizes "S, M" gives "₹ 499 | Size: S, M"; the multiple-sizes value wins over the
        // single size, and with neither only "₹ 499" remains.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("₹ ");
        strBuilder.append(String.valueOf(post.getPrice()));


        if (post.getMultipleSizes() != null && !post.getMultipleSizes().isEmpty()) {
            strBuilder.append(" | Size: ").append(post.getMultipleSizes());
        } else if (post.getSize() != null && !post.getSize().isEmpty()) {

            strBuilder.append(" | Size: ").append(post.getSize());
        }

        subNameView.setText(strBuilder.toString());

        // The multiple-colours marker appears only on small cards of multi-colour posts.
        if (post.isMultipleColor()) {
            if (isBig) {
                multiple_colors_image.setVisibility(View.GONE);
            } else {
                multiple_colors_image.setVisibility(View.VISIBLE);
            }
        } else {
            multiple_colors_image.setVisibility(View.GONE);
        }

        // Each badge is shown only when its text is non-empty; the helpers make it visible and
        // apply the colours.
        String badgeText = post.getBadgeText();
        if (!StringUtils.isNullOrEmpty(badgeText)) {
            setBadge(badgeText, post.getBadgeTextColor(), post.getBadgeBGColor());
        } else {
            badgeView.setVisibility(View.GONE);
        }


        if (!StringUtils.isNullOrEmpty(post.getDiscountBadgeText())) {
            setDiscountBadge(post.getDiscountBadgeText(), post.getDiscountBadgeTextColor(), post.getDiscountBadgeBGColor());
        } else {
            disountBadgeView.setVisibility(View.GONE);
        }


        // Big cards load the medium URL and small ones the small URL, both picked by screen
        // density, with a random palette colour passed along; without an image a placeholder
        // drawable is loaded instead.
        if (post.getImage() != null) {
            imageProvider.setLoaderAnimation(android.R.anim.fade_in);
            imageProvider.displayImage(isBig ? post.getImage().getMediumUrl(densityDpi) : post.getImage().getSmallUrl(densityDpi), 0.3f,
                    BGColorPalette.getRandomColor(), -1, imageView);
        } else {
            imageProvider.loadResource(R.drawable.image_placeholder_profile, imageView);
        }


        // Profile picture, username and timestamp belong to the big form only; the small form
        // hides them and skips loading the profile image.
        profileView.setVisibility(isBig ? View.VISIBLE : View.GONE);
        usernameView.setVisibility(isBig ? View.VISIBLE : View.GONE);

        if (isBig) {
            if (!StringUtils.isNullOrEmpty(post.getProfileImage())) {
                imageProvider.displayImage(post.getProfileImage(), 0.3f,
                        R.drawable.image_placeholder_profile, -1, profileView);
            } else {
                profileView.setImageResource(R.drawable.image_placeholder_profile);
            }

            usernameView.setText(post.getUsername());

            usernameView.setSubText(post.getPrintTimestamp());
        }

        // The time view stays hidden in both forms; in the big form the timestamp appears as the
        // username's subtext.
        timeView.setVisibility(GONE);

        // When the post asks for a button, exactly one of the two buy buttons is shown with the
        // post's button text, the large one for big cards; otherwise both are hidden.
        if (post.isShowButton()) {
            if (isBig) {
                buyNowButton.setVisibility(View.VISIBLE);
                buyNowButtonSmall.setVisibility(View.GONE);

                buyNowButton.setText(post.getButtonText());
            } else {
                buyNowButtonSmall.setVisibility(View.VISIBLE);
                buyNowButton.setVisibility(View.GONE);

                buyNowButtonSmall.setText(post.getButtonText());
            }
        } else {
            buyNowButtonSmall.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.GONE);
        }

        // The flag toggle is shown only for admin posts and mirrors the post's flagged state.
        if (post.isAdmin()) {
            flagButton.setVisibility(VISIBLE);
            flagButton.setLiked(post.isFlagged(), false);
        } else {
            flagButton.setVisibility(GONE);
        }
    }

    public void enableNWT(boolean enable) {
    }

    // Capitalizes the first letter of each word and lowercases the rest
    String toTitleCase(String input) {
        StringBuffer titleCase = new StringBuffer();
        // Words are runs of ASCII letters; digits, apostrophes and other characters split them and
        // are copied through unchanged, so "hELLO wORLD-x2" becomes "Hello World-X2" and "o'neil"
        // becomes "O'Neil". The replacement holds only letters, so appendReplacement never meets a
        // $ or backslash to interpret.
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(input);
        while (matcher.find()) {
            matcher.appendReplacement(titleCase, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }

        return matcher.appendTail(titleCase).toString();
    }

    /**
     * These getters return the bound child views so a host can attach listeners; they return null
     * once the binding has been released.
     */
    public LikeButton getLikeButton() {
        return mLikeButton;
    }

    public LikeButton getFlagButton() {
        return flagButton;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public Button getBuyNowButton() {
        return buyNowButton;
    }

    public Button getBuyNowButtonSmall() {
        return buyNowButtonSmall;
    }

    public VerticalTwoTextView getUsernameView() {
        return usernameView;
    }

    /**
     * Values of the post last given to setPost, or null before any.
     */
    public String getButtonUri() {
        return post != null ? post.getButtonUri() : null;
    }

    public String getUserId() {
        return post != null ? post.getUserId() : null;
    }

    public String getProfileImage() {
        return post != null ? post.getProfileImage() : null;
    }

    public CircleImageView getProfileView() {
        return profileView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Padding depends on which half of the screen the card starts in, comparing l (its
        // position in the parent) with half the display width: with 1080 pixels the split is 540,
        // so a small card at l = 0 gets left padding defaultMargin and none on the right, while
        // one at l = 540 gets the mirror. Big cards use defaultMargin top and bottom, and on the
        // left half on both sides too.
        if (alignMargins) {
            int margin = screenWidth / 2;

            boolean leftElement = l < margin;

            if (leftElement) {
                setPadding(defaultMargin, isBig ? defaultMargin : defaultMarginTop, isBig ? defaultMargin : 0,
                        isBig ? defaultMargin : defaultMarginBottom);
            } else {
                setPadding(0, isBig ? defaultMargin : defaultMarginTop, defaultMargin,
                        isBig ? defaultMargin : defaultMarginBottom);

            }
        }

        // Padding is set before super.onLayout so the children are placed inside the new padding.
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * The badge background colour is applied only when its background is a GradientDrawable, as
     * from a shape resource; any other background is left alone while the text and text colour
     * still change, with white passed as the text colour fallback.
     */
    private void setBadge(@NonNull String text, @Nullable String textColor, @Nullable String bgColor) {
        badgeView.setVisibility(View.VISIBLE);
        Drawable background = badgeView.getBackground();

        int finalBGColor = BGColorPalette.parseColor(bgColor);
        int finalTextColor = BGColorPalette.parseColor(textColor, Color.WHITE);
        badgeView.setText(text);

        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(finalBGColor);
        }

        badgeView.setTextColor(finalTextColor);
    }

    private void setDiscountBadge(@NonNull String text, @Nullable String textColor, @Nullable String bgColor) {
        disountBadgeView.setVisibility(View.VISIBLE);
        Drawable background = disountBadgeView.getBackground();

        // Unlike the plain badge, the background fallback passed here is the app's theme colour.
        int finalBGColor = BGColorPalette.parseColor(bgColor, ContextCompat.getColor(getContext(), R.color.theme_app));
        int finalTextColor = BGColorPalette.parseColor(textColor, Color.WHITE);
        disountBadgeView.setText(text);

        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(finalBGColor);
        }

        disountBadgeView.setTextColor(finalTextColor);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it straight to the
     * selection overlay.
     */
    public void showSelectedLayout(int visibility) {
        selectedLayout.setVisibility(visibility);
    }

    public void setShowBrandName(boolean showBrandName) {
        this.showBrandName = showBrandName;
    }

    /**
     * Hides the listed children only; the main image, the time view and the discount badge keep
     * their current visibility.
     */
    public void hideAll() {
        nameView.setVisibility(GONE);
        subNameView.setVisibility(GONE);
        badgeView.setVisibility(GONE);
        mLikeButton.setVisibility(GONE);
        buyNowButton.setVisibility(GONE);
        buyNowButtonSmall.setVisibility(GONE);
        usernameView.setVisibility(GONE);
        profileView.setVisibility(GONE);
        multiple_colors_image.setVisibility(GONE);
        sharerName.setVisibility(GONE);
        shareNameSeprator.setVisibility(GONE);
        flagButton.setVisibility(GONE);
        sharerNameLayout.setVisibility(GONE);
        sharerIcon.setVisibility(GONE);
        selectedLayout.setVisibility(GONE);
    }
}
