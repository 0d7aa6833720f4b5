/*
 * Presents a paged list of people for a list view, covering user search, followers, following,
 * friends, group admins, group members and group invite candidates. attachView must run first: it
 * records the feed type, which id (user or group) the list is for, the title, query and analytics
 * source. The paginating base class then calls createDataObservable per page, picking a feed API
 * by type and logging analytics as pages arrive. The loaded `feed` is shared by the click handlers
 * for follow, follow-all, invite, profile and post navigation. These handlers change items
 * optimistically and restore them if the server call fails.
 */
package com.bradalia.search.features.users.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.search.features.users.PeopleListView;
import com.bradalia.search.models.PeopleFeed;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Each per-type lookup in this class compares mFeedType with a PeopleListView constant, so a new
 * feed type must be added to each of these if-chains.
 */
public class PeopleListPresenterImpl2 extends PaginationBasePresenter2Impl<PeopleFeed, PeopleListView>
        implements PeopleListPresenter{

    private static final String TAG = "PeopleListPresenter";

    /**
     * Typed reference to the list view given to the constructor, used for calls specific to this
     * screen such as follow-all and app indexing.
     */
    private PeopleListView mPeopleListView;
    private PreferenceHandler preferenceHandler;
    private ProfileApi profileApi;
    private ProfileFeedApi profileFeedApi;
    private GroupsFeedApi groupsFeedApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    /**
     * Screen density passed to ProductImageItem.getSmallUrl when a post thumbnail URL is chosen.
     */
    private int densityDpi;
    private ELEventLogger eventLogger;

    private String mFeedTitle;
    private String mQuery;
    /**
     * Set by attachView and read by nearly every method here to choose API calls, texts and
     * analytics labels.
     */
    private int mFeedType;
    /**
     * Only one of userId and groupId is set per attachView call, chosen by the feed type.
     */
    private String userId;
    private String groupId;
    /**
     * Used only as the label for group analytics events; attachView leaves it unchanged when given
     * null.
     */
    private String groupName;
    /**
     * Analytics source, sent with search-page and follow events.
     */
    private String source;

    public PeopleListPresenterImpl2(PeopleListView listView, PreferenceHandler preferenceHandler,
                                   ProfileApi profileApi,
                                   ProfileFeedApi profileFeedApi, GroupsFeedApi groupsFeedApi,
                                   ELEventLogger eventLogger, RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils) {
        super(listView, rxSchedulersHook, networkUtils);

        this.mPeopleListView = listView;
        this.preferenceHandler = preferenceHandler;
        this.profileApi = profileApi;
        this.profileFeedApi = profileFeedApi;
        this.groupsFeedApi = groupsFeedApi;
        this.eventLogger = eventLogger;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
    }

    @Override
    public void attachView(@Nullable String userId, int feedType, @Nullable String feedTitle,
                           @Nullable String searchQuery, @NonNull String source,
                           boolean showSkipOption, int densityDpi, String groupName) {
        super.attachView();

        this.mFeedType = feedType;
        // feed types 5, 6 and 7 are group lists, where the given id is a group id
        if(feedType == PeopleListView.FEED_INVITE_TO_GROUP || feedType == PeopleListView.FEED_GROUP_ADMINS || feedType == PeopleListView.FEED_GROUP_MEMBERS){
            this.groupId = userId;
        } else {
            this.userId = userId;
        }
        this.densityDpi = densityDpi;

        mFeedTitle = feedTitle;
        if(mFeedTitle == null){
            mFeedTitle = "Users";
        }

        mPeopleListView.showSkipOption(showSkipOption);
        mPeopleListView.showFollowAllButton(false);

        // mQuery becomes empty rather than null, so search requests and endAppIndexAction never
        // see null.
        mQuery = searchQuery;
        if(mQuery == null){
            mQuery = "";
        }

        // Only a real search query is indexed; addAppIndexAction also skips an empty one.
        if(searchQuery != null) {
            addAppIndexAction(searchQuery);
        }

        if(groupName != null) {
            this.groupName = groupName;
        }

        this.source = source;
    }

    @Override
    protected void showErrorView(Throwable e){
        e.printStackTrace();
        mPeopleListView.showFollowAllButton(false);
        view.showLoading(false);
        view.showError(R.string.app_error, true);
    }

    @Override
    protected Observable<PeopleFeed> createDataObservable(final int page, boolean forceRefresh){
        // Search is handled before the id checks, so it needs only the query and no user or group
        // id.
        if(mFeedType == PeopleListView.FEED_SEARCH){
            return profileFeedApi.searchProfiles(mQuery, page, 24)
                    .doOnNext(new Action1<PeopleFeed>() {
                        @Override
                        public void call(PeopleFeed peopleFeed) {
                            // Logs the search event once per search, on the first page only, not
                            // for each page loaded later.
                            if(page == 0) {
                                eventLogger.logExploreWithoutPageCount("search_users", source);
                            }
                        }
                    });
        } else if(mFeedType == PeopleListView.FEED_GROUP_ADMINS
                || mFeedType == PeopleListView.FEED_GROUP_MEMBERS
                || mFeedType == PeopleListView.FEED_INVITE_TO_GROUP){
            if(StringUtils.isNullOrEmpty(groupId)){
                return null;
            }
        } else {
            if (StringUtils.isNullOrEmpty(userId)) {
                return null;
            }
        }

        if(mFeedType == PeopleListView.FEED_FOLLOWERS){
            return profileFeedApi.getFollowers(userId, page, 24);
        } else if(mFeedType == PeopleListView.FEED_FOLLOWING){
            return profileFeedApi.getFollowing(userId, page, 24);
        } else if(mFeedType == PeopleListView.FEED_FRIENDS){
            return profileFeedApi.getFriends(userId, page, 24);
        } else if(mFeedType == PeopleListView.FEED_GROUP_ADMINS){
            return groupsFeedApi.getGroupAdminsFeed(groupId, page, 24)
                    .doOnNext(new Action1<PeopleFeed>() {
                        @Override
                        public void call(PeopleFeed peopleFeed) {
                            // Unlike search, group feeds log an explore event for every page that
                            // arrives, page 0 included.
                            eventLogger.logExplore("group_admin_list", groupName);
                        }
                    });
        } else if(mFeedType == PeopleListView.FEED_GROUP_MEMBERS){
            return groupsFeedApi.getGroupMembersFeed(groupId, page, 24)
                    .doOnNext(new Action1<PeopleFeed>() {
                        @Override
                        public void call(PeopleFeed peopleFeed) {
                            eventLogger.logExplore("group_member_list", groupName);
                        }
                    });
        } else if(mFeedType == PeopleListView.FEED_INVITE_TO_GROUP){
            return groupsFeedApi.getInviteListFeed(groupId, page, 24)
                    .doOnNext(new Action1<PeopleFeed>() {
                        @Override
                        public void call(PeopleFeed peopleFeed) {
                            eventLogger.logExplore("group_invite", groupName);
                        }
                    });
        }

        return null;
    }

    @Override
    protected void showErrorToast(Throwable e){
        e.printStackTrace();
        mPeopleListView.showFollowAllButton(false);
        view.showLoading(false);
        view.showToast(R.string.app_error);
    }

    @Override
    public void invitePersonToGroup(int clickedPosition) {
        // The position must index an item that is already loaded, e.g. with 3 items only positions
        // 0 to 2 pass.
        if(clickedPosition < 0 || feed == null || feed.getItems() == null
                || feed.getItems().size() <= clickedPosition){
            return;
        }

        // Logged-out users go to forced login before any item or network check.
        if(!preferenceHandler.isUserLoggedIn()){
            view.navigateToForcedLogin(9);
            return;
        }

        ProfileItem2 profileItem = feed.getItems().get(clickedPosition);
        if(profileItem == null){
            return;
        }

        if(!networkUtils.isConnected()){
            mPeopleListView.showToast(R.string.internet_error);
            // onChangeFailed lets the view put the row back, because the click may already have
            // changed its display.
            mPeopleListView.onChangeFailed(clickedPosition);
            return;
        }

        // Only items whose group status is 2 can be invited. invitePerson runs before the status
        // is set to 4 so it captures 2 as the status to restore if the invite fails.
        if(profileItem.getGroupStatus() == 2){
            invitePerson(profileItem, clickedPosition);
            profileItem.setGroupStatus(4);
        }
    }

    private void invitePerson(final ProfileItem2 item, final int clickedPosition){
        // Saved before the request so onError and a false result both put the item back to its
        // earlier status.
        final int initialStatus = item.getGroupStatus();
        addSubscription(groupsFeedApi.invite(item.getId(), groupId)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Analytics count only invites the server confirmed with true.
                        if(aBoolean){
                            eventLogger.logSocial("group_invite", groupName, "user_feed");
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
                        mPeopleListView.showToast(R.string.invitation_failed);
                        item.setGroupStatus(initialStatus);
                        mPeopleListView.onChangeFailed(clickedPosition);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        AppLog.d(TAG, "follow successful");
                        // A false result counts as a failure and is rolled back like an error.
                        if(aBoolean){
                            mPeopleListView.showToast(R.string.invited_successfully);
                        } else {
                            mPeopleListView.showToast(R.string.invitation_failed);
                            item.setGroupStatus(initialStatus);
                            mPeopleListView.onChangeFailed(clickedPosition);
                        }
                    }
                }));
    }

    @Override
    public void onFollowRequested(int clickedPosition) {
        // Same bounds, login and null checks as invitePersonToGroup.
        if(clickedPosition < 0 || feed == null || feed.getItems() == null
                || feed.getItems().size() <= clickedPosition){
            return;
        }

        if(!preferenceHandler.isUserLoggedIn()){
            view.navigateToForcedLogin(9);
            return;
        }

        ProfileItem2 profileItem = feed.getItems().get(clickedPosition);
        if(profileItem == null){
            return;
        }

        // Offline, nothing changes and no request is sent; only a toast is shown.
        if(!networkUtils.isConnected()){
            mPeopleListView.showToast(R.string.internet_error);
            return;
        }
        // followProfile reads the current follow flag to choose follow or unfollow, so it must run
        // before the flag is flipped here; the flip gives the row immediate feedback.
        followProfile(profileItem, clickedPosition);
        profileItem.setIsFollowing(!profileItem.isFollowing());
    }

    @Override
    public void showProfile(int clickedPosition) {
        if(clickedPosition < 0 || feed == null || feed.getItems() == null
                || feed.getItems().size() <= clickedPosition){
            return;
        }

        ProfileItem2 profileItem = feed.getItems().get(clickedPosition);
        if(profileItem == null){
            return;
        }

        // A non-empty permalink is preferred over the raw id for navigation.
        String userId;
        if(!StringUtils.isNullOrEmpty(profileItem.getPermalink())){
            userId = profileItem.getPermalink();
        } else {
            userId = profileItem.getId();
        }
        view.navigateToProfile(userId, profileItem.getProfileImage(), getForwardingSource());
    }

    @Override
    public void openPost(int clickedPosition, int position) {
        if(clickedPosition < 0 || feed == null || feed.getItems() == null
                || feed.getItems().size() <= clickedPosition){
            return;
        }

        ProfileItem2 profileItem = feed.getItems().get(clickedPosition);
        if(profileItem == null || ListUtils.isNullOrEmpty(profileItem.getClosetImages())){
            return;
        }
        // Checked against the image list here and against the posts list below, so navigation
        // happens only when both lists contain the position.
        if(position < 0 || position >= profileItem.getClosetImages().size()){
            return;
        }
        ProductImageItem productImageItem = profileItem.getClosetImages().get(position);

        List<String> posts = profileItem.getPosts();
        if(!ListUtils.isNullOrEmpty(posts) && position >= 0 && position < posts.size()){

            String productId = posts.get(position);
            // A null image item still navigates, just without a preview URL.
            String url = null;
            if(productImageItem != null) {
                url = productImageItem.getSmallUrl(densityDpi);
            }

            view.navigateToPost(productId, url, getForwardingSource());
        }
    }

    @Override
    public CharSequence getFeedTitle() {
        return mFeedTitle;
    }

    @Override
    public void unregisterForEvents() {
        // Ends the app index entry started in attachView; an empty query is skipped inside
        // endAppIndexAction.
        endAppIndexAction(mQuery);
    }

    /**
     * The logged-in user's id from preferences, not the id of the user whose list is shown.
     */
    @Override
    public String getUserId() {
        return preferenceHandler.getUserId();
    }

    @Override
    public @StringRes int getErrorText() {
        // A followers list that belongs to another user, or that has no user id, gets different
        // empty-state text from the viewer's own list.
        if(mFeedType == PeopleListView.FEED_FOLLOWERS){
            if(userId == null || !userId.equals(getUserId())){
                return R.string.empty_followers_other_user_error_text;
            }

            return R.string.empty_followers_error_text;
        } else if(mFeedType == PeopleListView.FEED_FOLLOWING){
            return R.string.empty_following_error_text;
        } else if(mFeedType == PeopleListView.FEED_FRIENDS){
            return R.string.empty_friends_error_text;
        } else if(mFeedType == PeopleListView.FEED_SEARCH){
            return R.string.empty_user_search_error_text;
        } else if(mFeedType == PeopleListView.FEED_INVITE_TO_GROUP){
            return R.string.empty_followers_error_text;
        }

        return R.string.something_went_wrong;
    }

    @Override
    public void onRetryButtonClicked() {
        // Empty follower and following lists send the user to search and an empty friends list to
        // inviting friends; all other feeds just reload.
        if(mFeedType == PeopleListView.FEED_FOLLOWERS) {
            mPeopleListView.navigateToSearch();
        } else if(mFeedType == PeopleListView.FEED_FOLLOWING){
            mPeopleListView.navigateToSearch();
        } else if(mFeedType == PeopleListView.FEED_FRIENDS) {
            mPeopleListView.navigateToInviteFriends();
        } else if(mFeedType == PeopleListView.FEED_SEARCH){
            reloadData();
        } else {
            reloadData();
        }
    }

    @Override
    public boolean shouldShowFollowAll() {
        return mFeedType == PeopleListView.FEED_FRIENDS;
    }

    @Override
    public @StringRes int getRetryButtonText(){
        if(mFeedType == PeopleListView.FEED_FOLLOWERS) {
            return R.string.error_action_text_explore_bradalia;
        } else if(mFeedType == PeopleListView.FEED_FOLLOWING){
            return R.string.error_action_text_empty_following;
        } else if(mFeedType == PeopleListView.FEED_FRIENDS){
            return R.string.error_action_empty_friends;
        } else if(mFeedType == PeopleListView.FEED_SEARCH){
            return R.string.empty_user_search_error_text;
        }

        return R.string.try_again;
    }

    @Override
    public boolean isFollowing(int position) {
        // Reads the follow flag from the loaded feed at that index.
        ProfileItem2 profileItem = feed.getItems().get(position);
        return profileItem.isFollowing();
    }

    private void followProfile(final ProfileItem2 item, final int clickedPosition){
        // Captured before the call; it decides follow versus unfollow and is the value restored in
        // onError.
        final boolean wasFollowing = item.isFollowing();
        Observable<Boolean> resultObservable;
        if(item.isFollowing()){
            resultObservable = profileApi.unfollow(item.getId());
        } else {
            resultObservable = profileApi.follow(item.getId());
        }

        addSubscription(resultObservable.subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Only a confirmed new follow is logged; successful unfollows produce no
                        // event.
                        if(aBoolean && !wasFollowing) {
                            eventLogger.logSocial("follow", source, "user_feed");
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
                        // Rolls back the optimistic toggle made in onFollowRequested; a false
                        // result in onNext leaves the toggle as it is.
                        item.setIsFollowing(wasFollowing);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        AppLog.d(TAG, "follow successful");
                    }
                }));
    }

    @Override
    public void onFollowAllRequested() {
        // Needs at least one loaded item and a connection; only items already loaded are followed,
        // not the full total count.
        if(feed == null || ListUtils.isNullOrEmpty(feed.getItems())){
            return;
        }

        if(!networkUtils.isConnected()){
            mPeopleListView.showToast(R.string.internet_error);
            return;
        }

        List<String> userIds = new ArrayList<>();
        for(ProfileItem2 item : feed.getItems()){
            userIds.add(item.getId());
        }

        mPeopleListView.showProgressDialog("Following users. Please wait.");
        addSubscription(profileApi.followAll(userIds)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mPeopleListView.hideProgressDialog();
                        reloadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mPeopleListView.showToast(R.string.server_error);
                        mPeopleListView.hideProgressDialog();
                    }
                }));
    }

    /**
     * Turns underscores back into spaces, the reverse of makeIndexQuery; null and empty input are
     * returned unchanged.
     */
    private String sanitizeQuery(@Nullable String query){
        if(StringUtils.isNullOrEmpty(query)){
            return query;
        }

        return query.replace("_", " ");
    }

    /**
     * Replaces spaces with underscores for app indexing, e.g. "red dress" becomes "red_dress".
     */
    private String makeIndexQuery(@NonNull String query){
        return query.replace(" ", "_");
    }

    private void addAppIndexAction(@Nullable String query){
        if(StringUtils.isNullOrEmpty(query)){
            return;
        }

        // The add and end calls must receive the same converted string, so both build it through
        // makeIndexQuery from the same query.
        mPeopleListView.addSearchToAppIndex(makeIndexQuery(query));
    }

    private void endAppIndexAction(@Nullable String query){
        if(StringUtils.isNullOrEmpty(query)){
            return;
        }

        mPeopleListView.endSearchAppIndex(makeIndexQuery(query));
    }

    private String getForwardingSource(){
        // Label passed with profile and post navigation; the friends feed shares the followers
        // label, and group member and invite feeds fall through to "unknown".
        if(mFeedType == PeopleListView.FEED_GROUP_ADMINS){
            return "group_admins_list";
        } else if(mFeedType == PeopleListView.FEED_FOLLOWERS){
            return "followers_list";
        } else if (mFeedType == PeopleListView.FEED_FOLLOWING){
            return "following_list";
        } else if(mFeedType == PeopleListView.FEED_FRIENDS){
            return "followers_list";
        } else if(mFeedType == PeopleListView.FEED_SEARCH){
            return "search";
        } else {
            return "unknown";
        }
    }

    @Override
    protected void onDataLoaded(){
        super.onDataLoaded();

        if(feed != null){
            // The total count, not the number loaded, picks the noun: 1 gives "1 Person", while 0
            // or 3 give "0 People" and "3 People".
            String subtitle = feed.getTotalCount() + (feed.getTotalCount() == 1 ? " Person" : " People");
            view.setSubtitle(subtitle);

            if(mFeedType == PeopleListView.FEED_GROUP_ADMINS
                    || mFeedType == PeopleListView.FEED_GROUP_MEMBERS){

            } else {

            }
        }
    }

}
