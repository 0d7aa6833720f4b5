/*
 * Draws a two-option toggle made of a pill-shaped track, a round slider resting at one end, and a
 * label for each side, and lets the user switch sides by dragging or tapping. Colors, sizes, texts
 * and ratios come from XML attributes or constants, and onDraw turns the ratios into pixel
 * geometry from the view size on the first draw after construction or after a ratio setter. After
 * that, each draw paints the track and then places the slider and labels according to `selected`.
 * onTouchEvent moves `selected` into the dragging state, moves the slider, and on release snaps it
 * to a side and notifies the listener.
 */
package com.bradalia.shoputils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradalia.R;

/**
 * Holds both the configuration and the geometry derived from it. onDraw and onTouchEvent share the
 * center, radius and label-position fields, so touch hit tests use the positions computed by the
 * last geometry pass.
 */
public class ToggleViewMini extends View {

    // Attrs
    private String leftText;
    private String rightText;

    private int leftTextSize;
    private int rightTextSize;

    private int leftTextSelectedColor;
    private int rightTextSelectedColor;

    private int leftTextUnselectedColor;
    private int rightTextUnselectedColor;

    private int leftTextPadding;
    private int rightTextPadding;

    /**
     * The two track ratios multiply the padded height (the height minus half of each vertical
     * padding), so 0.5 gives an end circle whose diameter is that whole span.
     */
    private float trackRadiusLeftRatio;
    private float trackRadiusRightRatio;

    private int trackColor;
    /**
     * Unlike the track ratios, this multiplies half of the raw height and ignores padding, so 1.0
     * makes the slider as tall as the view.
     */
    private float sliderCircleRadiusRatio;
    /**
     * Besides setting the drawn size, this radius is the touch tolerance for grabbing the slider
     * and for tapping either label.
     */
    private float sliderCircleRadius;
    private int sliderColor;


    /**
     * One paint serves both labels, so every text draw sets color, size and alpha again before
     * drawing.
     */
    private Paint textPaint;
    private Paint trackPaint;
    private Paint sliderPaint;

    // for drawing arc on canvas
    private RectF leftOval;
    /**
     * Filled in by getSemicircle on each track draw and then handed to Path.addArc as the arc
     * bounds.
     */
    private RectF rightOval;

    // 1: left selected, 2: right selected, 3: slider is being dragged
    private int selected;

    // positions
    private float leftCircleRadius;
    /**
     * Radii and centers are derived in onDraw and then reused by drawing, dragging limits and
     * label fading.
     */
    private float rightCircleRadius;

    private float leftCircleCenterX;
    private float leftCircleCenterY;

    private float rightCircleCenterX;
    private float rightCircleCenterY;

    private float sliderCenterX;
    private float sliderCenterY;

    /**
     * Rest x positions of the labels, at the middle of each padded half of the width. They are
     * also the tap targets checked in onTouchEvent.
     */
    private float leftInitTextCenterX;
    private float rightInitTextCenterX;

    /**
     * Stays true until onDraw derives the geometry. The ratio setters set it back to true so the
     * next draw recomputes everything from the current size.
     */
    private boolean firstDraw = true;

    /**
     * Set only by a down inside the slider's hit box. Any other down clears it, and so does every
     * up or cancel.
     */
    private boolean sliderMoveEnabled = false;
    private boolean isPointerOnLeftText = false;
    private boolean isPointerOnRightText = false;
    /**
     * X of the down that grabbed the slider. Each move compares against it to choose whether to
     * clamp at the right or the left circle center.
     */
    private float downX;
    private float downY;


    /**
     * May be null, so it is checked before every call. Only touch gestures call it; setSelected
     * does not.
     */
    private SelectionChangeListener selectionChangeListener;

    /**
     * Kept so initFromXMLAttrs can call obtainStyledAttributes.
     */
    private Context context;

    /**
     * Code-only construction uses the constants and then builds the paints. That order matters
     * because initPaints reads trackColor and sliderColor.
     */
    public ToggleViewMini(Context context) {
        super(context);
        this.context = context;

        initDefaultValues();
        initPaints();
    }

    /**
     * Attributes are read before the paints exist, which is why the color setters guard against
     * null paints; initPaints then picks up the configured colors.
     */
    public ToggleViewMini(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initFromXMLAttrs(attrs);
        initPaints();
    }

