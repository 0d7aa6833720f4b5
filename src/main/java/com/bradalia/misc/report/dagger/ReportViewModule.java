/*
 * Supplies the report presenter: the module keeps the ReportView given at construction and binds
 * it into every ReportPresenterImpl it creates, alongside the API, network, scheduler and
 * preference objects the graph passes in.
 */
package com.bradalia.misc.report.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.report.ReportView;
import com.bradalia.misc.report.models.ReportApi;
import com.bradalia.misc.report.presenters.ReportPresenter;
import com.bradalia.misc.report.presenters.ReportPresenterImpl;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class ReportViewModule {

    /**
     * Not null-checked; a null view reaches the presenter as is.
     */
    private ReportView view;

    public ReportViewModule(ReportView view) {
        this.view = view;
    }

    @Provides
    public ReportPresenter providePresenter(ReportApi api, NetworkUtils networkUtils,
                                            RxSchedulersHook schedulersHook, PreferenceHandler preferenceHandler) {
        return new ReportPresenterImpl(view, api, networkUtils, schedulersHook, preferenceHandler);
    }
}
