/*
 * Drives the report screen for one item: attachView checks login and the item type and sets the
 * title, loadData fetches the reasons for that type, the view passes back the chosen reason index
 * and the remarks text, and onSubmitClicked checks them and sends the report. Both network calls
 * are added to one CompositeSubscription so that detachView can cancel them, and their results
 * come back on the main thread to update the view. State shared across calls is the loaded reason
 * list, the selected reason, the remarks text, and the type and id from attachView. attachView
 * must run before loadData or submit, since both read the stored type.
 */
package com.bradalia.misc.report.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.report.ReportView;
import com.bradalia.misc.report.models.ReportApi;
import com.bradalia.misc.report.models.ReportReasonItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReportPresenterImpl implements ReportPresenter {

    private final String TAG = "ReportPresenterImpl";

    private ReportView reportView;
    private ReportApi reportApi;
    private NetworkUtils networkUtils;
    private RxSchedulersHook rxSchedulersHook;
    private PreferenceHandler preferenceHandler;

    private CompositeSubscription _subscriptions;

    /**
     * Reasons from the last successful load, indexed by setSelectedReason; set to null when a load
     * fails or returns nothing.
     */
    private List<ReportReasonItem> reportReasons;
    /**
     * Reason the user picked, compared by reference with list entries; loadData resets it to null,
     * which keeps submit blocked.
     */
    private ReportReasonItem selectedReason;
    /**
     * Latest remarks text reported by the view; it is sent as-is with the report and
     * length-checked only when the reason allows remarks.
     */
    private String enteredRemarks;

    private String type;
    private String itemId;

    private String userId;


    public ReportPresenterImpl(ReportView reportView, ReportApi reportApi, NetworkUtils networkUtils,
                               RxSchedulersHook rxSchedulersHook, PreferenceHandler preferenceHandler) {
        this.reportView  = reportView;
        this.reportApi = reportApi;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.preferenceHandler = preferenceHandler;

        // The user id is read once, at construction; onSubmitClicked returns silently while it is
        // null or empty.
        userId = preferenceHandler.getUserId();

        _subscriptions = new CompositeSubscription();
    }

    @Override
    public boolean attachView(@NonNull String type, @NonNull String itemId) {
        // Type and id are stored before the login check, so they are kept even when this returns
        // false.
        this.type = type;
        this.itemId = itemId;

        if(!preferenceHandler.isUserLoggedIn()) {
            return false;
        }

        // A fresh composite is needed because detachView unsubscribes the old one, and RxJava at
        // once unsubscribes anything later added to an unsubscribed CompositeSubscription.
        _subscriptions = new CompositeSubscription();

        // "user" and "chat" share the user title; any other type reports a fatal error to the view
        // and returns false.
        switch (type) {
            case "user":
            case "chat":
                reportView.setTitle("Report User");
                break;

            case "comment":
                reportView.setTitle("Report Comment");
                break;

            case "post":
                reportView.setTitle("Report Product");
                break;

            default:
                reportView.onFatalError("invalid type");
                return false;
        }

        return true;
    }

    @Override
    public void detachView() {
        // Cancels pending reason and report calls so that their callbacks no longer reach the
        // view.
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadData() {
        // Without a connection the error is shown and nothing is reset or fetched.
        if(!networkUtils.isConnected()) {
            reportView.showError(R.string.internet_error);
            return;
        }

        // Selection and remarks are cleared before each fetch, so a reload starts from a blank
        // form with submit disabled until a reason is picked.
        selectedReason = null;
        enteredRemarks = null;
        reportView.setSelectedReason(null);
        reportView.setRemarks(null);
        reportView.setRemarksVisible(false);
        reportView.setSubmitEnabled(false);

        reportView.showLoading(true);

        // Subscribes and observes on the schedulers supplied by the injected hook rather than on
        // fixed ones.
        Subscription subscription = reportApi.getReportReasons(type)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<ReportReasonItem>>() {
                               @Override
                               public void call(List<ReportReasonItem> reportReasonItems) {
                                   // A null or empty list counts as an app error rather than a
                                   // server error, so the form is never shown with nothing to
                                   // pick.
                                   if(ListUtils.isNullOrEmpty(reportReasonItems)) {
                                       onGetReasonsFail(R.string.app_error);
                                       return;
                                   }

                                   reportReasons = reportReasonItems;

                                   reportView.showContent(true);
                                   reportView.setReason(reportReasonItems);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                AppLog.w(TAG, "get reasons api error", throwable);
                                onGetReasonsFail(R.string.server_error);
                            }
                        });

        _subscriptions.add(subscription);
    }

    /**
     * Shared failure path for loadData: shows the given message and drops any reasons kept from an
     * earlier load.
     */
    private void onGetReasonsFail(int messageResId) {
        reportView.showError(messageResId);
        reportReasons = null;
    }

    @Override
    public void onSubmitClicked() {
        // Each guard below returns silently, except the remarks and network checks, which tell the
        // user why nothing was sent.
        if(StringUtils.isNullOrEmpty(type) ||
                StringUtils.isNullOrEmpty(itemId)) {
            return;
        }

        if(StringUtils.isNullOrEmpty(userId)) {
            return;
        }

        if(selectedReason == null) {
            return;
        }

        String code = selectedReason.getCode();
        if(StringUtils.isNullOrEmpty(code)) {
            return;
        }

        // Remarks are required only for reasons that allow them: for example, "bad photo" has 9
        // characters and is rejected with a toast, while a 10-character text passes; spaces count
        // toward the length.
        if(selectedReason.isRemarksAllowed()) {
            if((enteredRemarks == null) ||
                    (enteredRemarks.length() < 10)) {
                reportView.showToast("Remarks should be minimum 10 characters.");
                return;
            }
        }

        if(!networkUtils.isConnected()) {
            reportView.showError(R.string.internet_error);
            return;
        }

        // The dialog is hidden in both the success callback and the error callback.
        reportView.showProgressDialog("Loading. Please Wait.");

        // The remarks are passed unchanged and may be null; this call runs on RxJava's IO
        // scheduler and delivers on the Android main thread.
        Subscription subscription = reportApi.reportAbuse(type, itemId, userId, code, enteredRemarks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                                   reportView.hideProgressDialog();

                                   // True builds a thank-you message from the item type plus a
                                   // shared closing sentence; false and errors both give the same
                                   // retry message with success set to false.
                                   if(aBoolean) {
                                       String typeMsg = null;
                                       switch (type) {
                                           case "user":
                                           case "chat":
                                               typeMsg = "Thank you for reporting this user.";
                                               break;

                                           case "comment":
                                               typeMsg = "Thank you for reporting this comment.";
                                               break;

                                           case "post":
                                               typeMsg = "Thank you for reporting this product.";
                                               break;

                                           default:
                                               typeMsg = "Thank you for reporting this.";
                                               break;
                                       }

                                       typeMsg += " We promise to look into the issue and resolve it at the earliest." ;

                                       reportView.onReportResponse(typeMsg, true);

                                   } else {
                                       reportView.onReportResponse("Your report request could not be processed at this time. Please try again later.", false);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                AppLog.w(TAG, "report abuse api error", throwable);
                                reportView.hideProgressDialog();
                                reportView.onReportResponse("Your report request could not be processed at this time. Please try again later.", false);
                            }
                        });

        _subscriptions.add(subscription);
    }

    @Override
    public void onReasonClicked() {

    }

    @Override
    public void setSelectedReason(@Nullable int position) {
        // Positions outside the list, such as -1 or the list size, are ignored and leave the
        // current choice as it is.
        if(position < 0 || position >= reportReasons.size()) {
            return;
        }

        ReportReasonItem reason = reportReasons.get(position);

        // Picking the same reason again does nothing, so remarks already shown are not cleared.
        if(selectedReason == reason) {
            return;
        }

        selectedReason = reason;

        // This branch runs only when the list itself holds a null entry.
        if(selectedReason == null) {
            reportView.setSelectedReason(null);
            reportView.setRemarks(null);
            reportView.setRemarksVisible(false);
            reportView.setSubmitEnabled(false);

        } else {
            reportView.setSelectedReason(reason.getText());
            // Switching to a different reason clears the remarks field, shows it only if the new
            // reason allows remarks, and enables submit.
            reportView.setRemarks(null);
            reportView.setRemarksVisible(selectedReason.isRemarksAllowed());
            reportView.setSubmitEnabled(true);
        }
    }

    @Override
    public void onRemarksEdited(@Nullable String remarks) {
        // Only stores the text; its length is checked at submit time.
        enteredRemarks = remarks;
    }
}
