package com.bradalia.chat.features.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.chat.widgets.NumbersLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The offer keypad: the amount typed so far, the number keys and a close button. The hosting
 * activity gets the amount when OK is pressed.
 */
public class ChatBottomLayoutFragment extends Fragment implements NumbersLayout.Callback {

    public interface Callback {
        void onOfferEntered(int price);

        void onOfferLayoutClosed();
    }

    private static final int MAX_DIGITS = 7;

    @BindView(R.id.close_button) FloatingActionButton closeButton;
    @BindView(R.id.offer_input_view) TextView inputView;
    @BindView(R.id.numbers_layout) NumbersLayout numbersLayout;

    private final StringBuilder amount = new StringBuilder();
    private Callback callback;
    private Unbinder unbinder;

    public static ChatBottomLayoutFragment newInstance() {
        return new ChatBottomLayoutFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_bottom_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        numbersLayout.setCallback(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                if (callback != null) {
                    callback.onOfferLayoutClosed();
                }
            }
        });
        showAmount();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public void clear() {
        amount.setLength(0);
        showAmount();
    }

    private void showAmount() {
        if (inputView != null) {
            inputView.setText("₹ " + (amount.length() == 0 ? "0" : amount));
        }
    }

    @Override
    public void onNumberClicked(int number) {
        if (amount.length() >= MAX_DIGITS || (amount.length() == 0 && number == 0)) {
            return;
        }
        amount.append(number);
        showAmount();
    }

    @Override
    public void onDeleteClicked() {
        if (amount.length() > 0) {
            amount.setLength(amount.length() - 1);
            showAmount();
        }
    }

    @Override
    public void onDoneClicked() {
        if (amount.length() == 0 || callback == null) {
            return;
        }
        int price = Integer.parseInt(amount.toString());
        clear();
        callback.onOfferEntered(price);
    }
}
