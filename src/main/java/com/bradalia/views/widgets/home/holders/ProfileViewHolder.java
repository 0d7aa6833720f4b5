/*
 * Binds a ProfileItem2 row: an avatar with a discount badge, an @username with a subtitle, either
 * a follow button or a group invite button, and a strip of three closet images. ButterKnife.bind
 * fills the annotated fields through ProfileViewHolder_ViewBinding before any listener is
 * attached. Listeners are set once and read the callbacks at tap time. setProfile runs on every
 * bind and resets each view, because holders are reused for other rows. Following flips the button
 * at once, while unfollowing only requests a dialog and setUnfollowImage flips it later.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.BadgeProfileView;
import com.bradalia.views.widgets.GroupInviteButton;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.SquareWidthImageView;
import com.bradalia.views.widgets.VerticalTwoTextView;

import java.util.List;

public class ProfileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.profile_view) BadgeProfileView mProfileView;
    @BindView(R.id.name_view) VerticalTwoTextView mUsernameView;
    @BindView(R.id.follow_button) LikeButton mFollowButton;
    @BindView(R.id.images_container) ViewGroup imagesContainer;
    /**
     * Kept in the order imageview1 to imageview3; the list index is the sub-item position sent to
     * the nested callback.
     */
    @BindViews({R.id.imageview1, R.id.imageview2, R.id.imageview3})
    List<SquareWidthImageView> mImageViews;
    @BindView(R.id.invite_status_action) GroupInviteButton inviteStatusActionButton;
    private AdapterCallbacks.ProfileCallback profileCallback;
    private AdapterCallbacks.GenericCallback genericCallback;
    private AdapterCallbacks.NestedCallback nestedCallback;
    /**
     * Written only when an unfollow dialog is requested; it holds the displayed text, so it
     * includes the @ prefix added in setProfile.
     */
    private String userName;

    public ProfileViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (genericCallback != null) {
                    genericCallback.onItemClicked(mProfileView, getAdapterPosition());
                }
            }
        });

        for(int i = 0; i < mImageViews.size(); i++){
            // Copied into a final local so each listener keeps its own index of 0, 1 or 2.
            final int position = i;

            mImageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nestedCallback != null) {
                        nestedCallback.onSubItemClicked(v, getAdapterPosition(), position);
                    }
                }
            });
        }

        mFollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileCallback != null) {
                    // A followed profile is not flipped here; the button stays followed until
                    // setUnfollowImage is called.
                    if (mFollowButton.isLiked()) {
                        userName = mUsernameView.getText().toString();
                        profileCallback.onUnfollowDialogShow(userName, getAdapterPosition());
                    } else {
                        profileCallback.onFollowClicked(getAdapterPosition());
                        mFollowButton.setLiked(!mFollowButton.isLiked(), true);
                    }
                }
            }
        });

        inviteStatusActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status 2 reacts: the callback is told to invite, and the button switches to
                // status 4 straight away. Every other status ignores the tap.
                if (inviteStatusActionButton.getGroupInviteStatus() == 2) {
                    profileCallback.onInvitePerson(getAdapterPosition());
                    inviteStatusActionButton.setGroupInviteStatus(4);
                }
            }
        });
    }

    public void setProfile(ProfileItem2 profileItem, ImageProvider imageProvider, int screenWidth){
        // Any non-zero group status replaces the follow button with the invite button. Zero
        // restores the follow button, which a reused holder needs.
        if (profileItem.getGroupStatus() != 0) {
            mFollowButton.setVisibility(View.GONE);
            inviteStatusActionButton.setVisibility(View.VISIBLE);
            setupInviteButton(profileItem.getGroupStatus());
        } else {
            mFollowButton.setVisibility(View.VISIBLE);
            inviteStatusActionButton.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(profileItem.getProfileImage())) {
            imageProvider
                    .displayImage(profileItem.getProfileImage(), 0.3F,
                            R.drawable.image_placeholder_profile,
                            R.drawable.image_placeholder_profile, mProfileView.getProfileView());
        }
        else {
            // Setting the placeholder explicitly clears an image left over from an earlier row.
            mProfileView.getProfileView().setImageResource(R.drawable.image_placeholder_profile);
        }

        mProfileView.showBadge(profileItem.getClosetDiscount() > 0);

        // The strip shows only with at least three images; with one or two it is hidden entirely.
        if (ListUtils.isNullOrEmpty(profileItem.getClosetImages()) || profileItem.getClosetImages().size() < 3) {
            imagesContainer.setVisibility(View.GONE);
        } else {

            imagesContainer.setVisibility(View.VISIBLE);

            for(int i = 0; i < 3; i++) {
                if (profileItem.getClosetImages().size() > i) {
                    ProductImageItem imageItem = profileItem.getClosetImages().get(i);

                    // Each slot gets a random palette colour as its placeholder, so the colours
                    // vary between binds; the URL comes from getSmallUrl sized by screenWidth.
                    imageProvider
                            .displayImage(imageItem.getSmallUrl(screenWidth), 0.3F,
                                    BGColorPalette.getRandomColor(), -1, mImageViews.get(i));
                } else {
                    imageProvider
                            .displayImage("", 0.3F,
                                    BGColorPalette.getRandomColor(), -1, mImageViews.get(i));
                }
            }
        }

        mUsernameView.setText("@" + profileItem.getUsername());
        mUsernameView.setSubText(profileItem.getSubtitle());

        // Sets the follow state from the item with false as the second argument, whereas the click
        // handlers pass true.
        mFollowButton.setLiked(profileItem.isFollowing(), false);
    }

    private void setupInviteButton(int groupStatus) {
        inviteStatusActionButton.setGroupInviteStatus(groupStatus);
    }

    public void setProfileCallback(AdapterCallbacks.ProfileCallback profileCallback) {
        this.profileCallback = profileCallback;
    }

    public void setGenericCallback(AdapterCallbacks.GenericCallback genericCallback) {
        this.genericCallback = genericCallback;
    }

    public void setNestedCallback(AdapterCallbacks.NestedCallback nestedCallback) {
        this.nestedCallback = nestedCallback;
    }

    public void setUnfollowImage() {
        // Flips whatever state is shown, so it must be called once per unfollow; a second call
        // would show the profile as followed again.
        mFollowButton.setLiked(!mFollowButton.isLiked(), true);
    }
}
