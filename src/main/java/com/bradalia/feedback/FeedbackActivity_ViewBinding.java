/*
 * Butter Knife binding that looks up FeedbackActivity's views under a root view and stores them in
 * the activity's fields. It also wires the next button to nextClick and the profile image to
 * navigateToProfile. The superclass binding runs first for its own views, and unbind() reverses
 * everything and may be called only once.
 */
package com.bradalia.feedback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.base.pagination.PaginationBaseActivity_ViewBinding;
import com.bradalia.views.widgets.CircleImageView;

public class FeedbackActivity_ViewBinding extends PaginationBaseActivity_ViewBinding {
  private FeedbackActivity target;

  private View nextButtonView;
  private View profileImageView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {  
    super(target, source);
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemSubTitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'itemSubTitle'", TextView.class);
    target.imageDetails = Utils.findRequiredViewAsType(source, R.id.image_details, "field 'imageDetails'", LinearLayout.class);

    View nextButtonField = Utils.findRequiredView(
        source, R.id.next_button, "field 'nextButton' and method 'nextClick'");
    target.nextButton = Utils.castView(nextButtonField, R.id.next_button, "field 'nextButton'", Button.class);
    // The view is kept so that unbind can remove its listener.
    nextButtonView = nextButtonField;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a fast double tap calls nextClick once.
    nextButtonField.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {  
        target.nextClick();
      }
    });

    View profileImageField = Utils.findRequiredView(
        source, R.id.profile_image, "field 'profileImage' and method 'navigateToProfile'");
    target.profileImage = Utils.castView(profileImageField, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    profileImageView = profileImageField;
    profileImageField.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {  
        target.navigateToProfile();
      }
    });
  }

  @Override
  public void unbind() {  FeedbackActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.itemImage = null;
    target.itemSubTitle = null;
    target.imageDetails = null;
    target.nextButton = null;
    target.profileImage = null;

    // Removing the listeners stops the views from holding the activity through the listener
    // objects.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;

    // The base binding is released last.
    super.unbind();
  }
}
