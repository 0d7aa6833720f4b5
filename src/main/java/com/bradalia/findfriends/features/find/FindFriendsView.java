package com.bradalia.findfriends.features.find;

import com.bradalia.profile.models.ReferralItem;

public interface FindFriendsView {

    void updateReferralCodeAndMessage(ReferralItem referralItem);
    void fetchAndServeFacebookAccessToken();

    void showProgressDialog();
    void hideProgressDialog();
    /**
     * FindFriendsActivity names these two flags loadPhone and loadFb, in the same order.
     */
    void navigateToInviteActivity(String inviteType, boolean followContacts, boolean inviteContacts);

}
