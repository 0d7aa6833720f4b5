/*
 * Finds the three views of a quick-reply message row by resource id and stores them in the
 * holder's fields. unbind later sets those fields back to null.
 */
package com.bradalia.chat.features.chat.quickreply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class QuickReplyAdapter$QuickReplyMessageViewHolder_ViewBinding implements Unbinder {
  private QuickReplyAdapter.QuickReplyMessageViewHolder target;

  @UiThread
  public QuickReplyAdapter$QuickReplyMessageViewHolder_ViewBinding(
      QuickReplyAdapter.QuickReplyMessageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id, or if the view is not
    // of the given class. The quoted field name appears in that error message.
    target.quickReplyText = Utils.findRequiredViewAsType(source, R.id.quick_reply_text, "field 'quickReplyText'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.clickable_background, "field 'linearLayout'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickReplyAdapter.QuickReplyMessageViewHolder target = this.target;
    // The first unbind sets target to null, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickReplyText = null;
    target.linearLayout = null;
    target.parent = null;
  }
}
