/*
 * ButterKnife binder for ClosetItemViewHolder. The constructor looks up the title, price, image
 * and menu views by id, assigns them to the holder's fields and wires the menu button to openMenu;
 * unbind undoes all of it. ButterKnife.bind finds this class by the holder's class name.
 */
package com.bradalia.profile.features.my_profile.closet.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ClosetItemsAdapter2$ClosetItemViewHolder_ViewBinding implements Unbinder {
  private ClosetItemsAdapter2.ClosetItemViewHolder target;

  private View menuButton;

  @UiThread
  public ClosetItemsAdapter2$ClosetItemViewHolder_ViewBinding(
      final ClosetItemsAdapter2.ClosetItemViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id or the id belongs
    // to a view of another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitleView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceView'", TextView.class);
    target.mDisplayView = Utils.findRequiredViewAsType(source, R.id.item_imageview, "field 'mDisplayView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.menu_button, "field 'menu_button' and method 'openMenu'");
    target.menu_button = Utils.castView(view, R.id.menu_button, "field 'menu_button'", ImageView.class);
    // Kept so that unbind can remove the click listener afterwards.
    menuButton = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // processed, so a double tap opens only one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosetItemsAdapter2.ClosetItemViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mPriceView = null;
    target.mDisplayView = null;
    target.menu_button = null;

    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}
