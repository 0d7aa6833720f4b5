/*
 * Drives one look screen: it loads a look by id, fills the view with it, a likes line and a
 * two-comment preview, and handles follow, product like, comments, report and share actions.
 * Network work is subscribed on the io scheduler and observed on the main thread. Most
 * subscriptions join the composite set made in attachView, which detachView cancels; the follow
 * request is held on its own so a new tap can cancel the previous one. The parsed look is kept in
 * a field that later actions read. Sharing uses a cached file named after the look id, or
 * downloads the image with Glide and saves it first.
 */
package com.bradalia.looks.features.looks_view.presenters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.home.models.PostItem2;
import com.bradalia.looks.features.looks_view.LooksView;
import com.bradalia.looks.models.LookAuthor;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.product.features.comments.CommentsActivity;
import com.bradalia.product.models.CommentFeed;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.ShareItem;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.share.ShareIntentProvider;
import com.bradalia.views.widgets.ShareButton;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds state shared between callbacks: look is written by getLook's parse step on the io thread,
 * comments by loadComments, and source by attachView, while all other callbacks run on the main
 * thread.
 */
public class LooksPresenterImpl implements LooksPresenter {
    LooksView view;
    PreferenceHandler preferenceHandler;
    LooksApi looksApi;
    ProductApi productApi;
    ProfileApi profileApi;
    RxSchedulersHook schedulersHook;
    NetworkUtils networkUtils;
    /**
     * Null until a getLook response parses with success true; onFollowClicked, openPost,
     * onProductLiked and getIntentForComments dereference it without a check, so they need a
     * loaded look.
     */
    MyLooksItem look;
    private ELEventLogger eventLogger;
    private CommentApi commentApi;
    /**
     * The preview list exactly as passed to the view, already reversed; null until the comment
     * request succeeds with a non-null list, and read by onReportCommentRequested.
     */
    private List<CommentItem> comments;

    /**
     * Kept outside the composite set so onFollowClicked can cancel just the previous follow
     * request; detachView cancels it separately.
     */
    private Subscription followApiSubscription;
    private CompositeSubscription mCompositeSubscription;
    private String source;

    /**
     * Only stores collaborators; no request starts until attachView and then getLook run.
     */
    public LooksPresenterImpl(@NonNull LooksView view, @NonNull PreferenceHandler preferenceHandler, @NonNull LooksApi looksApi,
                              @NonNull ProductApi productApi, @NonNull ProfileApi profileApi,
                              @NonNull NetworkUtils networkUtils, @NonNull RxSchedulersHook rxSchedulersHook,
                              @NonNull ELEventLogger eventLogger, @NonNull CommentApi commentApi) {
       this.view = view;

        this.preferenceHandler = preferenceHandler;
        this.looksApi = looksApi;
        this.productApi = productApi;
        this.networkUtils = networkUtils;
        this.schedulersHook = rxSchedulersHook;
        this.profileApi = profileApi;

        this.eventLogger = eventLogger;
        this.commentApi = commentApi;
    }

    @Override
    public void attachView(String source) {
        // A second attach drops the requests of the first, so they cannot update this view twice.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        mCompositeSubscription = new CompositeSubscription();
        // A null source becomes "unknown" in every explore and social event this presenter logs.
        this.source = source == null?"unknown":source;

        // The progress indicator stays up until getLook's subscriber hides it.
        view.showProgress();
    }

