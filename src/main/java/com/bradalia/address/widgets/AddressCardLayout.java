/*
 * A card widget that shows one address with a verification icon, a change-address control with a
 * saved count, and an add-address link. Every constructor inflates the card layout into the card
 * itself and binds the three views through ButterKnife before wiring the click listeners, so the
 * views are ready as soon as construction ends. Clicks go to an optional AddressCallback set
 * through setCallback, and until one is set they do nothing. The other public methods only change
 * the visibility or text of the bound views.
 */
package com.bradalia.address.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.views.widgets.HorizontalTwoTextView;

/**
 * A CardView that handles various UI actions of the address card
 */
public class AddressCardLayout extends CardView{

    @BindView(R.id.address_view)
    TextView addressTextView;

    @BindView(R.id.change_address_view)
    HorizontalTwoTextView changeAddressTextView;

    @BindView(R.id.add_address_view)
    TextView addAddressTextView;

    private AddressCallback callback;

    public AddressCardLayout(Context context) {
        super(context);
        init(context);
    }

    public AddressCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater
                .from(context)
                .inflate(R.layout.address_card_layout, this, true);
        // Binding must come after inflation, because the bound ids live in the inflated layout.
        // Without it, the listener setup below would run on null fields.
        ButterKnife.bind(this);

        changeAddressTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read when the click happens, so a callback set after
                // construction still receives it.
                if(callback != null) {
                    callback.onChangeAddressClicked();
                }
            }
        });

        addAddressTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.onAddAddressClicked();
                }

            }
        });

    }

    /**
     * helper method to show or hide the add address text
     * @param isShow true - shows the add address text, false, hides it
     */

    public void showAddressText(boolean isShow) {
        addAddressTextView.setVisibility(isShow? VISIBLE:GONE);

    }

    /**
     * helper method that adds the address check or warning icon the address text
     * @param address the address string
     * @param isVerified true to show the check icon, false to show the warning icon
     */
    public void setAddress(@NonNull String address, boolean isVerified) {
        // The icon is drawn over the last character of the address. For "12 Main St" (10 chars),
        // the span covers index 9 to 10, the final 't'. Addresses of two characters or fewer get
        // plain text with no icon.
        if (isVerified && address.length() > 2) {
            Spannable spannable = new SpannableString(address);
            spannable.setSpan(new ImageSpan(getContext(), R.drawable.ic_check_green_600_18dp),
                    address.length() - 1, address.length(), 0);
            addressTextView.setText(spannable);
        } else if (!isVerified && address.length() > 2) {
            Spannable spannable = new SpannableString(address);
            spannable.setSpan(new ImageSpan(getContext(), R.drawable.ic_warning_yellow_700_18dp),
                    address.length() - 1, address.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressTextView.setText(spannable);
        } else {
            addressTextView.setText(address);
        }
    }

    private void navigateToMobileVerificationActivity() {
        Toast.makeText(getContext(), "move", Toast.LENGTH_SHORT).show();
    }


    /**
     * Any count below 1, negatives included, clears the sub text, while 3 gives "3 SAVED".
     */
    public void setAddressCount(int count) {
        changeAddressTextView.setSubText(count < 1 ? "" : count + " SAVED");
    }

    /**
     * This also toggles changeAddressTextView, as hideEditButton does, so whichever of the two is
     * called last decides that view's visibility.
     */
    public void hideAddressView(boolean hide) {
        if (hide){
            changeAddressTextView.setVisibility(GONE);
            addressTextView.setVisibility(GONE);
        }else {
            changeAddressTextView.setVisibility(VISIBLE);
            addressTextView.setVisibility(VISIBLE);
        }

    }

    public void setCallback(AddressCallback callback) {
        this.callback = callback;
    }

    /**
     * Hides both edit controls but leaves the address text as it is.
     */
    public void hideEditButton(boolean hide){
        changeAddressTextView.setVisibility(hide?GONE : VISIBLE);
        addAddressTextView.setVisibility(hide? GONE : VISIBLE);
    }

    /**
     * Receives the two edit clicks, with no arguments.
     */
    public interface AddressCallback {
        void onAddAddressClicked();

        void onChangeAddressClicked();
    }
}
