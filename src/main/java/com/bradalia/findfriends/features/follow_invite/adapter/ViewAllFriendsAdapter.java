/*
 * Turns a paged list of find-friends results into rows for one of three list modes, chosen by the
 * type string given at construction. The mode sets the single row view type used for every
 * position. It also sets how each row is filled: a follow button with a picture and contact line,
 * an invite button with a placeholder picture and phone line, or a follow button with an "@"
 * handle. Holders receive the follow/invite callback that is set when they are created, so
 * setFollowInviteCallback should run before rows are laid out. Row data comes from the inherited
 * items list.
 */
package com.bradalia.findfriends.features.follow_invite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.findfriends.models.FindFriendsResponseItem;
import com.bradalia.findfriends.models.FindFriendsResponseProfileItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

import java.util.ArrayList;

public class ViewAllFriendsAdapter extends FooterLoaderAdapter<FindFriendsResponseItem> {

    /**
     * getViewType here yields only the three row codes or -1, while getYourItemViewHolder and
     * isValidViewType also accept the two header codes.
     */
    private static final int VIEW_TYPE_HEADER_FRIENDS_ON_BRADALIA = 1;
    private static final int VIEW_TYPE_HEADER_FRIENDS_TO_INVITE = 2;
    private static final int VIEW_TYPE_ROW_FRIEND_ON_BRADALIA = 3;
    private static final int VIEW_TYPE_ROW_FRIENDS_TO_INVITE = 5;
    private static final int VIEW_TYPE_ROW_FRIENDS_FROM_SEARCH = 7;

    /**
     * These strings are matched against the constructor's type when binding and when picking view
     * types. A type matching none of them gives view type -1 and a bind that sets nothing.
     */
    private static final String TYPE_FRIENDS_ON_BRADALIA = "type_friends_on_bradalia";
    private static final String TYPE_FRIENDS_TO_INVITE = "type_friends_to_invite";
    private static final String TYPE_FRIENDS_FROM_SEARCH = "type_friends_from_search";

    private Context context;
    private LayoutInflater mInflater;
    private ImageProvider imageProvider;

    private String type;

    private AdapterCallbacks.FollowInviteCallback followInviteCallback;

    public ViewAllFriendsAdapter(Context context, String type, ImageProvider imageProvider) {
        super(context);
        this.context = context;
        this.type = type;
        this.imageProvider = imageProvider;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public long getYourItemId(int position) {
        // The row id is the hash of the item's id string, so two items with equal ids report the
        // same row id.
        FindFriendsResponseItem item = items.get(position);
        return item.get_id().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside the five cases.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case VIEW_TYPE_HEADER_FRIENDS_ON_BRADALIA: {
                // Both header types inflate the same section header layout and differ only in
                // their localized title. All row types inflate the same row layout and differ only
                // in the boolean passed to the holder.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_invite_recycler_section_header, parent, false);
                viewHolder = new SectionHeaderViewHolder(view, context.getString(R.string.friends_on_bradalia_text), false, followInviteCallback);
                break;
            }

            case VIEW_TYPE_HEADER_FRIENDS_TO_INVITE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_invite_recycler_section_header, parent, false);
                viewHolder = new SectionHeaderViewHolder(view, context.getString(R.string.friends_to_invite_text), false, followInviteCallback);
                break;
            }

