/*
 * Declares the address endpoints, each returning an Observable of the parsed result. It also holds
 * path fragments that implementations add to a base URL, the default_type form key, and a shared
 * timeout.
 */
package com.bradalia.address.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.address.models.AddressFeed;
import com.bradalia.address.models.AddressItem;

import java.util.List;

import rx.Observable;

public interface AddressApi {

    String API_ADDRESSES = "addresses/";
    String API_DEFAULT = "default/";
    String API_LOCALITIES = "localities/";
    String API_MY_ADDRESSES = "profiles/myprofile/addresses";
    String API_EMAIL = "email";

    String KEY_DEFAULT_TYPE = "default_type";

    /**
     * Evaluates to 30000 and is passed as the timeout of each request the implementation builds.
     */
    int TIMEOUT = 30 * 1000;

    Observable<AddressFeed> getAddresses(final String nextUrl);

    Observable<AddressItem> addAddress(@NonNull AddressItem item, @NonNull String addressType);

    Observable<AddressItem> editAddress(@NonNull AddressItem item, @NonNull String addressType);

    Observable<Boolean> deleteAddress(@NonNull String addressId);

    Observable<Boolean> setDefaultAddress(@NonNull String addressId);

    /**
     * May return null instead of an Observable when the request cannot be built, so callers must
     * check before subscribing.
     */
    @Nullable
    Observable<List<AddressItem>> getLocalities(@NonNull String pincode);

    Observable<Boolean> checkEmail(@NonNull String email, @NonNull String nextUrl);
}
