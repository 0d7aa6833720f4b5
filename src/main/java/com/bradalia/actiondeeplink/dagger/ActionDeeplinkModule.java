/*
 * Supplies the presenter for one view. The view is fixed when the module is constructed, and the
 * other four collaborators come from the graph.
 */
package com.bradalia.actiondeeplink.dagger;

import com.bradalia.actiondeeplink.ActionDeeplinkView;
import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.actiondeeplink.presenter.ActionDeeplinkPresenter;
import com.bradalia.actiondeeplink.presenter.ActionDeeplinkPresenterImpl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class ActionDeeplinkModule {

    /**
     * Set once by the constructor and never reassigned here.
     */
    ActionDeeplinkView view;

    public ActionDeeplinkModule(ActionDeeplinkView view) {
        this.view = view;
    }

    @Provides
    public ActionDeeplinkPresenter providesActionDeeplinkPresenter(PreferenceHandler preferenceHandler,
                                                                   RxSchedulersHook rxSchedulersHook,
                                                                   NetworkUtils utils,
                                                                   ApiActionDeeplink apiActionDeeplink) {
        // Each call creates a new presenter, and all of them share the one view held by this
        // module.
        return new ActionDeeplinkPresenterImpl(view, preferenceHandler, rxSchedulersHook, utils, apiActionDeeplink);
    }
}
