/*
 * Fills a bound container with up to two comment previews, a "View All N Comments" label and an
 * add-comment view. The child views are created lazily on the first setComments, through
 * initViews. Callbacks set before that are kept in fields and attached then; later ones are
 * forwarded straight to the views. Until the first setComments, hide and clearField do nothing and
 * getAllCommentsView returns null.
 */
package com.bradalia.product.features.product_page.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.product.models.CommentItem;
import com.bradalia.utils.DimensionUtils;

import java.util.List;

public class CommentsSection {
    private static final String TAG = "CommentsSection";

    /**
     * Filled by ButterKnife.bind in the constructor, before any view is added to it.
     */
    @BindView(R.id.comments_layout_container) LinearLayout commentsLayoutContainer;

    private TextView allCommentsView;

    private CommentView commentView1;
    private CommentView commentView2;
    private AddCommentView addCommentView;

    /**
     * Set once by initViews and never cleared; it guards every method that touches the child
     * views.
     */
    private boolean areViewsAdded;
    private Context context;
    /**
     * Held only until initViews runs; after that, the setters pass callbacks directly to the
     * views.
     */
    private AddCommentView.AddCommentCallback addCommentCallback;
    private CommentView.CommentCallback commentCallback;

    private ImageProvider imageProvider;

    public CommentsSection(Context context, ViewGroup rootView, ImageProvider imageProvider) {
        ButterKnife.bind(this, rootView);
        this.imageProvider = imageProvider;
        this.context = context;
    }

    /**
     * Sets the flag first, then adds the children in display order: two comments, the all-comments
     * label, and the add-comment view.
     */
    private void initViews() {
        areViewsAdded = true;

        Resources res = this.context.getResources();

        float density = res.getDisplayMetrics().density;
        int margin = DimensionUtils.dpToPx(8, density);
        //all comments views
        commentView1 = new CommentView(context);
        commentView2 = new CommentView(context);
        allCommentsView = new TextView(context);

        int padding = DimensionUtils.dpToPx(4, density);
        allCommentsView.setPadding(padding, 0,0,0);
        allCommentsView.setTextColor(ContextCompat.getColor(context, R.color.black_60_percent));
        allCommentsView.setTextSize(12);


        //add comment views
        addCommentView = new AddCommentView(context);


        commentsLayoutContainer.addView(commentView1, generateCommentsLayoutParams(margin));
        commentsLayoutContainer.addView(commentView2, generateCommentsLayoutParams(margin));
        LinearLayout.LayoutParams viewCommentsLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewCommentsLayoutParams.leftMargin = DimensionUtils.dpToPx(72, density);
        commentsLayoutContainer.addView(allCommentsView, viewCommentsLayoutParams);

        LinearLayout.LayoutParams addCommentLayoutParams = generateCommentsLayoutParams(margin);
        addCommentLayoutParams.rightMargin = DimensionUtils.dpToPx(16, density);
        commentsLayoutContainer.addView(addCommentView, addCommentLayoutParams);

        // Applies callbacks that arrived before the views existed.
        if (commentCallback != null) {
            commentView1.setCallback(commentCallback);
            commentView2.setCallback(commentCallback);
        }

        if (addCommentCallback != null) {
            addCommentView.setCallback(addCommentCallback);
        }
    }

    /**
     * Full width and wrapping height, with the same margin above and below; initViews passes 8 dp.
     */
    private LinearLayout.LayoutParams generateCommentsLayoutParams(int margin) {
        LinearLayout.LayoutParams commentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentLayoutParams.topMargin = margin;
        commentLayoutParams.bottomMargin = margin;
        return commentLayoutParams;
    }

    /**
     * @param hasAddPermission - whether the user can add comments
     * @param hasDeletePermission - whether the user can delete others' comments
     */
    public void setComments(@Nullable List<CommentItem> comments, int commentCount,
                            @Nullable String currentUserId,
                            @Nullable String userImageUrl,
                            boolean hasAddPermission,
                            boolean hasDeletePermission) {
        // Because creation is lazy, the first call also builds and attaches the views.
        if (!areViewsAdded) {
            initViews();
        }

        // Empty or null input hides the previews, the label and the add view. The show call after
        // both branches still runs in this case too.
        if (comments == null || comments.isEmpty()) {
            commentView1.show(false);
            commentView2.show(false);
            allCommentsView.setVisibility(View.GONE);
            addCommentView.setVisibility(View.GONE);
        } else {
            // Only the first two list items are ever displayed. commentView2 is hidden here so
            // that a shorter list after a longer one does not leave an old second comment showing.
            if (comments.size() >= 1) {
                commentView1.setComment(comments.get(0), imageProvider, currentUserId, hasDeletePermission);
                commentView1.show(true);
                commentView2.show(false);
            }

            if (comments.size() >= 2) {
                commentView2.setComment(comments.get(1), imageProvider, currentUserId, hasDeletePermission);
                commentView2.show(true);
            }

            // commentCount is the total and is separate from the list size. One item with a count
            // of 5 shows one preview and "View All 5 Comments"; a count of 2 or less hides the
            // label.
            if (commentCount > 2) {
                allCommentsView.setText("View All " + commentCount + " Comments");
                allCommentsView.setVisibility(View.VISIBLE);
            } else {
                allCommentsView.setVisibility(View.GONE);
            }
        }

        addCommentView.show(hasAddPermission);
        addCommentView.setAuthor(userImageUrl, imageProvider);
    }

    /**
     * Before the views exist, the callback is stored; afterwards it goes straight to the view, and
     * the stored field is left unchanged.
     */
    public void setAddCommentCallback(@Nullable AddCommentView.AddCommentCallback callback) {
        if (!areViewsAdded) {
            this.addCommentCallback = callback;
        } else {
            addCommentView.setCallback(callback);
        }
    }

    public void setCommentCallback(@Nullable CommentView.CommentCallback callback) {
        if (!areViewsAdded) {
            this.commentCallback = callback;
        } else {
            commentView1.setCallback(callback);
            commentView2.setCallback(callback);
        }
    }

    /**
     * Hides each child but leaves the container itself as it is.
     */
    public void hide() {
        if (!areViewsAdded)
            return;

        commentView1.setVisibility(View.GONE);
        commentView2.setVisibility(View.GONE);
        allCommentsView.setVisibility(View.GONE);
        addCommentView.setVisibility(View.GONE);
    }

    public void clearField() {
        if (!areViewsAdded)
            return;

        addCommentView.clearField();
    }

    /**
     * Null until the first setComments creates the views.
     */
    @Nullable
    public TextView getAllCommentsView() {
        return allCommentsView;
    }
}
