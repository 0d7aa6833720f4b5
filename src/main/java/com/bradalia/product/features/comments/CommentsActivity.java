/*
 * Shows the comment thread for one post and lets the viewer add, delete, report and mention,
 * acting as the passive view that an injected CommentsPresenter drives through CommentsView.
 * Callers build the launch Intent with getIntent or getIntentExtras. onCreate first folds any
 * deep-link URI into the extras, then binds views and wires the input bar and adapter callbacks to
 * presenter methods. It injects the Dagger component, and only after that attaches the presenter
 * with the post id read from the extras. The presenter then calls back into the show/hide,
 * setComments, navigation and result methods; missing extras end the screen through onFatalError.
 */
package com.bradalia.product.features.comments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.misc.report.ReportActivity;
import com.bradalia.product.features.comments.dagger.CommentsViewModule;
import com.bradalia.product.features.comments.dagger.DaggerCommentsComponent;
import com.bradalia.product.features.comments.presenters.CommentSectionLayout;
import com.bradalia.product.features.comments.presenters.CommentsPresenter;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.MentionsItem;
import com.bradalia.product.models.api.dagger.CommentApiModule;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.utils.DialogUtils;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CommentsActivity extends BaseActivity implements CommentsView {

    /**
     * Log tag, used only when scrolling finds no adapter.
     */
    private final String TAG = "CommentActivity";

    /**
     * Extra key for the optional entity type; attachPresenter reads it back and passes it to the
     * presenter as the card type, null when absent.
     */
    private static final String KEY_ENTITY_TYPE = "entity_type";

    /**
     * Filled by the inject call in setupComponent, so it is null until then; onBackPressed and
     * onDestroy guard against that.
     */
    @Inject CommentsPresenter presenter;

    /**
     * Bound views are assigned by ButterKnife.bind in onCreate and stay null until setContentView
     * and bind have both run.
     */
    @BindView(R.id.bottom_layout) CommentSectionLayout commentSectionLayout;
    @BindView(R.id.add_comment_edittext) EditText addCommentEditText;
    @BindView(R.id.error_textview) TextView errorTextView;
    @BindView(R.id.no_comments_textview) TextView noCommentsTextView;
    @BindView(R.id.loading_progressbar) ProgressBar loadingProgressBar;
    @BindView(R.id.comments_recyclerview) RecyclerView commentsRecyclerView;

    private CommentAdapter mAdapter;

    /**
     * Glide-backed loader shared with the adapter; released in onDestroy.
     */
    private ImageProvider mImageProvider;
    /**
     * Built on the first showProgressDialog call and reused after that.
     */
    private MaterialDialog mProgressDialog;

    /**
     * Packs the launch arguments. The post id and add-comment flag are always written; every other
     * value is written only when non-null, so anything left out falls back to the defaults in
     * attachPresenter, such as an empty author id. The bundle returned by Sources.putSource, after
     * it adds the source, is the result.
     */
    public static Bundle getIntentExtras(@NonNull String postId, boolean addCommentLayoutVisible, @Nullable String postCreatorId,
                                         @Nullable Boolean liked, @NonNull String source, @Nullable String parentSource,
                                         @NonNull String username, @NonNull String firstImage, @NonNull String userImage) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_POST_ID, postId);
        bundle.putBoolean(KEY_SHOW_ADD_COMMENT_LAYOUT, addCommentLayoutVisible);

        if (postCreatorId != null)
            bundle.putString(KEY_AUTHOR_ID, postCreatorId);

        // Liked is a boxed Boolean so a caller can pass null for "not known"; an absent key then
        // reads as false in attachPresenter.
        if (liked != null)
            bundle.putBoolean(KEY_IS_LIKED, liked);

        if (parentSource != null){
            bundle.putString("parent_source", parentSource);
        }

        if (username != null){
            bundle.putString("user_name", username);
        }

        if (firstImage != null){
            bundle.putString("image_url", firstImage);
        }

        if (userImage != null){
            bundle.putString("user_image_url", userImage);
        }

        return Sources.putSource(bundle, source);
    }

    /**
     * Same as the overload above, plus the entity type, which is stored under KEY_ENTITY_TYPE only
     * when non-null.
     */
    public static Bundle getIntentExtras(@NonNull String postId, boolean addCommentLayoutVisible, @Nullable String postCreatorId,
                                         String entityType, @Nullable Boolean liked, @NonNull String source, @Nullable String parentSource,
                                         @NonNull String username, @NonNull String firstImage, @NonNull String userImage) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_POST_ID, postId);
        bundle.putBoolean(KEY_SHOW_ADD_COMMENT_LAYOUT, addCommentLayoutVisible);

        if (postCreatorId != null)
            bundle.putString(KEY_AUTHOR_ID, postCreatorId);

        if (liked != null)
            bundle.putBoolean(KEY_IS_LIKED, liked);

        if (parentSource != null){
            bundle.putString("parent_source", parentSource);
        }

        if (entityType != null){
            bundle.putString(KEY_ENTITY_TYPE, entityType);
        }


        if (username != null){
            bundle.putString("user_name", username);
        }

        if (firstImage != null){
            bundle.putString("image_url", firstImage);
        }

        if (userImage != null){
            bundle.putString("user_image_url", userImage);
        }

        return Sources.putSource(bundle, source);
    }

    /**
     * Wraps the matching getIntentExtras overload in an explicit Intent for this activity; the
     * last argument is stored as the user image url.
     */
    public static Intent getIntent(@NonNull Context context, @NonNull String postId, boolean addCommentLayoutVisible, @Nullable String postCreatorId,
                                   @Nullable Boolean liked, @NonNull String source,  @Nullable String parentSource, @NonNull String username,
                                   @NonNull String firstImage, @NonNull String imageUrl) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtras(getIntentExtras(postId, addCommentLayoutVisible, postCreatorId, liked, source, parentSource, username, firstImage, imageUrl));
        return intent;
    }

    /**
     * The card id is stored under the post id key, so attachPresenter treats it exactly like a
     * post id.
     */
    public static Intent getIntent(@NonNull Context context, @NonNull String cardId, boolean addCommentLayoutVisible, @Nullable String postCreatorId,
                                   String entityType, @Nullable Boolean liked, @NonNull String source, @Nullable String parentSource, @NonNull String username,
                                   @NonNull String firstImage, @NonNull String imageUrl) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtras(getIntentExtras(cardId, addCommentLayoutVisible, postCreatorId, entityType, liked, source, parentSource,
                username, firstImage, imageUrl));
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before attachPresenter reads the extras, because a deep link only carries the post
        // id in its URI and this step copies it into the extras.
        if (getIntent() != null){
            injectDeeplinkData(getIntent());
        }

        // Slide-up entry; every exit path pairs with the slide-down exit animation.
        overridePendingTransition(R.anim.activity_slide_up_enter, R.anim.activity_slide_not);
        setContentView(R.layout.activity_comments);
        // Must follow setContentView, otherwise the required views cannot be found.
        ButterKnife.bind(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.comments);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The navigation icon goes through onBackPressed so the presenter can intercept it like
        // the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (commentSectionLayout != null){
            // Hands the full launch extras (user name and image urls included) to the input
            // section.
            commentSectionLayout.getSellerExtras(getIntent().getExtras());
        }

        commentSectionLayout.setCommentCallBack(new CommentSectionLayout.CommentCallBack() {
            @Override
            public void onSubmitButtonClicked(String commentText) {
                // Blank submissions are dropped here and never reach the presenter.
                if (StringUtils.isNullOrEmpty(commentText)){
                    return;
                }

                if (presenter != null){
                    presenter.onAddCommentButtonLayoutClicked(commentText);
                }
            }

            @Override
            public void onCommentTextChange(String commentText) {
                presenter.onCommentTextChanged(commentText);
            }

            @Override
            public void onCommentClick() {

            }
        });

        // Tapping the error message retries the load.
        errorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reloadData();
            }
        });

        // The third argument reverses the layout, so adapter position 0 is drawn at the bottom,
        // next to the input bar.
        LinearLayoutManager viewManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, true);
        commentsRecyclerView.setLayoutManager(viewManager);

        mImageProvider = new GlideImageProvider(this);
        mAdapter = new CommentAdapter(this, mImageProvider);
        // Stable ids let RecyclerView match items across the full notifyDataSetChanged refreshes
        // this screen uses.
        mAdapter.setHasStableIds(true);
        mAdapter.setCallback(new CommentAdapter.Callback() {
            @Override
            public void onDeleteOptionClicked(int position) {
                presenter.onDeleteClicked(position);
            }


            @Override
            public void onReportOptionClicked(int position) {
                presenter.onReportClicked(position);
            }

            @Override
            public void onProfileImageClicked(int position) {
                presenter.onProfileImageClicked(position);
            }

            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreData();
            }

            // Links starting with "#" open a hashtag search; any other link is parsed as a URI and
            // handed to navigateToUri with source "comment".
            @Override
            public void onMentionLinkClicked(String url) {
                if (url.startsWith("#")){
                    navigateToHashTag(url);
                }else{
                    Uri uri = Uri.parse(url);
                    navigateToUri(null, uri, "comment");
                }
            }
        });

        commentsRecyclerView.setAdapter(mAdapter);

        // The presenter field is null until this line, so it has to run before attachPresenter and
        // loadData.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        // On success the presenter loads comments, and the adapter and input field receive the
        // viewer's author and login state before any data arrives.
        if (attachPresenter(getIntent().getExtras())){
            presenter.loadData();
            mAdapter.setIsPostAuthor(presenter.isPostAuthor());
            mAdapter.setIsUserLoggedIn(isUserLoggedIn());
            updateAddCommentView();
            cancelNotificationFromBundle(getIntent().getExtras());
        }
        else{
            // No extras or no post id: show the error toast and close.
            onFatalError();
        }
    }

    /**
     * Every "#" becomes "%23" in the first argument (for example "#sale" becomes "%23sale"), while
     * the raw tag is passed as the second argument.
     */
    private void navigateToHashTag(@NonNull String tag){
        Bundle extras = SearchResultTabActivity.getExtrasForHashTag(tag.replace("#", "%23"), tag, "comment", false);
        Intent intent = new Intent(this, SearchResultTabActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Builds the comments component on top of the app-wide component, with this activity given to
     * the view module, and injects the presenter field.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent){
        DaggerCommentsComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .commentsViewModule(new CommentsViewModule(this))
                .commentApiModule(new CommentApiModule())
                .build()
                .inject(this);
    }

    /**
     * Returns false without attaching when the extras are null, empty or lack a post id. Otherwise
     * the defaults are: add-comment layout shown, author id "", source "unknown", and null parent
     * source and card type. For example, a deep link with path "/abc" attaches with post id "abc"
     * and the layout shown.
     */
    private boolean attachPresenter(Bundle extras){
        if (extras == null || extras.isEmpty())
            return false;

        String postId = extras.getString(KEY_POST_ID);
        if (postId == null){
            return  false;
        }

        boolean addCommentVisible = extras.getBoolean(KEY_SHOW_ADD_COMMENT_LAYOUT, true);
        boolean isUserLiked = extras.getBoolean(KEY_IS_LIKED, false);
        String authorId = extras.getString(KEY_AUTHOR_ID, "");
        String source =extras.getString("source", "unknown");
        String parentSource = extras.getString("parent_source", null);
        String cardType = extras.getString(KEY_ENTITY_TYPE, null);

        presenter.attachView(postId, authorId,addCommentVisible, cardType, source, parentSource);

        return true;
    }

    /**
     * Both releases are null-guarded: the presenter is detached from the view, and the Glide
     * provider frees its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();

        if (mImageProvider != null){
            mImageProvider.release();
        }
    }

    /**
     * Shows a short error toast, then finishes with the same slide-down exit used by the back and
     * result paths.
     */
    @Override
    public void onFatalError() {
        ToastUtils.showShortToast(R.string.app_error);
        supportFinishAfterTransition();
        overridePendingTransition(R.anim.activity_slide_not, R.anim.activity_slide_down_exit);
    }

    /**
     * Indeterminate and not cancelable, so it stays up until the presenter calls
     * hideProgressDialog.
     */
    @Override
    public void showProgressDialog(String message) {
        if (mProgressDialog == null){
            mProgressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }
        DialogUtils.showProgressDialog(mProgressDialog, message);
    }

    @Override
    public void hideProgressDialog() {
        DialogUtils.hideProgressDialog(mProgressDialog);
    }

    /**
     * INVISIBLE keeps the bar's layout space, unlike hideError, which uses GONE.
     */
    @Override
    public void showLoadingCommentsProgress(boolean show) {
        loadingProgressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Toggles the load-more footer, then refreshes the whole list so the footer appears or
     * disappears.
     */
    @Override
    public void showLoadingMore(boolean show) {
        mAdapter.showLoadMore(show);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAddCommentLayout(boolean show) {
        commentSectionLayout.showAddCommentLayout(show);
    }

    @Override
    public void showAddingCommentProgress(boolean show) {
        commentSectionLayout.showAddingCommentProgress(show);
    }

    @Override
    public void setAddCommentButtonClickable(boolean clickable) {
        commentSectionLayout.setAddCommentButtonClickable(clickable);
    }

    @Override
    public void showNoCommentsView(boolean show) {
        noCommentsTextView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showCommentsView(boolean show) {
        commentsRecyclerView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public String getAddCommentText() {
        return addCommentEditText.getText().toString();
    }

    /**
     * Refreshes the input state first. A null or empty list only swaps to the empty-state text and
     * returns, leaving the old adapter data hidden but in place. Otherwise the data is replaced
     * and the login and author flags are reapplied, since they can change after a login refresh; a
     * full refresh then follows.
     */
    @Override
    public void setComments(List<CommentItem> comments, boolean canShowLoadMore) {
        updateAddCommentView();
        if (ListUtils.isNullOrEmpty(comments)){
            showCommentsView(false);
            showNoCommentsView(true);
            return;
        }

        mAdapter.setData(comments);
        mAdapter.setIsUserLoggedIn(isUserLoggedIn());
        mAdapter.setIsPostAuthor(presenter.isPostAuthor());
        mAdapter.showLoadMore(canShowLoadMore);
        mAdapter.notifyDataSetChanged();

        showNoCommentsView(false);
        showCommentsView(true);
    }

    /**
     * Scrolls to the last adapter position, for example position 4 when the adapter reports 5
     * items; nothing happens when the adapter is empty.
     */
    @Override
    public void scrollCommentsViewToBottomOfList() {
        if (mAdapter == null){
            Log.e(TAG, "adapter is null");
            return;
        }

        int dataCount = mAdapter.getItemCount();

        if (dataCount > 0){
            int lastPos = dataCount - 1;

            commentsRecyclerView.scrollToPosition(lastPos);
        }
    }

    /**
     * Leaves only the error text on screen, hiding the input, the list and the spinner; tapping
     * the text reloads.
     */
    @Override
    public void showError(String message) {
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);

        showAddCommentLayout(false);
        showCommentsView(false);
        showLoadingCommentsProgress(false);
    }

    /**
     * Same as the String overload, with the message taken from a string resource.
     */
    @Override
    public void showError(@StringRes int resId) {
        errorTextView.setText(resId);
        errorTextView.setVisibility(View.VISIBLE);

        showAddCommentLayout(false);
        showCommentsView(false);
        showLoadingCommentsProgress(false);
    }

    @Override
    public void hideError() {
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showToast(@StringRes int resId) {
        ToastUtils.showShortToast(resId);
    }

    @Override
    public void clearCommentField() {
        commentSectionLayout.clearCommentField();
    }

    @Override
    public void hideKeyboard() {
        // Uses the input field's window token, so the keyboard closes even when the field does not
        // have focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addCommentEditText.getWindowToken(), 0);
    }

    /**
     * Only "yes" deletes, passing the same item to the presenter; "no" just dismisses the dialog.
     */
    @Override
    public void showDeleteConfirmationDialog(@NonNull final CommentItem commentItem) {
        new MaterialDialog.Builder(this)
                .content(R.string.comment_delete_confirm)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.deleteComment(commentItem);
                    }
                })
                .build().show();
    }

    /**
     * Opens the tapped user's profile, with "comment" as the source.
     */
    @Override
    public void navigateToProfile(String userId) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("source", "comment");
        startActivity(intent);
    }

    /**
     * The presenter gets the first chance to handle back; only when it returns false does the
     * activity close with the slide-down exit.
     */
    @Override
    public void onBackPressed() {
        boolean handled = false;
        if (presenter != null)
            handled = presenter.onBackRequested();

        if (!handled) {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_slide_not, R.anim.activity_slide_down_exit);
        }
    }

    /**
     * Returns the comment list to the caller as RESULT_OK data under KEY_COMMENTS_LIST, then
     * finishes.
     */
    @Override
    public void sendCommentsBackToCallingActivity(ArrayList<CommentItem> comments) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(KEY_COMMENTS_LIST, comments);
        setResult(RESULT_OK, intent);
        supportFinishAfterTransition();
        overridePendingTransition(R.anim.activity_slide_not, R.anim.activity_slide_down_exit);
    }

    @Override
    public void navigateToReportComment(@NonNull String commentId) {
        startActivity(ReportActivity.reportComment(this, commentId, "comment"));
    }

    /**
     * When logged in, the field takes focus for typing and the click listener is cleared. When
     * logged out, the field cannot take focus, so a tap reaches the listener, which calls
     * navigateToForcedLogin with 10 instead.
     */
    @Override
    public void updateAddCommentView() {
        if (isUserLoggedIn()){
            addCommentEditText.setFocusable(true);
            addCommentEditText.setFocusableInTouchMode(true);
            addCommentEditText.setOnClickListener(null);
        }else{
            addCommentEditText.setFocusable(false);
            addCommentEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToForcedLogin(10);
                }
            });
        }
    }

    @Override
    public void setMentionData(List<MentionsItem> data) {
        commentSectionLayout.setData(data);
    }

    /**
     * After the base class handles the login, reloading refreshes comments and login-dependent
     * input state.
     */
    @Override
    public void refreshOnLogin() {
        super.refreshOnLogin();
        presenter.reloadData();
    }

    /**
     * Acts only when the intent has a data URI whose host equals the deeplink_comments string. The
     * path minus its leading slash becomes the post id, so "/abc" gives "abc", and the add-comment
     * layout is forced visible.
     */
    private void injectDeeplinkData(@NonNull Intent intent){
        final Uri data = intent.getData();
        if (data == null)
            return;

        String host = data.getHost();
        if (StringUtils.isNullOrEmpty(host) ||
                !host.equals(getString(R.string.deeplink_comments))) {

            return;
        }

        intent.putExtra(KEY_POST_ID, StringUtils.removeSlashFromStart(data.getPath()))
                .putExtra(KEY_SHOW_ADD_COMMENT_LAYOUT, true);
    }
}
