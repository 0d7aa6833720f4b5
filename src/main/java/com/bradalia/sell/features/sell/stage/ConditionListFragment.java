/*
 * Flow stage where the seller picks an item condition from a list. onCreate injects a
 * ConditionPresenter through Dagger, and onCreateView binds the views, builds the adapter and then
 * attaches the presenter. onViewCreated shows a preset list if one was given; otherwise it asks
 * the presenter to load. The presenter reports back through the ConditionsView methods
 * showProgressBar, updateView and showError. A tapped condition is stored and passed to the
 * ConditionCallback, and canNavigate refuses to move on until one has been chosen.
 */
package com.bradalia.sell.features.sell.stage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.sell.features.sell.stage.condition.ConditionPresenter;
import com.bradalia.sell.features.sell.stage.condition.ConditionsView;
import com.bradalia.sell.features.sell.stage.condition.dagger.ConditionModule;
import com.bradalia.sell.features.sell.stage.condition.dagger.DaggerConditionComponent;
import com.bradalia.sell.models.PostRequestData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ConditionListFragment extends FlowFragment implements ConditionsView {

    private static final String TAG = "CategoryListFragment";

    @Inject
    ConditionPresenter conditionPresenter;

    @BindView(R.id.toolbar_view) ViewGroup toolbarView;
    @BindView(R.id.header_textview) TextView toolbarTextView;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.progressbar) ProgressBar progressBar;

    private ConditionAdapter adapter;
    private List<PostRequestData.ConditionBean> items;
    /**
     * Optional preset list, given through setPostConditions before the view is created; when it is
     * non-empty, no load is requested.
     */
    private List<PostRequestData.ConditionBean> postConditions;
    private ConditionCallback cCallback;

    /**
     * Stays null until a row is tapped; canNavigate depends on it.
     */
    private PostRequestData.ConditionBean selectedCondition;


    /**
     * Shortcut that uses the fixed post-condition stage tag and id.
     */
    public static Stage<ConditionListFragment> createStage(int moveTo, @Nullable Transition enterTransition,
                                                          @Nullable
                                                        ConditionCallback callback) {
        return createStage(SellContract.STATE_POST_CONDITION_TAG, SellContract.STATE_POST_CONDITION, moveTo,
                enterTransition, callback);
    }

    public static Stage<ConditionListFragment> createStage(
            @NonNull String stageName, int stageId, int moveTo,
            @Nullable Transition enterTransition,
            @Nullable ConditionCallback callback) {
        return new Stage.Builder<>(stageName, stageId, newInstance(callback))
                .moveTo(moveTo).withEnterTransition(enterTransition).build();
    }


    /**
     * The callback is kept in a field, not in the fragment's arguments Bundle.
     */
    public static ConditionListFragment newInstance(@Nullable ConditionCallback callback) {
        ConditionListFragment fragment = new ConditionListFragment();
        fragment.setConditionCallback(callback);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BradaliaApp app = BradaliaApp.get(getContext());
        setupComponent(app.bradaliaComponent());
    }

    /**
     * Wires the app component, a ConditionModule that gets this fragment as its view, and a
     * SellApiModule, then injects conditionPresenter; this must finish before onCreateView
     * attaches the presenter.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerConditionComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .conditionModule(new ConditionModule(this))
                .sellApiModule(new SellApiModule(false))
                .build().inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_condition_list, container, false);

        // Binding must come before setUpAdapter, which uses recyclerView and progressBar.
        ButterKnife.bind(this, view);

        setUpAdapter(view);
        // The presenter is attached after the adapter exists, because updateView drops any data
        // that arrives while adapter is null.
        attachPresenter();

        return view;
    }

    private void attachPresenter() {
        if(conditionPresenter != null){
            conditionPresenter.onAttach();
        }
    }


    private void setUpAdapter(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts with the spinner showing and the list hidden; updateView reveals the list.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        adapter = new ConditionAdapter(getContext());
        adapter.setHasStableIds(false);
        recyclerView.setAdapter(adapter);

        adapter.setCallback(new ConditionAdapter.Callback() {
            @Override
            public void onItemClicked(int pos) {
                // items is the same list the adapter shows, so a position indexes the tapped row;
                // the size check also rejects a position left over from an older list.
                if (cCallback != null && pos != RecyclerView.NO_POSITION && pos < items.size()) {
                    selectedCondition = items.get(pos);
                    cCallback.onConditionSelected(items.get(pos));
                }
            }
        });
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a preset list, the view fills at once and the spinner is hidden without a presenter
        // call.
        if (postConditions != null && postConditions.size() > 0) {
            updateView(postConditions);
            showProgressBar(false);
        } else {
            loadConditionData();
        }

    }

    private void loadConditionData() {
        if (conditionPresenter != null) {
            conditionPresenter.loadData();
        }
    }

    @Override
    public void showError(int msgId) {
        // msgId is a string resource id and is resolved here.
        Toast.makeText(getContext(), getString(msgId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar(boolean showProgress) {
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateView(List<PostRequestData.ConditionBean> copyConditionItems) {
        if (adapter != null) {
            recyclerView.setVisibility(View.VISIBLE);

            items = copyConditionItems;
            adapter.setData(copyConditionItems);
        }
    }

    public void setPostConditions(List<PostRequestData.ConditionBean> postConditions) {
        // A null argument is ignored, so any earlier list stays; otherwise the caller's list
        // itself is kept, not a copy.
        if (postConditions != null) {
            this.postConditions = new ArrayList<>();
            this.postConditions = postConditions;
        }
    }

    public void setConditionCallback(ConditionCallback callback) {
        this.cCallback = callback;
    }


    public interface ConditionCallback {
        void onConditionSelected(PostRequestData.ConditionBean condition);
        void showTooltip(int msgId);
    }

    /**
     * Returns false, and asks the callback to show the condition tooltip, until a condition has
     * been selected.
     */
    @Override
    public boolean canNavigate() {

        if(selectedCondition==null){
            if(cCallback!=null){
                cCallback.showTooltip(R.string.sell_tooltip_condition);
            }
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here pairs with the onAttach call made in onCreateView.
        if(conditionPresenter != null) {
            conditionPresenter.onDetach();
        }
    }

    @Override
    public boolean goBack() {
        return true;
    }

}
