/*
 * Looks up the activity's five bound views and assigns them to its package-private fields, then
 * clears them again on unbind. A missing id or a view of the wrong type makes
 * findRequiredViewAsType throw at bind time, and the message names the field.
 */
package com.bradalia.profile.features.referral.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.editprofile.TextWatchingEditText;

public class EnterReferralActivity_ViewBinding implements Unbinder {
  private EnterReferralActivity target;

  @UiThread
  public EnterReferralActivity_ViewBinding(EnterReferralActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterReferralActivity_ViewBinding(EnterReferralActivity target, View source) {
    this.target = target;

    target.submitTextView = Utils.findRequiredViewAsType(source, R.id.submit_textview, "field 'submitTextView'", TextView.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.code_edittext, "field 'codeEditText'", TextWatchingEditText.class);
    target.codeErrorTextView = Utils.findRequiredViewAsType(source, R.id.code_error_textview, "field 'codeErrorTextView'", TextView.class);
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.number_edittext, "field 'numberEditText'", TextWatchingEditText.class);
    target.numberErrorTextView = Utils.findRequiredViewAsType(source, R.id.number_error_textview, "field 'numberErrorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterReferralActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitTextView = null;
    target.codeEditText = null;
    target.codeErrorTextView = null;
    target.numberEditText = null;
    target.numberErrorTextView = null;
  }
}
