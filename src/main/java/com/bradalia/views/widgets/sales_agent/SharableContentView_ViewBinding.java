/*
 * Binds the image, the share button, the image layout and the ripple overlay of a
 * SharableContentView from a source view by id, and clears them on unbind. The first three lookups
 * also check the view type, while the ripple is taken as a plain View. A missing id fails at
 * construction, before SharableContentViewHolder tries to attach its click listeners to these
 * fields.
 */
package com.bradalia.views.widgets.sales_agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SharableContentView_ViewBinding implements Unbinder {
  private SharableContentView target;

  @UiThread
  public SharableContentView_ViewBinding(SharableContentView target) {
    this(target, target);
  }

  @UiThread
  public SharableContentView_ViewBinding(SharableContentView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.sharable_content_image, "field 'mImageView'", ImageView.class);
    target.shareContentButton = Utils.findRequiredViewAsType(source, R.id.share_content_button, "field 'shareContentButton'", LinearLayout.class);
    target.shareableContentImageLayout = Utils.findRequiredViewAsType(source, R.id.shareable_content_image_layout, "field 'shareableContentImageLayout'", FrameLayout.class);
    target.rippleView = Utils.findRequiredView(source, R.id.ripple_view, "field 'rippleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SharableContentView target = this.target;
    // The first unbind sets this.target to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.shareContentButton = null;
    target.shareableContentImageLayout = null;
    target.rippleView = null;
  }
}
