/*
 * Fills ReportActivity.reportPresenter from a Provider. injectMembers rejects a null activity with
 * a NullPointerException and then assigns reportPresenterProvider.get(); the static
 * injectReportPresenter makes the same assignment without that check.
 */
package com.bradalia.misc.report;

import com.bradalia.misc.report.presenters.ReportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportActivity_MembersInjector implements MembersInjector<ReportActivity> {
  private final Provider<ReportPresenter> reportPresenterProvider;

  public ReportActivity_MembersInjector(Provider<ReportPresenter> reportPresenterProvider) {
    // The assert runs only when assertions are enabled.
    assert reportPresenterProvider != null;
    this.reportPresenterProvider = reportPresenterProvider;
  }

  public static MembersInjector<ReportActivity> create(
      Provider<ReportPresenter> reportPresenterProvider) {
    return new ReportActivity_MembersInjector(reportPresenterProvider);
  }

  @Override
  public void injectMembers(ReportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reportPresenter = reportPresenterProvider.get();
  }

  public static void injectReportPresenter(
      ReportActivity instance, Provider<ReportPresenter> reportPresenterProvider) {
    instance.reportPresenter = reportPresenterProvider.get();
  }
}
