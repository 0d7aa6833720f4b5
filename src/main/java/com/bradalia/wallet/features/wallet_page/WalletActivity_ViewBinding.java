/*
 * Finds each of the eleven views WalletActivity binds by id and assigns them to its fields, then
 * clears them all again on unbind.
 */
package com.bradalia.wallet.features.wallet_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomProgressBar;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // This form searches the whole window's decor view, so it works only after setContentView,
    // which onCreate calls before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of the wrong type throws, and the message
    // names the field.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.promoBalanceView = Utils.findRequiredViewAsType(source, R.id.promo_balance_view, "field 'promoBalanceView'", TextView.class);
    target.cashoutBalanceView = Utils.findRequiredViewAsType(source, R.id.cashout_balance_view, "field 'cashoutBalanceView'", TextView.class);
    target.walletRequestView = Utils.findRequiredViewAsType(source, R.id.cashout_request_view, "field 'walletRequestView'", TextView.class);
    target.referralView = Utils.findRequiredViewAsType(source, R.id.referral_view, "field 'referralView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", CustomProgressBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws instead of doing nothing. The binding's own target reference is
    // cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.contentLayout = null;
    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.promoBalanceView = null;
    target.cashoutBalanceView = null;
    target.walletRequestView = null;
    target.referralView = null;
    target.progressBar = null;
    target.appBarLayout = null;
  }
}
