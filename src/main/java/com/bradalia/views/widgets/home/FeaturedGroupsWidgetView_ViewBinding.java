/*
 * Assigns the seven annotated fields of FeaturedGroupsWidgetView from the view tree and sets them
 * all back to null on unbind. The one-argument constructor searches the tile's own children, which
 * init has already inflated. Six lookups also check the Java type of the found view, and only
 * gradientView is taken as a plain View. All ids must be in groups_item_layout, or the constructor
 * fails.
 */
package com.bradalia.views.widgets.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class FeaturedGroupsWidgetView_ViewBinding implements Unbinder {
  private FeaturedGroupsWidgetView target;

  @UiThread
  public FeaturedGroupsWidgetView_ViewBinding(FeaturedGroupsWidgetView target) {
    this(target, target);
  }

  @UiThread
  public FeaturedGroupsWidgetView_ViewBinding(FeaturedGroupsWidgetView target, View source) {
    this.target = target;

    // The type-checked lookup fails when the view under this id is not a LinearLayout, as the
    // others do for TextView and ImageView.
    target.group_details_layout = Utils.findRequiredViewAsType(source, R.id.group_details_view, "field 'group_details_layout'", LinearLayout.class);
    target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name_view, "field 'group_name'", TextView.class);
    target.group_time_stamp = Utils.findRequiredViewAsType(source, R.id.group_time_view, "field 'group_time_stamp'", TextView.class);
    target.group_image = Utils.findRequiredViewAsType(source, R.id.group_image_view, "field 'group_image'", ImageView.class);
    target.group_members_count = Utils.findRequiredViewAsType(source, R.id.group_members_count_view, "field 'group_members_count'", TextView.class);
    target.group_badge_view = Utils.findRequiredViewAsType(source, R.id.group_badge_view, "field 'group_badge_view'", TextView.class);
    target.gradientView = Utils.findRequiredView(source, R.id.gradient_view, "field 'gradientView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedGroupsWidgetView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the tile stops holding its child views after unbind.
    target.group_details_layout = null;
    target.group_name = null;
    target.group_time_stamp = null;
    target.group_image = null;
    target.group_members_count = null;
    target.group_badge_view = null;
    target.gradientView = null;
  }
}
