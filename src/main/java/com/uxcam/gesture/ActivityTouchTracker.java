/*
 * Tracks touches and masks views for one activity. dispatchTouchEvent passes each motion event to
 * a gesture detector and then a scale detector, each built on first use from the listener held by
 * GestureManager once one exists. setTracking sets tracking on the session manager, walks the
 * activity's view tree to add password fields, and every EditText when the setting is on, to
 * ScreenRecorder's sensitive views, then makes the activity the current one. start initializes the
 * session manager with the shared context; start logs caught exceptions while setTracking drops
 * them.
 */
package com.uxcam.gesture;

import android.app.Activity;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.uxcam.SessionManager;
import com.uxcam.config.Settings;
import com.uxcam.listener.GestureManager;
import com.uxcam.log.Logger;
import com.uxcam.util.ContextProvider;
import com.uxcam.util.SensitiveView;
import com.uxcam.video.screen.ScreenRecorder;

import java.lang.ref.WeakReference;

public class ActivityTouchTracker {

	private static final String LOG_TAG = "c";
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private Activity activity;

	public ActivityTouchTracker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Both the success path and the catch log the same tag.
	 */
	public static void start() {
		try {
			SessionManager.getInstance();
			SessionManager.initialize(ContextProvider.getContext());
			Logger.log(LOG_TAG);

		} catch (Exception e) {
			Logger.log(LOG_TAG);
		}
	}

	// Registers password fields, and every EditText when enabled in the settings, as views to hide.
	private void maskTextViews(ViewGroup view) {
		// ViewGroups are only descended into, never checked, so just leaf views are tested; a
		// password EditText is added twice when masking all EditTexts is on.
		for (int i = 0; i < view.getChildCount(); i++) {
			View childAt = view.getChildAt(i);
			if (childAt instanceof ViewGroup) {
				maskTextViews((ViewGroup) childAt);
			} else if (childAt != null) {
				if (childAt instanceof TextView) {
					int inputType = ((TextView) childAt).getInputType();
					// The input type must equal one of these values exactly, so a field with any
					// further flag bits set is not matched.
					if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
							|| inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
						SensitiveView sensitiveView = new SensitiveView();
						// A weak reference lets the view be collected after the activity goes
						// away, even while the entry stays in the list.
						sensitiveView.setView(new WeakReference<View>(childAt));
						sensitiveView.setSensitive(true);
						ScreenRecorder.sensitiveViews.add(sensitiveView);
					}

					if(childAt instanceof EditText && Settings.maskAllEditTexts) {
						SensitiveView sensitiveView = new SensitiveView();
						sensitiveView.setView(new WeakReference<View>(childAt));
						sensitiveView.setSensitive(true);
						ScreenRecorder.sensitiveViews.add(sensitiveView);
					}
				}
			}
		}
	}

	public final void dispatchTouchEvent(MotionEvent motionEvent) {
		// Until the listener exists, events are dropped; the first event after that builds the
		// detector and is fed to it so it is not lost. The same listener also receives double
		// taps.
		if (gestureDetector == null) {
			if (GestureManager.getInstance().getGestureListener() != null) {
				gestureDetector = new GestureDetector(ContextProvider.getContext(), GestureManager.getInstance().getGestureListener());
				gestureDetector.setOnDoubleTapListener(GestureManager.getInstance().getGestureListener());
				gestureDetector.onTouchEvent(motionEvent);
			}
		} else
			gestureDetector.onTouchEvent(motionEvent);

		// Errors from the scale detector are caught and logged so they do not end touch dispatch.
		if (scaleDetector != null) {
			try {
				scaleDetector.onTouchEvent(motionEvent);
			} catch (Exception e) {
				Logger.log("UXCamActivityData -> dispatchTouchEvent");
			}
		} else {
			if (GestureManager.getInstance().getGestureListener() != null) {
				scaleDetector = new ScaleGestureDetector(ContextProvider.getContext(), GestureManager.getInstance().getGestureListener());
				scaleDetector.onTouchEvent(motionEvent);
			}
		}
	}

	/**
	 * Does nothing without an activity; each call scans the tree again and adds new entries. An
	 * exception, such as a missing content view, skips every step after it.
	 */
	public final void setTracking(boolean tracking) {
		try {
			if (activity != null) {
				SessionManager.getInstance().setTrackingEnabled(tracking);

				Activity localActivity = activity;
				// getRootView climbs from the content view to the window's top view, so views
				// outside the content area are scanned too.
				ViewGroup rootView = (ViewGroup) localActivity.findViewById(android.R.id.content).getRootView();
				maskTextViews(rootView);

				SessionManager.getInstance();
				SessionManager.setCurrentActivity(localActivity);
			}
		} catch (Exception e) {
		}
	}
}
