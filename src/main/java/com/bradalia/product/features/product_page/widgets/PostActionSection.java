/*
 * Binds the like, cart and share buttons in the top action row and forwards their taps to one
 * ActionCallback, which may be unset. Like and cart taps arrive through ButterKnife @OnClick
 * bindings. Share taps come through the ShareButton callback registered in the constructor,
 * carrying the share type. The setters only change what is shown.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.ShareButton;

public class PostActionSection {

    @BindView(R.id.top_actions_container) ViewGroup actionContainer;
    @BindView(R.id.like_button) LikeButton likeButton;
    @BindView(R.id.cart_button) ImageView cartButton;
    @BindView(R.id.share_button) ShareButton shareButton;

    private ActionCallback callback;

    public PostActionSection(@NonNull ViewGroup rootView) {
        ButterKnife.bind(this, rootView);
        shareButton.setShareCallback(new ShareButton.ShareCallback() {
            @Override
            public void onShare(int type) {
                // Share taps before setCallback are dropped.
                if (callback != null) {
                    callback.onShareClicked(type);
                }
            }
        });
    }

    public void setLiked(boolean isLiked, boolean visible) {
        // INVISIBLE keeps the like button's space, whereas the cart and share buttons use GONE and
        // collapse.
        likeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        likeButton.setLiked(isLiked, true);
    }

    public void setCartStatus(boolean isInCart, boolean visible) {
        cartButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The in-cart state uses R.drawable.shape; otherwise the add-to-cart icon is shown.
        int res = isInCart ? R.drawable.shape : R.drawable.ic_add_shopping_cart_grey_800_24dp;
        cartButton.setImageResource(res);
    }

    public void showShare(boolean visible) {
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.like_button)
    public void onLikeClicked() {
        if (callback != null) {
            callback.onLikeClicked();
        }
    }

    @OnClick(R.id.cart_button)
    public void onCartClicked() {
        if (callback != null) {
            callback.onCartClicked();
        }
    }

    public void show(boolean show) {
        // Uses INVISIBLE, so hiding the row keeps its height in the layout.
        int vis = show ? View.VISIBLE : View.INVISIBLE;
        actionContainer.setVisibility(vis);
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public interface ActionCallback {
        void onLikeClicked();

        void onCartClicked();

        void onShareClicked(int item);
    }
}
