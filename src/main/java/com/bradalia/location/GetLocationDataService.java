/*
 * Runs as a started service that finds the device's approximate location and address and saves
 * them. onCreate reads the carrier codes from the telephony service and injects dependencies, and
 * onStartCommand calls doWork unless a request is already marked in progress. callApi builds the
 * Rx chain. It reuses a saved location, or fetches and saves one through the provider. It then
 * reverse-geocodes that location, stores the full result, posts a LocationSavedEvent, and emits
 * true only when a city was found.
 */
package com.bradalia.location;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.location.dagger.DaggerGeoLocationComponent;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.services.SingleCallService;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.io.IOException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * HOW TO CALL:<br/>
 * --------------------------------<br/>
 * Intent service = new Intent(context, GetLocationDataService.class);<br/>
 * context.startService(service);<br/>
 * --------------------------------<br/>
 *
 */
public class GetLocationDataService extends SingleCallService {

    private static final String TAG = "GetLocationDataService";

    @Inject GeoLocationProvider geoLocationProvider;
    @Inject GeoLocationPreferences geoLocationPreferences;
    @Inject PreferenceHandler preferenceHandler;
    @Inject NetworkUtils networkUtils;
    /**
     * Not injected: onCreate assigns the default EventBus instance.
     */
    EventBus eventBus;

    /**
     * Stay null when the network operator string is empty or no longer than three characters; the
     * provider accepts null for each.
     */
    private String mobileCountryCode;
    private String mobileNetworkCode;
    private String carrierName;
    /**
     * Set true when callApi starts a request, and set back to false by the fetch callbacks on a
     * value or on an error.
     */
    private boolean isRequestInProgress = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before injection because it needs only the system TelephonyManager.
        setupParams();
        eventBus = EventBus.getDefault();
        // Fields must be injected here, before any onStartCommand, because callApi uses
        // networkUtils and both location objects.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        GeoLocationModule module = new GeoLocationModule();
        DaggerGeoLocationComponent.builder()
                .geoLocationModule(module)
                .bradaliaComponent(bradaliaComponent)
                .build()
                .inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A repeated start while a request is running skips doWork but still reaches quit below.
        if (!isRequestInProgress) {
            doWork();
        }

        quit();
        return START_STICKY;
    }

    /**
     * The network operator string is the MCC followed by the MNC. For "310260", mobileCountryCode
     * becomes "310" and mobileNetworkCode becomes "260".
     */
    private void setupParams() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String networkOperator = telephonyManager.getNetworkOperator();
        if (!StringUtils.isNullOrEmpty(networkOperator)) {
            if (networkOperator.length() > 3) {
                mobileCountryCode = networkOperator.substring(0, 3);
                mobileNetworkCode = networkOperator.substring(3);
            }
        }
        // Read even when the operator string was too short, so the carrier name can be sent
        // without the codes.
        carrierName = telephonyManager.getNetworkOperatorName();

        AppLog.d(TAG, "params set up");
    }

    @Override
    public Observable<Boolean> callApi() {
        // With no connection this returns null instead of an Observable, and the in-progress flag
        // is left untouched.
        if (!networkUtils.isConnected()) {
            AppLog.e(TAG, "network is not available");
            return null;
        }

        AppLog.d(TAG, "call api");
        isRequestInProgress = true;
        Observable<GeoLocation.Location> getLocation;

        // use the saved location if it exists
        GeoLocation.Location location = geoLocationPreferences.getLocation();
        // A location is fetched only when none is saved. Once one is saved, later runs skip the
        // network call and only geocode again.
        if (location == null) {
            AppLog.d(TAG, "calling geolocation api to get location");
            getLocation = geoLocationProvider.getLocation(mobileCountryCode, mobileNetworkCode, carrierName)
                    .doOnNext(new Action1<GeoLocation.Location>() {
                        @Override
                        public void call(GeoLocation.Location location) {
                            if (location != null) {
                                AppLog.d(TAG, "saveString location in preferences");
                                // Saving before the geocode step means the coordinates are kept
                                // even if geocoding later fails.
                                geoLocationPreferences.setLocation(location);
                            } else {
                                AppLog.e(TAG, "location is null");
                            }
                        }
                    })
                    .doOnNext(new Action1<GeoLocation.Location>() {
                        @Override
                        public void call(GeoLocation.Location location) {
                            AppLog.d(TAG, "change isRequestInProgress to false");
                            isRequestInProgress = false;
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            isRequestInProgress = false;
                            throwable.printStackTrace();
                        }
                    });
        } else {
            AppLog.d(TAG, "location exists in the preferences. Use that.");
            // This path never sets isRequestInProgress back to false.
            getLocation = Observable.just(location);
        }

        return getLocation
                .doOnNext(new Action1<GeoLocation.Location>() {
                    @Override
                    public void call(GeoLocation.Location location) {
                        AppLog.d(TAG, "user GeoCoder to get exact location");
                    }
                })
                .map(new Func1<GeoLocation.Location, GeoLocation>() {

                    @Override
                    public GeoLocation call(GeoLocation.Location location) {
                        // The fetch path can emit a null location when the response fails to
                        // parse; it reaches here and becomes a null GeoLocation.
                        if (location != null) {
                            try {
                                // Geocoder.getFromLocation is a blocking call, so this map runs on
                                // whatever scheduler the caller subscribes on.
                                return geoLocationProvider.getGeoLocation(location);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        AppLog.e(TAG, "location is null or unable to get location");
                        return null;
                    }
                })
                .doOnNext(new Action1<GeoLocation>() {
                    @Override
                    public void call(GeoLocation geoLocation) {
                        if (geoLocation != null) {
                            // setData clears the file before writing, so the coordinates saved
                            // earlier are written again from the geocoded object.
                            geoLocationPreferences.setData(geoLocation);
                        }
                    }
                })
                .doOnNext(new Action1<GeoLocation>() {
                    @Override
                    public void call(GeoLocation geoLocation) {
                        if (geoLocation == null) {
                            AppLog.e(TAG, "geocoder sent null location");
                            return;
                        }

                        AppLog.d(TAG, "geocoder's location: " + geoLocation);
                    }
                })
                .map(new Func1<GeoLocation, Boolean>() {
                    @Override
                    public Boolean call(GeoLocation geoLocation) {
                        // The event reports success even when geocoding returned null; only the
                        // emitted Boolean tells the two cases apart.
                        eventBus.post(BaseActivity.LocationSavedEvent.onSucess(true));
                        // Emits true only when there is a geocoded result and it has a city.
                        return (geoLocation != null && geoLocation.getCity() != null);
                    }
                });

    }
}
