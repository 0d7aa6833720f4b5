package com.sdsmdg.hareshkh.elaniclooksview.photoview;

/**
 * Callback from PhotoView.reloadAtIndex once the image is shown and the view is laid out.
 */
public interface OnImageLoadedListener {
    /**
     * @param slotIndex the index that was handed to reloadAtIndex
     */
    void onImageLoaded(int slotIndex);
}
