/*
 * Presenter contract for a group profile screen. It covers view attach and detach, resume and
 * pause, loading and reloading the profile, joining or leaving, showing members, sharing, and
 * saving a GroupProfileItem so it can be restored later.
 */
package com.bradalia.groups.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.groups.models.GroupProfileItem;
import com.bradalia.utils.share.ShareIntentProvider;

public interface GroupsPresenter {

    /**
     * groupId, groupImageUrl and source may be null, but referrerId carries no nullability
     * annotation.
     */
    public void attachView(@Nullable String groupId, @Nullable String groupImageUrl, @Nullable String source, String referrerId);

    public void detachView();

    public void loadGroupProfile();

    public String getGroupId();

    public boolean isGroupJoined();

    public boolean isBlocked();

    public boolean toggleGroupJoining(boolean leaving);

    public void showGroupMembers(@NonNull String groupId);

    public void resume();

    public void pause();

    public void reloadGroupProfile();

    public void unregisterForEvents();

    public void onShareOptionSelected(int shareType, ShareIntentProvider provider);

    /**
     * May return null, while restoreInstance takes only a non-null item, so callers must check the
     * saved value before restoring it.
     */
    @Nullable
    public GroupProfileItem saveInstance();
    public void restoreInstance(@NonNull GroupProfileItem item);

}