    public ToggleViewMini(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initFromXMLAttrs(attrs);
        initPaints();
    }

    /**
     * Paddings are not assigned here and stay 0. The toggle starts on the right side.
     */
    private void initDefaultValues() {
        leftText = "LEFT";
        rightText = "RIGHT";

        leftTextSize = Defaults.LEFT_TEXT_SIZE;
        rightTextSize = Defaults.RIGHT_TEXT_SIZE;

        trackRadiusLeftRatio = Defaults.TRACK_RADIUS_LEFT;
        trackRadiusRightRatio = Defaults.TRACK_RADIUS_RIGHT;
        sliderCircleRadiusRatio = Defaults.SLIDER_CIRCLE_RADIUS;

        trackColor = Defaults.MINI_TRACK_COLOR;
        sliderColor = Defaults.SLIDER_COLOR;

        leftTextUnselectedColor = Defaults.LEFT_TEXT_UNSELECTED_COLOR;
        rightTextUnselectedColor = Defaults.RIGHT_TEXT_UNSELECTED_COLOR;
        leftTextSelectedColor =Defaults. LEFT_TEXT_SELECTED_COLOR;
        rightTextSelectedColor = Defaults.RIGHT_TEXT_SELECTED_COLOR;

        selected = Defaults.SELECTED_RIGHT;
    }

    /**
     * With null attrs this returns at once, so no field is assigned on that path. Otherwise each
     * value falls back to its constant when the attribute is absent.
     */
    private void initFromXMLAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        leftText = "LEFT";
        rightText = "RIGHT";

        // The styled array is released with recycle once every attribute has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleViewMini);

        // keep the default texts when the attributes are not set
        String leftTextAttr = a.getString(R.styleable.ToggleViewMini_leftText);
        if (leftTextAttr != null) {
            setLeftText(leftTextAttr);
        }
        String rightTextAttr = a.getString(R.styleable.ToggleViewMini_rightText);
        if (rightTextAttr != null) {
            setRightText(rightTextAttr);
        }

        setLeftTextSize(a.getDimensionPixelSize(R.styleable.ToggleViewMini_leftTextSize, Defaults.LEFT_TEXT_SIZE));
        setRightTextSize(a.getDimensionPixelSize(R.styleable.ToggleViewMini_rightTextSize, Defaults.RIGHT_TEXT_SIZE));

        setLeftTextPadding(a.getDimensionPixelSize(R.styleable.ToggleViewMini_leftTextPadding, Defaults.LEFT_TEXT_PADDING));
        setRightTextPadding(a.getDimensionPixelSize(R.styleable.ToggleViewMini_rightTextPadding, Defaults.RIGHT_TEXT_PADDING));

        setTrackRadiusLeftRatio(a.getFloat(R.styleable.ToggleViewMini_trackRadiusLeftRatio, Defaults.TRACK_RADIUS_LEFT));
        setTrackRadiusRightRatio(a.getFloat(R.styleable.ToggleViewMini_trackRadiusRightRatio, Defaults.TRACK_RADIUS_RIGHT));
        setSliderCircleRadiusRatio(a.getFloat(R.styleable.ToggleViewMini_sliderCircleRadiusRatio, Defaults.SLIDER_CIRCLE_RADIUS));

        setTrackColor(a.getColor(R.styleable.ToggleViewMini_trackColor, Defaults.MINI_TRACK_COLOR));
        setSliderColor(a.getColor(R.styleable.ToggleViewMini_sliderColor, Defaults.SLIDER_COLOR));

        setRightTextUnselectedColor(a.getColor(R.styleable.ToggleViewMini_rightTextUnselectedColor, Defaults.RIGHT_TEXT_UNSELECTED_COLOR));
        setLeftTextUnselectedColor(a.getColor(R.styleable.ToggleViewMini_leftTextUnselectedColor, Defaults.LEFT_TEXT_UNSELECTED_COLOR));
        setRightTextSelectedColor(a.getColor(R.styleable.ToggleViewMini_rightTextSelectedColor, Defaults.RIGHT_TEXT_SELECTED_COLOR));
        setLeftTextSelectedColor(a.getColor(R.styleable.ToggleViewMini_leftTextSelectedColor, Defaults.LEFT_TEXT_SELECTED_COLOR));

