/*
 * Contract that DaggerReportComponent implements; injecting a ReportActivity is its only
 * operation, and an instance comes from DaggerReportComponent.builder().
 */
package com.bradalia.misc.report.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.misc.report.ReportActivity;
import com.bradalia.misc.report.models.ReportApiModule;

import dagger.Component;

/**
 * Injects ReportActivity from ReportViewModule, ReportApiModule and objects exposed by
 * BradaliaComponent.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class,
        modules = {ReportViewModule.class, ReportApiModule.class})
public interface ReportComponent {
    void inject(ReportActivity activity);
}
