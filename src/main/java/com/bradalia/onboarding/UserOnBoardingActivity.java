/*
 * Walks a user through onboarding questions shown one at a time in the paged RecyclerView from the
 * pagination base class. setupData reads entity, type, profile and category from either a
 * deep-link URI or the intent extras, strips quotes and hands them to the injected presenter. Next
 * either passes the current question to the presenter or, when none is left, starts
 * GetHomeTabsService and finishes. The presenter moves the list through goToQuestionAtPosition,
 * goToLastQuestion, successAndClose and errorAndStay, and the adapter pokes the activity so the
 * Next button mirrors the adapter's "next" state.
 */
package com.bradalia.onboarding;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.button.MaterialButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseActivity;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.feedback.models.Question;
import com.bradalia.feedback.models.QuestionsFeed;
import com.bradalia.onboarding.adapter.OnBoardingQuestionsAdapter;
import com.bradalia.onboarding.dagger.DaggerUserOnBoardingComponent;
import com.bradalia.onboarding.dagger.UserOnBoardingModule;
import com.bradalia.onboarding.models.ButtonState;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.hometabs.GetHomeTabsService;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOnBoardingActivity extends PaginationBaseActivity<QuestionsFeed>
        implements UserOnBoardingView, OnBoardingQuestionsAdapter.ActivityPoke {

    /**
     * Both are reset to zero in setupData.
     */
    private float swipeStartX, swipeStartY;

    /**
     * These keys serve both the extras bundle and the deep-link query; note that KEY_CATEGORY is
     * stored under "type".
     */
    public static final String KEY_PROFILE = "profile";
    public static final String KEY_ENTITY = "entity";
    public static final String KEY_ENTITY_TYPE = "entity_type";
    public static final String KEY_CATEGORY = "type";


    @Inject
    UserOnBoardingPresenter presenter;
    OnBoardingQuestionsAdapter adapter;

    @BindView(R.id.next_button)
    MaterialButton nextButton;

    @BindView(R.id.all_skip_button)
    Button skipButton;

    private ProgressDialog progressDialog;

    /**
     * Builds the launch intent; its extras are exactly the bundle that getExtrasBundle returns.
     */
    public static Intent getIntent(Context context, String entityType, String entity, String profile, String type) {
        Intent intent = new Intent(context, UserOnBoardingActivity.class);
        intent.putExtras(getExtrasBundle(entityType, entity, profile, type));
        return intent;
    }

    public static Bundle getExtrasBundle(@NonNull String entityType, @NonNull String entity,
                                         @NonNull String profile, @NonNull String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ENTITY_TYPE, entityType);
        bundle.putString(KEY_ENTITY, entity);
        bundle.putString(KEY_PROFILE, profile);
        bundle.putString(KEY_CATEGORY, type);
        // Sources.putSource tags the bundle with an empty source before it is returned.
        return Sources.putSource(bundle, "");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_onboarding;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return "";
    }

    @Override
    protected void setupData() {
        // A data URI takes priority: when it is present, the extras are not read at all.
        Uri uri = getIntent().getData();
        String source = "";
        String category = null, profile = null, type = null, entity = null;
        if (uri != null) {
            Map<String, String> params = StringUtils.getQueryParams(uri);
            entity = cleanParams(params.get(KEY_ENTITY));
            type = cleanParams(params.get(KEY_ENTITY_TYPE));
            profile = cleanParams(params.get(KEY_PROFILE));
            category = cleanParams(params.get(KEY_CATEGORY));
            // "search" holds a JSON string whose "type" field becomes the source; an absent or
            // unparsable value leaves source empty, and optString gives "" when "type" is missing.
            String searchObject = params.get("search");
            JSONObject jsonObject = null;
            try {
                jsonObject = searchObject != null ? new JSONObject(searchObject) : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            source = jsonObject != null ? jsonObject.optString("type") : "";
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Launches through extras always use the source "user_onboarding"; with no extras
                // at all, every argument stays null and source stays empty.
                source = "user_onboarding";
                entity = cleanParams(bundle.getString(KEY_ENTITY));
                type = cleanParams(bundle.getString(KEY_ENTITY_TYPE));
                profile = cleanParams(bundle.getString(KEY_PROFILE));
                category = cleanParams(bundle.getString(KEY_CATEGORY));
            }
        }

        // Pull-to-refresh is turned off and any refresh indicator is cleared.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setRefreshing(false);
        swipeStartX = 0;swipeStartY = 0;
        // Argument order: source goes in as questionType, type as entityType, entity as entityId,
        // then category and profile.
        presenter.attachView(source, type, entity, category, profile);
    }

    /**
     * Removes every double quote, so "\"abc\"" becomes abc; null stays null.
     */
    private String cleanParams(String param) {
        String cleanedString = null;
        if(param != null){
            cleanedString = param.replace("\"", "");
        }
        return cleanedString;
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerUserOnBoardingComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .userOnBoardingModule(new UserOnBoardingModule(this))
                .build().inject(this);
    }

    /**
     * Injection has to happen first here, because presenter stays null until the Dagger
     * component's inject call fills it.
     */
    @Override
    protected PaginationBasePresenter2 createPresenter() {
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        return presenter;
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // The adapter is cached, so repeated calls return the same instance, which next,
        // pokeActivity and the navigation callbacks all read.
        if (adapter == null) {
            adapter = new OnBoardingQuestionsAdapter(this);
            adapter.setActivityPoke(this);
        }

        return adapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // The user cannot scroll vertically; the list moves only through scrollToPosition calls,
        // and the PagerSnapHelper keeps one question snapped in view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // mRecyclerView must already exist at this point, because the snap helper attaches to it.
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);

        return layoutManager;
    }

    @OnClick(R.id.next_button)
    public void next() {
        // Onboarding is marked as shown before anything else, so Next records it even if the flow
        // is left partway; Skip does the same.
        PreferenceHandler.getInstance().setUserOnboardingPreferencesShownLocal(true);
        Question question = adapter.getCurrentQuestion();
        if (question != null) {
            presenter.onNextClick(question);
        } else {
            startTabsService();
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }

    private void startTabsService() {
        Intent intent = new Intent(this,GetHomeTabsService.class);
        startService(intent);
    }

    @OnClick(R.id.all_skip_button)
    public void skip(){
        // Skip finishes without setting a result or starting the tabs service.
        PreferenceHandler.getInstance().setUserOnboardingPreferencesShownLocal(true);
        finish();
    }

    @Override
    public void showError(String title, String message) {

    }

    @Override
    public void goToQuestionAtPosition(int position) {
        // Only positions above 0 move the list; the adapter is then told it is moving forward and
        // which position is now current.
        if (position > 0) {
            mRecyclerView.scrollToPosition(position);
            adapter.movingForwardToQuestionIndex(position);
            adapter.setCurrentQuestionAdapterPosition(position);
        } else {
            Log.d("Onboarding", "Oh dear god, now what?????");
        }
    }

    @Override
    public void pokeActivity() {
        // The adapter keeps button states keyed by name, and only the "next" entry is read here.
        Map<String, ButtonState> questionButtonMap = adapter.getButtonsStatus();
        ButtonState buttonState = questionButtonMap.get("next");
        nextButton.setEnabled(buttonState.isEnabled());
        nextButton.setText(buttonState.getText());
    }

    @Override
    public void clickNext() {
        // Runs next() through the button's click listener, the same path as a tap.
        nextButton.performClick();
    }

    @Override
    public void onBackPressed() {
        // Past the first question, Back goes to the presenter to step backward; on the first
        // question the default behaviour runs instead.
        if (adapter.getCurrentQuestionAdapterPosition() > 0) {
            presenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void goToLastQuestion() {
        // The current marker is cleared before the previous position is requested; -1 means there
        // is none, and the list stays where it is.
        adapter.clearCurrent();
        int index = adapter.getPreviousQuestionAdapterPosition();
        if (index > -1) {
            mRecyclerView.scrollToPosition(index);
            adapter.setCurrentQuestionAdapterPosition(index);
        }
    }

    @Override
    public void successAndClose() {
        // Starts the same service as the end of next, but finishes without setting RESULT_OK.
        Intent intent = new Intent(this,GetHomeTabsService.class);
        startService(intent);
        finish();
    }


    @Override
    public void errorAndStay() {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDisableView(boolean showDisableTab) {

    }

    @Override
    public void showDisableStatus(int disableStatus) {

    }
}
