/*
 * Declares the contract for injecting PincodeVerificationActivity;
 * DaggerPincodeVerificationComponent implements it, using these three modules.
 */
package com.bradalia.misc.pincode_verification.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.misc.pincode_verification.PincodeVerificationActivity;
import com.bradalia.misc.pincode_verification.api.PinCodeApiModule;

import dagger.Component;

/**
 * Depends on BradaliaComponent for app-wide objects; exposes only activity injection.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class,
modules = {PinCodeApiModule.class, GeoLocationModule.class, PincodeVerificationModule.class})
public interface PincodeVerificationComponent {

    // Fills the activity passed in and returns nothing, so the caller keeps its own reference.
    void inject(PincodeVerificationActivity pincodeVerificationActivity);
}
