/*
 * Builds and runs the screen where a user joins as a sales partner. loadData starts a RestTask,
 * which fetches a JSON document off the main thread and parses it into a SalesAgentGetResponse.
 * setData then fills each section: header image, video banner, earnings estimator, steps, happy
 * partners, FAQs and terms. A section whose header text is empty is hidden. The injected presenter
 * decides membership, login state and error handling, and calls back through the JoinAgentsView
 * methods for progress, error layout and navigation. Joining passes through a confirmation dialog,
 * then either a forced login or presenter.moveForward. A successful return from mobile
 * verification also resumes moveForward.
 */
package com.bradalia.salesagent.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.sales_agent.CollectionShareActivity;
import com.bradalia.salesagent.EarningsDetails;
import com.bradalia.salesagent.SalesAgentFAQ;
import com.bradalia.salesagent.SalesAgentGetResponse;
import com.bradalia.salesagent.SalesPartnerDetails;
import com.bradalia.salesagent.StepsOfEarningsData;
import com.bradalia.salesagent.api.SalesAgentApiModule;
import com.bradalia.salesagent.dagger.DaggerJoinAgentsComponent;
import com.bradalia.salesagent.dagger.JoinAgentsModule;
import com.bradalia.salesagent.presenter.JoinAgentsPresenter;
import com.bradalia.utils.CustomSeekBar;
import com.bradalia.utils.DrawableUtils;
import com.bradalia.utils.FlavorConstants;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.CircleImageView;

