/*
 * Connects a PostAuthorView's four view fields to the profile layout, avatar, username and follow
 * button ids under the source view, and clears them again on unbind. Each lookup throws if its id
 * is missing or the view has another type. unbind can run only once: a second call finds target
 * already null and throws.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.BadgeProfileView;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.VerticalTwoTextView;

public class PostAuthorView_ViewBinding implements Unbinder {
    private PostAuthorView target;

    @UiThread
    public PostAuthorView_ViewBinding(PostAuthorView target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.profile_layout, "field 'layout'", ViewGroup.class);
        target.profileView = Utils.findRequiredViewAsType(source, R.id.profile_view, "field 'profileView'", BadgeProfileView.class);
        target.usernameView = Utils.findRequiredViewAsType(source, R.id.username_view, "field 'usernameView'", VerticalTwoTextView.class);
        target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local lets the field be cleared before the target's own view
        // fields are reset.
        PostAuthorView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.profileView = null;
        target.usernameView = null;
        target.followButton = null;
    }
}
