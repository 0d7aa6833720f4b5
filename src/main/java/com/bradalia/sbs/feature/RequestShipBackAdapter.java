/*
 * Lists a ship-back feed in a RecyclerView: one row per post from the feed, then a
 * shipping-address row, then a row for older requests. setData stores the feed and its post list
 * and redraws. getItemCount, getItemViewType and getItemId all derive the row layout from
 * postList's size: position n after the posts is the address row and n+1 is the older-requests
 * row. onCreateViewHolder inflates a holder per view type, and onBindViewHolder fills it from the
 * post or the feed's address. Each holder forwards taps to the Callback, skipping them while none
 * is set. setImageProvider must be called before post rows bind.
 */
package com.bradalia.sbs.feature;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.address.models.AddressItem;
import com.bradalia.address.widgets.AddressCardLayout;
import com.bradalia.home.models.PostItem2;
import com.bradalia.home.models.TrackTags;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.sbs.feature.model.RequestShipBackFeed;

import java.util.List;

public class RequestShipBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Row ids that getItemId returns for the older-requests row, and for an address row that has
     * no address of its own.
     */
    private static final int ITEM_ID_OLDER_SBS = -1;
    private static final int ITEM_ID_SHIPPING = -2;

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    private static final int VIEWTYPE_SELECT_SBS = 1;
    private static final int VIEWTYPE_OLDER_SBS = 2;
    private static final int VIEWTYPE_SHIPPING = 3;


    private GlideImageProvider mImageProvider;
    private RequestShipBackFeed mFeed;
    private Callback mCallback;

    private List<PostItem2> postList;

    private final LayoutInflater mInflater;
    private final Context context;
    /**
     * Screen density, read once here, picks the image size requested for each post thumbnail.
     */
    private final int densityDpi;

    private String TAG =  "SchedulePickupAdapter";

    public RequestShipBackAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }
    public void setImageProvider(GlideImageProvider imageProvider) {
        mImageProvider = imageProvider;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEWTYPE_SELECT_SBS:
                return new RequsestSBSViewHolder(mInflater.inflate(R.layout.request_sbs_item_layout,
                        parent, false));
            case VIEWTYPE_OLDER_SBS :
                return new OlderSBSRequestViewHolder(mInflater.inflate
                        (R.layout.older_request_sbs_item_layout, parent, false));
            case VIEWTYPE_SHIPPING:
                return new ShippingViewHolder(mInflater.inflate
                        (R.layout.request_sbs_shipping_layout, parent, false));
            default:
                throw new IllegalArgumentException("There is no Type that matches the type "
                        + viewType + ". Make sure you're using types correctly");
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than by view type, so each branch relies on
        // onCreateViewHolder having built the matching holder.
        if (holder instanceof ShippingViewHolder) {
            ShippingViewHolder shippingHolder = ((ShippingViewHolder) holder);
            AddressItem addressItem = mFeed.getAddressItem();

            // With no address the card is set to zero addresses and shows a fallback text; the
            // title text is set only in the other branch.
            if (addressItem == null) {
                shippingHolder.addressLayout.setAddressCount(0);
                shippingHolder.addressLayout.setAddress("Unable to get your address", false);
            } else {
                shippingHolder.addressLayout.setAddress(addressItem.getPresentableAddress2(),
                        addressItem.isMobileNumberVerified());
                shippingHolder.addressLayout.setAddressCount(1);
                shippingHolder.addressTitleText.setText("SHIP TO");
            }
        }

        else if (holder instanceof RequsestSBSViewHolder) {
            
            RequsestSBSViewHolder sbsHolder = ((RequsestSBSViewHolder) holder);

            sbsHolder.menu_button.setVisibility(View.GONE);
            // Post rows take positions 0 to postList.size() - 1, so the adapter position indexes
            // postList directly.
            PostItem2 item = postList.get(position);

            // Views are recycled between posts, so each visibility here is set on both branches to
            // clear what an earlier post left behind.
            if (item.isAvailable()) {
                sbsHolder.availabilityIcon.setVisibility(View.GONE);
            } else {
                sbsHolder.availabilityIcon.setVisibility(View.VISIBLE);
            }

            sbsHolder.mTitleView.setText(item.getTitle());
            sbsHolder.mPriceView.setText(item.getPrintPrice());

            // Posts without an image show a bundled placeholder; otherwise the small image URL for
            // this screen density is loaded.
            if (item.getImage() != null) {
                mImageProvider.displayImage(item.getImage().getSmallUrl(densityDpi),
                        0.3f, sbsHolder.mDisplayView);
            } else {
                mImageProvider.loadResource(R.drawable.image_placeholder_profile,
                        sbsHolder.mDisplayView);
            }


            // status must be non-null, since equals is called on it directly.
            String status = item.getStatus();

            if (!status.equals("approved") && status.equals("unapproved")) {
                status = "Pending Approval";
            }

            if (status.equals("rejected")) {
                sbsHolder.statusTagFirst.setVisibility(View.VISIBLE);
            } else {
                sbsHolder.statusTagFirst.setVisibility(View.GONE);
            }

            // Up to two track tags are shown, each with its own text and colours parsed from its
            // strings. Color.parseColor throws if a colour string cannot be read. With no tags,
            // both tag views are hidden.
            if (item.getTrackTags() != null && item.getTrackTags().size() > 0) {
                TrackTags trackTags1 = item.getTrackTags().get(0);
                sbsHolder.statusTagFirst.setText(trackTags1.getText());
                sbsHolder.statusTagFirst.setTextColor(Color.parseColor(trackTags1.getText_color()));
                sbsHolder.statusTagFirst.setBackgroundColor(Color.parseColor(trackTags1.getBg_color()));
                sbsHolder.statusTagFirst.setVisibility(View.VISIBLE);

                // A third or later tag is ignored; with exactly one tag the second view is hidden.
                if (item.getTrackTags().size() > 1) {
                    TrackTags trackTags2 = item.getTrackTags().get(1);
                    sbsHolder.statusTagSecond.setText(trackTags2.getText());
                    sbsHolder.statusTagSecond.
                            setTextColor(Color.parseColor(trackTags2.getText_color()));
                    sbsHolder.statusTagSecond.
                            setBackgroundColor(Color.parseColor(trackTags2.getBg_color()));
                    sbsHolder.statusTagSecond.setVisibility(View.VISIBLE);
                } else {
                    sbsHolder.statusTagSecond.setVisibility(View.GONE);
                }

            } else {
                sbsHolder.statusTagFirst.setVisibility(View.GONE);
                sbsHolder.statusTagSecond.setVisibility(View.GONE);
            }
        }

        else if (holder instanceof OlderSBSRequestViewHolder) {
            
        }
    }

    @Override
    public long getItemId(int position) {

        // With three posts, positions 0 to 2 use the hash of each post id. Position 3 uses the
        // hash of the address id, or ITEM_ID_SHIPPING when there is no feed or address. Position 4
        // falls through to ITEM_ID_OLDER_SBS.
        if (position < postList.size()) {
            return postList.get(position).getId().hashCode();
        } else if (position == postList.size()) {

            if (mFeed == null) {
                return ITEM_ID_SHIPPING;
            }

            AddressItem addressItem = mFeed.getAddressItem();
            if (addressItem == null) {
                return ITEM_ID_SHIPPING;
            }
            return addressItem.getAddressId().hashCode();
        } else {
            return ITEM_ID_OLDER_SBS;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The older-requests check comes first; every position below postList.size(), and any
        // above size + 1, counts as a post row.
        if (position == postList.size() + 1) {
            return VIEWTYPE_OLDER_SBS;
        } else if (position == postList.size()) {
            return VIEWTYPE_SHIPPING;
        } else {
            return VIEWTYPE_SELECT_SBS;
        }
    }

    @Override
    public int getItemCount() {

        // An unset or empty post list yields no rows at all, so the shipping and older-requests
        // rows appear only alongside at least one post.
        if (postList == null || postList.isEmpty() || postList == null || postList.isEmpty()) {
            return 0;
        }

        // posts plus the shipping and older-requests rows
        return postList.size() + 2;
    }

    public void setData(RequestShipBackFeed feed) {
        this.mFeed = feed;
        // feed must be non-null, because getItems is called on it right away.
        this.postList = mFeed.getItems();
        // notifyDataSetChanged redraws every row, since both the post count and the address may
        // have changed.
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }


    public class RequsestSBSViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title) TextView mTitleView;
        @BindView(R.id.tv_price) TextView mPriceView;
        @BindView(R.id.item_image) ImageView mDisplayView;
        @BindView(R.id.menu_button) ImageView menu_button;
        @BindView(R.id.parent) ConstraintLayout parent;
        @BindView(R.id.check_box) ImageView checkBox;
        @BindView(R.id.availability_icon) ImageView availabilityIcon;
        @BindView(R.id.status_tag_first) TextView statusTagFirst;
        @BindView(R.id.status_tag_second) TextView statusTagSecond;

        public RequsestSBSViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition gives NO_POSITION when the row has been removed or the data
                // changed before layout; such taps, and any position past the posts, are dropped.
                if (position == RecyclerView.NO_POSITION || position >= postList.size()) {
                    return;
                }

                PostItem2 item = postList.get(getAdapterPosition());
                if (mCallback != null) {
                    mCallback.onPostItemClicked(mDisplayView, item.getId());
                }
            });
        }
    }

    /**
     * The older-requests row shows only its inflated layout; binding puts nothing into it, and a
     * tap just reports onOlderSBsRequestClicked.
     */
    private class OlderSBSRequestViewHolder extends RecyclerView.ViewHolder {

        public OlderSBSRequestViewHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    if (mCallback != null) {
                        mCallback.onOlderSBsRequestClicked();
                    }

                }
            });
        }
    }


    public class ShippingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.address_layout) AddressCardLayout addressLayout;
        @BindView(R.id.address_title_textview) TextView addressTitleText;

        public ShippingViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // Both address-card actions are forwarded to the adapter's Callback, which is read at
            // tap time, so a callback set after the holder was built still receives them.
            addressLayout.setCallback(new AddressCardLayout.AddressCallback() {
                @Override
                public void onChangeAddressClicked() {
                    if (mCallback != null) {
                        mCallback.onChangeAddressClicked();
                    }
                }

                @Override
                public void onAddAddressClicked() {
                    if (mCallback != null) {
                        mCallback.onAddAddressClicked();
                    }
                }
            });
        }
    }

    /**
     * Every method here is called from a tap listener, only while a callback is set, never during
     * binding.
     */
    public interface Callback {
        void onPostItemClicked(ImageView mDisplayView, String itemId);

        void onChangeAddressClicked();

        void onAddAddressClicked();

        void onOlderSBsRequestClicked();
    }

}
