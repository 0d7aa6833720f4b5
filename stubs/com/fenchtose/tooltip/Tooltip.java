/* Stand-in for the fenchtose tooltip library (not served here): a small working tooltip. It is a
   transparent overlay added to a container; the content view sits above (position 1), below (3),
   left (0) or right (2) of the anchor, with a triangular tip pointing at the anchor. A cancelable
   tooltip is dismissed by a touch anywhere; an uncancelable one lets touches through and goes away
   after autoCancel or dismiss(). */
package com.fenchtose.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class Tooltip extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private final Builder builder;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tipPath = new Path();
    private boolean dismissed = false;

    private Tooltip(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        setWillNotDraw(false);
        setClipChildren(false);
        if (builder.tip != null) {
            tipPaint.setColor(builder.tip.color);
        }
        if (builder.content != null) {
            if (builder.content.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.content.getParent()).removeView(builder.content);
            }
            ViewGroup.LayoutParams contentParams = builder.content.getLayoutParams();
            int width = contentParams != null ? contentParams.width : LayoutParams.WRAP_CONTENT;
            int height = contentParams != null ? contentParams.height : LayoutParams.WRAP_CONTENT;
            addView(builder.content, new LayoutParams(width, height));
        }
    }

    public View getContentView() {
        return builder.content;
    }

    public View getAnchorView() {
        return builder.anchor;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = builder.content;
        if (content == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int cw = content.getMeasuredWidth();
        int ch = content.getMeasuredHeight();

        Rect anchorRect = getAnchorRect();
        int tipSize = builder.tip != null ? builder.tip.height : 0;
        int padding = builder.padding;

        int x;
        int y;
        switch (builder.position) {
            case TOP:
                x = anchorRect.centerX() - cw / 2;
                y = anchorRect.top - ch - tipSize - padding;
                break;
            case LEFT:
                x = anchorRect.left - cw - tipSize - padding;
                y = anchorRect.centerY() - ch / 2;
                break;
            case RIGHT:
                x = anchorRect.right + tipSize + padding;
                y = anchorRect.centerY() - ch / 2;
                break;
            case BOTTOM:
            default:
                x = anchorRect.centerX() - cw / 2;
                y = anchorRect.bottom + tipSize + padding;
                break;
        }

        if (builder.autoAdjust) {
            x = Math.max(0, Math.min(x, width - cw));
            y = Math.max(0, Math.min(y, height - ch));
        }
        content.layout(x, y, x + cw, y + ch);
        buildTip(anchorRect, content, tipSize);
    }

    private Rect getAnchorRect() {
        Rect rect = new Rect();
        View anchor = builder.anchor;
        if (anchor == null) {
            return rect;
        }
        int[] anchorLocation = new int[2];
        int[] ownLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        getLocationInWindow(ownLocation);
        rect.left = anchorLocation[0] - ownLocation[0];
        rect.top = anchorLocation[1] - ownLocation[1];
        rect.right = rect.left + anchor.getWidth();
        rect.bottom = rect.top + anchor.getHeight();
        return rect;
    }

    private void buildTip(Rect anchorRect, View content, int tipSize) {
        tipPath.reset();
        if (builder.tip == null || tipSize <= 0) {
            return;
        }
        int half = builder.tip.width / 2;
        switch (builder.position) {
            case TOP: {
                int cx = clamp(anchorRect.centerX(), content.getLeft() + half, content.getRight() - half);
                tipPath.moveTo(cx - half, content.getBottom());
                tipPath.lineTo(cx + half, content.getBottom());
                tipPath.lineTo(cx, content.getBottom() + tipSize);
                break;
            }
            case LEFT: {
                int cy = clamp(anchorRect.centerY(), content.getTop() + half, content.getBottom() - half);
                tipPath.moveTo(content.getRight(), cy - half);
                tipPath.lineTo(content.getRight(), cy + half);
                tipPath.lineTo(content.getRight() + tipSize, cy);
                break;
            }
            case RIGHT: {
                int cy = clamp(anchorRect.centerY(), content.getTop() + half, content.getBottom() - half);
                tipPath.moveTo(content.getLeft(), cy - half);
                tipPath.lineTo(content.getLeft(), cy + half);
                tipPath.lineTo(content.getLeft() - tipSize, cy);
                break;
            }
            case BOTTOM:
            default: {
                int cx = clamp(anchorRect.centerX(), content.getLeft() + half, content.getRight() - half);
                tipPath.moveTo(cx - half, content.getTop());
                tipPath.lineTo(cx + half, content.getTop());
                tipPath.lineTo(cx, content.getTop() - tipSize);
                break;
            }
        }
        tipPath.close();
    }

    private static int clamp(int value, int min, int max) {
        if (max < min) {
            return (min + max) / 2;
        }
        return Math.max(min, Math.min(value, max));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!tipPath.isEmpty()) {
            canvas.drawPath(tipPath, tipPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (builder.cancelable) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * Removes the tooltip from its container and tells the listener. A second call does nothing.
     */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        removeCallbacks(autoCancelRunnable);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (builder.listener != null) {
            builder.listener.onDismissed();
        }
    }

    private final Runnable autoCancelRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private void attach() {
        builder.container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.animation != null) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(builder.animation.getDuration()).start();
        }
        if (builder.autoCancel > 0) {
            postDelayed(autoCancelRunnable, builder.autoCancel);
        }
    }

    public interface Listener {
        void onDismissed();
    }

    /**
     * The tip drawn between the content and the anchor: width, height (px), color and corner radius.
     */
    public static class Tip {
        final int width;
        final int height;
        final int color;
        final int radius;

        public Tip(int width, int height, int color) {
            this(width, height, color, 0);
        }

        public Tip(int width, int height, int color, int radius) {
            this.width = width;
            this.height = height;
            this.color = color;
            this.radius = radius;
        }
    }

    public static class Builder {
        private final Context context;
        private View content;
        private View anchor;
        private int position = BOTTOM;
        private TooltipAnimation animation;
        private boolean autoAdjust;
        private int padding;
        private boolean checkForPreDraw;
        private int autoCancel;
        private Tip tip;
        private boolean cancelable;
        private ViewGroup container;
        private boolean debug;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(View content) {
            this.content = content;
            return this;
        }

        public Builder anchor(View anchor, int position) {
            this.anchor = anchor;
            this.position = position;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder autoAdjust(boolean autoAdjust) {
            this.autoAdjust = autoAdjust;
            return this;
        }

        public Builder withPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder checkForPreDraw(boolean check) {
            this.checkForPreDraw = check;
            return this;
        }

        public Builder autoCancel(int millis) {
            this.autoCancel = millis;
            return this;
        }

        public Builder withTip(Tip tip) {
            this.tip = tip;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder into(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder withListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Adds the tooltip to the container (after the anchor's next layout pass when
         * checkForPreDraw is set and the anchor is not laid out yet).
         */
        public Tooltip show() {
            if (container == null) {
                throw new IllegalStateException("Tooltip needs a container (into)");
            }
            final Tooltip tooltip = new Tooltip(context, this);
            if (checkForPreDraw && anchor != null && anchor.getWidth() == 0) {
                anchor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        anchor.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (!tooltip.isDismissed()) {
                            tooltip.attach();
                        }
                        return true;
                    }
                });
            } else {
                tooltip.attach();
            }
            return tooltip;
        }
    }
}
