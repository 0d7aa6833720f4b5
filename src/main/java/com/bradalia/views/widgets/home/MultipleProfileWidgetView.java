/*
 * Renders one profile as a card: username, avatar, the same avatar in a larger image under a
 * random translucent tint, three counters, a follow toggle and up to three closet thumbnails.
 * Construction inflates the layout, binds the views and converts some sizes by screen density.
 * setMultipleProfilePost then fills the views from a ProfileItem2 and rewires the click listeners
 * on every call. Clicks go to a Callback registered with setCallback, and each listener checks for
 * it at click time, so it can be set before or after binding.
 */
package com.bradalia.views.widgets.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.CircleImageView;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.VerticalTwoTextView;

import java.util.Random;

public class MultipleProfileWidgetView extends CardView {

    /**
     * Kept only to build the unfollow dialog, which needs a Context.
     */
    private Context context;

    @BindView(R.id.followers_textview)
    VerticalTwoTextView mFollowersView;

    @BindView(R.id.closet_textview)
    VerticalTwoTextView mClosetSizeView;

    @BindView(R.id.sold_textview)
    VerticalTwoTextView mSoldItemsView;

    @BindView(R.id.username_view)
    TextView usernameView;

    @BindView(R.id.follow_button)
    FollowButton mFollowButton;

    @BindView(R.id.profile_view)
    CircleImageView mProfileView;

    @BindView(R.id.product_imageview)
    ImageView productImageView;

    @BindView(R.id.image_overlay_view)
    View imageOverlayView;

    @BindView(R.id.closet_imageview1)
    ImageView closetImageView1;

    @BindView(R.id.closet_imageview2)
    ImageView closetImageView2;

    @BindView(R.id.closet_imageview3)
    ImageView closetImageView3;

    @BindView(R.id.details_view1)
    LinearLayout linearLayout;

    /**
     * Sizes start as dp values; the corner radius and image gap are converted to pixels in init,
     * while the bottom padding and profile picture size are passed on as they are.
     */
    private int mBottomPadding = 8;
    private int mCornerRadius = 2;
    private int mImageGap = 2;
    private int mProfilePicSize = 52;

    private Callback mCallback;

    private int screenWidth;

    private int defaultMargin;

    private int densityDpi;

    /**
     * These outlive a single bind, and the thumbnail listeners read them at click time, so a click
     * reports whatever the most recent bind stored.
     */
    private String postId1, postId2, postId3, url1, url2, url3;

    public MultipleProfileWidgetView(Context context) {
        super(context);
        init(context, null);
    }

    public MultipleProfileWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultipleProfileWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every constructor calls this, so the layout, bindings and card styling are identical however
     * the view is created.
     */
    private void init(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating must come before binding, since the binding looks up children of this layout
        // and throws for any required id it cannot find.
        inflater.inflate(R.layout.multiple_profile_layout_new, this, true);

        ButterKnife.bind(this, this);

        this.context = context;

        float scale = getResources().getDisplayMetrics().density;

        densityDpi = getResources().getDisplayMetrics().densityDpi;

        // The compound assignment truncates the float product back to int, so a scale of 1.5 gives
        // 3 and a scale of 2.625 gives 5.
        mCornerRadius     *= scale;
        mImageGap = (int) (mImageGap * scale);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin);

