/*
 * Comment input with an inline @mention picker. A TextWatcher spots a typed '@', gathers the
 * following characters into query, and reports the text after the '@' through
 * CommentCallBack.onCommentTextChange. Matching MentionsItem results come back through setData,
 * which shows and sizes the suggestion panel. Picking a suggestion or the seller row rewrites the
 * field through getFormattedText and showUnderlineText, which then reset the mention state. The
 * key listener, the watcher, setData and the selection handlers all share the fields query,
 * mentionActive, stopWatcher, commentString and lastTextLength.
 */
package com.bradalia.product.features.comments.presenters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.comments.MentionAdapter;
import com.bradalia.product.models.MentionsItem;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.BadgeProfileView;

import java.util.List;

public class CommentSectionLayout extends FrameLayout {

    private RelativeLayout addCommentFullLayout;
    private EditText addCommentEditText;
    private RecyclerView mentionRecyclerView;
    private FrameLayout suggestionLayout;
    private BadgeProfileView profileImageView, userProfileView;
    private TextView sellerTitleText;
    private RelativeLayout sellerLayout;
    public CommentCallBack commentCallBack;
    private LinearLayout parentLayout;

    private View view;

    private String sellerName;
    private ImageProvider mImageProvider;
    private MentionAdapter mAdapter;
    private Handler handler;
    /**
     * Field text captured on the keystroke that typed '@', including that '@'; getFormattedText
     * appends the chosen name to it.
     */
    private String commentString;
    private Context context;

    private int length;

    /**
     * Raised only while showUnderlineText replaces the text, so the onTextChanged call that
     * setText triggers does not read the new text as a fresh '@'.
     */
    private boolean stopWatcher = false;
    /**
     * True from the keystroke that inserted '@' until a mention is picked or the state is reset;
     * while it is true, each keystroke edits query.
     */
    boolean mentionActive = false;
    private boolean sellerLayoutShown;
    private String query = "";

    /**
     * Events sent to the host: a tap on the field, the text after the '@' of an active mention
     * query, and the full field text when the submit drawable is tapped.
     */
    public interface CommentCallBack {
        void onCommentClick();

        void onCommentTextChange(String text);

        void onSubmitButtonClicked(String comment);
    }

    public CommentSectionLayout(Context context) {
        super(context);
        init(context);
    }

    public CommentSectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentSectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public CommentSectionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Because this view is the root, the layout is attached to it and the returned view is
        // this layout, so initView finds the children here.
        view = inflate(context, R.layout.layout_comment_custom, this);
        mImageProvider = new GlideImageProvider(context);
        handler = new Handler();
        initView(view);
        // initView has to run first, since these calls use the child views it looks up.
        showSuggestionLayout(false);
        clickListener();
        setAdapter();

