/*
 * Builds styled tooltips for known screen keys and records, in private shared preferences, which
 * ones have been shown. The constructor reads the tooltip color and pixel sizes once. buildTooltip
 * maps a key to its text, anchor side and cancelability, inflates the content view and chains the
 * shared styling into a Tooltip.Builder, which the caller still has to show.
 * getTooltipObservableWithDelay wraps that same call so it runs on subscription and is emitted
 * after a delay. isShown and setShown read and write one boolean per key, so callers can check
 * before building and mark the key after showing.
 */
package com.bradalia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.fenchtose.tooltip.Tooltip;
import com.fenchtose.tooltip.TooltipAnimation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func0;

public class TooltipUtils {


    /**
     * Time to wait before dismissing tooltip automatically
     */
    public static final int AUTO_CANCELLATION_TIME = 4000;

    /**
     * Each key below is both a switch label in buildTooltip and, through isShown and setShown, a
     * preference name, so changing a value changes both and leaves any flag stored under the old
     * value unread.
     */
    public static final String TOOLTIP_CATEGORIES_SEARCH_SCREEN_FILTER = "search_filter";
    public static final String TOOLTIP_SEARCH_SCREEN_FILTER = "apply_sort_and_flier";
    public static final String TOOLTIP_HOME_SCREEN_SEARCH = "home_search";
    public static final String TOOLTIP_HOME_SCREEN_SELL = "home_sell";
    public static final String TOOLTIP_CROPPER_SCREEN_ROTATE = "cropper_rotate";
    public static final String TOOLTIP_CROPPER_SCREEN_SNAP = "cropper_snap";
    public static final String TOOLTIP_PRODUCT_SCREEN_SPECIFICATIONS = "product_specifications";
    public static final String TOOLTIP_PRODUCT_SCREEN_MAKE_OFFER = "product_make_offer";
    public static final String TOOLTIP_CHAT_SCREEN_BUY_NOW = "chat_buy_now";
    public static final String TOOLTIP_CHAT_SCREEN_COUNTER_OFFER = "chat_counter_offer";
    public static final String TOOLTIP_CHAT_SCREEN_MAKE_OFFER = "chat_make_offer";
    public static final String TOOLTIP_CHAT_SHARE_IMAGE = "share_image";
    public static final String TOOLTIP_COMMISSION_VIEW = "commission_view";
    public static final String TOOLTIP_ORDERS_MINI_FILTER = "order_filter";
    public static final String TOOLTIP_SALES_DASHBOARD_BUTTON = "sales_dashboard_button";
    public static final String TOOLTIP_SALES_SHARE_BUTTON = "sales_share_button";

    /**
     * These five values are resolved once in the constructor and reused by every builder this
     * instance makes, so tooltips keep the look of the context they were built from.
     */
    @android.support.annotation.ColorInt
    private final int tipColor;
    private final int tipSize;
    private final int tipRadius;
    private final int tooltipWidth;
    private final int tooltipMargin;

    /**
     * An empty marker with source retention, so nothing of it remains at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TooltipPosition {
    }

    private static final String PREF_NAME = "tooltip_pref";
    /**
     * The effect code handed to every TooltipAnimation; the static block picks it by API level
     * once, when the class loads.
     */
    private static final int animation;
    private static final int duration = 400;

    static {
        animation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 2 : 4;
    }

    private SharedPreferences sharedPreferences;
    private Context context;

    public TooltipUtils(@NonNull Context context) {
        this.context = context;
        // Every instance opens the same private preferences file, so a flag set through one
        // TooltipUtils is seen by the others.
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        tipColor = ContextCompat.getColor(context, R.color.tooltip_background_color);
        // getDimensionPixelOffset converts each dimension to whole pixels by truncating the
        // fraction.
        tipSize = context.getResources().getDimensionPixelOffset(R.dimen.tooltip_tip_size);
        tipRadius = context.getResources().getDimensionPixelOffset(R.dimen.tooltip_tip_radius);
        tooltipWidth = context.getResources().getDimensionPixelOffset(R.dimen.tooltip_width);
        tooltipMargin = context.getResources().getDimensionPixelOffset(R.dimen.tooltip_margin);
    }

