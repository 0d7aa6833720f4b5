/*
 * A dialog that asks for a cancellation reason and optional remarks, then reports them to the
 * hosting activity. On each onResume, attachView loads the reason list from the arguments. Tapping
 * the reason row opens a list of the items' texts, and the picked text is shown and kept in
 * mReason. The remarks watcher stores every edit in mRemarks and enables the confirm view whenever
 * a reason is picked, with no length rule. Confirming dismisses the dialog and calls
 * onCancelConfirm on the activity if it is a SchedulePickupView, an OrderView, or both.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bradalia.R;
import com.bradalia.orders.features.feed.OrderView;
import com.bradalia.orders.models.CancelReasonItem;
import com.bradalia.views.widgets.KeyBoardListenerLinearLayout;

import java.util.ArrayList;

public class CancelReasonFragment extends DialogFragment implements CancelReasonView {

    private final String TAG = "CancelConfirmFragment";

    @BindView(R.id.main_layout)
    KeyBoardListenerLinearLayout mMainLayout;

    @BindView(R.id.main_title_view)
    TextView mMainTitleView;

    @BindView(R.id.reason_view)
    TextView mReasonView;

    @BindView(R.id.remarks_edittext)
    EditText mRemarksEditText;

    @BindView(R.id.confirm_view)
    View mConfirmView;

    /**
     * Null until the first onResume, and it stays null or empty when the arguments lack a list;
     * the reason dialog then logs and opens nothing.
     */
    private ArrayList<CancelReasonItem> mList;
    /**
     * Holds the picked reason's text rather than the item; confirmOnClick ignores clicks while it
     * is null.
     */
    private String mReason;
    /**
     * Null until the remarks field is first edited, so onCancelConfirm may receive null remarks.
     */
    private String mRemarks;

    @SuppressWarnings("unused")
    @OnClick(R.id.reason_layout)
    void selectOnClick() {
        showReasonListDialog(mList);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.confirm_view)
    void confirmOnClick() {
        // Only a picked reason gates confirming; the remarks may be empty or null.
        if (mReason != null) {
            dismiss();

            // Both checks run, so an activity that implements both views gets two calls.
            if (getActivity() instanceof SchedulePickupView) {
                ((SchedulePickupView) getActivity()).onCancelConfirm(mReason, mRemarks);
            }

            if (getActivity() instanceof OrderView) {
                ((OrderView) getActivity()).onCancelConfirm(mReason, mRemarks);
            }

        }
    }

    public static CancelReasonFragment newInstance() {
        return new CancelReasonFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cancel_confirmation_fragment, container, false);
        ButterKnife.bind(this, view);

        mMainLayout.setOnSoftKeyboardListener(new KeyBoardListenerLinearLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardOverlap(boolean isOverlapped) {
                // While the keyboard covers the layout, pin it to the top and hide the title
                if (isOverlapped) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMainLayout.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    mMainLayout.setLayoutParams(params);

                    mMainTitleView.setVisibility(View.GONE);
                } else {
                    if (mRemarksEditText != null) {
                        int lineCount = mRemarksEditText.getLineCount();
                        int minLineCount = mRemarksEditText.getMinLines();

                        // After the keyboard closes, the early return keeps the top gravity and
                        // hidden title when the remarks span the minimum lines or one more; for
                        // example, with 2 minimum lines, counts 2 and 3 return early, while 4
                        // recentres the layout and shows the title.
                        if (lineCount == minLineCount || lineCount == minLineCount + 1) {
                            return;
                        } else {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMainLayout.getLayoutParams();
                            params.gravity = Gravity.CENTER_VERTICAL;
                            mMainLayout.setLayoutParams(params);

                            mMainTitleView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        mRemarksEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String remarks = s.toString();
                    // The text is not checked; each edit enables confirming once a reason exists
                    // and disables it otherwise.
                    if (mReason != null) {
                        setConfirmationButtonEnabled(true);
                    } else {
                        setConfirmationButtonEnabled(false);
                    }

                    mRemarks = remarks;
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        attachView(getArguments());
    }

    @Override
    public void attachView(Bundle extras) {
        // Missing arguments are only logged, since this dialog has no callback for invalid
        // parameters, and mList keeps its old value.
        if (extras == null || extras.isEmpty()) {
            Log.e(TAG, "extras is null or empty");
            return;
        }

        ArrayList<CancelReasonItem> reasonList = extras.getParcelableArrayList(CancelReasonView.KEY_REASON_LIST);
        // A null or empty list is logged but still stored below.
        if (reasonList == null || reasonList.isEmpty()) {
            Log.e(TAG, "reasons list is null or empty");
        }

        mList = reasonList;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onCancelReasonSelected() {

    }

    @Override
    public void showReasonListDialog(final ArrayList<CancelReasonItem> reasons) {
        if (getActivity() == null) {
            return;
        }

        if (reasons == null || reasons.isEmpty()) {
            Log.e(TAG, "list is null or empty");
            return;
        }

        // Array labels keep the order of reasons, so which indexes the picked item directly.
        final String[] reasonList = new String[reasons.size()];
        for (int i = 0 ; i < reasons.size() ; i++) {
            reasonList[i] = reasons.get(i).getText();
        }

        new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .items(reasonList)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        String reason = reasons.get(which).getText();
                        setSelectedReason(reason);

                        // A null text skips enabling, and storing null in mReason then makes
                        // confirmOnClick ignore clicks.
                        if (reason != null) {
                            setConfirmationButtonEnabled(true);
                        }
                        mReason = reason;
                    }
                })
                .build()
                .show();
    }

    @Override
    public void setConfirmationButtonEnabled(boolean isEnabled) {
        mConfirmView.setEnabled(isEnabled);
    }

    @Override
    public void setSelectedReason(String reason) {
        this.mReasonView.setText(reason);
    }
}
