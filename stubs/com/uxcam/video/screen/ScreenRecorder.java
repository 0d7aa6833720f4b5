/* Stand-in for the UXCam SDK (not served here): the registry of views to hide; nothing is recorded. */
package com.uxcam.video.screen;

import com.uxcam.util.SensitiveView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenRecorder {

    public static final List<SensitiveView> sensitiveViews = new CopyOnWriteArrayList<>();
}
