/*
 * A dialog body built from a fixed layout holding an image, a main text and a bottom text. init
 * inflates that layout into this view and binds the three child views, so the setters work right
 * after construction. Each text setter accepts either a string resource id or a literal string and
 * passes it straight to its child view.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;

public class NotificationDialogView extends LinearLayout {

	@BindView(R.id.content_image) ImageView contentImageView;
	@BindView(R.id.content_view) TextView contentView;
	@BindView(R.id.content_bottom_view) TextView bottomContentView;

	public NotificationDialogView(Context context) {
		super(context);

		init(context, null);
	}

	public NotificationDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public NotificationDialogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	@TargetApi(21)
	public NotificationDialogView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);

		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Attaching to this makes the layout's views children of this view, which is where the
		// binding below looks for them.
		LayoutInflater.from(context).inflate(R.layout.home_screen_notification_dialog_layout, this, true);
		ButterKnife.bind(this);
	}


	/**
	 * The int overload takes a resource id, so a number meant as text would be looked up as a
	 * resource.
	 */
	public void setContentText(@StringRes int resId){
		contentView.setText(resId);
	}

	public void setContentText(@NonNull String text){
		contentView.setText(text);
	}

	public void setBottomContentText(@StringRes int resId){
		bottomContentView.setText(resId);
	}

	public void setBottomContentText(@NonNull String text){
		bottomContentView.setText(text);
	}

	public void setContentImage(@DrawableRes int resId){
		contentImageView.setImageResource(resId);
	}
}
