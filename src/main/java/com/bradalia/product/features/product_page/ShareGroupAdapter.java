/*
 * Feeds a RecyclerView listing groups a product can be shared to, followed by one extra footer row
 * that links to more groups. getItemViewType maps each response's eligibility status to a view
 * type, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and
 * installs its click handling. Tapping a selectable row flips the response's selected flag,
 * mirrors it into selectedGroups and notifies the registered OnListItemClickListener, which can
 * then read getSelectedCount or getSelectedGroups. setData swaps the list and redraws every row
 * but leaves selectedGroups as it was.
 */
package com.bradalia.product.features.product_page;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.PreferenceHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; ALREADY_SHARED is also the
     * eligibility-status value onBindViewHolder compares against for the status label.
     */
    private static final int ELIGIBLE = 0;
    public static final int ALREADY_SHARED = 1;
    private static final int INELIGIBLE = 2;
    private Context mContext;
    private List<GroupsValidityResponse> groupsValidityResponses;
    /**
     * A selection is held both on each response's selected flag and in this set; membership
     * depends on the response type's equals and hashCode.
     */
    private Set<GroupsValidityResponse> selectedGroups;
    private final ImageProvider imageProvider;
    private OnListItemClickListener listItemClickListener;


    ShareGroupAdapter(Context context, List<GroupsValidityResponse> groupsValidityResponses, ImageProvider imageProvider) {
        this.mContext = context;
        this.groupsValidityResponses = groupsValidityResponses;
        this.imageProvider = imageProvider;
        this.selectedGroups = new HashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the selectable row, type 2 gets the explore-more footer, and any other
        // value, including 0, gets the non-selectable ineligible row.
        if (viewType == ALREADY_SHARED) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.product_share_group_item
                    , parent, false);
            return new ShareToGroupViewHolder(view);
        } else if (viewType == INELIGIBLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.share_group_explore_link_layout, parent, false);
            return new ExploreMoreGroupsViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.product_share_group_ineligible, parent, false);
            return new InEligibleItemsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Positions below the list size are real groups; the single position equal to the size is
        // the footer, bound in the else branch.
        if (position < groupsValidityResponses.size()) {
            final GroupsValidityResponse groupsValidityResponse = groupsValidityResponses.get(holder.getAdapterPosition());
            if (holder instanceof ShareToGroupViewHolder) {
                final ShareToGroupViewHolder shareHolder = (ShareToGroupViewHolder)holder;
                shareHolder.groupName.setText(groupsValidityResponse.getName());
                // A member count of 12, for example, shows as "12 members".
                shareHolder.groupMemberCount.setText(groupsValidityResponse.getMemberCount() + " members");
                imageProvider.displayImage(groupsValidityResponse.getPicture(), shareHolder.groupImage);
                shareHolder.imageSelectIcon.setVisibility(groupsValidityResponse.isSelected() ? View.VISIBLE : View.GONE);
                // Both branches set the icon visibility and the background, so a recycled holder
                // always takes on the current row's selection look.
                shareHolder.itemView.setBackgroundColor(groupsValidityResponse.isSelected() ? mContext.getResources().getColor(R.color.share_to_group_item_background_dark) : mContext.getResources().getColor(android.R.color.white));
                shareHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag, then rebinds just this row so the icon and background
                        // follow the new state before the set and the listener are updated.
                        boolean selectedState = groupsValidityResponse.isSelected();
                        groupsValidityResponse.setSelected(!selectedState);
                        notifyItemChanged(holder.getAdapterPosition());
                        if (groupsValidityResponse.isSelected()) {
                            selectedGroups.add(groupsValidityResponse);

                        } else {
                            selectedGroups.remove(groupsValidityResponse);
                        }

                        // Called without a null check, so setOnListItemClickListener must be
                        // called before any selectable row can be tapped.
                        listItemClickListener.add();

                    }
                });
            } else if (holder instanceof InEligibleItemsViewHolder) {
                final InEligibleItemsViewHolder inEligibleHolder = (InEligibleItemsViewHolder)holder;
                inEligibleHolder.groupName.setText(groupsValidityResponse.getName());
                // Only status 1 reads "Already Shared"; status 2 and any unlisted value read
                // "Ineligible". Status 0 never arrives here, because getItemViewType sends it to
                // the selectable layout.
                String alreadyShared = groupsValidityResponse.getEligibilityStatus() == ALREADY_SHARED ?
                        "Already Shared" : "Ineligible";
                inEligibleHolder.groupMemberCount.setText(alreadyShared);
                imageProvider.displayImage(groupsValidityResponse.getPicture(), inEligibleHolder.groupImage);
                // An empty listener makes taps on these rows do nothing.
                inEligibleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        } else {
            if (holder instanceof ExploreMoreGroupsViewHolder) {
                ((ExploreMoreGroupsViewHolder)holder).exploreMoreGroupsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation needs a BaseActivity host; with any other Context the tap
                        // does nothing. The target URL is read from PreferenceHandler at tap time,
                        // not at bind time.
                        if (mContext instanceof BaseActivity) {
                            Uri uri = Uri.parse(PreferenceHandler.getInstance().getExploreGroupsUrl());
                            ((BaseActivity) mContext).navigateToUri(null, uri, "product");
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        if (groupsValidityResponses == null)
            return 0;
        // The extra one is the footer, so an empty non-null list still shows the explore link,
        // while a null list shows nothing.
        return groupsValidityResponses.size() + 1;
    }

    public void setData(List<GroupsValidityResponse> groupsValidityResponses) {
        this.groupsValidityResponses = groupsValidityResponses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With three groups, for example, positions 0 to 2 map by status and position 3 returns
        // INELIGIBLE, which onCreateViewHolder turns into the explore footer.
        if (position == groupsValidityResponses.size())
            return INELIGIBLE;
        else {
            // Status 0 maps to the selectable ALREADY_SHARED type and statuses 1 and 2 to
            // ELIGIBLE. Any other status falls back to the base adapter's value of 0, which also
            // yields the ineligible row.
            switch (groupsValidityResponses.get(position).getEligibilityStatus()) {
                case 0:
                    return ALREADY_SHARED;
                case 1:
                case 2:
                    return ELIGIBLE;
                default:
                    return super.getItemViewType(position);
            }
        }
    }

    public int getSelectedCount() {
        if (selectedGroups == null)
            return 0;
        return selectedGroups.size();
    }
    class ExploreMoreGroupsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.explore_more_groups_layout)
        LinearLayout exploreMoreGroupsLayout;

        public ExploreMoreGroupsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class InEligibleItemsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_image)
        ImageView groupImage;

        @BindView(R.id.group_name)
        TextView groupName;

        @BindView(R.id.ineligible_text)
        TextView groupMemberCount;

        public InEligibleItemsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class ShareToGroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_image)
        ImageView groupImage;

        @BindView(R.id.group_name)
        TextView groupName;

        @BindView(R.id.group_members_count)
        TextView groupMemberCount;

        @BindView(R.id.image_select_icon)
        ImageView imageSelectIcon;

        public ShareToGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

    public void setOnListItemClickListener(OnListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * Returns the adapter's own set, not a copy, so a caller's changes alter what getSelectedCount
     * reports.
     */
    public Set<GroupsValidityResponse> getSelectedGroups() {
        return selectedGroups;
    }

    /**
     * Notified after every selection toggle; add() carries no data, so the new state must be read
     * back through getSelectedCount or getSelectedGroups.
     */
    interface OnListItemClickListener {
        void add();
    }

}
