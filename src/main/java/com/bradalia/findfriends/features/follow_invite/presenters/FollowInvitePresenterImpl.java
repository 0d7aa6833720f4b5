/*
 * Drives the follow/invite screen. loadData fetches two friend lists at once and hands both to the
 * view together. Follow, unfollow and invite each send one request and then redraw the affected
 * row. Contact syncing has two steps: syncPhoneContacts schedules FetchContactJob, and
 * onPhoneContactsFetchComplete uploads contacts in batches of 100 while reporting a running count.
 * attachView must run before loadData or any follow, unfollow or invite call, because those add to
 * _subscriptions, which attachView creates.
 */
package com.bradalia.findfriends.features.follow_invite.presenters;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.find.methods.phonecontacts.FetchContactJob;
import com.bradalia.findfriends.features.find.methods.phonecontacts.models.PhoneContact;
import com.bradalia.findfriends.features.follow_invite.FollowInviteView;
import com.bradalia.findfriends.models.FindFriendsResponse;
import com.bradalia.findfriends.models.FindFriendsResponseItem;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.ToastUtils;
import com.evernote.android.job.JobRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the follow/invite screen. It loads friends already on Bradalia and friends to
 * invite, uploads phone contacts in batches, and sends follow, unfollow and invite results back to
 * the view.
 */
public class FollowInvitePresenterImpl implements FollowInvitePresenter {

    private FollowInviteView followInviteView;
    private ProfileApi profileApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    private FindFriendsApi findFriendsApi;
    private PreferenceHandler preferenceHandler;
    /**
     * Stays null until attachView. Per RxJava, once detachView unsubscribes it, anything added is
     * unsubscribed at once until attachView replaces it.
     */
    private CompositeSubscription _subscriptions;

    /**
     * Last lists received by loadData, replaced whole on each load.
     */
    private ArrayList<FindFriendsResponseItem> friendsOnBradalia;
    private ArrayList<FindFriendsResponseItem> friendsToInvite;

    private boolean isSyncing = false;
    /**
     * Serializes each batch of PhoneContact objects into the JSON string that postPhoneContacts
     * sends.
     */
    private Gson gson;
    /**
     * Running total of contacts whose batch got a response. It starts at zero and grows by each
     * batch's size.
     */
    private int contactsSynced;

    public FollowInvitePresenterImpl(FollowInviteView followInviteView,
                                     ProfileApi profileApi,
                                     RxSchedulersHook rxSchedulersHook,
                                     NetworkUtils networkUtils,
                                     PreferenceHandler preferenceHandler,
                                     FindFriendsApi findFriendsApi) {
        this.followInviteView = followInviteView;
        this.profileApi = profileApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
        this.findFriendsApi = findFriendsApi;
        gson = new Gson();
    }

    @Override
    public void syncPhoneContacts(boolean hideProgress) {
        // A sync the preferences mark as running blocks every call, whatever hideProgress is.
        if (preferenceHandler.getPhoneContactsIsSyncing()) {
            return;
        }
        // With hideProgress false, the call does nothing once a sync has completed before. Only
        // hideProgress true repeats a finished sync.
        if (!hideProgress) {
            if (preferenceHandler.getPhoneContactsSyncedOnce()) {
                return;
            }
        }
        // The work runs in FetchContactJob, scheduled to start as soon as possible; this method
        // returns before it runs.
        new JobRequest.Builder(FetchContactJob.TAG).startNow().build().schedule();
    }

    @Override
    public void onPhoneContactsFetchStart() {
        followInviteView.showSyncLayout();
    }

