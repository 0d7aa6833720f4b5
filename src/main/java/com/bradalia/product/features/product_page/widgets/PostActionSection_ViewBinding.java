/*
 * Connects a PostActionSection's views to their layout ids and sends clicks on the like and cart
 * buttons to the section's handlers; unbind undoes each of these steps. The constructor looks up
 * each required view under the given source and stores it in the target's fields. It also keeps
 * the two clickable views here, so that their listeners can be removed later.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.ShareButton;

public class PostActionSection_ViewBinding implements Unbinder {
    private PostActionSection target;

    /**
     * Kept only so that unbind can remove the click listener set on this view.
     */
    private View likeButtonView;

    private View cartButtonView;

    @UiThread
    public PostActionSection_ViewBinding(final PostActionSection target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has another type, this throws, and the quoted field
        // description appears in the message.
        target.actionContainer = Utils.findRequiredViewAsType(source, R.id.top_actions_container, "field 'actionContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.like_button, "field 'likeButton' and method 'onLikeClicked'");
        target.likeButton = Utils.castView(view, R.id.like_button, "field 'likeButton'", LikeButton.class);
        likeButtonView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so
        // onLikeClicked runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLikeClicked();
            }
        });
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", ShareButton.class);
        view = Utils.findRequiredView(source, R.id.cart_button, "field 'cartButton' and method 'onCartClicked'");
        target.cartButton = Utils.castView(view, R.id.cart_button, "field 'cartButton'", ImageView.class);
        cartButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCartClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostActionSection target = this.target;
        // A second call to unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionContainer = null;
        target.likeButton = null;
        target.shareButton = null;
        target.cartButton = null;

        // Removing the listeners stops the anonymous classes, which capture target, from keeping
        // it reachable through the views.
        likeButtonView.setOnClickListener(null);
        likeButtonView = null;
        cartButtonView.setOnClickListener(null);
        cartButtonView = null;
    }
}