    @Override
    public void getLook(String id) {
        // The subscription is added to mCompositeSubscription, so attachView must have run first
        // to create it.
        Subscription subscription = looksApi.getLookToShow(id)
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {

                    }
                })
                .flatMap(new Func1<JSONObject, Observable<MyLooksItem>>() {
                    @Override
                    public Observable<MyLooksItem> call(JSONObject jsonObject) {
                        // The envelope must carry success true; otherwise its message becomes an
                        // IllegalStateException that reaches onError, which hides progress and
                        // reports a load failure.
                        boolean success = jsonObject.optBoolean("success");
                        if(success) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            MyLooksItem look = MyLooksItem.parseJSON(data);
                            // Stored before delivery, on the io thread, so the look is already set
                            // when onNext runs on the main thread.
                            LooksPresenterImpl.this.look = look;

                            return Observable.just(look);
                        }
                        return Observable.error(new IllegalStateException(jsonObject.optString("message")));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyLooksItem>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.onLooksLoadFail();
                    }

                    @Override
                    public void onNext(MyLooksItem myLooksItem) {

                        view.hideProgress();
                        // Each successful load logs one explore event with the attach source, then
                        // fills the view, the likes line and starts the comment preview in that
                        // order.
                        eventLogger.logExplore("explore_looks", source);
                        view.setLooks(myLooksItem);
                        setLikesInUi(myLooksItem.getLikesCount(), myLooksItem.isLiked());
                        loadComments(myLooksItem);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void detachView() {
        // Every request still in flight is cancelled, so no late callback touches the closed screen.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        if (followApiSubscription != null) {
            followApiSubscription.unsubscribe();
        }
    }

    /**
     * Like the product page: the first two comments of the look, shown oldest first, with add
     * allowed on an active look and delete on the viewer's own look.
     */
    private void loadComments(@NonNull final MyLooksItem myLooksItem) {
        Subscription subscription = commentApi.getComments(myLooksItem.getId(), "look", 0, 2, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentFeed>() {
                    @Override
                    public void call(CommentFeed commentFeed) {
                        // The list is reversed in place, so the field and the view share the same
                        // reordered list object.
                        comments = commentFeed.getCommentItems();
                        if (comments != null) {
                            Collections.reverse(comments);
                        }
                        String userId = preferenceHandler.getUserId();
                        // Adding is allowed when the status equals "active" in any case, e.g.
                        // "Active"; deleting is allowed when the author id equals the stored user
                        // id.
                        view.setComments(comments, commentFeed.getTotalCount(), userId, preferenceHandler.getUserImageUrl(),
                                "active".equalsIgnoreCase(myLooksItem.getStatus()),
                                myLooksItem.getLookAuthor().getId().equals(userId));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure leaves the preview unset and comments at its previous value.
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onFollowClicked() {

        // Offline taps change nothing: no button flip, no model change and no request.
        if(!networkUtils.isConnected()) {
            ToastUtils.showShortToast(com.bradalia.R.string.internet_error);
            return;
        }

        // Cancelling the earlier request means its success or rollback never arrives, so only the
        // latest tap's outcome applies to the model.
        if(followApiSubscription != null) {
            followApiSubscription.unsubscribe();
            followApiSubscription = null;
        }

        LookAuthor lookAuthor = look.getLookAuthor();
        final boolean follow = !lookAuthor.isFollowing();
        // The button flips before the login check; a logged-out user sees it reset to not
        // following and goes to forced login with code 9, while the author model stays unchanged.
        view.setFollowing(follow);

        if(!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(9);
            view.setFollowing(false);
            return;
        }

        // Optimistic update before the server answers, e.g. 10 followers and not following becomes
        // following with 11.
        lookAuthor.setFollowing(follow);
        int followerCount = lookAuthor.getFollowerCount();
        if(follow) {
            followerCount += 1;
        }
        else {
            followerCount -= 1;
        }
        lookAuthor.setFollowerCount(followerCount);


        // Captured for the callbacks; each rollback derives the old count from it, e.g. 11 - 1 =
        // 10 after a failed follow, or 9 + 1 = 10 after a failed unfollow.
        final int newFollowerCount = followerCount;

        Observable<Boolean> observable = null;

        if(follow) {
            observable = profileApi.follow(lookAuthor.getId());
        }else {
            observable = profileApi.unfollow(lookAuthor.getId());
        }

        followApiSubscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        if(isSuccess) {
                            if(follow) {

                            }else {

                            }
                        }
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        if(!isSuccess) {
                            // A false reply restores the previous flag and count, undoing the
                            // optimistic step above.
                            onFollowFailed(!follow, follow?newFollowerCount-1:newFollowerCount+1);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // API errors are handled by type. Any other throwable rolls the
                        // optimistic state back.
                        boolean isApiError = throwable instanceof ELAPIThrowable;
                        if(isApiError) {
                            throwable.printStackTrace();
                            if(isApiError) {
                                ELAPIThrowable apiThrowable = (ELAPIThrowable) throwable;
                                int errorType = apiThrowable.getErrorType();
                                if(follow) {
                                    // An already-followed error means the server matches the
                                    // optimistic state, so it is kept; any other API error rolls
                                    // back. The unfollow branch below mirrors this with the
                                    // already-unfollowed error.
                                    if(errorType != ELAPIThrowable.ERROR_POST_ALREADY_FOLLOWED) {
                                        onFollowFailed(false, newFollowerCount-1);
                                    }
                                }
                                else {
                                    if(errorType != ELAPIThrowable.ERROR_POST_ALREADY_UNFOLLOWED) {
                                        onFollowFailed(true, newFollowerCount+1);
                                    }
                                }
                            }

                        }
                        else {
                            onFollowFailed(!follow, follow?newFollowerCount-1:newFollowerCount+1);
                        }
                    }
                });

    }

    /**
     * Writes the flag to both model and button, but the follower count only to the author model.
     */
    private void onFollowFailed(boolean follow, int followerCount) {
        LookAuthor lookAuthor = look.getLookAuthor();
        lookAuthor.setFollowing(follow);

        view.setFollowing(follow);

        lookAuthor.setFollowerCount(followerCount);

    }


    @Override
    public void openPost(int position) {
        // The position indexes the look's items.
        PostItem2 item = look.getItems().get(position);
        // Opens the post with source "looks" and the small image URL picked for the screen
        // density.
        view.navigateToPost(item, "looks", item.getImage().getSmallUrl(view.getContext().getResources().getDisplayMetrics().densityDpi));
    }

    @Override
    public void onProductLiked(int position) {
        // The position indexes the loaded look's items; the boolean result of likeItem is not used
        // here.
        likeItem(look.getItems().get(position));
    }

    private boolean likeItem(@NonNull final PostItem2 item) {
        // Login is checked before connectivity, the reverse of onFollowClicked; forced login uses
        // code 8.
        if(!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(8);
            return false;
        }

        if(!networkUtils.isConnected()) {
            ToastUtils.showShortToast(com.bradalia.R.string.internet_error);
            return false;
        }

        // Captured before the request; this method writes the item's liked flag only in onError,
        // back to this value.
        final boolean wasLiked = item.isLiked();

        Observable<Boolean> observable;
        // An item already liked sends unlike, otherwise like.
        if(item.isLiked()) {
            observable = productApi.unlike(item.getId());
        }
        else {
            observable = productApi.like(item.getId());
        }

        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean) {
                            if(wasLiked) {

                            }
                            else {

                            }
                        }
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        item.setLiked(wasLiked);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
        mCompositeSubscription.add(subscription);

        // True means a request was started, false that login or connectivity stopped it.
        return true;
    }

    @Override
    public Intent getIntentForComments(Context context) {
        // The viewer image comes from the PreferenceHandler singleton, not the injected handler.
        String userImgUrl = PreferenceHandler.getInstance().getUserImageUrl();
        LookAuthor lookAuthor = look.getLookAuthor();

        // A comment event is logged each time the intent is built, before the activity opens.
        sendSocialEvent("comment");

        return CommentsActivity.getIntent(context, look.getId(), true, lookAuthor.getId(), "look", false,
                "looks", "", lookAuthor.getUsername(), look.getImage(), userImgUrl);

    }

    @Override
    public void setLikesInUi(int likeCount, boolean isLiked) {
        // Traces: 0 gives "Be the first…"; 1 liked gives "You have…"; 1 not liked gives "One
        // person…"; 2 liked gives "You and 1 other…"; 5 liked gives "You and 4 other people…"; 5
        // not liked gives "5 people…".
        String likesString;

        if(likeCount == 1) {
            if(isLiked) {
                likesString = "You have liked this look";
            }
            else {
                likesString = "One person has liked this look";
            }
        }
        else if(likeCount == 0) {
            likesString = "Be the first one to like this look";
        }
        else {
            if(isLiked) {

                if(likeCount > 2) {
                    likesString = "You and " + String.valueOf(likeCount-1)
                            + " other people have liked this look";
                }
                else {
                    likesString = "You and 1 other have liked this look";
                }


            }
            else {
                likesString = String.valueOf(likeCount) + " people have liked this look";
            }
        }

        view.setLikeFieldText(likesString);
    }

    @Override
    public void shareImage(final int shareType, RequestManager requestManager, final ShareIntentProvider mShareIntentProvider) {
        // Any missing input, and each empty field below, ends the share silently with no dialog or
        // toast.
        if(requestManager == null || look == null || mShareIntentProvider == null) {
            return;
        }

        String imageUrl = look.getImage();
        final ShareItem shareContent = look.getShareContent();

        if(imageUrl == null || imageUrl.isEmpty()) {
            return;
        }

        if(shareContent == null) {
            return;
        }

        // Facebook sharing needs non-empty subject, content and link and passes the image URL
        // directly, so no download or cache file is involved.
        if(shareType == ShareButton.SHARE_FB) {

            String subject = shareContent.getSubject();
            String content = shareContent.getContent();
            String link = shareContent.getLink();

            if(subject == null || subject.isEmpty()) {
                return;
            }

            if(content == null || content.isEmpty()) {
                return;
            }

            if(link == null || link.isEmpty()) {
                return;
            }

            sendSocialEvent("share");
            view.shareWithFacebook(subject, content, link, imageUrl);
            return;
        }

        final String id = look.getId();

        // A cached hit shares straight away without the progress dialog.
        File imageFile = mShareIntentProvider.isImageCached(id+".jpg");
        if(imageFile != null) {
            shareImageFile(shareType, imageFile, shareContent);
            return;
        }

        // The dialog is hidden on every outcome: load failure here, or save success or failure in
        // saveBitmapToCacheAndShareImageFile.
        view.showProgressDialog(com.bradalia.R.string.product_share_image_dialog_content);

        requestManager.load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Glide delivers the decoded bitmap, which is written to cache under the
                        // same id-based name checked above.
                        saveBitmapToCacheAndShareImageFile(shareType, bitmap, id, shareContent, mShareIntentProvider);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        ToastUtils.showShortToast("Error while sharing image");
                    }
                });
    }

    private void shareImageFile(int shareType, @NonNull File file, ShareItem shareContent) {
        view.shareImage(shareType, file, shareContent);
        // The share event is logged after the view gets the file, for both cached and freshly
        // saved images.
        sendSocialEvent("share");
    }

    private void saveBitmapToCacheAndShareImageFile(final int shareType, @NonNull final Bitmap bitmap,
                                                    @NonNull final String id, @NonNull final ShareItem shareContent,
                                                    @NonNull final ShareIntentProvider mShareIntentProvider) {
        // Saved at quality 90 under the id-based name, so a later share of the same look finds it
        // with isImageCached.
        Subscription subscription = mShareIntentProvider.saveBitmapToCacheFile(bitmap, id + ".jpg", 90)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // The bitmap is recycled in both outcomes once the save ends, so it must
                        // not be used afterwards.
                        bitmap.recycle();
                        view.hideProgressDialog();
                        shareImageFile(shareType, file, shareContent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        bitmap.recycle();
                        throwable.printStackTrace();
                        view.hideProgressDialog();
                        ToastUtils.showShortToast("Error while sharing image");
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void sendSocialEvent(String type) {
        // Each event carries the action type, the attach source and the fixed screen name "looks".
        eventLogger.logSocial(type, source, "looks");
    }


    /**
     * Derives the shown count from the look as loaded without changing the look, so repeated calls
     * start from the same base. E.g. count 4, not liked, isLiked true gives 5; liked, isLiked
     * false gives 3; a count of 0 never drops below zero.
     */
    @Override
    public void toggleLikes(boolean isLiked) {
        if(look != null) {
            int count = look.getLikesCount();
            if(isLiked) {
                if(!look.isLiked()) {
                    count += 1;
                }
            }
            else {
                if(look.isLiked() && count > 0) {
                    count -= 1;
                }
            }

            setLikesInUi(count, isLiked);
        }
    }

    @Override
    public void onCommentsRequested() {
        // Does nothing until a look has loaded.
        if (look == null) {
            return;
        }
        view.navigateToComments();
    }

    @Override
    public void onReportCommentRequested(String id) {
        if (!preferenceHandler.isUserLoggedIn()) {
            // Forced login uses code 10 and happens before the comment lookup.
            view.navigateToForcedLogin(10);
            return;
        }

        // As on the product page, only a comment of the loaded preview can be reported.
        if (comments != null) {
            // id must be non-null, since equals is called on it; an id not in the preview does
            // nothing.
            for (CommentItem comment : comments) {
                if (id.equals(comment.getCommentId())) {
                    view.navigateToReportComment(id);
                    return;
                }
            }
        }
    }

    @Override
    public void openProfile(String id, String username) {

    }
}
