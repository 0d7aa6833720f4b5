/*
 * Shows a cash-on-delivery price breakdown and makes the user type the final price before
 * confirming. onResume reads the amounts from the arguments, fills the rows and stores the final
 * price. A text watcher enables the button only when the typed text equals that price. The click
 * then reports the price through the optional callback. The callback is also told when arguments
 * are missing or incomplete.
 */
package com.bradalia.checkout.features.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.views.widgets.HorizontalTwoTextView;

public class CODConfirmationFragment extends Fragment {

    /**
     * Argument keys read in onResume. A missing key reads as -1, which counts as absent.
     */
    public static final String KEY_DISCOUNT = "discount";
    public static final String KEY_USED_CREDITS = "used_credits";
    public static final String KEY_COD_CHARGES = "cod_charges";
    public static final String KEY_SUBTOTAL = "subtotal";
    public static final String KEY_FINAL_PRICE = "final_price";

    @BindView(R.id.confirm_button) Button mConfirmationButton;
    @BindView(R.id.confirm_edittext) EditText mPriceEditText;
    @BindView(R.id.total_price_view) HorizontalTwoTextView mSubtotalView;
    @BindView(R.id.credits_used_view) HorizontalTwoTextView mCreditView;
    @BindView(R.id.final_price_view) HorizontalTwoTextView mFinalPriceView;
    @BindView(R.id.coupon_discount_view) HorizontalTwoTextView mDiscountView;
    @BindView(R.id.price_error_view) TextView errorText;

    /**
     * Stays -1 until onResume reads a final price. The typed text is compared against the current
     * value.
     */
    private int mFinalPrice = -1;
    private ConfirmationCallback mCallback;

    public CODConfirmationFragment() {}

    public static CODConfirmationFragment newInstance() {
        return new CODConfirmationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cod_confirmation_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        // Starts disabled, and only the text watcher enables it.
        mConfirmationButton.setEnabled(false);

        mPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // An exact string match. With a final price of 450, "450" enables the button,
                    // while "0450", "450.0" or " 450" show the error and disable it.
                    if (s.toString().equals(String.valueOf(mFinalPrice))) {
						errorText.setVisibility(View.GONE);
                        mConfirmationButton.setEnabled(true);
                    } else {
						errorText.setVisibility(View.VISIBLE);
                        mConfirmationButton.setEnabled(false);
                    }
                }

                // Clearing the field hides the error. The button stays disabled, because the empty
                // string already failed the match above.
                if(s.length() == 0){
                	errorText.setVisibility(View.GONE);
				}
            }
        });

        mConfirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, a click does nothing.
                if (mCallback != null) {
                    mCallback.onConfirmed(mFinalPrice);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        // With no arguments at all, no rows are filled and mFinalPrice keeps its previous value.
        if (args == null) {
            if (mCallback != null) {
                mCallback.onInvalidParams();
            }
            return;
        }

        // -1 is the default for every amount, so an amount truly equal to -1 cannot be told apart
        // from a missing key.
        int subtotal = args.getInt(KEY_SUBTOTAL, -1);
        int used_credits = args.getInt(KEY_USED_CREDITS, -1);
        int cod_charges = args.getInt(KEY_COD_CHARGES, -1);
        int coupon_discount = args.getInt(KEY_DISCOUNT, -1);
        mFinalPrice = args.getInt(KEY_FINAL_PRICE, -1);

        // Without a callback the values are shown even when some are missing
        if (subtotal != -1 && used_credits != -1 && cod_charges != -1 && coupon_discount != -1 && mFinalPrice != -1
                || mCallback == null) {
            mFinalPriceView.setSubText("₹ " + mFinalPrice);
            mCreditView.setSubText("₹ " + used_credits);
            // The subtotal row shows subtotal plus COD charges. For example, 400 and 50 display "₹
            // 450".
            mSubtotalView.setSubText("₹ " + (subtotal + cod_charges));
            mDiscountView.setSubText("₹ " + coupon_discount);
            return;
        }
        // Reached only when a callback exists and at least one amount is -1. In that case the rows
        // keep their earlier text.
        mCallback.onInvalidParams();
    }

    /**
     * Must be set before onResume for invalid arguments to be reported. Otherwise incomplete
     * values are displayed as they are.
     */
    public void setCallback(ConfirmationCallback callback) {
        mCallback = callback;
    }

    /**
     * onConfirmed receives the stored final price. onInvalidParams is called each time onResume
     * finds arguments missing or incomplete.
     */
    public interface ConfirmationCallback {
        void onConfirmed(int finalPrice);
        void onInvalidParams();
    }
}
