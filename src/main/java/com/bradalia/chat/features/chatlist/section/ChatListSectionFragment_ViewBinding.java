/*
 * Looks up six views of a ChatListSectionFragment by id when constructed and clears them again in
 * unbind. The target reference is cleared at the same time, so each binding can be unbound only
 * once.
 */
package com.bradalia.chat.features.chatlist.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ChatListSectionFragment_ViewBinding implements Unbinder {
  private ChatListSectionFragment target;

  @UiThread
  public ChatListSectionFragment_ViewBinding(ChatListSectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the layout must contain all six ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    target.mEmptyFrame = Utils.findRequiredViewAsType(source, R.id.empty_frame, "field 'mEmptyFrame'", ViewGroup.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.empty_image_view, "field 'emptyImageView'", ImageView.class);
    target.mEmptyChatActionButton = Utils.findRequiredViewAsType(source, R.id.empty_chat_action_button, "field 'mEmptyChatActionButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListSectionFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the destroyed view hierarchy while the fragment object itself
    // may still be alive.
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mErrorView = null;
    target.mEmptyFrame = null;
    target.emptyImageView = null;
    target.mEmptyChatActionButton = null;
  }
}
