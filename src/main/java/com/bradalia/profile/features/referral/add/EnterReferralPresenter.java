/*
 * Contract the screen calls into: attach, load, submit the form, and verify a number with a code.
 */
package com.bradalia.profile.features.referral.add;

import android.os.Bundle;
import android.support.annotation.NonNull;

public interface EnterReferralPresenter {

    /**
     * The return value tells the caller whether to go on to loadData.
     */
    boolean attachView(Bundle bundle);

    void detachView();

    void loadData();

    void checkReferralCode(@NonNull String referralCode, @NonNull String mobileNumber);

    void verifyNumber(String separatedNumber, String verificationCode, boolean fromSms);
}
