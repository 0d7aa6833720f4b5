/*
 * Supplies the presenter binding for the schedule-pickup component, tying the screen given at
 * construction to the services the graph provides.
 */
package com.bradalia.orders.features.schedule_pickup.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.schedule_pickup.SchedulePickupView;
import com.bradalia.orders.features.schedule_pickup.presenters.SchedulePickupPresenter;
import com.bradalia.orders.features.schedule_pickup.presenters.SchedulePickupPresenterImpl;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.orders.models.api.ScheduleApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class SchedulePickupViewModule {
    /**
     * Set once by the constructor and passed to every presenter this module creates.
     */
    private SchedulePickupView view;

    public SchedulePickupViewModule(SchedulePickupView view) {
        this.view = view;
    }

    /**
     * Carries no scope annotation, so each call builds a fresh SchedulePickupPresenterImpl. All
     * six arguments come from the component graph, and the view is the only input held by the
     * module itself.
     */
    @Provides
    public SchedulePickupPresenter providePresenter(ScheduleApi scheduleApi,
                                                    RxSchedulersHook schedulersHook,
                                                    NetworkUtils networkUtils,
                                                    ELEventLogger eventLogger,
                                                    PreferenceHandler preferenceHandler,
                                                    OrdersApi ordersApi) {
        SchedulePickupPresenter presenter = new SchedulePickupPresenterImpl(view, scheduleApi, schedulersHook,
                networkUtils, eventLogger, preferenceHandler, ordersApi);

        return presenter;
    }
}