            case VIEW_TYPE_ROW_FRIEND_ON_BRADALIA: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_invite_recycler_row_item, parent, false);
                // followInviteCallback is read here, at creation, so a holder made before
                // setFollowInviteCallback keeps the earlier value.
                viewHolder = new SectionRowViewHolder(view, followInviteCallback, true);
                break;
            }

            case VIEW_TYPE_ROW_FRIENDS_TO_INVITE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_invite_recycler_row_item, parent, false);
                viewHolder = new SectionRowViewHolder(view, followInviteCallback, true);
                break;
            }

            case VIEW_TYPE_ROW_FRIENDS_FROM_SEARCH: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_invite_recycler_row_item, parent, false);
                viewHolder = new SectionRowViewHolder(view, followInviteCallback, false);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionRowViewHolder rowHolder;

        // The cast expects a row holder, which matches the row types getViewType returns.
        rowHolder = (SectionRowViewHolder) holder;

        FindFriendsResponseItem item = items.get(position);
        ArrayList<FindFriendsResponseProfileItem> profiles = item.getProfiles();

        // An empty name list is replaced on the item itself with a one-element list holding an
        // empty string. Every later name.get(0) then succeeds, and the row shows a blank name.
        if (item.getName().size() == 0) {
            ArrayList<String> name = new ArrayList<>();
            name.add("");
            item.setName(name);
        }

        ArrayList<String> name = item.getName();

        // Both buttons are set on every bind, one VISIBLE and one INVISIBLE, because a recycled
        // holder may still show the other state. INVISIBLE keeps the hidden button's space in the
        // row.
        switch (type) {
            case TYPE_FRIENDS_ON_BRADALIA:
                rowHolder.inviteButton.setVisibility(View.INVISIBLE);
                rowHolder.followButton.setVisibility(View.VISIBLE);

                // The button state is reset from the item's flag on every bind, not only when it
                // changes.
                if (item.isFollowing()) {
                    rowHolder.followButton.follow();
                } else {
                    rowHolder.followButton.unfollow();
                }

                // This needs at least one profile. It loads the first profile's display picture at
                // 64 by 64, with the profile placeholder in both drawable slots.
                imageProvider.displayImage(profiles.get(0).getDisplayPicture(), 64, 64,
                        R.drawable.image_placeholder_profile,
                        R.drawable.image_placeholder_profile, rowHolder.profileImage);
                rowHolder.nameContactText.setText(name.get(0));

                // The sub-text takes the first mobile, then the first email, then "@" plus the
                // first profile's username. For example, with no mobiles, no emails and username
                // "sam" it reads "@sam". If none of these applies, the sub-text is left untouched
                // in this bind.
                if (item.getMobile() != null && item.getMobile().size() > 0) {
                    rowHolder.nameContactText.setSubText(item.getMobile().get(0));
                } else if(item.getEmail() != null && item.getEmail().size() > 0) {
                    rowHolder.nameContactText.setSubText(item.getEmail().get(0));
                } else {

                    if ( profiles.size() > 0 ) {
                        String subText = "@" + profiles.get(0).getUsername();
                        rowHolder.nameContactText.setSubText(subText);
                    }
                }

                break;

            case TYPE_FRIENDS_TO_INVITE:
                rowHolder.inviteButton.setVisibility(View.VISIBLE);
                rowHolder.followButton.setVisibility(View.INVISIBLE);

                if (item.isInvited()) {
                    rowHolder.inviteButton.invite();
                } else {
                    rowHolder.inviteButton.uninvite();
                }

                // Invite rows never request a remote image; the placeholder drawable is set
                // directly.
                rowHolder.profileImage.setImageResource(R.drawable.image_placeholder_profile);

                rowHolder.nameContactText.setText(name.get(0));

                // When there is no mobile number, the sub-text is set to an empty string, unlike
                // the follow mode.
                if (item.getMobile() != null && item.getMobile().size() > 0) {
                    rowHolder.nameContactText.setSubText(item.getMobile().get(0));
                } else {
                    rowHolder.nameContactText.setSubText("");
                }
                break;

            case TYPE_FRIENDS_FROM_SEARCH:
                rowHolder.inviteButton.setVisibility(View.INVISIBLE);
                rowHolder.followButton.setVisibility(View.VISIBLE);

                if (item.isFollowing()) {
                    rowHolder.followButton.follow();
                } else {
                    rowHolder.followButton.unfollow();
                }

                imageProvider.displayImage(profiles.get(0).getDisplayPicture(), 64, 64,
                        R.drawable.image_placeholder_profile,
                        R.drawable.image_placeholder_profile, rowHolder.profileImage);
                // Search rows show the separate nameText view with an "@" in front of the first
                // name, so "sam" shows as "@sam". The two-line name/contact view is not set in
                // this mode.
                rowHolder.nameText.setText("@" + name.get(0));
                break;
        }
    }

    @Override
    public boolean isValidViewType(int viewType) {
        // Only the five codes above pass, so the -1 that getViewType returns for an unknown mode
        // is reported as invalid.
        return viewType == VIEW_TYPE_HEADER_FRIENDS_TO_INVITE || viewType == VIEW_TYPE_HEADER_FRIENDS_ON_BRADALIA || viewType == VIEW_TYPE_ROW_FRIEND_ON_BRADALIA || viewType == VIEW_TYPE_ROW_FRIENDS_TO_INVITE || viewType == VIEW_TYPE_ROW_FRIENDS_FROM_SEARCH;
    }

    @Override
    public int getViewType(int position) {
        // The result depends on the mode alone, not on position, so one adapter gives the same row
        // type everywhere.
        int result = -1;

        switch (type) {
            case TYPE_FRIENDS_ON_BRADALIA:
                result = VIEW_TYPE_ROW_FRIEND_ON_BRADALIA;
                break;

            case TYPE_FRIENDS_TO_INVITE:
                result = VIEW_TYPE_ROW_FRIENDS_TO_INVITE;
                break;

            case TYPE_FRIENDS_FROM_SEARCH:
                result = VIEW_TYPE_ROW_FRIENDS_FROM_SEARCH;
                break;

        }

        return result;
    }

    /**
     * Affects only holders created after this call.
     */
    public void setFollowInviteCallback(AdapterCallbacks.FollowInviteCallback followInviteCallback) {
        this.followInviteCallback = followInviteCallback;
    }
}
