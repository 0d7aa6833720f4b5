/*
 * Fills and clears TimerHeaderViewHolder's two bound text views; background is not bound here,
 * because the holder takes it from the item view itself.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class TimerHeaderViewHolder_ViewBinding implements Unbinder {
    private TimerHeaderViewHolder target;

    @UiThread
    public TimerHeaderViewHolder_ViewBinding(TimerHeaderViewHolder target, View source) {
        this.target = target;

        target.timerView = Utils.findRequiredViewAsType(source, R.id.timerview, "field 'timerView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'titleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimerHeaderViewHolder target = this.target;
        // Throws on a second unbind because target is cleared on the first; after unbind the
        // holder's timer and title views are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timerView = null;
        target.titleView = null;
    }
}
