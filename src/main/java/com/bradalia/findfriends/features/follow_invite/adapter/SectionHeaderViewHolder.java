/*
 * Holder for a section header. It binds the title and view-all views, sets the title once, and
 * forwards view-all taps to the callback's viewAllClicked. The link's visibility starts from
 * showViewAllText, and FollowInviteAdapter reapplies it on each bind.
 */
package com.bradalia.findfriends.features.follow_invite.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.section_header_title)
    TextView title;

    @BindView(R.id.section_header_view_all_text)
    TextView viewAll;

    private String titleText;
    private boolean showViewAllText;
    private AdapterCallbacks.FollowInviteCallback callback;

    public SectionHeaderViewHolder(View itemView, String title,
                                   boolean showViewAllText,
                                   final AdapterCallbacks.FollowInviteCallback followInviteCallback) {
        super(itemView);
        this.titleText = title;
        this.showViewAllText = showViewAllText;
        this.callback = followInviteCallback;

        // Binding has to happen before the title and viewAll fields are touched below.
        ButterKnife.bind(this, itemView);

        this.title.setText(title);

        // The constructor only ever hides the link and never sets it VISIBLE, so showing it on a
        // reused holder is left to the adapter's bind.
        if (!showViewAllText) {
            this.viewAll.setVisibility(View.GONE);
        }

        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               followInviteCallback.viewAllClicked();
            }
        });
    }

    public String getTitleText() {
        return titleText;
    }
}
