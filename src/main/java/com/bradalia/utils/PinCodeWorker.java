/*
 * Background work that finds a pin code for the device and, for a logged-in user, asks the server
 * whether it can be served. doWork builds its helpers first, then takes the stored pin code or,
 * when none is stored, geocodes the saved location and stores the result. getServiceability calls
 * the pickup-methods endpoint and records serviceability in preferences. A missing location, an
 * empty geocoder result or an IOException ends the run in failure; every other path reports
 * success whatever the server says.
 */
package com.bradalia.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.misc.pincode_verification.model.ShipmentMethodItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class PinCodeWorker extends Worker {

    private GeoLocationPreferences geoLocationPreferences;
    private PreferenceHandler preferenceHandler;
    private CompositeSubscription _subscriptions;

    private ElApiFactory factory;

    public PinCodeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Runs at the start of every doWork, so the fields are rebuilt for each run and are still null
     * before it; calling getServiceability earlier would hit a null factory.
     */
    private void setUpComponents() {
        geoLocationPreferences = new GeoLocationPreferences(getApplicationContext());
        preferenceHandler = PreferenceHandler.getInstance();
        _subscriptions = new CompositeSubscription();

        factory = new ElApiFactory(preferenceHandler, preferenceHandler.getDeviceId());
    }

    /**
     * Uses the saved pin code, or resolves one from the last known location,
     * and checks its serviceability for logged in users.
     */
    @Override
    @NonNull
    public Result doWork() {
        setUpComponents();

        // Without a stored location there is nothing to geocode, so the run fails even when a pin
        // code is already saved.
        if(geoLocationPreferences.getLocation() == null) {
            return Result.failure();
        }
        double lat = geoLocationPreferences.getLocation().getLatitude();
        double longitude = geoLocationPreferences.getLocation().getLongitude();
        Log.e("PincodeWorker", "doWork: "+lat+"\n"+longitude);
        // A stored pin code takes priority over the location. The lookup runs only when there is a
        // user id, and the run succeeds either way.
        if(!StringUtils.isNullOrEmpty(preferenceHandler.getSelectedPinCode())) {
            String pin = preferenceHandler.getSelectedPinCode();
            if(!StringUtils.isNullOrEmpty(preferenceHandler.getUserId()))
                getServiceability(pin);
            return Result.success();
        } else {
            String zipcode = null;
            try {
                Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                // When no geocoder backend exists, zipcode stays null: nothing is saved,
                // getServiceability returns on the empty pin, and the run still succeeds.
                if (Geocoder.isPresent()) {
                    // Asks for at most one address at the current coordinates.
                    List<Address> addresses = geocoder.getFromLocation(lat, longitude, 1);
                    if(ListUtils.isNullOrEmpty(addresses)) {
                        return Result.failure();
                    } else {
                        // getPostalCode can return null, and that value is still passed to
                        // saveSelectedPinCode.
                        zipcode = addresses.get(0).getPostalCode();
                        preferenceHandler.saveSelectedPinCode(zipcode);
                    }
                } else {
                    Log.e("PinCode Worker", "doWork: Something went wrong.");
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from the geocoder, for example with no network, fails the run.
                return Result.failure();
            }
            if(!StringUtils.isNullOrEmpty(preferenceHandler.getUserId())) {
                // Observable.just emits on subscribe, so getServiceability is started on this
                // worker thread before success is returned; the error handler is empty.
                Subscription pinCodeSubscription = Observable.just(zipcode)
                        .subscribe(new Action1<String>() {
                                       @Override
                                       public void call(String pinCode) {
                                           getServiceability(pinCode);
                                       }
                                   },

                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });

                _subscriptions.add(pinCodeSubscription);
            }
            return Result.success();
        }
    }

    private void getServiceability(String pinCode) {
        // Null or empty pin codes make no request.
        if(StringUtils.isNullOrEmpty(pinCode)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The query parameters are the pincode plus a fixed type of shop, appended to the
        // profile's pickup-methods URL built from BASE_URL and the stored user id.
        params.put("pincode", pinCode);
        params.put("type", "shop");

        ApiHandler.callApi(factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "profiles/" + preferenceHandler.getUserId() + "/pickup-methods/", params), 30000, null))
                .flatMap(new Func1<JSONObject, Observable<List<ShipmentMethodItem>>>() {
                    @Override
                    public Observable<List<ShipmentMethodItem>> call(JSONObject response) {
                        try {
                            // Parse failures become an error event: a JSONException is wrapped by
                            // ELAPIThrowable and anything else is passed through, so both end in
                            // onError.
                            return Observable.just(ShipmentMethodItem.ParseJSON(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                })
                .subscribe(new Subscriber<List<ShipmentMethodItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the stored serviceability flag is left
                        // unchanged.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<ShipmentMethodItem> shipmentMethodItems) {

                        // Only a non-empty list writes anything, and it writes only true. An empty
                        // list leaves whatever was stored before, so this path never clears the
                        // flag.
                        if (!shipmentMethodItems.isEmpty()) {
                            preferenceHandler.saveIsPincodeServiceable(true);
                        }
                    }
                });
    }
}
