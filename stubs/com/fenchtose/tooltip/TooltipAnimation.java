/* Stand-in for the fenchtose tooltip library (not served here): how a tooltip appears. Any type
   fades the tooltip in over the duration (ms). */
package com.fenchtose.tooltip;

public class TooltipAnimation {

    private final int type;
    private final int duration;

    public TooltipAnimation(int type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }
}
