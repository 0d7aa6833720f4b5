/*
 * Image span that centres its drawable on the vertical middle of the surrounding text rather than
 * on the baseline. getSize reshapes the line's font metrics around the text centre so the line
 * makes room for the drawable. draw then translates the canvas to the same top edge before
 * painting.
 */
package com.bradalia.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CustomImageSpan extends ImageSpan {

    public CustomImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint drawablePaint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Rect bounds = getDrawable().getBounds();

        if (fontMetricsInt != null) {

            Paint.FontMetricsInt textPaintFontMetricsInt = drawablePaint.getFontMetricsInt();
            // Text height based on font size
            int textHeight = textPaintFontMetricsInt.descent - textPaintFontMetricsInt.ascent;

            int drHeight = bounds.bottom - bounds.top;
            int centerY = textPaintFontMetricsInt.ascent + textHeight / 2;

            // Example: text ascent -20 and descent 6 give height 26 and centre -7, so an 18-pixel
            // drawable gets ascent -16 and descent 2, nine pixels either side of the centre.
            fontMetricsInt.ascent = centerY - drHeight / 2;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = centerY + drHeight / 2;
            fontMetricsInt.descent = fontMetricsInt.bottom;
        }
        // The width reported to the layout is the right edge of the drawable bounds, which equals
        // its width when the left edge is 0.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();

        Paint.FontMetricsInt textPaintFontMetricsInt = paint.getFontMetricsInt();
        // Text height based on font size
        int textHeight = textPaintFontMetricsInt.descent - textPaintFontMetricsInt.ascent;
        // With the same numbers, textMargin is 6 - 13 = -7 and drMargin is 9, so the drawable's
        // top lands at baseline - 16, matching the ascent set in getSize.
        int textMargin = textPaintFontMetricsInt.descent - textHeight / 2;
        int drHeight = d.getBounds().bottom - d.getBounds().top;
        int drMargin = drHeight / 2;

        canvas.translate(x, y + textMargin - drMargin);
        d.draw(canvas);
        canvas.restore();
    }
}
