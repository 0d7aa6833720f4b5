/*
 * Shows a group's description and rules as HTML-rendered text, along with a join button whose
 * state comes from the fragment's arguments. newInstance packs the values into a Bundle, and
 * onCreateView inflates the layout and calls attachView to read them back and style the widgets. A
 * button press calls back into the host activity through JoiningRequest, which onAttach captures.
 * onAttach must run before any click, because the listener uses joiningRequest.
 */
package com.bradalia.groups.section.group_info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.groups.GroupsProfileActivity;
import com.bradalia.utils.HtmlTagHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.GroupButton;

public class GroupsInfoFragment extends Fragment {

    /**
     * Holds the host activity. onAttach sets it only when the host is a GroupsProfileActivity, and
     * it stays null otherwise.
     */
    JoiningRequest joiningRequest;
    private TextView groupInfoView;
    private TextView groupRulesView;
    private TextView blockedUserText;
    private GroupButton groupButton;

    /**
     * Null description or rules are left out of the Bundle, so attachView reads them back as null
     * and leaves that TextView as inflated.
     */
    public static GroupsInfoFragment newInstance(String description, String rules, boolean isJoined, boolean isBlocked) {

        GroupsInfoFragment fragment = new GroupsInfoFragment();
        Bundle bundle = new Bundle();

        if (description != null)
            bundle.putString("group_description", description);

        if (rules != null)
            bundle.putString("group_rules", rules);

        bundle.putBoolean("is_joined", isJoined);
        bundle.putBoolean("is_blocked", isBlocked);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views must be looked up before attachView, because attachView writes straight into
        // groupButton and blockedUserText.
        View view = inflater.inflate(R.layout.fragment_groups_info, container, false);

        groupButton = (GroupButton) view.findViewById(R.id.joinGroupButton);
        groupInfoView = (TextView) view.findViewById(R.id.groups_info_text);
        groupRulesView = (TextView) view.findViewById(R.id.groups_rules_text);
        blockedUserText = (TextView) view.findViewById(R.id.user_blocked_text);
        attachView();

        // This listener is set after attachView returns, so it replaces whichever listener
        // attachView installed on the same button.
        groupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the button's current joined state, so the host sees whether the user was
                // a member at the moment of the tap.
                joiningRequest.groupJoin(groupButton.isJoined());

            }
        });

        return view;
    }

    /**
     * Reads the arguments written by newInstance, with false and null as defaults when a key is
     * missing. A blocked user gets a disabled button and the blocked notice, and the joined flag
     * is then ignored. Otherwise the button shows joined or not joined and the notice is hidden.
     */
    private void attachView() {

        Bundle bundle = getArguments();
        String description = bundle.getString("group_description", null);
        String rules = bundle.getString("group_rules", null);

        boolean isJoined = bundle.getBoolean("is_joined", false);
        boolean isBlocked = bundle.getBoolean("is_blocked", false);

        if (isBlocked) {

            groupButton.blockedUser();
            blockedUserText.setVisibility(View.VISIBLE);
            groupButton.setEnabled(false);

            groupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Disable Click on The button

                }
            });

        } else {
            if (isJoined) {
                groupButton.joinGroup();
            } else {
                groupButton.leaveGroup();
            }

            blockedUserText.setVisibility(View.GONE);
        }

        // One tag handler serves both Html.fromHtml calls, and empty strings are skipped just like
        // null ones.
        HtmlTagHandler htmlTagHandler = new HtmlTagHandler();
        if (!StringUtils.isNullOrEmpty(description))
            groupInfoView.setText(Html.fromHtml(description, null, htmlTagHandler));
        if (!StringUtils.isNullOrEmpty(rules))
            groupRulesView.setText(Html.fromHtml(rules, null, htmlTagHandler));
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast relies on GroupsProfileActivity implementing JoiningRequest. The instanceof
        // check keeps a ClassCastException from reaching other hosts.
        if (context instanceof GroupsProfileActivity) {
            this.joiningRequest = (JoiningRequest) context;
        }

    }

    public interface JoiningRequest {

        void groupJoin(boolean follow);
    }
}
