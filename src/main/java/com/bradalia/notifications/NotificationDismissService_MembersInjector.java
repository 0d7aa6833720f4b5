/*
 * Sets the three @Inject fields of NotificationDismissService from Dagger providers. Because the
 * fields are package-private, this class in the same package assigns them directly. Each call to
 * injectMembers takes a value from every provider; whether that value is a new object or a shared
 * one depends on how the provider is scoped.
 */
package com.bradalia.notifications;

import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.notifications.models.api.NotificationApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationDismissService_MembersInjector implements MembersInjector<NotificationDismissService> {
    private final Provider<NotificationApi> notificationApiProvider;
    private final Provider<PreferenceHandler> preferenceHandlerProvider;
    private final Provider<ApiActionDeeplink> apiProvider;

    public NotificationDismissService_MembersInjector(Provider<NotificationApi> notificationApiProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<ApiActionDeeplink> apiProvider) {  
        // These checks run only when Java assertions are enabled. Otherwise a null provider
        // surfaces later as a NullPointerException when get() is called on it.
        assert notificationApiProvider != null;
        this.notificationApiProvider = notificationApiProvider;

        assert preferenceHandlerProvider != null;
        this.preferenceHandlerProvider = preferenceHandlerProvider;

        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<NotificationDismissService> create(Provider<NotificationApi> notificationApiProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<ApiActionDeeplink> apiProvider) {  
        return new NotificationDismissService_MembersInjector(notificationApiProvider, preferenceHandlerProvider, apiProvider);
    }

    @Override
    public void injectMembers(NotificationDismissService instance) {
        // A null instance is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.notificationApi = notificationApiProvider.get();
        instance.preferenceHandler = preferenceHandlerProvider.get();
        instance.apiActionDeeplink = apiProvider.get();
    }

    /**
     * Each static helper sets a single field and does not check the instance for null.
     */
    public static void injectNotificationApi(NotificationDismissService instance, Provider<NotificationApi> notificationApiProvider) {
        instance.notificationApi = notificationApiProvider.get();
    }

    public static void injectPreferenceHandler(NotificationDismissService instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
        instance.preferenceHandler = preferenceHandlerProvider.get();
    }

    public static void injectApiProvider(NotificationDismissService instance, Provider<ApiActionDeeplink> apiProvider) {
        instance.apiActionDeeplink = apiProvider.get();
    }
}
