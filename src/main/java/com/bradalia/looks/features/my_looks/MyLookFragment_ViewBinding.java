/*
 * Binds the fragment's views on top of the pagination base binding. The constructor finds the two
 * retry buttons by id and assigns them to the fragment's fields, failing if either is missing or
 * has another type. unbind clears both fields before delegating to the superclass.
 */
package com.bradalia.looks.features.my_looks;

import android.support.annotation.UiThread;
import android.support.design.button.MaterialButton;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.base.pagination.PaginationBaseFragment_ViewBinding;

@SuppressWarnings("ALL")
public class MyLookFragment_ViewBinding extends PaginationBaseFragment_ViewBinding {
  private MyLookFragment target;

  @UiThread
  public MyLookFragment_ViewBinding(MyLookFragment target, View source) {
    super(target, source);

    this.target = target;

    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    target.retryButtonNew = Utils.findRequiredViewAsType(source, R.id.retry_button_new, "field 'retryButtonNew'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    MyLookFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.retryButtonNew = null;

    super.unbind();
  }
}
