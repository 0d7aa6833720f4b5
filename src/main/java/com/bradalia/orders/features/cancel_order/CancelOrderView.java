/*
 * Defines what the cancel, return and complete order screen must offer its caller. That covers
 * showing errors, warnings, info, loading and dialogs, listing cancel or return reasons, toggling
 * the image attachment area, taking an uploaded image URL, and navigating away. It also holds
 * shared intent keys, request codes for camera, gallery and permissions, and saved-state keys for
 * the camera path and the rationale flags.
 */
package com.bradalia.orders.features.cancel_order;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.orders.models.CancelReasonItem;
import com.bradalia.orders.models.ReturnReasonItemNew;

import java.util.List;

public interface CancelOrderView {

    int RESULT_PICTURE_UPDATE_SUCCESS = 2;
    String KEY_TYPE = "type";
    int REQUEST_CODE_CAMERA = 1;
    int REQUEST_CODE_GALLERY = 2;
    int REQUEST_CODE_CAMERA_PERMISSION = 4;
    int REQUEST_CODE_READ_WRITE_PERMISSION = 5;
    String KEY_IS_CANCEL = "cancel_order";
    String KEY_IS_RETURN = "return_order";
    String KEY_IS_COMPLETE = "complete_order";
    String KEY_ORDER_ID = "order_id";
    String KEY_SOURCE = "source";
    String EXTRA_CAMERA_IMAGE_PATH = "camera_image_path";
    String EXTRA_SHOWED_CAMERA_RATIONALE_ONCE = "showed_camera_rationale_once";
    String EXTRA_SHOWED_READ_WRITE_RATIONALE_ONCE = "showed_read_write_rationale_once";

    /**
     * Takes a boolean flag, unlike showImageAttachmentlayout, which takes a visibility int.
     */
    void showWarningText(boolean visibility);

    void setInfoText(int text);

    void setTitle(@Nullable int title);

    void showError(int resId);

    void showError(CharSequence errorMessage);

    void setCancelReasons(List<CancelReasonItem> reasonItems);

    void setReturnReason(List<ReturnReasonItemNew> reasonItems);

    void showLoading(boolean shouldAnimate);

    void showImageAttachmentlayout(int visibility);

    void navigateToOrderActivity();

    void showDialog(String message);

    void onFatalError(@StringRes int resID);

    void goBack();

    void showCancelDialog();

    void showCompleteOrderDialog();

    void updateData(String imageUrl);

    void showProgressDialog(int title, int message);

    void hideProgressDialog();

}
