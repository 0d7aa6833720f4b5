/*
 * Contract for the report screen's presenter: bind to an item by type and id, load reasons, track
 * the chosen reason and remarks, then submit.
 */
package com.bradalia.misc.report.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ReportPresenter {

    boolean attachView(@NonNull String type, @NonNull String itemId);
    void detachView();

    void loadData();

    void onSubmitClicked();
    void onReasonClicked();
    void setSelectedReason(@Nullable int position);

    void onRemarksEdited(@Nullable String remarks);
}
