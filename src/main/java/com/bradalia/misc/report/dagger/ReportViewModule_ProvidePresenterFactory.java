/*
 * Adapts ReportViewModule.providePresenter to Dagger's Factory interface. It holds the module and
 * one provider per argument, and each get() pulls a value from all four providers in parameter
 * order, then calls the module. DaggerReportComponent builds one through create and places it
 * between the API factory and the members injector.
 */
package com.bradalia.misc.report.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.report.models.ReportApi;
import com.bradalia.misc.report.presenters.ReportPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportViewModule_ProvidePresenterFactory implements Factory<ReportPresenter> {
  private final ReportViewModule module;
  private final Provider<ReportApi> reportApiProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public ReportViewModule_ProvidePresenterFactory(ReportViewModule module, Provider<ReportApi> reportApiProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These asserts fire only with Java assertions enabled; otherwise a null provider fails later,
    // on the first get().
    assert module != null;
    this.module = module;
    assert reportApiProvider != null;
    this.reportApiProvider = reportApiProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public ReportPresenter get() {  
    // Nothing is cached, so two get() calls make two presenters and, through reportApiProvider,
    // two ReportApi objects; a null from the module becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providePresenter(reportApiProvider.get(), networkUtilsProvider.get(), rxSchedulersHookProvider.get(), preferenceHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor that returns the Factory type.
   */
  public static Factory<ReportPresenter> create(ReportViewModule module, Provider<ReportApi> reportApiProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    return new ReportViewModule_ProvidePresenterFactory(module, reportApiProvider, networkUtilsProvider, rxSchedulersHookProvider, preferenceHandlerProvider);
  }
}
