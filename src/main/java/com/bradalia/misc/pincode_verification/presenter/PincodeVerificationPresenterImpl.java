/*
 * Finds the device location, turns it into a postal code, fetches the shipment methods for that
 * code and saves the method the user picks. attachView starts the chain: callApi gets a location
 * and looks up the pin code on the IO scheduler. Then, on the main thread, it stores the location,
 * shows the code and calls getShippingMethod. onShipmentSelected checks the pin code and method
 * before callApiShipmentSelected posts the choice, saves it in preferences and closes the view.
 * All requests join one CompositeSubscription, so attachView must come before any request, and
 * detachView cancels whatever is still running.
 */
package com.bradalia.misc.pincode_verification.presenter;

import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.NonNull;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.location.GeoLocation;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;
import com.bradalia.misc.pincode_verification.PincodeVerificationView;
import com.bradalia.misc.pincode_verification.api.PinCodeApiProvider;
import com.bradalia.misc.pincode_verification.model.ShipmentMethodItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PincodeVerificationPresenterImpl implements PincodeVerificationPresenter {

    private String TAG = "PincodeVerificationPresenterImpl";
    private PincodeVerificationView view;
    private PinCodeApiProvider pinCodeApiProvider;
    private PreferenceHandler preferenceHandler;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    private EventBus eventBus;
    /**
     * Created in attachView and unsubscribed in detachView. An unsubscribed CompositeSubscription
     * also unsubscribes anything added to it afterwards, so each attach needs a new one.
     */
    private CompositeSubscription _subscriptions;
    private ELEventLogger eventLogger;
    private GeoLocationProvider geoLocationProvider;
    private GeoLocationPreferences geoLocationPreferences;
    /**
     * Written on the IO thread by callApi's lookup and by setPinCode, then read on the main thread
     * by both requests. It is null until one of these sets it.
     */
    private String pinCode;

    public PincodeVerificationPresenterImpl(PincodeVerificationView view, PinCodeApiProvider pinCodeApiProvider,
                                            PreferenceHandler preferenceHandler, RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils,
                                            EventBus eventBus, ELEventLogger eventLogger) {
        this.view = view;
        this.pinCodeApiProvider = pinCodeApiProvider;
        this.preferenceHandler = preferenceHandler;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.networkUtils = networkUtils;

        this.eventBus = eventBus;
        this.eventLogger = eventLogger;
    }

    @Override
    public void attachView(GeoLocationProvider geoLocationProvider, GeoLocationPreferences geoLocationPreferences) {
        _subscriptions = new CompositeSubscription();
        this.geoLocationPreferences = geoLocationPreferences;
        this.geoLocationProvider = geoLocationProvider;
        // The location request starts at once, so the view must be ready to show progress when it
        // attaches.
        callApi();
    }


    @Override
    public void detachView() {
        // The null check covers a detach with no prior attach.
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    private void callApi() {
        // When offline, the whole chain is skipped: no progress, no pin code and no shipment
        // fetch.
        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }
        view.showProgress(true);
        Subscription subscription = geoLocationProvider.getLocation(null, null, null)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .doOnNext(new Action1<GeoLocation.Location>() {
                    @Override
                    public void call(GeoLocation.Location location) {
                        // The address lookup blocks, so it runs here on the IO thread. The result
                        // can be null when no geocoder is present or no address matches. The
                        // shipping method fetch still runs with that value.
                        if (location != null) {
                            pinCode = getPinCode(location);
                        }
                    }
                })
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<GeoLocation.Location>() {
                    @Override
                    public void call(GeoLocation.Location location) {
                        view.showProgress(false);
                        // A null location ends the chain here: nothing is saved and no shipment
                        // methods are fetched.
                        if (location != null) {
                            AppLog.d(TAG, "saveString location in preferences");
                            geoLocationPreferences.setLocation(location);
                            view.setPinCode(pinCode);
                            getShippingMethod();
                        } else {
                            AppLog.e(TAG, "location is null");
                        }
                    }
                },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // An exception thrown inside the doOnNext step also travels down
                                // the stream and ends up here.
                                throwable.printStackTrace();
                                view.showError(R.string.pincode_error);
                                view.showProgress(false);
                            }
                        });

        _subscriptions.add(subscription);
    }

    @Override
    public void getShippingMethod() {
        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        String userId = preferenceHandler.getUserId();
        // Without a stored user id the call returns quietly: no toast, no progress and no error
        // layout.
        if (StringUtils.isNullOrEmpty(userId)) {
            return;
        }

        if (!StringUtils.isNullOrEmpty(preferenceHandler.getStoreSize())) {
            Integer.parseInt(preferenceHandler.getStoreSize());
        }


        view.showProgress(true);
        Subscription subscription = pinCodeApiProvider.getShippingMethod(pinCode, userId, "shop")
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<ShipmentMethodItem>>() {
                    @Override
                    public void call(List<ShipmentMethodItem> shipmentMethodItems) {
                        view.showProgress(false);
                        view.setShipmentMethod(shipmentMethodItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showProgress(false);
                        view.showError(R.string.server_error);
                        // Unlike a failed selection update, a failed fetch also shows the error
                        // layout.
                        view.showErrorLayout(true);
                    }
                });

        _subscriptions.add(subscription);
    }

    @Override
    public void onShipmentSelected(@NonNull String shipmentMethod) {
        // The pin code is checked before the method, so when both are empty the user sees only the
        // pin code message.
        if (StringUtils.isNullOrEmpty(pinCode)) {
            view.showError(R.string.enter_pincode);
        } else if (StringUtils.isNullOrEmpty(shipmentMethod)) {
            view.showError(R.string.select_method);
        } else {
            callApiShipmentSelected(pinCode, shipmentMethod);
        }
    }

    @Override
    public void setPinCode(String s) {
        // Only stores the code; no request is sent until getShippingMethod or onShipmentSelected
        // is called.
        pinCode = s;
    }

    private void callApiShipmentSelected(String pinCode, String shipmentMethod) {
        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        String userId = preferenceHandler.getUserId();
        if (StringUtils.isNullOrEmpty(userId)) {
            return;
        }

        view.showProgress(true);
        Subscription subscription = pinCodeApiProvider.updateShipmentMethod(pinCode, userId, shipmentMethod)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        // The emitted Boolean is not read. Any value, true or false, saves the
                        // method and pin code, marks the pin code serviceable, logs the event and
                        // closes the view.
                        view.showProgress(false);
                        preferenceHandler.saveShipmentSelectedMethod(shipmentMethod);
                        preferenceHandler.saveSelectedPinCode(pinCode);
                        preferenceHandler.saveIsPincodeServiceable(true);

                        eventLogger.onShipingMethodSelected(pinCode, shipmentMethod);
                        view.goBack();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure nothing is saved and the view stays open.
                        view.showProgress(false);
                        view.showError(R.string.server_error);
                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * Returns the postal code of the first address found for the coordinates, asking for at most
     * one. Returns null when no geocoder is present, when no address matches, or when the lookup
     * throws an IOException. The address's own postal code may also be null.
     */
    private String getPinCode(GeoLocation.Location location) {
        String pin_code = null;
        try {
            Geocoder geocoder = new Geocoder(view.getContext(), Locale.getDefault());
            if (!Geocoder.isPresent()) {
                // This runs on the IO thread, and a toast can only be shown from the main thread.
                rxSchedulersHook.getMainThreadScheduler().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        ToastUtils.showShortToast(R.string.something_went_wrong);
                    }
                });
                return null;
            }
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (ListUtils.isNullOrEmpty(addresses)) {
                return null;
            }

            pin_code = addresses.get(0).getPostalCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pin_code;
    }
}
