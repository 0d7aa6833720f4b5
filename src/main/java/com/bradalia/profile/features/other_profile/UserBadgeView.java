package com.bradalia.profile.features.other_profile;

import com.bradalia.profile.models.ProfileItem;

/**
 * Screen that receives profile data. UserBadgePresenterImpl calls setProfileData on it, and
 * hideProgressDialog when the load fails.
 */
public interface UserBadgeView {

    void onProfileDataLoaded(ProfileItem profileItem);
    void setProfileData(ProfileItem profileItem);
    void hideProgressDialog();
}
