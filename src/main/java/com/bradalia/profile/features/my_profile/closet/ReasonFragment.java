/*
 * Dialog that asks the user to pick a reason from a list and confirm it, handing the choice to a
 * registered listener. The list arrives in the fragment arguments under KEY_REASON_LIST and is
 * read into mList on each resume. Tapping the reason row shows it as a picker; a pick updates the
 * label, enables confirm and stores mReason. Confirm does nothing until a reason exists, then
 * notifies the listener and dismisses. A soft-keyboard listener moves the card to the top while
 * the keyboard overlaps it.
 */
package com.bradalia.profile.features.my_profile.closet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.bradalia.views.widgets.KeyBoardListenerLinearLayout;

import java.util.ArrayList;

public class ReasonFragment extends DialogFragment implements ReasonView{
    private final String TAG = "ReasonFragment";
    @BindView(R.id.main_layout)
    KeyBoardListenerLinearLayout mMainLayout;
    @BindView(R.id.main_title_view)
    TextView mMainTitleView;
    @BindView(R.id.reason_view)
    TextView mReasonView;
    @BindView(R.id.confirm_view)
    View mConfirmView;
    @BindView(R.id.remarks_edittext)
    EditText mRemarksEditText;

    private ArrayList<String> mList;
    private String mReason;
    private String mRemarks;
    /**
     * Optional; when it is null, confirm still dismisses but reports the reason to no one.
     */
    private ConfirmClickListener confirmClickListener;

    @OnClick(R.id.reason_layout)
    void selectOnClick() {
        showReasonListDialog(mList);
    }

    @OnClick(R.id.confirm_view)
    void confirmOnClick() {
        // Taps made before any reason is picked are ignored, so the dialog stays open.
        if (mReason != null) {
            if (confirmClickListener != null) {
                confirmClickListener.onConfirmClick(mReason);
            }
            dismiss();
        }
    }

    public static ReasonFragment newInstance() {
        return new ReasonFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cancel_confirmation_fragment, container, false);
        ButterKnife.bind(this, view);
        mMainTitleView.setText("Make Item Unavailable");
        mMainLayout.setOnSoftKeyboardListener(new KeyBoardListenerLinearLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardOverlap(boolean shown) {
                // Pins the card to the top and hides the title, freeing vertical room for the
                // remarks box above the keyboard.
                if (shown) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMainLayout.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    mMainLayout.setLayoutParams(params);
                    mMainTitleView.setVisibility(View.GONE);
                } else {
                        if (mRemarksEditText != null) {
                            int currentLines = mRemarksEditText.getLineCount(),
                                    defaultLines = mRemarksEditText.getMinLines();

                            // Recentres only when the remarks box is neither at its minimum line
                            // count nor one line above it. With minLines 3, a count of 3 or 4
                            // leaves the card at the top, while 5 moves it back to centre and
                            // shows the title.
                            if (currentLines != defaultLines &&
                                currentLines != defaultLines + 1) {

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
                // Each edit re-derives the confirm state from mReason, so typing cannot enable
                // confirm before a reason is chosen; the latest text is kept in mRemarks.
                if (s != null) {
                    String text = s.toString();
                    if(mReason != null) {
                        setConfirmationButtonEnabled(true);
                    } else {
                        setConfirmationButtonEnabled(false);
                    }
                    mRemarks = text;
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mList is refreshed from the arguments bundle on each resume, not only on first display.
        attachView(getArguments());
    }

    @Override
    public void attachView(Bundle extras) {
        // With no arguments, mList keeps whatever value it had, which may be null.
        if (extras == null || extras.isEmpty()) {
            Log.e(TAG, "extras is null or empty");
            return;
        }

        ArrayList<String> list = extras.getStringArrayList(KEY_REASON_LIST);
        // A missing or empty list is only logged; mList still takes it, and the picker then
        // refuses to open.
        if (list == null || list.isEmpty()) {
            Log.e(TAG, "reasons list is null or empty");
        }
        mList = list;
    }

    @Override
    public void detachView() {
    }

    @Override
    public void showReasonListDialog(final ArrayList<String> reasons) {
        if (getActivity() == null) {
            return;
        }

        if (reasons == null || reasons.isEmpty()) {
            Log.e(TAG, "list is null or empty");
            return;
        }

        // The builder gets an array copy whose positions match indices in reasons, which the
        // selection callback relies on.
        String[] items = new String[reasons.size()];

        for(int i=0; i < reasons.size(); i++) {
            items[i] = reasons.get(i);
        }

        new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Looks up by position in the captured list rather than using text, so a
                        // null entry reaches the check below.
                        String selectedString = reasons.get(position);
                        setSelectedReason(selectedString);
                        // A null entry shows an empty label and clears mReason, leaving the
                        // confirm button as it was.
                        if (selectedString != null) {
                            setConfirmationButtonEnabled(true);
                        }
                        mReason = selectedString;
                    }
                }).build().show();
    }

    @Override
    public void setConfirmationButtonEnabled(boolean enabled) {
        mConfirmView.setEnabled(enabled);
    }

    @Override
    public void onCancelReasonSelected() {
    }

    @Override
    public void setSelectedReason(String reason) {
        mReasonView.setText(reason);
    }

    /**
     * Needs to be set before the user confirms; a later call replaces the earlier listener.
     */
    public void setConfirmClickListener(ConfirmClickListener listener) {
        confirmClickListener = listener;
    }

    public interface ConfirmClickListener {
        void onConfirmClick(String reason);
    }
}
