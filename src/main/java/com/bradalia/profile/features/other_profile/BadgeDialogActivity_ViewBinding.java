/*
 * Binds BadgeDialogActivity's views by id from a source view into its fields, and attaches click
 * listeners that call onBadgeClick, onCLickOutside and dialogClick. unbind reverses all of it.
 * Each required lookup throws when the view is missing or of the wrong type, so the layout must
 * contain every id. The listeners extend DebouncingOnClickListener, which drops a repeat click
 * that arrives before the previous one has been handled.
 */
package com.bradalia.profile.features.other_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CircleImageView;

public class BadgeDialogActivity_ViewBinding implements Unbinder {
  private BadgeDialogActivity target;

  /**
   * Views with listeners are kept here so unbind can remove the listeners.
   */
  private View view2131361924;

  private View view2131363098;

  private View view2131362238;

  @UiThread
  public BadgeDialogActivity_ViewBinding(BadgeDialogActivity target) {
    // Searches the activity's whole window, so it only works after setContentView has set the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BadgeDialogActivity_ViewBinding(final BadgeDialogActivity target, View source) {
    this.target = target;

    View view;
    target.badgeImage = Utils.findRequiredViewAsType(source, R.id.badge_image, "field 'badgeImage'", CircleImageView.class);
    target.badgeTitle = Utils.findRequiredViewAsType(source, R.id.badge_title, "field 'badgeTitle'", TextView.class);
    target.badgeDescription = Utils.findRequiredViewAsType(source, R.id.badge_description, "field 'badgeDescription'", TextView.class);
    // One lookup serves both the field and the click handler; the view is then cast to Button for
    // the field.
    view = Utils.findRequiredView(source, R.id.badge_action, "field 'actionButton' and method 'onBadgeClick'");
    target.actionButton = Utils.castView(view, R.id.badge_action, "field 'actionButton'", Button.class);
    view2131361924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBadgeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout' and method 'onCLickOutside'");
    target.rootLayout = Utils.castView(view, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    view2131363098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickOutside();
      }
    });
    // This view has no field; it is looked up only to attach dialogClick.
    view = Utils.findRequiredView(source, R.id.dialog, "method 'dialogClick'");
    view2131362238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeDialogActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badgeImage = null;
    target.badgeTitle = null;
    target.badgeDescription = null;
    target.actionButton = null;
    target.rootLayout = null;

    // Removing the listeners stops the views from keeping references to the activity.
    view2131361924.setOnClickListener(null);
    view2131361924 = null;
    view2131363098.setOnClickListener(null);
    view2131363098 = null;
    view2131362238.setOnClickListener(null);
    view2131362238 = null;
  }
}
