/*
 * Connects CashOutActivity's annotated view fields to their views. The constructor finds each view
 * by id, with its type checked, and assigns it to the matching field; unbind nulls every field and
 * allows only one unbind.
 */
package com.bradalia.wallet.features.cash_out;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.HorizontalTwoTextView;

public class CashOutActivity_ViewBinding implements Unbinder {
  private CashOutActivity target;

  @UiThread
  public CashOutActivity_ViewBinding(CashOutActivity target) {
    // Without an explicit source view, the lookup searches the activity window's decor view, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashOutActivity_ViewBinding(CashOutActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field in the quoted text, if the id is missing or
    // the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.formLayout = Utils.findRequiredViewAsType(source, R.id.form_layout, "field 'formLayout'", LinearLayout.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount_textview, "field 'amountTextView'", HorizontalTwoTextView.class);
    target.accountNameEditText = Utils.findRequiredViewAsType(source, R.id.account_name_edittext, "field 'accountNameEditText'", EditText.class);
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.number_edittext, "field 'numberEditText'", EditText.class);
    target.bankNameTextView = Utils.findRequiredViewAsType(source, R.id.bank_name_textview, "field 'bankNameTextView'", TextView.class);
    target.ifscEditText = Utils.findRequiredViewAsType(source, R.id.ifsc_edittext, "field 'ifscEditText'", EditText.class);
    target.cashoutButton = Utils.findRequiredViewAsType(source, R.id.cashout_button, "field 'cashoutButton'", Button.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutActivity target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets them be collected without the activity.
    target.toolbar = null;
    target.formLayout = null;
    target.amountTextView = null;
    target.accountNameEditText = null;
    target.numberEditText = null;
    target.bankNameTextView = null;
    target.ifscEditText = null;
    target.cashoutButton = null;
    target.errorTextView = null;
  }
}
