/*
 * Connects a LooksActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It also attaches debounced click handlers that call the
 * activity's onAddComment, onLike, onShare and backPressed. The four clickable views are also kept
 * in this object's own fields so that unbind can detach their listeners later. unbind clears every
 * field it set, and it can run only once per binding.
 */
package com.bradalia.looks.features.looks_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.ShareButton;
import com.bradalia.views.widgets.like_component.LikeLayout;

public class LooksActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private LooksActivity target;

  private View commentsLayoutView;

  private View likesLayoutParentView;

  /**
   * The back button has no activity field, so this is the only reference kept to it, and unbind
   * uses it to remove its listener.
   */
  private View backButtonView;

  private View shareLayoutView;

  @UiThread
  public LooksActivity_ViewBinding(LooksActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LooksActivity_ViewBinding(final LooksActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has a different
    // type; the quoted text names the field in that error message.
    target.looksImage = Utils.findRequiredViewAsType(source, R.id.looks_image, "field 'looksImage'", ImageView.class);
    target.looksTitleView = Utils.findRequiredViewAsType(source, R.id.looks_title_view, "field 'looksTitleView'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.looksInfoLayout = Utils.findRequiredViewAsType(source, R.id.looks_info_layout, "field 'looksInfoLayout'", LinearLayout.class);
    target.hashTagsText = Utils.findRequiredViewAsType(source, R.id.hash_tags, "field 'hashTagsText'", TextView.class);
    target.profileLayout = Utils.findRequiredViewAsType(source, R.id.profile_layout, "field 'profileLayout'", LinearLayout.class);
    target.productsInLookTitle = Utils.findRequiredViewAsType(source, R.id.products_in_look_title, "field 'productsInLookTitle'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.looksEngagementLayout = Utils.findRequiredViewAsType(source, R.id.looks_engagement_layout, "field 'looksEngagementLayout'", LinearLayout.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", LikeLayout.class);
    target.likesDetailsView = Utils.findRequiredViewAsType(source, R.id.likes_details_view, "field 'likesDetailsView'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", ShareButton.class);
    // Found once and cast separately because the same view fills a field and carries a click
    // handler; the description names both, so an error for a missing view points at each.
    view = Utils.findRequiredView(source, R.id.comments_layout, "field 'commentsLayout' and method 'onAddComment'");
    target.commentsLayout = Utils.castView(view, R.id.comments_layout, "field 'commentsLayout'", LinearLayout.class);
    commentsLayoutView = view;
    // DebouncingOnClickListener ignores further taps until the first one has been handled, so one
    // quick double tap does not call onAddComment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddComment();
      }
    });
    // like_layout_parent is the tap target for onLike; the LikeLayout bound above as likeLayout
    // has a separate id and gets no handler here.
    view = Utils.findRequiredView(source, R.id.like_layout_parent, "field 'likesLayoutParent' and method 'onLike'");
    target.likesLayoutParent = Utils.castView(view, R.id.like_layout_parent, "field 'likesLayoutParent'", LinearLayout.class);
    likesLayoutParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onShare'");
    target.shareLayout = Utils.castView(view, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LooksActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.looksImage = null;
    target.looksTitleView = null;
    target.rootLayout = null;
    target.looksInfoLayout = null;
    target.hashTagsText = null;
    target.profileLayout = null;
    target.productsInLookTitle = null;
    target.progressLayout = null;
    target.looksEngagementLayout = null;
    target.likeLayout = null;
    target.likesDetailsView = null;
    target.shareButton = null;
    target.commentsLayout = null;
    target.likesLayoutParent = null;
    target.shareLayout = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the activity, so
    // these views no longer reference it after unbind.
    commentsLayoutView.setOnClickListener(null);
    commentsLayoutView = null;
    likesLayoutParentView.setOnClickListener(null);
    likesLayoutParentView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
