/* Stand-in for the UXCam SDK (not served here): no gesture listener is installed, so touch tracking
   stays idle. */
package com.uxcam.listener;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

public class GestureManager {

    private static final GestureManager INSTANCE = new GestureManager();
    private GestureListener gestureListener;

    public static GestureManager getInstance() {
        return INSTANCE;
    }

    public GestureListener getGestureListener() {
        return gestureListener;
    }

    public void setGestureListener(GestureListener listener) {
        gestureListener = listener;
    }

    /**
     * Listens to taps, double taps and pinches.
     */
    public static class GestureListener extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
