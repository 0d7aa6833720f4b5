/*
 * ImageView that scales its drawable to fill the view and crops the excess, recomputing the image
 * matrix on every frame change; wide drawables keep a third of the horizontal excess on the left,
 * and with verticalBias at 0 the top edge is kept.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropTopImageView extends ImageView {

    float horizontalBias = 0.0f;
    float verticalBias = 0.0f;
    RectF cropRect, viewRect;
    Matrix imageMatrix;

    public CropTopImageView(Context context) {
        super(context);
        setup();
    }

    public CropTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CropTopImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        // The MATRIX scale type is needed for the matrix built in setFrame to be used when
        // drawing.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        imageMatrix = getImageMatrix();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = 0;
        int drawableHeight = 0;

        if (getDrawable() != null) {
            drawableWidth = getDrawable().getIntrinsicWidth();
            drawableHeight = getDrawable().getIntrinsicHeight();
        }

        // The larger of the two ratios is chosen so the image covers the view: a 300x200 drawable
        // in a 100x100 view gives 300*100 > 200*100, so scale = 100/200 = 0.5.
        float scale;

        //scale to fill
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scale = (float)viewHeight/(float)drawableHeight;
        } else {
            scale = (float)viewWidth/(float)drawableWidth;
        }

        // set rect of both images
        float scaledWidth = (float)viewWidth / scale;
        float scaledHeight = (float)viewHeight / scale;

        // Continuing the example, the crop is 200x200 in drawable units; the landscape bias 0.33
        // gives leftCrop = 0.33*(300-200) = 33 and topCrop = 0, so drawable rect (33,0,233,200)
        // maps onto the 100x100 view.
        horizontalBias = (drawableWidth > drawableHeight) ? 0.33f : 0.0f;
        float leftCrop = horizontalBias * (drawableWidth - scaledWidth);
        float topCrop = verticalBias * (drawableHeight - scaledHeight);
        cropRect = new RectF(leftCrop, topCrop, scaledWidth+leftCrop, scaledHeight+topCrop);

        viewRect = new RectF(0, 0, viewWidth, viewHeight);

        // FILL does not distort here because cropRect is the view size divided by one scale, so
        // both rects share one aspect ratio.
        imageMatrix.setRectToRect(cropRect, viewRect, Matrix.ScaleToFit.FILL);

        setImageMatrix(imageMatrix);

        return super.setFrame(l, t, r, b);
    }
}
