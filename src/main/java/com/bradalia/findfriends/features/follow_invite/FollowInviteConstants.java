/*
 * Shared view-type codes and type keys for the follow/invite screens. FollowInviteAdapter returns
 * the header and row codes from getItemViewType and switches on them to build holders.
 * ViewAllFriendsFragment compares its type argument with TYPE_SEARCH and TYPE_SMS.
 */
package com.bradalia.findfriends.features.follow_invite;

public class FollowInviteConstants {

    /**
     * All view-type codes are positive, so none collides with the -1 the adapter returns for an
     * unmapped position.
     */
    public static final int VIEW_TYPE_SECTION_HEADER_BRADALIA = 1;
    public static final int VIEW_TYPE_SECTION_HEADER_INVITE = 2;
    public static final int VIEW_TYPE_ROW_FOLLOW = 3;
    public static final int VIEW_TYPE_ROW_FOLLOWING = 4;
    public static final int VIEW_TYPE_ROW_INVITE = 5;
    public static final int VIEW_TYPE_NO_CONTACTS = 6;
    public static final int VIEW_TYPE_FRIEND_FROM_SEARCH = 7;

    public static final String TYPE_FRIENDS_ON_BRADALIA = "type_friends_on_bradalia";
    public static final String TYPE_FRIENDS_TO_INVITE = "type_friends_to_invite";
    public static final String TYPE_FRIENDS_FROM_SEARCH = "type_friends_from_search";

    public static final String TYPE_SMS = "sms";
    public static final String TYPE_FB = "fb";
    public static final String TYPE_SEARCH = "search";
    public static final String TYPE_SEARCH_USERNAME = "type_search";

    public static final int FRIEND_ON_BRADALIA = 1;
    public static final int FRIEND_NOT_ON_BRADALIA = 2;

}
