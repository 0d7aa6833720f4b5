package com.bradalia.views.widgets.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.CircleImageView;
import com.bradalia.views.widgets.FollowButton;

/**
 * Compact home card for one profile: avatar, username, subtitle, a follow button and up to three
 * closet thumbnails that open their posts. Unfollowing asks for confirmation first.
 */
public class ProfileWidgetView2 extends CardView {

    private CircleImageView profileView;
    private TextView usernameView;
    private TextView subtitleView;
    private FollowButton followButton;
    private final ImageView[] closetImageViews = new ImageView[3];

    private final String[] postIds = new String[3];
    private final String[] postImages = new String[3];

    private ProfileItem2 profile;
    private Callback callback;
    private int densityDpi;

    public ProfileWidgetView2(Context context) {
        super(context);
        init(context);
    }

    public ProfileWidgetView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileWidgetView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.profile_widget_view_2, this, true);

        profileView = (CircleImageView) findViewById(R.id.profile_view);
        usernameView = (TextView) findViewById(R.id.username_view);
        subtitleView = (TextView) findViewById(R.id.subtitle_view);
        followButton = (FollowButton) findViewById(R.id.follow_button);
        closetImageViews[0] = (ImageView) findViewById(R.id.closet_imageview1);
        closetImageViews[1] = (ImageView) findViewById(R.id.closet_imageview2);
        closetImageViews[2] = (ImageView) findViewById(R.id.closet_imageview3);

        densityDpi = getResources().getDisplayMetrics().densityDpi;
        setRadius(2 * getResources().getDisplayMetrics().density);
        setPreventCornerOverlap(false);

        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null || profile == null)
                    return;
                if (followButton.isFollowing()) {
                    showUnfollowConfirmationDialog(profile.getUsername());
                } else {
                    callback.onFollowClicked();
                    followButton.follow();
                }
            }
        });

        for (int i = 0; i < closetImageViews.length; i++) {
            final int index = i;
            closetImageViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Slots without a post ignore taps.
                    if (callback != null && postIds[index] != null && !postIds[index].isEmpty()) {
                        callback.onPostClicked(v, postIds[index], postImages[index]);
                    }
                }
            });
        }
    }

    /**
     * A null profile only clears the texts. Thumbnail i is filled when both the closet images and
     * the posts have an entry at i; the others are cleared.
     */
    public void setProfile(@Nullable ProfileItem2 profile, ImageProvider imageProvider) {
        this.profile = profile;
        if (profile == null) {
            usernameView.setText(null);
            subtitleView.setText(null);
            return;
        }

        usernameView.setText(profile.getUsername());
        String subtitle = profile.getSubtitle();
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? GONE : VISIBLE);

        if (profile.getProfileImage() != null && !profile.getProfileImage().isEmpty()) {
            imageProvider.displayImage(profile.getProfileImage(), 0.3f,
                    R.drawable.image_placeholder_profile, R.drawable.image_placeholder_profile, profileView);
        } else {
            profileView.setImageResource(R.drawable.image_placeholder_profile);
        }

        if (profile.isFollowing()) {
            followButton.follow();
        } else {
            followButton.unfollow();
        }

        for (int i = 0; i < closetImageViews.length; i++) {
            boolean hasPost = profile.getClosetImages() != null && profile.getPosts() != null
                    && profile.getClosetImages().size() > i && profile.getPosts().size() > i
                    && profile.getClosetImages().get(i) != null;
            if (hasPost) {
                String url = profile.getClosetImages().get(i).getSmallUrl(densityDpi);
                postIds[i] = profile.getPosts().get(i);
                postImages[i] = url;
                imageProvider.displayImage(url == null ? "" : url, 0.3f, BGColorPalette.getRandomColor(), -1, closetImageViews[i]);
            } else {
                postIds[i] = null;
                postImages[i] = null;
                closetImageViews[i].setImageResource(BGColorPalette.getRandomColor());
            }
        }
    }

    /**
     * May be null; taps on the follow button and thumbnails are then ignored.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public CircleImageView getProfileView() {
        return profileView;
    }

    public FollowButton getFollowButton() {
        return followButton;
    }

    private void showUnfollowConfirmationDialog(String username) {
        new MaterialDialog.Builder(getContext())
                .content("Unfollow @" + username)
                .positiveText("Unfollow")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (callback != null) {
                            callback.onFollowClicked();
                        }
                        followButton.unfollow();
                    }
                })
                .build()
                .show();
    }

    /**
     * onFollowClicked is fired for both follow and confirmed unfollow.
     */
    public interface Callback {
        void onFollowClicked();

        void onPostClicked(@Nullable View view, @NonNull String postId, @Nullable String image);
    }
}
