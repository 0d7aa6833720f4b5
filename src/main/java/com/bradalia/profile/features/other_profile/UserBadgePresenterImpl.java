/*
 * Drives the badge dialog's two network calls: it records a profile share through the share API,
 * and it loads one profile to hand to the view. Both chains subscribe on the IO scheduler and
 * deliver on the Android main thread, so the view is only touched on the main thread. The view,
 * share API and profile API come through the constructor and are kept for the presenter's
 * lifetime. No other state is shared between calls.
 */
package com.bradalia.profile.features.other_profile;

import android.util.Log;

import com.bradalia.product.features.share.ShareApi;
import com.bradalia.profile.models.ProfileItem;
import com.bradalia.profile.models.api.ProfileApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserBadgePresenterImpl implements UserBadgePresenter {

    private final UserBadgeView userBadgeView;
    private final ShareApi shareApi;
    private final ProfileApi profileApi;

    public UserBadgePresenterImpl(UserBadgeView userBadgeView, ShareApi shareApi, ProfileApi profileApi) {
        this.shareApi = shareApi;
        this.userBadgeView = userBadgeView;
        this.profileApi = profileApi;
    }

    @Override
    public void logShareProfile(List<String> ids, String entityType, String channel) {
        // The share result is only written to the debug log. Completion and errors have no visible
        // effect.
        shareApi.shareEntity(ids, entityType, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONObject object) {
                        // optBoolean yields false when the key is missing or not a boolean. A
                        // reply of {"success":true} logs "true", while {} logs "false".
                        Log.d("Share API", ""+object.optBoolean("success"));
                    }
                });



    }

    @Override
    public void getProfileItem(String profileId) {
        profileApi.getProfile(profileId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<JSONObject, Observable<ProfileItem>>() {
                    @Override
                    public Observable<ProfileItem> call(JSONObject jsonObject) {
                        ProfileItem profileData = null;
                        try {
                            profileData  = ProfileItem.parseJSON(jsonObject);
                            return Observable.just(profileData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Turning the parse failure into an error item sends it to onError
                            // below, which hides the progress dialog instead of passing null data
                            // to the view.
                            return Observable.<ProfileItem>error(e);
                        }
                    }
                })
                .subscribe(new Subscriber<ProfileItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed load closes the view's progress dialog.
                    @Override
                    public void onError(Throwable e) {
                        userBadgeView.hideProgressDialog();
                    }

                    @Override
                    public void onNext(ProfileItem profileItem) {
                        userBadgeView.setProfileData(profileItem);
                    }
                });
    }
}
