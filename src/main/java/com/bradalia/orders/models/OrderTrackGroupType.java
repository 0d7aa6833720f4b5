/*
 * Defines a source-retained string annotation that limits a String to the known tracking stage
 * types, and uses the annotation body as a home for related constants. Each stage type string sits
 * next to a small and a big drawable resource for its icon. These are followed by tag status
 * strings with their status icons, and by call-to-action labels each paired with an icon. Because
 * retention is SOURCE, the annotation only guides lint checks, while the constants are ordinary
 * compile-time values read directly by other code.
 */
package com.bradalia.orders.models;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringDef;

import com.bradalia.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Only these ten strings count as valid values; a new stage type must be added both here and as a
 * constant below, or lint will flag its use.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef(value = {
        OrderTrackGroupType.CONFIRMATION,
        OrderTrackGroupType.PAYMENT,
        OrderTrackGroupType.PROCESSING,
        OrderTrackGroupType.INVENTORY,
        OrderTrackGroupType.PICKUP,
        OrderTrackGroupType.SBS,
        OrderTrackGroupType.DELIVERY,
        OrderTrackGroupType.ON_HOLD,
        OrderTrackGroupType.RETURN,
        OrderTrackGroupType.REFUND,
})

public @interface OrderTrackGroupType {

    // Each stage pairs its type string with a 32dp small and a 48dp big white icon.
    String CONFIRMATION = "confirmation";
    @DrawableRes
    int CONFIRMATION_DRAWABLE_SMALL = R.drawable.ic_track_confirmation_white_32dp;
    @DrawableRes
    int CONFIRMATION_DRAWABLE_BIG = R.drawable.ic_track_confirmation_white_48dp;

    String PAYMENT = "payment";
    @DrawableRes
    int PAYMENT_DRAWABLE_SMALL = R.drawable.ic_track_payment_white_32dp;
    @DrawableRes
    int PAYMENT_DRAWABLE_BIG = R.drawable.ic_track_payment_white_48dp;

    String PROCESSING = "processing";
    @DrawableRes
    int PROCESSING_DRAWABLE_SMALL = R.drawable.ic_track_processing_white_32dp;
    @DrawableRes
    int PROCESSING_DRAWABLE_BIG = R.drawable.ic_track_processing_white_48dp;

    String INVENTORY = "inventory";
    @DrawableRes
    int INVENTORY_DRAWABLE_SMALL = R.drawable.ic_track_inventory_white_32dp;
    @DrawableRes
    int INVENTORY_DRAWABLE_BIG = R.drawable.ic_track_inventory_white_48dp;

    String PICKUP = "pickup";
    @DrawableRes
    int PICKUP_DRAWABLE_SMALL = R.drawable.ic_track_pickup_white_32dp;
    @DrawableRes
    int PICKUP_DRAWABLE_BIG = R.drawable.ic_track_pickup_white_48dp;

    String SBS = "sbs";
    @DrawableRes
    int SBS_DRAWABLE_SMALL = R.drawable.ic_track_sbs_white_32dp;
    @DrawableRes
    int SBS_DRAWABLE_BIG = R.drawable.ic_track_sbs_white_48dp;

    String DELIVERY = "delivery";
    @DrawableRes
    int DELIVERY_DRAWABLE_SMALL = R.drawable.ic_track_delivery_white_32dp;
    @DrawableRes
    int DELIVERY_DRAWABLE_BIG = R.drawable.ic_track_delivery_white_48dp;

    // The value uses a hyphen and must match the server string exactly; this stage reuses the
    // confirmation icons rather than having its own.
    String ON_HOLD = "on-hold";
    @DrawableRes
    int ON_HOLD_DRAWABLE_SMALL = R.drawable.ic_track_confirmation_white_32dp;
    @DrawableRes
    int ON_HOLD_DRAWABLE_BIG = R.drawable.ic_track_confirmation_white_48dp;

    String RETURN = "return";
    @DrawableRes
    int RETURN_DRAWABLE_SMALL = R.drawable.ic_track_return_white_32dp;
    @DrawableRes
    int RETURN_DRAWABLE_BIG = R.drawable.ic_track_return_white_48dp;

    // Unlike the other stage types, refund has no icon constants here.
    String REFUND = "refund";


    /* order group status with tag */
    @DrawableRes
    int ORDER_STATUS_SUCESS = R.drawable.ic_checkmark_filled_circle_white_20dp;
    @DrawableRes
    int ORDER_STATUS_FAILURE = R.drawable.ic_cancel_filled_circle_white_20dp;
    @DrawableRes
    int ORDER_STATUS_INTRANSIT = R.drawable.ic_circle_unfilled_white_20dp;
    @DrawableRes
    int ORDER_STATUS_DISABLED = R.drawable.ic_in_process_white_20dp;

    // These status strings hold the same values as the STATUS constants in OrderTrackTag, so a
    // tag's status can be compared against either set; the four icons above pair with them in the
    // same order.
    String STATUS_SUCCESS = "success";
    String STATUS_FAILURE = "failure";
    String STATUS_IN_TRANSIT = "intransit";
    String STATUS_DISABLED = "disabled";

    /* end: order group status with tag */


    String CTA_LEAVE_FEEDBACK = "LEAVE FEEDBACK";
    // Each call-to-action label is upper-case display text followed by its 18dp icon resource.
    @DrawableRes
    int CTA_LEAVE_FEEDBACK_DRAWABLE = R.drawable.ic_feedback_black_87_18dp;

    String CTA_REORDER = "REORDER";
    @DrawableRes
    int CTA_REORDER_DRAWABLE = R.drawable.ic_redo_black_87_18dp;

    String CTA_ORDER_DETAILS = "ORDER DETAILS";
    @DrawableRes
    int CTA_ORDER_DETAILS_DRAWABLE = R.drawable.ic_info_outline_black_87_18dp;

    String CTA_COMPLETE_ORDER = "COMPLETE ORDER";
    @DrawableRes
    int CTA_COMPLETE_ORDER_DRAWABLE = R.drawable.ic_check_black_87_18dp;

    String CTA_SHIPPING_LABEL = "SHIPPING LABEL";
    @DrawableRes
    int CTA_SHIPPING_LABEL_DRAWABLE = R.drawable.ic_file_download_black_18dp;


    String CTA_TRACK_ORDER = "TRACK ORDER";
    @DrawableRes
    int CTA_TRACK_ORDER_DRAWABLE = R.drawable.ic_my_location_black_87_18dp;

}
