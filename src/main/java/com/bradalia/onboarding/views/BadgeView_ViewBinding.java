/*
 * Binds BadgeView's four child views by resource id and clears them again on unbind. The
 * one-argument constructor uses the view itself as the search root. Each lookup throws if a
 * required id is missing or has the wrong type, and unbind may run only once, throwing on a second
 * call.
 */
package com.bradalia.onboarding.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CircleImageView;

public class BadgeView_ViewBinding implements Unbinder {
  private BadgeView target;

  @UiThread
  public BadgeView_ViewBinding(BadgeView target) {
    this(target, target);
  }

  @UiThread
  public BadgeView_ViewBinding(BadgeView target, View source) {
    this.target = target;

    target.badgeImage = Utils.findRequiredViewAsType(source, R.id.choice_item_image, "field 'badgeImage'", CircleImageView.class);
    target.badgeDisplayText = Utils.findRequiredViewAsType(source, R.id.choice_item_display_text, "field 'badgeDisplayText'", TextView.class);
    target.selectedBackground = Utils.findRequiredViewAsType(source, R.id.selected_background, "field 'selectedBackground'", CircleImageView.class);
    target.badgeParent = Utils.findRequiredViewAsType(source, R.id.badge_parent, "field 'badgeParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.badgeImage = null;
    target.badgeDisplayText = null;
    target.selectedBackground = null;
    target.badgeParent = null;
  }
}
