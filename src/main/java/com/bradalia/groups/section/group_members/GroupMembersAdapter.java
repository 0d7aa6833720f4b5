/*
 * Binds a list of group members to round profile images in a RecyclerView and reports taps through
 * GroupMemberCallBack. onBindViewHolder picks each image's margins by its position and loads the
 * picture at a fixed 64dp square through a Glide-backed ImageProvider. Both the list and the
 * callback are set from outside with setMembersList and setCallBack, and the click handler reads
 * both when a tap happens.
 */
package com.bradalia.groups.section.group_members;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradalia.R;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.views.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ImageProvider imageProvider;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty so getItemCount returns 0 before setMembersList is called.
     */
    private List<ProfileItem2> membersList = new ArrayList<>();
    private Context context;
    private GroupMemberCallBack groupMemberCallBack;

    public GroupMembersAdapter(Context context) {
        this.context = context;
        imageProvider = new GlideImageProvider(context);
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.group_member_item, parent, false);
        return new MemberItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ProfileItem2 item = membersList.get(position);
        MemberItemViewHolder itemViewHolder = ((MemberItemViewHolder) holder);

        // Margins are in dp and converted below. For a list of 5, position 0 gets start 0 and end
        // 4, positions 1 to 3 get 4 and 4, and position 4 gets 4 and 8. A single-item list takes
        // only the first branch, so it gets 0 and 4.
        int startMargin = 4;
        int endMargin = 4;

        if (position == 0) {
            startMargin = 0;
        } else if (position == membersList.size() - 1) {
            endMargin = 8;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemViewHolder.memberImageView.getLayoutParams();

        // Above Lollipop the relative start and end margins are set, which follow layout
        // direction. Older versions set left and right through setMargins, with top and bottom at
        // 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            params.setMarginEnd(DimensionUtils.dpToPx(endMargin, context.getResources().getDisplayMetrics().density));
            params.setMarginStart(DimensionUtils.dpToPx(startMargin, context.getResources().getDisplayMetrics().density));
        } else {
            params.setMargins(DimensionUtils.dpToPx(startMargin, context.getResources().getDisplayMetrics().density), 0, DimensionUtils.dpToPx(endMargin, context.getResources().getDisplayMetrics().density), 0);
        }

        String url = item.getProfileImage();

        // Replacing null with an empty string means displayImage never receives a null URL.
        if (url == null)
            url = "";

        // The requested size scales 64dp by the screen density, so a density of 2.0 gives 128 by
        // 128 pixels.
        int bubbleWidth = (int) (64 * context.getResources().getDisplayMetrics().density);
        int bubbleHeight = (int) (64 * context.getResources().getDisplayMetrics().density);
        imageProvider.displayImage(url, bubbleWidth, bubbleHeight, R.drawable.image_placeholder_profile, R.drawable.image_placeholder_profile, itemViewHolder.memberImageView);
    }

    @Override
    public int getItemCount() {
        return membersList != null ? membersList.size() : 0;
    }

    /**
     * Stores the caller's list itself rather than a copy and does not notify the adapter, so the
     * caller has to trigger a refresh.
     */
    public void setMembersList(List<ProfileItem2> membersList) {
        this.membersList = membersList;
    }

    public class MemberItemViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView memberImageView;

        public MemberItemViewHolder(View view) {
            super(view);

            memberImageView = (CircleImageView) view.findViewById(R.id.member_image);
            memberImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Looks up the item by getAdapterPosition at tap time rather than by the
                    // position used at bind time, so the lookup follows later inserts and moves.
                    groupMemberCallBack.onItemClicked(membersList.get(getAdapterPosition()));
                }
            });
        }
    }

    public void setCallBack(GroupMemberCallBack memberCallBack) {
        groupMemberCallBack = memberCallBack;
    }

    public interface GroupMemberCallBack {
        void onItemClicked(@NonNull ProfileItem2 item);
    }
}
