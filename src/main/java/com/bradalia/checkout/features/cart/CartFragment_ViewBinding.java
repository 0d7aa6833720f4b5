/*
 * Binds and releases CartFragment's seven view fields against the layout root for ButterKnife. The
 * constructor looks up each id under the given source view and fails if any view is missing or has
 * the wrong type, so the layout must contain all seven. unbind nulls them and may be called only
 * once.
 */
package com.bradalia.checkout.features.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.HorizontalTwoTextView;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  @UiThread
  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    // The quoted field names appear in the error that is raised when a view is absent or has the
    // wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyCartLayout = Utils.findRequiredViewAsType(source, R.id.empty_cart_frame, "field 'mEmptyCartLayout'", RelativeLayout.class);
    target.mStartShoppingButton = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'mStartShoppingButton'", Button.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.top_header_view, "field 'mHeaderView'", HorizontalTwoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind fails fast instead of clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mProgressBar = null;
    target.mErrorView = null;
    target.mRecyclerView = null;
    target.mEmptyCartLayout = null;
    target.mStartShoppingButton = null;
    target.mHeaderView = null;
  }
}
