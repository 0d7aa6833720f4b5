/*
 * Linearly maps a slider position from minProgress..maxProgress onto minVal..maxVal; 50 on 0..100
 * onto -1..1 gives 0.
 */
package com.bradalia.image.processing;

public class ProcessingUtils {

    public static float getNormalizedProgress(int progress, int maxProgress, int minProgress,
                                              float maxVal, float minVal) {
        return (progress - minProgress) * (maxVal - minVal) / (maxProgress - minProgress) + minVal;
    }
}
