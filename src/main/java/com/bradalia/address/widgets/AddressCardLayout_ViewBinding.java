/*
 * ButterKnife binding that fills AddressCardLayout's three view fields from its view tree and
 * clears them again on unbind. The one-argument constructor searches the layout itself, since
 * AddressCardLayout inflates its children into itself. Each lookup is required, so a missing id or
 * a wrong view type fails during binding rather than later.
 */
package com.bradalia.address.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.HorizontalTwoTextView;

public class AddressCardLayout_ViewBinding implements Unbinder {
  private AddressCardLayout target;

  @UiThread
  public AddressCardLayout_ViewBinding(AddressCardLayout target) {
    this(target, target);
  }

  @UiThread
  public AddressCardLayout_ViewBinding(AddressCardLayout target, View source) {
    this.target = target;

    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressTextView'", TextView.class);
    target.changeAddressTextView = Utils.findRequiredViewAsType(source, R.id.change_address_view, "field 'changeAddressTextView'", HorizontalTwoTextView.class);
    target.addAddressTextView = Utils.findRequiredViewAsType(source, R.id.add_address_view, "field 'addAddressTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressCardLayout target = this.target;
    // unbind can run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;
    target.changeAddressTextView = null;
    target.addAddressTextView = null;
  }
}
