/*
 * Contract between the follow/invite view and its presenter. It covers contact syncing, loading
 * and searching friends, and follow, unfollow and invite actions addressed by list position.
 * attachView and detachView, in FollowInvitePresenterImpl, create and cancel the subscriptions
 * behind those requests.
 */
package com.bradalia.findfriends.features.follow_invite.presenters;

import com.bradalia.findfriends.features.find.methods.phonecontacts.models.PhoneContact;
import com.bradalia.findfriends.models.FindFriendsResponseItem;

import java.util.ArrayList;

public interface FollowInvitePresenter {

    void syncPhoneContacts(boolean hideProgress);

    void onPhoneContactsFetchStart();

    void onPhoneContactsFetchComplete(ArrayList<PhoneContact> contacts);

    void loadData(String query, boolean hideProgress, String... fields);

    void loadSearchResults(String query);

    void followFriend(FindFriendsResponseItem friend, int position);

    void unFollowFriend(FindFriendsResponseItem friend, int position);

    void inviteFriend(FindFriendsResponseItem friend, int position);

    void showProfile(int position);

    void attachView();

    void detachView();
}
