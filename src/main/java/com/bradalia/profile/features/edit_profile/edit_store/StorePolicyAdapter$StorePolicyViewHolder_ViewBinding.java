/*
 * Binds the five view fields of a StorePolicyAdapter row holder to its item view with ButterKnife;
 * unbind clears them once.
 */
package com.bradalia.profile.features.edit_profile.edit_store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class StorePolicyAdapter$StorePolicyViewHolder_ViewBinding implements Unbinder {
  private StorePolicyAdapter.StorePolicyViewHolder target;

  @UiThread
  public StorePolicyAdapter$StorePolicyViewHolder_ViewBinding(
      StorePolicyAdapter.StorePolicyViewHolder target, View source) {
    this.target = target;

    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", RelativeLayout.class);
    // queTextView takes the view with id answer_text and answerTextView the one with id answer, so
    // the layout ids must stay aligned with this mapping.
    target.queTextView = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'queTextView'", TextView.class);
    target.answerTextView = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionTextView'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorePolicyAdapter.StorePolicyViewHolder target = this.target;
    // target is nulled right after this check, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerLayout = null;
    target.queTextView = null;
    target.answerTextView = null;
    target.descriptionTextView = null;
    target.parentLayout = null;
  }
}
