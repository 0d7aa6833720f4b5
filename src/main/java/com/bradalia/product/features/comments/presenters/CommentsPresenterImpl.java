/*
 * Presents a post's comment thread: it pages comments in through CommentApi, adds and deletes
 * comments, and debounces mention lookups while the user types, pushing each result to
 * CommentsView. attachView must run first, because it sets the post id, entity type and source
 * fields that every request reads. The fields comments, feed and loadMore are shared by paging,
 * adding and deleting; the user's list callbacks index into comments by position. Every request is
 * held in one CompositeSubscription, so detachView ends them all together. Fetches and mention
 * lookups use the injected scheduler hook, while add and delete use the standard IO and Android
 * main-thread schedulers.
 */
package com.bradalia.product.features.comments.presenters;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.features.comments.CommentsView;
import com.bradalia.product.models.CommentFeed;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.MentionsItem;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CommentsPresenterImpl implements CommentsPresenter {

    /**
     * Page size for each comment fetch; loadMoreData uses the current list size as the skip
     * offset, so pages follow on without gaps.
     */
    private static final int LIMIT = 24;
    private final String TAG = "CommentsPresenterImpl";

    @NonNull private CommentsView mCommentsView;
    @NonNull private PreferenceHandler preferenceHandler;
    @NonNull private CommentApi commentApi;
    @NonNull private ELEventLogger eventLogger;
    @NonNull private CompositeSubscription _subscriptions;
    @NonNull private RxSchedulersHook rxSchedulersHook;
    @NonNull private NetworkUtils networkUtils;

    /**
     * True while the server's total count exceeds the loaded list size; it is recomputed after
     * each page and passed to the view with the list.
     */
    private boolean loadMore = false;
    private boolean mIsLiked;
    private String mPostId;
    private String entityType;
    private String authorId;
    private String source;
    private String parentSource;
    /**
     * Denotes is current product is owned by current user.
     */
    private boolean isMyProduct;

    /**
     * Denotes if user comment is being added.
     * This is used to block duplicate calls. Once request is complete, it is
     * set to false again.
     */
    private boolean mIsCommentBeingAdded;

    /**
     * Denotes if comments API has been called and finished.
     * After comments are loaded, it is set to true.
     */
    private boolean mIsCommentsLoaded;

    /**
     * Most recent page response; loadMoreData treats a null here as nothing loaded yet.
     */
    private CommentFeed feed;

    /**
     * Single list that all fetched pages are appended to; new comments are put at the front and
     * deleted ones removed. It stays null until the first page arrives, and handlers use that null
     * to tell a first load from a later page.
     */
    private List<CommentItem> comments;

    private Subscription commentsSubscription;


    /**
     * The in-flight mention lookup, kept so the next keystroke can drop it from the composite
     * before starting a new one.
     */
    private Subscription mentionsCheckSubscription;
    private final int MENTION_CHECK_DELAY = 750;

    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the thread
     * that built the presenter; the mention check runs there after the delay.
     */
    private Handler handler;
    private String commentQuery;

    /**
     * Reads commentQuery when it runs, not when it was posted, so it always queries the latest
     * text typed.
     */
    private Runnable mentionCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (!StringUtils.isNullOrEmpty(commentQuery)) {
                checkMentionsData(commentQuery);
            }
        }
    };


    /**
     * Builds a fresh CompositeSubscription and Handler for each presenter; every later request is
     * added to that composite.
     */
    public CommentsPresenterImpl(@NonNull CommentsView mCommentsView,
                                 @NonNull PreferenceHandler preferenceHandler,
                                 @NonNull CommentApi commentApi,
                                 @NonNull ELEventLogger eventLogger,
                                 @NonNull RxSchedulersHook rxSchedulersHook,
                                 @NonNull NetworkUtils networkUtils) {

        this.mCommentsView = mCommentsView;
        this.commentApi = commentApi;
        this.eventLogger = eventLogger;
        this.preferenceHandler = preferenceHandler;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;

        this._subscriptions = new CompositeSubscription();

        handler = new Handler();
    }

    /**
     * Used where the liked state is known; this overload leaves entityType unset, so requests pass
     * whatever value the field already holds.
     */
    @Override
    public void attachView(@NonNull String postId, @Nullable String authorId, boolean showCommentButton,
                           boolean isLiked, @NonNull String source, @Nullable String parentSource) {

        // A missing parentSource falls back to source, so buy-intent analytics always get a
        // non-null origin when source is non-null.
        if (parentSource != null) {
            this.parentSource = parentSource;
        } else {
            this.parentSource = source;
        }

        this.source = source;

        this.mPostId = postId;
        mCommentsView.showAddCommentLayout(showCommentButton);
        this.authorId = authorId;
        this.mIsLiked = isLiked;

        // Computed once here and used only to skip analytics for comments on the user's own
        // product; isPostAuthor re-reads the user id on every call instead.
        isMyProduct = !StringUtils.isNullOrEmpty(this.authorId) && this.authorId.equals(preferenceHandler.getUserId());
    }

    /**
     * Overload for entity-typed content; it sets entityType but leaves mIsLiked unchanged.
     */
    @Override
    public void attachView(@NonNull String postId, @Nullable String authorId,
                           boolean showCommentButton,
                           @NonNull String entityType,
                           @NonNull String source, @Nullable String parentSource) {
        if (parentSource != null) {
            this.parentSource = parentSource;
        } else {
            this.parentSource = source;
        }

        this.source = source;
        this.mPostId = postId;
        mCommentsView.showAddCommentLayout(showCommentButton);
        this.authorId = authorId;
        this.entityType = entityType;

        isMyProduct = !StringUtils.isNullOrEmpty(this.authorId) && this.authorId.equals(preferenceHandler.getUserId());
    }

    @Override
    public void detachView() {
        // Unsubscribing the composite cancels fetches, adds, deletes and mention lookups, so no
        // callback reaches the view after it goes away.
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadData() {

        // Resets the view and presenter to a blank state before the first page, including clearing
        // a stuck add-comment progress and busy flag.
        mCommentsView.hideError();
        mCommentsView.showLoadingCommentsProgress(false);
        mCommentsView.setAddCommentButtonClickable(false);

        mIsCommentBeingAdded = false;
        mCommentsView.showAddingCommentProgress(false);

        mIsCommentsLoaded = false;
        // CompositeSubscription.remove also unsubscribes, so a page still loading from the last
        // load cannot later append into the new list.
        if (commentsSubscription != null) {
            _subscriptions.remove(commentsSubscription);
            commentsSubscription = null;
        }
        // Nulling the list makes the next successful response count as a first load, which
        // re-enables the add button and hides the spinner.
        comments = null;
        mCommentsView.showNoCommentsView(false);
        mCommentsView.showCommentsView(false);

        if (!networkUtils.isConnected()) {
            mCommentsView.showError(R.string.internet_error);
            return;
        }

        mCommentsView.showLoadingCommentsProgress(true);
        fetchComments(0, LIMIT);

    }

    /**
     * Shared by first load and paging: skip is 0 for a fresh load and the current list size for
     * later pages.
     */
    private void fetchComments(int skip, int count) {
        Subscription subscription = commentApi.getComments(mPostId, entityType, skip, count, false)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<CommentFeed>() {
                    @Override
                    public void call(CommentFeed commentFeed) {
                        feed = commentFeed;
                        // For later pages the new items go onto the existing list; only the first
                        // response supplies the list object itself.
                        if (comments != null) {
                            comments.addAll(commentFeed.getCommentItems());
                        } else {
                            comments = commentFeed.getCommentItems();
                            mCommentsView.setAddCommentButtonClickable(true);
                            mCommentsView.showLoadingCommentsProgress(false);
                        }

                        // Example: total 30 with 24 loaded gives true; the next call skips 24,
                        // appends 6, and 30 > 30 gives false, which ends paging.
                        loadMore = commentFeed.getTotalCount() > comments.size();
                        // An empty first page shows the empty state, and the view list is not
                        // updated in that case.
                        if (comments.isEmpty()) {
                            mCommentsView.showNoCommentsView(true);
                        } else {
                            mCommentsView.setComments(comments, loadMore);
                        }

                        // Lets onBackRequested hand the list back to the caller once at least one
                        // page has loaded.
                        mIsCommentsLoaded = true;

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        throwable.printStackTrace();
                        mCommentsView.showLoadingCommentsProgress(false);
                        // With nothing loaded yet the whole screen shows an error; a failed later
                        // page keeps the loaded list and only shows a toast.
                        if (comments == null) {
                            mCommentsView.showError(R.string.comment_data_error);
                            mIsCommentsLoaded = false;
                        } else {
                            mCommentsView.showToast(R.string.comment_load_more_error);
                            mCommentsView.showLoadingMore(false);
                        }

                        // An API error whose type is 401 opens the forced logout dialog, on top of
                        // the message above.
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable elapiThrowable = (ELAPIThrowable) throwable;
                            if (elapiThrowable.getErrorType() == 401) {
                                mCommentsView.showForcedLogOutDialog(null);
                            }
                        }

                    }
                });

        // Kept apart from the composite so loadData can cancel just this fetch.
        commentsSubscription = subscription;
        _subscriptions.add(subscription);
    }

    @Override
    public void reloadData() {
        loadData();
    }

    /**
     * Called when the list scrolls to its end; with no page loaded yet it falls back to a full
     * load.
     */
    @Override
    public void loadMoreData() {
        if (feed == null || comments == null) {
            loadData();
            return;
        }

        if (!loadMore) {
            // Turns off the load-more indicator when the server reported no more items.
            mCommentsView.showLoadingMore(false);
            return;
        }

        if (!networkUtils.isConnected()) {
            mCommentsView.showToast(R.string.internet_error);
            mCommentsView.showLoadingMore(false);
            return;
        }

        fetchComments(comments.size(), LIMIT);
    }

    /**
     * Checks run in order (login, blank or busy, phone number, email, network), and any failure
     * returns before the field is cleared or a request is sent.
     */
    @Override
    public void onAddCommentButtonLayoutClicked(@NonNull final String commentText) {

        if (!preferenceHandler.isUserLoggedIn()) {
            mCommentsView.navigateToForcedLogin(10);
            return;
        }

        // mIsCommentBeingAdded blocks a second tap until the first request ends in success or
        // error.
        if (StringUtils.isBlank(commentText) || mIsCommentBeingAdded) {
            return;
        }

        // no mobile number check
        String commentTrimmed = commentText.replaceAll("[^\\d]", "");
        // The check runs on the digits alone, so spaced or punctuated numbers still match; the
        // email check below uses the raw text.
        if (ValidationUtils.containsMobileNumber(commentTrimmed)) {
            mCommentsView.showToast(R.string.chat_no_personal_details);
            return;
        }

        if (ValidationUtils.containsEmailAddress(commentText)) {
            mCommentsView.showToast(R.string.chat_no_personal_details);
            return;
        }

        if (!networkUtils.isConnected()) {
            mCommentsView.showToast(R.string.internet_error);
            return;
        }

        // The field is cleared before the request, so the typed text is not put back if the add
        // fails.
        mCommentsView.clearCommentField();
        mCommentsView.showAddingCommentProgress(true);
        mIsCommentBeingAdded = true;

        Subscription subscription = commentApi.add(mPostId, entityType, commentText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<CommentItem>() {
                    // Runs on the main thread, after observeOn, before the subscriber. Comments on
                    // the user's own product, or null results, are not logged.
                    @Override
                    public void call(CommentItem commentItem) {
                        if (commentItem != null && !isMyProduct) {
                            if (ValidationUtils.hasBuyingIntent(commentText)) {
                                eventLogger.logBuyIntent("public_offer", parentSource);
                            }
                            eventLogger.logSocial("comment", source, "comment");
                        }
                    }
                })
                .subscribe(new Action1<CommentItem>() {
                    @Override
                    public void call(CommentItem commentItem) {
                        // The busy flag is reset in both the success and error paths so adding
                        // works again either way.
                        mIsCommentBeingAdded = false;
                        mCommentsView.showAddingCommentProgress(false);

                        // A comment added before any page has loaded starts a new list, so the
                        // view still gets something to show.
                        if (comments == null) {
                            comments = new ArrayList<CommentItem>();
                        }
                        // New comments go to the top; loadMore is passed unchanged because the
                        // total count is not refreshed.
                        comments.add(0, commentItem);
                        mCommentsView.setComments(comments, loadMore);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mIsCommentBeingAdded = false;
                        mCommentsView.showAddingCommentProgress(false);
                        if (throwable != null) {
                            AppLog.w(TAG, "", throwable);
                            mCommentsView.showError(throwable.getMessage());
                        }
                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * Needs the exact item, by equals, to still be in the loaded list; a stale or unknown item
     * shows a generic error and sends no request.
     */
    @Override
    public void deleteComment(@NonNull final CommentItem comment) {

        if (!networkUtils.isConnected()) {
            mCommentsView.showToast(R.string.internet_error);
            return;
        }

        if (comments == null || !comments.contains(comment)) {
            mCommentsView.showToast(R.string.something_went_wrong);
            return;
        }

        mCommentsView.showProgressDialog("Deleting comment. Please wait");
        Subscription subscription = commentApi.delete(comment.getCommentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {

                        mCommentsView.hideProgressDialog();
                        // The item is removed only when the server returns true; false goes
                        // through the same error toast as a failure.
                        if (result && comments != null) {
                            comments.remove(comment);
                            mCommentsView.setComments(comments, loadMore);
                        } else {
                            mCommentsView.showToast(R.string.comment_delete_error);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (throwable != null) {
                            AppLog.w(TAG, "", throwable);
                        }

                        // The dialog is hidden in both paths, so an error cannot leave it on
                        // screen.
                        mCommentsView.hideProgressDialog();
                        mCommentsView.showToast(R.string.comment_delete_error);

                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * Only an upper bound is checked against the list; a null or empty list ignores the tap.
     */
    @Override
    public void onDeleteClicked(int position) {
        if (ListUtils.isNullOrEmpty(comments) || position >= comments.size()) {
            return;
        }

        CommentItem item = comments.get(position);
        mCommentsView.showDeleteConfirmationDialog(item);
    }

    @Override
    public void onReportClicked(int position) {
        if (ListUtils.isNullOrEmpty(comments) || position >= comments.size()) {
            return;
        }

        String commentId = comments.get(position).getCommentId();
        // A comment without an id cannot be reported, so the tap does nothing.
        if (!StringUtils.isNullOrEmpty(commentId)) {
            mCommentsView.navigateToReportComment(commentId);
        }
    }

    @Override
    public void onProfileImageClicked(int position) {
        if (ListUtils.isNullOrEmpty(comments) || position >= comments.size()) {
            return;
        }

        mCommentsView.navigateToProfile(comments.get(position).getUserId());
    }

    /**
     * Returning true tells the caller the list was passed back; before any successful load it
     * returns false and the default back action applies.
     */
    @Override
    public boolean onBackRequested() {
        if (mIsCommentsLoaded) {
            mCommentsView.sendCommentsBackToCallingActivity((ArrayList) comments);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPostAuthor() {
        return authorId != null && authorId.equals(preferenceHandler.getUserId());
    }

    @Override
    public void onCommentTextChanged(@NonNull String charSequence) {
        cancelMentionsCheckThreads();
        // Clearing the query first means empty text leaves nothing scheduled and nothing to query.
        commentQuery = null;
        if (StringUtils.isNullOrEmpty(charSequence))
            return;

        commentQuery = charSequence;
        handler.postDelayed(mentionCheckRunnable, MENTION_CHECK_DELAY);
    }

    /**
     * Does both steps so a slow response for old text cannot replace suggestions for newer text.
     */
    private void cancelMentionsCheckThreads() {
        handler.removeCallbacks(mentionCheckRunnable);

        if (mentionsCheckSubscription != null) {
            _subscriptions.remove(mentionsCheckSubscription);
            mentionsCheckSubscription = null;
        }
    }

    /**
     * Offline, it returns at once with no message, so the suggestion list keeps whatever it last
     * showed.
     */
    private void checkMentionsData(@NonNull @Size(min = 1) String query) {
        if (!networkUtils.isConnected())
            return;

        // Asks for up to 30 matches from the start of the result set.
        mentionsCheckSubscription =
                commentApi.getMentions(query, 0, 30)
                        .subscribeOn(rxSchedulersHook.getIOScheduler())
                        .observeOn(rxSchedulersHook.getMainThreadScheduler())
                        .subscribe(new Action1<List<MentionsItem>>() {
                            @Override
                            public void call(List<MentionsItem> mentionsItems) {
                                // A null or empty result clears the suggestions instead of passing
                                // an empty list.
                                if (ListUtils.isNullOrEmpty(mentionsItems)) {
                                    AppLog.v(TAG, "mention list is empty");
                                    mCommentsView.setMentionData(null);
                                } else {
                                    mCommentsView.setMentionData(mentionsItems);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the suggestions are cleared, so no stale matches stay
                                // visible.
                                mCommentsView.setMentionData(null);
                                AppLog.w(TAG, throwable);
                            }
                        });
        _subscriptions.add(mentionsCheckSubscription);
    }
}
