/*
 * Screen that walks a user through a feedback questionnaire shown in a paginated list and submits
 * the answers. createPresenter() first builds a Dagger component that injects feedbackPresenter.
 * setupData() then reads query parameters from the launch URI and passes them to the presenter's
 * attachView. The presenter calls back through FeedbackView methods to show item details,
 * progress, errors and success. The next button gathers answers from FeedbackAdapter and hands a
 * Feedback object to submitFeedback, and success sends the user to the orders home screen.
 */
package com.bradalia.feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseActivity;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.feedback.adapter.FeedbackAdapter;
import com.bradalia.feedback.dagger.DaggerFeedbackComponent;
import com.bradalia.feedback.dagger.FeedbackViewModule;
import com.bradalia.feedback.models.Answer;
import com.bradalia.feedback.models.Choice;
import com.bradalia.feedback.models.Feedback;
import com.bradalia.feedback.models.ItemDetails;
import com.bradalia.feedback.models.Question;
import com.bradalia.feedback.models.QuestionsFeed;
import com.bradalia.feedback.presenter.FeedbackPresenter;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.orders.features.feed.OrdersActivity;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.CircleImageView;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends PaginationBaseActivity<QuestionsFeed> implements FeedbackView {

    /**
     * Builds an explicit intent for this activity, carrying the values from getExtrasBundle as
     * extras.
     */
    public static Intent getIntent(Context context, String type, String entityType, String entity, String category) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtras(getExtrasBundle(type, entityType, entity, category));
        return intent;
    }

    /**
     * Stores the four values under the keys type, entity_type, entity and category, then passes
     * the bundle through Sources.putSource and returns the bundle that call gives back.
     */
    public static Bundle getExtrasBundle(@NonNull String type, @NonNull String entityType, @NonNull String entity, @NonNull String category) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("entity_type", entityType);
        bundle.putString("entity", entity);
        bundle.putString("category", category);

        String source = "";

        bundle = Sources.putSource(bundle, source);
        return bundle;
    }

    @BindView(R.id.item_image) ImageView itemImage;
    @BindView(R.id.item_subtitle) TextView itemSubTitle;

    @BindView(R.id.image_details) LinearLayout imageDetails;

    @BindView(R.id.next_button) Button nextButton;

    @BindView(R.id.profile_image) CircleImageView profileImage;
    /**
     * Profile user id taken from the profile query parameter with quotes stripped; it is used when
     * the profile image is tapped.
     */
    private String profile = null;

    private ProgressDialog progressDialog;

    private ImageProvider imageProvider;
    @Inject FeedbackPresenter feedbackPresenter;

    private ItemDetails details;
    /**
     * itemDetails is set by showItemDetails and read by the profile-image click handler.
     */
    private ItemDetails itemDetails;

    FeedbackAdapter feedbackAdapter;


    @Override
    protected void handleIntent(@Nullable Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return "Feedback";
    }

    @Override
    protected PaginationBasePresenter2 createPresenter() {
        // Injection must run before the return, since feedbackPresenter is filled only by
        // inject(); returning first would hand back null.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        return feedbackPresenter;
    }

    private void setupComponent(BradaliaComponent component) {
        DaggerFeedbackComponent.builder()
                .bradaliaComponent(component)
                .feedbackViewModule(new FeedbackViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void setupData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();

        // Values come from the launch URI's query string, not from intent extras.
        Map<String, String> queryParams = StringUtils.getQueryParams(uri);

        String entityType = queryParams.get("entity_type");
        profile = queryParams.get("profile");
        String entity = queryParams.get("entity");
        // Strips every double quote, so entity="42" becomes 42; absent parameters stay null. Only
        // entity, entity_type, profile and type are stripped this way.
        if (entity != null) entity = entity.replace("\"", "");

        if (entityType != null) entityType = entityType.replace("\"", "");
        if (profile != null) profile = profile.replace("\"", "");

        String type = queryParams.get("type");
        if (type != null) type = type.replace("\"", "");

        String search = queryParams.get("search");

        String itemDetails = queryParams.get("item_details");

        // process search
        JSONObject searchObj = null;
        // A malformed search value is printed and ignored, leaving searchObj null.
        try {
            if (search != null) {
                searchObj = new JSONObject(search);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // searchType is the type field of the search JSON, so {"type":"x"} gives x. A missing
        // parameter, bad JSON or a missing field all give an empty string.
        String searchType = searchObj != null ? searchObj.optString("type") : "";

        // Pull-to-refresh is switched off and any spinner cleared before the presenter starts.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setRefreshing(false);
        feedbackPresenter.attachView(searchType, entityType, entity, type, profile);
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // Kept in a field because nextClick, onBackPressed and showOnlyFirstQuestion all drive the
        // adapter directly.
        feedbackAdapter = new FeedbackAdapter(this, imageProvider);
        feedbackAdapter.setItemDetails(details);

        return feedbackAdapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initViews() {
        imageProvider = new GlideImageProvider(this);
    }

    @Override
    public void showItemDetails(ItemDetails details) {
        // Stored so the profile-image click can pass the profile image URL. The subtitle is shown
        // with an @ prefix, so shop becomes @shop.
        this.itemDetails = details;
        this.imageProvider.displayImage(details.getImageUrl(), itemImage);
        imageProvider.displayImage(details.getProfileImageUrl(), profileImage);
        itemSubTitle.setText("@" + details.getSubTitle());
    }

    @Override
    public void showOnlyFirstQuestion() {
        feedbackAdapter.hideAll();
    }

    @Override
    public void showSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        //redirect to home
        Intent intent = OrdersActivity.getIntent(this, "home");
        // CLEAR_TOP removes activities above an existing OrdersActivity instance in the task, and
        // this screen is then finished as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override
    public void showError(String error, String url) {
        /* no - op */
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDisableStatus(int i) {
        /* no- op */
    }

    @Override
    public void showDisableView(boolean b) {
        /* no - op */
    }

    @Override
    public void navigateToProfile(String userId, String imageUrl) {

        Intent intent = ProfileActivity.getIntentForUserId(this, userId, imageUrl,"product",null);
        ActivityCompat.startActivity(this, intent, ProfileActivity.getActivityOptions(this, getTransitionView(),
                getString(R.string.transition_profile_picture)));
    }

    @Override
    public void showProgressDialog(String message) {
        // A single dialog is created lazily and reused; later calls only change its message and
        // show it if it is hidden.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.setMessage(message);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.next_button)
    public void nextClick() {
        // curQuest is read before processForNextAction and currentQuestion after it; curQuest is
        // used only in the crash log below.
        Question curQuest = feedbackAdapter.getCurrentQuestion();
        List<Answer> answers = feedbackAdapter.processForNextAction();

        Question currentQuestion = feedbackAdapter.getCurrentQuestion();

        try {
            List<Choice> choices = currentQuestion.getChoices();
            // If the question now shown has choices and the first one's view type is input (in any
            // case), the item image block is hidden.
            if (choices != null && !choices.isEmpty() && choices.get(0).getViewType().equalsIgnoreCase("input")) {
                hideImageDetails();
            }
        } catch (NullPointerException e) {
            // Reached when the current question, its first choice or that choice's view type is
            // null. Crashlytics receives the exception plus a JSON note with the previous question
            // id, the feedback profile when available, and current_question set to the string
            // null. Submission still proceeds below.
            Crashlytics.logException(e);

            String curQuest_id = "N/A";
            if (curQuest != null) {
                curQuest_id = curQuest.getId();
            }

            JSONObject json = new JSONObject();
            try {
                json.put("previous_question", curQuest_id);
                if (feedbackPresenter != null
                        && feedbackPresenter.getFeedbackObject() != null
                        && feedbackPresenter.getFeedbackObject().getAnswers() != null) {
                    json.put("feedback_profile", feedbackPresenter.getFeedbackObject().getEntityDetails().getProfile());
                }

                json.put("current_question", "null");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Crashlytics.log(0, "FeedbackActivity", json.toString());
        }

        // A null answer list means nothing is submitted; otherwise the presenter's Feedback object
        // receives the answers and is submitted.
        if (answers != null) {
            Feedback feedback = feedbackPresenter.getFeedbackObject();
            feedback.setAnswers(answers);

            feedbackPresenter.submitFeedback(feedback);
        }
    }

    /**
     * Gives outside callers access to the bound next button.
     */
    public Button getNextButton() {
        return nextButton;
    }

    @Override
    public void hideImageDetails() {
        imageDetails.setVisibility(View.GONE);
    }

    @Override
    public void showImageDetails() {
        imageDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        Question currentQuestion = feedbackAdapter.getCurrentQuestion();
        // Only the first question (index 1) lets back leave the screen; on any other question, or
        // when there is none, the adapter is reset instead.
        if (currentQuestion != null && currentQuestion.getIndex() == 1) {
            super.onBackPressed();
        } else {
            feedbackAdapter.reset();
        }
    }

    @OnClick(R.id.profile_image)
    public void navigateToProfile() {
        // Ignored until showItemDetails has run, because the profile image URL comes from
        // itemDetails.
        if (itemDetails != null) {
            navigateToProfile(profile, itemDetails.getProfileImageUrl());
        }
    }

}
