/*
 * ButterKnife binding that sets the six annotated view fields of DisabledBadgesActivity from its
 * layout and clears them again. The two-argument constructor looks up each id in the given source
 * view and fails if a view is missing or not of the expected type. unbind sets every field to null
 * and throws IllegalStateException on a second call, because the first call drops the target
 * reference.
 */
package com.bradalia.badges;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class DisabledBadgesActivity_ViewBinding implements Unbinder {
  private DisabledBadgesActivity target;

  @UiThread
  public DisabledBadgesActivity_ViewBinding(DisabledBadgesActivity target) {
    // The decor view is the root of the whole window, so it holds the content set by
    // setContentView and every bound id can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisabledBadgesActivity_ViewBinding(DisabledBadgesActivity target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_textview, "field 'headerTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.profile_title_view, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisabledBadgesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.progressbar = null;
    target.errorLayout = null;
    target.titleView = null;
  }
}
