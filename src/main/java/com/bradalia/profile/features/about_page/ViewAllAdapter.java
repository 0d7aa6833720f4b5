/*
 * Paged RecyclerView adapter for CommentItem2 entries, built on FooterLoaderAdapter, whose items
 * list it reads. It fills the hooks the base class calls: an item id, a holder factory, binding
 * and a single view type. Each row loads a product image and a profile image and shows the comment
 * text and its date. Taps on either image pass that item's post or profile link to an optional
 * callback.
 */
package com.bradalia.profile.features.about_page;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.profile.models.CommentItem2;

public class ViewAllAdapter extends FooterLoaderAdapter<CommentItem2> {
    private LayoutInflater layoutInflater;
    private ImageProvider imageProvider;
    private ViewAllAdapterCallBack callBack;
    /**
     * Every item row reports this type, and only this value passes isValidViewType.
     */
    public static final int COMMENT_ITEM_VIEW_TYPE = 3;

    public ViewAllAdapter(Context context, ImageProvider mImageProvider) {
        super(context);
        imageProvider = mImageProvider;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public long getYourItemId(int position) {
        // The stable id is the hash of the item's id, so equal ids give equal row ids.
        return items.get(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.view_all_single_item, parent, false);
        return new CommentItemViewHolder(v);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left untouched.
        if (holder instanceof CommentItemViewHolder) {
            CommentItemViewHolder commentItemViewHolder = (CommentItemViewHolder) holder;
            CommentItem2 commentItem = items.get(position);
            // The product image goes into profileImageView and the profile image into circleImage,
            // matching the click listeners below.
            imageProvider.displayImage(commentItem.getProductImage(), BGColorPalette.getRandomColor(),
                    BGColorPalette.getRandomColor(), commentItemViewHolder.profileImageView);
            imageProvider.displayImage(commentItem.getProfileImage(), BGColorPalette.getRandomColor(),
                    BGColorPalette.getRandomColor(), commentItemViewHolder.circleImage);
            commentItemViewHolder.commentDisplay.setText(commentItem.getDisplayComment());
            commentItemViewHolder.dateTextView.setText(commentItem.getDate());
        }
    }

    public class CommentItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_display)
        TextView commentDisplay;

        @BindView(R.id.comment_profile_image)
        ImageView profileImageView;

        @BindView(R.id.date_textview)
        TextView dateTextView;

        @BindView(R.id.circleImage)
        ImageView circleImage;

        public CommentItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            profileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is negative while the holder has no bound position, such
                    // as just after removal; returning here avoids indexing items with it.
                    if (getAdapterPosition() < 0) {
                        return;
                    }

                    CommentItem2 commentItem = items.get(getAdapterPosition());
                    String postLink = commentItem.getPostLink();
                    // Without a callback set through setCallBack, taps are ignored.
                    if (callBack != null) {
                        callBack.onPostImageClicked(postLink);
                    }
                }
            });

            circleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() < 0) {
                        return;
                    }

                    CommentItem2 comment = items.get(getAdapterPosition());
                    String profileLink = comment.getProfileLink();
                    if (callBack != null) {
                        callBack.onProfileImageClicked(profileLink);
                    }
                }
            });
        }
    }

    /**
     * May be called at any time, because listeners read the field on each tap; passing null turns
     * taps off.
     */
    public void setCallBack(ViewAllAdapterCallBack callBack){
        this.callBack = callBack;
    }

    public interface ViewAllAdapterCallBack {

        void onPostImageClicked(@NonNull String text);

        void onProfileImageClicked(@NonNull String profileLink);

    }

    @Override
    public int getViewType(int position) {
        return COMMENT_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return viewType == COMMENT_ITEM_VIEW_TYPE;
    }
}
