package com.bradalia.sell.features.camera;

import android.support.annotation.Nullable;

/**
 * What an opened camera reports back: the size of the pictures it takes and the size its preview
 * is shown at.
 */
public class CameraParams {

    private Size cameraSize;
    private Size displaySize;

    public CameraParams() {
    }

    public void setCameraSize(@Nullable Size cameraSize) {
        this.cameraSize = cameraSize;
    }

    @Nullable
    public Size getCameraSize() {
        return cameraSize;
    }

    public void setDisplaySize(@Nullable Size displaySize) {
        this.displaySize = displaySize;
    }

    @Nullable
    public Size getDisplaySize() {
        return displaySize;
    }

    /**
     * A width and height in pixels.
     */
    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return width + "x" + height;
        }
    }
}
