/*
 * Binds a compact profile row and routes its taps to three optional callbacks. A tap on the row
 * itself goes to GenericCallback with the profile view. The widget's follow and post events go to
 * ProfileCallback and DirectCallback. A tap on the profile view goes to DirectCallback with the id
 * and image of the profile last passed to setProfile. Each callback is read when the tap happens
 * and skipped when null, so the setters may be called in any order after construction.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.home.models.ProfileItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.home.ProfileWidgetView2;

public class CompactProfileViewHolder extends RecyclerView.ViewHolder {

    private ProfileWidgetView2 view;

    private AdapterCallbacks.DirectCallback directCallback;
    private AdapterCallbacks.ProfileCallback profileCallback;
    private AdapterCallbacks.GenericCallback genericCallback;

    private ProfileItem2 profile;

    public CompactProfileViewHolder(View view) {
        super(view);
        // The constructor casts, so the view passed in must be a ProfileWidgetView2.
        this.view = (ProfileWidgetView2) view;

        ((ProfileWidgetView2) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (genericCallback != null) {
                    genericCallback.onItemClicked(CompactProfileViewHolder.this.view.getProfileView(), getAdapterPosition());
                }
            }
        });

        ((ProfileWidgetView2) view).setCallback(new ProfileWidgetView2.Callback() {
            @Override
            public void onFollowClicked() {
                if (profileCallback != null) {
                    profileCallback.onFollowClicked(getAdapterPosition());
                }
            }

            @Override
            public void onPostClicked(@Nullable View view, @NonNull String postId, @Nullable String image) {
                if (directCallback != null) {
                    // The post id and image come from the widget unchanged.
                    directCallback.onPostItemClicked(view, postId, image);
                }
            }
        });

        CompactProfileViewHolder.this.view.getProfileView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directCallback != null) {
                    // A tap before setProfile has run is dropped, since no id is known yet.
                    if (profile != null) {
                        directCallback.onProfileClicked(v, profile.getId(), profile.getProfileImage());
                    }
                }
            }
        });
    }

    public void setProfile(ProfileItem2 profile, ImageProvider imageProvider) {
        // Stored here as well as in the view so the profile-view listener can read its id and
        // image later.
        this.profile = profile;
        view.setProfile(profile, imageProvider);
    }

    public void setDirectCallback(AdapterCallbacks.DirectCallback directCallback) {
        this.directCallback = directCallback;
    }

    public void setProfileCallback(AdapterCallbacks.ProfileCallback profileCallback) {
        this.profileCallback = profileCallback;
    }

    public void setGenericCallback(AdapterCallbacks.GenericCallback genericCallback) {
        this.genericCallback = genericCallback;
    }

    public ProfileWidgetView2 getView() {
        return view;
    }
}
