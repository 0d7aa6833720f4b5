/*
 * Wires a BadgeView's ButterKnife fields and its click handler. The constructor looks up the three
 * views by id in the source and attaches a debouncing click listener on badge_item_parent that
 * calls badgeItemClick. unbind undoes this and may run once.
 */
package com.bradalia.views.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class BadgeView_ViewBinding implements Unbinder {
  private BadgeView target;

  private View badgeItemParentView;

  @UiThread
  public BadgeView_ViewBinding(BadgeView target) {
    // The one-argument form searches the target's own view tree, matching ButterKnife.bind(this,
    // this) in BadgeView.
    this(target, target);
  }

  @UiThread
  public BadgeView_ViewBinding(final BadgeView target, View source) {
    this.target = target;

    View view;
    // If an id is missing or has the wrong type, findRequiredViewAsType fails with the quoted
    // field name in its message.
    target.badgeImage = Utils.findRequiredViewAsType(source, R.id.choice_item_image, "field 'badgeImage'", CircleImageView.class);
    target.badgeDisplayText = Utils.findRequiredViewAsType(source, R.id.choice_item_display_text, "field 'badgeDisplayText'", TextView.class);
    target.notSelectedForeground = Utils.findRequiredViewAsType(source, R.id.not_selected_foreground, "field 'notSelectedForeground'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.badge_item_parent, "method 'badgeItemClick'");
    badgeItemParentView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to badgeItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.badgeItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeView target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badgeImage = null;
    target.badgeDisplayText = null;
    target.notSelectedForeground = null;

    // Removing the listener drops the parent view's reference back into the target.
    badgeItemParentView.setOnClickListener(null);
    badgeItemParentView = null;
  }
}
