/*
 * Binds a VariantsBottomFragment's layout views to the fragment's fields and wires four buttons to
 * its click handlers, then undoes all of it in unbind. The constructor finds each view by resource
 * id under the source view. Butter Knife's Utils lookups throw if a required view is absent or has
 * the wrong type, naming the field in the message. Each button that gets a listener is also kept
 * in a private field, so unbind can detach the listener after the fragment's own fields are
 * cleared. unbind may run only once per binding; a second call throws.
 */
package com.bradalia.product.features.product_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class VariantsBottomFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private VariantsBottomFragment target;

  /**
   * Add-to-cart button, kept only so unbind can remove its click listener.
   */
  private View view2131361873;

  /**
   * Chat-with-seller button, kept only so unbind can remove its click listener.
   */
  private View view2131362052;

  /**
   * Chat button, kept only so unbind can remove its click listener.
   */
  private View view2131362043;

  /**
   * Buy-now button, kept only so unbind can remove its click listener.
   */
  private View view2131361999;

  @UiThread
  public VariantsBottomFragment_ViewBinding(final VariantsBottomFragment target, View source) {
    this.target = target;

    // Reused for each button: it is found as a plain View, cast into the fragment field, saved for
    // unbind, and then given a listener.
    View view;
    target.variantImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'variantImageView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_to_cart_btn, "field 'cartButton' and method 'onCartClicked'");
    target.cartButton = Utils.castView(view, R.id.add_to_cart_btn, "field 'cartButton'", Button.class);
    view2131361873 = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks before forwarding to
    // onCartClicked along with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_with_seller, "field 'chatWithSeller' and method 'onChatWithSellerClicked'");
    target.chatWithSeller = Utils.castView(view, R.id.chat_with_seller, "field 'chatWithSeller'", Button.class);
    view2131362052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three handlers, onChatWithSellerClicked takes no argument, so the
        // clicked view is not passed on.
        target.onChatWithSellerClicked();
      }
    });
    // Plain views with no listener are found and cast in one step.
    target.titlePriceText = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'titlePriceText'", TextView.class);
    target.titleSizeText = Utils.findRequiredViewAsType(source, R.id.select_size_tv, "field 'titleSizeText'", TextView.class);
    target.sizeScrollView = Utils.findRequiredViewAsType(source, R.id.size_scroll_view, "field 'sizeScrollView'", HorizontalScrollView.class);
    target.sizeContainer = Utils.findRequiredViewAsType(source, R.id.size_layout_container, "field 'sizeContainer'", LinearLayout.class);
    target.sizeGroup = Utils.findRequiredViewAsType(source, R.id.size_group, "field 'sizeGroup'", Group.class);
    target.titleColorText = Utils.findRequiredViewAsType(source, R.id.select_color_tv, "field 'titleColorText'", TextView.class);
    target.colorScrollView = Utils.findRequiredViewAsType(source, R.id.color_scroll_view, "field 'colorScrollView'", HorizontalScrollView.class);
    target.colorContainer = Utils.findRequiredViewAsType(source, R.id.colors_layout_container, "field 'colorContainer'", LinearLayout.class);
    target.colorGroup = Utils.findRequiredViewAsType(source, R.id.color_group, "field 'colorGroup'", Group.class);
    // Same pattern as the cart button: find it, cast it, save it for unbind, and attach a
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.chat_button, "field 'chatButton' and method 'onChatClicked'");
    target.chatButton = Utils.castView(view, R.id.chat_button, "field 'chatButton'", Button.class);
    view2131362043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_button, "field 'buyNowButton' and method 'onBuyNowClicked'");
    target.buyNowButton = Utils.castView(view, R.id.buy_now_button, "field 'buyNowButton'", Button.class);
    view2131361999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyNowClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its fields can still be
    // cleared after the binding is marked unbound.
    VariantsBottomFragment target = this.target;
    // The state check comes before any clearing, so a second call changes nothing before it
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding a view hierarchy it no
    // longer uses.
    target.variantImageView = null;
    target.titleText = null;
    target.cartButton = null;
    target.chatWithSeller = null;
    target.titlePriceText = null;
    target.titleSizeText = null;
    target.sizeScrollView = null;
    target.sizeContainer = null;
    target.sizeGroup = null;
    target.titleColorText = null;
    target.colorScrollView = null;
    target.colorContainer = null;
    target.colorGroup = null;
    target.chatButton = null;
    target.buyNowButton = null;

    // Listeners are removed through the saved views, because the fragment's fields were nulled
    // just above. The anonymous listeners reference the fragment, so leaving them would keep it
    // reachable from the views.
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
    view2131362052.setOnClickListener(null);
    view2131362052 = null;
    view2131362043.setOnClickListener(null);
    view2131362043 = null;
    view2131361999.setOnClickListener(null);
    view2131361999 = null;
  }
}
