/*
 * Presenter for the find-friends screen, covering its view lifecycle, the referral lookup,
 * phone-contact invites and the steps of the Facebook token flow.
 */
package com.bradalia.findfriends.features.find.presenters;

import com.bradalia.findfriends.features.find.methods.fbcontacts.models.FbTokenModel;

public interface FindFriendsPresenter {
    public void attachView();
    public void detachView();
    void fetchReferralDetails();
    void fetchAndServePhoneContacts();
    void fetchAndServeFacebookAccessToken();
    void onFbTokenFetchStart();
    void onFbTokenFetchComplete(FbTokenModel model);
}
