/*
 * Lays out, entirely in code, a horizontal comment row: a circular avatar followed by a rounded
 * container that holds a text field of at most two lines and a send icon. Callers set the avatar
 * through setAuthor, toggle the whole row through show, and register an AddCommentCallback.
 * Tapping the text field is the row's active input: it forwards to callback.onClickRequested. The
 * send button is created but starts hidden.
 */
package com.bradalia.product.features.product_page.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.CircleImageView;

public class AddCommentView extends LinearLayout {

    private final static String TAG = "AddCommentView";

    CircleImageView avatarView;
    TextView commentField;
    ImageView sendButton;

    /**
     * May be null until setCallback is called; both click listeners check it before use.
     */
    private AddCommentCallback callback;

    /**
     * All three constructors route to init, so the row is built the same way whether the view is
     * created in code or inflated from XML.
     */
    public AddCommentView(Context context) {
        super(context);
        init(context, null);
    }

    public AddCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AddCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);

        // Every size below is given in dp and converted to pixels with this density through
        // DimensionUtils.dpToPx.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;

        avatarView = new CircleImageView(context);
        avatarView.setBorderColor(0xfffafafa);
        avatarView.setBorderWidth(DimensionUtils.dpToPx(0.5f, density));

        int circularSize = DimensionUtils.dpToPx(36, density);
        int marginSize = DimensionUtils.dpToPx(8, density);
        // The avatar is a fixed 36dp square with an 8dp left margin; equal width and height keep
        // the circle round.
        LayoutParams params = new LayoutParams(circularSize, circularSize);
        params.leftMargin = marginSize;
        addView(avatarView, params);

        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.comment_background_ninepatch);

        // marginSize is reused with a new value, so the container gets 12dp on both sides, not the
        // avatar's 8dp.
        marginSize = DimensionUtils.dpToPx(12, density);
        // MATCH_PARENT inside the horizontal row makes the container take all the width left after
        // the avatar.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginSize;
        params.rightMargin = marginSize;
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(layout, params);

        commentField = new TextView(context);
        commentField.setGravity(Gravity.TOP | Gravity.LEFT);
        commentField.setBackground(null);
        commentField.setHint("Leave a public comment");
        commentField.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);

        commentField.setTextColor(ContextCompat.getColor(context, R.color.black_60_percent));
        commentField.setHintTextColor(ContextCompat.getColor(context, R.color.black_40_percent));
        commentField.setTextSize(14);
        commentField.setMaxLines(2);

        int paddingSize = DimensionUtils.dpToPx(7, density);
        commentField.setPadding(0, paddingSize, 0, paddingSize);
        // A width of 0 with weight 1 lets the field stretch over whatever space the 32dp send
        // button leaves in the container.
        params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(commentField, params);

        sendButton = new ImageView(context);
        sendButton.setImageResource(R.drawable.ic_send_grey_24dp);
        sendButton.setBackgroundResource(R.drawable.ripple_circ_transparent);

        circularSize = DimensionUtils.dpToPx(32, density);
        paddingSize = DimensionUtils.dpToPx(4, density);
        sendButton.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        params = new LayoutParams(circularSize, circularSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(sendButton, params);



        // Bottom padding of 14dp applies to the whole row, below both the avatar and the
        // container.
        setPadding(0, 0, 0, DimensionUtils.dpToPx(14, density));



        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(callback != null) {

                }
            }
        });
        sendButton.setVisibility(GONE);


        // Taps on the field are forwarded to the callback; taps made before a callback is set are
        // dropped.
        commentField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.onClickRequested();
                }
            }
        });
    }

    /**
     * Sets the user profile image.
     *
     * @param profileUrl user profile url
     * @param provider image provider
     */
    public void setAuthor(@Nullable String profileUrl, @NonNull ImageProvider provider) {

        // A null or empty URL shows the placeholder directly and never calls the image provider.
        if (StringUtils.isNullOrEmpty(profileUrl)) {
            avatarView.setImageResource(R.drawable.image_placeholder_profile);
        } else {
            provider.displayImage(profileUrl, 0.3f, R.drawable.image_placeholder_profile,
                    R.drawable.image_placeholder_profile, avatarView);
        }
    }

    /**
     * GONE removes the row from layout entirely instead of leaving a blank gap; every call is
     * logged.
     */
    public void show(boolean show) {
        AppLog.d(TAG, "show:  " + show);
        setVisibility(show ? VISIBLE : GONE);
    }

    public void clearField() {

    }

    /**
     * Replaces any earlier callback; passing null stops forwarding field taps.
     */
    public void setCallback(AddCommentCallback callback) {
        this.callback = callback;
    }

    public interface AddCommentCallback {
        void onClickRequested();
    }
}
