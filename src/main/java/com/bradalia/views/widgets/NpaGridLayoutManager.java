package com.bradalia.views.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * GridLayoutManager with predictive item animations switched off; the constructors only pass
 * through.
 */
public class NpaGridLayoutManager extends GridLayoutManager {
    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context Current context, will be used to access resources.
     * @param spanCount The number of columns in the grid
     */
    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * @param context Current context, will be used to access resources.
     * @param spanCount The number of columns or rows in the grid
     * @param orientation Layout orientation. Should be {@link #HORIZONTAL} or {@link
     *                    #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false skips the pre-layout pass RecyclerView runs for predictive animations,
        // so items appear or disappear without being laid out ahead of time.
        return false;
    }
}
