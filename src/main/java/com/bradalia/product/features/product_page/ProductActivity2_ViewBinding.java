/*
 * Looks up the product page's views from one root view and stores each in the matching field of
 * ProductActivity2. It also sends clicks on five of those views to methods on the activity. The
 * one-argument constructor passes the window's decor view as that root, and the two-argument
 * constructor does every lookup and listener setup. Every lookup is required, so a layout missing
 * one of these ids, or holding a view of another class under one, fails while the binder is being
 * built instead of on first use. unbind reverses all of this and may be called only once per
 * binder.
 */
package com.bradalia.product.features.product_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.product.features.product_page.widgets.ProductContentLinearLayout;
import com.bradalia.views.widgets.BadgeIcon;

/**
 * Returned to callers as an Unbinder. It holds the activity plus its own references to each view
 * that has a click listener, because unbind needs those views after the activity's fields are
 * cleared.
 */
public class ProductActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs. unbind sets it to null, and a second unbind call
   * uses that null to detect that the bindings are already cleared.
   */
  private ProductActivity2 target;

  /**
   * This field and the four after it exist only so unbind can detach the click listener from each
   * view. For four of them the activity's field is cleared separately.
   */
  private View checkServiceabilityView;

  private View chatWithSellerView;

  /**
   * The fragment container has no activity field at all, so this reference is the only way unbind
   * can reach it to remove its listener.
   */
  private View fragmentContainerView;

  private View shareToGroupsView;

  private View readMoreReviewsView;

  @UiThread
  public ProductActivity2_ViewBinding(ProductActivity2 target) {
    // Binding against the whole window requires the activity's content view to be set before this
    // call. Otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductActivity2_ViewBinding(final ProductActivity2 target, View source) {
    // The target is stored before any lookup, so a partly built binder still records which
    // activity it belongs to.
    this.target = target;

    // Reused local for each view that needs both a field and a click listener, or only a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted text names the field in that error so the broken binding can be identified.
    target.root = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root'", ViewGroup.class);
    target.backgroundFrame = Utils.findRequiredView(source, R.id.background, "field 'backgroundFrame'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ProductContentLinearLayout.class);
    target.productDiscoverySectionLinearLayout = Utils.findRequiredViewAsType(source, R.id.product_discovery_section, "field 'productDiscoverySectionLinearLayout'", LinearLayout.class);
    target.bottomButtonLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_layout, "field 'bottomButtonLayout'", LinearLayout.class);
    target.chatButton = Utils.findRequiredViewAsType(source, R.id.chat_button, "field 'chatButton'", TextView.class);
    target.buyNowButton = Utils.findRequiredViewAsType(source, R.id.buy_now_button, "field 'buyNowButton'", TextView.class);
    target.likesDetailsView = Utils.findRequiredViewAsType(source, R.id.likes_details_view, "field 'likesDetailsView'", TextView.class);
    target.description_text = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'description_text'", TextView.class);
    target.pageLoadingProgressbar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'pageLoadingProgressbar'", ProgressBar.class);
    target.contentProgressbar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar_content, "field 'contentProgressbar'", ProgressBar.class);
    target.contentLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loader_frame, "field 'contentLoadingFrame'", ViewGroup.class);
    target.toolbar  = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cartToolbarBadge = Utils.findRequiredViewAsType(source, R.id.cart_toolbar_badge, "field 'cartToolbarBadge'", BadgeIcon.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    target.nwtView = Utils.findRequiredViewAsType(source, R.id.nwt_view, "field 'nwtView'", TextView.class);
    target.bradaliaAssuredLayout = Utils.findRequiredViewAsType(source, R.id.bradalia_assured_layout, "field 'bradaliaAssuredLayout'", ViewGroup.class);
    target.bradaliaAssuredView = Utils.findRequiredViewAsType(source, R.id.bradalia_assured_poster_imageview, "field 'bradaliaAssuredView'", ImageView.class);
    target.sizeRecyclerView = Utils.findRequiredViewAsType(source, R.id.size_recycler_view, "field 'sizeRecyclerView'", RecyclerView.class);
    target.colorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.colors_recycler_view, "field 'colorsRecyclerView'", RecyclerView.class);
    target.colorLayout = Utils.findRequiredViewAsType(source, R.id.color_layout, "field 'colorLayout'", LinearLayout.class);
    target.brandLayout = Utils.findRequiredViewAsType(source, R.id.brand_layout, "field 'brandLayout'", LinearLayout.class);
    target.conditionLayout = Utils.findRequiredViewAsType(source, R.id.condition_layout, "field 'conditionLayout'", LinearLayout.class);
    target.conditionText = Utils.findRequiredViewAsType(source, R.id.condition_text, "field 'conditionText'", TextView.class);
    target.brandText = Utils.findRequiredViewAsType(source, R.id.brand_text, "field 'brandText'", TextView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.sizeLayout, "field 'sizeLayout'", LinearLayout.class);
    target.selectSizeTextView  = Utils.findRequiredViewAsType(source, R.id.select_size_tv, "field 'selectSizeTextView'", TextView.class);
    target.SelectColorTextView = Utils.findRequiredViewAsType(source, R.id.SelectColorTextView, "field 'SelectColorTextView'", TextView.class);
    target.polictText = Utils.findRequiredViewAsType(source, R.id.policy_text, "field 'polictText'", TextView.class);
    target.SpecificationText = Utils.findRequiredViewAsType(source, R.id.specification_text, "field 'SpecificationText'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.deliveryDetailLayout = Utils.findRequiredViewAsType(source, R.id.delivery_details_layout, "field 'deliveryDetailLayout'", LinearLayout.class);
    target.deliveryLayout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'deliveryLayout'", ConstraintLayout.class);
    target.hashTagLayout = Utils.findRequiredViewAsType(source, R.id.hashTagLayout, "field 'hashTagLayout'", LinearLayout.class);
    target.hashTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.hash_tag_recycler_view, "field 'hashTagRecyclerView'", RecyclerView.class);
    // Views with click handlers are found once as a plain View, cast separately for the activity
    // field, then remembered here. The description names both the field and the method, so a
    // failure message identifies both.
    view = Utils.findRequiredView(source, R.id.share_to_groups, "field 'shareToGroups' and method 'openShareToGroupsBottomSheet'");
    target.shareToGroups = Utils.castView(view, R.id.share_to_groups, "field 'shareToGroups'", ImageView.class);
    shareToGroupsView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. Tapping the share icon twice
    // quickly therefore opens the bottom sheet once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The binder holds no behaviour of its own. Each click just calls the named activity
        // method on the captured final target.
        target.openShareToGroupsBottomSheet();
      }
    });
    target.salesSectionLayout = Utils.findRequiredViewAsType(source, R.id.sales_section, "field 'salesSectionLayout'", LinearLayout.class);
    target.salesLayout = Utils.findRequiredViewAsType(source, R.id.sales_layout, "field 'salesLayout'", FrameLayout.class);
    // The reviews link is typed as a LinearLayout, so the whole row is clickable rather than a
    // single text view.
    view = Utils.findRequiredView(source, R.id.read_more_reviews, "field 'readMoreReviews' and method 'onReviews'");
    target.readMoreReviews = Utils.castView(view, R.id.read_more_reviews, "field 'readMoreReviews'", LinearLayout.class);
    readMoreReviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReviews();
      }
    });
    target.pincodeEditLayout = Utils.findRequiredViewAsType(source, R.id.pincode_edit_layout, "field 'pincodeEditLayout'", ConstraintLayout.class);
    target.deliveryMessageLayout = Utils.findRequiredViewAsType(source, R.id.pincode_result_layout, "field 'deliveryMessageLayout'", ConstraintLayout.class);
    target.editPincode = Utils.findRequiredViewAsType(source, R.id.pincode_edit, "field 'editPincode'", EditText.class);
    target.pincodeErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_pincode, "field 'pincodeErrorMessage'", TextView.class);
    // The serviceability check is bound as a TextView, not a Button. The click listener works the
    // same way for either type.
    view = Utils.findRequiredView(source, R.id.check_serviceability_button, "field 'checkServiceabilityButton' and method 'setCheckServiceability'");
    target.checkServiceabilityButton = Utils.castView(view, R.id.check_serviceability_button, "field 'checkServiceabilityButton'", TextView.class);
    checkServiceabilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // setCheckServiceability is expected to read editPincode, which is bound earlier in this
        // constructor, so it is already set when any click can arrive.
        target.setCheckServiceability();
      }
    });
    target.successPincodeText = Utils.findRequiredViewAsType(source, R.id.delivery_pincode_text, "field 'successPincodeText'", TextView.class);
    target.deliveryTimeText = Utils.findRequiredViewAsType(source, R.id.deliver_time_text, "field 'deliveryTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_with_seller, "field 'chatWithSeller' and method 'chatWithSeller'");
    target.chatWithSeller = Utils.castView(view, R.id.chat_with_seller, "field 'chatWithSeller'", LinearLayout.class);
    chatWithSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatWithSeller();
      }
    });
    // This view gets only a click handler and no activity field, so the description string
    // mentions only the method.
    view = Utils.findRequiredView(source, R.id.fragment_container, "method 'onFragmentContainerClicked'");
    fragmentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFragmentContainerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any other work. A second call then throws
    // immediately instead of clearing fields that are already cleared.
    ProductActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each activity field bound in the constructor is set back to null here, so the activity stops
    // referencing the view hierarchy after unbinding.
    target.root = null;
    target.backgroundFrame = null;
    target.scrollView = null;
    target.contentLayout = null;
    target.productDiscoverySectionLinearLayout = null;
    target.bottomButtonLayout = null;
    target.chatButton = null;
    target.buyNowButton = null;
    target.likesDetailsView = null;
    target.description_text = null;
    target.pageLoadingProgressbar = null;
    target.contentProgressbar = null;
    target.contentLoadingFrame = null;
    target.toolbar = null;
    target.cartToolbarBadge = null;
    target.errorView = null;
    target.retryButton = null;
    target.nwtView = null;
    target.bradaliaAssuredLayout = null;
    target.bradaliaAssuredView = null;
    target.sizeRecyclerView = null;
    target.colorsRecyclerView = null;
    target.colorLayout = null;
    target.brandLayout = null;
    target.conditionLayout = null;
    target.conditionText = null;
    target.brandText = null;
    target.sizeLayout = null;
    target.selectSizeTextView = null;
    target.SelectColorTextView = null;
    target.polictText = null;
    target.SpecificationText = null;
    target.commentText = null;
    target.deliveryDetailLayout = null;
    target.deliveryLayout = null;
    target.hashTagLayout = null;
    target.hashTagRecyclerView = null;
    target.shareToGroups = null;
    target.salesSectionLayout = null;
    target.salesLayout = null;
    target.readMoreReviews = null;
    target.pincodeEditLayout = null;
    target.deliveryMessageLayout = null;
    target.editPincode = null;
    target.pincodeErrorMessage = null;
    target.checkServiceabilityButton = null;
    target.successPincodeText = null;
    target.deliveryTimeText = null;
    target.chatWithSeller = null;

    // These five references are always non-null here, because the constructor assigns each one
    // before it can return normally. Removing each listener drops the anonymous listener's hold on
    // the activity.
    shareToGroupsView.setOnClickListener(null);
    shareToGroupsView = null;
    readMoreReviewsView.setOnClickListener(null);
    readMoreReviewsView = null;
    checkServiceabilityView.setOnClickListener(null);
    checkServiceabilityView = null;
    chatWithSellerView.setOnClickListener(null);
    chatWithSellerView = null;
    fragmentContainerView.setOnClickListener(null);
    fragmentContainerView = null;
  }
}
