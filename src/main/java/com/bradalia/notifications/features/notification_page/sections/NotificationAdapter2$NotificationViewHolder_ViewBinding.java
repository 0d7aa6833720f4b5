/*
 * Looks up the four views of a NotificationAdapter2.NotificationViewHolder in its row view,
 * assigns them to the holder's fields, and clears those fields again on unbind.
 */
package com.bradalia.notifications.features.notification_page.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CircleImageView;

public class NotificationAdapter2$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter2.NotificationViewHolder target;

  @UiThread
  public NotificationAdapter2$NotificationViewHolder_ViewBinding(
      NotificationAdapter2.NotificationViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of the wrong class, fails with an exception
    // that names the field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mImageView'", CircleImageView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'mMessageView'", TextView.class);
    target.mTimestampView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'mTimestampView'", TextView.class);
    target.unreadView = Utils.findRequiredView(source, R.id.unread_dot_view, "field 'unreadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter2.NotificationViewHolder target = this.target;
    // target is set to null on the first unbind, so a second call finds null here and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mMessageView = null;
    target.mTimestampView = null;
    target.unreadView = null;
  }
}
