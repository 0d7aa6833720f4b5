/*
 * Binds a PostItem2 to a FeaturedPostWidgetView in a RecyclerView and routes taps on its parts to
 * separate callback interfaces. The constructor attaches every listener once, and each listener
 * reads the callback fields and the current post at tap time, so the adapter can set callbacks and
 * rebind posts afterwards. Taps on the card go to the generic callback, the like button to the
 * post callback, the two buy-now buttons to the deep-link callback, and the profile picture and
 * username to the direct callback.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.home.FeaturedPostWidgetView;

public class PostViewHolder extends RecyclerView.ViewHolder {

    private FeaturedPostWidgetView view;
    private PostItem2 post;
    private boolean showBrandName = true;

    private AdapterCallbacks.PostCallback postCallback;
    private AdapterCallbacks.GenericCallback genericCallback;
    private AdapterCallbacks.DeepLinkCallback deepLinkCallback;
    private AdapterCallbacks.DirectCallback directCallback;

    private LikeButton mLikeButton;

    public PostViewHolder(FeaturedPostWidgetView feedItem) {
        super(feedItem);

        this.view = feedItem;

        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (genericCallback != null) {
                    // Passes the image view rather than the tapped card, so the receiver gets the
                    // image as its view argument.
                    genericCallback.onItemClicked(view.getImageView(), getAdapterPosition());
                }
            }
        });

        mLikeButton = this.view.getLikeButton();
        // The like button and both buy-now buttons may be missing from the widget, so each is
        // wired only when present.
        if (mLikeButton != null) {
            mLikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postCallback != null) {
                        postCallback.onLikeClicked( getAdapterPosition());
                        // Flips the shown state right after notifying, without waiting for any
                        // result from the callback; when no post callback is set the tap changes
                        // nothing.
                        mLikeButton.setLiked(!mLikeButton.isLiked(), true);
                    }
                }
            });
        }

        Button buyNowButton = this.view.getBuyNowButton();
        if (buyNowButton != null) {
            buyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a bound post with a non-empty button URI; otherwise the tap does
                    // nothing.
                    if (deepLinkCallback != null && post != null && !StringUtils.isNullOrEmpty(post.getButtonUri())) {
                        deepLinkCallback.onButtonClicked(post.getButtonUri());
                    }
                }
            });
        }

        Button buyNowButtonSmall = this.view.getBuyNowButtonSmall();
        if (buyNowButtonSmall != null) {
            buyNowButtonSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same rule as the large button, so both buttons forward the same
                    // URI.
                    if (deepLinkCallback != null && post != null && !StringUtils.isNullOrEmpty(post.getButtonUri())) {
                        deepLinkCallback.onButtonClicked(post.getButtonUri());
                    }
                }
            });
        }

        this.view.getProfileView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directCallback != null && post != null) {
                    // Passes the profile image view together with the post's user id and profile
                    // image.
                    directCallback.onProfileClicked(view.getProfileView(), post.getUserId(), post.getProfileImage());
                }
            }
        });

        this.view.getUsernameView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directCallback != null && post != null) {
                    // Passes the profile image view even though the tap came from the username, so
                    // both taps reach the receiver in the same form.
                    directCallback.onProfileClicked(view.getProfileView(), post.getUserId(), post.getProfileImage());
                }
            }
        });
    }

    public void setPost(@NonNull PostItem2 post, ImageProvider imageProvider, boolean setBuyNowButton){
        this.post = post;
        // Applied before view.setPost, so a later setShowBrandName call has no effect until the
        // next bind.
        view.setShowBrandName(showBrandName);
        view.setPost(post, imageProvider, setBuyNowButton);
    }

    public void setPostCallback(AdapterCallbacks.PostCallback callback){
        this.postCallback = callback;
    }

    public void setGenericCallback(AdapterCallbacks.GenericCallback genericCallback) {
        this.genericCallback = genericCallback;
    }

    public void setDeepLinkCallback(AdapterCallbacks.DeepLinkCallback deepLinkCallback) {
        this.deepLinkCallback = deepLinkCallback;
    }

    public FeaturedPostWidgetView getView() {
        return view;
    }

    public void setShowBrandName(boolean showBrandName) {
        this.showBrandName = showBrandName;
    }

    public void setDirectCallback(AdapterCallbacks.DirectCallback directCallback) {
        this.directCallback = directCallback;
    }
}
