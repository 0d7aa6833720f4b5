/*
 * Wires LoginActivity's views and listeners to its layout. The constructor looks up each required
 * view, fills the activity's view fields and attaches click or checked-change listeners that call
 * the activity's handlers. Each view that receives a listener is also kept in a field, so unbind
 * can remove the listener and drop every reference. The one-argument constructor uses the window's
 * decor view as the lookup root, and unbind may run only once.
 */
package com.bradalia.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131363234;

  private View view2131362483;

  private View view2131362341;

  private View view2131363058;

  private View view2131362784;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, naming the quoted field and method in its message, when the id is
    // missing from the layout.
    target.welcomeTextView = Utils.findRequiredViewAsType(source, R.id.welcome_textview, "field 'welcomeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip_textview, "field 'skipTextView' and method 'onSkipClicked'");
    target.skipTextView = Utils.castView(view, R.id.skip_textview, "field 'skipTextView'", TextView.class);
    view2131363234 = view;
    // DebouncingOnClickListener ignores a click that follows too quickly after another bound
    // click, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info_textview, "field 'infoTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobile_login_textview, "field 'mobileLoginText' and method 'onMobileLoginClicked'");
    target.mobileLoginText = Utils.castView(view, R.id.mobile_login_textview, "field 'mobileLoginText'", TextView.class);
    view2131362784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobileLoginClicked();
      }
    });
    target.tncCheckboxText = Utils.findRequiredViewAsType(source, R.id.tnc_checkbox_text, "field 'tncCheckboxText'", TextView.class);
    // The referral checkbox has no field of its own; only its listener is bound, and it passes the
    // new checked state to the activity.
    view = Utils.findRequiredView(source, R.id.referral_checkbox, "method 'onReferralChecked'");
    view2131363058 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onReferralChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_textview, "method 'onFacebookClicked'");
    view2131362341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_textview, "method 'onGoogleClicked'");
    view2131362483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeTextView = null;
    target.skipTextView = null;
    target.infoTextView = null;
    target.mobileLoginText = null;
    target.tncCheckboxText = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view2131363234.setOnClickListener(null);
    view2131363234 = null;
    view2131362784.setOnClickListener(null);
    view2131362784 = null;
    ((CompoundButton) view2131363058).setOnCheckedChangeListener(null);
    view2131363058 = null;
    view2131362341.setOnClickListener(null);
    view2131362341 = null;
    view2131362483.setOnClickListener(null);
    view2131362483 = null;
  }
}
