/*
 * Binds a featured-group row. A tap on the whole row sends the row's image view and adapter
 * position to GenericCallback. A tap on the details area sends the group's id and image to
 * GroupCallback, using the group stored by setGroupsPost.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.home.models.GroupItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.home.FeaturedGroupsWidgetView;

public class GroupsViewHolder extends RecyclerView.ViewHolder {

    private FeaturedGroupsWidgetView view;

    private AdapterCallbacks.GroupCallback groupCallback;
    private AdapterCallbacks.GenericCallback genericCallback;

    private GroupItem2 group;

    public GroupsViewHolder(FeaturedGroupsWidgetView view) {
        super(view);
        this.view = view;

        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setGenericCallback has supplied a callback.
                if (genericCallback != null) {
                    genericCallback.onItemClicked(GroupsViewHolder.this.view.getImageView(), getAdapterPosition());
                }
            }
        });

        GroupsViewHolder.this.view.getGroupDetailsLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group field must be set through setGroupsPost before this tap, because its
                // id and image are read here without a null check.
                if (groupCallback != null) {
                    groupCallback.onGroupItemClicked(GroupsViewHolder.this.view.getImageView(), GroupsViewHolder.this.group.getId(), GroupsViewHolder.this.group.getGroupImage());
                }
            }
        });
    }

    public void setGroupsPost(@NonNull GroupItem2 group, ImageProvider imageProvider) {
        // Kept so the details listener reports the group bound to this row at the time of the tap.
        this.group = group;
        view.setGroupPost(this.group, imageProvider);
    }

    public void setGroupCallback(AdapterCallbacks.GroupCallback groupCallback) {
        this.groupCallback = groupCallback;
    }

    public FeaturedGroupsWidgetView getView() {
        return view;
    }

    public void setGenericCallback(AdapterCallbacks.GenericCallback genericCallback) {
        this.genericCallback = genericCallback;
    }
}
