package com.bradalia.views.transitions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.SharedElementCallback;
import android.view.View;
import android.widget.ImageView;

/**
 * Shared element callback whose snapshots are plain bitmaps in a Bundle, drawn from the shared
 * view at capture time. Nothing in the snapshot refers back to the view, so a finished activity
 * is not kept alive by a pending transition. Subclasses override the mapping methods as usual.
 */
public class LeakFreeSupportSharedElementCallback extends SharedElementCallback {

    private static final String BUNDLE_SNAPSHOT_BITMAP = "snapshot_bitmap";
    private static final String BUNDLE_SNAPSHOT_SCALE_TYPE = "snapshot_scale_type";

    @Override
    public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
        int width = sharedElement.getWidth();
        int height = sharedElement.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        sharedElement.draw(new Canvas(bitmap));

        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_SNAPSHOT_BITMAP, bitmap);
        if (sharedElement instanceof ImageView) {
            bundle.putString(BUNDLE_SNAPSHOT_SCALE_TYPE, ((ImageView) sharedElement).getScaleType().name());
        }
        return bundle;
    }

    @Override
    public View onCreateSnapshotView(Context context, Parcelable snapshot) {
        if (snapshot instanceof Bundle) {
            Bundle bundle = (Bundle) snapshot;
            Bitmap bitmap = bundle.getParcelable(BUNDLE_SNAPSHOT_BITMAP);
            if (bitmap == null) {
                return null;
            }
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(bitmap);
            String scaleType = bundle.getString(BUNDLE_SNAPSHOT_SCALE_TYPE);
            if (scaleType != null) {
                imageView.setScaleType(ImageView.ScaleType.valueOf(scaleType));
            }
            return imageView;
        }
        return super.onCreateSnapshotView(context, snapshot);
    }
}
