/*
 * Supplies the edit-look presenter by joining the view given at construction with eight
 * collaborators that the graph resolves.
 */
package com.bradalia.looks.features.edit_look.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.edit_look.EditLookView;
import com.bradalia.looks.features.edit_look.presenters.EditLookPresenter;
import com.bradalia.looks.features.edit_look.presenters.EditLookPresenterImpl;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@Module
public class EditLookModule {
    /**
     * The graph does not provide the view, so the module carries it; it must be passed to the
     * constructor before the component is built.
     */
    private EditLookView mEditLookView;

    public EditLookModule(EditLookView editLookView) {
        mEditLookView = editLookView;
    }

    /**
     * This method has no scope annotation and constructs a new EditLookPresenterImpl on each call,
     * so two calls yield two presenters that share the same view.
     */
    @Provides
    public EditLookPresenter providePresenter(PreferenceHandler preferenceHandler,
                                              ProfileApi profileApi,
                                              NetworkUtils networkUtils,
                                              RxSchedulersHook schedulersHook,
                                              ELEventLogger eventLogger,
                                              ImageApi imageApi,
                                              LooksApi looksApi,
                                              EventBus eventBus) {
        return new EditLookPresenterImpl(mEditLookView,
                preferenceHandler,
                profileApi,
                networkUtils,
                schedulersHook,
                eventLogger,
                imageApi,
                looksApi,
                eventBus);
    }
}
