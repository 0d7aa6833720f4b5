/*
 * Shows a bottom-sheet dialog listing groups a post can be shared to, lets the user select some,
 * and asks the presenter to share the post. setupDialog inflates and binds the layout, injects the
 * presenter through the Dagger component, builds the adapter, reads "post_id" from the arguments
 * and then requests the eligible groups. The presenter reports back through the view-interface
 * methods: progress, error state, data and the share result. Selection changes arrive through
 * add(), which refreshes the count label. Hiding the sheet dismisses the fragment, and each
 * dismissal is forwarded to an optional external listener.
 */
package com.bradalia.product.features.product_page;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.product_page.dagger.DaggerProductShareToGroupComponent;
import com.bradalia.product.features.product_page.dagger.ProductShareToGroupModule;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.utils.PreferenceHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The presenter drives this class through ProductSharetoGroupView. The adapter calls add() on it
 * through OnListItemClickListener.
 */
public class ProductShareToGroupBottomSheetFragment extends BottomSheetDialogFragment implements ProductSharetoGroupView,
        ShareGroupAdapter.OnListItemClickListener {

    @BindView(R.id.share_to_groups_list)
    RecyclerView mGroupsList;

    @Inject
    ProductShareToGroupPresenter presenter;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.error_view)
    TextView errorInfoText;

    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    @BindView(R.id.selected_item_count)
    TextView selectedItemCount;

    @BindView(R.id.close_share_screen)
    ImageButton closeShareScreen;

    @BindView(R.id.clear_all_button)
    LinearLayout clearAllButton;

    @BindView(R.id.select_all_button)
    LinearLayout selectAllButton;

    /**
     * Built in initView before setAdapter, because the adapter receives it in its constructor.
     */
    ImageProvider imageProvider;

    @BindView(R.id.select_count_layout)
    FrameLayout selectCountLayout;

    @BindView(R.id.share_to_groups_button)
    TextView shareToGroupsButton;

    @BindView(R.id.retry_button)
    Button retryButton;

    private ShareGroupAdapter mAdapter;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private List<GroupsValidityResponse> groups;
    private String postId;
    private ShareToGroupsListener shareToGroupListener;
    /**
     * Dismisses the fragment when the sheet is dragged to the hidden state, so that a swipe-away
     * ends the dialog and still triggers onDismiss.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                        ProductShareToGroupBottomSheetFragment.this.dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };

    /**
     * Has no effect before setupDialog has created the adapter.
     */
    public void setData(List<GroupsValidityResponse> data, String groupId, String status, String title) {
        if (mAdapter != null) {
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Inflated with no parent, then ButterKnife binds the @BindView fields and @OnClick
        // methods against it. Every bound field is null until this step.
        View contentView = View.inflate(getContext(), R.layout.product_share_to_group, null);
        ButterKnife.bind(this, contentView);
        // Must come before the presenter call below, because it ends in initView, which injects
        // the presenter.
        setupDialog(dialog, contentView);

        // postId stays null when there are no arguments, and becomes an empty string when the
        // bundle lacks "post_id".
        getPostIdFromArguments();
        presenter.getEligibleGroupsForPost(postId);

        // After setContentView, the content view's parent is the sheet container, and its layout
        // params carry the BottomSheetBehavior. This line therefore depends on the setupDialog
        // call above.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View)contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if(behavior != null && behavior instanceof BottomSheetBehavior) {
            DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            ((BottomSheetBehavior)behavior).setPeekHeight(DimensionUtils.dpToPx(400, density));
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
    }

    private void setupDialog(Dialog dialog, View contentView) {
        dialog.setContentView(contentView);
        setCancelable(true);
        initView(contentView);
    }

    private void getPostIdFromArguments() {
        Bundle args  = getArguments();
        if (args != null) {
            postId = args.getString("post_id", "");
        }
    }

    private void initView(View contentView) {
        // Injection comes first, so the presenter exists before anything in setupDialog uses it.
        setupComponent(BradaliaApp.get(getActivity()).bradaliaComponent());
        imageProvider = new GlideImageProvider(getActivity());
        // The label starts at zero, and add() rewrites it from the adapter's count.
        selectedItemCount.setText("0 selected");

        mGroupsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        setAdapter();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    private void setAdapter() {
        // Returns without building an adapter when there is no context, which leaves mAdapter
        // null.
        if (getContext() == null) return;

        mAdapter = new ShareGroupAdapter(getActivity(), groups, imageProvider);
        mAdapter.setData(groups);
        mAdapter.setOnListItemClickListener(this);
        mGroupsList.setAdapter(mAdapter);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // The error state hides the selection count and the share button, so nothing can be shared
        // while an error shows. hideError restores both.
        errorLayout.setVisibility(View.VISIBLE);
        errorInfoText.setText(error);
        selectCountLayout.setVisibility(View.GONE);
        shareToGroupsButton.setVisibility(View.GONE);
    }

    @Override
    public void hideError() {
        errorLayout.setVisibility(View.GONE);
        selectCountLayout.setVisibility(View.VISIBLE);
        shareToGroupsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void sharedPostSuccessfully(List<String> sharedGroups) {
        // Builds the result text from the shared group names. For ["A","B"] the loop builds "A, B,
        // ", the trailing two characters are cut, and the result is "Shared in A, B". An empty
        // list passes "" to the listener.
        String groupNames = "";
        for(String name : sharedGroups) {
            groupNames += name + ", ";
        }
        if(!groupNames.isEmpty()) {
            groupNames = "Shared in " + groupNames.substring(0, groupNames.length() - 2);
        }
        if (shareToGroupListener != null) {
            shareToGroupListener.onGroupsShared(groupNames);
        }

        if (getActivity() != null) {
            Toast.makeText(getActivity(),"Shared post to groups successfully",Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    @Override
    public void showErrorActionButton(String message) {
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setText(message);
        // The message is both the button label and the switch for its behaviour. Only "Explore
        // Groups" (any case) attaches a click listener, and that listener opens the stored
        // explore-groups URL through the hosting activity, which must be a BaseActivity.
        if(message.equalsIgnoreCase("Explore Groups")) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).navigateToUri(null,
                            Uri.parse(PreferenceHandler.getInstance().getExploreGroupsUrl()), "groups");
                }
            });
        }
    }

    @Override
    public void hideErrorActionButton() {
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void failedToSharePost() {
        if (getActivity() != null) {
            Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    @Override
    public void showData(List<GroupsValidityResponse> groups) {
        mGroupsList.setVisibility(View.VISIBLE);
        // The list is shown before new data arrives, so data delivered after hideData becomes
        // visible again.
        mAdapter.setData(groups);
    }

    @Override
    public void hideData() {
        mGroupsList.setVisibility(View.GONE);
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerProductShareToGroupComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .productShareToGroupModule(new ProductShareToGroupModule(this))
                .build().inject(this);
    }

    @Override
    public void add() {
        // Called by the adapter when the selection changes, so the label always reflects the
        // adapter's count.
        selectedItemCount.setText(mAdapter.getSelectedCount() + " selected");
    }

    @OnClick(R.id.share_to_groups_button)
    public void shareToGroups() {
        // An empty or null selection shows a toast and sends no request. Otherwise a copy of the
        // selected groups is passed to the presenter along with postId.
        if(mAdapter.getSelectedGroups()==null || mAdapter.getSelectedGroups().size()==0) {
            Toast.makeText(getActivity(),"Please select a group to share",Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.sharePostToGroups(new ArrayList<>(mAdapter.getSelectedGroups()),postId);
    }

    @OnClick(R.id.close_share_screen)
    public void closeShareScreen() {
        dismiss();
    }

    @OnClick(R.id.select_all_button)
    public void selectAll() {
    }

    @OnClick(R.id.clear_all_button)
    public void clearAll() {
    }

    /**
     * Optional. It is consulted only after a successful share.
     */
    public void setShareToGroupsListener(ShareToGroupsListener shareToGroupListener) {
        this.shareToGroupListener = shareToGroupListener;
    }

    public interface ShareToGroupsListener {
        void onGroupsShared(String groupNames);
    }
}
