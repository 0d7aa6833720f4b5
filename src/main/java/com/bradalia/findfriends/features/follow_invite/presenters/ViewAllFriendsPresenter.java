/*
 * Presenter contract for the view-all friends list. It extends the paginated base presenter over
 * FriendsFeed and ViewAllFriendsView and adds position-based actions plus a three-argument
 * attachView.
 */
package com.bradalia.findfriends.features.follow_invite.presenters;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.findfriends.features.follow_invite.ViewAllFriendsView;
import com.bradalia.findfriends.models.FriendsFeed;

public interface ViewAllFriendsPresenter extends
        PaginationBasePresenter2<FriendsFeed, ViewAllFriendsView> {

    void followFriend(int position);

    void unFollowFriend(int position);

    void inviteFriend(int position);

    void showProfile(int position);

    void attachView(boolean inApp, String searchType, String searchQuery);
}
