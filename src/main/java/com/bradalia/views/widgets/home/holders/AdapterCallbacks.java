/*
 * Groups the listener interfaces that the home feed's view holders call when a row or one of its
 * parts is tapped. Holders keep whichever callbacks they are given and check them for null at tap
 * time. Each call reports either the adapter position or an id and image string taken from the
 * holder's bound model, often with the view that was tapped.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface AdapterCallbacks {

    interface GenericCallback {
        /**
         * Holders pass the adapter position at tap time and the view they want reported, such as
         * the row's image view, which may be null.
         */
        void onItemClicked(@Nullable View view, int position);
    }

    interface DirectCallback {
        void onPostItemClicked(@Nullable View view, @NonNull String postId, @Nullable String postImage);
        void onProfileClicked(@Nullable View view, @NonNull String profileId, @Nullable String profileImage);
    }

    interface NestedCallback {
        void onSubItemClicked(@Nullable View view, int parentPos, int childPos);
        boolean onSubItemLiked(int parentPos, int childPos);
    }

    interface SharableContentCallback {
        void onShareClicked(int position);
        void onImageClicked(int position);
        void onChildAdded(int position, View child);
        void onNestedShareClicked(int parentPos, int childPos);
        void onNestedImageClicked(int parentPos, int childPos);
    }

    interface WebViewClickCallback {
        boolean onWebViewItemClicked(@Nullable View view, int position);
    }

    interface PostCallback {
        void onLikeClicked(int position);
    }

    interface ProfileCallback {
        void onFollowClicked(int position);
        void onUnfollowDialogShow(String name, int position);
        void onInvitePerson(int position);
    }

    interface GroupCallback {
        void onGroupItemClicked(@Nullable View view, @NonNull String groupId, @Nullable String groupImage);
        void onViewGroupsRequested(@NonNull String viewAllUrl);
    }
    interface LooksCallback {
        /**
         * Two overloads: one reports the row by position, the other by a URL.
         */
        void onEditLookClicked(@Nullable View view,int position);
        void onEditLookClicked(@Nullable View view,String url);

    }


    interface TagsCallBack {
        void onTagsItemClicked(String url);
    }

    interface DeepLinkCallback {
        void onButtonClicked(@NonNull String deepLink);
    }

    interface FollowInviteCallback {
        void onFollowFriendClicked(int position);

        void onItemClicked(int position);

        void onUnFollowFriendsClicked(int position);

        void onInviteFriendsClicked(int position);

        void viewAllClicked();
    }
}
