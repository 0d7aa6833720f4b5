/*
 * Looks up CommentsActivity's six annotated views under a root view and assigns them to its
 * fields, then clears them again on unbind. Each lookup throws if the id is missing or the view
 * has another type, and the message names the field.
 */
package com.bradalia.product.features.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.product.features.comments.presenters.CommentSectionLayout;

public class CommentsActivity_ViewBinding implements Unbinder {
    private CommentsActivity target;

    @UiThread
    public CommentsActivity_ViewBinding(CommentsActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentsActivity_ViewBinding(CommentsActivity target, View source) {
        this.target = target;

        target.commentSectionLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'commentSectionLayout'", CommentSectionLayout.class);
        target.addCommentEditText = Utils.findRequiredViewAsType(source, R.id.add_comment_edittext, "field 'addCommentEditText'", EditText.class);
        target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
        target.noCommentsTextView = Utils.findRequiredViewAsType(source, R.id.no_comments_textview, "field 'noCommentsTextView'", TextView.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
        target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.comments_recyclerview, "field 'commentsRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentsActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentSectionLayout = null;
        target.addCommentEditText = null;
        target.errorTextView = null;
        target.noCommentsTextView = null;
        target.loadingProgressBar = null;
        target.commentsRecyclerView = null;
    }
}