        // Backspace on an already empty field resets the mention state. The reset is posted so it
        // runs after the key event, and returning false still lets the edit text process the key.
        addCommentEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {

                    if (StringUtils.isNullOrEmpty(addCommentEditText.getText())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                query = "";
                                showSuggestionLayout(false);
                                showMentionList(false);
                                stopWatcher = false;
                                mentionActive = false;
                            }
                        });
                    }
                }
                return false;
            }
        });

        addCommentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.v("CommentDebug", s + " length " + String.valueOf(s.length()));
                Log.v("CommentDebug", s + " start " + String.valueOf(start));
                Log.v("CommentDebug", s + " before " + String.valueOf(before));
                Log.v("CommentDebug", s + " count " + String.valueOf(count));

                // With no query in progress, or an emptied field, mention tracking starts over; on
                // the keystroke that types '@', this runs first and the next block then turns
                // mentionActive on.
                if (StringUtils.isNullOrEmpty(query) || s.length() == 0) {
                    query = "";
                    mentionActive = false;
                    lastTextLength = 0;
                    showSuggestionLayout(false);
                }

                if (s.length() != 0 && !mentionActive && !stopWatcher) {


                    // Index of the last character inserted by this change; for a deletion (count
                    // 0) it is the character just before the removed range. Typing '@' after "hi "
                    // gives start 3, count 1 and pos 3, so mentionActive turns on and
                    // commentString becomes "hi @".
                    int pos = start + count - 1;
                    if (pos >= 0) {
                        char c = s.charAt(pos);
                        String str = String.valueOf(c);
                        mentionActive = str.toString().equals("@");
                        query = "";
                        commentString = addCommentEditText.getText().toString();
                    }
                }

                if (s.length() != 0 && mentionActive) {

                    // A length not below the last one seen counts as an insertion and appends the
                    // newest character; otherwise one character is dropped from query. On the same
                    // '@' keystroke query becomes "@", typing 'j' makes it "@j", and a backspace
                    // returns it to "@".
                    if (s.length() >= lastTextLength) {
                        int pos = start + count - 1;
                        if (pos >= 0) {
                            char c = s.charAt(pos);
                            String str = String.valueOf(c);
                            query = query + str.toString();
                        }
                    } else if (query != "" && query.length() > 0) {
                        query = query.substring(0, query.length() - 1);
                    }
                    lastTextLength = s.length();
                }
                Log.v("CommentDebug", s + " query " + query);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Spaces are removed only for the emptiness test, so a field holding only spaces
                // counts as empty.
                String string = s.toString().replaceAll(" ", "");

                if (StringUtils.isNullOrEmpty(string)) {
                    query = "";
                    showMentionList(false);
                    showSuggestionLayout(false);

                }

                if (mentionActive && !StringUtils.isNullOrEmpty(string)) {

                    showSellerLayout(true);
                    // Only the text after the '@' is reported, so query "@j" sends "j". An empty
                    // remainder (query "@") opens the panel with just the seller row at the
                    // smallest height.
                    String mentionText = query.replace("@", "");

                    if (!StringUtils.isNullOrEmpty(mentionText)) {
                        showSuggestionLayout(true);
                        // setCommentCallBack must have been called before a mention is typed,
                        // because this call does not check for null.
                        commentCallBack.onCommentTextChange(mentionText);
                    } else {

                        if (!StringUtils.isNullOrEmpty(query)) {
                            showSuggestionLayout(true);
                            showMentionList(false);
                            showSellerLayout(true);
                            setCommentLayoutHeight(0);
                        } else {
                            showMentionList(false);
                            showSuggestionLayout(false);
                        }
                    }
                } else {
                    // Outside a mention, any leftover query is dropped and the panel is hidden.
                    query = "";
                    showSuggestionLayout(false);

                }
            }
        });
    }

    private void clickListener() {
        // The seller row inserts the seller name set by getSellerExtras, the same way a picked
        // suggestion is inserted.
        sellerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String sellerString = getFormattedText(sellerName);
                showUnderlineText(sellerString);
                showSuggestionLayout(false);
            }
        });

        addCommentEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentCallBack != null) {
                    commentCallBack.onCommentClick();
                }
            }
        });

        addCommentEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                    // right drawable; the hit test measures its width back from the field's right
                    // edge.
                    final int DRAWABLE_RIGHT = 2;

                    // A tap on the right compound drawable submits the comment
                    if (event.getX() >= (addCommentEditText.getWidth() - addCommentEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        hideKeyboard();
                        showMentionList(false);
                        // The text is not cleared here; clearCommentField or clearField does that.
                        // Returning true stops the edit text from handling this tap itself.
                        lastTextLength = 0;
                        if (commentCallBack != null) {
                            commentCallBack.onSubmitButtonClicked(addCommentEditText.getText().toString());
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initView(View view) {
        addCommentFullLayout = view.findViewById(R.id.add_comment_full_layout);
        addCommentEditText = view.findViewById(R.id.add_comment_edittext);
        mentionRecyclerView = view.findViewById(R.id.comment_mention_rv);
        suggestionLayout = view.findViewById(R.id.suggestion_layout);
        profileImageView = view.findViewById(R.id.profile_view);
        sellerTitleText = view.findViewById(R.id.name_view);
        sellerLayout = view.findViewById(R.id.seller_layout);
        userProfileView = view.findViewById(R.id.add_comment_image);
        parentLayout = view.findViewById(R.id.parent_layout);
    }

    public void showAddCommentLayout(boolean show) {
        addCommentFullLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void stopQuery() {

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addCommentEditText.getWindowToken(), 0);
    }

    public void setCommentCallBack(CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    /**
     * setText(null) leaves an empty field, and the resulting text change resets mention tracking.
     */
    public void clearCommentField() {
        addCommentEditText.setText(null);
    }

    public void showAddingCommentProgress(boolean show) {
    }

    private void setAdapter() {
        if (context == null) {
            return;
        }
        // Reverse layout puts the first mention at the bottom, next to the input field, with later
        // ones stacked above it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        layoutManager.setReverseLayout(true);
        mentionRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MentionAdapter(context, mImageProvider);
        mAdapter.setHasStableIds(true);
        // Picking a suggestion replaces the typed '@' query with the chosen name.
        mAdapter.setCallback(new MentionAdapter.CallBack() {
            @Override
            public void onItemClick(String mention) {
                String text = getFormattedText(mention);
                showUnderlineText(text);
                showSuggestionLayout(false);
            }
        });
        mentionRecyclerView.setAdapter(mAdapter);
    }

    private String getFormattedText(String mention) {

        String sellerString = mention + " ";
        length = sellerString.length();
        if (!StringUtils.isNullOrEmpty(addCommentEditText.getText()) && !StringUtils.isNullOrEmpty(commentString)) {
            return commentString + sellerString;
        } else {
            return sellerString;
        }
    }

    /**
     * An empty or null list resets all mention state and hides the panel. A non-empty list is
     * shown only when query holds characters past the '@'. Results that arrive after the query was
     * cleared are dropped, and with just "@" the seller-only panel is shown instead.
     */
    public void setData(List<MentionsItem> list) {
        if (list == null || list.size() == 0) {
            showMentionList(false);
            stopWatcher = false;
            lastTextLength = 0;
            query = "";
            mentionActive = false;
            mAdapter.setData(null);
            mAdapter.notifyDataSetChanged();
            showSuggestionLayout(false);

        } else {
            if (StringUtils.isNullOrEmpty(query) || query.equals("@")) {

                if (query.equals("@")) {
                    showMentionList(false);
                    showSuggestionLayout(true);
                    showSellerLayout(true);
                    setCommentLayoutHeight(0);
                } else {
                    showMentionList(false);
                    showSuggestionLayout(false);
                }
            } else {
                showMentionList(true);
                showSellerLayout(true);
                showSuggestionLayout(true);
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
                // Height follows the number of results; from three upward the panel stops growing
                // and the list scrolls.
                setCommentLayoutHeight(list.size());

            }
        }
    }

    /**
     * The container's visibility changes 100 ms later, so among quick calls the last one posted
     * decides it. Hiding also collapses the height at once and hides the seller row and the list
     * before the container itself goes.
     */
    private void showSuggestionLayout(final boolean show) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                suggestionLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }, 100);

        if (!show) {
            setCommentLayoutHeight(0);
            showSellerLayout(show);
            showMentionList(show);
        }
    }

    private void showSellerLayout(boolean show) {
        sellerLayoutShown = show;
        sellerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showMentionList(boolean show) {
        if (show) {
            mentionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mentionRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the final text with mention detection suppressed, moves the cursor to the end, and
     * clears query, commentString and lastTextLength so the next '@' starts fresh.
     */
    private void showUnderlineText(String string) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(string);
        Log.v("sasa", string);
        // Must be set before setText, which calls onTextChanged synchronously.
        stopWatcher = true;
        mentionActive = false;
        addCommentEditText.setText(spannableStringBuilder);
        addCommentEditText.setMovementMethod(LinkMovementMethod.getInstance());
        addCommentEditText.setSelection(spannableStringBuilder.length());
        query = "";
        commentString = "";
        stopWatcher = false;
        lastTextLength = 0;
    }

    /**
     * Reads "user_name", "image_url" and an optional "user_image_url" from the bundle; the name is
     * kept for the seller row. A missing seller image falls back to the placeholder.
     */
    public void getSellerExtras(Bundle bundle) {

        Bundle args = bundle;
        sellerName = args.getString("user_name");
        args.getString("author_id");
        String sellerImageUrl = args.getString("image_url");

        sellerTitleText.setText(sellerName);
        if (!StringUtils.isNullOrEmpty(sellerImageUrl)) {
            mImageProvider.displayImage(sellerImageUrl, 0.3f, R.drawable.image_placeholder_profile,
                    R.drawable.image_placeholder_profile, profileImageView.getProfileView());
        } else {
            profileImageView.getProfileView().setImageResource(R.drawable.image_placeholder_profile);
        }
        if (args.containsKey("user_image_url")) {
            setAuthor(args.getString("user_image_url"), mImageProvider);
        }
    }

    /**
     * Shows the commenting user's image in the input row, or the placeholder for a null or empty
     * url.
     */
    public void setAuthor(@Nullable String url, @NonNull ImageProvider mImageProvider) {

        if (StringUtils.isNullOrEmpty(url)) {
            userProfileView.getProfileView().setImageResource(R.drawable.image_placeholder_profile);
        } else {
            this.mImageProvider.displayImage(url, 0.3f, R.drawable.image_placeholder_profile,
                    R.drawable.image_placeholder_profile, userProfileView.getProfileView());
        }
    }

    public void setAddCommentButtonClickable(boolean show) {
    }

    public void clearField() {
        addCommentEditText.setText("");
    }

    /**
     * Sizes the panel from a suggestion count: 0 gives 45 dp (seller row only), 1 gives 85 dp, 2
     * gives 130 dp, and 3 or more give 173 dp with the list fixed at 126 dp so it scrolls. A
     * negative count gives height 0, and the width is always 300 dp.
     */
    public void setCommentLayoutHeight(int lines) {
        int border_height = 0;
        int addCommentHeight = 0;
        float scale = context.getResources().getDisplayMetrics().density;
        int borderWidth = DimensionUtils.dpToPx(300, scale);


        switch (lines) {
            case 0:
                addCommentHeight = DimensionUtils.dpToPx(45, scale);
                break;

            case 1:
                addCommentHeight = DimensionUtils.dpToPx(85, scale);
                break;

            case 2:
                addCommentHeight = DimensionUtils.dpToPx(130, scale);
                break;

            default:
                addCommentHeight = 0;
                break;
        }

        if (lines >= 3) {
            addCommentHeight = DimensionUtils.dpToPx(173, scale);
            border_height = DimensionUtils.dpToPx(126, scale);
        }

        // The list gets a fixed height only for three or more results while it is visible;
        // otherwise it wraps its content.
        if (border_height != 0 && mentionRecyclerView.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(borderWidth, border_height);
            mentionRecyclerView.setLayoutParams(layoutParams);
            requestLayout();
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(borderWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            mentionRecyclerView.setLayoutParams(layoutParams);
            requestLayout();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(borderWidth, addCommentHeight);
        suggestionLayout.setLayoutParams(layoutParams);
        requestLayout();

    }

    /**
     * Field length after the previous mention keystroke, compared in onTextChanged to tell
     * insertions from deletions; reset to 0 whenever the mention state resets.
     */
    int lastTextLength = 0;

    /**
     * Exposes the inflated parent_layout container.
     */
    public LinearLayout getMentionLayout() {
        return parentLayout;
    }
}