import java.net.URL;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinAgentsActivity extends BaseActivity implements JoinAgentsView {
    /**
     * Both fade animations are loaded once in onCreate and replayed by setEarningAmount every time
     * the total earning text changes.
     */
    private Animation animCrossFadeOut;
    private Animation animCrossFadeIn;
    @BindView(R.id.header_image_view)
    ImageView headerImageView;
    @BindView(R.id.join_button) Button joinButton;
    @Inject
    JoinAgentsPresenter presenter;
    @BindView(R.id.happy_partner_header_text) TextView happyPartnerHeaderText;
    @BindView(R.id.happy_partner_linear_layout) LinearLayout happyPartnerLinearLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.start_earnings_header_text) TextView startEarningsHeaderText;
    @BindView(R.id.steps_earnings_inner_layout) LinearLayout stepsEarningsInnerLayout;
    @BindView(R.id.faq_header_text) TextView faqHeaderText;
    @BindView(R.id.read_all_faqs) TextView readAllFaqs;
    @BindView(R.id.faq_inner_layout) LinearLayout faqInnerLayout;
    @BindView(R.id.happy_partner_layout) LinearLayout happyPartnerLayout;
    @BindView(R.id.faq_layout) LinearLayout faqLayout;
    @BindView(R.id.seekbar_layout) LinearLayout seekBarLayout;
    @BindView(R.id.earning_subtitle) TextView earningSubtitle;
    @BindView(R.id.earning_title) TextView earningTitle;
    @BindView(R.id.estimation_layout) LinearLayout estimationLayout;
    @BindView(R.id.horizontal_scroll_view) HorizontalScrollView horizontalScrollView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.scroll_bar) NestedScrollView scrollBarLayout;
    @BindView(R.id.error_text) TextView errorText;
    @BindView(R.id.error_layout) LinearLayout errorLayout;
    @BindView(R.id.steps_earnings_layout) LinearLayout stepsEarningsLayout;
    @BindView(R.id.retry_button) Button retryButton;
    @BindView(R.id.youtube_layout) LinearLayout youtubeLayout;
    @BindView(R.id.youtube_video) ImageView youtubeVideo;
    @BindView(R.id.youtube_video_header_text) TextView youtubeVideoHeaderText;
    @BindView(R.id.tnc_text) TextView tncTextView;
    @BindView(R.id.total_earning_text) TextView totalEarningText;
    /**
     * tncLink, youtubeLink and readMoreLink are filled by setData and its helpers. The click
     * handlers read them, so they stay null until the data has loaded.
     */
    private String tncLink;
    private String youtubeLink;
    private String readMoreLink;

    /**
     * Created in onCreate. Shared by the header image, the video banner and every partner avatar.
     */
    private GlideImageProvider mImageProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the presenter is used: it assigns the presenter field, and
        // the attachView call below would otherwise dereference null.
        setUpComponent(BradaliaApp.get(this).bradaliaComponent());

        setContentView(R.layout.activity_join_agents);
        // Binding has to follow setContentView so the @BindView fields resolve against the
        // inflated activity_join_agents layout.
        ButterKnife.bind(this);
        mImageProvider = new GlideImageProvider(this);

        animCrossFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animCrossFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        presenter.attachView();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });

        DrawableUtils.setVectorForTextView(tncTextView, R.drawable.ic_keyboard_arrow_right_black_24dp, getApplicationContext(), 1);
    }

    private void setUpComponent(BradaliaComponent component) {
        DaggerJoinAgentsComponent
                .builder()
                .bradaliaComponent(component)
                .salesAgentApiModule(new SalesAgentApiModule())
                .joinAgentsModule(new JoinAgentsModule(this))
                .build()
                .inject(this);
    }

    public void onJoinButtonClick(View view) {
        // The same membership check sets the button label in setData. Members go straight to
        // sharing; everyone else must first accept the confirmation dialog.
        if(presenter.joinedAsBradaliaSalesAgent()) {
            Intent intent = new Intent(this, CollectionShareActivity.class);
            startActivity(intent);
        } else {
            showStoreConfirmationDialog();
        }
    }

    @Override
    public void navigateToMobileVerification() {
        Intent mobileVerificationIntent = MobileVerificationNewActivity.getIntent(this, null, false, "buy_now");
        // The outcome comes back to onActivityResult under REQUEST_CODE_MOBILE_VERIFICATION.
        startActivityForResult(mobileVerificationIntent, REQUEST_CODE_MOBILE_VERIFICATION);
    }

    public boolean hasReadSmsPermission() {
        int validation = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        return (validation == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * With false, READ_SMS is requested directly under request code 18. With true, the rationale
     * dialog is shown if the system says one is due; otherwise the method calls itself once with
     * false, so it always ends in a request or a dialog. Code 18 must match the check in
     * onRequestPermissionsResult.
     */
    public void askForReadSmsPermission(boolean shouldRetryForPermission) {
        if(!shouldRetryForPermission) {
            //simple call for request permission
            requestPermission(new String[] {Manifest.permission.READ_SMS}, 18);
        } else {
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS);
            if(shouldShowRationale) {
                showSmsPermissionRationaleDialog();
            } else {
                askForReadSmsPermission(false);
            }
        }
    }


    public void showSmsPermissionRationaleDialog() {
        showRationaleDialog("Read SMS Permission", R.string.read_sms_permission_rationale, 18);
    }

    private void requestPermission(String[] permission, int requestCode) {
        ActivityCompat.requestPermissions(this, permission, requestCode);
    }

    /**
     * The dialog is non-cancelable, so the user must pick. Yes re-requests READ_SMS under the
     * given code, whatever the title says. No only shows a toast saying the code must be typed
     * manually.
     */
    private void showRationaleDialog(CharSequence title, int content, final int requestCode) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(title)
                .content(content)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        requestPermission(new String[] {Manifest.permission.READ_SMS}, requestCode);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ToastUtils.showShortToast("Automatic Verification will not work. Please manually enter the code");
                    }
                });
        MaterialDialog confirmDialog = builder.build();
        confirmDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 18 with exactly one result is handled. A grant continues to mobile
        // verification; a denial leaves the user on this screen.
        if (requestCode == 18) {
            if(grantResults.length == 1) {
                boolean canReadSMS = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                if (canReadSMS) {
                    navigateToMobileVerification();
                }
            }
        }
    }

    @Override
    public void navigateToCollectionShareActivity() {
        // Finishing this activity first means Back from the sharing screen does not return here.
        supportFinishAfterTransition();
        Intent intent = new Intent(this, CollectionShareActivity.class);
        startActivity(intent);
    }

    @Override
    public void showError(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress swap the spinner with the scrolling content.
        // showProgressBar and hideProgressBar toggle only the spinner and leave the content as it
        // is.
        progressBar.setVisibility(View.VISIBLE);
        scrollBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        scrollBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorLayout(@NonNull String errorMsg) {
        // The error layout replaces both the content and the spinner. onRetryButtonClick hides it
        // again before reloading.
        scrollBarLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(errorMsg);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from mobile verification with the number verified: the join goes on.
        if (requestCode == REQUEST_CODE_MOBILE_VERIFICATION && resultCode == RESULT_OK && presenter != null) {
            presenter.moveForward();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where injection never assigned a presenter.
        if(presenter != null) {
            presenter.detachView();
        }
    }

    public void onRetryButtonClick(View v) {
        // Hides the error panel before asking the presenter to reload, so it does not stay over
        // the new content.
        errorLayout.setVisibility(View.GONE);
        presenter.loadData();
    }

    @Override
    public void setData(SalesAgentGetResponse salesAgentResponse) {
        // The header image is shown only when a URL is present. The float and the two colour
        // resources are passed to the image provider unchanged.
        if(!StringUtils.isNullOrEmpty(salesAgentResponse.getImageUrl())) {
            headerImageView.setVisibility(View.VISIBLE);
            mImageProvider.displayImage(salesAgentResponse.getImageUrl(), 0.3f, R.color.holder_bg_grey, R.color.holder_bg_grey, headerImageView);
        } else {
            headerImageView.setVisibility(View.GONE);
        }

        String youtubeVideoHeader = salesAgentResponse.getHeader();
        // The video section is keyed on its header text. Once shown, the banner image, background
        // colour and link are used without further checks. Color.parseColor expects a "#RRGGBB" or
        // "#AARRGGBB" string.
        if(!StringUtils.isNullOrEmpty(youtubeVideoHeader)) {
            youtubeLayout.setVisibility(View.VISIBLE);
            youtubeVideoHeaderText.setText(youtubeVideoHeader);
            mImageProvider.displayImage(salesAgentResponse.getYoutubeBannerImage(),0.3f,R.color.holder_bg_grey, R.color.holder_bg_grey, youtubeVideo);
            youtubeLayout.setBackgroundColor(Color.parseColor(salesAgentResponse.getBgColor()));
            youtubeLink = salesAgentResponse.getLink();
        } else {
            youtubeLayout.setVisibility(View.GONE);
        }

        // Each section helper reads its argument's header first, so the response must carry all
        // four sub-objects.
        EarningsDetails earningsDetails = salesAgentResponse.getEarningsDetails();
        setEarningDetails(earningsDetails);

        StepsOfEarningsData stepsOfEarningsData = salesAgentResponse.getStepsOfEarningsData();
        setEarningStepsDetails(stepsOfEarningsData);

        SalesPartnerDetails salesPartnerDetails = salesAgentResponse.getSalesPartnerDetails();
        setSalesPartnerDetails(salesPartnerDetails);

        SalesAgentFAQ salesAgentFAQ = salesAgentResponse.getSalesAgentFAQ();
        setFaqsDetails(salesAgentFAQ);

        tncLink = salesAgentResponse.getTncLink();
        // The terms row is visible only when there is a link to open, because onTncClicked returns
        // early on an empty link.
        if(!StringUtils.isNullOrEmpty(tncLink)) {
            tncTextView.setText(salesAgentResponse.getTncText());
            tncTextView.setVisibility(View.VISIBLE);
        }else {
            tncTextView.setVisibility(View.GONE);
        }

        boolean joinedAsBradaliaSalesAgent = presenter.joinedAsBradaliaSalesAgent();
        // A member sees the start-sharing label and a new user the join label. onJoinButtonClick
        // repeats the check at click time.
        joinButton.setText(getString(joinedAsBradaliaSalesAgent ? R.string.start_sharing : R.string.join_now));
        joinButton.setVisibility(View.VISIBLE);
    }

    private void setEarningDetails(EarningsDetails earningsDetails) {
        String title = earningsDetails.getTitle();

        if (!StringUtils.isNullOrEmpty(title)) {
            estimationLayout.setVisibility(View.VISIBLE);
            estimationLayout.setBackgroundColor(Color.parseColor(earningsDetails.getBgColor()));

            earningTitle.setText(title);
            earningSubtitle.setText(earningsDetails.getSubtitle());

            // The seek bar is built from the payload's interval, min, max and income factor, then
            // appended to seekBarLayout.
            int interval = earningsDetails.getSeekbar().getInterval();
            int min = earningsDetails.getSeekbar().getMin();
            int max = earningsDetails.getSeekbar().getMax();
            int incomeFactor = earningsDetails.getIncomeFactor();
            CustomSeekBar customSeekBar = new CustomSeekBar(this, interval, min, max, incomeFactor, Color.DKGRAY);
            customSeekBar.addSeekBar(seekBarLayout);
        } else {
            estimationLayout.setVisibility(View.GONE);
        }
    }

    private void setEarningStepsDetails(StepsOfEarningsData stepsOfEarningsData) {
        String header = stepsOfEarningsData.getHeader();
        if(!StringUtils.isNullOrEmpty(header)) {
            stepsEarningsLayout.setVisibility(View.VISIBLE);
            stepsEarningsLayout.setBackgroundColor(Color.parseColor(stepsOfEarningsData.getBgColor()));
            startEarningsHeaderText.setText(header);
            List<String> steps = stepsOfEarningsData.getSteps();
            // Steps are numbered from 1. For example, steps ["Register", "Share"] give rows "1
            // Register" and "2 Share". Each row is inflated with attachToRoot false and then added
            // explicitly, in order.
            for(int i=0; i<steps.size(); i++) {
                View startEarningItemView = LayoutInflater.from(this).inflate(R.layout.start_earning_item_layout, stepsEarningsInnerLayout,false);
                TextView itemNumberText = (TextView) startEarningItemView.findViewById(R.id.number_text);
                TextView itemText = (TextView) startEarningItemView.findViewById(R.id.text);
                itemNumberText.setText(String.valueOf(i + 1));
                itemText.setText(steps.get(i));
                stepsEarningsInnerLayout.addView(startEarningItemView);
            }
        }else {
            stepsEarningsLayout.setVisibility(View.GONE);
        }
    }

    private void setSalesPartnerDetails(SalesPartnerDetails salesPartnerDetails) {
        String header = salesPartnerDetails.getHeader();
        if(!StringUtils.isNullOrEmpty(header)) {
            happyPartnerLayout.setVisibility(View.VISIBLE);
            // One background colour is applied to the section, its header and the horizontal
            // scroller so they read as a single band.
            happyPartnerLayout.setBackgroundColor(Color.parseColor(salesPartnerDetails.getBgColor()));
            happyPartnerHeaderText.setBackgroundColor(Color.parseColor(salesPartnerDetails.getBgColor()));
            horizontalScrollView.setBackgroundColor(Color.parseColor(salesPartnerDetails.getBgColor()));
            happyPartnerHeaderText.setText(header);
            List<SalesPartnerDetails.PartnersBean> partnersBeanList = salesPartnerDetails.getPartners();
            // Each partner gets one inflated card with name, earning, about text and avatar,
            // appended left to right in list order.
            for(int i=0; i<partnersBeanList.size(); i++) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.layout_item_happy_sales_partner, happyPartnerLinearLayout,false);
                CircleImageView profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
                TextView nameText = (TextView) itemView.findViewById(R.id.name_text);
                TextView earningText = (TextView) itemView.findViewById(R.id.earning_text);
                TextView aboutTextView = (TextView) itemView.findViewById(R.id.about_textview);
                SalesPartnerDetails.PartnersBean partnersBean = partnersBeanList.get(i);
                nameText.setText(partnersBean.getName());
                earningText.setText(partnersBean.getEarning());
                aboutTextView.setText(partnersBean.getAbout());
                mImageProvider.displayImage(partnersBean.getImage(),0.3f,R.color.holder_bg_grey, R.color.holder_bg_grey, profileImage);
                happyPartnerLinearLayout.addView(itemView);
            }
        } else {
            happyPartnerLayout.setVisibility(View.GONE);
        }
    }

    private void setFaqsDetails(SalesAgentFAQ salesAgentFAQ) {
        String header = salesAgentFAQ.getHeader();
        if(!StringUtils.isNullOrEmpty(header)) {
            faqLayout.setVisibility(View.VISIBLE);
            faqLayout.setBackgroundColor(Color.parseColor(salesAgentFAQ.getBgColor()));
            faqHeaderText.setText(header);
            List<SalesAgentFAQ.FaqsBean> faqsBeanList = salesAgentFAQ.getFaqs();
            // The "read all" link shows whenever a read-more link exists. readFAQSClicked later
            // parses the stored value.
            readAllFaqs.setVisibility(salesAgentFAQ.getReadMoreLink()!=null? View.VISIBLE:View.GONE);
            readMoreLink = salesAgentFAQ.getReadMoreLink();
            for(int i=0; i<faqsBeanList.size(); i++) {
                View faqItemView = LayoutInflater.from(this).inflate(R.layout.layout_item_faq_sales_agent, faqInnerLayout, false);
                TextView questionTextView = (TextView) faqItemView.findViewById(R.id.question_text);
                TextView answerTextView = (TextView) faqItemView.findViewById(R.id.answer_text);
                SalesAgentFAQ.FaqsBean faqsBean = faqsBeanList.get(i);
                // The tag holds the row's index. The listener uses it to fetch the row from
                // faqInnerLayout by child position, so rows must be added in list order with
                // nothing else in that layout. For example, tapping the third question (tag 2)
                // toggles the answer inside getChildAt(2).
                questionTextView.setTag(i);
                questionTextView.setText(faqsBean.getQuestion());
                questionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        TextView tv = (TextView) faqInnerLayout.getChildAt(index).findViewById(R.id.answer_text);
                        // Each tap flips only that row's answer between shown and gone; other
                        // answers keep their state.
                        tv.setVisibility(tv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        faqInnerLayout.invalidate();
                    }
                });
                answerTextView.setText(faqsBean.getAnswer());
                faqInnerLayout.addView(faqItemView);
            }
        } else {
            faqLayout.setVisibility(View.GONE);
        }
    }

    public void onYoutubeClicked(View v) {
        Uri uri = Uri.parse(youtubeLink);
        navigateToUri(v, uri, null);
    }

    public void tncTextClicked(View v) {
        onTncClicked();
    }

    /**
     * An empty link does nothing. An http or https link opens in the in-app web view; any other
     * scheme goes to navigateToUri. Both routes carry the "join_sales_partner" tag.
     */
    private void onTncClicked() {
        if(StringUtils.isNullOrEmpty(tncLink)) {
            return;
        }
        Uri uri = Uri.parse(tncLink);
        if(URLUtil.isHttpUrl(uri.toString()) || URLUtil.isHttpsUrl(uri.toString())) {
            openWebView(uri.toString(), "join_sales_partner");
        } else {
            navigateToUri(null, uri, "join_sales_partner");
        }
    }

    /**
     * Sets and reveals the total earning text, then plays the fade-out and fade-in animations on
     * it.
     */
    public void setEarningAmount(String text) {
        totalEarningText.setText(text);
        totalEarningText.setVisibility(View.VISIBLE);
        totalEarningText.startAnimation(animCrossFadeOut);
        totalEarningText.startAnimation(animCrossFadeIn);
    }

    /**
     * Uses the same routing as onTncClicked, but without the empty-link check.
     */
    public void readFAQSClicked(View v) {
        Uri url = Uri.parse(readMoreLink);
        if(URLUtil.isHttpUrl(url.toString()) || URLUtil.isHttpsUrl(url.toString())) {
            openWebView(url.toString(), "join_sales_partner");
        } else {
            navigateToUri(null, url, "join_sales_partner");
        }
    }

    private void showStoreConfirmationDialog() {
        // Join Now dismisses the dialog, then sends a logged-out user to forced login with code 30
        // and a logged-in user to presenter.moveForward. T&C opens the terms.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("By clicking on Join Now, you agree that you have read and agree with the T&C")
                .positiveText("Join Now")
                .negativeText("T&C")
                .cancelable(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        if(presenter != null) {
                            if (!presenter.checkIfUserLoggedIn()) {
                                navigateToForcedLogin(30);
                            } else {
                                presenter.moveForward();
                            }
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        onTncClicked();
                    }
                })
                .build();
        // setCancelable(false) on the built dialog overrides cancelable(true) on the builder, so
        // Back or an outside touch cannot dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void loadData() {
        // An AsyncTask runs only once, so each load creates a new RestTask. The empty String array
        // becomes the params, which fetchSalesAgentJson ignores.
        RestTask restTask = new RestTask();
        restTask.execute(new String[0]);
    }

    /**
     * onPreExecute shows the spinner on the UI thread and doInBackground performs the fetch.
     * onPostExecute parses the result on the UI thread. The error field carries a fetch failure
     * from the background thread to the UI-thread handler.
     */
    public class RestTask extends AsyncTask {
        private Throwable error;

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchSalesAgentJson((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object s) {
            handleResponse((String) s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        protected String fetchSalesAgentJson(String... params) {
            try {
                // The URL is the flavour's base URL plus a fixed path. A non-2xx response is
                // closed and yields null, which handleResponse turns into a "No response body"
                // JSONException.
                String urlString = FlavorConstants.getBaseUrl() + "app-images/esp_ui.json";
                URL urlObject = new URL(urlString);
                OkHttpClient client = new OkHttpClient();
                Response response =
                        client.newCall(new Request.Builder().url(urlObject).build()).execute();
                if(response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    // The whole body is read into a String here, on the background thread.
                    return responseBody.string();

                } else {
                    response.close();
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during the request, such as a malformed URL or an I/O failure, is
                // wrapped with code 45 and null is returned.
                error = new ELAPIThrowable(e.getMessage(), 45, e);
            }
            return null;
        }

        protected void handleResponse(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            // A fetch failure goes to the presenter with the spinner still showing; the presenter
            // decides what to display.
            if(error != null) {
                presenter.onHandleError(error);
            } else {
                try {
                    // The spinner is hidden before parsing, so the content area is already visible
                    // if parsing then fails.
                    hideProgress();
                    if(jsonResponse == null) {
                        throw new JSONException("No response body");
                    }
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    // The payload must be a JSON object with a "data" array. A missing key or a
                    // non-array value raises JSONException, which is reported as ERROR_JSON, the
                    // same code 45 as fetch failures.
                    SalesAgentGetResponse salesAgentResponse = SalesAgentGetResponse.parseJSON(jsonObject.getJSONArray("data"));
                    setData(salesAgentResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Throwable error = new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e);
                    if(presenter != null) {
                        presenter.onHandleError(error);
                    }
                }
            }
        }
    }

}
