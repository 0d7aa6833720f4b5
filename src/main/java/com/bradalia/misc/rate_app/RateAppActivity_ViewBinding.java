/*
 * Binds the five view fields of RateAppActivity to views found by id and clears them again. The
 * one-argument constructor searches the activity's window decor view, so the layout must already
 * be set. Both constructors are marked for the UI thread. unbind nulls the fields and the stored
 * target.
 */
package com.bradalia.misc.rate_app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.sell.RatingView;

public class RateAppActivity_ViewBinding implements Unbinder {
  private RateAppActivity target;

  @UiThread
  public RateAppActivity_ViewBinding(RateAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateAppActivity_ViewBinding(RateAppActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_text_view, "field 'mBottomView'", TextView.class);
    target.mEmoticonView = Utils.findRequiredViewAsType(source, R.id.mood_view, "field 'mEmoticonView'", ImageView.class);
    target.mRatingView = Utils.findRequiredViewAsType(source, R.id.ratingview, "field 'mRatingView'", RatingView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFeedbackButton = Utils.findRequiredViewAsType(source, R.id.feedback_button, "field 'mFeedbackButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAppActivity target = this.target;
    // A second unbind throws, because the first one clears the target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomView = null;
    target.mEmoticonView = null;
    target.mRatingView = null;
    target.mToolbar = null;
    target.mFeedbackButton = null;
  }
}
