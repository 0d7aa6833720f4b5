/*
 * Supplies the edit-account presenter and binds it to the view given at construction.
 * providePresenter combines that stored view with ten dependencies from the component and returns
 * a new EditAccountPresenterImpl on every call.
 */
package com.bradalia.profile.features.edit_profile.edit_account.dagger;

import android.support.annotation.NonNull;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.profile.features.edit_profile.edit_account.EditAccountView;
import com.bradalia.profile.features.edit_profile.edit_account.presenter.EditAccountPresenter;
import com.bradalia.profile.features.edit_profile.edit_account.presenter.EditAccountPresenterImpl;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

/**
 * The single method carries no scope annotation, so nothing here keeps a presenter between calls.
 */
@Module
public class EditAccountVIewModule {

    /**
     * Package-private and not final: providePresenter reads it on every call, so a reassignment
     * changes the view given to later presenters. The constructor does not check it for null.
     */
    EditAccountView view;

    public EditAccountVIewModule(EditAccountView view) {
        this.view = view;
    }

    /**
     * Argument order has to line up with the positional EditAccountPresenterImpl constructor
     * below. The view is prepended as its first argument.
     */
    @Provides
    public EditAccountPresenter providePresenter(@NonNull AppLog logger,
                                                 @NonNull PreferenceHandler preferenceHandler,
                                                 @NonNull FileProvider fileProvider,
                                                 ImageApi imageApi,
                                                 VerificationApi verificationApi,
                                                 EditProfileApi editProfileApi,
                                                 RxSchedulersHook schedulersHook,
                                                 NetworkUtils networkUtils,
                                                 EventBus eventBus,
                                                 ELEventLogger eventLogger) {
        // A fresh object each time, so two inject calls never share presenter state.
        return new EditAccountPresenterImpl(view,
                logger,
                preferenceHandler,
                fileProvider,
                imageApi,
                verificationApi,
                editProfileApi,
                schedulersHook,
                networkUtils,
                eventBus,
                eventLogger);
    }
}
