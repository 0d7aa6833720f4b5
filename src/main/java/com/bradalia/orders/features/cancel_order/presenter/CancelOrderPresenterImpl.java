/*
 * Drives a screen that cancels, returns or completes one order. attachPresenter checks that
 * exactly one mode flag is set, then loads cancel or return reasons through OrdersApi or shows the
 * complete dialog. The confirm methods post the request and report the outcome to CancelOrderView.
 * Every Rx call subscribes on the IO scheduler, observes on the main scheduler and is added to one
 * CompositeSubscription, which detachView unsubscribes. A return image is re-encoded into a cache
 * temp file and passed to ImageApi, and its result comes back as a sticky EventBus event, so
 * registerForEvents must be in effect to receive it.
 */
package com.bradalia.orders.features.cancel_order.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;

import com.bradalia.R;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.cancel_order.CancelOrderView;
import com.bradalia.orders.features.cancel_order.ReturnOrderUploadImageJob;
import com.bradalia.orders.models.CancelReasonItem;
import com.bradalia.orders.models.ReturnReasonItemNew;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.BitmapUtils;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CancelOrderPresenterImpl implements CancelOrderPresenter {

    /**
     * Created anew in each attachPresenter call, and every request adds its subscription here, so
     * a request issued before attachPresenter hits a null field.
     */
    private CompositeSubscription _subscription;
    private CancelOrderView view;
    private NetworkUtils networkUtils;
    private PreferenceHandler preferenceHandler;
    private RxSchedulersHook rxSchedulersHook;
    private OrdersApi ordersApi;
    private FileProvider fileProvider;
    private ImageApi imageApi;
    private EventBus eventBus;
    /**
     * Boxed flags that stay false unless attachPresenter accepts its input; the boolean getters
     * unbox them.
     */
    private Boolean isReturnOrder = false;
    private Boolean isCancelOrder = false;

    private boolean completeOrder = false;
    private String orderId;

    /**
     * Filled only by a successful reason load, and null until that response arrives or when
     * loading failed or was skipped for lack of network.
     */
    private List<ReturnReasonItemNew> returnReason;
    private List<CancelReasonItem> cancelReasons;

    String logTag = CancelOrderPresenterImpl.class.getSimpleName();

    /**
     * ELAPIThrowable error type that onCancelConfirm shows in a dialog instead of as a plain error
     * message.
     */
    private int errorStatus =900;

    /**
     * Cache file holding the most recently re-encoded image; each picker result replaces the
     * reference, and detachView deletes only the file it points to at that time.
     */
    private File imageTempFile;

    /**
     * Only stores the collaborators; nothing is loaded until attachPresenter.
     */
    public CancelOrderPresenterImpl(CancelOrderView view,
                                    RxSchedulersHook rxSchedulersHook,
                                    NetworkUtils networkUtils,
                                    PreferenceHandler preferenceHandler,
                                    OrdersApi ordersApi,
                                    FileProvider fileProvider,
                                    ImageApi imageApi,
                                    EventBus eventBus){
        this.view = view;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
        this.rxSchedulersHook = rxSchedulersHook;
        this.ordersApi = ordersApi;
        this.fileProvider = fileProvider;
        this.imageApi = imageApi;
        this.eventBus = eventBus;
    }

    @Override
    public void attachPresenter(@NonNull String orderId, Boolean isCancelOrder, Boolean isReturnOrder, boolean isCompleteOrder) {
        // Created before validation so that detachView can unsubscribe even when attach bails out.
        _subscription = new CompositeSubscription();
        // The XOR of the three flags equals their AND only when zero, two or all three are set.
        // One flag true gives XOR true and AND false, so it passes; two true give false == false
        // and all three give true == true, both fatal. A null Boolean would throw
        // NullPointerException on unboxing here.
        if (StringUtils.isNullOrEmpty(orderId) || ((isCancelOrder^isReturnOrder^isCompleteOrder) == (isCancelOrder&&isReturnOrder&&isCompleteOrder))) {
            view.onFatalError(R.string.something_went_wrong);
            return;
        }

        // Stored only after validation, so a rejected attach leaves orderId null and the later
        // request methods report a fatal error.
        this.orderId = orderId;
        this.isReturnOrder = isReturnOrder;
        this.isCancelOrder = isCancelOrder;
        this.completeOrder =isCompleteOrder;


        // Return mode shows the warning text and the image attachment area; the reason list
        // arrives later through setReturnReason.
        if (isReturnOrder && !isCancelOrder && !isCompleteOrder) {
            // return order
            loadReturnReason();
            view.setInfoText(R.string.return_order_info_text);
            view.showWarningText(true);
            view.setTitle(R.string.return_item);
            view.showImageAttachmentlayout(View.VISIBLE);
        } else if (!isReturnOrder && isCancelOrder && !isCompleteOrder){
            // cancel order
            loadCancelReasons();
            view.setInfoText(R.string.cancel_order_info_text);
            view.showWarningText(false);
            view.setTitle(R.string.cancel_item);
            view.showImageAttachmentlayout(View.GONE);
        } else if(!isReturnOrder && !isCancelOrder && isCompleteOrder){
            //dialog for complete order
            view.showCompleteOrderDialog();
            view.showWarningText(false);
            view.setTitle(R.string.complete_order);
            view.showImageAttachmentlayout(View.GONE);

        }
        else {
            view.showImageAttachmentlayout(View.GONE);
            view.onFatalError(R.string.something_went_wrong);
        }

    }

    private void loadCancelReasons() {
        // Without a connection no request is made and cancelReasons keeps its previous value.
        if (!networkUtils.isConnected()) {
            view.showError(R.string.internet_error);
            return;
        }

        view.showLoading(true);
        Subscription subscription = ordersApi.getOrderCancelReason()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<CancelReasonItem>>() {
                    @Override
                    public void call(List<CancelReasonItem> cancelReasonItems) {
                        // Loading is cleared in both callbacks, and the list is cached so that
                        // getCancelReason can return it later.
                        view.showLoading(false);
                        cancelReasons = cancelReasonItems;
                        view.setCancelReasons(cancelReasons);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showLoading(false);
                        // A server error with display text is shown as is; anything else,
                        // including a throwable that is not an API error, falls back to the
                        // generic message.
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable t = (ELAPIThrowable) throwable;
                            if (!StringUtils.isNullOrEmpty(t.getErrorDisplay())) {
                                view.showError(t.getErrorDisplay());
                                return;
                            }
                        }

                        view.showError(R.string.something_went_wrong);
                    }
                });

        _subscription.add(subscription);
    }

    /**
     * Same flow as loadCancelReasons, but for return reasons, which are cached in returnReason.
     */
    private void loadReturnReason() {
        if (!networkUtils.isConnected()) {
            view.showError(R.string.internet_error);
            return;
        }

        view.showLoading(true);
        Subscription subscription = ordersApi.getOrderReturnReason()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<ReturnReasonItemNew>>() {
                    @Override
                    public void call(List<ReturnReasonItemNew> returnReasonItems) {
                        view.showLoading(false);
                        returnReason = returnReasonItems;
                        view.setReturnReason(returnReason);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showLoading(false);
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable t = (ELAPIThrowable) throwable;
                            if (!StringUtils.isNullOrEmpty(t.getErrorDisplay())) {
                                view.showError(t.getErrorDisplay());
                                return;
                            }
                        }

                        view.showError(R.string.something_went_wrong);
                    }
                });

        _subscription.add(subscription);

    }

    /**
     * Sends the cancellation with the reason, optional remarks and warranty flag, and the Boolean
     * result decides between leaving the screen and showing a failure message.
     */
    @Override
    public void onCancelConfirm(@NonNull String reason, @Nullable String remarks, boolean warrantyInformed) {
        if (!networkUtils.isConnected()) {
            view.showError(R.string.internet_error);
            return;
        }

        // orderId is empty only when attachPresenter rejected its input or was never called.
        if (StringUtils.isNullOrEmpty(orderId)) {
            view.onFatalError(R.string.something_went_wrong);
            return;
        }
        view.showProgressDialog(R.string.order_cancel_progress_title,R.string.order_return_progress_content);
        Subscription subscription = ordersApi.cancelSchedulePickup(orderId,reason,remarks,warrantyInformed)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean v) {
                        view.hideProgressDialog();
                        // A false result is a handled failure, and the screen stays open so the
                        // request can be retried.
                        if (v) {
                            view.showError("Cancel order request placed successfully");
                            view.goBack();
                        } else {
                            view.showError(R.string.order_complete_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        ELAPIThrowable t;
                        if(throwable instanceof  ELAPIThrowable) {
                            // Errors whose type equals errorStatus are shown in a dialog and other
                            // API errors as a normal error; in both cases an empty display text
                            // falls through to the generic app error below.
                            if (((ELAPIThrowable) throwable).getErrorType() == errorStatus) {
                                t = (ELAPIThrowable) throwable;
                                if (!StringUtils.isNullOrEmpty(t.getErrorDisplay())) {
                                    view.showDialog(t.getErrorDisplay());
                                    return;
                                }
                            }
                            else{
                                t = (ELAPIThrowable) throwable;
                                if (!StringUtils.isNullOrEmpty(t.getErrorDisplay())) {
                                    view.showError(t.getErrorDisplay());
                                    return;
                                }
                            }
                        }
                        view.showError(R.string.app_error);
                        view.showLoading(false);

                    }
                });
        _subscription.add(subscription);
    }

    /**
     * Submits a return with the reason, the required remarks and the list of uploaded image URLs,
     * which may be null.
     */
    @Override
    public void onReturnConfirm(@NonNull String reason, @Nullable String remarks, @Nullable List<String> images) {

        if (!networkUtils.isConnected()) {
            view.showError(R.string.internet_error);
            return;
        }

        if (StringUtils.isNullOrEmpty(orderId)) {
            view.onFatalError(R.string.something_went_wrong);
            return;
        }

        // Remarks are mandatory for a return, unlike a cancellation, and an empty value stops
        // before any request is made.
        if (StringUtils.isNullOrEmpty(remarks)) {
            view.onFatalError(R.string.enter_remarks);
            return;
        }

        view.showProgressDialog(R.string.order_return_progress_title,R.string.order_return_progress_content);
        Subscription subscription = ordersApi.returnOrder(orderId, reason, remarks, images)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean v) {
                        view.hideProgressDialog();
                        if (v) {
                            view.showError("Return request placed successfully");
                            view.goBack();
                        } else {
                            view.showError(R.string.order_return_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable t  = (ELAPIThrowable) throwable;
                            if (!StringUtils.isNullOrEmpty(t.getErrorDisplay())) {
                                view.showError(t.getErrorDisplay());
                                return;
                            }
                        }

                        // Unlike the cancel path, every failure without display text maps to the
                        // return-specific message.
                        view.showError(R.string.order_return_failed);

                    }
                });

        _subscription.add(subscription);

    }

    @Override
    public boolean isCancelOrder() {
        return isCancelOrder;
    }

    @Override
    public boolean isReturnOrder() {
        return isReturnOrder;
    }

    @Override
    public boolean isCompleteOrder() {
        return completeOrder;
    }

    @Override
    public List<ReturnReasonItemNew> getReturnReason() {
        return returnReason;
    }

    @Override
    public List<CancelReasonItem> getCancelReason() {
        return cancelReasons;
    }

    /**
     * Marks the order complete; on success the view navigates to the orders screen instead of
     * going back.
     */
    @Override
    public void callOrderCompleteApi() {

        if (!networkUtils.isConnected()) {
            view.showError(R.string.internet_error);
            return;
        }

        if (StringUtils.isNullOrEmpty(orderId)) {
            view.onFatalError(R.string.something_went_wrong);
            return;
        }
        view.showProgressDialog(R.string.order_complete_progress_title,R.string.order_return_progress_content);
        Subscription subscription = ordersApi.completeOrder(orderId)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean v) {
                        view.hideProgressDialog();
                        if (v) {
                            view.showError("Order completed successfully");
                            view.navigateToOrderActivity();
                        } else {
                            view.showError(R.string.order_complete_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable t  = (ELAPIThrowable) throwable;
                            if (!StringUtils.isNullOrEmpty(t.getErrorDisplay())) {
                                view.showError(t.getErrorDisplay());
                                return;
                            }
                        }

                        view.showError(R.string.order_complete_failed);

                    }
                });

        _subscription.add(subscription);
    }

    @Override
    public void detachView() {

        // Null only when attachPresenter never ran. Once unsubscribed, a CompositeSubscription
        // unsubscribes anything added later straight away, so late calls leave no running request.
        if (_subscription != null) {
            _subscription.unsubscribe();
        }
        // Deletes the last re-encoded image from the cache and drops the reference.
        if (imageTempFile != null && imageTempFile.exists()) {
            imageTempFile.delete();
        }
        imageTempFile = null;

    }

    @Override
    public void onCameraImageSelectionResult(@NonNull String filePath) {
        resizeAndSetProfileImage(filePath, R.string.camera_selection_error);
    }

    @Override
    public void onGalleryImageSelectionResult(@NonNull Intent intent) {
        // The gallery result carries the picked image as the Intent's data URI, which FileProvider
        // turns into a file path.
        Uri uri = intent.getData();
        if(uri == null){
            AppLog.e(logTag, "uri is null");
            view.showError(R.string.gallery_selection_error);
            return;
        }

        String filePath = fileProvider.getFilePathFromUri(uri);
        resizeAndSetProfileImage(filePath, R.string.gallery_selection_error);
    }


    /**
     * Re-encodes the picked image into a fresh cache file and hands that file to ImageApi for
     * upload. The upload result arrives later through onUploadPhotoEvent, not here. messageResId
     * lets the error text name the source, camera or gallery.
     */
    private void resizeAndSetProfileImage(@NonNull String filePath, @StringRes final int messageResId) {

        // The timestamp suffix keeps names distinct between picks; for example, a pick at 1000 ms
        // yields profile_image_1000 with a .jpg suffix.
        String fileName = "profile_image_"+System.currentTimeMillis();

        // Loading stays shown across the upload; it is cleared by a local error here or by
        // onImageUploadFailure.
        view.showLoading(true);
        try {
            imageTempFile = fileProvider.createTempFileInCacheDir(fileName, ".jpg");
        } catch (IOException e) {
            Log.e(logTag, e.getMessage());
            view.showLoading(false);
            view.showError(messageResId);
            return;
        }

        // doOnNext sits before observeOn, so decoding and writing the file both run on the IO
        // scheduler, off the main thread.
        Subscription subscription = fileProvider.getBitmapFromFile(filePath)
                .doOnNext(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        try {
                            BitmapUtils.writeBitmapToFile(bitmap, imageTempFile);
                        } catch (IOException e) {
                            // The bitmap is recycled before rethrowing because the success
                            // callback that normally recycles it will not run. Wrapping the
                            // exception lets it reach the error callback.
                            bitmap.recycle();
                            throw new RuntimeException(e);
                        }

                    }
                })
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // The bitmap is already written to disk at this point, so its memory is
                        // released before the upload starts from the file path.
                        bitmap.recycle();

                        String filePath = imageTempFile.getAbsolutePath();
                        // Nothing is awaited here; the outcome is reported by an
                        // UploadImageResponseEvent posted to the event bus.
                        imageApi.uploadReturnOrderImage(filePath,null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showLoading(false);
                        AppLog.w(logTag, throwable);
                        view.showError(messageResId);
                    }
                });

        _subscription.add(subscription);
    }

    /**
     * Sticky and delivered on the main thread, so a result posted while the presenter was
     * unregistered is delivered on the next registerForEvents. Removing it at once stops it from
     * being delivered again on later registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUploadPhotoEvent(ReturnOrderUploadImageJob.UploadImageResponseEvent event) {
        AppLog.d(logTag, "event: " + event);
        eventBus.removeStickyEvent(event);

        String url = event.getUrl();
        // An empty URL is only logged; the event is still dispatched, and onImageUploaded then
        // ignores it.
        if (StringUtils.isNullOrEmpty(url)) {
            AppLog.e(logTag, "invalid post id for upload event: " + url);
        }

        switch (event.getEvent()) {

            case ReturnOrderUploadImageJob.UploadImageResponseEvent.EVENT_FAILURE:
                onImageUploadFailure(event.getId(), event.getErrorMessage());
                break;
            case ReturnOrderUploadImageJob.UploadImageResponseEvent.EVENT_SUCCESS:
                onImageUploaded(event.getUrl(), event.getId(), event.getStatus());
                break;
            default:
                break;
        }
    }

    /**
     * A message from the upload job is toasted; without one, a generic server error is shown.
     */
    private void onImageUploadFailure(String id, String error) {
        Log.e(logTag, "image failure");
        view.showLoading(false);
        if (!StringUtils.isNullOrEmpty(error)) {
            ToastUtils.showShortToast(error);
        } else {
            view.showError(R.string.server_error);
        }
    }

    /**
     * Empty URLs are dropped, so the view only receives the address of an uploaded image.
     */
    private void onImageUploaded(String url, String id, int index) {
        Log.v(logTag, url);

        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }

        view.updateData(url);

    }

    @Override
    public void registerForEvents() {
        // EventBus rejects registering the same subscriber twice, so this check lets the view call
        // the method on every start.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void unregisterForEvents() {
        // Checked first, so a call made while not registered does nothing.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }
}
