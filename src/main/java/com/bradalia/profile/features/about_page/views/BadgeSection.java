/*
 * Shows a titled, horizontally scrolling row of up to three profile badges, followed by a "see
 * all" tile that reports the user id through SeeAllClickCallBack. Both constructors compute the
 * badge size, then init sets full width, inflates the layout into this view, binds its views and
 * passes the badge list and title to setBadges and setTitle. With no badges the scroll row is
 * hidden, and setBadges can be called again to replace the row.
 */
package com.bradalia.profile.features.about_page.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.api.AboutPageBadgeSectionItem;
import com.bradalia.views.widgets.UserBadge;

import java.util.List;

public class BadgeSection extends LinearLayout {

    @BindView(R.id.badge_linear_layout)
    LinearLayout badgeLinearLayout;

    @BindView(R.id.badges_scroll_view)
    HorizontalScrollView badgeScrollView;

    @BindView(R.id.badge_section_title)
    TextView badgeSectionTitle;

    /**
     * Receives the user id when the see-all tile is tapped.
     */
    private SeeAllClickCallBack seeAllClickCallBack;
    ImageProvider imageProvider;
    private int badgeSize;
    private int disabledTextColor;
    private String userId;


    public BadgeSection(Context context, String userId, SeeAllClickCallBack seeAllClickCallBack) {
        super(context);
        this.userId = userId;
        this.seeAllClickCallBack = seeAllClickCallBack;
        imageProvider = new GlideImageProvider(context);
        // 70 dp in pixels, for example 210 px at density 3. It sets both the width and height of
        // each badge image and the width of its label.
        badgeSize = (int) (context.getResources().getDisplayMetrics().density * 70);
        // Passes a null list and title, so setBadges hides the scroll row until badges are set.
        init(context, null, null);
        disabledTextColor = ContextCompat.getColor(context, R.color.black_60_percent);
    }

    public BadgeSection(Context context, AboutPageBadgeSectionItem aboutPageBadgeSectionItem, String userId, SeeAllClickCallBack seeAllClickCallBack) {
        super(context);
        this.seeAllClickCallBack = seeAllClickCallBack;
        this.userId = userId;
        imageProvider = new GlideImageProvider(context);
        badgeSize = (int) (context.getResources().getDisplayMetrics().density * 70);
        init(context, aboutPageBadgeSectionItem.getProfileBadges(), aboutPageBadgeSectionItem.getTitle());
        disabledTextColor = ContextCompat.getColor(context, R.color.white_60_percent);
    }

    private void init(Context context, List<ProfileBadges> profileBadges, String title) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.about_page_badge_section, this);
        ButterKnife.bind(this);
        setBadges(profileBadges);
        setTitle(title);
    }

    public void setBadges(List<ProfileBadges> profileBadgesList) {
        //Adding each in badge in badge linear layout
        if (badgeLinearLayout != null && badgeLinearLayout.getChildCount() > 0) {
            badgeLinearLayout.removeAllViews();
        }
        if (profileBadgesList == null || profileBadgesList.size() <= 0) {
            badgeScrollView.setVisibility(View.GONE);
        } else {
            badgeScrollView.setVisibility(View.VISIBLE);
            // At most three badges are shown. A list of 5 adds items 0 to 2 and a list of 2 adds
            // both; in each case the see-all tile comes after them.
            if (profileBadgesList.size() <= 3) {
                for (int i = 0; i < profileBadgesList.size(); i++) {
                    badgeLinearLayout.addView(getView(profileBadgesList.get(i)), getParam());
                }

            } else {
                for (int i = 0; i < 3; i++) {
                    badgeLinearLayout.addView(getView(profileBadgesList.get(i)), getParam());
                }
            }

            // Adding see all func

            View seeAllView = inflate(getContext(), R.layout.see_all_badges_item, null);

            // The listener reads the userId field when tapped and forwards it to the callback
            // given to the constructor.
            seeAllView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    seeAllClickCallBack.onClickSeeAll(userId);

                }
            });

            badgeLinearLayout.addView(seeAllView, getParam());
        }
    }

    public void setTitle(String title) {
        badgeSectionTitle.setText(title);
    }

    /**
     * Each child gets wrap-content size and a 16 dp left margin that spaces the badges apart, for
     * example 48 px at density 3.
     */
    private LinearLayout.LayoutParams getParam() {

        int left = dpToPx(16);
        int top = dpToPx(0);
        int right = dpToPx(0);
        int bottom = dpToPx(0);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        buttonParams.setMargins(left, top, right, bottom);
        return buttonParams;

    }

    /**
     * Truncates rather than rounds: 5 dp at density 1.5 gives 7 px.
     */
    private int dpToPx(int dp) {
        Resources r = getContext().getResources();
        final float scale = r.getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Builds one badge tile sized to badgeSize. A badge whose isSelected is false is drawn in
     * grayscale (saturation 0) at 60% opacity, with a lighter label color.
     */
    private UserBadge getView(ProfileBadges profileBadge) {
        UserBadge userBadge = new UserBadge(getContext(), profileBadge);
        userBadge.setUserId(userId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(badgeSize, badgeSize);
        userBadge.badgeImage.setLayoutParams(params);
        userBadge.badgeText.getLayoutParams().width = badgeSize;
        if (!profileBadge.isSelected()) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            userBadge.badgeImage.setColorFilter(filter);
            userBadge.badgeImage.setAlpha(0.60f);
            userBadge.badgeText.setTextColor(getResources().getColor(R.color.black_20_percent));
        }
        return userBadge;
    }

    public interface SeeAllClickCallBack {
        void onClickSeeAll(String user_id);
    }

}