        // The ripple background is set only on Lollipop and later; older platforms keep the
        // CardView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_fafafa));
        }
        setContentPadding(0, 0, 0, mBottomPadding);
        // Stops CardView from insetting content to clear the rounded corners on older platforms.
        setPreventCornerOverlap(false);
        setRadius(mCornerRadius);

        // Random translucent tint over the product image
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        imageOverlayView.setBackgroundColor(color);
        // The color is built fully opaque; this drawable alpha of 150 out of 255 (about 59%) is
        // what makes the tint see-through.
        imageOverlayView.getBackground().setAlpha(150);
        imageOverlayView.invalidate();
    }

    /**
     * A null profile only clears the username and returns, leaving images, counters and listeners
     * from the previous bind in place; for a non-null profile imageProvider must be non-null.
     */
    public void setMultipleProfilePost(@Nullable final ProfileItem2 profile, ImageProvider imageProvider) {
        usernameView.setMaxLines(1);
        usernameView.setSingleLine(true);
        usernameView.setText(profile != null ? profile.getUsername() : null);

        if (profile == null) {
            return;
        }

        // A null or empty image URL skips the provider and shows the placeholder resource directly
        // in both views.
        if (profile.getProfileImage() != null && !profile.getProfileImage().isEmpty()) {
            // The same URL is loaded at mProfilePicSize square into both the avatar and the larger
            // image.
            imageProvider.displayImage(profile.getProfileImage(), 0.3f,
                    mProfilePicSize, mProfilePicSize, R.drawable.image_placeholder_profile, R.drawable.image_placeholder_profile, mProfileView);

            imageProvider.displayImage(profile.getProfileImage(), 0.3f,
                    mProfilePicSize, mProfilePicSize, R.drawable.image_placeholder_profile, R.drawable.image_placeholder_profile, productImageView);
        }else {
            mProfileView.setImageResource(R.drawable.image_placeholder_profile);
            productImageView.setImageResource(R.drawable.image_placeholder_profile);
        }

        // The leading space separates the label from the number shown beside it.
        mClosetSizeView.setSubText(" Closet Size");
        mClosetSizeView.setText(String.valueOf(profile.getUploadedItems()));

        mFollowersView.setSubText(" Followers");
        mFollowersView.setText(String.valueOf(profile.getFollowersCount()));

        mSoldItemsView.setSubText(" Sold");
        mSoldItemsView.setText(String.valueOf(profile.getSoldItems()));

        // The button state is synced to the model before the listener is attached, because the
        // listener branches on the button's state.
        if(profile.isFollowing()) {
            mFollowButton.follow();
        }else {
            mFollowButton.unfollow();
        }

        mFollowButton.setOnClickListener(null);
        // Each bind installs a new listener so it captures the current profile.
        mFollowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered the click does nothing, not even a local state
                // change.
                if(mCallback != null) {
                    // This branches on the button's current state, not on profile.isFollowing(),
                    // so a follow made earlier on this card leads to the unfollow dialog.
                    if(mFollowButton.isFollowing()) {
                        showUnfollowConfirmationDialog(profile.getUsername(), profile);
                    }else {
                        mCallback.onFollowClicked();
                        mFollowButton.follow();

                        // The counter is rewritten from profile.getFollowersCount(); nothing here
                        // changes the profile, so the number shown is whatever the model holds.
                        mFollowersView.setText(String.valueOf(profile.getFollowersCount()));
                    }
                }
            }
        });

        // Slot i uses closet image i and post i together.
        for(int i = 0; i < 3; i ++){
            // Both lists need an entry at i; with three images but two posts, slot 2 falls to the
            // else branch.
            if(profile.getClosetImages().size() > i && profile.getPosts().size() > i) {
                if(i == 0) {
                    imageProvider.displayImage(profile.getClosetImages().get(i).getSmallUrl(densityDpi),
                            0.3f, BGColorPalette.getRandomColor(), -1, closetImageView1);
                    postId1 = profile.getPosts().get(i);
                    url1 = profile.getClosetImages().get(i).getSmallUrl(densityDpi);
                }else if(i == 1){
                    imageProvider.displayImage(profile.getClosetImages().get(i).getSmallUrl(densityDpi),
                            0.3f, BGColorPalette.getRandomColor(), -1, closetImageView2);
                    postId2 = profile.getPosts().get(i);
                    url2 = profile.getClosetImages().get(i).getSmallUrl(densityDpi);
                }else {
                    imageProvider.displayImage(profile.getClosetImages().get(i).getSmallUrl(densityDpi),
                            0.3f, BGColorPalette.getRandomColor(), -1, closetImageView3);
                    postId3 = profile.getPosts().get(i);
                    url3 = profile.getClosetImages().get(i).getSmallUrl(densityDpi);
                }

                // Thumbnail listeners are attached only once all three post ids are non-empty. On
                // a fresh view with three entries, i = 0 clears the second listener because
                // postId2 is still null, i = 1 clears the third, and i = 2 attaches all three.
                if(postId1 != null && !postId1.isEmpty()){
                    if(postId2 != null && !postId2.isEmpty()){
                        if(postId3 != null && !postId3.isEmpty()) {
                            closetImageView1.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(mCallback != null){
                                        mCallback.onPostClicked(v, postId1, url1);
                                    }
                                }
                            });

                            closetImageView2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(mCallback != null){
                                        mCallback.onPostClicked(v, postId2, url2);
                                    }
                                }
                            });

                            closetImageView3.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(mCallback != null){
                                        mCallback.onPostClicked(v, postId3, url3);
                                    }
                                }
                            });
                        } else {
                            closetImageView3.setOnClickListener(null);
                        }
                    } else {
                        closetImageView2.setOnClickListener(null);
                    }
                } else {
                    closetImageView1.setOnClickListener(null);
                }
            } else {
                // This branch resets all three thumbnails and listeners, not only slot i. With two
                // entries, slots 0 and 1 load first, then i = 2 lands here and reloads every view
                // with an empty URL and a random color.
                imageProvider.displayImage("", 0.3f,
                        BGColorPalette.getRandomColor(), -1, closetImageView1);

                imageProvider.displayImage("", 0.3f,
                        BGColorPalette.getRandomColor(), -1, closetImageView2);

                imageProvider.displayImage("", 0.3f,
                        BGColorPalette.getRandomColor(), -1, closetImageView3);

                closetImageView1.setOnClickListener(null);
                closetImageView2.setOnClickListener(null);
                closetImageView3.setOnClickListener(null);
            }
        }
    }

    /**
     * Passing null makes every click handler here a no-op.
     */
    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public CircleImageView getProfileView() {
        return mProfileView;
    }

    public FollowButton getmFollowButton() {
        return mFollowButton;
    }


    public interface Callback {

        void onPostClicked(@Nullable View view, @NonNull String id, @Nullable String url);
        /**
         * Called for both follow and confirmed unfollow, and always before the button changes
         * state, so during the call the button still shows the previous state.
         */
        void onFollowClicked();

    }

    /**
     * Opened only from the follow listener after its callback check; only the positive button has
     * an action here.
     */
    public void showUnfollowConfirmationDialog(String username, final ProfileItem2 profile){
        MaterialDialog md = new MaterialDialog.Builder(context)
                .content("Unfollow @" + username)
                .positiveText("Unfollow")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Same order as the follow path: notify first, then flip the button, then
                        // redraw the counter from the model.
                        mCallback.onFollowClicked();
                        mFollowButton.unfollow();

                        mFollowersView.setText(String.valueOf(profile.getFollowersCount()));
                    }
                })
                .build();

        md.show();
    }
}
