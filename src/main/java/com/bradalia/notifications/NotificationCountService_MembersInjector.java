package com.bradalia.notifications;

import com.bradalia.notifications.models.api.NotificationApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationCountService_MembersInjector implements MembersInjector<NotificationCountService> {
    private final Provider<NotificationApi> notificationApiProvider;
    private final Provider<PreferenceHandler> preferenceHandlerProvider;

    public NotificationCountService_MembersInjector(Provider<NotificationApi> notificationApiProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {
        assert notificationApiProvider != null;
        this.notificationApiProvider = notificationApiProvider;
        assert preferenceHandlerProvider != null;
        this.preferenceHandlerProvider = preferenceHandlerProvider;
    }

    public static MembersInjector<NotificationCountService> create(Provider<NotificationApi> notificationApiProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {
        return new NotificationCountService_MembersInjector(notificationApiProvider, preferenceHandlerProvider);
    }

    @Override
    public void injectMembers(NotificationCountService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.notificationApi = notificationApiProvider.get();
        instance.preferenceHandler = preferenceHandlerProvider.get();
    }

    public static void injectNotificationApi(NotificationCountService instance, Provider<NotificationApi> notificationApiProvider) {
        instance.notificationApi = notificationApiProvider.get();
    }

    public static void injectPreferenceHandler(NotificationCountService instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
        instance.preferenceHandler = preferenceHandlerProvider.get();
    }
}
