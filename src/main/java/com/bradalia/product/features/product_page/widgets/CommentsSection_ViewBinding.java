/*
 * ButterKnife binding for CommentsSection. The constructor looks up the required container by id
 * and casts it, failing if the view is missing or of another type, and unbind clears the field.
 * unbind drops the target, so a second call throws IllegalStateException.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class CommentsSection_ViewBinding implements Unbinder {
  private CommentsSection target;

  @UiThread
  public CommentsSection_ViewBinding(CommentsSection target, View source) {
    this.target = target;

    target.commentsLayoutContainer = Utils.findRequiredViewAsType(source, R.id.comments_layout_container, "field 'commentsLayoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsSection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentsLayoutContainer = null;
  }
}
