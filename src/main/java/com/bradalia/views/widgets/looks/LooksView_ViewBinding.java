/*
 * Looks up five child views of a LooksView by resource id and stores them in its fields, then
 * clears those fields again on unbind. The one-argument constructor searches the target's own view
 * tree, while the two-argument one searches any given source view. Each lookup is required, so a
 * missing id or a view of the wrong type fails here at construction instead of later on first use.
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

public class LooksView_ViewBinding implements Unbinder {
  private LooksView target;

  @UiThread
  public LooksView_ViewBinding(LooksView target) {
    // The target is both the owner of the fields and the root that is searched.
    this(target, target);
  }

  @UiThread
  public LooksView_ViewBinding(LooksView target, View source) {
    this.target = target;

    target.looksImage = Utils.findRequiredViewAsType(source, R.id.looks_image, "field 'looksImage'", ImageView.class);
    target.looksTitle = Utils.findRequiredViewAsType(source, R.id.looks_title, "field 'looksTitle'", TextView.class);
    target.authorImage = Utils.findRequiredViewAsType(source, R.id.author_image, "field 'authorImage'", CircleImageView.class);
    target.authorUsername = Utils.findRequiredViewAsType(source, R.id.author_username, "field 'authorUsername'", TextView.class);
    target.authorInfo = Utils.findRequiredViewAsType(source, R.id.author_info, "field 'authorInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LooksView target = this.target;
    // The first unbind sets this.target to null, so any later unbind reaches this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.looksImage = null;
    target.looksTitle = null;
    target.authorImage = null;
    target.authorUsername = null;
    target.authorInfo = null;
  }
}
