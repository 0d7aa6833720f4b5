/*
 * Holder for one friend row. It binds the follow and invite buttons, avatar and the two text
 * views, then wires row, follow and invite taps to the callback with the current adapter position.
 * showContactText picks which of the two text views is visible. The follow button flips its own
 * displayed state on tap before the callback runs.
 */
package com.bradalia.findfriends.features.follow_invite.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.views.widgets.CircleImageView;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.InviteButton;
import com.bradalia.views.widgets.VerticalTwoTextView;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

public class SectionRowViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.follow_button)
    FollowButton followButton;

    @BindView(R.id.invite_button)
    InviteButton inviteButton;

    @BindView(R.id.profile_image)
    CircleImageView profileImage;

    @BindView(R.id.name_contact_text)
    VerticalTwoTextView nameContactText;

    @BindView(R.id.name_text)
    TextView nameText;

    private AdapterCallbacks.FollowInviteCallback callback;


    public SectionRowViewHolder(View rootView, final AdapterCallbacks.FollowInviteCallback followInviteCallback, boolean showContactText) {
        super(rootView);
        ButterKnife.bind(this, rootView);
        this.callback = followInviteCallback;

        // Exactly one of nameText and nameContactText stays visible. FollowInviteAdapter always
        // passes true, so its rows use the two-line name and contact view.
        if (showContactText) {
            nameText.setVisibility(View.GONE);
            nameContactText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameContactText.setVisibility(View.GONE);
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects moves since binding.
                // RecyclerView returns NO_POSITION if the holder has no current adapter position.
                followInviteCallback.onItemClicked(getAdapterPosition());
            }
        });

        followButton.setTextSize(12);
        inviteButton.setTextSize(12);

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles locally first, then calls onUnFollowFriendsClicked or
                // onFollowFriendClicked. In ViewAllFriendsFragment these reach the presenter and
                // flag the host to reload.
                if (followButton.isFollowing()) {
                    followButton.unfollow();
                    followInviteCallback.onUnFollowFriendsClicked(getAdapterPosition());
                } else {
                    followButton.follow();
                    followInviteCallback.onFollowFriendClicked(getAdapterPosition());
                }
            }
        });

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike follow, an invite tap leaves the button's state unchanged and only
                // reports the position.
                followInviteCallback.onInviteFriendsClicked(getAdapterPosition());
            }
        });
    }
}
