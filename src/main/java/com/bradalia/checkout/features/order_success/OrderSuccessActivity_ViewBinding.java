/*
 * Binds the content list, error text and continue button of OrderSuccessActivity to its fields and
 * routes button clicks to continueOnClick. Clicks pass through a DebouncingOnClickListener, which
 * ignores rapid repeated clicks. The button view is kept in view2131362165 so unbind can remove
 * its listener. unbind clears all three fields and throws IllegalStateException if bindings were
 * already cleared.
 */
package com.bradalia.checkout.features.order_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  private OrderSuccessActivity target;

  private View view2131362165;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    // The decor view only holds these ids after setContentView, so this must run after the layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerView, "field 'contentRecyclerView'", RecyclerView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    // One lookup serves both the field and the click method; castView then checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'continueOnClick'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", TextView.class);
    view2131362165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRecyclerView = null;
    target.errorTextView = null;
    target.continueButton = null;

    // The listener holds the activity through target, so it is removed here along with the stored
    // view.
    view2131362165.setOnClickListener(null);
    view2131362165 = null;
  }
}
