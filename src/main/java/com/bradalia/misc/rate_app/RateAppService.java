/*
 * Receives ratings from RateAppActivity over EventBus and sends them through
 * EditProfileApi.rateApp. onCreate injects the API through RateAppServiceComponent before
 * registering on the bus, so the field is set before any event is accepted. Each rate event stores
 * its rating in a field and calls doWork, and callApi reads and clears that field. A quit event
 * calls quit.
 */
package com.bradalia.misc.rate_app;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.services.SingleCallService;
import com.bradalia.utils.AppLog;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class RateAppService extends SingleCallService {

    private static final String TAG = "RateAppService";

    @Inject EditProfileApi editProfileApi;

    /**
     * Pending rating for callApi; -1 means there is nothing to send.
     */
    private int rating;

    @Override
    public void onCreate() {
        super.onCreate();
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        registerEventbus();
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerRateAppServiceComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .editProfileApiModule(new EditProfileApiModule())
                .build()
                .inject(this);
    }

    @Override
    public Observable<Boolean> callApi() {
        // No request for -1, which the reset tap posts and which is set after each call.
        if (rating == -1)
            return null;

        Observable<Boolean> ratingCall = editProfileApi.rateApp(rating);
        // Cleared after the call is created, so a later callApi without a new event returns null.
        rating = -1;
        return ratingCall;
    }

    /**
     * EventBus BACKGROUND mode keeps delivery off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRateEvent(RateEvent event) {
        AppLog.d(TAG, "onRateEvent: " + event.getEvent() + ", " + event.getRating());
        switch (event.getEvent()) {
            case RateEvent.EVENT_RATE_APP:
                this.rating = event.getRating();
                doWork();
                break;

            case RateEvent.EVENT_QUIT_SERVICE:
                quit();
                break;
        }
    }

    /**
     * Message sent from the activity: an event code plus a rating, built only through rate or
     * quit.
     */
    public static class RateEvent {

        public static final int EVENT_RATE_APP = 1;
        public static final int EVENT_QUIT_SERVICE = 2;

        private int event;
        private int rating;

        public static RateEvent quit() {
            // Quit carries rating -1, which the switch does not read for quit events.
            return new RateEvent(EVENT_QUIT_SERVICE, -1);
        }

        public static RateEvent rate(int rating) {
            return new RateEvent(EVENT_RATE_APP, rating);
        }

        private RateEvent(int event, int rating) {
            this.event = event;
            this.rating = rating;
        }

        public int getRating() {
            return rating;
        }

        public int getEvent() {
            return event;
        }
    }
}
