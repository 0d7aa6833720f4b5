/*
 * Shows a comment as a bold username, two spaces, then the comment text, with the username range
 * clickable. A click on the username goes through the inner span to the registered Callback, if
 * there is one. The LinkMovementMethod set in init is what routes touches to that span.
 */
package com.bradalia.product.features.comments;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;

public class CommentView extends TextView {
    private static final String TAG = "CommentView";

    private String comment;
    private String username;

    private Callback mCallback;

    public CommentView(Context context) {
        super(context);
        init(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public CommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context the_context, AttributeSet attrs) {
        if (this.isInEditMode()) {
            String comment = the_context.getString(R.string.lorem_ipsum_1);
            setComment(username, comment);
        }

        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Both spans run from 0 to the username's length, so username must be non-null. For example,
     * "ann" and "hi" produce "ann  hi", bold and clickable over characters 0 to 3.
     */
    public void setComment(String username, String comment) {
        this.username = username;
        this.comment = comment;
        SpannableStringBuilder spannable = new SpannableStringBuilder(TextUtils.concat(this.username,"  ", this.comment));
        // The bold span is inclusive, so text inserted at its edges would also turn bold. The
        // clickable span is exclusive, so it does not spread.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, this.username.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new CommentClickableSpan(this.username), 0, this.username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannable, BufferType.SPANNABLE);
    }

    public void setCallback(Callback the_callback) {
        mCallback = the_callback;
    }

    /**
     * The span is a non-static inner class, so it reads the view's mCallback at click time. A
     * callback set after setComment still receives clicks.
     */
    private class CommentClickableSpan extends ClickableSpan {

        private String username;

        public CommentClickableSpan(String the_username) {
            username = the_username;
        }

        @Override
        public void onClick(View view) {
            if (mCallback == null) {
                return;
            }

            mCallback.onUsernameClicked(username);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }

    public interface Callback {
        void onUsernameClicked(String username);
    }
}
