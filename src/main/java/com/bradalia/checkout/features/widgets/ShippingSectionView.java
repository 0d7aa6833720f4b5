/*
 * Shows the shipping part of checkout. It inflates its layout into itself, binds an address card
 * and a delivery-time TextView, and passes each IShippingSectionView call on to one of them. Apart
 * from the delivery-time text, every method acts on the address card, so how empty or odd input is
 * handled depends on that card.
 */
package com.bradalia.checkout.features.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.address.widgets.AddressCardLayout;

public class ShippingSectionView extends LinearLayout implements IShippingSectionView {

    @BindView(R.id.address_layout) AddressCardLayout addressLayout;
    @BindView(R.id.delivery_time_textview) TextView deliveryTimeView;

    public ShippingSectionView(Context context) {
        super(context);
        init(context, null);
    }

    public ShippingSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShippingSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShippingSectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Shared by every constructor; attrs is not read, and binding follows inflation so the views
     * exist.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.checkout_shipping_section_layout, this, true);
        ButterKnife.bind(this);

    }

    /**
     * Hands the callback straight to the address card, which reports its own user actions.
     */
    public void setAddressCallback(AddressCardLayout.AddressCallback callback) {
        addressLayout.setCallback(callback);
    }

    @Override public void setAddress(@NonNull String address, boolean isVerified) {
        addressLayout.setAddress(address, isVerified);
    }

    @Override public void setAddressCount(int addressCount) {
        addressLayout.setAddressCount(addressCount);
    }

    @Override
    public void setDeliveryTime(@NonNull String deliveryTime) {
        deliveryTimeView.setText(deliveryTime);
    }

    /**
     * Hiding removes the card from layout entirely instead of leaving blank space.
     */
    @Override public void showAddressLayout(boolean show) {
        addressLayout.setVisibility(show ? VISIBLE : GONE);
    }

    @Override public void hideEditButton(boolean hide) {
        addressLayout.hideEditButton(hide);
    }
}