    /**
     * A key that was never written reads as false, so every tooltip counts as unseen until
     * setShown marks it.
     */
    public boolean isShown(@NonNull String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so isShown
     * sees the change immediately, but a process kill right after may lose it.
     */
    public void setShown(@NonNull String key, boolean shown) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, shown);
        editor.apply();
    }

    /**
     * Returns null for any key not listed in the switch, so callers must check the result before
     * using it; nothing is displayed here.
     */
    public Tooltip.Builder buildTooltip(@NonNull String tooltipScreen, @NonNull View anchor, @NonNull ViewGroup container) {

        int stringRes;
        // anchor position as passed to Tooltip.Builder.anchor (1 or 3)
        int position;
        boolean cancelable;

        // A String switch matches with equals, so the key must equal a constant's value exactly.
        // The two search filter keys fall through to one shared text, and only the sales
        // dashboard, buy now, cropper, home and product make offer keys are built non-cancelable.
        switch (tooltipScreen) {
            case TOOLTIP_ORDERS_MINI_FILTER:
                stringRes = R.string.tooltip_order_filter;
                position = 3;
                cancelable = true;
                break;

            case TOOLTIP_CATEGORIES_SEARCH_SCREEN_FILTER:
            case TOOLTIP_SEARCH_SCREEN_FILTER:
                stringRes = R.string.tooltip_search_screen_filter;
                position = 3;
                cancelable = true;
                break;

            case TOOLTIP_SALES_DASHBOARD_BUTTON:
                stringRes = R.string.access_sales_dashboard_tooltip;
                position = 3;
                cancelable = false;
                break;

            case TOOLTIP_SALES_SHARE_BUTTON:
                stringRes = R.string.share_sales_partner;
                position = 1;
                cancelable = true;
                break;

            case TOOLTIP_CHAT_SHARE_IMAGE:
                stringRes = R.string.tooltip_chat_screen_share_image;
                position = 1;
                cancelable = true;
                break;
            case TOOLTIP_COMMISSION_VIEW:
                stringRes = R.string.tooltip_commission_view;
                position = 1;
                cancelable = true;
                break;
            case TOOLTIP_CHAT_SCREEN_MAKE_OFFER:
                stringRes = R.string.tooltip_chat_screen_make_offer;
                position = 1;
                cancelable = true;
                break;
            case TOOLTIP_CHAT_SCREEN_COUNTER_OFFER:
                stringRes = R.string.tooltip_chat_screen_counter_offer;
                position = 1;
                cancelable = true;
                break;
            case TOOLTIP_CHAT_SCREEN_BUY_NOW:
                stringRes = R.string.tooltip_chat_screen_buy_now;
                position = 3;
                cancelable = false;
                break;
            case TOOLTIP_CROPPER_SCREEN_ROTATE:
                stringRes = R.string.tooltip_cropper_screen_rotate;
                position = 1;
                cancelable = false;
                break;
            case TOOLTIP_CROPPER_SCREEN_SNAP:
                stringRes = R.string.tooltip_cropper_screen_snap;
                position = 3;
                cancelable = false;
                break;
            case TOOLTIP_HOME_SCREEN_SEARCH:
                stringRes = R.string.tooltip_home_screen_search;
                position = 3;
                cancelable = false;
                break;
            case TOOLTIP_HOME_SCREEN_SELL:
                stringRes = R.string.tooltip_home_screen_sell;
                position = 1;
                cancelable = false;
                break;
            case TOOLTIP_PRODUCT_SCREEN_MAKE_OFFER:
                stringRes = R.string.tooltip_product_screen_make_offer;
                position = 1;
                cancelable = false;
                break;
            case TOOLTIP_PRODUCT_SCREEN_SPECIFICATIONS:
                stringRes = R.string.tooltip_product_screen_specifications;
                position = 1;
                cancelable = true;
                break;
            default:
                return null;
        }

        // Inflating with a null parent drops the layout root's layout_ attributes, so width and
        // height are set again in code; the layout root must be a TextView or the cast fails.
        TextView tooltipTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.tooltip_layout, null);
        tooltipTextView.setText(stringRes);
        tooltipTextView.setLayoutParams(new ViewGroup.LayoutParams(tooltipWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Every tooltip shares the animation, tip shape, padding, auto-cancel after
        // AUTO_CANCELLATION_TIME and the container it is added to; only text, anchor side and
        // cancelable come from the switch. checkForPreDraw is turned on only when the anchor is a
        // FloatingActionButton.
        Tooltip.Builder builder = new Tooltip.Builder(context)
                .content(tooltipTextView)
                .anchor(anchor, position)
                .animate(new TooltipAnimation(animation, duration))
                .autoAdjust(true)
                .withPadding(tooltipMargin)
                .checkForPreDraw(anchor instanceof FloatingActionButton)
                .autoCancel(AUTO_CANCELLATION_TIME)
                .withTip(new Tooltip.Tip(tipSize, tipSize, tipColor, tipRadius))
                .cancelable(cancelable)
                .into(container)
                .debug(false);

        // The sales share button is the only key given a second withPadding value, set after the
        // shared tooltipMargin call.
        if (tooltipScreen.equals(TOOLTIP_SALES_SHARE_BUTTON)) {
            builder.withPadding(-20);
        }

        return builder;

    }

    /**
     * Because of defer, buildTooltip runs at each subscription rather than when this method is
     * called, so each subscriber gets a freshly inflated view. The builder, or null for an unknown
     * key, is emitted delay milliseconds later; RxJava's delay without a scheduler emits on the
     * computation scheduler, so subscribers must move to the main thread before showing the
     * tooltip.
     */
    public Observable<Tooltip.Builder> getTooltipObservableWithDelay(@NonNull String tooltipScreen, @NonNull View anchor,
                                                      @NonNull ViewGroup root, int delay) {

        return Observable.defer(new Func0<Observable<Tooltip.Builder>>() {
            @Override
            public Observable<Tooltip.Builder> call() {
                return Observable.just(buildTooltip(tooltipScreen,anchor, root));
            }
        }).delay(delay, TimeUnit.MILLISECONDS);
    }
}
