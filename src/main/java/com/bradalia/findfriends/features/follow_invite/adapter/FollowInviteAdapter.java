/*
 * Preview adapter for one section of the follow/invite screen: a header at position 0 followed by
 * at most three friend rows. type decides whether rows are follow rows for friends on Bradalia or
 * invite rows for contacts. getItemViewType maps position and type to a view-type code, and
 * onCreateViewHolder inflates a matching holder wired to the callback. onBindViewHolder then fills
 * that holder from friends, offset by one for the header. The header's view-all link appears only
 * when friends holds more than three entries.
 */
package com.bradalia.findfriends.features.follow_invite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.R;
import com.bradalia.findfriends.features.follow_invite.FollowInviteConstants;
import com.bradalia.findfriends.models.FindFriendsResponseItem;
import com.bradalia.findfriends.models.FindFriendsResponseProfileItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

import java.util.ArrayList;

public class FollowInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private ArrayList<FindFriendsResponseItem> friends;
    private String type;
    private ImageProvider imageProvider;
    /**
     * This is read only when holders are created, so it must be set before the RecyclerView first
     * creates holders. Existing holders keep the callback they were given.
     */
    private AdapterCallbacks.FollowInviteCallback followInviteCallback;

    /**
     * type must be TYPE_FRIENDS_ON_BRADALIA or TYPE_FRIENDS_TO_INVITE. Any other value gives view
     * type -1, and no holder is created for it.
     */
    public FollowInviteAdapter(Context context, ArrayList<FindFriendsResponseItem> friendsOnBradalia, String type, ImageProvider imageProvider) {
        this.context = context;
        this.friends = friendsOnBradalia;
        this.type = type;
        this.imageProvider = imageProvider;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both header codes inflate the same layout and differ only in title. The view-all flag is
        // true when friends exceeds the three-row cap.
        switch (viewType) {
            case FollowInviteConstants.VIEW_TYPE_SECTION_HEADER_BRADALIA:
                View viewBradalia = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.follow_invite_recycler_section_header, parent, false);

                return new SectionHeaderViewHolder(viewBradalia, context.getString(R.string.friends_on_bradalia_text),
                        friends.size() > 3, followInviteCallback);

            case FollowInviteConstants.VIEW_TYPE_SECTION_HEADER_INVITE:

                View viewInvite = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.follow_invite_recycler_section_header, parent, false);

                return new SectionHeaderViewHolder(viewInvite, context.getString(R.string.friends_to_invite_text),
                        friends.size() > 3, followInviteCallback);

            // Both row codes build the same holder with the contact text view shown.
            // onBindViewHolder later chooses which button is visible.
            case FollowInviteConstants.VIEW_TYPE_ROW_FOLLOW:
                View viewRowFollow = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.follow_invite_recycler_row_item, parent, false);
                return new SectionRowViewHolder(viewRowFollow, followInviteCallback, true);

            case FollowInviteConstants.VIEW_TYPE_ROW_INVITE:
                View viewRowFriends = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.follow_invite_recycler_row_item, parent, false);
                return new SectionRowViewHolder(viewRowFriends, followInviteCallback, true);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and positions 1 to 3 are rows, matching getItemCount's limit of
        // four items.
        if (position == 0) {
            switch (type) {
                case FollowInviteConstants.TYPE_FRIENDS_ON_BRADALIA:
                    return FollowInviteConstants.VIEW_TYPE_SECTION_HEADER_BRADALIA;
                case FollowInviteConstants.TYPE_FRIENDS_TO_INVITE:
                    return FollowInviteConstants.VIEW_TYPE_SECTION_HEADER_INVITE;
            }
        } else if (position < 4) {
            switch (type) {
                case FollowInviteConstants.TYPE_FRIENDS_ON_BRADALIA:
                    return FollowInviteConstants.VIEW_TYPE_ROW_FOLLOW;
                case FollowInviteConstants.TYPE_FRIENDS_TO_INVITE:
                    return FollowInviteConstants.VIEW_TYPE_ROW_INVITE;
            }
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            SectionHeaderViewHolder viewHolder = (SectionHeaderViewHolder) holder;
            // Visibility is rechecked on every bind, because the holder constructor can only hide
            // the link and friends may have changed since the holder was created.
            if (friends.size() > 3) {
                viewHolder.viewAll.setVisibility(View.VISIBLE);
            } else {
                viewHolder.viewAll.setVisibility(View.GONE);
            }
        } else {
            SectionRowViewHolder viewHolder = (SectionRowViewHolder) holder;
            // Row position p shows friends[p - 1]. Example: with five friends, positions 1, 2 and
            // 3 show friends 0, 1 and 2, and the rest appear only in the full list.
            FindFriendsResponseItem item = friends.get(position - 1);

            switch (type) {
                case FollowInviteConstants.TYPE_FRIENDS_ON_BRADALIA:
                    // INVISIBLE rather than GONE keeps the hidden button's space in the layout.
                    viewHolder.inviteButton.setVisibility(View.INVISIBLE);
                    viewHolder.followButton.setVisibility(View.VISIBLE);

                    // Follow state is reapplied from the item on each bind, since a recycled
                    // holder may still show another friend's state.
                    if (item.isFollowing()) {
                        viewHolder.followButton.follow();
                    } else {
                        viewHolder.followButton.unfollow();
                    }

                    // Requires at least one profile entry and a non-empty name list for every
                    // friend on Bradalia.
                    ArrayList<FindFriendsResponseProfileItem> profiles = item.getProfiles();

                    // Loads the first profile's picture at 64 by 64, passing
                    // image_placeholder_profile for both placeholder arguments.
                    imageProvider.displayImage(profiles.get(0).getDisplayPicture(), 64, 64,
                            R.drawable.image_placeholder_profile, R.drawable.image_placeholder_profile,
                            viewHolder.profileImage);

                    viewHolder.nameContactText.setText(item.getName().get(0));
                    // The sub text falls back from the first mobile number to the first email to
                    // the first profile's username. Example: a null mobile list and one email
                    // shows that email.
                    if (item.getMobile() != null && item.getMobile().size() > 0) {
                        viewHolder.nameContactText.setSubText(item.getMobile().get(0));
                    } else if (item.getEmail() != null && item.getEmail().size() > 0) {
                        viewHolder.nameContactText.setSubText(item.getEmail().get(0));
                    } else if (profiles.size() > 0)  {
                        viewHolder.nameContactText.setSubText(profiles.get(0).getUsername());
                    }
                    break;

                case FollowInviteConstants.TYPE_FRIENDS_TO_INVITE:
                    viewHolder.inviteButton.setVisibility(View.VISIBLE);
                    viewHolder.followButton.setVisibility(View.INVISIBLE);

                    // Invite state is reapplied on each bind, the same way as follow state above.
                    if (item.isInvited()) {
                        viewHolder.inviteButton.invite();
                    } else {
                        viewHolder.inviteButton.uninvite();
                    }
                    // Invite rows always show the placeholder drawable and never load through
                    // imageProvider.
                    viewHolder.profileImage.setImageResource(R.drawable.image_placeholder_profile);

                    viewHolder.nameContactText.setText(item.getName().get(0));
                    // Invite rows use only the first mobile number as sub text.
                    if (item.getMobile() != null && item.getMobile().size() > 0) {
                        viewHolder.nameContactText.setSubText(item.getMobile().get(0));
                    }
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // An empty list yields no items at all, so no header is drawn either. Example: two friends
        // give 3 items, and seven friends give 4.
        if (friends.size() == 0) {
            return 0;
        }
        return Math.min(3, friends.size()) + 1;
    }

    /**
     * The list is stored as passed and no notify method is called here.
     */
    public void setFriends(ArrayList<FindFriendsResponseItem> friends) {
        this.friends = friends;
    }

    public ArrayList<FindFriendsResponseItem> getFriends() {
        return friends;
    }

    public void setFollowInviteCallback(AdapterCallbacks.FollowInviteCallback followInviteCallback) {
        this.followInviteCallback = followInviteCallback;
    }
}
