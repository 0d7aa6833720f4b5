/*
 * Binds a ChatActivity's view fields to views found by id in its layout, and hooks five views to
 * click handler methods on the activity. The constructor looks up each view once and stores it in
 * the activity. It also keeps the five clickable views itself so that unbind() can remove their
 * listeners later. unbind() may run only once; afterwards both the activity's fields and the kept
 * views are null.
 */
package com.bradalia.chat.features.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.chat.widgets.ChatBottomLayout;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.views.widgets.VerticalTwoTextView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * The five View fields are kept only so unbind() can detach listeners. The camera and post
   * layouts have no field in the activity, so these references are the only handle on them.
   */
  private View offerFabView;

  private View galleryLayoutView;

  private View attachmentImageView;

  private View cameraImageViewLayoutView;

  private View postImageViewLayoutView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the first required lookup fails.
   */
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'mEditText'", EditText.class);
    target.mRevealView = Utils.findRequiredView(source, R.id.reveal, "field 'mRevealView'");
    target.mRevealBackgroundView = Utils.findRequiredView(source, R.id.revealBackground, "field 'mRevealBackgroundView'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRevealBottomView = Utils.findRequiredView(source, R.id.bottom_revelaview, "field 'mRevealBottomView'");
    target.mSnackbarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'mSnackbarContainer'", FrameLayout.class);
    target.errorInfoView = Utils.findRequiredViewAsType(source, R.id.error_info_view, "field 'errorInfoView'", TextView.class);
    target.profileView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileView'", ImageView.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.username_view, "field 'usernameView'", TextView.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", VerticalTwoTextView.class);
    target.offerView = Utils.findRequiredViewAsType(source, R.id.offer_view, "field 'offerView'", VerticalTwoTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    // Looked up once as a plain View so the same reference serves as the activity's typed field,
    // via castView, and as the click target kept for unbind.
    view = Utils.findRequiredView(source, R.id.offer_fab, "field 'offerFAB' and method 'onOfferFABClicked'");
    target.offerFAB = Utils.castView(view, R.id.offer_fab, "field 'offerFAB'", FloatingActionButton.class);
    offerFabView = view;
    // The listener debounces rapid repeated clicks. Because it captures target, the view holds a
    // reference to the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfferFABClicked();
      }
    });
    target.bottomOfferLayout = Utils.findRequiredViewAsType(source, R.id.bottom_offer_layout, "field 'bottomOfferLayout'", ChatBottomLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CustomProgressBar.class);
    target.connectionInfoView = Utils.findRequiredViewAsType(source, R.id.connection_info_view, "field 'connectionInfoView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.userstatus_view, "field 'statusTextView'", TextView.class);
    target.mQuickReplyList = Utils.findRequiredViewAsType(source, R.id.quick_reply_list, "field 'mQuickReplyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.gallery_image_view_layout, "field 'galleryLayout' and method 'onGalleryClick'");
    target.galleryLayout = Utils.castView(view, R.id.gallery_image_view_layout, "field 'galleryLayout'", FrameLayout.class);
    galleryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onOfferFABClicked, this handler and the ones below receive the clicked view.
        target.onGalleryClick(p0);
      }
    });
    target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachment_layout, "field 'attachmentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.attachment_image, "field 'attachmentImage' and method 'onAttachmentClick'");
    target.attachmentImage = Utils.castView(view, R.id.attachment_image, "field 'attachmentImage'", ImageView.class);
    attachmentImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentClick(p0);
      }
    });
    // Only a click method is bound here, not a field, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.camera_image_view_layout, "method 'onCameraClick'");
    cameraImageViewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_image_view_layout, "method 'onPostAttachmentClick'");
    postImageViewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostAttachmentClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second call throw IllegalStateException instead of
    // nulling the fields again.
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity with no references to its views after unbinding.
    target.rootView = null;
    target.mRecyclerView = null;
    target.mEditText = null;
    target.mRevealView = null;
    target.mRevealBackgroundView = null;
    target.mToolbar = null;
    target.mRevealBottomView = null;
    target.mSnackbarContainer = null;
    target.errorInfoView = null;
    target.profileView = null;
    target.usernameView = null;
    target.productLayout = null;
    target.titleView = null;
    target.offerView = null;
    target.imageView = null;
    target.offerFAB = null;
    target.bottomOfferLayout = null;
    target.progressBar = null;
    target.connectionInfoView = null;
    target.statusTextView = null;
    target.mQuickReplyList = null;
    target.galleryLayout = null;
    target.attachmentLayout = null;
    target.attachmentImage = null;

    // Each listener holds the activity. Removing them breaks that link even if the views outlive
    // the activity.
    offerFabView.setOnClickListener(null);
    offerFabView = null;
    galleryLayoutView.setOnClickListener(null);
    galleryLayoutView = null;
    attachmentImageView.setOnClickListener(null);
    attachmentImageView = null;
    cameraImageViewLayoutView.setOnClickListener(null);
    cameraImageViewLayoutView = null;
    postImageViewLayoutView.setOnClickListener(null);
    postImageViewLayoutView = null;
  }
}
