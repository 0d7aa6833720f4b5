/*
 * Binds the six views that PaginationBaseFragment needs from an inflated root and clears them
 * again. The constructor looks each id up with findRequiredViewAsType, which fails if a view is
 * missing or has the wrong type, and unbind nulls the same fields.
 */
package com.bradalia.base.pagination;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomProgressBar;

public class PaginationBaseFragment_ViewBinding implements Unbinder {
  private PaginationBaseFragment target;

  @UiThread
  public PaginationBaseFragment_ViewBinding(PaginationBaseFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", CustomProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    target.disableInfoView = Utils.findRequiredViewAsType(source, R.id.disable_info_view, "field 'disableInfoView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaginationBaseFragment target = this.target;
    // Unbinding works once; target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mErrorView = null;
    target.errorLayout = null;
    target.retryButton = null;
    target.disableInfoView = null;
  }
}
