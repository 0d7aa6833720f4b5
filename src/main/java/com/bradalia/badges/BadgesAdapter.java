/*
 * Grid adapter that shows a user's profile badges and builds each cell in code as a UserBadge view
 * sized in density-independent units. Items are kept in the base adapter's items list, and setData
 * replaces that list, so the caller has to announce the change. Binding loads the badge's
 * low-resolution image and its name. Unselected badges are then shown greyed out (zero saturation,
 * 60% alpha, dimmer text) and selected ones in full colour, and the badge data and user id are
 * passed to the cell view. Every item has the same view type.
 */
package com.bradalia.badges;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.views.widgets.UserBadge;
import com.bradalia.wallet.features.wallet_page.section.WallerTransactionAdapter;

import java.util.List;

public class BadgesAdapter extends FooterLoaderAdapter<ProfileBadges> {

    private static final String TAG = "BadgesAdapter";
    /**
     * The only view type this adapter reports; isValidViewType accepts this value and no other.
     */
    public static final int BADGES_ITEM_VIEW_TYPE = 4;

    public class BadgesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.badge_view)
        ImageView badgeImageView;

        @BindView(R.id.badge_text)
        TextView badgeTextView;

        public BadgesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private WallerTransactionAdapter.CallBack mCallBack;
    private Context context;
    private ImageProvider imageProvider;
    private UserBadge userBadge;
    private int badgeSize;
    private int badgeMargin;
    private final String userId;
    private final int badgeTopMargin;
    private int disabledTextColor;
    private int enabledTextColor;

    /**
     * Builds new LayoutParams for each cell, with the side margin on both left and right and the
     * top margin used at the bottom as well.
     */
    private LinearLayout.LayoutParams getParam() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        param.setMargins(badgeMargin, badgeTopMargin, badgeMargin, badgeTopMargin);
        return param;
    }


    public BadgesAdapter(Context context, ImageProvider imageProvider, String userId) {
        super(context);
        this.context = context;
        this.imageProvider = imageProvider;
        // Sizes are dp multiplied by screen density and truncated. At density 2.0 the badge is 140
        // px, the side margins are 12 px and the top and bottom margins are 18 px.
        badgeSize = (int) (70.f * (context.getResources().getDisplayMetrics().density));
        badgeMargin = (int) (6.f * context.getResources().getDisplayMetrics().density);
        badgeTopMargin = (int) (9 * context.getResources().getDisplayMetrics().density);
        this.userId = userId;
        disabledTextColor = ContextCompat.getColor(context, R.color.white_60_percent);
        enabledTextColor = ContextCompat.getColor(context, R.color.white_87);
    }

    @Override
    public long getYourItemId(int position) {
        // Stable ids come from the hash of the badge name, so two badges with the same name get
        // the same id.
        return items.get(position).getName().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        // The image is a square with sides of badgeSize, and the caption is set to that same
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(badgeSize, badgeSize);
        userBadge = new UserBadge(parent.getContext());
        userBadge.badgeImage.setLayoutParams(layoutParams);
        userBadge.badgeText.getLayoutParams().width = badgeSize;
        userBadge.setLayoutParams(getParam());
        // The holder binds the badge_view and badge_text ids inside the UserBadge to its two
        // fields.
        return new BadgesViewHolder(userBadge);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BadgesViewHolder holder = (BadgesViewHolder) viewHolder;
        ProfileBadges badges = items.get(position);
        imageProvider.displayImage(badges.getLowResImage(), holder.badgeImageView);
        holder.badgeTextView.setText(badges.getName());

        if (!badges.isSelected()) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.badgeImageView.setColorFilter(filter);
            holder.badgeImageView.setAlpha((float) 0.60);
            holder.badgeTextView.setTextColor(disabledTextColor);
        } else {
            // a recycled view may still carry the disabled look
            holder.badgeImageView.clearColorFilter();
            holder.badgeImageView.setAlpha(1.0f);
            imageProvider.displayImage(badges.getLowResImage(), holder.badgeImageView);
            holder.badgeTextView.setTextColor(enabledTextColor);
        }

        // the holder's own view, not the most recently created one
        if (holder.itemView instanceof UserBadge) {
            UserBadge badgeView = (UserBadge) holder.itemView;
            badgeView.setBadgeData(badges);
            badgeView.setUserId(userId);
        }

    }

    /**
     * Replaces the item list by reference and does not notify observers, so callers follow it with
     * notifyDataSetChanged.
     */
    public void setData(List<ProfileBadges> items, String userId) {
        this.items = items;
    }

    @Override
    public int getViewType(int position) {
        return BADGES_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return viewType == BADGES_ITEM_VIEW_TYPE;
    }

}
