/*
 * Finds the image and the two text views of a NotificationDialogView by id, stores them in its
 * fields, and clears them again on unbind.
 */
package com.bradalia.views.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class NotificationDialogView_ViewBinding implements Unbinder {
  private NotificationDialogView target;

  @UiThread
  public NotificationDialogView_ViewBinding(NotificationDialogView target) {
    // With one argument, the view itself is the root searched for its children.
    this(target, target);
  }

  @UiThread
  public NotificationDialogView_ViewBinding(NotificationDialogView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or if the view has the wrong type.
    target.contentImageView = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'contentImageView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
    target.bottomContentView = Utils.findRequiredViewAsType(source, R.id.content_bottom_view, "field 'bottomContentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDialogView target = this.target;
    // Unbinding twice throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentImageView = null;
    target.contentView = null;
    target.bottomContentView = null;
  }
}
