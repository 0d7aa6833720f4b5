/* Stand-in for the UXCam SDK (not served here): a view to hide in recordings. */
package com.uxcam.util;

import android.view.View;

import java.lang.ref.WeakReference;

public class SensitiveView {

    private WeakReference<View> view;
    private boolean sensitive;

    public void setView(WeakReference<View> view) {
        this.view = view;
    }

    public WeakReference<View> getView() {
        return view;
    }

    public void setSensitive(boolean sensitive) {
        this.sensitive = sensitive;
    }

    public boolean isSensitive() {
        return sensitive;
    }
}
