/*
 * Actions the screen offers to the presenter, which receives it through FindFriendsModule:
 * progress display, starting the Facebook token fetch, opening the invite screen and updating
 * referral data.
 */
package com.bradalia.findfriends.features.find;

import com.bradalia.profile.models.ReferralItem;

public interface FindFriendsView {

    void updateReferralCodeAndMessage(ReferralItem referralItem);
    void fetchAndServeFacebookAccessToken();

    void showProgressDialog();
    void hideProgressDialog();
    void navigateToInviteActivity(String inviteType, boolean syncContactsOnStart, boolean isSyncedOnce);

}
