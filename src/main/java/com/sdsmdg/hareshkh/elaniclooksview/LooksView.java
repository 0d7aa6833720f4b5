/*
 * LooksView inflates one of three ConstraintLayout templates, each with four slots, and splits
 * them with one vertical and two horizontal guidelines. Each slot pairs a SlotView placeholder
 * with a PhotoView image; the two lists share an index, so list index i is slot i+1 in the public
 * 1-based API. A touch listener on a single overlay view reads each ACTION_DOWN. It either picks
 * the guideline within TOUCH_MARGIN or selects the tapped slot, and on a second tap after
 * setSwapClicked it swaps two slots. ACTION_MOVE drags the picked guideline by setting its percent
 * through a shared ConstraintSet, but only while every affected slot keeps MIN_DIMENSION.
 * getLayoutState writes guideline percents and per-slot zoom and focal points into a LayoutState,
 * and setLayoutState applies one back; changeTemplate rebuilds the views and drops that state.
 */
package com.sdsmdg.hareshkh.elaniclooksview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Guideline;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sdsmdg.hareshkh.elaniclooksview.photoview.OnImageLoadedListener;
import com.sdsmdg.hareshkh.elaniclooksview.photoview.PhotoView;
import com.sdsmdg.hareshkh.elaniclooksview.slotview.SlotView;
import com.sdsmdg.hareshkh.elaniclooksview.state.LayoutState;
import com.sdsmdg.hareshkh.elaniclooksview.state.SlotState;

import java.util.ArrayList;
import java.util.HashMap;

public class LooksView extends RelativeLayout {
    // minimum size the placeholders should try to maintain
    private static int MIN_DIMENSION = 150;

    // px distance from a guideline within which a touch counts as touching it
    private static final int TOUCH_MARGIN = 40;

    // constants specifying the type of child inside placeholder
    public static int IMAGE_IN_SLOT = 1;
    /**
     * getPlaceholderChildType returns the literals 1 and 0 rather than these fields, so the two
     * values must stay equal to those literals for callers comparing against them.
     */
    public static int TEXT_IN_SLOT = 0;

    // template layout and the guidelines
    private int selectedTemplate = 1;
    /**
     * Root of the inflated template; every view reference is looked up inside it, and guideline
     * percents are fractions of its width and height.
     */
    ConstraintLayout templateLayout;
    Guideline verticalGuideline;
    Guideline horizontalGuideline1;
    Guideline horizontalGuideline2;
    /**
     * Overlay whose listener receives every touch; its event coordinates are compared directly
     * with the guidelines' getX/getY, so it must share the template's origin.
     */
    View touchView;

    // arraylists of objects that can be easily manipulated
    ArrayList<PhotoView> photoViews = new ArrayList<>();
    /**
     * Parallel to photoViews: after defineReferences both hold exactly four entries, and entry i
     * belongs to slot i+1.
     */
    ArrayList<SlotView> slotViews = new ArrayList<>();

    // border thickness of placeholders in this view
    private static final int BORDER_THICKNESS = 2;
    // border color of all the placeholders in this view
    int borderColor;

    // boolean variables to check if the guidelines are touched
    boolean verticalGuidelineTouched, horizontalGuideline1Touched, horizontalGuideline2Touched;

    // points where touch downs and moves are detected
    int downX, downY, moveX, moveY;

    /**
     * Reused by the three guideline setters; each setter clones it from templateLayout first, so
     * moves made earlier to the other guidelines are kept.
     */
    final ConstraintSet guidelineConstraintSet = new ConstraintSet();

    public LooksView(Context context) {
        this(context, null);
    }

