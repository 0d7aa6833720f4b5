/*
 * Full-size overlay that holds a content view, places it with its bottom-right corner at a given
 * point, and removes itself when tapped. Builder.show creates the overlay, adds it to a parent at
 * MATCH_PARENT size and calls show. show waits for the content's first pre-draw, when its size is
 * known, then positions and reveals it. On Lollipop and later, dismiss(true) plays a shrinking
 * circular reveal whose end calls dismiss(false). dismiss(false) removes the overlay from its
 * parent, marks it dismissed and notifies the DismissListener.
 */
package com.bradalia.sell.widgets;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class PopupView extends FrameLayout{
    private static final String TAG = "PopupView";
    private static final boolean DEBUG = false;

    // views
    private ViewGroup contentView;

    /**
     * Stays true until show runs. It is set back only when dismiss(false) actually removes the
     * overlay.
     */
    private boolean isDismissed = true;

    // callbacks
    private Builder.DismissListener dismissListener;

    private PopupView(Context context, @NonNull ViewGroup contentView) {
        super(context);
        init(context, contentView);
    }

    private void init(@NonNull Context context, @NonNull ViewGroup content) {
        this.contentView = content;
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // A click on the overlay itself, anywhere the content does not handle it, dismisses the
        // popup with animation.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
    }

    private void show(boolean animate, int x, int y) {
        // Kept hidden until it is positioned, so it never flashes at its default place.
        contentView.setVisibility(INVISIBLE);

        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once, so positioning runs only on the first pre-draw.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                int contentWidth = contentView.getWidth();
                int contentHeight = contentView.getHeight();

                // For example, 200x100 content and the point (500, 400) give X 300 and Y 300,
                // which puts the bottom-right corner on the point.
                contentView.setX(x - contentWidth);
                contentView.setY(y - contentHeight);
                contentView.requestLayout();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && animate) {
                    showReveal(contentView);
                } else {
                    contentView.setVisibility(VISIBLE);
                }

                return true;
            }
        });

        // Set right away, before the pre-draw callback has positioned the content.
        this.isDismissed = false;
    }

    public void setDismissListener(Builder.DismissListener listener) {
        this.dismissListener = listener;
    }

    public void dismiss(boolean animate) {
        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hideReveal(contentView);
        } else {
            ViewGroup g = (ViewGroup) getParent();
            // With no parent, for example after the overlay was already removed, nothing changes
            // and the listener is not called again.
            if (g == null) return;

            g.removeView(this);
            isDismissed = true;

            if (dismissListener != null) {
                dismissListener.onDismissed(this);
            }
        }
    }

    public boolean isDismissed() {
        return isDismissed;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showReveal(@NonNull View view) {
        int cx = view.getWidth();
        int cy = view.getHeight();

        float finalRadius = (float) Math.hypot(cx, cy);

        // The circle is centred on the bottom-right corner. Its final radius of hypot(width,
        // height), such as 223.6 for 200x100, reaches the far corner, so the whole view gets
        // covered.
        Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getWidth(), view.getHeight(), 0, finalRadius);
        anim.start();
        view.setVisibility(VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void hideReveal(@NonNull View view) {
        int cx = view.getWidth();
        int cy = view.getHeight();

        float initialRadius = (float) Math.hypot(cx, cy);

        Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getWidth(), view.getHeight(), initialRadius, 0);
        anim.start();

        // Animator calls onAnimationEnd after onAnimationCancel, so a cancelled hide calls
        // dismiss(false) twice. The parent check in dismiss makes the second call do nothing.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                dismiss(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public static class Builder{
        private static final String TAG = "PopupView.Builder";
        // system
        private Context context;

        // views
        private ViewGroup parentView;
        private ViewGroup contentView;

        // data
        private int autoCancelTime;

        // callbacks
        private DismissListener dismissListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder withView(@NonNull ViewGroup viewGroup) {
            this.contentView = viewGroup;
            return this;
        }

        public Builder withDismissListener(Builder.DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Uses the content view exactly as withView set it, so withView has to be called before
         * build.
         */
        public PopupView build() {
            PopupView popup = new PopupView(context, contentView);
            popup.setDismissListener(dismissListener);
            return popup;
        }

        public PopupView show(@NonNull ViewGroup parent, int x, int y) {
            PopupView popupView = build();
            // The overlay fills the parent, so taps anywhere outside the content reach its click
            // listener. The animate flag passed to show is true, but it only takes effect on
            // Lollipop and later.
            parent.addView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            popupView.show(true, x, y);
            return popupView;
        }

        public interface DismissListener {
            void onDismissed(PopupView popupView);
        }
    }
}
