/*
 * Defines the report data calls: fetching the reasons for a type and filing a report, both
 * returned as RxJava Observables.
 */
package com.bradalia.misc.report.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import rx.Observable;

public interface ReportApi {
    /**
     * 30 * 1000 = 30000; VolleyReportApi passes it as the timeout of both of its requests.
     */
    int TIMEOUT = 30 * 1000;

    String API_REPORT_REASONS = "report-reasons";
    String API_REPORT_ABUSES = "report-abuses";

    Observable<List<ReportReasonItem>> getReportReasons(@NonNull String reasonType);

    Observable<Boolean> reportAbuse(@NonNull String type, @NonNull String reportedId,
                                    @NonNull String reporterId, @NonNull String reason,
                                    @Nullable String remark);
}
