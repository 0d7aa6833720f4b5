/*
 * Page transformer that raises and enlarges the page nearest a shifted centre point and flattens
 * the others. A page's distance from startOffset sets both its elevation and its vertical scale,
 * changing linearly within one page width.
 */
package com.bradalia.misc.info_carousel.widgets;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CarouselPagerTransformer implements ViewPager.PageTransformer {

    private static final String TAG = "CardsPagerTransformer";
    private final int baseElevation;
    private final int raiseElevation;
    private final float smallScale;
    private final float startOffset;

    public CarouselPagerTransformer(int baseElevation, int raiseElevation, float smallScale, float startOffset) {
        this.baseElevation = baseElevation;
        this.raiseElevation = raiseElevation;
        this.smallScale = smallScale;
        this.startOffset = startOffset;
    }

    @Override
    public void transformPage(View page, float position) {
        // Example: with startOffset 0.2 and position 0.7, the offset is 0.5. That gives an
        // elevation of base + raise × 0.5 and, with smallScale 0.8, a scaleY of −0.2 × 0.5 + 1 =
        // 0.9.
        float myOffset = position - startOffset;

        float absOffset = Math.abs(myOffset);

        // A page a full page width or more away keeps the base elevation and the minimum scale.
        if (absOffset >= 1) {
            ViewCompat.setElevation(page, baseElevation);
            page.setScaleY(smallScale);
        } else {
            ViewCompat.setElevation(page, baseElevation + raiseElevation * (1-absOffset));
            page.setScaleY(((smallScale - 1) * absOffset + 1));

        }
    }

}
