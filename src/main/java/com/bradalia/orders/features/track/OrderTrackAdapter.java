/*
 * Shows an order's tracking groups as RecyclerView rows, one row per group, each with an icon, a
 * title and a vertical list of tag views built at bind time. The caller supplies data through
 * updateDataSet and a listener through setClickCallback. onBindViewHolder then colors the row by
 * whether the group is active, and routes tag taps to that listener with the tag's action string.
 * Colors are resolved once in the constructor and reused for every bind.
 */
package com.bradalia.orders.features.track;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.orders.models.OrderTrackGroup;
import com.bradalia.orders.models.OrderTrackItem;
import com.bradalia.orders.models.OrderTrackTag;
import com.bradalia.orders.models.utils.ResourceUtils;
import com.bradalia.orders.widgets.OrderTrackTagView;
import com.bradalia.utils.StringUtils;

import java.util.List;

public class OrderTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "OrderTrackAdapter";
    /**
     * Null until updateDataSet receives an item; getItemCount reports zero rows while it is null.
     */
    private List<OrderTrackGroup> orderTrackGroups;
    private Context context;
    private ClickCallback clickCallback;

    /**
     * Resolved once from color resources in the constructor and shared by every bind.
     */
    private int themeColor;
    private int black80Color;
    private int black60Color;
    private int black20Color;
    private int failColor;

    private LayoutInflater layoutInflater;

    public OrderTrackAdapter(@NonNull Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        themeColor = ContextCompat.getColor(context, R.color.theme_app);
        black80Color = ContextCompat.getColor(context, R.color.black_80_percent);
        black60Color = ContextCompat.getColor(context, R.color.black_60_percent);
        black20Color = ContextCompat.getColor(context, R.color.black_20_percent);
        failColor = ContextCompat.getColor(context, R.color.order_track_fail_red);
    }

    /**
     * The fields are not private so the ButterKnife binding class can assign them; binding fails
     * if the row layout lacks any of the three ids.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_imageview)
        ImageView iconImageView;

        @BindView(R.id.title_textview)
        TextView titleTextView;

        @BindView(R.id.tags_layout)
        LinearLayout tagsLayout;

        public GroupViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder, so viewType is ignored; attachToRoot false
        // lets RecyclerView add the view itself.
        View v = layoutInflater.inflate(R.layout.order_track_group_item_layout, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderTrackGroup group = orderTrackGroups.get(position);

        // The cast holds because onCreateViewHolder only ever creates GroupViewHolder.
        final GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

        // A resource id of 0 means no icon for this type, and the image is cleared so a recycled
        // row does not keep the previous group's icon.
        @DrawableRes int groupDrawableResId = ResourceUtils.getGroupDrawableResId(group.getType());
        if (groupDrawableResId == 0) {
            groupViewHolder.iconImageView.setImageDrawable(null);
        } else {
            groupViewHolder.iconImageView.setImageResource(groupDrawableResId);
        }
        groupViewHolder.titleTextView.setText(group.getTitle());

        // Recycled holders still carry the tag views from their last group; without this, tags
        // would pile up on each rebind.
        groupViewHolder.tagsLayout.removeAllViews();

        if (group.isActive()) {
            // -1 from getColor means no group color, so the app theme color is used instead. This
            // local shadows the field and is also the tint for success and intransit tags below.
            int themeColor = group.getColor() == -1 ? this.themeColor : group.getColor();
            // Tinting must follow the image set above, because tintImageView works on the drawable
            // now in the view and does nothing when there is none.
            tintImageView(groupViewHolder.iconImageView, themeColor);
            groupViewHolder.titleTextView.setTextColor(black60Color);

            for (OrderTrackTag tag : group.getOrderTrackTags()) {
                OrderTrackTagView orderTrackTagView = new OrderTrackTagView(context);
                // The listener field is read when the tag is tapped, not when it is bound, so a
                // listener set after binding still gets the tap; with none set, the tap is
                // dropped.
                orderTrackTagView.setClickCallback(new OrderTrackTagView.ClickCallback() {
                    @Override
                    public void onActionClicked() {
                        if (clickCallback != null) {
                            clickCallback.onActionButtonClicked(tag.getAction());
                        }
                    }
                });

                String status = tag.getStatus();
                // Checked first because switching on a null String throws NullPointerException. A
                // status outside the four cases below gets the same empty icon as a missing one.
                if (StringUtils.isNullOrEmpty(status)) {
                    orderTrackTagView.setIcon(0, 0);
                } else {
                    switch(status) {
                        case "success":
                            orderTrackTagView.setIcon(R.drawable.ic_checkmark_filled_circle_white_20dp,
                                    themeColor);
                            break;

                        case "intransit":
                            orderTrackTagView.setIcon(R.drawable.ic_circle_unfilled_white_20dp,
                                    themeColor);
                            break;

                        case "failure":
                            orderTrackTagView.setIcon(R.drawable.ic_cancel_filled_circle_white_20dp,
                                    failColor);
                            break;

                        case "disabled":
                            orderTrackTagView.setIcon(R.drawable.ic_in_process_white_20dp, black20Color);
                            break;

                        default:
                            orderTrackTagView.setIcon(0, 0);
                    }
                }

                orderTrackTagView.setTitle(tag.getTitle(), black80Color);
                orderTrackTagView.setSubtitle(tag.getSubtitle());

                // The action image shows only for a non-empty action, e.g. a null or "" action
                // hides it.
                orderTrackTagView.setActionImageVisible(!StringUtils.isNullOrEmpty(tag.getAction()));

                groupViewHolder.tagsLayout.addView(orderTrackTagView);
            }

        } else {
            // An inactive group shows one grey placeholder tag carrying its inactive message
            // instead of its own tags, with no click listener and no action image.
            tintImageView(groupViewHolder.iconImageView, black20Color);
            groupViewHolder.titleTextView.setTextColor(black20Color);

            OrderTrackTagView orderTrackTagView = new OrderTrackTagView(context);
            orderTrackTagView.setClickCallback(null);
            orderTrackTagView.setIcon(R.drawable.ic_in_process_white_20dp, black20Color);
            orderTrackTagView.setTitle(group.getInactiveMessage(), black20Color);
            orderTrackTagView.setSubtitle("");
            orderTrackTagView.setActionImageVisible(false);

            groupViewHolder.tagsLayout.addView(orderTrackTagView);
        }

    }

    @Override
    public int getItemCount() {
        return orderTrackGroups != null ? orderTrackGroups.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the group type's hashCode, so two groups of the same type share an id.
        // Expects a position inside the current list.
        return orderTrackGroups.get(position).getType().hashCode();
    }

    /**
     * Replaces the list reference with the item's groups, or clears it for a null item.
     */
    public void updateDataSet(@Nullable OrderTrackItem item) {
        if (item == null) {
            orderTrackGroups = null;
        } else {
            orderTrackGroups = item.getOrderTrackGroups();
        }
    }

    private void tintImageView(@NonNull ImageView imageView, @ColorInt int color) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }

        // mutate gives this view its own drawable state, so the MULTIPLY filter does not recolor
        // other views showing the same resource.
        drawable = drawable.mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setClickCallback(@NonNull ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback {
        public void onActionButtonClicked(String action);
    }
}
