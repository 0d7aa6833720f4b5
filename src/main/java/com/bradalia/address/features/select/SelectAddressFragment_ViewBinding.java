/*
 * Connects the fragment to its inflated layout. The constructor looks up four views by ID and
 * writes them straight into the fragment's fields. It also attaches a click listener to the
 * add-address button that calls back into the fragment. unbind must run once afterwards: it clears
 * those fields and detaches the listener, so the fragment no longer holds the views.
 */
package com.bradalia.address.features.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SelectAddressFragment_ViewBinding implements Unbinder {
  private SelectAddressFragment target;

  private View addAddressButtonView;

  @UiThread
  public SelectAddressFragment_ViewBinding(final SelectAddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // text names the field in that error.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_address_button, "method 'addAddressButtonClick'");
    // The button is kept only so unbind can remove its listener later.
    addAddressButtonView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst calls
    // addAddressButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAddressButtonClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.errorView = null;
    target.loadingView = null;
    target.errorLayout = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment.
    addAddressButtonView.setOnClickListener(null);
    addAddressButtonView = null;
  }
}
