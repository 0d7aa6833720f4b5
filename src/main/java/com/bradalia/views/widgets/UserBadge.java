package com.bradalia.views.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.features.other_profile.BadgeDialogActivity;
import com.bradalia.profile.models.ProfileBadges;

/**
 * A profile badge: its image with the badge name below. A tap opens the badge dialog for the
 * badge and the user set through setUserId. The image and label are public so that lists can
 * size and tint them.
 */
public class UserBadge extends LinearLayout {

    public ImageView badgeImage;
    public TextView badgeText;

    private ProfileBadges badge;
    private String userId;
    private ImageProvider imageProvider;

    public UserBadge(Context context) {
        super(context);
        init(context);
    }

    public UserBadge(Context context, ProfileBadges badge) {
        super(context);
        init(context);
        setBadgeData(badge);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageProvider = new GlideImageProvider(context);

        float density = getResources().getDisplayMetrics().density;
        int badgeSize = (int) (56 * density);

        badgeImage = new ImageView(context);
        badgeImage.setId(R.id.badge_view);
        badgeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(badgeImage, new LayoutParams(badgeSize, badgeSize));

        badgeText = new TextView(context);
        badgeText.setId(R.id.badge_text);
        badgeText.setGravity(Gravity.CENTER);
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        badgeText.setMaxLines(2);
        LayoutParams textParams = new LayoutParams(badgeSize, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (4 * density);
        addView(badgeText, textParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openBadge();
            }
        });
    }

    /**
     * Shows the badge's low resolution image and name. A null badge changes nothing.
     */
    public void setBadgeData(ProfileBadges badge) {
        this.badge = badge;
        if (badge == null)
            return;
        badgeText.setText(badge.getName());
        if (badge.getLowResImage() != null) {
            imageProvider.displayImage(badge.getLowResImage(), badgeImage);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ProfileBadges getBadgeData() {
        return badge;
    }

    private void openBadge() {
        if (badge == null || userId == null)
            return;
        Intent intent = new Intent(getContext(), BadgeDialogActivity.class);
        intent.putExtra(BadgeDialogActivity.BADGE_DATA, badge);
        intent.putExtra("user_id", userId);
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
