/*
 * Fills a VHUsername holder's usernameTextView from its item view through Butter Knife, and unbind
 * clears that field so the holder stops referencing the view.
 */
package com.bradalia.profile.features.edit_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class UsernameSuggestionsAdapter$VHUsername_ViewBinding implements Unbinder {
  private UsernameSuggestionsAdapter.VHUsername target;

  @UiThread
  public UsernameSuggestionsAdapter$VHUsername_ViewBinding(UsernameSuggestionsAdapter.VHUsername target,
      View source) {
    this.target = target;

    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.username_textview, "field 'usernameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsernameSuggestionsAdapter.VHUsername target = this.target;
    // A second unbind reaches this point with target already null, so repeated calls fail fast
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTextView = null;
  }
}
