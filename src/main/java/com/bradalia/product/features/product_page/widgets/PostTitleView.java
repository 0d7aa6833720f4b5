/*
 * Fills a product header: a title with tappable hashtags, the price, an optional discount line and
 * an optional delivery-charges line. The constructor binds the TextViews from the given container
 * through ButterKnife, so that container must hold all five view ids. setDetails decides each
 * line's text, spans and visibility from which optional strings are non-empty. setTitle turns
 * every hashtag into a TextSpan, and a tap on one is passed to the TitleCallback set through
 * setCallback; before that, taps do nothing.
 */
package com.bradalia.product.features.product_page.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostTitleView {

    private final Context context;

    /**
     * Assigned by ButterKnife.bind in the constructor and cleared again by the binding's unbind.
     */
    @BindView(R.id.title_view) TextView titleView;
    @BindView(R.id.price_view) TextView priceView;
    @BindView(R.id.closet_discount_price_view) TextView closetDiscountView;
    @BindView(R.id.discount_view) TextView discountView;
    @BindView(R.id.delivery_charges_view) TextView deliveryChargesView;
    private final int deliveryChargesFreeColor;
    private final int deliveryChargesRegularColor;
    private final int discountTextColor;

    /**
     * Stays null until setCallback is called, and TextSpan.onClick checks for that.
     */
    private TitleCallback callback;

    public PostTitleView(@NonNull ViewGroup container, int discountTextColor,
                         int deliveryChargesFreeColor, int deliveryChargesRegularColor) {
        // Binding has to come first because the next lines use closetDiscountView, which is null
        // until bound.
        ButterKnife.bind(this, container);

        context = container.getContext();
        // Stays hidden until setDetails receives a non-empty originalPrice.
        closetDiscountView.setVisibility(View.GONE);
        this.discountTextColor = discountTextColor;
        this.deliveryChargesFreeColor = deliveryChargesFreeColor;
        this.deliveryChargesRegularColor = deliveryChargesRegularColor;
    }

    public void setDetails(@NonNull String price, @Nullable String deliveryCharges,
                           @Nullable String originalPrice, @Nullable String discount, @Nullable String discountRate, @Nullable String minTimeBeforeShipping) {
        // With an original price the roles swap: price "500" goes to closetDiscountView and
        // priceView shows "800" struck through. Without one, priceView shows "500" plain and the
        // other view is hidden.
        if (!StringUtils.isNullOrEmpty(originalPrice)) {
            closetDiscountView.setText(price);
            closetDiscountView.setVisibility(View.VISIBLE);

            SpannableString originalPriceBuilder = new SpannableString(originalPrice);
            originalPriceBuilder.setSpan(new StrikethroughSpan(), 0, originalPriceBuilder.length(), 0);

            priceView.setText(originalPriceBuilder);
        } else {
            priceView.setText(price);
            closetDiscountView.setVisibility(View.GONE);
        }

        // A discount of "1000" with a rate of "20% off" shows as "1000 20% off", with "1000"
        // struck through and "20% off" in discountTextColor. With no rate, only the struck-through
        // "1000" is shown.
        if(!StringUtils.isNullOrEmpty(discount)){
            SpannableString originalPriceBuilder = new SpannableString(discount);
            originalPriceBuilder.setSpan(new StrikethroughSpan(), 0, discount.length(), 0);

            if(!StringUtils.isNullOrEmpty(discountRate)){
                SpannableString discountRateBuilder = new SpannableString(discountRate);
                discountRateBuilder.setSpan(new ForegroundColorSpan(discountTextColor), 0,
                        discountRateBuilder.length(), 0);

                // TextUtils.concat keeps each part's spans, so the strikethrough and the colour
                // stay on their own ranges.
                discountView.setText(TextUtils.concat(originalPriceBuilder," ",discountRateBuilder));
            }else {
                discountView.setText(originalPriceBuilder);
            }

            discountView.setVisibility(View.VISIBLE);
        }else{
            discountView.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(deliveryCharges)) {
            deliveryChargesView.setVisibility(View.VISIBLE);
            // The prefix check is case-sensitive: "FREE delivery" gets the free colour, while
            // "Free delivery" gets the regular one.
            if(deliveryCharges.startsWith("FREE")){
                deliveryChargesView.setTextColor(deliveryChargesFreeColor);
            } else {
                deliveryChargesView.setTextColor(deliveryChargesRegularColor);
            }

            deliveryChargesView.setText(deliveryCharges);
        } else {
            deliveryChargesView.setVisibility(View.GONE);
        }
    }

    public void setTitle(@NonNull String title) {
        CharSequence charSequence = linkifyHashTags(title);
        titleView.setText(charSequence);
        // Without LinkMovementMethod the TextView does not send taps to ClickableSpans, and
        // hashtags would not respond.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns an empty builder for null or empty text. Otherwise it keeps the full text and puts a
     * separate TextSpan over each '#' followed by one or more non-space characters. For example,
     * "Red dress #summer #sale" gets spans over "#summer" and "#sale", while a lone "# " gets
     * none. Each span needs its own instance because onClick finds its range by looking up that
     * exact span.
     */
    CharSequence linkifyHashTags(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if(text == null || text.isEmpty())
            return ssb;

        Pattern hashTagPattern = Pattern.compile("([#])\\S+");
        Matcher matcher = hashTagPattern.matcher(text);
        ssb.append(text);
        while (matcher.find()) {
            TextSpan clickableSpan = new TextSpan();
            clickableSpan.updateDrawState(new TextPaint());
            ssb.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * INVISIBLE keeps the space these views take in the layout. Only the title and price change
     * here; the discount and delivery views keep their state.
     */
    public void show(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        priceView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCallback(TitleCallback callback) {
        this.callback = callback;
    }

    public interface TitleCallback {
        void onHashTagClicked(@NonNull String hashTag);
    }

    /**
     * A non-static inner class, so it reads context, callback and the bound views of the
     * PostTitleView that created it.
     */
    public class TextSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint textPaint) {
            // Draws hashtags in the app theme colour with no underline.
            textPaint.setColor(ContextCompat.getColor(context, R.color.theme_app));
            textPaint.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Assumes the widget is the TextView whose text holds this span. The span's start and
            // end give back the exact hashtag that was tapped.
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            String sequence = String.valueOf(s.subSequence(start, end));
            AppLog.v("sasa", "onClick [" + sequence + "]");

            // Any text matched by the pattern starts with '#', so in practice only the null check
            // on callback decides whether the event is sent.
            if (sequence.startsWith("#")) {
                if (callback != null) {
                    callback.onHashTagClicked(sequence);
                }
            }
        }

        /**
         * These getters sit on the span yet return fields of the enclosing PostTitleView.
         */
        public TextView getTitleView() {
            return titleView;
        }

        public TextView getPriceView() {
            return priceView;
        }

        public TextView getClosetDiscountView() {
            return closetDiscountView;
        }

        public TextView getDiscountView() {
            return discountView;
        }

        public TextView getDeliveryChargesView() {
            return deliveryChargesView;
        }

        public int getDiscountTextColor() {
            return discountTextColor;
        }

        public int getDeliveryChargesFreeColor() {
            return deliveryChargesFreeColor;
        }

        public int getDeliveryChargesRegularColor() {
            return deliveryChargesRegularColor;
        }
    }
}
