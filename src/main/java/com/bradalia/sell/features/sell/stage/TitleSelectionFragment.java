/*
 * Flow stage where the seller types a listing title into an EditText. createStage and newInstance
 * set the callback and an initial title before the view exists. onViewCreated then restores any
 * saved title, writes the title into the field and requests the keyboard after a delay.
 * canNavigate reads the field and rejects empty titles, titles under five characters, and titles
 * that look like a phone number or email address. On success it reports the title through the
 * callback and hides the keyboard. wasStateRestored lets a restored title win over setTitle calls
 * until the fragment pauses.
 */
package com.bradalia.sell.features.sell.stage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.transition.Transition;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ValidationUtils;

public class TitleSelectionFragment extends FlowFragment {

    private static final String TAG = "TitleSelectionFragment";
    /**
     * Bundle key for the typed title; it is written only when the text is non-empty.
     */
    private static final String EXTRA_TITLE = "ts.title";

    private String title;

    /**
     * Set when restoreState loads a saved title, so that setTitle does not replace it. It is
     * cleared in onPause.
     */
    private boolean wasStateRestored = false;
    private Callback callback;

    @BindView(R.id.title_view) EditText titleView;

    /**
     * Uses the enter-title tag and id from SellContract.
     */
    public static Stage<TitleSelectionFragment> createStage(int moveTo, @Nullable Transition transition,
                                                            @Nullable Transition sharedElementTransition,
                                                            @Nullable Callback callback, @Nullable String title) {
        return createStage(SellContract.STATE_ENTER_TITLE_TAG, SellContract.STATE_ENTER_TITLE, moveTo, transition, sharedElementTransition,
                callback, title);
    }

    public static Stage<TitleSelectionFragment> createStage(@NonNull String tag, int id, int moveTo,
                                                            @Nullable Transition transition,
                                                            @Nullable Transition sharedElementTransition,
                                                            @Nullable Callback callback, @Nullable String title) {
        return new Stage.Builder<>(tag, id, newInstance(callback, title))
                .moveTo(moveTo)
                .withEnterTransition(transition)
                .withSharedElementTransition(sharedElementTransition)
                .build();
    }

    public static TitleSelectionFragment newInstance(@Nullable Callback callback,
                                                     @Nullable String title) {
        TitleSelectionFragment fragment = new TitleSelectionFragment();
        fragment.setCallback(callback);
        fragment.setTitle(title);

        return fragment;
    }

    @Override
    public boolean canNavigate() {
        // The trimmed field text replaces title only when the field is non-empty. Otherwise title
        // keeps the value from setTitle or restoreState.
        if (!StringUtils.isNullOrEmpty(titleView.getText()))
            title = titleView.getText().toString().trim();

        if (callback != null) {
            if (StringUtils.isNullOrEmpty(title)){
                callback.showTooltip(getString(R.string.sell_tooltip_title));
                return false;
            } else if (title.length() < 5){
                callback.showTooltip(getString(R.string.sell_tooltip_incomplete_title));
                return false;
            }
        }

        boolean result = true;
        // Non-digits are stripped before the mobile check, so "call 98-76 54" becomes "987654".
        // The email check sees the full title.
        if ((ValidationUtils.containsMobileNumber(title.replaceAll("[^\\d]", "")) ||
                ValidationUtils.containsEmailAddress(title)) && callback != null) {
            callback.showTooltip(getString(R.string.sell_title_contact_details_error));
            result = false;
        }

        // Only a passing title is reported and closes the keyboard; a failing one leaves the
        // keyboard up.
        if (result) {

            if (callback != null){
                callback.onTitleSelected(title);
            }

            hideKeyboard(titleView);
        }

        return result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_sell_title_layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Restoring must happen before setText, so that a saved title is the one shown.
        restoreState(bundle);

        // Requests the keyboard 1000 ms after the view is created.
        showKeyboardDelayed(titleView, 1000);

        if (title != null){
            Log.i(TAG, "set text: " + title);
            titleView.setText(title);
        }

        // An IME Next action asks the owner to advance. Returning false lets the editor also run
        // its default handling.
        titleView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT && callback != null) {
                    callback.onNextRequested();
                }

                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the guard, so setTitle calls made after a pause take effect again.
        wasStateRestored = false;
    }

    private void restoreState(@Nullable Bundle bundle) {
        if (bundle == null) return;

        // A title already supplied through setTitle or newInstance takes precedence over the saved
        // one.
        if (title == null || title.isEmpty()) {
            if (bundle.containsKey(EXTRA_TITLE)) {
                title = bundle.getString(EXTRA_TITLE);
                wasStateRestored = true;

            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies the untrimmed field text into title as well as into the bundle.
        title = titleView.getText().toString();
        if (!title.isEmpty()) {
            outState.putString(EXTRA_TITLE, title);
            Log.i(TAG, "saved title: " + title);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setTitle(@Nullable String title) {
        // Ignored after a restore, so the owner's earlier title does not overwrite the saved one.
        if (wasStateRestored) return;

        this.title = title;
        // Before onCreateView the bound field is null; onViewCreated applies the title later.
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean goBack() {
        return true;
    }

    public interface Callback {
        void onNextRequested();
        void onTitleSelected(@NonNull String title);

        void showTooltip(@NonNull String message);
    }
}
