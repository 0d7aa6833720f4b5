/*
 * Declares what the report screen must support: a title, a reason picker with a dialog list, an
 * optional remarks field, a submit toggle, loading, content and error states, progress and toast
 * messages, and a callback when submission ends. It also fixes two string key names and four type
 * values (post, user, chat, comment).
 */
package com.bradalia.misc.report;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.misc.report.models.ReportReasonItem;

import java.util.List;

public interface ReportView {
    String KEY_ITEM_ID = "item_id";
    String KEY_TYPE = "type";

    /**
     * These four values are plain strings, and nothing here checks a type against them.
     */
    String TYPE_POST = "post";
    String TYPE_USER = "user";
    String TYPE_CHAT = "chat";
    String TYPE_COMMENT = "comment";

    void setTitle(@Nullable String title);

    void setSelectedReason(@Nullable String text);

    void setRemarksVisible(boolean isVisible);

    void setRemarks(@Nullable String remarks);

    void setSubmitEnabled(boolean submitEnabled);

    void setReason(@NonNull List<ReportReasonItem> reportReasonItems);

    void showReasonListDialog(@NonNull List<ReportReasonItem> reportReasonItems);

    void showLoading(boolean isVisible);

    void showContent(boolean isVisible);

    void showError(@NonNull CharSequence error);

    void showError(int errorResId);

    void hideError();

    void hideProgressDialog();

    void showProgressDialog(String message);

    void showToast(String message);

    void onFatalError(@NonNull String error);

    /**
     * Called once a report submission finishes, with the message to show; isSuccess tells whether
     * it went through.
     */
    void onReportResponse(@NonNull String message, boolean isSuccess);
}
