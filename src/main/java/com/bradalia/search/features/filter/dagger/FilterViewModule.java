/*
 * Supplies the filter presenter, tying it to the view passed in at construction; the component
 * hands in the remaining dependencies.
 */
package com.bradalia.search.features.filter.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.category.api.CategoryProvider;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.search.features.filter.FilterContract;
import com.bradalia.search.features.filter.FilterPresenter;
import com.bradalia.search.models.api.FilterApi;

import dagger.Module;
import dagger.Provides;

@Module
public class FilterViewModule {

    private FilterContract.View view;

    public FilterViewModule(FilterContract.View view) {
        this.view = view;
    }

    /**
     * Every call constructs a new FilterPresenter around the same stored view, so all presenters
     * from one module instance share that view.
     */
    @Provides
    public FilterContract.Presenter providePresenter(FilterApi filterApi, CategoryProvider categoryProvider,
                                                     RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils,
                                                     ELEventLogger eventLogger) {
        return new FilterPresenter(view, filterApi, categoryProvider, rxSchedulersHook, networkUtils, eventLogger);
    }

}
