/*
 * Lets the user report a post, comment, chat thread or user. The static factories build an Intent
 * carrying "type" and "item_id" extras plus a source. onCreate binds the views, injects
 * ReportPresenter through Dagger, attaches it with those extras and asks it to load; the presenter
 * then drives the screen through the ReportView methods here. Loading, error and content states
 * hide one another, and reasons become radio buttons whose ids encode their index. The selected
 * reason, remarks and submit taps go back to the presenter, and the final response dialog ends the
 * activity with RESULT_OK or RESULT_CANCELED.
 */
package com.bradalia.misc.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.misc.report.dagger.DaggerReportComponent;
import com.bradalia.misc.report.dagger.ReportViewModule;
import com.bradalia.misc.report.models.ReportApiModule;
import com.bradalia.misc.report.models.ReportReasonItem;
import com.bradalia.misc.report.presenters.ReportPresenter;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.cache.CacheStore;

import java.util.List;

import javax.inject.Inject;

public class ReportActivity extends AppCompatActivity implements ReportView{

    private final String TAG = "ReportActivity";

    /**
     * Stays null until setupComponent runs near the end of onCreate, which is why the listeners
     * that call it check for null first.
     */
    @Inject ReportPresenter reportPresenter;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.content_scrollview) ScrollView contentScrollView;
    @BindView(R.id.reason_textview) TextView reasonTextView;
    @BindView(R.id.remarks_edittext) EditText remarksEditText;
    @BindView(R.id.submit_textview) TextView submitTextView;
    @BindView(R.id.error_textview) TextView errorTextView;
    @BindView(R.id.loading_progressbar) ProgressBar loadingProgressBar;

    private MaterialDialog progressDialog;



    public static Intent reportPost(@NonNull Context context,
                                    @NonNull String postId,
                                    @NonNull String source){
        return getReportIntent(context, postId, "post", source);
    }

    public static Intent reportComment(@NonNull Context context,
                                       @NonNull String commentId,
                                       @NonNull String source){
        return getReportIntent(context, commentId, "comment", source);
    }

    public static Intent reportChat(@NonNull Context context,
                                       @NonNull String threadId,
                                       @NonNull String source){
        return getReportIntent(context, threadId, "chat", source);
    }

    public static Intent reportUser(@NonNull Context context,
                                    @NonNull String userId,
                                    @NonNull String source){
        return getReportIntent(context, userId, "user", source);
    }
    /**
     * Bound by ButterKnife like the fields above; setReason fills it with one inflated layout per
     * reason.
     */
    @BindView(R.id.reason_radiogroup) RadioGroup radioGroup;

    /**
     * The type string is one of the four fixed values passed by the factories above; the intent
     * returned by Sources.putSource replaces the local one, so that is what the caller receives.
     */
    private static Intent getReportIntent(@NonNull Context context,
                                          @NonNull String id,
                                          @NonNull String type,
                                          @NonNull String source){
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("item_id", id);
        intent = Sources.putSource(intent, source);
        return intent;
    }
    /**
     * Set in onCreate; setReason inflates rows with it, so reasons can only be shown after
     * onCreate.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, since binding looks the ids up in it.
        setContentView(R.layout.report_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        inflater = LayoutInflater.from(this);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        remarksEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(reportPresenter != null){
                    reportPresenter.onRemarksEdited(s.toString());
                }
            }
        });

        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reportPresenter != null){
                    reportPresenter.onSubmitClicked();
                }
            }
        });
        // Injection must come before attachPresenter, which calls reportPresenter without a null
        // check; loadData runs only when the extras were usable and attachView returned true.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        boolean attachSuccess = attachPresenter(getIntent().getExtras());
        if(attachSuccess){
            reportPresenter.loadData();
        }
    }

    private void setupComponent(final BradaliaComponent bradaliaComponent){
        // Builds the report component on the app-wide component, passes this activity to
        // ReportViewModule, and injects into this activity's fields.
        DaggerReportComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .reportApiModule(new ReportApiModule(true,
                        CacheStore.DEFAULT_VALIDITY,
                        "report_reasons_"))
                .reportViewModule(new ReportViewModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns false without touching the presenter when extras are missing, empty, or lack a
     * non-empty type or item_id; otherwise it returns whatever attachView reports.
     */
    private boolean attachPresenter(@Nullable Bundle extras){
        if(extras != null && !extras.isEmpty()){
            String type = extras.getString("type");
            String id = extras.getString("item_id");
            if(StringUtils.isNullOrEmpty(type)
                    || StringUtils.isNullOrEmpty(id)){
                return false;
            }
            return reportPresenter.attachView(type, id);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(reportPresenter != null){
            reportPresenter.detachView();
        }
    }

    @Override
    public void setTitle(@Nullable String title) {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void setSelectedReason(@Nullable String reason) {
    }

    @Override
    public void showLoading(boolean show) {
        // showLoading(true) and showContent(true) call each other only with false, which just
        // hides a view, so the calls cannot loop.
        if(show){
            showContent(false);
            hideError();
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int messageResId) {
        showLoading(false);
        showContent(false);
        errorTextView.setText(messageResId);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(@NonNull CharSequence message) {
        showLoading(false);
        showContent(false);
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showContent(boolean show) {
        if(show){
            showLoading(false);
            hideError();
            contentScrollView.setVisibility(View.VISIBLE);
        } else {
            contentScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // Any dialog still open is dismissed first, so at most one progress dialog is held; the
        // new one spins indefinitely and the user cannot cancel it.
        hideProgressDialog();

        progressDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .cancelable(false)
                .content(message)
                .show();
    }

    @Override
    public void hideProgressDialog() {
        // Clearing the reference makes a repeated hide a no-op.
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void setRemarksVisible(boolean visible) {
        if(visible){
            remarksEditText.setVisibility(View.VISIBLE);
        } else {
            remarksEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRemarks(@Nullable String remarks) {
        remarksEditText.setText(remarks);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitTextView.setEnabled(enabled);
    }

    @Override
    public void showReasonListDialog(@NonNull List<ReportReasonItem> list) {
        // An empty list only logs and shows nothing; otherwise each reason's text becomes a dialog
        // item in list order.
        if(list.isEmpty()){
            AppLog.e(TAG, "list is empty");
            return;
        }
        String[] items = new String[list.size()];
        for(int i=0; i<list.size(); i++){
            items[i] = list.get(i).getText();
        }
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    }
                })
                .build()
                .show();
    }
    @Override
    public void onReportResponse(@NonNull String message, final boolean success) {
        // The dialog cannot be cancelled, so the OK button is the only way out, and it calls
        // returnResult with the captured success flag.
        new MaterialDialog.Builder(this)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        returnResult(success);
                    }
                })
                .build()
                .show();
    }
    @Override
    public void setReason(@NonNull List<ReportReasonItem> reasons) {
        // Existing rows are removed first, so calling this again replaces the list instead of
        // appending to it.
        if(radioGroup.getChildCount() > 0){
            radioGroup.removeAllViews();
        }
        if(reasons != null && reasons.size()>0) {
            RadioGroup.LayoutParams layoutParams = null;
            ReportReasonItem reasonItem = null;
            for(int i = 0 ; i < reasons.size() ; i++ ) {
                View reasonView = inflater.inflate(R.layout.item_reason_layout, null);
                reasonItem = reasons.get(i);
                // Each item layout holds its radio button under the tag "radio_button"; the
                // button's tag is then replaced with the reason text. Example: the third reason, i
                // = 2, gets id 102.
                AppCompatRadioButton radioButton = (AppCompatRadioButton) reasonView.findViewWithTag("radio_button");
                // Radio button ids are offset by 100 from the reason index
                radioButton.setId(100+i);
                radioButton.setText(reasonItem.getText());
                radioButton.setTag(reasonItem.getText());
                radioButton.setChecked(reasonItem.isSelected());
                View warningView = reasonView.findViewById(R.id.warning_textview);
                // The warning text inside each item is always hidden here.
                warningView.setVisibility(View.GONE);
                layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                radioGroup.addView(reasonView, layoutParams);
                // Each button sits inside its own inflated layout rather than directly in the
                // RadioGroup, so the group does not uncheck the others; clicks go to
                // onRadiobuttonSelected, which does that.
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRadiobuttonSelected(view);
                    }
                });
            }
        }
    }

    private void returnResult(boolean success){
        // A successful report returns RESULT_OK to the caller; anything else returns
        // RESULT_CANCELED.
        setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        supportFinishAfterTransition();
    }

    @Override
    public void onFatalError(@NonNull String message) {
        // Finishes without calling setResult, so the caller sees the Activity default of
        // RESULT_CANCELED.
        AppLog.e(TAG, message);
        supportFinishAfterTransition();
    }

    private void onRadiobuttonSelected(View view) {

        // Walks every row, taking its root as a LinearLayout with the radio button as child 0; it
        // checks the clicked button and unchecks the rest.
        int total = radioGroup.getChildCount();
        int id = view.getId();
        for (int i = 0; i < total; i++) {
            LinearLayout layout = (LinearLayout) radioGroup.getChildAt(i);
            AppCompatRadioButton radioButton = (AppCompatRadioButton) layout.getChildAt(0);
            Log.v("saas","buttonview id  "+String.valueOf(id)+"  radio id  "+String.valueOf(radioButton.getId()));
            if (radioButton.getId() == id) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
        // Removes the 100 offset added in setReason: id 102 becomes reason index 2 for the
        // presenter.
        id=id-100;
       if(reportPresenter!=null)
       {
           reportPresenter.setSelectedReason(id);
       }
    }
}
