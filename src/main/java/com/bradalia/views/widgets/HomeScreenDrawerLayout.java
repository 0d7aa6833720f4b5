/*
 * A drawer layout with no dimming scrim. When the drawer (the third child) is locked open, a touch
 * in the top-left square, sized to the toolbar height, is consumed and reported through
 * DrawerCloseCallback. In every other case, touches go to DrawerLayout's normal interception.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bradalia.R;

public class HomeScreenDrawerLayout extends DrawerLayout {
    private static final String TAG = "HomeDrawerLayout";
    /**
     * Toolbar height in pixels; it sets both the height of the top strip and the side of the
     * corner square.
     */
    private int margin;

    public interface DrawerCloseCallback{
        void closeDrawer();
    }

    private DrawerCloseCallback callback;

    public HomeScreenDrawerLayout(Context context) {
        super(context);
        init(context, null);
    }

    public HomeScreenDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeScreenDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        Resources resources = context.getResources();
        margin = resources.getDimensionPixelOffset(R.dimen.height_common_tb_toolbar);

        // A transparent scrim leaves the content beside an open drawer undimmed.
        setScrimColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than three children there is no drawer at index 2, so nothing is intercepted.
        if(getChildCount() < 3){
            return false;
        }

        // In the locked-open case, touches in the top strip but right of the corner return false
        // without consulting the superclass. Corner touches also return false if no callback is
        // set.
        if(getDrawerLockMode(getChildAt(2)) == LOCK_MODE_LOCKED_OPEN && ev.getY() <= margin){
            if(ev.getX() <= margin && callback != null) {
                callback.closeDrawer();
                return true;
            }
        } else {
            // A NullPointerException from the superclass is printed, and the event is then not
            // intercepted.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (NullPointerException exp){
                exp.printStackTrace();
            }
        }

        return false;
    }

    public void setCallback(DrawerCloseCallback callback) {
        this.callback = callback;
    }
}
