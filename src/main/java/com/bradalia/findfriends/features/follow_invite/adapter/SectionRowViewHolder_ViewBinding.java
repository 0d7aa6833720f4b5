/*
 * Binds the five widgets of a section row holder to their views by id and clears them again. The
 * constructor writes each lookup straight into the holder's fields, so those fields must stay
 * reachable from this package. unbind must follow construction and can run only once.
 */
package com.bradalia.findfriends.features.follow_invite.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CircleImageView;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.InviteButton;
import com.bradalia.views.widgets.VerticalTwoTextView;

public class SectionRowViewHolder_ViewBinding implements Unbinder {
  private SectionRowViewHolder target;

  @UiThread
  public SectionRowViewHolder_ViewBinding(SectionRowViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated row layout or the view is not of
    // the named widget type, so layout ids and field types must change together.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.nameContactText = Utils.findRequiredViewAsType(source, R.id.name_contact_text, "field 'nameContactText'", VerticalTwoTextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.invite_button, "field 'inviteButton'", InviteButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionRowViewHolder target = this.target;
    // A second unbind fails loudly instead of doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.nameContactText = null;
    target.nameText = null;
    target.followButton = null;
    target.inviteButton = null;
  }
}
