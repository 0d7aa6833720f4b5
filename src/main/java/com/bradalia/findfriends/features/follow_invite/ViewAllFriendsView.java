/*
 * Contract the view-all presenter uses to redraw one row and open a profile. It also holds the
 * argument keys that newInstance writes and initComponents reads.
 */
package com.bradalia.findfriends.features.follow_invite;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.findfriends.models.FriendsFeed;

public interface ViewAllFriendsView extends PaginationBaseView2<FriendsFeed> {

    String EXTRA_IN_APP = "inApp";
    String EXTRA_CONTACT_TYPE = "type";
    String EXTRA_SEARCH_QUERY = "search_query";

    void updateAdapterPosition(String status, int position);

    // Profile navigation
    void navigateToProfile(String userId, String profilePicture, String source);

}
