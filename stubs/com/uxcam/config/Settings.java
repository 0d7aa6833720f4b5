/* Stand-in for the UXCam SDK (not served here): recording settings. */
package com.uxcam.config;

public class Settings {

    public static boolean maskAllEditTexts = false;
}
