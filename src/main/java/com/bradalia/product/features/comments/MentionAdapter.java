/*
 * Adapts a list of MentionsItem rows for a RecyclerView, each row inflated from one layout showing
 * a profile image and a user name. setData stores the list and onBindViewHolder reads it by
 * position, while each MentionViewHolder's click listener reads the same list at tap time and
 * hands that row's user name to the CallBack. setData raises no change notification itself, and
 * setCallback has to run before any row is tapped because the listener calls the callback without
 * a null check.
 */
package com.bradalia.product.features.comments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.product.models.MentionsItem;
import com.bradalia.views.widgets.BadgeProfileView;

import java.util.List;

public class MentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CallBack callBack;
    /**
     * Shared by binding and the click listener; null until setData, in which case getItemCount
     * reports zero rows.
     */
    private List<MentionsItem> mentionsItems;
    private ImageProvider mImageProvider;
    private LayoutInflater mInflater;

    public MentionAdapter(Context context, ImageProvider imageProvider){
        mImageProvider = imageProvider;
        mInflater = LayoutInflater.from(context);
    }


    public void setData(List<MentionsItem> mentionsItems){
        this.mentionsItems = mentionsItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_comment_mention_layout, parent, false);
        return new MentionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MentionViewHolder.
        MentionViewHolder viewHolder = (MentionViewHolder) holder;

        MentionsItem item = mentionsItems.get(position);

        // Rows are recycled, so visibility is set on both branches; a null name hides the text
        // rather than leaving a previous row's name showing.
        if(item.getUserName() != null) {
            viewHolder.titleText.setText(item.getUserName());
            viewHolder.titleText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleText.setVisibility(View.GONE);
        }

        //loadImage
        Glide.clear(viewHolder.profileImageView);

        // The Glide.clear above cancels any load still pending from this holder's previous item; a
        // null or empty URL then gets the grey placeholder color directly.
        if(mentionsItems.get(position).getProfileImage() != null && !mentionsItems.get(position).getProfileImage().isEmpty()) {
            mImageProvider.displayImage(item.getProfileImage(), 0.3f, R.color.holder_bg_grey, R.color.holder_bg_grey, viewHolder.profileImageView.getProfileView());
        } else {
            viewHolder.profileImageView.getProfileView().setImageResource(R.color.holder_bg_grey);
        }
    }

    @Override
    public int getItemCount() {
        return mentionsItems == null ? 0 : mentionsItems.size();
    }

    public void setCallback(CallBack callback) {
        this.callBack = callback;
    }

    public class MentionViewHolder extends RecyclerView.ViewHolder{
        private BadgeProfileView profileImageView;
        private TextView titleText;


        public MentionViewHolder(View itemView) {
            super(itemView);
            profileImageView = (BadgeProfileView) itemView.findViewById(R.id.profile_view);
            titleText = (TextView) itemView.findViewById(R.id.name_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at tap time, not bind time, and taps on a row that reports
                    // NO_POSITION are dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callBack.onItemClick(mentionsItems.get(position).getUserName());
                }
            });
        }
    }


    public interface CallBack{
        void onItemClick(String userName);

    }

}