    /**
     * contacts must be non-null, since its size sets the dialog maximum. Any earlier dialog is
     * dismissed first, so this one starts with the new maximum and message.
     */
    @Override
    public void onPhoneContactsFetchComplete(ArrayList<PhoneContact> contacts) {
        followInviteView.dismissProgressDialog();
        followInviteView.setProgressDialogMaxCount(contacts.size());
        followInviteView.progressDialogUpdateMessage("Syncing your contacts...");
        followInviteView.showProgressDialog();
        // Each batch of up to 100 is posted as its own request. This subscription is not added to
        // _subscriptions, so detachView does not stop it.
        Observable.from(slice(contacts, 100))
                .flatMap(new Func1<List<PhoneContact>, Observable<Integer>>() {
                             @Override
                             public Observable<Integer> call(List<PhoneContact> phoneContacts) {
                                 return syncContacts(gson.toJson(phoneContacts), phoneContacts.size());
                             }
                         }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        followInviteView.contactSyncComplete(false);
                        preferenceHandler.setPhoneContactsSyncedOnce(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        followInviteView.contactSyncComplete(true);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer completed) {
                        followInviteView.updateStatus(completed);
                        Log.d("Follow syncing", String.valueOf(completed));
                    }
                });

    }

    /**
     * Maps any response to the new running total without reading it. A failed request adds
     * nothing.
     */
    private Observable<Integer> syncContacts(String contacts, final int count) {
        return findFriendsApi.postPhoneContacts(contacts)
                .map(new Func1<JSONObject, Integer>() {
                    @Override
                    public Integer call(JSONObject response) {
                        contactsSynced += count;
                        return contactsSynced;
                    }
                });
    }

    /**
     * Splits the list into consecutive chunks of at most size items, in order. With size 100, 250
     * contacts give 100, 100 and 50, the last flushed because the iterator has no next element,
     * and exactly 200 give two chunks of 100. A list of size items or fewer, even an empty one,
     * comes back as a single chunk that is the caller's own list, so an empty list still causes
     * one upload.
     */
    private List<List<PhoneContact>> slice(@NonNull ArrayList<PhoneContact> list, int size) {
        List<List<PhoneContact>> listOfList = new ArrayList<>();
        if (list.size() > size) {
            int countInChunk = 0;
            List<PhoneContact> chunk = new ArrayList<>();
            for (Iterator<PhoneContact> i = list.iterator(); i.hasNext(); ) {
                chunk.add(i.next());
                ++countInChunk;
                if (countInChunk >= size || !i.hasNext()) {
                    listOfList.add(chunk);
                    chunk = new ArrayList<>();
                    countInChunk = 0;
                }
            }
        } else {
            listOfList.add(list);
        }
        return listOfList;
    }

    @Override
    public void loadData(String query, final boolean hideProgress, String... fields) {
        followInviteView.showProgressBar("Finding Friends...");
        // The two requests differ only in the flag. True feeds the first combiner argument,
        // friendsOnBradalia, and false feeds friendsToInvite.
        Subscription subscription = Observable.zip(findFriendsApi.getFriends(true, query, fields)
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends FindFriendsResponse>>() {
                            @Override
                            public Observable<? extends FindFriendsResponse> call(Throwable throwable) {
                                return Observable.just(new FindFriendsResponse());
                            }
                        })
                        .subscribeOn(rxSchedulersHook.getIOScheduler())
                        .observeOn(rxSchedulersHook.getMainThreadScheduler()),

                findFriendsApi.getFriends(false, query, fields)
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends FindFriendsResponse>>() {
                            @Override
                            public Observable<? extends FindFriendsResponse> call(Throwable throwable) {
                                return Observable.just(new FindFriendsResponse());
                            }
                        })
                        .subscribeOn(rxSchedulersHook.getIOScheduler())
                        .observeOn(rxSchedulersHook.getMainThreadScheduler()),

                new Func2<FindFriendsResponse, FindFriendsResponse, Object>() {
                    @Override
                    public Object call(FindFriendsResponse findFriendsResponseFriendsOnBradalia,
                                       FindFriendsResponse findFriendsResponseFriendsToInvite) {

                        ArrayList<FindFriendsResponseItem> friendsOnBradaliaList =
                                findFriendsResponseFriendsOnBradalia.getFindFriendsResponseItems();
                        ArrayList<FindFriendsResponseItem> friendsToInviteList =
                                findFriendsResponseFriendsToInvite.getFindFriendsResponseItems();
                        friendsOnBradalia = friendsOnBradaliaList;
                        friendsToInvite = friendsToInviteList;
                        if (friendsOnBradaliaList.isEmpty() && friendsToInviteList.isEmpty()) {
                            followInviteView.showErrorLayout();
                        } else {
                            followInviteView.populateFriendsOnBradalia(friendsOnBradaliaList);
                            followInviteView.populateFriendsToInvite(friendsToInviteList);
                        }
                        followInviteView.hideProgressBar(hideProgress);
                        return new Object();
                    }
                })
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Log.d("response", "done");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Lets detachView cancel a load still in flight, so the combiner's view calls do not run
        // after detach.
        _subscriptions.add(subscription);
    }

    /**
     * Only forwards the query to the view; no request is made here.
     */
    @Override
    public void loadSearchResults(String query) {
        followInviteView.showSearchResultsInFragment(query);
    }

    @Override
    public void followFriend(final FindFriendsResponseItem friend, final int position) {
        // Uses the id of the first profile. The item needs at least one profile, or this throws
        // before any request is made.
        Subscription subscription = profileApi.follow(friend.getProfiles().get(0).get_id())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        // A false result leaves the following flag unchanged, but the row is
                        // redrawn either way.
                        if (isSuccess) {
                            friend.setFollowing(true);
                        }
                        followInviteView.updateAdapterPosition("type_friends_on_bradalia", position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        followInviteView.updateAdapterPosition("type_friends_on_bradalia", position);
                    }
                });
        _subscriptions.add(subscription);
    }

    @Override
    public void unFollowFriend(final FindFriendsResponseItem friend, final int position) {
        // Same rules as followFriend: the first profile must exist, and the row is refreshed
        // whatever the outcome.
        Subscription subscription = profileApi.unfollow(friend.getProfiles().get(0).get_id())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        // Mirror of followFriend: only a true result clears the following flag.
                        if (isSuccess) {
                            friend.setFollowing(false);
                        }
                        followInviteView.updateAdapterPosition("type_friends_on_bradalia", position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        followInviteView.updateAdapterPosition("type_friends_on_bradalia", position);
                    }
                });
        _subscriptions.add(subscription);
    }

    @Override
    public void inviteFriend(final FindFriendsResponseItem friend, final int position) {
        if (friend.isInvited()) {
            ToastUtils.showShortToast("Friend already invited");
            return;
        }
        // Unlike follow, this uses the item's own id, not its first profile's, and any response
        // marks the item invited without reading the JSON.
        Subscription subscription = findFriendsApi.sendInvites(friend.get_id())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject response) {
                        friend.setInvited(true);
                        followInviteView.updateAdapterPosition("type_friends_to_invite", position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        followInviteView.updateAdapterPosition("type_friends_to_invite", position);
                    }
                });
        _subscriptions.add(subscription);
    }

    @Override
    public void showProfile(int position) {
    }

    @Override
    public void attachView() {
        if (_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void detachView() {
        // Cancels every request added since attachView; if attachView never ran, it does nothing.
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }
}
