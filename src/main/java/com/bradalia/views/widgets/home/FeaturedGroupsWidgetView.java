/*
 * Builds a group tile from groups_item_layout and fills it from a GroupItem2. In init the view
 * inflates the layout, binds its views, and caches the screen width, two margins and two asset
 * fonts. setGroupPost then sets the title-cased name, the activity text, an image or a palette
 * colour, the member count and the "new" badge. When alignMargins is set, onLayout pads the tile
 * on the outer side of whichever half of the screen its left edge falls in. Each setGroupPost call
 * replaces the previous item's content.
 */
package com.bradalia.views.widgets.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.home.models.GroupItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each constructor takes an extra alignMargins flag, so none has the standard signature that lint
 * expects for views.
 */
@SuppressLint("ViewConstructor")
public class FeaturedGroupsWidgetView extends FrameLayout {
    private static final String TAG = "FeaturedGroupWidgetView";

    @BindView(R.id.group_details_view)
    LinearLayout group_details_layout;

    @BindView(R.id.group_name_view)
    TextView group_name;

    @BindView(R.id.group_time_view)
    TextView group_time_stamp;

    @BindView(R.id.group_image_view)
    ImageView group_image;

    @BindView(R.id.group_members_count_view)
    TextView group_members_count;

    @BindView(R.id.group_badge_view)
    TextView group_badge_view;

    @BindView(R.id.gradient_view)
    View gradientView;

    private Typeface typeface;
    private Typeface boldTypeface;
    private boolean alignMargins;
    /**
     * Pixel values read once in init; screenWidth and the two margins are used only by onLayout.
     */
    private int densityDpi, screenWidth, defaultMargin, defaultMarginTop;

    @SuppressLint("unused")
    public FeaturedGroupsWidgetView(@NonNull Context context, boolean alignMargins) {
        super(context);
        init(context, null, alignMargins);
    }

    public FeaturedGroupsWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, boolean alignMargins) {
        super(context, attrs);
        init(context, attrs, alignMargins);
    }

    public FeaturedGroupsWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, boolean alignMargins) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, alignMargins);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeaturedGroupsWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes, boolean alignMargins) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, alignMargins);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void init(Context context, AttributeSet attrs, boolean alignMargins) {
        LayoutInflater.from(context).inflate(R.layout.groups_item_layout, this, true);
        ButterKnife.bind(this, this);
        // Read only in onLayout, where it decides whether padding is applied at all.
        this.alignMargins = alignMargins;
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.group_item_layout_default_margin);
        defaultMarginTop = context.getResources().getDimensionPixelSize(R.dimen.group_item_layout_default_margin_top);
        // The fonts are loaded from the APK assets once per view, so setGroupPost can reuse them
        // on every call.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf");
        boldTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Semibold.ttf");
    }


    /**
     * Fills the tile from groupItem2 on every call. The time stamp is only ever made visible here,
     * so an earlier visibility stays when its condition fails.
     */
    public void setGroupPost(@NonNull GroupItem2 groupItem2 ,final ImageProvider imageProvider) {
        //Takes Max 1 line in the textView and only single line
        group_name.setMaxLines(1);
        group_name.setSingleLine(true);
        group_time_stamp.setMaxLines(1);
        group_time_stamp.setSingleLine(true);
        group_name.setTypeface(boldTypeface);
        group_time_stamp.setTypeface(typeface);
        // getGroupName() must not be null, since Pattern.matcher throws on a null input.
        String name = toTitleCase(groupItem2.getGroupName());
        group_name.setText(name);
        if (!StringUtils.isNullOrEmpty(groupItem2.getGroupActivity())) {
            group_time_stamp.setVisibility(VISIBLE);
            group_time_stamp.setText(groupItem2.getGroupActivity());
        } else {
            // Sets only the text and leaves visibility as it was.
            group_time_stamp.setText("No Activity");
        }

        if (groupItem2.getGroupImage() != null) {
            // The gradient is shown only over a real image and hidden again on the next call when
            // there is none.
            imageProvider.displayImage(groupItem2.getGroupImage(), 0.3f, BGColorPalette.getRandomColor(), -1, group_image);
            gradientView.setVisibility(VISIBLE);
        } else {
            group_image.setImageResource(BGColorPalette.getRandomColor());
            gradientView.setVisibility(GONE);
        }
        // String.valueOf turns the numeric count into text; passing a bare int to setText would be
        // read as a string resource id.
        group_members_count.setText(String.valueOf(groupItem2.getGroupMembersCount()));
        //Show "new" label on group when group is new
        if (groupItem2.isNew()) {
            // Both branches set visibility, so each call fully decides whether the badge shows.
            group_badge_view.setVisibility(VISIBLE);
        } else {
            group_badge_view.setVisibility(GONE);
        }
    }

    /**
     * Example: "hELLO wORLD-foo 42" becomes "Hello World-Foo 42". Only ASCII letters form words,
     * so digits, punctuation and non-ASCII letters split words and are copied unchanged; "abc1def"
     * gives "Abc1Def", and an empty string returns "".
     */
    String toTitleCase(String str) {
        // StringBuffer is the type Matcher.appendReplacement takes here.
        StringBuffer tStr = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(str);
        while (m.find()) {
            // Each run of letters is replaced by its first letter upper-cased and the rest
            // lower-cased. The replacement holds only letters, so no $ or \ can be read as a group
            // reference.
            m.appendReplacement(tStr, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        // appendTail copies whatever follows the last match, such as " 42" in the example.
        return m.appendTail(tStr).toString();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (alignMargins) {
            // left is the position in parent coordinates. Example: with screenWidth 1080, left 0
            // counts as the left side and left 540 as the right.
            boolean isLeft = left < (screenWidth/2);
            if (isLeft) {
                // The padding is set before super.onLayout so FrameLayout places the children with
                // it in this same pass.
                setPadding(defaultMargin, defaultMarginTop, 0, defaultMarginTop);
            } else {
                setPadding(0, defaultMarginTop, defaultMargin, defaultMarginTop);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public ImageView getImageView() {
        return group_image;
    }

    public LinearLayout getGroupDetailsLayout() {
        return group_details_layout;
    }
}
