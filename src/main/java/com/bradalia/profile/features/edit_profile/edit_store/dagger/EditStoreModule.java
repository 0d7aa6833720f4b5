/*
 * Supplies the edit-store presenter. The module keeps the view it was constructed with, and each
 * providePresenter call builds a new EditStorePresenterImpl from that view plus the nine injected
 * dependencies.
 */
package com.bradalia.profile.features.edit_profile.edit_store.dagger;

import android.support.annotation.NonNull;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.edit_profile.edit_store.EditStoreView;
import com.bradalia.profile.features.edit_profile.edit_store.presenter.EditStorePresenter;
import com.bradalia.profile.features.edit_profile.edit_store.presenter.EditStorePresenterImpl;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class EditStoreModule {

    /**
     * Set once in the constructor and passed to every presenter this module instance creates, so
     * all of them share the same view.
     */
    private EditStoreView view;

    public EditStoreModule(EditStoreView view) {
        this.view = view;
    }

    @Provides
    public EditStorePresenter providePresenter(@NonNull AppLog logger,
                                               @NonNull PreferenceHandler preferenceHandler,
                                               @NonNull FileProvider fileProvider,
                                               ImageApi imageApi,
                                               EditProfileApi editProfileApi,
                                               RxSchedulersHook schedulersHook,
                                               NetworkUtils networkUtils,
                                               EventBus eventBus,
                                               ELEventLogger eventLogger) {
        return new EditStorePresenterImpl(view, logger, preferenceHandler, fileProvider, imageApi,
                editProfileApi, schedulersHook, networkUtils, eventBus, eventLogger);
    }
}
