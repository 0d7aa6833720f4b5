/*
 * Drives a paginated list of friends, either people found by a profile search or contacts from
 * Facebook or SMS, and handles follow, unfollow, invite and profile taps on its rows. attachView
 * records the mode and query, and createDataObservable later reads them to choose which API
 * supplies each page. Search results arrive as a PeopleFeed and convertToFriendsFeed reshapes them
 * into the same FriendsFeed type the contact lookup returns. The row actions look up the inherited
 * feed by adapter position, run their call on the IO scheduler, deliver on the main thread, update
 * the matching item and ask the view to redraw that position.
 */
package com.bradalia.findfriends.features.follow_invite.presenters;

import android.support.annotation.Nullable;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.follow_invite.ViewAllFriendsView;
import com.bradalia.findfriends.models.FindFriendsResponseItem;
import com.bradalia.findfriends.models.FindFriendsResponseProfileItem;
import com.bradalia.findfriends.models.FriendsFeed;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.search.models.PeopleFeed;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ViewAllFriendsPresenterImpl extends PaginationBasePresenter2Impl<FriendsFeed, ViewAllFriendsView> implements ViewAllFriendsPresenter {

    private ProfileApi profileApi;
    private RxSchedulersHook rxSchedulersHook;
    private PreferenceHandler preferenceHandler;
    private ViewAllFriendsView viewAllFriendsView;

    /**
     * These four fields are set by attachView and read on every page request, so they stay at
     * their defaults until attachView runs.
     */
    private boolean inApp;
    private String searchQuery;
    private String activityType;
    private String[] searchTypes;

    private ProfileFeedApi profileFeedApi;
    private NetworkUtils networkUtils;
    private FindFriendsApi findFriendsApi;


    public ViewAllFriendsPresenterImpl(ViewAllFriendsView view, ProfileApi profileApi, ProfileFeedApi profileFeedApi,
                                       RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils,
                                       PreferenceHandler preferenceHandler, FindFriendsApi findFriendsApi) {

        super(view, rxSchedulersHook, networkUtils);
        this.viewAllFriendsView = view;
        this.profileApi = profileApi;
        this.profileFeedApi = profileFeedApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
        this.findFriendsApi = findFriendsApi;
    }

    @Nullable
    @Override
    protected Observable<FriendsFeed> createDataObservable(int page, boolean isForwardPagination) {
        // The equals call needs activityType to be set, so attachView must be called before the
        // first page is requested; both branches ask for 24 items per page.
        if (activityType.equals("search")) {
            // Search results come back as a PeopleFeed, so flatMap wraps the converted FriendsFeed
            // in a one-item Observable to keep the declared return type.
            return profileFeedApi.searchProfiles(searchQuery, page, 24)
                    .flatMap(new Func1<PeopleFeed, Observable<FriendsFeed>>() {
                        @Override
                        public Observable<FriendsFeed> call(PeopleFeed peopleFeed) {
                            return Observable.just(convertToFriendsFeed(peopleFeed));
                        }
                    });

        } else {
            // Contact mode passes the stored inApp flag, the query and the source types chosen in
            // attachView.
            return findFriendsApi.getFriends(inApp, page, 24, searchQuery, searchTypes);

        }
    }

    @Override
    public void attachView(boolean inApp, String searchType, String searchQuery) {
        // Attachment is delegated to the base presenter first, then the parameters that
        // createDataObservable depends on are stored.
        attachView();
        this.inApp = inApp;
        this.activityType = searchType;

        // Maps the mode to the sources sent to getFriends: "fb" or "sms" on their own, or both for
        // "search"; any other value leaves searchTypes unchanged.
        switch (searchType) {
            case "fb":
                this.searchTypes = new String[] {searchType};
                break;

            case "sms":
                this.searchTypes = new String[] {searchType};
                break;

            case "search":
                this.searchTypes = new String[] {"sms", "fb"};
                break;

        }

        this.searchQuery = searchQuery;
    }


    @Override
    public void followFriend(int position) {
        // A negative position returns early, before it can reach the list lookup.
        if (position < 0 ) {
            return;
        }

        FindFriendsResponseItem responseItem = feed.getItems().get(position);
        // The follow request uses the first linked profile's id, not the item's own _id; items
        // built by convertToFriendsFeed carry the same id in both places.
        Subscription subscription = profileApi.follow(responseItem.getProfiles().get(0).get_id())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        // Only a true result changes the local flag, but the row is refreshed on
                        // false and on error too, so the view always redraws the item's current
                        // state.
                        if (isSuccess) {
                            responseItem.setFollowing(true);
                        }
                        viewAllFriendsView.updateAdapterPosition("type_friends_on_bradalia", position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        viewAllFriendsView.updateAdapterPosition("type_friends_on_bradalia", position);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void unFollowFriend(int position) {
        // Same flow as followFriend, but a success clears the following flag.
        FindFriendsResponseItem responseItem = feed.getItems().get(position);
        Subscription subscription = profileApi.unfollow(responseItem.getProfiles().get(0).get_id())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        if (isSuccess) {
                            responseItem.setFollowing(false);
                        }
                        viewAllFriendsView.updateAdapterPosition("type_friends_on_bradalia", position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        viewAllFriendsView.updateAdapterPosition("type_friends_on_bradalia", position);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void inviteFriend(int position) {
        FindFriendsResponseItem responseItem = feed.getItems().get(position);
        // An item already marked as invited only shows a toast and sends no request.
        if (responseItem.isInvited()) {
            ToastUtils.showShortToast("Friend already invited");
            return;
        }

        // Invites are sent with the item's own _id rather than a profile id.
        Subscription subscription = findFriendsApi.sendInvites(responseItem.get_id())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        // Any emitted JSONObject counts as success; its contents are not read.
                        responseItem.setInvited(true);
                        viewAllFriendsView.updateAdapterPosition("type_friends_to_invite", position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showShortToast("Could not send invite");
                        viewAllFriendsView.updateAdapterPosition("type_friends_to_invite", position);
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * Builds one FindFriendsResponseItem for each ProfileItem2, in order. Each is marked active,
     * in-app and not invited, with a one-entry name list and a single profile that shares the
     * hit's id, username and image. Facebook id, mobile and email stay null and the profile number
     * is 0. For example, a page of 3 hits with totalCount 50 becomes 3 items with pagination
     * arguments (3, 24, 50).
     */
    public FriendsFeed convertToFriendsFeed(PeopleFeed feed) {
        List<FindFriendsResponseItem> responseItemList = new ArrayList<>();
        ProfileItem2 item;
        for (int ii=0; ii<feed.getItems().size();ii++) {
            item = feed.getItems().get(ii);

            FindFriendsResponseItem responseItem = new FindFriendsResponseItem();
            responseItem.set_id(item.getId());
            responseItem.setFacebook_id(null);
            responseItem.setStatus("active");
            responseItem.setMobile(null);
            responseItem.setEmail(null);

            ArrayList<String> names = new ArrayList<>();
            names.add(item.getUsername());
            responseItem.setName(names);
            responseItem.setInApp(true);

            FindFriendsResponseProfileItem profileItem = new FindFriendsResponseProfileItem();
            profileItem.set_id(item.getId());
            profileItem.setUsername(item.getUsername());
            profileItem.setNumber(0);
            profileItem.setDisplayPicture(item.getProfileImage());

            ArrayList<FindFriendsResponseProfileItem> profileItems = new ArrayList<>();
            profileItems.add(profileItem);
            responseItem.setProfiles(profileItems);

            responseItem.setFollowing(item.isFollowing());
            responseItem.setInvited(false);

            responseItemList.add(responseItem);
        }

        FriendsFeed f = new FriendsFeed();
        // Passes the number of items on this page, the same 24 used in the search request, and the
        // server's total count.
        f.setPagination(feed.getItems().size(), 24, feed.getTotalCount());
        f.setItems(responseItemList);
        return f;
    }

    @Override
    public void showProfile(int position) {
        ArrayList<FindFriendsResponseProfileItem> responseProfileItems = feed.getItems().get(position).getProfiles();
        // Navigation needs a first profile, so an item whose profiles list is null or empty is
        // ignored.
        if (responseProfileItems != null && responseProfileItems.size() > 0) {
            viewAllFriendsView.navigateToProfile(responseProfileItems.get(0).get_id(), responseProfileItems.get(0).getDisplayPicture(),
                    "find_friends");
        }
    }
}
