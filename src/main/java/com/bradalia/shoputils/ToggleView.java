/*
 * Draws a horizontal two-ended toggle: a track with a round cap at each end, a circular slider
 * that starts in the middle with a chevron on each side, and a label on each side. The user can
 * drag the slider to one end, or tap an end, to choose that side, and the choice is reported
 * through SelectionChangeListener. Geometry is computed lazily in onDraw whenever firstDraw is
 * true, because it depends on the laid-out size. onTouchEvent moves sliderCenterX, changes
 * selected and calls invalidate, and onDraw then draws the picture that matches the current
 * selected state.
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

public class ToggleView extends View {

    private String leftText;
    private String rightText;
    private int leftTextSize;
    private int rightTextSize;
    private int leftTextPadding;
    private int rightTextPadding;
    /**
     * Track end radii are these ratios times the view height after half of the vertical padding is
     * removed, so 0.5 gives a cap that nearly fills the height.
     */
    private float trackRadiusLeftRatio;
    private float trackRadiusRightRatio;
    /**
     * Multiplied by half the raw view height, so a ratio of 1 gives a slider whose diameter equals
     * the full height.
     */
    private float sliderCircleRadiusRatio;
    private int trackColor;
    private int sliderColor;
    private int leftTextUnselectedColor;
    private int rightTextUnselectedColor;
    private int leftTextSelectedColor;
    private int rightTextSelectedColor;
    private int arrowColor;
    /**
     * Arrow sizes are raw pixel values passed straight to Path coordinates and the stroke width,
     * not ratios.
     */
    private float arrowWidth;
    private float arrowHeight;
    private float arrowStrokeWidth;
    /**
     * Horizontal distance from the slider center to each arrow tip, as a multiple of
     * sliderCircleRadius.
     */
    private float arrowOffsetRatio;

    // 0: none selected, 1: left selected, 2: right selected, 3: slider being dragged
    private int selected;

    /**
     * While true, the next onDraw recomputes every cached geometry field below; it is reset to
     * true by onSizeChanged and by the three ratio setters.
     */
    private boolean firstDraw = true;
    /**
     * Centers and radii of the two track caps, cached by onDraw and reused by hit testing in
     * onTouchEvent and as the drag limits in ACTION_MOVE.
     */
    private float leftCircleCenterX;
    private float leftCircleCenterY;
    private float leftCircleRadius;
    private float rightCircleCenterX;
    private float rightCircleCenterY;
    private float rightCircleRadius;
    private float sliderCircleRadius;

    /**
     * Resting x positions of the labels: each is the midpoint of the gap between that side's inner
     * padding edge and the slider's edge when the slider is centered.
     */
    private float leftInitTextCenterX;
    private float rightInitTextCenterX;

    /**
     * Current slider position; onDraw overwrites it for the settled states, while in the moving
     * state it keeps the value written by ACTION_MOVE.
     */
    private float sliderCenterX;
    private float sliderCenterY;
    /**
     * Touch-down position of a drag; ACTION_MOVE compares against downX to choose which end limit
     * applies.
     */
    private float downX;
    private float downY;

    private Paint textPaint;
    private Paint trackPaint;
    /**
     * Bounding squares for the two cap arcs, allocated once and refilled by getSemicircle on every
     * getTrackPath call.
     */
    private RectF leftOval;
    private RectF rightOval;
    private Paint sliderPaint;
    private Paint arrowPaint;

    private SelectionChangeListener selectionChangeListener;

    /**
     * True only between an ACTION_DOWN that lands on the slider and the following UP or CANCEL.
     */
    private boolean sliderMoveEnabled = false;

    /**
     * Set when ACTION_DOWN lands in a cap's horizontal band; the matching ACTION_UP only counts as
     * a tap on that side if this flag is still set.
     */
    private boolean isPointerOnLeftText = false;
    private boolean isPointerOnRightText = false;



    /**
     * Kept so initFromXMLAttrs can obtain the styled attributes.
     */
    private Context context;

    /**
     * Code-created instance: it uses the built-in defaults, and the paints are built afterwards
     * because initPaints reads the colors and stroke width.
     */
    public ToggleView(Context context) {
        super(context);
        this.context = context;

        initDefaultValues();
        initPaints();
    }

    /**
     * Inflated instance: the attributes are read first, and then the paints are created from the
     * resulting colors.
     */
    public ToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initFromXMLAttrs(attrs);
        initPaints();
    }

    public ToggleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initFromXMLAttrs(attrs);
        initPaints();
    }

    /**
     * Fills every configurable field from Defaults; only the single-argument constructor calls it.
     */
    private void initDefaultValues() {

        leftText = "LEFT";
        rightText = "RIGHT";
        leftTextSize = Defaults.LEFT_TEXT_SIZE;
        rightTextSize = Defaults.RIGHT_TEXT_SIZE;
        trackRadiusLeftRatio = Defaults.TRACK_RADIUS_LEFT;
        trackRadiusRightRatio = Defaults.TRACK_RADIUS_RIGHT;
        sliderCircleRadiusRatio = Defaults.SLIDER_CIRCLE_RADIUS;
        trackColor = Defaults.TRACK_COLOR;
        sliderColor = Defaults.SLIDER_COLOR;
        leftTextUnselectedColor = Defaults.LEFT_TEXT_UNSELECTED_COLOR;
        rightTextUnselectedColor = Defaults.RIGHT_TEXT_UNSELECTED_COLOR;
        leftTextSelectedColor = Defaults.LEFT_TEXT_SELECTED_COLOR;
        rightTextSelectedColor = Defaults.RIGHT_TEXT_SELECTED_COLOR;
        arrowColor = Defaults.ARROW_COLOR;
        arrowWidth = Defaults.ARROW_WIDTH;
        arrowHeight = Defaults.ARROW_HEIGHT;
        arrowStrokeWidth = Defaults.ARROW_STROKE_WIDTH;
        arrowOffsetRatio = Defaults.ARROW_OFFSET_RATIO;
        selected = Defaults.SELECTED_NONE;
    }

    private void initFromXMLAttrs(AttributeSet attrs) {
        if (attrs == null) return;
        leftText = "LEFT";
        rightText = "RIGHT";

        // Each attribute read falls back to the matching Defaults value, and every value goes
        // through its public setter, which also calls invalidate.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleView);
        // keep the default texts when the attributes are missing
        String leftTextAttr = a.getString(R.styleable.ToggleView_leftText);
        if (leftTextAttr != null) {
            setLeftText(leftTextAttr);
        }
        String rightTextAttr = a.getString(R.styleable.ToggleView_rightText);
        if (rightTextAttr != null) {
            setRightText(rightTextAttr);
        }
        setLeftTextSize(a.getDimensionPixelSize(R.styleable.ToggleView_leftTextSize, Defaults.LEFT_TEXT_SIZE));
        setRightTextSize(a.getDimensionPixelSize(R.styleable.ToggleView_rightTextSize, Defaults.RIGHT_TEXT_SIZE));
        setLeftTextPadding(a.getDimensionPixelSize(R.styleable.ToggleView_leftTextPadding, Defaults.LEFT_TEXT_PADDING));
        setRightTextPadding(a.getDimensionPixelSize(R.styleable.ToggleView_rightTextPadding, Defaults.RIGHT_TEXT_PADDING));
        setTrackRadiusLeftRatio(a.getFloat(R.styleable.ToggleView_trackRadiusLeftRatio, Defaults.TRACK_RADIUS_LEFT));
        setTrackRadiusRightRatio(a.getFloat(R.styleable.ToggleView_trackRadiusRightRatio, Defaults.TRACK_RADIUS_RIGHT));
        setSliderCircleRadiusRatio(a.getFloat(R.styleable.ToggleView_sliderCircleRadiusRatio, Defaults.SLIDER_CIRCLE_RADIUS));
        setTrackColor(a.getColor(R.styleable.ToggleView_trackColor, Defaults.TRACK_COLOR));
        setSliderColor(a.getColor(R.styleable.ToggleView_sliderColor, Defaults.SLIDER_COLOR));
        setRightTextUnselectedColor(a.getColor(R.styleable.ToggleView_rightTextUnselectedColor, Defaults.RIGHT_TEXT_UNSELECTED_COLOR));
        setLeftTextUnselectedColor(a.getColor(R.styleable.ToggleView_leftTextUnselectedColor, Defaults.LEFT_TEXT_UNSELECTED_COLOR));
        setRightTextSelectedColor(a.getColor(R.styleable.ToggleView_rightTextSelectedColor, Defaults.RIGHT_TEXT_SELECTED_COLOR));
        setLeftTextSelectedColor(a.getColor(R.styleable.ToggleView_leftTextSelectedColor, Defaults.LEFT_TEXT_SELECTED_COLOR));
        setArrowColor(a.getColor(R.styleable.ToggleView_arrowColor, Defaults.ARROW_COLOR));
        setArrowWidth(a.getFloat(R.styleable.ToggleView_arrowWidth, Defaults.ARROW_WIDTH));
        setArrowHeight(a.getFloat(R.styleable.ToggleView_arrowHeight, Defaults.ARROW_HEIGHT));
        setArrowStrokeWidth(a.getFloat(R.styleable.ToggleView_arrowStrokeWidth, Defaults.ARROW_STROKE_WIDTH));
        setArrowOffsetRatio(a.getFloat(R.styleable.ToggleView_arrowOffsetRatio, Defaults.ARROW_OFFSET_RATIO));
        setSelected(a.getInt(R.styleable.ToggleView_selected, Defaults.SELECTED_NONE));

        // The TypedArray must be recycled after the last read, and no attribute may be read after
        // this call.
        a.recycle();
    }

    /**
     * Paint colors and the stroke width are copied from the fields at this moment, so the fields
     * must already hold their final values. Text color, size and alpha are instead set on
     * textPaint per label at draw time.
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

        arrowPaint = new Paint();
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setStrokeWidth(arrowStrokeWidth);
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(arrowColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates all cached geometry, so the next onDraw rebuilds it from the new
        // width and height.
        firstDraw = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry is computed here rather than in a constructor because width and height are only
        // known after layout. It is recomputed only when firstDraw is set true again, as the ratio
        // setters and onSizeChanged do.
        if (firstDraw) {

            // Integer division applies to the padding halves. Example: height 100, top and bottom
            // padding 10, ratio 0.5 gives 0.5 * (100 - 5 - 5) = 45.
            leftCircleRadius = trackRadiusLeftRatio * (getHeight() - getPaddingTop()/2 - getPaddingBottom()/2);
            rightCircleRadius = trackRadiusRightRatio * (getHeight() - getPaddingTop()/2 - getPaddingBottom()/2);

            leftCircleCenterX = getPaddingLeft() + leftCircleRadius;
            // Shifts the vertical center by half the difference between top and bottom padding;
            // with equal paddings it stays at height/2.
            leftCircleCenterY = (getHeight()/2) + getPaddingTop()/2 - getPaddingBottom()/2;
            rightCircleCenterX = getWidth() - getPaddingRight() - rightCircleRadius;
            rightCircleCenterY = (getHeight()/2) + getPaddingTop()/2 - getPaddingBottom()/2;

            // Example: ratio 0.8 and height 100 give a slider radius of 40.
            sliderCircleRadius = sliderCircleRadiusRatio * getHeight() / 2;

            // Example: width 400, no padding and slider radius 40 put the left label at (200 - 40)
            // / 2 = 80 and the right label at 240 + (200 - 40) / 2 = 320.
            leftInitTextCenterX = getPaddingLeft() + ((getWidth()/2 - sliderCircleRadius - getPaddingLeft()) / 2);
            rightInitTextCenterX = ((getWidth()/2 + sliderCircleRadius) + (getWidth()/2 - getPaddingRight() - sliderCircleRadius)/2);

            firstDraw = false;
        }


        // The track is drawn first so the slider, the labels and the arrows paint over it.
        drawTrack(canvas);

        // Only the four listed states are drawn; any other value of selected leaves just the track
        // on screen.
        switch (selected) {
            case Defaults.SELECTED_NONE:
                // At rest the slider is pinned to the horizontal center, so a fresh unselected
                // state always shows it in the middle.
                sliderCenterX = getWidth() / 2;
                sliderCenterY = (getHeight() / 2) + getPaddingTop()/2 - getPaddingBottom()/2;
                drawInitTexts(canvas);
                drawSlider(canvas);
                drawArrows(canvas);

                break;
            case Defaults.SELECTED_LEFT:
                sliderCenterX = leftCircleCenterX;
                sliderCenterY = leftCircleCenterY;
                // In the selected states the label is drawn after the slider, so the chosen side's
                // text appears on top of the slider circle.
                drawSlider(canvas);
                drawTexts(canvas);
                break;

            case Defaults.SELECTED_RIGHT:
                sliderCenterX = rightCircleCenterX;
                sliderCenterY = rightCircleCenterY;
                drawSlider(canvas);
                drawTexts(canvas);
                break;

            // The slider position is left as ACTION_MOVE set it, so the slider follows the finger
            // instead of being repositioned.
            case Defaults.SELECTED_NONE_MOVING:
                drawInitTexts(canvas);
                drawSlider(canvas);
                drawArrows(canvas);
                break;
        }
    }

    /**
     * Each label's alpha depends on how far the slider is from that label, clamped to the range 0
     * to 1. Example: width 400, left cap center 45 and left label at 80 give a centered slider
     * (200 - 80) / (200 - 45) ≈ 0.77, which is alpha 197; the fraction falls to 0 once the slider
     * reaches the label, so the label fades out as the slider approaches it.
     */
    public void drawInitTexts(Canvas canvas) {
        textPaint.setColor(leftTextUnselectedColor);
        textPaint.setTextSize(leftTextSize);
        float fraction = (sliderCenterX - leftInitTextCenterX) / (getWidth()/2 - leftCircleCenterX);
        if (fraction > 1) {
            fraction = 1;
        } else if (fraction < 0) {
            fraction = 0;
        }
        textPaint.setAlpha((int)(fraction * 255));
        // The ascent is negative, so subtracting ascent/2.1 moves the baseline below the middle by
        // about half the glyph height, which roughly centers the text vertically.
        canvas.drawText(leftText, leftInitTextCenterX, (getHeight()/2 - textPaint.getFontMetrics().ascent/2.1f), textPaint);

        textPaint.setColor(rightTextUnselectedColor);
        textPaint.setTextSize(rightTextSize);
        // The denominator is negative for the right side, so the fraction shrinks as the slider
        // moves right past 320 in the example above, and the right label fades in the same way.
        fraction = (sliderCenterX - rightInitTextCenterX) / (getWidth()/2 - rightCircleCenterX);
        if (fraction > 1) {
            fraction = 1;
        } else if (fraction < 0) {
            fraction = 0;
        }
        textPaint.setAlpha((int)(fraction * 255));
        canvas.drawText(rightText, rightInitTextCenterX, (getHeight()/2 - textPaint.getFontMetrics().ascent/2.1f), textPaint);
    }

    /**
     * The chosen side's label is drawn in its selected color at its cap center, on top of the
     * slider. The other label stays at its resting position in the unselected color and at the
     * full alpha its color gives, because setColor replaces the alpha left by drawInitTexts.
     */
    public void drawTexts(Canvas canvas) {
        textPaint.setColor((selected == Defaults.SELECTED_LEFT) ? leftTextSelectedColor : leftTextUnselectedColor);
        textPaint.setTextSize(leftTextSize);
        float x = (selected == Defaults.SELECTED_RIGHT) ? leftInitTextCenterX : leftCircleCenterX;
        canvas.drawText(leftText, x, (getHeight()/2 - textPaint.getFontMetrics().ascent/2.1f), textPaint);

        textPaint.setColor((selected == Defaults.SELECTED_RIGHT) ? rightTextSelectedColor : rightTextUnselectedColor);
        textPaint.setTextSize(rightTextSize);
        x = (selected == Defaults.SELECTED_LEFT) ? rightInitTextCenterX : rightCircleCenterX;
        canvas.drawText(rightText, x, (getHeight()/2 - textPaint.getFontMetrics().ascent/2.1f), textPaint);
    }

    public void drawArrows(Canvas canvas) {
        // Both chevrons are vertically centered on the slider, and their tips are placed
        // arrowOffsetRatio slider radii to each side.
        Path leftPath = getArrowPath(sliderCenterX - arrowOffsetRatio * sliderCircleRadius, sliderCenterY - arrowHeight / 2, arrowWidth, arrowHeight, 0);
        canvas.drawPath(leftPath, arrowPaint);

        Path rightPath = getArrowPath(sliderCenterX + arrowOffsetRatio * sliderCircleRadius, sliderCenterY - arrowHeight / 2, arrowWidth, arrowHeight, 1);
        canvas.drawPath(rightPath, arrowPaint);
    }

    public void drawTrack(Canvas canvas) {
        Path trackPath = getTrackPath(leftCircleRadius, rightCircleRadius, leftCircleCenterX, leftCircleCenterY, rightCircleCenterX, rightCircleCenterY);
        canvas.drawPath(trackPath, trackPaint);
    }

    public void drawSlider(Canvas canvas) {
        canvas.drawCircle(sliderCenterX, sliderCenterY, sliderCircleRadius, sliderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;
        x = event.getX();
        y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The slider hit test is a square of side 2 * sliderCircleRadius around its
                // center, not a true circle.
                if ((Math.abs(x - sliderCenterX) < sliderCircleRadius) && (Math.abs(y - sliderCenterY) < sliderCircleRadius)) {
                    sliderMoveEnabled = true;
                    // Entering the moving state at once stops onDraw from snapping the slider to a fixed
                    // position while the finger moves.
                    selected = Defaults.SELECTED_NONE_MOVING;
                    downX = x;
                    downY = y;
                } else if ((Math.abs(x - leftCircleCenterX) < leftCircleRadius)) {
                    isPointerOnLeftText = true;
                    sliderMoveEnabled = false;
                } else if ((Math.abs(x - rightCircleCenterX) < rightCircleRadius)) {
                    isPointerOnRightText = true;
                    sliderMoveEnabled = false;
                } else {
                    isPointerOnLeftText = false;
                    isPointerOnRightText = false;
                    sliderMoveEnabled = false;
                }

                break;

            case MotionEvent.ACTION_UP:
                // After a drag, the slider snaps to a side if its center lies within that cap's
                // radius of the cap center; otherwise it returns to the unselected middle. The
                // listener is called in every branch.
                if (sliderMoveEnabled) {
                    if ((Math.abs(sliderCenterX - leftCircleCenterX) < leftCircleRadius)) {
                        selected = Defaults.SELECTED_LEFT;
                        if (selectionChangeListener != null) {
                            selectionChangeListener.onStoreSelected();
                        }

                    } else if ((Math.abs(sliderCenterX - rightCircleCenterX) < rightCircleRadius)) {
                        selected = Defaults.SELECTED_RIGHT;
                        if (selectionChangeListener != null) {
                            selectionChangeListener.onClosetSelected();
                        }

                    } else {
                        selected = Defaults.SELECTED_NONE;
                        if (selectionChangeListener != null) {
                            selectionChangeListener.onNoneSelected();
                        }
                    }

                } else if (isPointerOnLeftText && (Math.abs(x - leftCircleCenterX) < leftCircleRadius)) {
                    selected = Defaults.SELECTED_LEFT;
                    if (selectionChangeListener != null) {
                        selectionChangeListener.onStoreSelected();
                    }

                } else if (isPointerOnRightText && (Math.abs(x - rightCircleCenterX) < rightCircleRadius)) {
                    selected = Defaults.SELECTED_RIGHT;
                    if (selectionChangeListener != null) {
                        selectionChangeListener.onClosetSelected();
                    }
                }

                isPointerOnLeftText = false;
                isPointerOnRightText = false;
                sliderMoveEnabled = false;
                // Every gesture ends with all touch flags cleared and a redraw, so onDraw
                // repositions the slider for the new state.
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always resets to the unselected state, while a cancelled tap
                // leaves the selection as it was.
                if (sliderMoveEnabled) {
                    selected = Defaults.SELECTED_NONE;
                    if (selectionChangeListener != null) {
                        selectionChangeListener.onNoneSelected();
                    }
                }
                isPointerOnLeftText = false;
                isPointerOnRightText = false;
                sliderMoveEnabled = false;
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                if (sliderMoveEnabled) {
                    // The clamp keeps the slider between the two cap centers. Example: downX 200,
                    // finger at 500 and right cap center 355 give sliderCenterX 355.
                    if (x > downX) {
                        sliderCenterX = Math.min(rightCircleCenterX, x);
                    } else {
                        sliderCenterX = Math.max(leftCircleCenterX, x);
                    }
                }

                invalidate();
                break;
        }

        // All events are consumed, which is what keeps the later MOVE and UP events of a gesture
        // arriving at this view.
        return true;
    }

    /**
     * The path is made of the left cap semicircle, the right cap semicircle and the rectangle
     * between the two centers; filled together, they form a pill shape.
     */
    public Path getTrackPath(float radiusLeft, float radiusRight, float centerXLeft, float centerYLeft, float centerXRight, float centerYRight) {
        Path path = new Path();
        path.moveTo(centerXLeft, centerYLeft - radiusLeft);

        float startAngle;

        // Going from the top to the bottom of the left cap, the start angle is 90 degrees, and a
        // clockwise sweep of 180 passes through 180 degrees, which is the outer left half.
        startAngle = getSemicircle(centerXLeft, centerYLeft - radiusLeft, centerXLeft, centerYLeft + radiusLeft, leftOval, 1);
        path.addArc(leftOval, startAngle, 180);


        // Going from the bottom to the top of the right cap, the start angle is -90 degrees, and
        // the sweep passes through 0 degrees, which is the outer right half.
        startAngle = getSemicircle(centerXRight, centerYRight + radiusRight, centerXRight, centerYRight - radiusRight, rightOval, 1);
        path.addArc(rightOval, startAngle, 180);

        // The rectangle spans from the top of the left cap to the bottom of the right cap, so with
        // unequal radii the body takes the left cap's top edge and the right cap's bottom edge.
        path.addRect(centerXLeft, centerYLeft - radiusLeft, centerXRight, centerYRight + radiusRight, Path.Direction.CCW);

        path.close();

        return path;
    }

    /**
     * Treats the two points as the ends of a diameter and fills oval with the bounding square of
     * that circle. It returns the angle in degrees of the start point when dir is 0, or of the end
     * point otherwise, measured as in Canvas, where y points down. Example: (45,5) to (45,95)
     * gives the center (45,50), radius 45, oval (0,5,90,95) and, with dir 1, an angle of 90.
     */
    public float getSemicircle(float startX, float startY, float endX, float endY, RectF oval, int dir) {
        float centerX, centerY, radius;
        double angle;

        centerX = (endX - startX)/2 + startX;
        centerY = (endY - startY)/2 + startY;
        double dx = endX - startX;
        double dy = endY - startY;
        radius = (float) (Math.sqrt(dx * dx + dy * dy) / 2);
        oval.set(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius));
        if(dir == 0) {
            angle = Math.toDegrees(Math.atan2(startY - centerY, startX - centerX));
        } else {
            angle = Math.toDegrees(Math.atan2(endY - centerY, endX - centerX));
        }
        return (float) angle;

    }

    /**
     * The path implicitly starts at the local origin, which is the top tip, so the chevron spans
     * from (0,0) through (±arrowWidth, arrowHeight/2) to (0, arrowHeight). Direction 0 points left
     * and any other value points right. The offset then places the origin at (centerX, centerY),
     * which is why callers pass the slider's y minus half the height.
     */
    public Path getArrowPath(float centerX, float centerY, float arrowWidth, float arrowHeight, int direction) {
        Path path = new Path();

        if (direction == 0) {
            path.lineTo(-arrowWidth, arrowHeight/2);
            path.lineTo(0, arrowHeight);
        } else {
            path.lineTo(arrowWidth, arrowHeight/2);
            path.lineTo(0, arrowHeight);
        }
        path.offset(centerX, centerY);
        return path;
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

    /**
     * Stored and redrawn only; no drawing code in this class reads the padding fields.
     */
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
     * Changing a ratio changes the cached geometry, so firstDraw forces onDraw to recompute it;
     * the three ratio setters are the only setters that do this.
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

    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        invalidate();
    }

    public int getSliderColor() {
        return sliderColor;
    }

    public void setSliderColor(int sliderColor) {
        this.sliderColor = sliderColor;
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

    public int getArrowColor() {
        return arrowColor;
    }

    public void setArrowColor(int arrowColor) {
        this.arrowColor = arrowColor;
        invalidate();
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public float getArrowHeight() {
        return arrowHeight;
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public float getArrowStrokeWidth() {
        return arrowStrokeWidth;
    }

    public void setArrowStrokeWidth(float arrowStrokeWidth) {
        this.arrowStrokeWidth = arrowStrokeWidth;
        invalidate();
    }

    public float getArrowOffsetRatio() {
        return arrowOffsetRatio;
    }

    public void setArrowOffsetRatio(float arrowOffsetRatio) {
        this.arrowOffsetRatio = arrowOffsetRatio;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Accepts any int without checking it; the value takes effect at the next draw, and no
     * listener callback is made.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        invalidate();
    }

    public SelectionChangeListener getSelectionChangeListener() {
        return selectionChangeListener;
    }

    /**
     * A null listener is allowed, because every callback site checks for null first.
     */
    public void setSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }
}