        // The integer attribute is stored as given; only the three values handled in onDraw's
        // switch produce a slider and labels.
        setSelected(a.getInt(R.styleable.ToggleViewMini_selected, Defaults.SELECTED_RIGHT));

        a.recycle();
    }

    /**
     * Center alignment makes each drawText x coordinate the horizontal middle of the label.
     */
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);

        leftOval = new RectF();
        rightOval = new RectF();

        sliderPaint = new Paint();
        sliderPaint.setAntiAlias(true);
        sliderPaint.setColor(sliderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstDraw) {
            // Example: height 100 with top and bottom padding 10 gives (100 - 5) - 5 = 90; a ratio
            // of 0.5 yields a radius of 45. The padding halves use integer division.
            leftCircleRadius = trackRadiusLeftRatio * ((getHeight() - getPaddingTop()/2) - getPaddingBottom()/2);
            rightCircleRadius = trackRadiusRightRatio * ((getHeight() - getPaddingTop()/2) - getPaddingBottom()/2);

            leftCircleCenterX = getPaddingLeft() + leftCircleRadius;
            // With equal top and bottom padding this is simply the vertical middle, for example 50
            // for height 100.
            leftCircleCenterY = (getHeight()/2) + (getPaddingTop()/2) - (getPaddingBottom()/2);

            rightCircleCenterX = getWidth() - getPaddingRight() - rightCircleRadius;
            rightCircleCenterY = (getHeight()/2) + (getPaddingTop()/2) - (getPaddingBottom()/2);

            // Evaluated as (ratio * height) / 2, so a ratio of 0.4 with height 100 gives 20.
            sliderCircleRadius = sliderCircleRadiusRatio * getHeight()/2;

            // Example: width 400 with left and right padding 20 gives 20 + (200 - 20) / 2 = 110 on
            // the left and 200 + (200 - 20) / 2 = 290 on the right.
            leftInitTextCenterX = getPaddingLeft() + ((getWidth() / 2) - getPaddingLeft()) / 2;
            rightInitTextCenterX = (getWidth()/2) + (((getWidth() / 2) - getPaddingRight()) / 2);

            firstDraw = false;
        }

        drawTrack(canvas);
        // When a side is selected, the slider is drawn before the texts so the selected label sits
        // on top of it. While dragging, the texts go first and the moving slider covers them.
        switch (selected) {
            case Defaults.SELECTED_LEFT:
                sliderCenterX = leftCircleCenterX;
                sliderCenterY = leftCircleCenterY;
                drawSlider(canvas);
                drawTexts(canvas);
                break;
            case Defaults.SELECTED_RIGHT:
                sliderCenterX = rightCircleCenterX;
                sliderCenterY = rightCircleCenterY;
                drawSlider(canvas);
                drawTexts(canvas);
                break;
            // In this state sliderCenterX is whatever onTouchEvent last set, so the slider follows
            // the finger.
            case Defaults.SELECTED_NONE_MOVING:
                drawInitTexts(canvas);
                drawSlider(canvas);
                break;
        }
    }

    /**
     * While dragging, each label fades by how far the slider has moved toward the other side.
     * Alpha is the slider's offset from the label divided by the distance from the view's middle
     * to that side's circle center, clamped to 0..1.
     */
    public void drawInitTexts(Canvas canvas) {
        textPaint.setColor(leftTextUnselectedColor);
        textPaint.setTextSize(leftTextSize);
        // Example: width 400 and left center 65 give a path of 135. With the left label at 110,
        // the slider at 245 gives full opacity, and a slider at or left of 110 makes the label
        // invisible.
        float trackFullPath = (getWidth()/2) - leftCircleCenterX;
        float diffSliderLeftText = sliderCenterX - leftInitTextCenterX;
        float alphaRatio = diffSliderLeftText/trackFullPath;

        if (alphaRatio > 1.0f) {
            alphaRatio = 1.0f;

        } else if (alphaRatio < 0) {
            alphaRatio = 0.0f;
        }

        // Alpha is set after setColor because setColor also replaces the paint's alpha.
        textPaint.setAlpha((int) (alphaRatio * 255));
        // Ascent is negative, so subtracting ascent / 2.1 puts the baseline a little below the
        // middle, which roughly centers the glyphs vertically.
        canvas.drawText(leftText, leftInitTextCenterX, getHeight()/2 - textPaint.getFontMetrics().ascent/2.1f, textPaint);

        textPaint.setColor(rightTextUnselectedColor);
        textPaint.setTextSize(rightTextSize);
        // Here the path is negative: for example 200 - 335 = -135. The right label is opaque when
        // the slider is 135 or more to its left and fades to nothing as the slider reaches 290.
        trackFullPath = (getWidth()/2) - rightCircleCenterX;
        diffSliderLeftText = sliderCenterX - rightInitTextCenterX;
        alphaRatio = diffSliderLeftText/trackFullPath;

        if (alphaRatio > 1.0f) {
            alphaRatio = 1.0f;

        } else if (alphaRatio < 0) {
            alphaRatio = 0.0f;
        }
        textPaint.setAlpha((int) (alphaRatio * 255));
        canvas.drawText(rightText, rightInitTextCenterX, getHeight()/2 - textPaint.getFontMetrics().ascent/2.1f, textPaint);
    }

    /**
     * The selected side's label moves onto its circle center in its selected color, and the other
     * label stays at its rest position. setColor here also resets any alpha left over from
     * dragging.
     */
    public void drawTexts(Canvas canvas) {
        textPaint.setColor(selected == Defaults.SELECTED_LEFT ? leftTextSelectedColor : leftTextUnselectedColor);
        textPaint.setTextSize(leftTextSize);
        canvas.drawText(leftText, selected == Defaults.SELECTED_RIGHT ? leftInitTextCenterX: leftCircleCenterX, getHeight()/2 - textPaint.getFontMetrics().ascent/2.1f, textPaint);

        textPaint.setColor(selected == Defaults.SELECTED_RIGHT ? rightTextSelectedColor : rightTextUnselectedColor);
        textPaint.setTextSize(rightTextSize);
        canvas.drawText(rightText, selected == Defaults.SELECTED_LEFT ? rightInitTextCenterX: rightCircleCenterX, getHeight()/2 - textPaint.getFontMetrics().ascent/2.1f, textPaint);
    }

    /**
     * The path is rebuilt on every draw from the stored geometry.
     */
    public void drawTrack(Canvas canvas) {
        Path trackPath = getTrackPath(leftCircleRadius, rightCircleRadius, leftCircleCenterX, leftCircleCenterY, rightCircleCenterX, rightCircleCenterY);
        canvas.drawPath(trackPath, trackPaint);
    }

    public void drawSlider(Canvas canvas) {
        canvas.drawCircle(sliderCenterX, sliderCenterY, sliderCircleRadius, sliderPaint);
    }

    /**
     * Always returns true, so the view consumes the down and keeps receiving the move, up and
     * cancel events of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The slider hit test is a square of side 2 × radius around the center, not a
                // circle.
                if (Math.abs(x - sliderCenterX) < sliderCircleRadius
                        && Math.abs(y - sliderCenterY) < sliderCircleRadius) {
                    //touch occurred on slider
                    sliderMoveEnabled = true;
                    // Entering the moving state makes onDraw stop snapping the slider to a circle center,
                    // so sliderCenterX follows the finger.
                    selected = Defaults.SELECTED_NONE_MOVING;

                    downX = x;
                    downY = y;

                } else if (Math.abs(x - leftInitTextCenterX) < sliderCircleRadius) {
                    // Label hits check only x, so any height within the view counts.
                    isPointerOnLeftText = true;
                    sliderMoveEnabled = false;

                } else if (Math.abs(x - rightInitTextCenterX) < sliderCircleRadius) {
                    isPointerOnRightText = true;
                    sliderMoveEnabled = false;

                } else {
                    isPointerOnLeftText = false;
                    isPointerOnRightText = false;
                    sliderMoveEnabled = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (sliderMoveEnabled) {
                    // Example: with centers at 65 and 335, dragging to 380 puts the slider at 335,
                    // and dragging to 10 puts it at 65.
                    if (x > downX) {
                        sliderCenterX = Math.min(rightCircleCenterX, x);

                    } else {
                        sliderCenterX = Math.max(leftCircleCenterX, x);
                    }
                }
                // Redraws on every move, even when no drag is active.
                invalidate();
                break;

            // A cancelled drag settles like a release, so the slider is not left mid-track.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (sliderMoveEnabled) {

                    // Example: width 400 sends 199 to the left and 200 to the right. The listener
                    // fires even when the slider returns to the side it started on.
                    if (sliderCenterX < getWidth()/2) {

                        selected = Defaults.SELECTED_LEFT;
                        if (selectionChangeListener != null) {
                            selectionChangeListener.onStoreSelected();
                        }

                    } else if (sliderCenterX >= getWidth()/2) {

                        selected = Defaults.SELECTED_RIGHT;
                        if (selectionChangeListener != null) {
                            selectionChangeListener.onClosetSelected();
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts only if the finger is lifted within the slider radius of that
                    // side's text rest position. Otherwise the selection is unchanged.
                    if (isPointerOnLeftText && Math.abs(x - leftInitTextCenterX) < sliderCircleRadius) {
                        selected = Defaults.SELECTED_LEFT;

                        if (selectionChangeListener != null) {
                            selectionChangeListener.onStoreSelected();
                        }

                    } else if (isPointerOnRightText && Math.abs(x - rightInitTextCenterX) < sliderCircleRadius) {
                        selected = Defaults.SELECTED_RIGHT;

                        if (selectionChangeListener != null) {
                            selectionChangeListener.onClosetSelected();
                        }
                    }
                }

                // Flags are cleared on every up or cancel, so the next gesture starts from a fresh down.
                isPointerOnLeftText = false;
                isPointerOnRightText = false;
                sliderMoveEnabled = false;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Builds the pill outline from a left half-circle, a right half-circle and the rectangle
     * between the two circle centers.
     */
    public Path getTrackPath(float leftRadius, float rightRadius, float leftCircleCenterX, float leftCircleCenterY, float rightCircleCenterX, float rightCircleCenterY) {
        Path path = new Path();
        float start = leftCircleCenterX;
        float y = leftCircleCenterY - leftRadius;

        path.moveTo(start, y);

        float endPointX = start;
        float endPointY = leftCircleCenterY + leftRadius;
        float startPointX = start;
        float startPointY = y;

        // The left circle runs from its top point to its bottom point, so the returned angle is
        // atan2(r, 0) = 90°. A 180° sweep from there covers the bottom, left and top of the
        // circle, which is its left half.
        float startAngle = getSemicircle(startPointX, startPointY, endPointX, endPointY, leftOval, 1);
        path.addArc(leftOval, startAngle, 180);


        startPointX = rightCircleCenterX;
        startPointY = rightCircleCenterY + rightRadius;
        endPointX = rightCircleCenterX;
        endPointY = rightCircleCenterY - rightRadius;

        // The right circle runs from bottom to top, so the angle is -90°, and the sweep covers the
        // top, right and bottom of the circle, which is its right half.
        startAngle = getSemicircle(startPointX, startPointY, endPointX, endPointY, rightOval, 1);
        path.addArc(rightOval, startAngle, 180);

        // The rectangle spans from the left circle's top to the right circle's bottom, which with
        // equal radii fills the straight part of the track.
        path.addRect(start, y, rightCircleCenterX, startPointY, Path.Direction.CCW);

        path.close();
        return path;
    }

    /**
     * Treats the two points as the ends of a diameter. It writes the circle's bounding square into
     * oval and returns, in degrees, the angle from the center to one of the points. Example:
     * (65,5) and (65,95) give center (65,50), radius 45 and oval (20,5,110,95).
     */
    public float getSemicircle(float startX, float startY, float endX, float endY, RectF oval, int side) {
        // Get the center x,y and the radius of the circle
        float cx = (endX - startX) / 2.0f + startX;
        float cy = (endY - startY) / 2.0f + startY;
        float radius = (float) (Math.sqrt((double) (endX - startX) * (endX - startX) + (double) (endY - startY)
                * (endY - startY)) / 2.0);

        // Calculate the left, top, right, bottom of the bounding rectangle
        float left = cx - radius;
        float top = cy - radius;
        float right = cx + radius;
        float bottom = cy + radius;

        // Set the bounding rectangle of the circle
        oval.set(new RectF(left, top, right, bottom));

        float degree;

        // A side of 0 measures to the start point; any other value measures to the end point.
        if (side == 0) {
            degree = (float) Math.toDegrees(Math.atan2(startY - cy, startX - cx));
        } else {
            degree = (float) Math.toDegrees(Math.atan2(endY - cy, endX - cx));
        }

        return degree;

    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        invalidate();
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        invalidate();
    }

    public int getLeftTextSize() {
        return leftTextSize;
    }

    public void setLeftTextSize(int leftTextSize) {
        this.leftTextSize = leftTextSize;
        invalidate();
    }

    public int getRightTextSize() {
        return rightTextSize;
    }

    public void setRightTextSize(int rightTextSize) {
        this.rightTextSize = rightTextSize;
        invalidate();
    }

    public int getLeftTextPadding() {
        return leftTextPadding;
    }

    public void setLeftTextPadding(int leftTextPadding) {
        this.leftTextPadding = leftTextPadding;
        invalidate();
    }

    public int getRightTextPadding() {
        return rightTextPadding;
    }

    public void setRightTextPadding(int rightTextPadding) {
        this.rightTextPadding = rightTextPadding;
        invalidate();
    }

    public float getTrackRadiusLeftRatio() {
        return trackRadiusLeftRatio;
    }

    /**
     * Each ratio setter resets firstDraw because the radii derived from the ratios are computed
     * only inside the first-draw block.
     */
    public void setTrackRadiusLeftRatio(float trackRadiusLeftRatio) {
        this.trackRadiusLeftRatio = trackRadiusLeftRatio;
        firstDraw = true;
        invalidate();
    }

    public float getTrackRadiusRightRatio() {
        return trackRadiusRightRatio;
    }

    public void setTrackRadiusRightRatio(float trackRadiusRightRatio) {
        this.trackRadiusRightRatio = trackRadiusRightRatio;
        firstDraw = true;
        invalidate();
    }

    public float getSliderCircleRadiusRatio() {
        return sliderCircleRadiusRatio;
    }

    public void setSliderCircleRadiusRatio(float sliderCircleRadiusRatio) {
        this.sliderCircleRadiusRatio = sliderCircleRadiusRatio;
        firstDraw = true;
        invalidate();
    }

    public int getTrackColor() {
        return trackColor;
    }

    /**
     * The guard is needed because initFromXMLAttrs calls this before initPaints has created the
     * paint.
     */
    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        if (trackPaint != null) {
            trackPaint.setColor(trackColor);
        }
        invalidate();
    }

    public int getSliderColor() {
        return sliderColor;
    }

    public void setSliderColor(int sliderColor) {
        this.sliderColor = sliderColor;
        if (sliderPaint != null) {
            sliderPaint.setColor(sliderColor);
        }
        invalidate();
    }

    public int getRightTextUnselectedColor() {
        return rightTextUnselectedColor;
    }

    public void setRightTextUnselectedColor(int rightTextUnselectedColor) {
        this.rightTextUnselectedColor = rightTextUnselectedColor;
        invalidate();
    }

    public int getLeftTextUnselectedColor() {
        return leftTextUnselectedColor;
    }

    public void setLeftTextUnselectedColor(int leftTextUnselectedColor) {
        this.leftTextUnselectedColor = leftTextUnselectedColor;
        invalidate();
    }

    public int getRightTextSelectedColor() {
        return rightTextSelectedColor;
    }

    public void setRightTextSelectedColor(int rightTextSelectedColor) {
        this.rightTextSelectedColor = rightTextSelectedColor;
        invalidate();
    }

    public int getLeftTextSelectedColor() {
        return leftTextSelectedColor;
    }

    public void setLeftTextSelectedColor(int leftTextSelectedColor) {
        this.leftTextSelectedColor = leftTextSelectedColor;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * The value is not checked, and the listener is not notified; only the touch paths call the
     * listener.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        invalidate();
    }

    public SelectionChangeListener getSelectionChangeListener() {
        return selectionChangeListener;
    }

    public void setSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }
}
