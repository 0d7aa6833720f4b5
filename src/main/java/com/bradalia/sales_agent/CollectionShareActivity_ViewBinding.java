/*
 * Butter Knife binding for CollectionShareActivity. The constructor finds each view by id under a
 * source view, assigns it to the activity's field, and attaches debounced click listeners that
 * call onSalesDashboard, openHelp and backPress. unbind reverses this: it clears the fields and
 * listeners and then refuses a second call.
 */
package com.bradalia.sales_agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class CollectionShareActivity_ViewBinding implements Unbinder {
  private CollectionShareActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131363107;

  private View view2131362541;

  private View view2131361920;

  @UiThread
  public CollectionShareActivity_ViewBinding(CollectionShareActivity target) {
    // The window's decor view is the search root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionShareActivity_ViewBinding(CollectionShareActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the view is missing or has the
    // wrong type.
    target.earningText = Utils.findRequiredViewAsType(source, R.id.total_earnings_value, "field 'earningText'", TextView.class);
    target.sharableContent = Utils.findRequiredViewAsType(source, R.id.sharable_content, "field 'sharableContent'", FrameLayout.class);
    // One lookup of the dashboard button serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.sales_dashboard_button, "field 'dashboardButton' and method 'onSalesDashboard'");
    target.dashboardButton = Utils.castView(view, R.id.sales_dashboard_button, "field 'dashboardButton'", LinearLayout.class);
    view2131363107 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not open the
    // dashboard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSalesDashboard();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root_sales_partner, "field 'root'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.help, "method 'openHelp'");
    view2131362541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backPress'");
    view2131361920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionShareActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earningText = null;
    target.sharableContent = null;
    target.dashboardButton = null;
    target.root = null;

    // Detaching the listeners drops the views' references to the activity.
    view2131363107.setOnClickListener(null);
    view2131363107 = null;
    view2131362541.setOnClickListener(null);
    view2131362541 = null;
    view2131361920.setOnClickListener(null);
    view2131361920 = null;
  }
}
