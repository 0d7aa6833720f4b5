/*
 * Declares the calls a groups presenter makes on its screen: showing group details, members,
 * progress and messages, moving to other screens, and sharing. It also holds shared string keys
 * and a request code.
 */
package com.bradalia.groups;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.bradalia.base.BaseView;
import com.bradalia.home.models.ProfileItem2;

import java.io.File;
import java.util.List;

public interface GroupsView extends BaseView {

    String KEY_GROUP_ID = "group_id";
    String KEY_IS_JOINED = "is_joined";
    String KEY_REFERRER = "referrer";
    String KEY_GROUP_NAME = "group_name";
    String KEY_GROUP_DESCRIPTION = "group_description";
    String KEY_GROUP_PICTURE = "group_picture";
    String KEY_GROUP_RULES = "group_rules";
    String KEY_IS_BLOCKED = "is_blocked";
    String KEY_PREVIEW_IMAGE_URL = "preview_image_url";

    int REQUEST_CODE_PRODUCT = 412;

    void addFragment(Fragment f, String tag);

    void setGroupName(CharSequence name);

    /**
     * imageFile and message must not be null; shareType is passed through as a plain int.
     */
    void shareGroup(@NonNull File imageFile, @NonNull String message, int shareType);

    void showProgressDialog(String message);

    void setGroupInfo(CharSequence members, CharSequence posts, String groupId);

    void setGroupRules(String rules);

    void setGroupImageUrl(String photoUrl);

    void hideProgressDialog();

    void onFatalError();

    /**
     * userId is required, while referrer may be null.
     */
    void navigateToProfile(@NonNull String userId, @Nullable String referrer);

    void showInviteButton(boolean show);

    void loadGroupMembers(@NonNull String groupId);

    void setMembersList(List<ProfileItem2> items);

    void setLoadMembersFailure(String message);

    void showProgressBar(boolean show);

    void showMoreMembersView();

    void isGroupMember(boolean member);

    void hideMoreMembersView();

    void navigateToInviteListActivity(@NonNull String userId);

    void updateMenuItems();

    void navigateToMembersListActivity(@NonNull String groupId);

    void navigateToAdminListActivity(@NonNull String groupId);

    void setGroupDescription(String groupDescription);

    /**
     * Takes a string resource id, not literal text, so callers pass an R.string value.
     */
    void showToast(@StringRes int messageRes);

    /**
     * Not annotated, so callers cannot assume the returned Bitmap is non-null.
     */
    Bitmap getRootViewAsBitmap();
}
