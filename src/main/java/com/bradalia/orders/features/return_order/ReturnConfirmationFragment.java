/*
 * Lets the user pick a return reason and write remarks, then passes both to a Callback when the
 * confirm view is clicked. On each onResume, attachView reads the reason list from the fragment
 * arguments. Tapping the reason row opens a list dialog built from that list, and the picked item
 * is shown and stored in mReason. A text watcher stores every remarks edit in mRemarks and enables
 * the confirm view when the text has at least 10 characters, is not blank and a reason is picked;
 * picking a reason also enables it when the stored remarks already reach 10 characters. A
 * soft-keyboard listener pins the layout to the top and hides the title while the keyboard covers
 * it.
 */
package com.bradalia.orders.features.return_order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.bradalia.orders.models.ReturnReasonItemNew;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.KeyBoardListenerLinearLayout;

import java.util.ArrayList;

import org.json.JSONException;

public class ReturnConfirmationFragment extends Fragment implements ReturnConfirmationView {

    private final String TAG = "ReturnConfirmFragment";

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

    @BindView(R.id.warning)
    TextView mWarning;

    /**
     * Filled by attachView from the arguments; it is null until the first onResume, and
     * showReasonListDialog logs and opens nothing for a null or empty list.
     */
    private ArrayList<ReturnReasonItemNew> mList;
    /**
     * Set from the reason dialog; confirmOnClick needs this and mRemarks to be non-null before it
     * calls the callback.
     */
    private ReturnReasonItemNew mReason;
    /**
     * Holds the latest remarks text on every edit, even when it is too short to enable confirming,
     * so a later reason pick can test its length.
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
        // Nothing happens without a callback, a picked reason and at least one remarks edit; a
        // JSONException thrown by the callback is printed and not passed on.
        if (mCallback != null && mReason != null && mRemarks != null) {
            try {
                mCallback.onConfirmed(mReason, mRemarks);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives confirm and invalid-argument events; while it is null, both are skipped without
     * error.
     */
    private Callback mCallback;

    /**
     * Hooks for the owner: onConfirmed gets the picked reason and the remarks, and onInvalidParams
     * fires when the arguments hold no usable reason list.
     */
    public interface Callback {
        void onConfirmed(ReturnReasonItemNew reason, String remarks) throws JSONException;
        void onInvalidParams();
    }

    public static ReturnConfirmationFragment newInstance() {
        return new ReturnConfirmationFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arguments are read again on every resume, so mList is replaced each time the
        // fragment returns to the foreground.
        attachView(getArguments());
    }

    @Override
    public void attachView(Bundle extras) {
        // Missing or empty arguments are reported and leave mList as it was.
        if (extras == null || extras.isEmpty()) {
            Log.e(TAG, "extras is null or empty");
            if (mCallback != null) {
                mCallback.onInvalidParams();
            }
            return;
        }

        ArrayList<ReturnReasonItemNew> reasonList = extras.getParcelableArrayList(ReturnConfirmationView.KEY_REASON_LIST);
        // The early return sits inside the callback check, so with no callback set a null or empty
        // list still reaches mList, and the dialog later logs and opens nothing.
        if (reasonList == null || reasonList.isEmpty()) {
            Log.e(TAG, "reasons list is null or empty");
            if (mCallback != null) {
                mCallback.onInvalidParams();
                return;
            }
        }

        mList = reasonList;
    }

    @Override
    public void detachView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.return_confirmation_fragment_layout, container, false);
        ButterKnife.bind(this, view);

        mMainLayout.setOnSoftKeyboardListener(new KeyBoardListenerLinearLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardOverlap(boolean isOverlapped) {
                // While the keyboard covers the layout, pin it to the top and hide the title
                if (isOverlapped) {
                    // The cast requires the layout's parent to be a FrameLayout, since gravity is
                    // set through FrameLayout.LayoutParams.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMainLayout.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    mMainLayout.setLayoutParams(params);

                    mMainTitleView.setVisibility(View.GONE);
                } else {
                    if (mRemarksEditText != null) {
                        int lineCount = mRemarksEditText.getLineCount();
                        int minLineCount = mRemarksEditText.getMinLines();

                        // After the keyboard leaves, the early return keeps the top gravity and
                        // hidden title when the remarks span the minimum lines or one more; for
                        // example, with 3 minimum lines, counts 3 and 4 return, while 5 recentres
                        // the layout and shows the title.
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
                    // Example: "too short" has 9 characters and disables the button; "long enough"
                    // has 11 and enables it once a reason is picked.
                    if (remarks.length() >= 10 && !StringUtils.isBlank(remarks) && mReason != null) {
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
    public void showReasonListDialog(final ArrayList<ReturnReasonItemNew> reasons) {
        // The dialog builder needs the activity as its context, so nothing is shown while the
        // fragment is detached.
        if (getActivity() == null) {
            return;
        }

        if (reasons == null || reasons.isEmpty()) {
            Log.e(TAG, "list is null or empty");
            return;
        }

        // Labels keep the order of reasons, so the which index from the dialog maps straight back
        // to the picked item.
        final ArrayList<String> reasonList = new ArrayList<>();
        for (int i = 0 ; i < reasons.size() ; i++) {
            reasonList.add(reasons.get(i).getMessage());
        }

        new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .items(reasonList)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        ReturnReasonItemNew reason = reasons.get(which);
                        // Shows the picked item's warning text before the reason row is updated.
                        mWarning.setText(reasons.get(which).getWarning());
                        setSelectedReason(reason);

                        // A pick only enables the button here and never disables it; the button
                        // keeps its last state when the remarks are shorter.
                        if (mRemarks != null && mRemarks.length() >= 10) {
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
    public void setSelectedReason(ReturnReasonItemNew reason) {
        this.mReasonView.setText(reason.getMessage());
    }

    /**
     * Replaces any earlier callback; passing null turns off both events.
     */
    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }
}
