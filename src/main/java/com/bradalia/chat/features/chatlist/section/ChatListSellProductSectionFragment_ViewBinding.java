/*
 * Binds a ChatListSellProductSectionFragment to the views under a source view. The constructor
 * finds each required view by id and stores it in the fragment's fields. On the product layout and
 * offer view it sets click listeners that call the fragment's handlers. unbind undoes all of this.
 * The parent binding runs first in the constructor and last in unbind, so the parent's fields are
 * set before this class's fields and cleared after them.
 */
package com.bradalia.chat.features.chatlist.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.VerticalTwoTextView;

public class ChatListSellProductSectionFragment_ViewBinding extends ChatListSectionFragment_ViewBinding {
  /**
   * Holds the fragment so that unbind can null its fields, and is set to null once unbind has run.
   */
  private ChatListSellProductSectionFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131362980;

  private View view2131362867;

  @UiThread
  public ChatListSellProductSectionFragment_ViewBinding(final ChatListSellProductSectionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.product_layout, "field 'productLayout' and method 'onProductLayoutClicked'");
    target.productLayout = Utils.castView(view, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
    view2131362980 = view;
    // A debouncing listener, so a burst of rapid taps does not run onProductLayoutClicked several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProductLayoutClicked();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", VerticalTwoTextView.class);
    view = Utils.findRequiredView(source, R.id.offer_view, "field 'offerView' and method 'onBestOfferClicked'");
    target.offerView = Utils.castView(view, R.id.offer_view, "field 'offerView'", VerticalTwoTextView.class);
    view2131362867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBestOfferClicked();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatListSellProductSectionFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productLayout = null;
    target.titleView = null;
    target.offerView = null;
    target.imageView = null;

    // Removes the listeners so the views no longer keep the fragment reachable through the
    // anonymous listener classes.
    view2131362980.setOnClickListener(null);
    view2131362980 = null;
    view2131362867.setOnClickListener(null);
    view2131362867 = null;

    super.unbind();
  }
}
