/*
 * Connects ChooseTemplateActivity's annotated fields and click methods to the views in its layout,
 * and undoes that in unbind. The constructor looks up each view by id and casts it to the field's
 * type. For the four clickable views it also keeps a reference and sets a debouncing click
 * listener that calls the matching activity method. unbind clears the activity's fields and those
 * listeners, and it can run only once.
 */
package com.bradalia.looks.features.choose_template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ChooseTemplateActivity_ViewBinding implements Unbinder {
  private ChooseTemplateActivity target;

  /**
   * These references let unbind remove the click listeners; there is one each for the left arrow,
   * right arrow, next button and retry container.
   */
  private View view2131362680;

  private View view2131363084;

  private View view2131362823;

  private View view2131363075;

  @UiThread
  public ChooseTemplateActivity_ViewBinding(ChooseTemplateActivity target) {
    // With only the activity given, views are found under its window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTemplateActivity_ViewBinding(final ChooseTemplateActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has a different type, the lookup fails with a message that
    // names the quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mDotsLayout = Utils.findRequiredViewAsType(source, R.id.layout_dots, "field 'mDotsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_arrow, "field 'leftArrow' and method 'onLeftClicked'");
    target.leftArrow = Utils.castView(view, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
    view2131362680 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // fast double tap calls onLeftClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "field 'rightArrow' and method 'onRightClicked'");
    target.rightArrow = Utils.castView(view, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    view2131363084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNextClicked'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    view2131362823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_container, "field 'retryContainer' and method 'retryClicked'");
    target.retryContainer = Utils.castView(view, R.id.retry_container, "field 'retryContainer'", LinearLayout.class);
    view2131363075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTemplateActivity target = this.target;
    // Because target is nulled first, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.textView = null;
    target.mViewPager = null;
    target.mDotsLayout = null;
    target.leftArrow = null;
    target.rightArrow = null;
    target.nextButton = null;
    target.retryContainer = null;

    // Removing the listeners means the views no longer hold the activity through these anonymous
    // listeners.
    view2131362680.setOnClickListener(null);
    view2131362680 = null;
    view2131363084.setOnClickListener(null);
    view2131363084 = null;
    view2131362823.setOnClickListener(null);
    view2131362823 = null;
    view2131363075.setOnClickListener(null);
    view2131363075 = null;
  }
}
