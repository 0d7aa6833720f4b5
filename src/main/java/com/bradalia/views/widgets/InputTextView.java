/*
 * Wraps one FeedbackEditText, inflated from a layout and fixed at 360dp wide, and watches global
 * layout passes to guess whether the soft keyboard is open. keyboardShown makes the guess by
 * comparing the root view's bottom with the visible window frame. Each pass reports the result to
 * an optional KeyboardLayoutListener and, when the context is a FeedbackActivity, hides or shows
 * its image details. The layout listener is registered only while the view is attached to a
 * window.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.feedback.FeedbackActivity;

public class InputTextView extends LinearLayout{

	@BindView(R.id.answer_input_text) FeedbackEditText inputEditText;

	private String text;
	Context context;
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

	public InputTextView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public InputTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater inflaterService = LayoutInflater.from(getContext());
		// Passing this as root attaches the inflated layout to this view, so the returned view is
		// this and the binding below searches its children.
		View view = inflaterService.inflate(R.layout.answer_text_input_item,this);
		ButterKnife.bind(this, view);
		inputEditText.setContext(context);
		// Example: at density 2.0 the field is 720 px wide.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(360), ViewGroup.LayoutParams.WRAP_CONTENT);
		inputEditText.setLayoutParams(params);
		globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs on every layout pass, not only when the keyboard changes, so callbacks can
				// repeat with the same state.
				boolean keyboardUp = keyboardShown(inputEditText.getRootView());
				if(keyboardUp){
					if(keyboardLayoutListener!=null)
						keyboardLayoutListener.keyboardIsUp();
					if(context instanceof FeedbackActivity){
						((FeedbackActivity)context).hideImageDetails();
					}
				} else{
					if(context instanceof FeedbackActivity)
						((FeedbackActivity)context).showImageDetails();
					if(keyboardLayoutListener!=null)
						keyboardLayoutListener.keyboardIsDown();
				}
			}
		};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow so the listener is registered only while
		// attached.
		getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		super.onDetachedFromWindow();
	}

	public void setHint(String hint){
		inputEditText.setHint(hint);
	}

	public void setText(String text ){
		this.text = text;
	}

	public EditText getInputEditText(){
		return inputEditText;
	}

	private boolean keyboardShown(View rootView) {
		final int softKeyboardHeight = 100;
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		// Space the visible frame leaves below it. For example, root bottom 1920 and frame bottom
		// 1100 give 820 px, which is above the 200 px limit at density 2.0, so the keyboard counts
		// as shown.
		int heightDiff = rootView.getBottom() - r.bottom;
		return heightDiff > softKeyboardHeight * dm.density;
	}
	private KeyboardLayoutListener keyboardLayoutListener;

	public void setKeyboardLayoutListener(KeyboardLayoutListener keyboardLayoutListener) {
		this.keyboardLayoutListener = keyboardLayoutListener;
	}

	public interface KeyboardLayoutListener{
		void keyboardIsUp();
		void keyboardIsDown();
	}

	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
		// The cast truncates, e.g. density 2.625 times 10 dp gives 26 px.
		return (int) (displayMetrics.density * dp);
	}

}
