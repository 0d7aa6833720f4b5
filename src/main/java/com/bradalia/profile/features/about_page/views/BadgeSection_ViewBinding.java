/*
 * Assigns BadgeSection's title, scroll view and badge row fields from the inflated layout, and
 * nulls them on unbind. BadgeSection's ButterKnife.bind(this) resolves to this class.
 */
package com.bradalia.profile.features.about_page.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class BadgeSection_ViewBinding implements Unbinder {
  private BadgeSection target;

  @UiThread
  public BadgeSection_ViewBinding(BadgeSection target) {
    // Uses the section itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public BadgeSection_ViewBinding(BadgeSection target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or belongs to a different view type, so the layout
    // must contain all three views.
    target.badgeSectionTitle = Utils.findRequiredViewAsType(source, R.id.badge_section_title, "field 'badgeSectionTitle'", TextView.class);
    target.badgeScrollView = Utils.findRequiredViewAsType(source, R.id.badges_scroll_view, "field 'badgeScrollView'", HorizontalScrollView.class);
    target.badgeLinearLayout = Utils.findRequiredViewAsType(source, R.id.badge_linear_layout, "field 'badgeLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeSection target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badgeSectionTitle = null;
    target.badgeScrollView = null;
    target.badgeLinearLayout = null;
  }
}
