/*
 * Binds six views of a CheckoutActivity2 to its fields through ButterKnife's Unbinder contract,
 * and clears them again on unbind. The one-argument constructor searches under the activity
 * window's decor view, and the two-argument one searches a root that the caller gives. Each lookup
 * is required, so a missing id or a view of another class throws an exception naming the field.
 * unbind may run only once, and a second call throws.
 */
package com.bradalia.checkout.features;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.button.MaterialButton;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class CheckoutActivity2_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private CheckoutActivity2 target;

  @UiThread
  public CheckoutActivity2_ViewBinding(CheckoutActivity2 target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutActivity2_ViewBinding(CheckoutActivity2 target, View source) {
    this.target = target;

    // The target is stored before the lookups, so if a later lookup throws, the fields assigned
    // before it stay set.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CoordinatorLayout.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    target.mCODConfirmationFragmentContainer = Utils.findRequiredViewAsType(source, R.id.cod_confirmation_fragment_container, "field 'mCODConfirmationFragmentContainer'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mActionButton = Utils.findRequiredViewAsType(source, R.id.bottom_action_button, "field 'mActionButton'", MaterialButton.class);
    target.mTopProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mTopProgressView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutActivity2 target = this.target;
    // Nulling the reference before clearing the fields makes any second call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mFragmentContainer = null;
    target.mCODConfirmationFragmentContainer = null;
    target.mToolbar = null;
    target.mActionButton = null;
    target.mTopProgressView = null;
  }
}
