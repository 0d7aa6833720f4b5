/*
 * Binds a section header with a title and an optional view-all link. setHeaderItem sets the title
 * and, when a link is given, stores it and shows the link text. A tap on that text passes the
 * stored URL to GroupCallback.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.utils.StringUtils;

public class HeadersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.groups_heading_textview)
    TextView mGroupHeaderView;

    @BindView(R.id.groups_view_all_textview)
    TextView mGroupViewAllView;

    private AdapterCallbacks.GroupCallback groupCallback;
    private String headerRedirectUrl;

    public HeadersViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        mGroupViewAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a callback and a non-empty URL are required, so taps before setHeaderItem
                // has stored a link do nothing.
                if (groupCallback != null && !StringUtils.isNullOrEmpty(headerRedirectUrl)) {
                    groupCallback.onViewGroupsRequested(headerRedirectUrl);
                }
            }
        });
    }

    public void setHeaderItem(String headerName, String link) {
        // A null or empty name leaves the header blank.
        mGroupHeaderView.setGravity(Gravity.START);
        mGroupHeaderView.setText(headerName);
        // With no link the view-all text is hidden; a URL stored by an earlier bind stays in the
        // field but can't be tapped.
        if (StringUtils.isNullOrEmpty(link)) {
            mGroupViewAllView.setVisibility(View.GONE);
        } else {
            this.headerRedirectUrl = link;
            mGroupViewAllView.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(AdapterCallbacks.GroupCallback callback) {
        this.groupCallback = callback;
    }

}
