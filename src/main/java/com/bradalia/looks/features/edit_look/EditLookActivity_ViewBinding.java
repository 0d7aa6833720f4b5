/*
 * Looks up the edit-look screen's views by id, stores nine of them in EditLookActivity fields and
 * attaches click handlers that call seven of the activity's methods. The two-argument constructor
 * does all of the binding at once. unbind() reverses it by clearing those fields and listeners,
 * and it may run only once per instance. The seven clickable views are kept here only so that
 * unbind() can detach their listeners; save_button and swap_slot get a listener but no activity
 * field.
 */
package com.bradalia.looks.features.edit_look;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.looks.EditLooksActionItemView;
import com.sdsmdg.hareshkh.elaniclooksview.LooksView;

public class EditLookActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks the bindings as already cleared.
   */
  private EditLookActivity target;

  private View publishButtonView;
  private View looksEditTitleView;
  private View replacePostView;
  private View goToPostView;
  private View removePostView;
  private View saveButtonView;
  private View swapSlotView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public EditLookActivity_ViewBinding(EditLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is absent from source, and castView throws if the view
   * is not of the expected class; the quoted description names the field or method in that error.
   */
  @UiThread
  public EditLookActivity_ViewBinding(final EditLookActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'titleEditText'", TextInputEditText.class);
    target.hashtagEditText = Utils.findRequiredViewAsType(source, R.id.hashtags_edit_text, "field 'hashtagEditText'", TextInputEditText.class);
    target.looksView = Utils.findRequiredViewAsType(source, R.id.look_view, "field 'looksView'", LooksView.class);
    // publish_button is held twice: cast to TextView for the activity field, and kept as a plain
    // View so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.publish_button, "field 'publishButton' and method 'onPublishClicked'");
    target.publishButton = Utils.castView(view, R.id.publish_button, "field 'publishButton'", TextView.class);
    publishButtonView = view;
    // The debouncing listener keeps a quick double tap from calling the handler twice; no handler
    // here looks at which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.looks_edit_title, "field 'looksEditTitle' and method 'addTitleAndHashTags'");
    target.looksEditTitle = Utils.castView(view, R.id.looks_edit_title, "field 'looksEditTitle'", ImageView.class);
    looksEditTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTitleAndHashTags();
      }
    });
    view = Utils.findRequiredView(source, R.id.replace_post, "field 'replacePostLayout' and method 'replacePost'");
    target.replacePostLayout = Utils.castView(view, R.id.replace_post, "field 'replacePostLayout'", EditLooksActionItemView.class);
    replacePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replacePost();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_post, "field 'goToPost' and method 'goToPost'");
    target.goToPost = Utils.castView(view, R.id.go_to_post, "field 'goToPost'", EditLooksActionItemView.class);
    goToPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_post, "field 'removePost' and method 'removePostFromSlot'");
    target.removePost = Utils.castView(view, R.id.remove_post, "field 'removePost'", EditLooksActionItemView.class);
    removePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePostFromSlot();
      }
    });
    // From here on the views get listeners only and the activity holds no field for them, which is
    // why unbind() nulls nine fields but seven listener views.
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.swap_slot, "method 'swapSlot'");
    swapSlotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swapSlot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLookActivity target = this.target;
    // A second call finds target null here and throws, which stops it from dereferencing the view
    // fields already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.titleEditText = null;
    target.hashtagEditText = null;
    target.looksView = null;
    target.publishButton = null;
    target.looksEditTitle = null;
    target.replacePostLayout = null;
    target.goToPost = null;
    target.removePost = null;

    // The anonymous listeners capture the activity, so detaching them drops each view's reference
    // back to it before the view fields are cleared.
    publishButtonView.setOnClickListener(null);
    publishButtonView = null;
    looksEditTitleView.setOnClickListener(null);
    looksEditTitleView = null;
    replacePostView.setOnClickListener(null);
    replacePostView = null;
    goToPostView.setOnClickListener(null);
    goToPostView = null;
    removePostView.setOnClickListener(null);
    removePostView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    swapSlotView.setOnClickListener(null);
    swapSlotView = null;
  }
}
