package com.bradalia.profile.features.about_page.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.base.pagination.PaginationBaseFragment_ViewBinding;

/**
 * ButterKnife binding for the empty screen views; the superclass binds the base fragment's views.
 */
@SuppressWarnings("ALL")
public class ViewAllFragment_ViewBinding extends PaginationBaseFragment_ViewBinding {
  private ViewAllFragment target;

  @UiThread
  public ViewAllFragment_ViewBinding(ViewAllFragment target, View source) {
    super(target, source);

    this.target = target;

    target.emptyScreen = Utils.findRequiredViewAsType(source, R.id.empty_screen, "field 'emptyScreen'", FrameLayout.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'emptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyScreen = null;
    target.emptyTextView = null;

    super.unbind();
  }
}
