/*
 * Maps order status, step type and call-to-action strings to drawable resource ids with static,
 * case-sensitive string switches. Every method returns 0 for null or unrecognised input, which
 * OrderTrackTagView.setIcon treats as "clear the image" through its res <= 0 branch. The header
 * lookup yields 48dp icons, while the group and track lookups return identical 32dp icons for the
 * same keys; step types and CTA labels use their own maps.
 */
package com.bradalia.orders.models.utils;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bradalia.R;

public class ResourceUtils {

    /**
     * Picks the 48dp status icon. Matching is exact, so "Pickup" falls to default and yields 0.
     */
    @DrawableRes
    public static int getHeaderDrawableResId(String status) {

        int res = 0;

        // Needed before the switch, because switching on a null String throws
        // NullPointerException.
        if (status == null) return 0;

        switch (status) {
            case "confirmation":
                res = R.drawable.ic_track_confirmation_white_48dp;
                break;

            case "pickup":
                res = R.drawable.ic_track_pickup_white_48dp;
                break;

            case "inventory":
                res = R.drawable.ic_track_inventory_white_48dp;
                break;

            case "processing":
                res = R.drawable.ic_track_processing_white_48dp;
                break;

            case "delivery":
                res = R.drawable.ic_track_delivery_white_48dp;
                break;

            // "refund" falls through to share the payment icon.
            case "payment":
            case "refund":
                res = R.drawable.ic_track_payment_white_48dp;
                break;

            case "return":
                res = R.drawable.ic_track_return_white_48dp;
                break;

            case "sbs":
                res = R.drawable.ic_track_sbs_white_48dp;
                break;

            // "on-hold" reuses the confirmation icon rather than having its own.
            case "on-hold":
                res = R.drawable.ic_track_confirmation_white_48dp;
                break;

            default:
                break;
        }

        return res;
    }

    /**
     * Same keys and fallbacks as getHeaderDrawableResId, but with 32dp icons.
     */
    @DrawableRes
    public static int getGroupDrawableResId(String status) {

        int res = 0;

        if (status == null) return 0;

        switch (status) {
            case "confirmation":
                res = R.drawable.ic_track_confirmation_white_32dp;
                break;

            case "pickup":
                res = R.drawable.ic_track_pickup_white_32dp;
                break;

            case "inventory":
                res = R.drawable.ic_track_inventory_white_32dp;
                break;

            case "processing":
                res = R.drawable.ic_track_processing_white_32dp;
                break;

            case "delivery":
                res = R.drawable.ic_track_delivery_white_32dp;
                break;

            case "payment":
            case "refund":
                res = R.drawable.ic_track_payment_white_32dp;
                break;

            case "return":
                res = R.drawable.ic_track_return_white_32dp;
                break;

            case "sbs":
                res = R.drawable.ic_track_sbs_white_32dp;
                break;

            case "on-hold":
                res = R.drawable.ic_track_confirmation_white_32dp;
                break;

            default:
                break;
        }

        return res;
    }

    /**
     * Its mapping is identical to getGroupDrawableResId for every input, so editing one without
     * the other makes group and track icons diverge.
     */
    @DrawableRes
    public static int getTrackDrawableResId(String status) {

        int res = 0;

        if (status == null) return 0;

        switch (status) {
            case "confirmation":
                res = R.drawable.ic_track_confirmation_white_32dp;
                break;

            case "pickup":
                res = R.drawable.ic_track_pickup_white_32dp;
                break;

            case "inventory":
                res = R.drawable.ic_track_inventory_white_32dp;
                break;

            case "processing":
                res = R.drawable.ic_track_processing_white_32dp;
                break;

            case "delivery":
                res = R.drawable.ic_track_delivery_white_32dp;
                break;

            case "payment":
            case "refund":
                res = R.drawable.ic_track_payment_white_32dp;
                break;

            case "return":
                res = R.drawable.ic_track_return_white_32dp;
                break;

            case "sbs":
                res = R.drawable.ic_track_sbs_white_32dp;
                break;

            case "on-hold":
                res = R.drawable.ic_track_confirmation_white_32dp;
                break;

            default:
                break;
        }

        return res;
    }

    /**
     * Maps a track step's result type to a 20dp glyph; for example, "success" gives the filled
     * checkmark and "intransit" the unfilled circle.
     */
    public static int getOrderTrackDrawableResourceId(@NonNull String statusType) {
        // Although the parameter is marked @NonNull, a null is still accepted and returns 0 rather
        // than throwing.
        if (statusType == null) return 0;
        @DrawableRes int iconRes = 0;

        // There is no default branch, so unmatched types keep the initial 0.
        switch (statusType) {
            case "success":
                iconRes = R.drawable.ic_checkmark_filled_circle_white_20dp;
                break;

            case "failure":
                iconRes = R.drawable.ic_cancel_filled_circle_white_20dp;
                break;

            case "intransit":
                iconRes = R.drawable.ic_circle_unfilled_white_20dp;
                break;

            case "disabled":
                iconRes = R.drawable.ic_in_process_white_20dp;
                break;
        }

        return iconRes;
    }

    /**
     * Maps a call-to-action label to its 18dp icon. Labels must match these upper-case strings
     * exactly, so "Track Order" returns 0.
     */
    public static int getOrderCtaResources(@NonNull String ctaType) {
        if (ctaType == null) return 0;
        @DrawableRes int iconRes = 0;
        switch (ctaType) {
            case "ORDER DETAILS":
                iconRes = R.drawable.ic_info_outline_black_87_18dp;
                break;
            case "TRACK ORDER":
                iconRes = R.drawable.ic_my_location_black_87_18dp;
                break;
            case "REORDER":
                iconRes = R.drawable.ic_redo_black_87_18dp;
                break;
            case "LEAVE FEEDBACK":
                iconRes = R.drawable.ic_feedback_black_87_18dp;
                break;
            case "COMPLETE ORDER":
                iconRes = R.drawable.ic_check_black_87_18dp;
                break;
            case "SHIPPING LABEL":
                iconRes = R.drawable.ic_file_download_black_18dp;
                break;
        }

        return iconRes;
    }
}
