/*
 * Assigns HtmlContentViewHolder's WebView field from the view with the html_content_text id, and
 * clears it on unbind.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class HtmlContentViewHolder_ViewBinding implements Unbinder {
  private HtmlContentViewHolder target;

  @UiThread
  public HtmlContentViewHolder_ViewBinding(HtmlContentViewHolder target, View source) {
    this.target = target;

    // Throws if no such view exists under source or it isn't a WebView.
    target.htmlContentWebView = Utils.findRequiredViewAsType(source, R.id.html_content_text, "field 'htmlContentWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.htmlContentWebView = null;
  }
}
