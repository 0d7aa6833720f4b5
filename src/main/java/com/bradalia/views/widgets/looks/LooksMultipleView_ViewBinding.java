/*
 * Binds the six child views of a LooksMultipleView by id, each one required and type-checked. A
 * layout that lacks one of them fails at bind time rather than at first use. unbind nulls every
 * field and drops the target, and a second unbind throws IllegalStateException.
 */
package com.bradalia.views.widgets.looks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CircleImageView;

public class LooksMultipleView_ViewBinding implements Unbinder {
  private LooksMultipleView target;

  @UiThread
  public LooksMultipleView_ViewBinding(LooksMultipleView target) {
    // Uses the view itself as the search root. This works because init inflates the layout into
    // the view before binding.
    this(target, target);
  }

  @UiThread
  public LooksMultipleView_ViewBinding(LooksMultipleView target, View source) {
    this.target = target;

    target.looksImage = Utils.findRequiredViewAsType(source, R.id.looks_image, "field 'looksImage'", ImageView.class);
    target.looksTitle = Utils.findRequiredViewAsType(source, R.id.looks_title, "field 'looksTitle'", TextView.class);
    target.authorImage = Utils.findRequiredViewAsType(source, R.id.author_image, "field 'authorImage'", CircleImageView.class);
    target.authorUsername = Utils.findRequiredViewAsType(source, R.id.author_username, "field 'authorUsername'", TextView.class);
    target.authorInfo = Utils.findRequiredViewAsType(source, R.id.author_info, "field 'authorInfo'", LinearLayout.class);
    target.editOption = Utils.findRequiredViewAsType(source, R.id.edit_option, "field 'editOption'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field first is what makes unbind one-shot: any
    // later call sees a null target.
    LooksMultipleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.looksImage = null;
    target.looksTitle = null;
    target.authorImage = null;
    target.authorUsername = null;
    target.authorInfo = null;
    target.editOption = null;
  }
}
