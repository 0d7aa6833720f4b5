/*
 * Adds an about button to PostAuthorView, found in the same container the parent uses. When
 * setAuthor is asked to show the follow controls, a preference decides whether the follow button
 * or the about button is visible. Taps on the about button go to the callback stored by
 * setCallback, which must be a ProductPageAuthorViewCallback.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.PreferenceHandler;

public class ProductPageAuthorView extends PostAuthorView {

    TextView aboutButton;
    private ProductPageAuthorViewCallback callback;

    public ProductPageAuthorView(@NonNull ViewGroup container) {
        super(container);

        // The container must hold a TextView with this id; otherwise the cast or the listener
        // setup throws.
        aboutButton = (TextView) container.findViewById(R.id.about_button);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.onAboutButtonClicked();
                }
            }
        });
    }

    @Override
    public void setAuthor(@NonNull String authorName, @NonNull String city, @Nullable String imageUrl,
                          ImageProvider imageProvider, boolean isFollowing,
                          boolean shouldShowFollowUnfollowButton, boolean isVerifiedIndicatorVisible) {
        super.setAuthor(authorName, city, imageUrl, imageProvider, isFollowing, shouldShowFollowUnfollowButton, isVerifiedIndicatorVisible);

        // When the follow controls are not shown, both buttons keep whatever visibility they
        // already had; only the parent's setAuthor acts on them.
        if(shouldShowFollowUnfollowButton){
            if(PreferenceHandler.getInstance().getProductPageAboutEnabled()) {
                followButton.setVisibility(View.GONE);
                aboutButton.setVisibility(View.VISIBLE);
            }else{
                followButton.setVisibility(View.VISIBLE);
                aboutButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setCallback(PostAuthorCallback callback) {
        super.setCallback(callback);
        // The parent stores the callback first, and then this cast throws ClassCastException for
        // any callback that is not a ProductPageAuthorViewCallback. A null callback passes the
        // cast and turns off about-button taps.
        this.callback = (ProductPageAuthorViewCallback) callback;
    }

    public TextView getAboutButton() {
        return aboutButton;
    }

    public interface ProductPageAuthorViewCallback extends PostAuthorCallback {
        void onAboutButtonClicked();
    }
}
