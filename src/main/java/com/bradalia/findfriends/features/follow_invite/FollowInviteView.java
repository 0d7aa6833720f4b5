/*
 * Operations a follow/invite screen offers its presenter: toggling the contact-sync layout,
 * filling the on-Bradalia and to-invite sections from FindFriendsResponseItem lists, and redrawing
 * one row by type and position. It also shows progress, errors and status, hands a search query to
 * a fragment, and runs a progress dialog whose maximum is an invite count.
 */
package com.bradalia.findfriends.features.follow_invite;

import com.bradalia.findfriends.models.FindFriendsResponseItem;

import java.util.ArrayList;

public interface FollowInviteView {
    void showSyncLayout();
    void hideSyncLayout();
    void fetchAndServePhoneContacts();

    void contactSyncComplete(boolean failure);
    void populateFriendsOnBradalia(ArrayList<FindFriendsResponseItem> friendsOnBradalia);
    void populateFriendsToInvite(ArrayList<FindFriendsResponseItem> friendsToInvite);

    void updateAdapterPosition(String type, int position);

    void showProgressBar(String message);
    void hideProgressBar(boolean triggerSync);
    void showErrorLayout();
    void updateStatus(Integer statusCode);
    void showSearchResultsInFragment(String query);

    void showProgressDialog();
    void dismissProgressDialog();
    void setProgressDialogMaxCount(int inviteMaxCount);
    void progressDialogUpdateMessage(String message);
}
