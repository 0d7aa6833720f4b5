/*
 * Supplies the view-all presenter. The section view is fixed at construction, and each
 * providePresenter call wraps it in a new ViewAllPresenterImpl together with the given API,
 * scheduler hook and network utilities.
 */
package com.bradalia.profile.features.about_page.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.about_page.presenters.ViewAllFragmentPresenter;
import com.bradalia.profile.features.about_page.presenters.ViewAllPresenterImpl;
import com.bradalia.profile.features.about_page.views.ViewAllSectionView;
import com.bradalia.profile.models.api.ProfileApi;

import dagger.Module;
import dagger.Provides;

@Module
public class ViewAllModule {

    private ViewAllSectionView view;

    public ViewAllModule(ViewAllSectionView view) {
        this.view = view;
    }

    @Provides
    public ViewAllFragmentPresenter providePresenter(ProfileApi profileApi,
                                               RxSchedulersHook rxSchedulersHook,
                                               NetworkUtils netUtils) {
        // The presenter constructor takes network utilities before the scheduler hook and the view
        // last, which differs from this method's parameter order.
        return new ViewAllPresenterImpl(profileApi, netUtils, rxSchedulersHook, view);
    }
}
