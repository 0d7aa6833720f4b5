/*
 * ButterKnife binding for UserOnBoardingActivity, layered on the base pagination bindings. It
 * finds the next and skip buttons in the source view, casts them into the activity's fields and
 * attaches debounced click listeners that call next() and skip(). The view2131362823 and
 * view2131361890 fields keep those two views so that unbind can detach the listeners and clear the
 * activity's references.
 */
package com.bradalia.onboarding;

import android.support.annotation.UiThread;
import android.support.design.button.MaterialButton;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.base.pagination.PaginationBaseActivity_ViewBinding;

public class UserOnBoardingActivity_ViewBinding extends PaginationBaseActivity_ViewBinding {
  private UserOnBoardingActivity target;

  private View view2131362823;

  private View view2131361890;

  @UiThread
  public UserOnBoardingActivity_ViewBinding(UserOnBoardingActivity target) {
    // When an activity is bound, its window decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOnBoardingActivity_ViewBinding(final UserOnBoardingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'next'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", MaterialButton.class);
    view2131362823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_skip_button, "field 'skipButton' and method 'skip'");
    target.skipButton = Utils.castView(view, R.id.all_skip_button, "field 'skipButton'", Button.class);
    view2131361890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    UserOnBoardingActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.skipButton = null;

    view2131362823.setOnClickListener(null);
    view2131362823 = null;
    view2131361890.setOnClickListener(null);
    view2131361890 = null;

    // The base bindings are released last.
    super.unbind();
  }
}
