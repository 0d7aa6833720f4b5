/*
 * Home tab feed fragment variant with its own layout that points to the first tooltip-tagged child
 * view when it is hosted in CollectionShareActivity. newInstance stores the tab and source in the
 * fragment's arguments. onChildViewAdded checks each new child and shows the share tooltip on a
 * match.
 */
package com.bradalia.sales_agent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.models.HomeTab;

public class SalesAgentFeedFragment extends HomeTabFeedFragment {

    public static final CharSequence TOOLTIP_FLAG = "tooltip";
    /**
     * true means the share tooltip has not been shown yet; the first match flips it to false.
     */
    boolean tooltipShown = true;

    public static SalesAgentFeedFragment newInstance(@NonNull HomeTab tab, @NonNull String source,
                                                     @Nullable String sourceParam) {

        SalesAgentFeedFragment fragment = new SalesAgentFeedFragment();
        Bundle args = new Bundle();
        // The arguments Bundle is kept by the framework, so the tab and source survive recreation
        // of the fragment.
        args.putParcelable("tab", tab);
        Sources.putSource(args, source, sourceParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sales_agent_fragment;
    }

    @Override
    protected void onChildViewAdded(View child) {
        // == compares references, so only a child whose content description is the TOOLTIP_FLAG
        // object itself matches, not just any text reading "tooltip".
        if (child.getContentDescription() != null && child.getContentDescription() == TOOLTIP_FLAG
                && getActivity() instanceof CollectionShareActivity) {
            if (tooltipShown == true) {
                ((CollectionShareActivity) getActivity()).showTooltip("sales_share_button", child, ((CollectionShareActivity) getActivity()).root);
                // After the flip, later matching children are skipped, so the tooltip shows at
                // most once per fragment instance.
                tooltipShown = !tooltipShown;
            }
        }
    }
}
