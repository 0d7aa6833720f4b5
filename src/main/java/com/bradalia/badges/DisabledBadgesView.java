/*
 * Callbacks through which the badges presenter drives its screen, plus the extra keys the activity
 * uses to read the user id and the source from its intent.
 */
package com.bradalia.badges;

import android.support.annotation.NonNull;

import com.bradalia.profile.models.ProfileBadges;

import java.util.List;

public interface DisabledBadgesView {

    String KEY_USER_ID = "user_id";
    String KEY_SOURCE = "source";

    String ERROR_EMPTY_ID = "User Id is Empty";

    void showToast(int id);

    void setData(List<ProfileBadges> profileBadges);

    void showToast(@NonNull String message);

    void showProgressBar(int visibility);

    void showErrorLayout(int visible);
}
