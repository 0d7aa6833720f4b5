/*
 * Dagger module that binds NotificationApi to a VolleyNotificationApi built from the ElApiFactory
 * the graph supplies; the method is unscoped, so each provision creates a new instance.
 */
package com.bradalia.notifications.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.notifications.models.api.NotificationApi;
import com.bradalia.notifications.models.api.VolleyNotificationApi;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationApiModule {

    @Provides
    public NotificationApi provideVolleyApi(ElApiFactory factory) {
        return new VolleyNotificationApi(factory);
    }
}
