package com.bradalia.misc.info_carousel.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that reports drags past its first or last page to a listener.
 */
public class CarouselViewPager extends ViewPager {

    private float startDragX;
    private OnSwipeOutListener listener;


    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();

        // The action mask strips the pointer index, so multi-touch events still match.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startDragX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // A rightward drag on the first page or a leftward drag on the last counts as a
                // swipe-out. After a start report, startDragX is set to NaN so no later move
                // matches; after an end report it is reset to 0, so later moves compare
                // against the left edge until the next ACTION_DOWN.
                if (startDragX < x && getCurrentItem() == 0) {
                    if (listener != null) {
                        listener.onSwipeOutAtStart();
                    }
                    startDragX = Float.NaN;
                } else if (startDragX > x && getCurrentItem() == getAdapter().getCount() - 1) {
                    if (listener != null) {
                        listener.onSwipeOutAtEnd();
                    }

                    startDragX = 0;
                }
                break;
        }

        // Events always reach ViewPager, so normal paging still works.
        return super.onTouchEvent(ev);
    }

    public void setListener(OnSwipeOutListener listener) {
        this.listener = listener;
    }

    public interface OnSwipeOutListener {
        void onSwipeOutAtStart();
        void onSwipeOutAtEnd();
    }
}
