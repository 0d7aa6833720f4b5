/*
 * Binds the four views of a ViewAllAdapter CommentItemViewHolder from its item view and clears
 * them again. The constructor looks up each view by id and type and assigns it straight into the
 * holder's fields. unbind nulls the same fields and may run only once.
 */
package com.bradalia.profile.features.about_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ViewAllAdapter$CommentItemViewHolder_ViewBinding implements Unbinder {
  private ViewAllAdapter.CommentItemViewHolder target;

  @UiThread
  public ViewAllAdapter$CommentItemViewHolder_ViewBinding(ViewAllAdapter.CommentItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view found
    // has a different type.
    target.commentDisplay = Utils.findRequiredViewAsType(source, R.id.comment_display, "field 'commentDisplay'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'dateTextView'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.comment_profile_image, "field 'profileImageView'", ImageView.class);
    target.circleImage = Utils.findRequiredViewAsType(source, R.id.circleImage, "field 'circleImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllAdapter.CommentItemViewHolder target = this.target;
    // Calling unbind twice fails here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentDisplay = null;
    target.dateTextView = null;
    target.profileImageView = null;
    target.circleImage = null;
  }
}
