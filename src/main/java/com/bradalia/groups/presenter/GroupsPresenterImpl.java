/*
 * Drives a group screen from a group id to a rendered profile, membership actions, member list and
 * sharing. attachView stores the id, referrer, image URL and source, and creates the general
 * subscription container. loadGroupProfile or reloadGroupProfile then fetches the profile on the
 * IO scheduler and delivers it on the main thread, where setGroupProfile copies it into fields and
 * picks the fragment the view shows. Join or leave requests and member requests each run in their
 * own composite subscription, which is replaced on every new request, and detachView unsubscribes
 * all three containers. attachView must succeed before a profile load, because the profile chain
 * adds its subscription to the container that attachView creates.
 */
package com.bradalia.groups.presenter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.groups.GroupsView;
import com.bradalia.groups.models.GroupProfileItem;
import com.bradalia.groups.models.GroupsMemberViewModel;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.groups.section.group_info.GroupsInfoFragment;
import com.bradalia.groups.section.group_posts.GroupPostsFragment;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.utils.share.ShareIntentProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class GroupsPresenterImpl implements GroupsPresenter{

    private static final String TAG = "GroupsPresenter";
    private GroupsView mGroupsView;
    private GroupsFeedApi groupsFeedApi;
    private GroupsApi groupsApi;
    private UserProvider dbProvider;
    private PreferenceHandler preferenceHandler;
    private ELEventLogger eventLogger;
    /**
     * Holds the profile and share requests; it is created only at the end of attachView and is
     * unsubscribed only in detachView.
     */
    private CompositeSubscription _subscriptions;
    /**
     * Holds the current join or leave request; callJoinGroupApi replaces it so that only the
     * latest request can reach the view.
     */
    private CompositeSubscription _groupSubscriptions;
    /**
     * Holds the current member request; callGroupMembersApi replaces it so that an older response
     * cannot overwrite a newer list.
     */
    private CompositeSubscription _membersSubscriptions;
    private NetworkUtils networkUtils;

    private String groupId;
    private String source;
    private String referrerId;
    private String groupName;
    private String groupDescription;
    private String groupRules;
    private String groupImageUrl;
    /**
     * Copy of the item's joined flag as of the last setGroupProfile; toggleGroupJoining compares
     * it with the item before calling the API.
     */
    private boolean isMember;
    private boolean isBlocked;
    private List<ProfileItem2> profileItem2List;
    private GroupPostsFragment groupPostsFragment;
    private GroupsInfoFragment groupsInfoFragment;
    private RxSchedulersHook rxSchedulersHook;
    private GroupProfileItem mGroupProfileItem;
    private CacheStore<String> cacheStore;
    /**
     * Set once profile or member data arrives or an instance is restored; after that
     * loadGroupProfile does nothing, while reloadGroupProfile ignores the flag.
     */
    private boolean isDataLoaded;

    /**
     * Only stores collaborators; no subscription container exists until attachView runs.
     */
    public GroupsPresenterImpl(GroupsView view, GroupsFeedApi groupsFeedApi, PreferenceHandler preferenceHandler, ELEventLogger eventLogger, GroupsApi groupsApi, UserProvider dbProvider, CacheStore<String> cacheStore, RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils) {
        this.isDataLoaded = false;
        this.mGroupsView = view;
        this.groupsFeedApi = groupsFeedApi;
        this.groupsApi = groupsApi;
        this.cacheStore = cacheStore;
        this.dbProvider = dbProvider;
        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
    }


    @Override
    public void attachView(@Nullable String group_id, @Nullable String groupImageUrl, @Nullable String source, String referrerId) {
        groupId = group_id;
        this.referrerId = referrerId;
        this.groupImageUrl = groupImageUrl;
        this.source = source;
        // A null id fails here, before the image URL reaches the view; an empty id passes this
        // check and is rejected below, after the image URL has been set.
        if(groupId == null){
            mGroupsView.onFatalError();
            return;
        }

        mGroupsView.setGroupImageUrl(this.groupImageUrl);

        if(StringUtils.isNullOrEmpty(group_id)){
            mGroupsView.onFatalError();
            return;
        }

        // This is reached only for a non-empty id, so only a valid id gets a container.
        _subscriptions = new CompositeSubscription();
    }

    @Override
    public void detachView() {
        // Each container is null-checked because attachView may have returned early, and join or
        // member requests may never have run.
        if(_subscriptions != null)
            _subscriptions.unsubscribe();

        if(_groupSubscriptions != null)
            _groupSubscriptions.unsubscribe();

        if(_membersSubscriptions != null)
            _membersSubscriptions.unsubscribe();

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }


    @Override
    public void loadGroupProfile() {
        // The guards run in order: already loaded, then missing id, then connectivity; only the id
        // failure is logged instead of shown to the user.
        if(isDataLoaded){
            return;
        }
        if(StringUtils.isNullOrEmpty(groupId)) {
            AppLog.e(TAG, "group id  is not available");
            return;
        }

        // network check
        if(!networkUtils.isConnected()){
            // An offline attempt makes no request and leaves isDataLoaded false, so a later call
            // can try again.
            mGroupsView.showToast(R.string.internet_error);
            return;
        }
        callGroupProfileApi(groupId);

    }

    /**
     * Fetches the profile, unwraps its "data" object into a GroupProfileItem and logs an explore
     * event with the source, all on the IO scheduler, before delivering the item on the main
     * thread. Parse failures and network failures both end in onError, which shows a generic toast
     * and leaves isDataLoaded unchanged.
     */
    private void callGroupProfileApi(@NonNull String group_id) {

        Subscription subscription = groupsApi.getGroupProfile(group_id)
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<GroupProfileItem>>() {
                    @Override
                    public Observable<GroupProfileItem> call(JSONObject response) {
                        try {
                            // A missing or non-object "data" key throws here; the exception is
                            // wrapped as an ELAPIThrowable with ERROR_JSON and sent as an error
                            // stream rather than thrown.
                            JSONObject jsonObject = response.getJSONObject("data");
                            GroupProfileItem item = GroupProfileItem.parseJSON(jsonObject);
                            return Observable.just(item);
                        } catch (JSONException e) {
                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                })
                .doOnNext(new Action1<GroupProfileItem>() {
                    @Override
                    public void call(GroupProfileItem groupProfileItem) {
                        // Runs once per parsed profile, before any view call, so a failed parse
                        // logs nothing.
                        eventLogger.logExploreWithoutPageCount("groups", source);
                    }
                })
                .doOnNext(new Action1<GroupProfileItem>() {
                    @Override
                    public void call(GroupProfileItem groupProfileItem) {
                    }
                })
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<GroupProfileItem>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mGroupsView.showToast(R.string.something_went_wrong);
                    }

                    @Override
                    public void onNext(GroupProfileItem groupProfileItem) {
                        // setGroupProfile runs first so the fields and fragment are in place
                        // before the view is asked to load members for the id from the response,
                        // which also replaces groupId.
                        setGroupProfile(groupProfileItem);
                        Log.d("presenter profile", "true");
                        mGroupsView.loadGroupMembers(groupProfileItem.getId());
                        isDataLoaded = true;
                    }
                });

        // _subscriptions must already exist here, and attachView creates it only for a non-empty
        // id.
        _subscriptions.add(subscription);
    }


    /**
     * Keeps the last member list and hands the same list to the view.
     */
    private void setGroupMembers(List<ProfileItem2> profileItem2List) {
        this.profileItem2List = profileItem2List;
        mGroupsView.setMembersList(profileItem2List);
    }

    /**
     * Copies the item into fields, then adds one fragment by state: a blocked group gets the info
     * fragment flagged blocked with the real membership; an unblocked non-member gets the info
     * fragment with both flags false; a member gets the posts fragment. For example, joined true
     * and blocked false adds "group_posts_fragment". It also runs after every successful join or
     * leave, so each toggle adds a fragment again.
     */
    private void setGroupProfile(GroupProfileItem groupProfileItem){

        mGroupProfileItem = groupProfileItem;
        this.groupId = groupProfileItem.getId();
        this.groupName = groupProfileItem.getGroupName();
        this.groupDescription = groupProfileItem.getGroupDescription();
        this.groupRules = groupProfileItem.getGroupRules();
        this.isMember = groupProfileItem.isJoined();
        this.isBlocked = groupProfileItem.isBlocked();

        // The membership state is pushed only when a user id exists and the user is logged in, so
        // guests see no joined or not-joined state.
        if(preferenceHandler.getUserId() != null && preferenceHandler.isUserLoggedIn() == true) {
            mGroupsView.isGroupMember(mGroupProfileItem.isJoined());
        }
        if(!isBlocked) {
            if (!isMember) {
                groupsInfoFragment = GroupsInfoFragment.newInstance(this.groupDescription, this.groupRules, false, false);
                mGroupsView.addFragment(groupsInfoFragment, "group_info_fragment");
            } else{
                groupPostsFragment = GroupPostsFragment.newInstance(groupId, source);
                mGroupsView.addFragment(groupPostsFragment, "group_posts_fragment");
            }
        } else{
            groupsInfoFragment = GroupsInfoFragment.newInstance(this.groupDescription, this.groupRules, isMember, true);
            mGroupsView.addFragment(groupsInfoFragment, "group_info_fragment");
        }
        mGroupsView.setGroupImageUrl(groupProfileItem.getGroupImage());
        setGroupProfileData(groupProfileItem);
    }

    /**
     * Description and rules are read from the fields that setGroupProfile has just set, so this
     * must run after those assignments; the member and post counts are passed to the view as
     * strings.
     */
    private void setGroupProfileData(GroupProfileItem groupProfileItem){
        mGroupsView.setGroupName(groupProfileItem.getGroupName());
        mGroupsView.setGroupInfo(String.valueOf(groupProfileItem.getGroupMembersCount()), String.valueOf(groupProfileItem.getGroupPostsCount()), groupProfileItem.getId());
        mGroupsView.setGroupDescription(groupDescription);
        mGroupsView.setGroupRules(groupRules);
        mGroupsView.updateMenuItems();
    }

    @Override
    public void reloadGroupProfile() {
        if(StringUtils.isNullOrEmpty(groupId)) {
            AppLog.e(TAG, "group id is not available");
            return;
        }

        if(!networkUtils.isConnected()){
            mGroupsView.showToast(R.string.internet_error);
            return;
        }
        callGroupProfileApi(groupId);
    }

    @Override
    public boolean toggleGroupJoining(boolean leaving) {
        if(!preferenceHandler.isUserLoggedIn()){
            mGroupsView.navigateToForcedLogin(26);
            return false;
        }

        String userId = preferenceHandler.getUserId();
        if(mGroupProfileItem == null) return false;

        // isMember is copied from the item in setGroupProfile; when the two disagree, the method
        // reports true and sends nothing.
        if(isMember != mGroupProfileItem.isJoined()) return true;

        // A Java assert runs only when assertions are enabled; otherwise userId is passed on
        // unchecked.
        assert userId != null;
        callJoinGroupApi(userId, groupId, leaving, referrerId);

        return true;
    }

    /**
     * Cancels any earlier membership request, shows a progress dialog whose text depends on
     * leaving, and calls the leave endpoint with the user and group ids or the join endpoint with
     * the referrer added.
     */
    private void callJoinGroupApi(@NonNull String userId, @NonNull String groupId, boolean leaving, String referrerId){

        // Cancelling the old container stops a late result from a previous request from flipping
        // the joined flag a second time.
        if(_groupSubscriptions != null){
            _groupSubscriptions.unsubscribe();
            _groupSubscriptions = null;
        }

        _groupSubscriptions = new CompositeSubscription();

        Observable<Boolean> observable;

        if(leaving){
            mGroupsView.showProgressDialog("Leaving Group...");
            observable = groupsApi.leaveGroup(userId, groupId);

        }else{
            mGroupsView.showProgressDialog("Joining Group...");
            observable = groupsApi.joinGroup(userId, groupId, referrerId);
        }

        Subscription subscription = observable.doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
            }
        }).subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    // Set only when onNext receives true; onCompleted reads it so that a join with
                    // a false result is not logged as a join.
                    private boolean succeeded;

                    @Override
                    public void onCompleted() {
                        mGroupsView.hideProgressDialog();

                        // The join event is logged only after a join succeeds, not after a leave.
                        if(!leaving && succeeded){
                            eventLogger.joinGroup(groupName);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mGroupsView.hideProgressDialog();

                        // Passes !leaving as the joining argument, so a failed leave shows the
                        // leave-failed toast and a failed join shows the join-failed one.
                        onJoinGroupFailed(!leaving);
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        mGroupsView.hideProgressDialog();
                        // A false result takes the same failure path as onError and leaves the
                        // joined flag untouched.
                        if(!isSuccess){
                            onJoinGroupFailed(!leaving);
                            return;
                        }

                        succeeded = true;
                        // Flips the local flag instead of refetching, and setGroupProfile then
                        // copies it into isMember and re-adds the matching fragment. For example,
                        // a member leaving becomes joined false and gets the info fragment with
                        // both flags false.
                        mGroupProfileItem.setJoined(!mGroupProfileItem.isJoined());
                        mGroupsView.isGroupMember(mGroupProfileItem.isJoined());
                        setGroupProfile(mGroupProfileItem);
                    }
                });

        _groupSubscriptions.add(subscription);
    }

    /**
     * The joining argument only selects which failure toast is shown.
     */
    private void onJoinGroupFailed(boolean joining){
        if(joining) {
            mGroupsView.showToast(R.string.group_join_failed);
        } else {
            mGroupsView.showToast(R.string.group_leave_failed);
        }

        if(mGroupProfileItem != null) {
            mGroupProfileItem.setJoined(mGroupProfileItem.isJoined());
        }
    }

    @Override
    public boolean isGroupJoined() {
        // Reads the item, not isMember, and returns false until a profile has been set; isBlocked
        // below follows the same rule.
        return mGroupProfileItem != null && mGroupProfileItem.isJoined();
    }

    @Override
    public boolean isBlocked() {
        return mGroupProfileItem != null && mGroupProfileItem.isBlocked();
    }

    @Override
    public void showGroupMembers(@NonNull String groupId) {
        callGroupMembersApi(groupId);
    }

    /**
     * Replaces any member request still running, shows the progress bar, and fetches the group's
     * admins through the feed API, turning them into a view model with the parsed list and the
     * reported total.
     */
    private void callGroupMembersApi(String groupId){

        if(_membersSubscriptions != null){
            _membersSubscriptions.unsubscribe();
            _membersSubscriptions = null;
        }

        _membersSubscriptions = new CompositeSubscription();
        mGroupsView.showProgressBar(true);

        Subscription subscription = groupsFeedApi.getGroupAdmins(groupId)
                .flatMap(new Func1<JSONObject, Observable<GroupsMemberViewModel>>() {
                    @Override
                    public Observable<GroupsMemberViewModel> call(JSONObject response) {

                        int totalCount = 0;
                        JSONArray jsonArray = null;

                        try {
                            // optInt returns 0 when "count" is absent, but a missing "pagination"
                            // object throws and is only printed, leaving totalCount at 0.
                            totalCount = response.getJSONObject("pagination").optInt("count");
                            jsonArray = response.getJSONArray("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        List<ProfileItem2> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            try {

                                JSONObject memberJson = jsonArray.getJSONObject(i);
                                // An entry that wraps the profile in a "content" array is replaced
                                // by the first element of that array; other entries are parsed as
                                // they are.
                                if (memberJson.has("content")) {
                                    memberJson = memberJson.getJSONArray("content").getJSONObject(0);
                                }
                                ProfileItem2 item = ProfileItem2.parseJSON(memberJson);
                                list.add(item);

                            } catch (JSONException e) {
                                // A single bad entry fails the whole list; onError then hides the
                                // progress bar and shows the failure message.
                                return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                            }
                        }

                        GroupsMemberViewModel viewModel = new GroupsMemberViewModel();
                        viewModel.setProfileItem2s(list);
                        viewModel.setTotalCount(totalCount);
                        return Observable.just(viewModel);
                    }
                })
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<GroupsMemberViewModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mGroupsView.showProgressBar(false);
                        mGroupsView.setLoadMembersFailure("Unable to get the members");
                    }

                    @Override
                    public void onNext(GroupsMemberViewModel membersViewModel) {
                        setGroupMembers(membersViewModel.getProfileItem2s());

                        // Uses the server's total, not the list size: a count of 7 with four
                        // profiles returned shows the more-members view, while a count of 4 or
                        // less hides it.
                        if(membersViewModel.getTotalCount() > 4){
                            mGroupsView.showMoreMembersView();
                        } else{
                            mGroupsView.hideMoreMembersView();
                        }
                        // Member data also counts as loaded, so loadGroupProfile will not refetch
                        // afterwards.
                        isDataLoaded = true;
                    }
                });

        _membersSubscriptions.add(subscription);
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Nullable
    @Override
    public GroupProfileItem saveInstance() {
        return null;
    }

    @Override
    public void restoreInstance(@NonNull GroupProfileItem elgroup) {
        setGroupProfile(elgroup);
        isDataLoaded = true;
    }

    @Override
    public void onShareOptionSelected(int shareType ,ShareIntentProvider provider) {
        if (mGroupProfileItem == null || provider == null)
            return;

        String group_id = mGroupProfileItem.getId();

        Bitmap bitmap = mGroupsView.getRootViewAsBitmap();
        if (bitmap == null){
            mGroupsView.showToast(R.string.group_share_failed);
            return;
        }

        saveBitmapToCacheAndShareImageFile(bitmap, group_id,shareType ,provider);
    }

    private void saveBitmapToCacheAndShareImageFile(@NonNull final Bitmap bitmap, @NonNull String group_id, final int shareType ,@NonNull ShareIntentProvider provider){
        // The cache file name is the group id followed by "_group.jpg", so each share of the same
        // group uses the same name.
        Subscription subscription = provider.saveBitmapToCacheFile(bitmap, group_id + "_group.jpg", 90)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // The bitmap is recycled on both the success and the error paths once the
                        // file step ends, so it must not be used afterwards.
                        bitmap.recycle();
                        shareImageFile(file, shareType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        bitmap.recycle();
                        throwable.printStackTrace();
                        mGroupsView.showToast(R.string.group_share_failed);
                    }
                });

        // Without a container the save still runs, but detachView cannot cancel it.
        if(_subscriptions != null)
            _subscriptions.add(subscription);
    }

    /**
     * url starts empty, so the check always takes the fallback text, which ends with the group's
     * id; mGroupProfileItem must be non-null, which onShareOptionSelected checks before starting.
     */
    private void shareImageFile(@NonNull File image, int shareType) {
        String url = "";

        if ( StringUtils.isNullOrEmpty(url)){
            url = "Check out this group: http://marketplace.example/usergroups/" + mGroupProfileItem.getId();
        }
        mGroupsView.shareGroup(image, url, shareType);
    }

    @Override
    public void unregisterForEvents() {
    }

}
