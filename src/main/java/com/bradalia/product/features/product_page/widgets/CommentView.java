/*
 * Renders one product comment as a horizontal row: a round avatar, a message bubble that fills the
 * remaining width, and an overflow icon. setComment loads the avatar through the ImageProvider and
 * builds the styled text with buildComment. From the delete permission and the viewer's id, it
 * also decides whether the popup offers delete, report or nothing. Taps on the avatar, on a popup
 * item or on an @ or # token all go to the CommentCallback given to setCallback, which may be
 * null. The popup and span handlers read the comment stored by setComment, so setComment must run
 * first.
 */
package com.bradalia.product.features.product_page.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.product.models.CommentItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.CircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentView extends LinearLayout {
    private static final String TAG = "CommentView";

    private CircleImageView profileView;
    private TextView messageView;
    private ImageView optionsView;

    /**
     * Comment last passed to setComment. The avatar, popup and link click handlers read it.
     */
    private CommentItem comment;
    /**
     * Both flags start false, so showPopup does nothing until setComment grants a permission.
     */
    private boolean isDeletable;
    private boolean isReportable;
    private TextSpan instanceSpan;
    /**
     * Holds the text of the last tapped @ or # token, written by TextSpan.onClick.
     */
    private String userName;

    private CommentCallback callback;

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

    /**
     * Builds the children in the order avatar, message, options, which is also their left-to-right
     * order in the horizontal layout. Sizes are converted from dp with the screen density: for
     * example, the avatar is 36 dp square with an 8 dp left margin and a 0.5 dp border.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);

        instanceSpan = new TextSpan();
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;

        profileView = new CircleImageView(context);
        profileView.setBorderColor(0xFFFAFAFA);
        profileView.setBorderWidth(DimensionUtils.dpToPx(0.5f, density));
        int profileViewSize = DimensionUtils.dpToPx(36, density);
        int profileViewMargin = DimensionUtils.dpToPx(8, density);
        LayoutParams profilePicLayoutParams = new LayoutParams(profileViewSize, profileViewSize);
        profilePicLayoutParams.leftMargin = profileViewMargin;
        addView(profileView, profilePicLayoutParams);

        messageView = new TextView(context);
        messageView.setBackgroundResource(R.drawable.comment_background_ninepatch);
        int margin = DimensionUtils.dpToPx(12, density);
        // Zero width with weight 1 makes the message take whatever width the avatar and options
        // icon leave.
        LayoutParams messageViewLayoutParams = new LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageViewLayoutParams.weight = 1.0f;
        messageViewLayoutParams.leftMargin = margin;
        addView(messageView, messageViewLayoutParams);


        optionsView = new ImageView(context);
        int padding = DimensionUtils.dpToPx(4, density);
        optionsView.setPadding(padding, padding, padding, padding);
        optionsView.setBackgroundResource(R.drawable.background_white_ripple);
        optionsView.setImageResource(R.drawable.ic_more_vert_grey_800_18dp);
        LayoutParams optionsViewLayoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // TOP pins the icon to the top of the row when a long message makes the row taller.
        optionsViewLayoutParams.gravity = Gravity.TOP;
        addView(optionsView, optionsViewLayoutParams);

        //events
        optionsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

        profileView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens before setComment or while no callback is set.
                if (comment != null && callback != null) {
                    callback.onProfileRequested(profileView, comment.getUserId(), comment.getImageUrl());
                }
            }
        });
        // Intentionally empty: link clicks are handled by the spans
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden comment takes no space in its parent.
     */
    public void show(boolean show) {
        int vis = show ? VISIBLE : GONE;
        setVisibility(vis);
    }

    /**
     * A view can be reused for another comment, because each call resets the options icon to
     * VISIBLE and recomputes both flags.
     */
    public void setComment(@NonNull CommentItem comment,
                           @NonNull ImageProvider imageProvider,
                           @Nullable String currentUserId,
                           boolean hasDeletePermission) {
        this.comment = comment;

        String imageUrl = comment.getImageUrl();
        // A null or empty URL goes straight to the placeholder without asking the provider.
        if (!StringUtils.isNullOrEmpty(imageUrl)) {
            imageProvider.displayImage(imageUrl, 0.3f, R.drawable.image_placeholder_profile,
                    R.drawable.image_placeholder_profile, profileView);
        } else {
            profileView.setImageResource(R.drawable.image_placeholder_profile);
        }

        messageView.setText(buildComment(comment.getUserName(), comment.getComment(), comment.getDuration()));
        // Without this movement method, the ClickableSpans in the text would not receive taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        optionsView.setVisibility(VISIBLE);

        // With hasDeletePermission, both items are offered. Otherwise a viewer with an id can
        // delete only their own comment and report only others': user "u1" on a comment by "u1"
        // gets delete only. With no viewer id nothing is offered, and the icon turns INVISIBLE,
        // keeping its space so the bubble width stays the same.
        if (hasDeletePermission) {
            isReportable = true;
            isDeletable = true;
        } else if (currentUserId != null) {
            isDeletable = currentUserId.equals(comment.getUserId());
            isReportable = !isDeletable;
        } else {
            isDeletable = isReportable = false;
            optionsView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Runs on an options icon tap. It inflates the comment menu, hides each item whose flag is
     * false, and forwards the chosen item's comment id to the callback.
     */
    private void showPopup() {
        if (!isDeletable && !isReportable)
            return;

        PopupMenu popup = new PopupMenu(getContext(), optionsView);
        Menu menu = popup.getMenu();
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_product_comment, menu);


        if (!isDeletable) {
            menu.findItem(R.id.item_delete).setVisible(false);
        }
        if (!isReportable) {
            menu.findItem(R.id.item_report).setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true only when a callback took the click; without one, it falls through
                // to false.
                switch (item.getItemId()) {
                    case R.id.item_delete:
                        if (callback != null) {
                            callback.onDeleteRequested(comment.getCommentId());
                            return true;
                        }
                        break;
                    case R.id.item_report:
                        if (callback != null) {
                            callback.onReportRequested(comment.getCommentId());
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * Builds "name\ncomment  duration" with a text appearance style for each part, and makes every
     * @ and # token in the comment a clickable TextSpan. If any of the three parts is null or
     * empty, the builder stays empty and the bubble shows no text.
     */
    private CharSequence buildComment(String userName, String comment, String duration) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (userName != null && !userName.isEmpty() &&
                comment != null && !comment.isEmpty() &&
                duration != null && !duration.isEmpty()) {

            userName = userName + "\n";
            builder.append(userName);
            TextAppearanceSpan userNameSpan = new TextAppearanceSpan(getContext(), R.style.ProductCommentUsernameStyle);
            // The range is computed from the builder length after appending, so it covers exactly
            // the piece just added, newline included.
            builder.setSpan(userNameSpan, builder.length() - userName.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(comment);
            TextAppearanceSpan commentSpan = new TextAppearanceSpan(getContext(), R.style.ProductCommentMessageStyle);
            builder.setSpan(commentSpan, builder.length() - comment.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Matches "@" followed by one or more non-space characters, so "@bob," includes the
            // comma.
            Pattern pattern = Pattern.compile("@\\S+");
            Matcher matcher = pattern.matcher(comment);
            while (matcher.find()) {
                int startCursor = 0;
                // Match offsets are relative to the comment, so they are shifted by where the
                // comment starts in the builder. Example: name "ann" becomes "ann\n" (4 chars);
                // comment "hi @bob" (7) brings the length to 11, so the start is 11-7=4, and
                // "@bob" at 3..7 becomes 7..11. This holds only because the duration is appended
                // after both loops.
                startCursor = builder.length() - comment.length();
                int start = startCursor + matcher.start();
                int end = startCursor + matcher.end();
                instanceSpan = new TextSpan();
                builder.setSpan(instanceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Same scheme for # tags. Each token gets its own span object, so onClick can find
            // that token's range.
            Pattern tagPattern = Pattern.compile("([#])\\S+");
            Matcher tagMatcher = tagPattern.matcher(comment);
            while (tagMatcher.find()) {
                int startCursor = 0;
                instanceSpan = new TextSpan();
                instanceSpan.updateDrawState(new TextPaint());
                startCursor = builder.length() - comment.length();
                int start = startCursor + tagMatcher.start();
                int end = startCursor + tagMatcher.end();
                builder.setSpan(instanceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Two spaces separate the duration from the end of the comment text.
            duration = "  " + duration;
            builder.append(duration);
            TextAppearanceSpan durationSpan = new TextAppearanceSpan(getContext(), R.style.ProductCommentDurationStyle);
            builder.setSpan(durationSpan, builder.length() - duration.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return builder;
    }

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    /**
     * Clickable span used for each @ and # token; it reads and writes the enclosing view's
     * comment, callback and userName.
     */
    public class TextSpan extends ClickableSpan {


        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws tokens in the app theme color without the default link underline.
            ds.setColor(ContextCompat.getColor(getContext(), R.color.theme_app));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The widget is messageView, whose text carries this span; the span's own start and
            // end recover the tapped token.
            TextView tv = (TextView) widget;
            Spanned s = (Spanned) tv.getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            userName = String.valueOf(s.subSequence(start, end));
            AppLog.v(TAG, "username link "+userName);
            // A # tag is passed on as its raw text. Any other token, such as an @ mention, is
            // first given to the comment's getLink, and that result is passed on.
            if (userName.startsWith("#")) {
                if (callback != null) {
                    callback.onMentionLinkClicked(userName);
                }
            }else {
                String mentionURL = comment.getLink(userName);
                if (callback != null) {
                    callback.onMentionLinkClicked(mentionURL);
                }
            }
        }
    }

    /**
     * Receives the user actions of a CommentView; each method is called from a tap handler.
     */
    public interface CommentCallback {
        void onDeleteRequested(@NonNull String commentId);

        void onReportRequested(@NonNull String commentId);

        void onProfileRequested(@Nullable View profileView, @NonNull String userId, @Nullable String imageUrl);

        void onMentionLinkClicked(String link);
    }
}
