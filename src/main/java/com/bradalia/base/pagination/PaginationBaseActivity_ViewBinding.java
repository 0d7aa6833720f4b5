/*
 * Looks up each view the activity declares with @BindView by id in a root view and stores it in
 * the matching field, then clears all those fields on unbind. The one-argument constructor uses
 * the activity's window decor view as the root. Each lookup is required, so a layout missing one
 * of these ids, or holding a view of another type there, fails binding with an exception naming
 * the field.
 */
package com.bradalia.base.pagination;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomProgressBar;

public class PaginationBaseActivity_ViewBinding implements Unbinder {
    private PaginationBaseActivity target;

    @UiThread
    public PaginationBaseActivity_ViewBinding(PaginationBaseActivity target) {
        // The decor view spans the whole window, so ids anywhere in the content layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaginationBaseActivity_ViewBinding(PaginationBaseActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", CustomProgressBar.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
        target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        PaginationBaseActivity target = this.target;
        // A second unbind throws, since the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mErrorView = null;
        target.errorLayout = null;
        target.retryButton = null;
        target.mToolbar = null;
        target.mRefreshLayout = null;
    }
}
