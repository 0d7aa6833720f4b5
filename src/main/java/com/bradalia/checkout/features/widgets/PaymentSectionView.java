/*
 * Renders the checkout payment block: a credits checkbox, payment-method radio rows built at
 * runtime, a coupon entry area and a price breakdown. User actions go to one PaymentCallback.
 * Views are bound once in init, and the IPaymentSectionView setters only change text, checked
 * state and visibility. setPaymentMethod rebuilds the radio rows from PaymentMethod objects,
 * giving each button an id from its type and tagging it with the type string. A click runs
 * onRadiobuttonSelected, which unchecks the other rows by hand and passes the type through
 * onPaymentMethodSelected to the callback. Every callback use is null-checked, so actions that
 * happen before setCallback are dropped.
 */
package com.bradalia.checkout.features.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.bradalia.checkout.models.PaymentMethod;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.HorizontalTwoTextView;

import java.util.ArrayList;
import java.util.List;

public class PaymentSectionView extends LinearLayout
        implements IPaymentSectionView {

    /**
     * Radio button ids, one per payment type. getPaymentMethodId maps a type string to one of them
     * and onRadiobuttonSelected compares ids, so the four values must stay distinct.
     */
    private final int    COD_ID                = 101;
    private final int    RAZOR_PAY_ID          = 102;
    private final int    PAYTM_ID              = 103;
    private final int    DEFAULT_ID            = 104;


    @BindView(R.id.payment_parent_layout) LinearLayout paymentParentLayout;
    @BindView(R.id.balance_textview) TextView balanceTextView;

    @BindView(R.id.credits_layout) RelativeLayout creditsLayout;
    @BindView(R.id.credits_checkbox) AppCompatCheckBox creditsCheckBox;
    @BindView(R.id.credits_textview) TextView creditsTextView;

    @BindView(R.id.payment_radiogroup) RadioGroup paymentRadioGroup;

    @BindView(R.id.subtotal_textview) HorizontalTwoTextView subtotalTextView;
    @BindView(R.id.cod_charges_textview) HorizontalTwoTextView codChargesTextView;
    @BindView(R.id.credits_used_textview) HorizontalTwoTextView creditsUsedTextView;

    @BindView(R.id.coupon_title_layout) RelativeLayout couponTitleLayout;
    @BindView(R.id.coupon_input_layout) RelativeLayout couponInputLayout;
    @BindView(R.id.coupon_input_edittext) EditText couponInputEditText;
    @BindView(R.id.coupon_validation_textview) TextView couponValidationTextView;
    @BindView(R.id.coupon_discount_textview) HorizontalTwoTextView couponDiscountTextView;

    @BindView(R.id.total_payable_textview) HorizontalTwoTextView totalPayableTextView;

    /**
     * The single receiver of user actions; it may be null, and every caller checks for that first.
     */
    private PaymentCallback callback;

    private String cod_error_message;

    /**
     * Ids given to the radio rows, in list order; the list is recreated on each setPaymentMethod
     * call.
     */
    private List<Integer> payment_method_id;
    /**
     * Holds the last non-empty list passed to setPaymentMethod; a null or empty list leaves the
     * old value in place.
     */
    private List<PaymentMethod> paymentMethods;

    private LayoutInflater inflater;

    public PaymentSectionView(Context context) {
        super(context);
        init(context, null);
    }

    public PaymentSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PaymentSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PaymentSectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Shared by all four constructors; attrs is accepted here but not read.
     */
    private void init(Context context, AttributeSet attrs) {

        setOrientation(LinearLayout.VERTICAL);

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaching to this view puts the layout's children directly inside this LinearLayout;
        // bind has to follow so the looked-up views exist.
        layoutInflater.inflate(R.layout.checkout_payment_section_layout, this, true);
        ButterKnife.bind(this);

        // Kept for inflating one row per payment method in setPaymentMethod.
        inflater = LayoutInflater.from(context);

        couponInputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: with a 600 px wide field and a 72 px wide icon, an up event at x
                    // 540 hits the cancel area because 540 >= 528, while x 500 falls through to
                    // normal editing.
                    Drawable cancelDrawable = couponInputEditText.getCompoundDrawables()[DRAWABLE_RIGHT];
                    // a touch on the right-hand cancel drawable cancels the coupon
                    if(cancelDrawable != null && event.getX() >= (couponInputEditText.getWidth() - cancelDrawable.getBounds().width())) {

                        if (callback != null) {
                            callback.onCouponCancelClicked();
                        }
                        // Consuming the up event keeps the EditText from handling this tap as an
                        // ordinary edit touch.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The checkbox has already toggled when this runs, so the callback can read the new state
     * through isCreditsChecked.
     */
    @OnClick(R.id.credits_checkbox)
    void creditsCheckOnClick() {
        if (callback != null) {
            callback.onCreditsCheckboxClicked();
        }
    }

    @Override public void showCreditsLayout(boolean show) {
        creditsLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Shows the amount after the currency sign and a space; no grouping or decimals are added.
     */
    @Override public void setCredits(int credits) {
        creditsTextView.setText("\u20B9 " + credits);
    }

    @Override
    public void selectCodRadioButton() {

    }

    @Override public void setCreditsChecked(boolean setChecked) {
        creditsCheckBox.setChecked(setChecked);
    }

    @Override public boolean isCreditsChecked() {
        return creditsCheckBox.isChecked();
    }

    @Override public void setBalanceToBePaid(int balanceToBePaid) {
        this.balanceTextView.setText("Balance to be paid : \u20B9 " + balanceToBePaid);
    }

    @Override public void showBalanceToBePaid(boolean show) {
        balanceTextView.setVisibility(show ? VISIBLE: GONE);
    }

    @Override public void showPaymentOptions(boolean show) {
        paymentRadioGroup.setVisibility(show ? VISIBLE : GONE);
    }

    @Override public void setSubtotal(int subtotal) {
        this.subtotalTextView.setSubText("\u20B9 " + subtotal);
    }

    /**
     * Zero hides the row. Any other value, negative included, is shown.
     */
    @Override public void setCODCharges(int codCharges) {
        if (codCharges == 0) {
            this.codChargesTextView.setVisibility(GONE);
        } else {
            this.codChargesTextView.setSubText("\u20B9 " + codCharges);
            this.codChargesTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shown as a deduction, with a leading minus before the currency sign; zero hides the row.
     */
    @Override public void setCreditsUsed(int creditsUsed) {
        if (creditsUsed == 0) {
            this.creditsUsedTextView.setVisibility(GONE);
        } else {
            this.creditsUsedTextView.setSubText("- \u20B9 " + creditsUsed);
            this.creditsUsedTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Swaps the coupon title row for the input row and makes the field editable.
     */
    @OnClick(R.id.apply_coupon_textview)
    void applyCouponTextViewOnClick() {
        showCouponTitleLayout(false);
        showCouponInputLayout(true);
        setCouponInputEnabled(true);
    }

    /**
     * Sends the raw field text, untrimmed and possibly empty; checking it is left to the callback.
     */
    @OnClick(R.id.apply_textview)
    void applyTextViewOnClick() {
        String couponCode = couponInputEditText.getText().toString();
        if (callback != null) {
            callback.onCouponApplyRequested(couponCode);
        }
    }

    @Override public void showCouponTitleLayout(boolean show) {
        couponTitleLayout.setVisibility(show ? VISIBLE : GONE);
    }

    @Override public void showCouponInputLayout(boolean show) {
        couponInputLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Displays/hides cross image in input text field
     *
     * @param show if true shows else hides
     */
    @Override public void showCouponCancelImage(boolean show) {
        // Passing 0 removes the right icon, which also turns off the cancel hit test in the touch
        // listener because that drawable becomes null.
        couponInputEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? R.drawable.ic_close_grey_600_24dp : 0, 0);
    }

    /**
     * Enabled input uses upper-case letters with no suggestions. TYPE_NULL stops keyboard editing
     * while the current text stays visible.
     */
    @Override public void setCouponInputEnabled(boolean enabled) {
        if(enabled)
            couponInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        else
            couponInputEditText.setInputType(InputType.TYPE_NULL);
    }

    @Override public void clearCouponInput() {
        couponInputEditText.setText("");
        couponInputEditText.clearFocus();
    }

    @Override public void showCouponValidation(boolean show) {
        couponValidationTextView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Valid messages are shown in the highlight green and invalid ones in the app theme colour;
     * the text view is made visible in both cases, even for an empty message.
     */
    @Override public void setCouponValidation(boolean isValid, String message) {
        Resources resources = getResources();
        couponValidationTextView.setTextColor(
                isValid ? resources.getColor(R.color.green_highlight_color) :
                        resources.getColor(R.color.theme_app));
        couponValidationTextView.setText(message);
        showCouponValidation(true);
    }

    @Override public void setCouponDiscount(int couponDiscount) {
        if (couponDiscount == 0) {
            this.couponDiscountTextView.setVisibility(GONE);
        } else {
            this.couponDiscountTextView.setSubText("- \u20B9 " + couponDiscount);
            this.couponDiscountTextView.setVisibility(VISIBLE);
        }
    }

    @Override public void setTotalPayable(int totalPayable) {
        this.totalPayableTextView.setSubText("\u20B9 " + totalPayable);
    }

    /**
     * clearCheck alone does not reach buttons nested inside row layouts, so each row is unchecked
     * directly. This expects every row root to be a LinearLayout with the radio button as its
     * second child.
     */
    @Override
    public void clearPaymentOptionCheck() {
        paymentRadioGroup.clearCheck();
        for (int i = 0; i < paymentRadioGroup.getChildCount(); i++) {
            ((AppCompatRadioButton) ((LinearLayout) paymentRadioGroup.getChildAt(i)).getChildAt(1)).setChecked(false);
        }
    }

    @Override
    public void setNetbankingAvailable(boolean isNetbankingAvailable, @Nullable String netbankingSubTitle) {

    }

    @Override public void setNetbankingRazorPayAvailable(boolean isAvailable, @Nullable String subtitle) {

    }

    @Override
    public void setCODTextName(String name) {

    }

    @Override public void setCODSubTitle(String subTitle) {

    }

    @Override
    public void setRazorPayTextName(String name) {

    }

    @Override public void setRazorPaySubTitle(String subTitle) {

    }

    @Override public void setPaytmTextName(String name) {

    }

    @Override
    public void setPaytmSubTitle(String subTitle) {

    }

    @Override public void setCODErrorMessage(String message) {
        cod_error_message = message;
    }





    /**
     * Rebuilds the payment rows from scratch, so calling it again replaces all earlier rows and
     * their checked state.
     */
    @Override
    public void setPaymentMethod(List<PaymentMethod> paymentMethods) {


        payment_method_id = new ArrayList<>();

        if (paymentRadioGroup.getChildCount() > 0) {
            paymentRadioGroup.removeAllViews();
        }

        // With a null or empty list the group stays empty.
        if(paymentMethods != null && paymentMethods.size() > 0) {
            this.paymentMethods = paymentMethods;


            for (int i = 0; i < paymentMethods.size(); i++) {

                // Inflated without a parent, so the row gets its layout params when it is added to
                // the group.
                View paymentRowView = inflater.inflate(R.layout.layout_item_payment_method, null);

                PaymentMethod paymentMethod = paymentMethods.get(i);

                // The row template marks its button with this tag; the tag is overwritten with the
                // payment type further down.
                AppCompatRadioButton radioButton = (AppCompatRadioButton)paymentRowView.findViewWithTag("radio_button");
                // Example: type "paytm" gives id 103, and an unrecognised type gives 104.
                int radioButtonId = getPaymentMethodId(paymentMethod.getType());
                radioButton.setId(radioButtonId);

                payment_method_id.add(radioButtonId);


                radioButton.setText(paymentMethod.getName());
                radioButton.setTag(paymentMethod.getType());
                // The initial check comes from the model, and inactive methods are shown but
                // cannot be tapped.
                radioButton.setChecked(paymentMethod.getIsSelected());
                radioButton.setEnabled(paymentMethod.isActive());
                // Unrecognised types get a null drawable, so no icon is shown.
                radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(paymentMethod.getType()) , null);

                // A null or empty message hides that text view.
                setSubTitleText(paymentRowView.findViewById(R.id.error_textview), paymentMethod.getErrorMessage());
                setSubTitleText(paymentRowView.findViewById(R.id.title_textview), paymentMethod.getSubTitle());


                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                paymentRadioGroup.addView(paymentRowView, params);

                // RadioGroup only enforces single choice among its direct RadioButton children,
                // and these buttons sit inside rows, so selection is handled by hand here.
                radioButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRadiobuttonSelected(view);
                    }
                });
            }

        }

    }

    /**
     * Checks the clicked button by matching ids, unchecks every other row, then passes the clicked
     * button's type tag on for dispatch.
     */
    private void onRadiobuttonSelected(View view) {

        int count = paymentRadioGroup.getChildCount();


        int checked_id = view.getId();


        for (int i = 0; i < count; i++) {
            AppCompatRadioButton radioButton = (AppCompatRadioButton) ((LinearLayout)paymentRadioGroup.getChildAt(i)).getChildAt(1);
            Log.v("saas","buttonview id  " + String.valueOf(checked_id) + "  radio id  " + String.valueOf(radioButton.getId()));
            if (radioButton.getId() == checked_id) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }

        String type = view.getTag().toString();

        onPaymentMethodSelected(type);

    }

    /**
     * Maps the three known types to their callback methods. Any other type does nothing, and a
     * null type throws NullPointerException in the string switch.
     */
    @Override
    public void onPaymentMethodSelected(String type) {

        switch (type) {
            case "cod":
                if (callback != null) {
                    callback.onCODSelected();
                }
                break;

            case "paytm":
                if (callback != null) {
                    callback.onPaytmSelected();
                }
                break;

            case "razorpay" :
                if (callback != null) {
                    callback.onRazorpaySelected();
                }

                break;
        }

    }

    /**
     * Falls back to DEFAULT_ID for any type not listed; a null type throws NullPointerException.
     */
    private int getPaymentMethodId(String type) {

        int id;

        switch (type) {
            case "cod":
                id = COD_ID;
                break;

            case "paytm":
                id = PAYTM_ID;
                break;

            case "razorpay" :
               id = RAZOR_PAY_ID;

                break;

            default:
                id = DEFAULT_ID;
                break;
        }

        return id;
    }

    /**
     * Only notifies the callback, and only when true; the radio buttons are not changed.
     */
    @Override
    public void setPaytmSelected(boolean isSelected) {
        if (callback != null && isSelected) {
            callback.onPaytmSelected();
        }
    }

    @Override
    public void setRazorPaySelected(boolean isSelected) {
        if (callback != null && isSelected) {
            callback.onRazorpaySelected();
        }
    }

    /**
     * A null or empty code leaves the current field text as it is.
     */
    @Override public void setCouponCode(String code) {
        if (!StringUtils.isNullOrEmpty(code)) {
            couponInputEditText.setText(code);
        }
    }

    @Override
    public void setCODAvailable(boolean isCODAvailable) {

    }



    /**
     * Replaces any earlier callback; passing null silences all actions.
     */
    public void setCallback(PaymentCallback callback) {
        this.callback = callback;
    }

    public interface PaymentCallback {
        void onCreditsCheckboxClicked();
        void onCODSelected();
        /**
         * The code may be an empty string when the field is blank.
         */
        void onCouponApplyRequested(@NonNull String couponCode);
        void onCouponCancelClicked();
        void onPaytmSelected();
        void onRazorpaySelected();
    }

    /**
     * The view must be a TextView or the cast fails.
     */
    private void setSubTitleText(View view , String text) {

        TextView sub_title = (TextView)view;
        if (StringUtils.isNullOrEmpty(text)) {

            sub_title.setVisibility(View.GONE);

        } else {

            sub_title.setText(text);
            sub_title.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Paytm and Razorpay share the card icon. Types not listed, and the default type, get null.
     */
    private Drawable getDrawable(String type) {

        switch (type) {
            case "cod" :
                return getResources().getDrawable(R.drawable.ic_store_mall_directory_grey_600_24dp);

            case "paytm" :
                return getResources().getDrawable(R.drawable.ic_credit_card_grey_600_24dp);

            case "razorpay" :
                return getResources().getDrawable(R.drawable.ic_credit_card_grey_600_24dp);
        }

        return null;
    }

    public RadioGroup getPaymentRadioGroup() {
        return paymentRadioGroup;
    }
}
