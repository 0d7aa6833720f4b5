/*
 * Contract between the people-list presenter and its screen: the extra keys and feed codes used to
 * launch the screen, default titles, the skip result code, and the calls through which the
 * presenter drives the screen.
 */
package com.bradalia.search.features.users;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.search.models.PeopleFeed;

public interface PeopleListView extends PaginationBaseView2<PeopleFeed> {

    /**
     * Keys shared by getExtras, handleIntent and setupData; changing one breaks launches that
     * still use the old key.
     */
    public static final String EXTRA_QUERY = "query";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FEED_TYPE = "feed_type";
    public static final String EXTRA_USER_ID = "user_id";
    /**
     * Query parameter read from search deep links and written into app-index URIs.
     */
    public static final String EXTRA_URI_USERNAME = "username";
    public static final String EXTRA_SHOW_SKIP = "show_skip";
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_GROUP_NAME = "group_name";

    /**
     * Feed codes; the screen treats -1, or the absence of a code, as an error and closes.
     */
    public static final int FEED_FOLLOWERS = 1;
    public static final int FEED_FOLLOWING = 2;
    public static final int FEED_SEARCH = 3;
    public static final int FEED_FRIENDS = 4;
    /**
     * These three feeds are keyed by a group id rather than a user id.
     */
    public static final int FEED_GROUP_MEMBERS = 5;
    public static final int FEED_GROUP_ADMINS = 6;
    public static final int FEED_INVITE_TO_GROUP = 7;

    public static final String TITLE_FOLLOWERS = "Your Followers";
    public static final String TITLE_FOLLOWING = "People You Follow";
    public static final String TITLE_FRIENDS = "Your Friends on Bradalia";
    public static final String TITLE_GROUP_MEMBERS = "Group Members";


    /**
     * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a skip from a
     * normal finish.
     */
    public static final int RESULT_SKIP_CALLED = 2;

    public void setSubtitle(@NonNull CharSequence subtitle);
    public void onFatalError();

    public void showProgressDialog(@NonNull String message);
    public void hideProgressDialog();

    public void showFollowAllButton(boolean shouldShow);
    public void showSkipOption(boolean shouldShow);

    public void navigateToProfile(@NonNull String userId, @Nullable String subPostClicked, @NonNull String source);
    public void setResultAsOkAndFinish();

    public void navigateToSearch();
    public void navigateToInviteFriends();
    public void navigateToPost(@NonNull String postId, @Nullable String subPostClicked, @NonNull String source);

    /**
     * Each search started in the app index is later ended with the same username.
     */
    public void addSearchToAppIndex(@NonNull String username);
    public void endSearchAppIndex(@NonNull String username);

    /**
     * Asks the screen to redraw the row at this position after a change failed.
     */
    public void onChangeFailed(int position);
}
