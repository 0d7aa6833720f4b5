/*
 * Row holder that shows a group header item's title and a "view all" control. ButterKnife binds
 * the views in the constructor, and the item and callback are set later through the setters. The
 * click listener reads the item and callback at click time, so clicks always use the latest
 * values. A click passes the bound item's link to the group callback.
 */
package com.bradalia.home.models;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.custom_textview.CustomFontTextView;
import com.bradalia.utils.custom_textview.JoseFinRegularFontTextView;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

public class GroupsHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.groups_heading_textview)
    CustomFontTextView mGroupHeaderView;

    @BindView(R.id.groups_view_all_textview)
    JoseFinRegularFontTextView mGroupViewAllView;

    @BindView(R.id.group_header_layout)
    LinearLayout groupHeaderLayout;

    private GroupHeaderItem groupHeaderItem;
    private AdapterCallbacks.GroupCallback groupCallback;

    public GroupsHeaderViewHolder(View itemView){
        super(itemView);
        // Any exception from binding is printed and swallowed, so construction goes on to the
        // listener setup.
        try{
            ButterKnife.bind(this, itemView);
        }catch (Exception e){
            e.printStackTrace();
        }

        mGroupViewAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until both an item and a callback have been set.
                if(groupCallback != null && groupHeaderItem != null) {
                    groupCallback.onViewGroupsRequested(groupHeaderItem.getUri());
                }
            }
        });
    }

    /**
     * A null item hides the whole header layout. An empty title clears the text the view
     * shows, so a title from an item bound earlier does not remain.
     */
    public void setGroupHeaderItem(GroupHeaderItem item) {
        this.groupHeaderItem = item;
        if(this.groupHeaderItem != null) {
            groupHeaderLayout.setVisibility(View.VISIBLE);
            if(!StringUtils.isNullOrEmpty(this.groupHeaderItem.getTitle())) {
                mGroupHeaderView.setText(this.groupHeaderItem.getTitle());
            } else {
                mGroupHeaderView.setText("");
            }
        }else {
            // GONE rather than INVISIBLE, so the hidden header also takes up no space in the row.
            groupHeaderLayout.setVisibility(View.GONE);
        }
    }

    public void setGroupCallback(AdapterCallbacks.GroupCallback groupCallback) {
        this.groupCallback = groupCallback;
    }
}
