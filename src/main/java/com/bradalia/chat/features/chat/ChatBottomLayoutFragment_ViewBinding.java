/*
 * Binds three view fields of a ChatBottomLayoutFragment to views found by id under a given root,
 * and clears them in unbind(). No click handlers are attached, so the binder keeps only the
 * target.
 */
package com.bradalia.chat.features.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.chat.widgets.NumbersLayout;

public class ChatBottomLayoutFragment_ViewBinding implements Unbinder {
  private ChatBottomLayoutFragment target;

  /**
   * The root view is passed in explicitly because a fragment has no window to search. Each lookup
   * is required and throws if the id is missing or the view has another type.
   */
  @UiThread
  public ChatBottomLayoutFragment_ViewBinding(ChatBottomLayoutFragment target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", FloatingActionButton.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.offer_input_view, "field 'inputView'", TextView.class);
    target.numbersLayout = Utils.findRequiredViewAsType(source, R.id.numbers_layout, "field 'numbersLayout'", NumbersLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before the fields makes a second unbind() throw IllegalStateException.
    ChatBottomLayoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.inputView = null;
    target.numbersLayout = null;
  }
}
