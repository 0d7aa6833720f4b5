/*
 * Presenter calls that BadgeDialogActivity makes: loading a profile by id and logging a share.
 */
package com.bradalia.profile.features.other_profile;

import java.util.List;

public interface UserBadgePresenter {
    void getProfileItem(String id);
    public void logShareProfile(List<String> ids, String entityType, String channel);
}
