/*
 * Shows a post's author, with a name, a city subtext and a follow button, inside an existing
 * layout, and passes taps on to a PostAuthorCallback. The constructor binds the views first, so
 * the listeners can be attached to them. Each listener reads the callback only when a click
 * happens, so setCallback may be called later. setAuthor fills every piece in one call, while
 * setFollowing and showFollowButton let the caller update only the button.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.BadgeProfileView;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.VerticalTwoTextView;

public class PostAuthorView {

    @BindView(R.id.profile_layout) ViewGroup layout;
    @BindView(R.id.profile_view) BadgeProfileView profileView;
    @BindView(R.id.username_view) VerticalTwoTextView usernameView;
    @BindView(R.id.follow_button) FollowButton followButton;

    private PostAuthorCallback callback;

    /**
     * The given group must contain all four bound ids, or binding throws.
     */
    public PostAuthorView(@NonNull ViewGroup viewGroup) {
        ButterKnife.bind(this, viewGroup);

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("kestrel",followButton.getText().toString().toLowerCase());
                // The button's current label decides what happens. If it reads "following" in any
                // letter case, the unfollow confirmation is requested; any other label requests a
                // follow.
                if(followButton.getText().toString().toLowerCase().equals("following")){
                    if (callback != null) {
                        callback.showUnfollowDialog();
                    }
                }else{
                    callback.onFollowRequested();
                }

            }
        });

        // A tap anywhere in the profile layout requests the profile, and the avatar view is passed
        // to the callback.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onProfileRequested(profileView);
                }
            }
        });
    }

    public void setAuthor(@NonNull String username,
                          @NonNull String city,
                          @Nullable String imageUrl,
                          ImageProvider imageProvider,
                          boolean follow,
                          boolean showFollow,
                          boolean showBadge) {
        usernameView.setText(username);
        usernameView.setSubText(city);
        setFollowing(follow);
        showFollowButton(showFollow);
        profileView.showBadge(showBadge);

        // Without an image URL, the placeholder drawable is set directly and imageProvider is not
        // used.
        if (imageUrl == null) {
            profileView.getProfileView().setImageResource(R.drawable.image_placeholder_profile);
        } else {
            float density = profileView.getContext()
                    .getResources()
                    .getDisplayMetrics()
                    .density;
            // Requests a square image of 64 dp in pixels; at density 2.0 that gives 128 by 128.
            int size = (int) (64*density);
            imageProvider.displayImage(imageUrl, 0f, size, size,
                    R.drawable.image_placeholder_profile,
                    R.drawable.image_placeholder_profile,
                    profileView.getProfileView());
        }
    }

    public void showFollowButton(boolean show) {
        followButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setFollowing(boolean follow) {
        if (follow) {
            followButton.follow();
        } else {
            followButton.unfollow();
        }
    }

    public void show(boolean show) {
        layout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCallback(PostAuthorCallback callback) {
        this.callback = callback;
    }

    /**
     * Hands off to the button, which shows the unfollow confirmation with the given name.
     */
    public void showUnfollowButtonDialog(String name){
        followButton.showUnfollowConfirmationDialog(name);
    }

    public interface PostAuthorCallback {
        void onFollowRequested();
        void showUnfollowDialog();
        void onProfileRequested(@Nullable View imageView);
    }
}
