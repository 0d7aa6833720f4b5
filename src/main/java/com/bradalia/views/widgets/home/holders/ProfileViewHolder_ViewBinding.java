/*
 * Fills ProfileViewHolder's annotated view fields from a row layout and clears them again.
 * ButterKnife.bind constructs it, and unbind reverses it. Each lookup is by resource id and is
 * checked against the expected view type.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.BadgeProfileView;
import com.bradalia.views.widgets.GroupInviteButton;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.SquareWidthImageView;
import com.bradalia.views.widgets.VerticalTwoTextView;

public class ProfileViewHolder_ViewBinding implements Unbinder {
    private ProfileViewHolder target;

    @UiThread
    public ProfileViewHolder_ViewBinding(ProfileViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.mProfileView = Utils.findRequiredViewAsType(source, R.id.profile_view, "field 'mProfileView'", BadgeProfileView.class);
        target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mUsernameView'", VerticalTwoTextView.class);
        target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'mFollowButton'", LikeButton.class);
        target.imagesContainer = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'imagesContainer'", ViewGroup.class);
        target.inviteStatusActionButton = Utils.findRequiredViewAsType(source, R.id.invite_status_action, "field 'inviteStatusActionButton'", GroupInviteButton.class);
        // Kept in id order, so index 0 is imageview1; ProfileViewHolder relies on this order for
        // sub-item positions.
        target.mImageViews = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.imageview1, "field 'mImageViews'", SquareWidthImageView.class),
                Utils.findRequiredViewAsType(source, R.id.imageview2, "field 'mImageViews'", SquareWidthImageView.class),
                Utils.findRequiredViewAsType(source, R.id.imageview3, "field 'mImageViews'", SquareWidthImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileViewHolder target = this.target;
        // A second unbind throws instead of silently succeeding, because target is cleared on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProfileView = null;
        target.mUsernameView = null;
        target.mFollowButton = null;
        target.imagesContainer = null;
        target.inviteStatusActionButton = null;
        // The holder's listeners read these fields, so they must not run after unbind.
        target.mImageViews = null;
    }
}
