/*
 * Loads the groups a post can be shared to and shares it to a chosen subset, reporting each
 * outcome to a ProductSharetoGroupView. Both requests run the GroupsApi call on the io scheduler
 * and deliver results on the Android main thread. Each Subscription goes into one
 * CompositeSubscription, which detachView unsubscribes. getEligibleGroupsForPost parses the JSON
 * reply into GroupsValidityResponse objects; sharePostToGroups takes such objects back, sends only
 * their ids and reports their names on success.
 */
package com.bradalia.product.features.product_page;

import com.bradalia.groups.models.api.GroupsApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProductShareToGroupPresenterImpl implements ProductShareToGroupPresenter {

    /**
     * Set once in the constructor; the view is only called from callbacks observed on the main
     * thread.
     */
    ProductSharetoGroupView view;
    GroupsApi groupsApi;
    /**
     * Holds every request started here so detachView can cancel them together; in RxJava 1 an
     * unsubscribed CompositeSubscription unsubscribes anything added afterwards at once, so
     * callbacks of requests started after detachView are dropped.
     */
    CompositeSubscription subscriptions;

    public ProductShareToGroupPresenterImpl(ProductSharetoGroupView view, GroupsApi api) {
        this.view = view;
        this.groupsApi = api;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Nothing to set up: the view is fixed in the constructor.
     */
    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if (subscriptions != null)
            subscriptions.unsubscribe();
    }

    @Override
    public void getEligibleGroupsForPost(String postId) {
        Subscription s = groupsApi.getEligibleGroups(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // On success this runs after onNext, which has already hidden the
                        // progress.
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Any network or stream failure shows this fixed text; the Throwable's
                        // detail is not shown.
                        view.showError("Some Error Occured");
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        view.hideProgress();
                        List<GroupsValidityResponse> eligibleGroupsResponseList = new ArrayList<>();
                        try {
                            // success, _id, name, description, eligibility_status, aggregated_data
                            // and its two counts are read with throwing getters, so a missing key
                            // or wrong type raises JSONException; picture alone uses optString,
                            // which returns a default instead of throwing.
                            if (response.getBoolean("success")) {
                                if(response.has("data")) {
                                    JSONArray eligibleGroupsResponseArray = response.getJSONArray("data");
                                    for (int i = 0; i < eligibleGroupsResponseArray.length(); i++) {
                                        JSONObject groupDetails = eligibleGroupsResponseArray.getJSONObject(i);
                                        String _id = groupDetails.getString("_id");
                                        String name = groupDetails.getString("name");
                                        String description = groupDetails.getString("description");
                                        int eligibilityStatus = groupDetails.getInt("eligibility_status");
                                        // The post and profile counts inside aggregated_data
                                        // become the group's post and member counts.
                                        JSONObject aggregatedData = groupDetails.getJSONObject("aggregated_data");
                                        GroupsValidityResponse groupsValidityResponse = new GroupsValidityResponse();
                                        groupsValidityResponse.set_id(_id);
                                        groupsValidityResponse.setName(name);
                                        groupsValidityResponse.setDescription(description);
                                        groupsValidityResponse.setEligibilityStatus(eligibilityStatus);
                                        groupsValidityResponse.setPostCount(aggregatedData.getInt("post"));
                                        groupsValidityResponse.setMemberCount(aggregatedData.getInt("profile"));
                                        groupsValidityResponse.setPicture(groupDetails.optString("picture"));
                                        eligibleGroupsResponseList.add(groupsValidityResponse);
                                    }
                                }
                            }
                            // The list stays empty when success is false, when data is absent, or
                            // when data is an empty array; all three cases show the not-a-member
                            // message with an Explore Groups action.
                            if (eligibleGroupsResponseList.size() == 0) {
                                view.showError("You are not part of any Group");
                                view.showErrorActionButton("Explore Groups");
                            } else {
                                view.showData(eligibleGroupsResponseList);
                            }

                        }catch (JSONException ex) {
                            ex.printStackTrace();
                            view.showError("Something went wrong");
                            view.hideErrorActionButton();
                        }
                    }
                });

        subscriptions.add(s);
    }

    @Override
    public void sharePostToGroups(List<GroupsValidityResponse> groupIdsList, String postId) {
        // Both lists are filled in one pass, so each id and its name share an index; groupNames is
        // captured by the callback below for the success report.
        List<String> _ids = new ArrayList<>();
        List<String> groupNames = new ArrayList<>();

        for (GroupsValidityResponse group: groupIdsList) {
            _ids.add(group.get_id());
            groupNames.add(group.getName());
        }

        // An empty selection still sends a request, with an empty id list.
        Subscription s = groupsApi.sharePostToGroups(_ids, postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure goes to failedToSharePost; onCompleted does nothing.
                        view.failedToSharePost();
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        // Success is judged by receiving a reply at all; the response body,
                        // including any success flag, is not read.
                        view.sharedPostSuccessfully(groupNames);
                    }
                });

        subscriptions.add(s);
    }
}