    public LooksView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LooksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both constructors that reach the superclass end here, so the view is built the same way
        // whether it comes from XML or from code.
        init(context, attrs);
    }

    @TargetApi(21)
    public LooksView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs);
    }

    // initializes the layout's variables and view objects accordingly
    private void init(Context context, AttributeSet attrs) {
        // Order matters: the template type must be known before inflating, and the guideline, slot
        // and touch references must exist before colors, handles and the listener are applied to
        // them.
        selectedTemplate = getSelectedTemplateFromAttrs(context, attrs);
        inflateTemplate(context);
        defineReferences();
        getBorderColor(context, attrs);
        setBorderColor(borderColor);
        setHandlesToShow();

        // Fresh state object; it is filled only when getLayoutState is called or replaced by
        // setLayoutState.
        layoutState = new LayoutState();

        touchView.setOnTouchListener(touchListener);

        // no slot is selected by default
        selectedSlot = -1;
        swapClicked = false;

        float scale = getDpToPxScale();
        // Converts 96dp to pixels, e.g. density 2.0 gives 192px and density 3.0 gives 288px.
        MIN_DIMENSION = ((int) (96 * scale));
    }

    // fetches the selected template layout for this view from attributes
    private int getSelectedTemplateFromAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a =
                    context.obtainStyledAttributes(attrs, R.styleable.LooksView, 0, 0);
            // Falls back to template 1 when the attribute is absent; any value other than 1, 2 or
            // 3 reaches the default branch of inflateTemplate, which inflates nothing.
            int templateType = a.getInteger(R.styleable.LooksView_layout_type, 1);
            // A TypedArray must be recycled after use; the value was already copied into
            // templateType.
            a.recycle();
            return templateType;
        } else {
            // if no template is set in the xml
            return 1;
        }
    }

    // inflates the selected template layout into the view maintaining it's id for finding views
    private void inflateTemplate(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        switch (selectedTemplate) {
            case 1:
                // attachToRoot is true, so the template becomes a child of this layout and
                // findViewById can then reach its root by id.
                inflater.inflate(R.layout.view_layout_one, this, true);
                templateLayout = findViewById(R.id.layout_one);
                break;
            case 2:
                inflater.inflate(R.layout.view_layout_two, this, true);
                templateLayout = findViewById(R.id.layout_two);
                break;
            case 3:
                inflater.inflate(R.layout.view_layout_three, this, true);
                templateLayout = findViewById(R.id.layout_three);
                break;
            default:
                break;
        }
    }

    // define all the view references
    private void defineReferences() {
        verticalGuideline = templateLayout.findViewById(R.id.vertical_guideline);
        horizontalGuideline1 = templateLayout.findViewById(R.id.horizontal_guideline_1);
        horizontalGuideline2 = templateLayout.findViewById(R.id.horizontal_guideline_2);

        // The add order fixes the index mapping used everywhere: image_one is index 0, which is
        // slot 1.
        photoViews.add(((PhotoView) templateLayout.findViewById(R.id.image_one)));
        photoViews.add(((PhotoView) templateLayout.findViewById(R.id.image_two)));
        photoViews.add(((PhotoView) templateLayout.findViewById(R.id.image_three)));
        photoViews.add(((PhotoView) templateLayout.findViewById(R.id.image_four)));
        for (int i = 0; i < photoViews.size(); i++) {
            // PhotoViews are told their 1-based slot number, matching the numbering used by
            // setImageToSlot and selectedSlot.
            photoViews.get(i).setViewIndex(i + 1);
        }

        slotViews.add((SlotView) templateLayout.findViewById(R.id.placeholder_one));
        slotViews.add((SlotView) templateLayout.findViewById(R.id.placeholder_two));
        slotViews.add((SlotView) templateLayout.findViewById(R.id.placeholder_three));
        slotViews.add((SlotView) templateLayout.findViewById(R.id.placeholder_four));

        // hiding all the PhotoViews initially
        for (int i = 0; i < 4; i++) {
            // Images start hidden so the placeholder shows until setImageToSlot or a restored
            // state makes a slot's PhotoView visible.
            photoViews.get(i).setVisibility(INVISIBLE);
        }

        touchView = templateLayout.findViewById(R.id.touch_listener);
    }

    // gets border color from attributes var, default blue (#0023ff) if not available
    private void getBorderColor(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a =
                    context.obtainStyledAttributes(attrs, R.styleable.LooksView, 0, 0);
            // Reads outline_color, defaulting to the same color used when no attributes are
            // passed.
            borderColor = a.getColor(R.styleable.LooksView_outline_color, Color.parseColor("#0023ff"));
            a.recycle();
        } else {
            borderColor = Color.parseColor("#0023ff");
        }
    }

    // sets border color for all the SlotViews
    private void setBorderColor(int borderColor) {
        for (int i = 0; i < 4; i++) {
            slotViews.get(i).setBorderColor(borderColor);
            // Invalidate so each slot redraws with the new border color.
            slotViews.get(i).invalidate();
        }
    }

    // sets the lines that need to be shown for all the placeholders
    private void setHandlesToShow() {
        switch (selectedTemplate) {
            case 1:
                // Each template gives each slot its own four-flag pattern; what each flag position
                // means is defined by SlotView.setHandlesToShow.
                slotViews.get(0).setHandlesToShow(false, false, true, false);
                slotViews.get(1).setHandlesToShow(true, false, false, true);
                slotViews.get(2).setHandlesToShow(true, true, false, true);
                slotViews.get(3).setHandlesToShow(true, true, false, false);
                break;
            case 2:
                slotViews.get(0).setHandlesToShow(false, false, false, true);
                slotViews.get(1).setHandlesToShow(false, true, false, true);
                slotViews.get(2).setHandlesToShow(false, true, true, false);
                slotViews.get(3).setHandlesToShow(true, true, false, false);
                break;
            case 3:
                slotViews.get(0).setHandlesToShow(false, false, true, true);
                slotViews.get(1).setHandlesToShow(false, true, true, false);
                slotViews.get(2).setHandlesToShow(true, false, false, true);
                slotViews.get(3).setHandlesToShow(true, true, false, false);
                break;
            default:
                break;
        }
    }

    // sets the placeholder text of a given slot
    public void setEmptySlotText(int slotIndex, String text) {
        // slotIndex is 1-based; 0 or anything above 4 throws IndexOutOfBoundsException.
        slotViews.get(slotIndex - 1).setPlaceholderText(text);
    }

    /**
     * TOUCH LISTENERS AND HANDLERS
     **/

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Guideline positions are read fresh on each event, so they reflect any drag applied
            // during earlier MOVE events.
            int verticalGuidelinePosition = (int) verticalGuideline.getX();
            int horizontalTop = (int) horizontalGuideline1.getY();
            int horizontalBottom = (int) horizontalGuideline2.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stored in fields because isGuidelineTouched and setSelectedSlot read
                    // downX/downY rather than taking parameters.
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    Log.d("TAG", "Down" + downX + " " + downY);

                    // identifying which guideline is touched/dragged
                    isGuidelineTouched(verticalGuidelinePosition, horizontalTop, horizontalBottom);

                    // if any of the guidelines are touched
                    if (verticalGuidelineTouched || horizontalGuideline1Touched || horizontalGuideline2Touched) {
                        // Returning true claims the gesture so the following MOVE events reach
                        // this listener for dragging.
                        return true;
                    } else {
                        // Second tap of a swap: swap mode is cleared whether or not a swap
                        // happens.
                        if (swapClicked) {
                            swapClicked = false;
                            // Undoes the 0.5 alpha that setSwapClicked put on the first slot.
                            slotViews.get(selectedSlot - 1).setAlpha(1f);

                            // Keep the first slot before setSelectedSlot overwrites selectedSlot
                            // with the slot under this tap.
                            int slotToSwap = selectedSlot;
                            setSelectedSlot(verticalGuidelinePosition, horizontalTop, horizontalBottom);
                            // if the tap was on another image  and not the same image
                            if (selectedSlot != slotToSwap) {
                                // Converts both 1-based slot numbers to list indices; tapping the
                                // same slot again just cancels swap mode and leaves it selected.
                                slotSwap(getContext(), selectedSlot - 1, slotToSwap - 1);
                            }
                        } else {
                            // identifying which slot is touched
                            setSelectedSlot(verticalGuidelinePosition, horizontalTop, horizontalBottom);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();
                    Log.d("TAG", "Move" + moveX + " " + moveY);

                    // placeholders size should not be less than min value
                    boolean remainSized = maintainMinimumSize(v, event, verticalGuidelineTouched, horizontalGuideline1Touched, horizontalGuideline2Touched, horizontalTop, horizontalBottom);

                    // The else-if chain sets a priority of vertical, then top, then bottom, which
                    // decides the case where a DOWN marked more than one guideline as touched.
                    if (verticalGuidelineTouched && remainSized) {
                        // Pointer position becomes a fraction of the template, e.g. moveX 300 on a
                        // 1000px-wide template gives 0.3.
                        setVerticalGuidelinePercent(moveX / (float) templateLayout.getWidth());
                    } else if (horizontalGuideline1Touched && remainSized) {
                        setHorizontalGuideline1Percent(moveY / (float) templateLayout.getHeight());
                    } else if (horizontalGuideline2Touched && remainSized) {
                        setHorizontalGuideline2Percent(moveY / (float) templateLayout.getHeight());
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Flags are cleared on UP so the next gesture's MOVE events drag nothing until
                    // a new DOWN marks a guideline.
                    horizontalGuideline2Touched = horizontalGuideline1Touched = verticalGuidelineTouched = false;
                    // performClick keeps the click and accessibility path working for a view that
                    // handles raw touches.
                    v.performClick();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    // gives density for dp to px conversion
    private float getDpToPxScale() {
        // Pixels per dp, used for MIN_DIMENSION and border padding.
        return getResources().getDisplayMetrics().density;
    }

    // checks if a guideline is touched and sets booleans accordingly
    private void isGuidelineTouched(int verticalGuidelinePosition, int horizontalTop, int horizontalBottom) {

        // A guideline counts as touched when the DOWN point lies within TOUCH_MARGIN of it, plus a
        // side rule per template. For example, in template 1 with the vertical guideline at x=400,
        // a DOWN at x=430 touches it (430 <= 440), and neither horizontal can count, since they
        // need downX > 440.
        switch (selectedTemplate) {
            case 1:
                verticalGuidelineTouched = verticalGuidelinePosition + TOUCH_MARGIN >= downX
                        && verticalGuidelinePosition - TOUCH_MARGIN <= downX;

                horizontalGuideline1Touched = downX > verticalGuidelinePosition + TOUCH_MARGIN
                        && horizontalTop + TOUCH_MARGIN >= downY && horizontalTop - TOUCH_MARGIN <= downY;

                horizontalGuideline2Touched = downX > verticalGuidelinePosition + TOUCH_MARGIN
                        && horizontalBottom + TOUCH_MARGIN >= downY && horizontalBottom - TOUCH_MARGIN <= downY;
                break;
            case 2:
                // Template 2 counts the vertical guideline only at or below horizontalBottom +
                // TOUCH_MARGIN, while both horizontals count across the full width.
                verticalGuidelineTouched = verticalGuidelinePosition + TOUCH_MARGIN > downX
                        && verticalGuidelinePosition - TOUCH_MARGIN <= downX && horizontalBottom + TOUCH_MARGIN <= downY;

                horizontalGuideline1Touched = horizontalTop + TOUCH_MARGIN >= downY && horizontalTop - TOUCH_MARGIN <= downY;

                horizontalGuideline2Touched = horizontalBottom + TOUCH_MARGIN >= downY && horizontalBottom - TOUCH_MARGIN <= downY;
                break;
            case 3:
                verticalGuidelineTouched = verticalGuidelinePosition + TOUCH_MARGIN >= downX
                        && verticalGuidelinePosition - TOUCH_MARGIN <= downX;

                // Template 3 counts the top guideline only to the right of the vertical band and
                // the bottom one only to its left.
                horizontalGuideline1Touched = downX > verticalGuidelinePosition + TOUCH_MARGIN
                        && horizontalTop + TOUCH_MARGIN >= downY && horizontalTop - TOUCH_MARGIN <= downY;

                horizontalGuideline2Touched = downX < verticalGuidelinePosition - TOUCH_MARGIN
                        && horizontalBottom + TOUCH_MARGIN >= downY && horizontalBottom - TOUCH_MARGIN <= downY;
                break;
            default:
                break;
        }
    }

    /**
     * SLOT FUNCTIONS, HELPERS AND VARIABLES
     **/

    // currently selected slot and swap clicked state
    int selectedSlot;
    boolean swapClicked;

    // sets the current selected slot based on the down coordinates
    public void setSelectedSlot(int verticalGuidelinePosition, int horizontalTop, int horizontalBottom) {
        // The DOWN point picks a slot by region. Template 1 gives slot 1 left of the vertical and
        // slots 2-4 stacked top to bottom on the right. Template 2 gives slot 1 as the top band,
        // slot 2 as the middle band, and slots 3 and 4 as the bottom band split left/right.
        // Template 3 splits the left side at the bottom guideline into 1 and 2 and the right side
        // at the top guideline into 3 and 4.
        switch (selectedTemplate) {
            case 1:
                if (downX < verticalGuidelinePosition) {
                    deselectAllPlaceholders();
                    slotViews.get(0).setShowMargin(true);
                    selectedSlot = 1;
                } else if (downY < horizontalTop) {
                    deselectAllPlaceholders();
                    slotViews.get(1).setShowMargin(true);
                    selectedSlot = 2;
                } else if (downY < horizontalBottom) {
                    deselectAllPlaceholders();
                    slotViews.get(2).setShowMargin(true);
                    selectedSlot = 3;
                } else {
                    deselectAllPlaceholders();
                    slotViews.get(3).setShowMargin(true);
                    selectedSlot = 4;
                }
                break;
            case 2:
                if (downY < horizontalTop) {
                    deselectAllPlaceholders();
                    slotViews.get(0).setShowMargin(true);
                    selectedSlot = 1;
                } else if (downY < horizontalBottom) {
                    deselectAllPlaceholders();
                    slotViews.get(1).setShowMargin(true);
                    selectedSlot = 2;
                } else if (downX < verticalGuidelinePosition) {
                    deselectAllPlaceholders();
                    slotViews.get(2).setShowMargin(true);
                    selectedSlot = 3;
                } else {
                    deselectAllPlaceholders();
                    slotViews.get(3).setShowMargin(true);
                    selectedSlot = 4;
                }
                break;
            case 3:
                if (downX < verticalGuidelinePosition && downY < horizontalBottom) {
                    deselectAllPlaceholders();
                    slotViews.get(0).setShowMargin(true);
                    selectedSlot = 1;
                } else if (downX < verticalGuidelinePosition) {
                    deselectAllPlaceholders();
                    slotViews.get(1).setShowMargin(true);
                    selectedSlot = 2;
                } else if (downY < horizontalTop) {
                    deselectAllPlaceholders();
                    slotViews.get(2).setShowMargin(true);
                    selectedSlot = 3;
                } else {
                    deselectAllPlaceholders();
                    slotViews.get(3).setShowMargin(true);
                    selectedSlot = 4;
                }
                break;
            default:
                break;
        }

        // The listener fires only for slots whose loaded flag is off, i.e. slots still showing
        // placeholder text.
        if (slotClickListener != null) {
            if (getPlaceholderChildType(selectedSlot) == TEXT_IN_SLOT) {
                slotClickListener.onPlaceholderClicked(selectedSlot);
            }
        }

        // All four are invalidated because both the old and the new selection margin must be
        // redrawn.
        for (int i = 0; i < 4; i++) {
            slotViews.get(i).invalidate();
        }
    }

    // selects the first slot
    public void selectFirstSlot() {
        // Unlike setSelectedSlot, this neither invalidates the slots nor notifies
        // slotClickListener.
        deselectAllPlaceholders();
        slotViews.get(0).setShowMargin(true);
        selectedSlot = 1;
    }

    // all the slots are deselected using this method
    private void deselectAllPlaceholders() {
        for (int i = 0; i < 4; i++) {
            slotViews.get(i).setShowMargin(false);
        }
    }

    // checks if size of views should be maintained or not, returns a boolean accordingly
    private boolean maintainMinimumSize(View v, MotionEvent event, boolean verticalGuidelineTouched,
                                        boolean horizontalGuideline1Touched, boolean horizontalGuideline2Touched,
                                        int horizontalTop, int horizontalBottom) {

        // The parameters shadow the same-named fields, so this method works only on the values
        // passed in.
        boolean remainSized = true;

        // keep every placeholder at least MIN_DIMENSION wide/high
        switch (selectedTemplate) {
            case 1:
                if (verticalGuidelineTouched) {
                    // The vertical guideline must leave MIN_DIMENSION on both sides, e.g. with
                    // MIN_DIMENSION 192 on a 1080px view, x=900 leaves 180px on the right and is
                    // refused.
                    if (event.getX() < MIN_DIMENSION || (v.getWidth() - event.getX()) < MIN_DIMENSION) {
                        remainSized = false;
                    }
                } else if (horizontalGuideline1Touched) {
                    // In template 1 the top guideline is limited by the top edge and the bottom
                    // guideline's current position, so the middle slot keeps its minimum height.
                    if (event.getY() < MIN_DIMENSION || (horizontalBottom - event.getY()) < MIN_DIMENSION) {
                        remainSized = false;
                    }
                } else if (horizontalGuideline2Touched) {
                    // The bottom guideline must stay MIN_DIMENSION below the top guideline and
                    // above the view's bottom edge.
                    if ((v.getHeight() - event.getY()) < MIN_DIMENSION || (event.getY() - horizontalTop) < MIN_DIMENSION) {
                        remainSized = false;
                    }
                }
                break;
            case 2:
                if (verticalGuidelineTouched) {
                    if (event.getX() < MIN_DIMENSION || (v.getWidth() - event.getX()) < MIN_DIMENSION) {
                        remainSized = false;
                    }
                } else if (horizontalGuideline1Touched) {
                    if (event.getY() < MIN_DIMENSION || (horizontalBottom - event.getY()) < MIN_DIMENSION) {
                        remainSized = false;
                    }
                } else if (horizontalGuideline2Touched) {
                    if ((event.getY() - horizontalTop) < MIN_DIMENSION || (v.getHeight() - event.getY()) < MIN_DIMENSION) {
                        remainSized = false;
                    }
                }
                break;
            case 3:
                if (verticalGuidelineTouched) {
                    if (event.getX() < MIN_DIMENSION || (v.getWidth() - event.getX()) < MIN_DIMENSION) {
                        remainSized = false;
                    }
                } else if (horizontalGuideline1Touched) {
                    // In template 3 both horizontal guidelines are measured only against the
                    // view's top and bottom edges.
                    if (event.getY() < MIN_DIMENSION || (v.getHeight() - event.getY()) < MIN_DIMENSION) {
                        remainSized = false;
                    }
                } else if (horizontalGuideline2Touched) {
                    if (event.getY() < MIN_DIMENSION || (v.getHeight() - event.getY()) < MIN_DIMENSION) {
                        remainSized = false;
                    }
                }
                break;
            default:
                break;
        }

        return remainSized;
    }

    // returns a bitmap object generated from this view hierarchy
    public Bitmap getLayoutAsBitmap() {
        // hiding selection of all slots before rendering bitmap
        int previousSelectedSlot = -1;
        // Records the selected slot and clears every margin so the selection outline is not drawn
        // into the bitmap.
        if (slotViews.get(0).isShowMargin()) previousSelectedSlot = 1;
        slotViews.get(0).setShowMargin(false);

        if (slotViews.get(1).isShowMargin()) previousSelectedSlot = 2;
        slotViews.get(1).setShowMargin(false);

        if (slotViews.get(2).isShowMargin()) previousSelectedSlot = 3;
        slotViews.get(2).setShowMargin(false);

        if (slotViews.get(3).isShowMargin()) previousSelectedSlot = 4;
        slotViews.get(3).setShowMargin(false);

        // The bitmap matches the template's current size; before layout that size is 0 and
        // Bitmap.createBitmap throws IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(templateLayout.getWidth(), templateLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        templateLayout.draw(c);
        // show margins back after render
        if (previousSelectedSlot > 0)
            slotViews.get(previousSelectedSlot - 1).setShowMargin(true);
        return b;
    }

    // load view with a given url into a specific existing view
    public void setImageToSlot(Context context, int viewIndex, String url, String postId) {
        // viewIndex is 1-based; the placeholder content is found by the tag
        // "placeholder_container" and hidden so the image shows in its place.
        slotViews.get(viewIndex - 1).findViewWithTag("placeholder_container").setVisibility(GONE);
        photoViews.get(viewIndex - 1).setVisibility(VISIBLE);
        photoViews.get(viewIndex - 1).setUrlAndPostId(url, postId);
        photoViews.get(viewIndex - 1).reload(context);
        // Setting the loaded flag is what makes getSlotImageUrl, getPlaceholderChildType, swaps
        // and saved states treat this slot as holding an image.
        slotViews.get(viewIndex - 1).setImageLoaded(true);
    }

    // get url of image in a given slot
    public String getSlotImageUrl(int slotIndex) {
        // The URL is returned only when the loaded flag is set; otherwise the result is an empty
        // string, not null.
        if (slotViews.get(slotIndex - 1).isImageLoaded()) {
            return photoViews.get(slotIndex - 1).getUrl();
        } else {
            return "";
        }
    }

    // moves the vertical guideline to the given percent of the layout width
    public void setVerticalGuidelinePercent(float percentage) {
        // copy current constraints from the template layout
        guidelineConstraintSet.clone(templateLayout);

        // Change guideline position
        guidelineConstraintSet.setGuidelinePercent(R.id.vertical_guideline, percentage);

        // Apply to main layout
        guidelineConstraintSet.applyTo(templateLayout);
    }

    /**
     * Same clone, set and apply sequence as the vertical setter, for the top guideline as a
     * fraction of height.
     */
    public void setHorizontalGuideline1Percent(float percentage) {
        // copy current constraints from the template layout
        guidelineConstraintSet.clone(templateLayout);

        // Change guideline position
        guidelineConstraintSet.setGuidelinePercent(R.id.horizontal_guideline_1, percentage);

        // Apply to main layout
        guidelineConstraintSet.applyTo(templateLayout);
    }

    /**
     * Same sequence for the bottom guideline; nothing here keeps it below the top one, which only
     * the drag limits enforce.
     */
    public void setHorizontalGuideline2Percent(float percentage) {
        // copy current constraints from the template layout
        guidelineConstraintSet.clone(templateLayout);

        // Change guideline position
        guidelineConstraintSet.setGuidelinePercent(R.id.horizontal_guideline_2, percentage);

        // Apply to main layout
        guidelineConstraintSet.applyTo(templateLayout);
    }

    /**
     * SLOT SWAP AND HELPER FUNCTIONS
     **/
    public float getVerticalGuidelinePercent() {
        // Derived from the laid-out position, so before layout a zero width gives NaN or Infinity.
        return verticalGuideline.getX() / (float) templateLayout.getWidth();
    }

    public float getHorizontalGuideline1Percent() {
        return horizontalGuideline1.getY() / (float) templateLayout.getHeight();
    }

    public float getHorizontalGuideline2Percent() {
        return horizontalGuideline2.getY() / (float) templateLayout.getHeight();
    }

    // exchanges the photoviews and the images loaded on them
    public void slotSwap(Context context, int selectedSlot, int slotToSwap) {
        // Both arguments are 0-based list indices. URL and post id, placeholder text and the
        // loaded flag are exchanged, then each slot's visibility is set from its new loaded flag.
        String tempUrl = photoViews.get(selectedSlot).getUrl();
        String tempPostId = photoViews.get(selectedSlot).getPostId();
        photoViews.get(selectedSlot).setUrlAndPostId(photoViews.get(slotToSwap).getUrl(),
                photoViews.get(slotToSwap).getPostId());
        photoViews.get(slotToSwap).setUrlAndPostId(tempUrl, tempPostId);

        String tempPlaceholderText = slotViews.get(selectedSlot).getPlaceholderText();
        slotViews.get(selectedSlot).setPlaceholderText(slotViews.get(slotToSwap).getPlaceholderText());
        slotViews.get(slotToSwap).setPlaceholderText(tempPlaceholderText);

        boolean tempImageLoaded = slotViews.get(selectedSlot).isImageLoaded();
        slotViews.get(selectedSlot).setImageLoaded(slotViews.get(slotToSwap).isImageLoaded());
        slotViews.get(slotToSwap).setImageLoaded(tempImageLoaded);

        // A slot that now has an image shows its PhotoView, hides the placeholder content and
        // reloads from the swapped URL.
        if (slotViews.get(selectedSlot).isImageLoaded()) {
            photoViews.get(selectedSlot).setVisibility(View.VISIBLE);
            slotViews.get(selectedSlot).findViewWithTag("placeholder_container").setVisibility(View.GONE);
            photoViews.get(selectedSlot).reload(context);
        } else {
            // A slot without an image hides its PhotoView and makes the SlotView visible.
            photoViews.get(selectedSlot).setVisibility(View.GONE);
            slotViews.get(selectedSlot).setVisibility(View.VISIBLE);
        }

        if (slotViews.get(slotToSwap).isImageLoaded()) {
            photoViews.get(slotToSwap).setVisibility(View.VISIBLE);
            slotViews.get(slotToSwap).findViewWithTag("placeholder_container").setVisibility(View.GONE);
            photoViews.get(slotToSwap).reload(context);
        } else {
            photoViews.get(slotToSwap).setVisibility(View.GONE);
            slotViews.get(slotToSwap).setVisibility(View.VISIBLE);
        }

        photoViews.get(slotToSwap).reload(context);
    }

    /**
     * RETRIEVING AND SETTING STATES FUNCTIONS AND HELPERS
     **/

    // layout state instance - holds grid dimensions and slot states
    public LayoutState layoutState;

    // stores the state of all the slots in layoutState
    private void saveAllSlotStates() {
        // Every slot is saved, even empty ones; unloaded slots keep scale 1, zero view size and
        // unit image size, so the divisions below stay finite and give focal percents of 0.
        for (int slotIndex = 0; slotIndex < 4; slotIndex++) {
            float scale = 1.0f, percentFocalX, percentFocalY;
            float imageViewWidth = 0, imageViewHeight = 0, imageWidth = 1.0f, imageHeight = 1.0f;
            RectF rect = new RectF();
            boolean isLoaded = slotViews.get(slotIndex).isImageLoaded();
            if (isLoaded) {
                imageViewWidth = photoViews.get(slotIndex).getWidth();
                imageViewHeight = photoViews.get(slotIndex).getHeight();
                rect = photoViews.get(slotIndex).getDisplayRect();
                scale = photoViews.get(slotIndex).getScale();
                imageWidth = photoViews.get(slotIndex).getImageWidth();
                imageHeight = photoViews.get(slotIndex).getImageHeight();
            }

            // getDisplayRect may return null, and an empty rect then stands in so rect.left/top
            // read as 0.
            if (rect == null) rect = new RectF();
            float extraX = rect.left;
            float extraY = rect.top;
            // The focal point is the view's center shifted by the displayed image's offset. For
            // example, a view width of 400 with rect.left -100 gives focalX 300; with imageWidth
            // 600, percentFocalX is 0.5.
            float focalX = imageViewWidth / 2f - extraX;
            float focalY = imageViewHeight / 2f - extraY;
            percentFocalX = focalX / imageWidth;
            percentFocalY = focalY / imageHeight;

            // URL and post id are stored whether or not the slot is loaded.
            String url = photoViews.get(slotIndex).getUrl();
            String postId = photoViews.get(slotIndex).getPostId();
            String placeHolderText = slotViews.get(slotIndex).getPlaceholderText();

            layoutState.getSlotStates().get(slotIndex).set(scale, percentFocalX, percentFocalY, url, placeHolderText, isLoaded, postId);
        }
    }

    // sets all the slot settings in SlotState elements to the slot photoViews
    private void applySavedSlotStates(final Context context, final LayoutState layoutState) {
        // Final copy so the load callback below can read the state after this loop finishes.
        final LayoutState states = layoutState;
        for (int slotIndex = 0; slotIndex < 4; slotIndex++) {
            final SlotState slotState = layoutState.getSlotStates().get(slotIndex);

            if (slotState.isImageLoaded()) { // if image is loaded
                photoViews.get(slotIndex).setVisibility(View.VISIBLE);
                slotViews.get(slotIndex).findViewWithTag("placeholder_container").setVisibility(View.GONE);
                slotViews.get(slotIndex).setImageLoaded(slotState.isImageLoaded());
                photoViews.get(slotIndex).setUrlAndPostId(slotState.getImageUrl(), slotState.getPostId());
                // Zoom and position can be restored only after the image has loaded, so they are
                // applied in the callback, which receives the slot index passed here.
                photoViews.get(slotIndex).reloadAtIndex(context, slotIndex, new OnImageLoadedListener() {
                    @Override
                    public void onImageLoaded(int slotIndex) {
                        SlotState slotState = states.getSlotStates().get(slotIndex);
                        // focal points in old template coordinates
                        float oldFocalX = slotState.getPercentFocalX() * photoViews.get(slotIndex).getImageWidth()
                                * slotState.getImageScale();
                        float oldFocalY = slotState.getPercentFocalY() * photoViews.get(slotIndex).getImageHeight()
                                * slotState.getImageScale();

                        photoViews.get(slotIndex).scaleAndTranslate(slotState.getImageScale(), oldFocalX, oldFocalY);
                    }
                });

            } else { // if image is not currently loaded
                photoViews.get(slotIndex).setVisibility(View.GONE);
                // Clearing the URL and post id keeps a stale image out of later swaps or saves for
                // this empty slot.
                photoViews.get(slotIndex).setUrlAndPostId(null, null);
                slotViews.get(slotIndex).findViewWithTag("placeholder_container").setVisibility(View.VISIBLE);
                slotViews.get(slotIndex).setImageLoaded(slotState.isImageLoaded());
                slotViews.get(slotIndex).setPlaceholderText(slotState.getPlaceHolderText());
            }
        }
    }

    // stores the grid state to layoutState
    private void saveGridState() {
        // Key 0 maps to [vertical percent] and key 1 to [top, bottom percents];
        // applySavedGridState reads the same keys.
        HashMap<Integer, ArrayList<Float>> coordinates = new HashMap<>();

        // index 0 is for vertical guideline
        ArrayList<Float> verticalCoordinate = new ArrayList<>();
        verticalCoordinate.add(getVerticalGuidelinePercent());

        // index 1 is for horizontal guideline
        ArrayList<Float> horizontalCoordinate = new ArrayList<>();
        horizontalCoordinate.add(getHorizontalGuideline1Percent());
        horizontalCoordinate.add(getHorizontalGuideline2Percent());

        coordinates.clear();
        coordinates.put(1, horizontalCoordinate);
        coordinates.put(0, verticalCoordinate);

        // Stored together with the current template number.
        layoutState.getGridState().setCoordinates(selectedTemplate, coordinates);
    }

    // sets the grid coordinates contained in layoutState to the layout
    private void applySavedGridState() {
        // Requires keys 0 and 1 with one and two entries respectively, as saveGridState writes
        // them; a missing key throws NullPointerException.
        HashMap<Integer, ArrayList<Float>> coordinates = layoutState.getGridState().getCoordinates();

        // index 0 is for vertical guideline
        setVerticalGuidelinePercent(coordinates.get(0).get(0));

        // index 1 is for horizontal guideline
        setHorizontalGuideline1Percent(coordinates.get(1).get(0));
        setHorizontalGuideline2Percent(coordinates.get(1).get(1));
    }

    // retrieves the current layout state - grid and slot states
    public LayoutState getLayoutState() {
        // Refreshes the shared layoutState from the live views; the same instance is returned, so
        // a later call overwrites what an earlier caller holds.
        saveAllSlotStates();
        saveGridState();
        return layoutState;
    }

    // sets the old layout state from a given layout state
    public void setLayoutState(Context context, LayoutState savedState) {
        // The saved object becomes this view's state by reference; the grid is applied before the
        // slots are reloaded.
        layoutState = savedState;
        applySavedGridState();
        applySavedSlotStates(context, savedState);
    }

    // sets whether the swap button was clicked, displays a toast accordingly
    public void setSwapClicked(Context context, boolean swapClicked) {
        // A swap needs a selected slot; after init or changeTemplate selectedSlot is -1 until the
        // user taps a slot or selectFirstSlot runs.
        if (selectedSlot == -1) {
            Toast.makeText(context, "Select an image and press swap again", Toast.LENGTH_SHORT).show();
        } else {
            this.swapClicked = swapClicked;
            if (swapClicked) {
                Toast.makeText(context, "Tap on other image to swap", Toast.LENGTH_SHORT).show();
                // Dims the first slot until the next DOWN restores alpha 1; passing false changes
                // no alpha.
                slotViews.get(selectedSlot - 1).setAlpha(0.5f);
            }
        }
    }

    // get the swap clicked state when it is checked by other methods
    public boolean isSwapClicked() {
        return swapClicked;
    }

    /**
     * ON PLACEHOLDER CLICK LISTENERS AND FUNCTIONS
     **/

    // interface to implement callback for empty placeholders being clicked
    SlotClickListener slotClickListener;

    // sets the custom listener for the click events custom view group child
    public void setSlotClickListener(SlotClickListener slotClickListener) {
        // Also passed to each current PhotoView so taps on images can report through the same
        // listener.
        this.slotClickListener = slotClickListener;
        for (int slotIndex = 0; slotIndex < photoViews.size(); slotIndex++) {
            photoViews.get(slotIndex).setSlotClickListener(slotClickListener);
        }
    }

    // returns the type of child inside placeholder - text (0) or imageview (1)
    public int getPlaceholderChildType(int slotIndex) {
        // slotIndex is 1-based; the result depends only on the loaded flag.
        if (slotViews.get(slotIndex - 1).isImageLoaded()) {
            return 1;
        } else {
            // if child is text
            return 0;
        }
    }

    // toggles the border of the placeholders by toggling their padding
    public void toggleSlotBorder() {
        for (int slotIndex = 0; slotIndex < 4; slotIndex++) {
            SlotView slotView = slotViews.get(slotIndex);
            float scale = getDpToPxScale();
            // BORDER_THICKNESS in dp, e.g. 2 * density 3.0 gives 6px.
            int padding = (int) (BORDER_THICKNESS * scale);
            // Top padding serves as the toggle state: nonzero means the border is shown. Each slot
            // flips on its own, so slots that differ stay different.
            if (slotView.getPaddingTop() != 0) {
                slotView.setPadding(0, 0, 0, 0);
            } else {
                slotView.setPadding(padding, padding, padding, padding);
            }
            slotView.invalidate();
        }
    }

    public void changeTemplate(Context context, int newTemplate) {
        selectedTemplate = newTemplate;
        // Old views are removed and both lists cleared before defineReferences appends, or indices
        // 0-3 would still point at the detached views.
        removeAllViews();
        photoViews.clear();
        slotViews.clear();
        inflateTemplate(context);
        defineReferences();
        // The border color carries over from the field; guidelines start at the new template's XML
        // positions.
        setBorderColor(borderColor);
        setHandlesToShow();

        // Earlier saved state is discarded, so callers must call getLayoutState before changing
        // template if they need it.
        layoutState = new LayoutState();

        touchView.setOnTouchListener(touchListener);

        // no slot is selected by default
        selectedSlot = -1;
        swapClicked = false;
    }
}
