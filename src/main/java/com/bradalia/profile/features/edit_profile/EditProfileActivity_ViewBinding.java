/*
 * Binds EditProfileActivity's toolbar, loading bar, fragment container and save button from its
 * window, and routes save button clicks to onSaveButtonClicked. unbind clears those fields and
 * detaches the click listener, and can run only once per binding.
 */
package com.bradalia.profile.features.edit_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.button.MaterialButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  /**
   * Kept apart from the activity's saveButton field so unbind can still remove the listener after
   * that field is nulled.
   */
  private View saveButtonView;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
    target.editFragmentContainer = Utils.findRequiredViewAsType(source, R.id.edit_container, "field 'editFragmentContainer'", FrameLayout.class);
    // The description names both the field and the click method, so a missing id reports both
    // bindings that depend on it. castView then checks that the same view is a MaterialButton.
    View view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", MaterialButton.class);
    saveButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread has run
    // again after the first one, so a fast double tap calls onSaveButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loadingProgressBar = null;
    target.editFragmentContainer = null;
    target.saveButton = null;

    // The anonymous listener captures target, so detaching it stops the button from keeping the
    // activity reachable.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
