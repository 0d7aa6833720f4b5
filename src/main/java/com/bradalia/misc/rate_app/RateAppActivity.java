/*
 * Shows the in-app rating screen. A tap on the rating view becomes a star rating that is stored in
 * the session as JSON, posted over EventBus to RateAppService, and shown in the UI. Ratings of 4
 * or 5 can turn the feedback button into a call to openPlayStore; other cases make it open an
 * email intent. The mPrev fields hold the last response: they are loaded from the session on
 * create and updated after each tap, and checkResponseForPrompt reads them. A logged-in user's
 * visit starts RateAppService, and destroying the screen tells the service to quit.
 */
package com.bradalia.misc.rate_app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.EmailUtils;
import com.bradalia.views.widgets.sell.RatingView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RateAppActivity extends BaseActivity {

    private static final String TAG = "RateAppActivity";
    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 milliseconds, which still fits in an int.
     */
    private static final int THRESHOLD = 259200000; // 3 days

    /**
     * JSON keys of the rating record that saveResponse writes to the session and
     * extractPreviousResponse reads back.
     */
    public static final String KEY_RATING = "rating";
    public static final String KEY_RATING_RESPONSE_TIME = "rating_response_time";
    public static final String KEY_SHOW_RATE_BUTTON = "show_rate_button";
    public static final String KEY_DIALOG_SHOWN_TIME = "dialog_shown_time";

    @BindView(R.id.bottom_text_view) TextView mBottomView;
    @BindView(R.id.mood_view) ImageView mEmoticonView;
    @BindView(R.id.ratingview) RatingView mRatingView;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.feedback_button) Button mFeedbackButton;

    /**
     * Last stored response; a rating and time of -1 mean none has been loaded or made yet.
     */
    private int mPrevRating = -1;
    private long mPrevResponseTime = -1;
    private boolean mPrevPrompt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_app_layout);
        ButterKnife.bind(this);

        mToolbar.setTitle("Rate Bradalia");
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hidden until onRatingUpdated shows a rating above zero; INVISIBLE keeps the button's
        // layout space.
        mFeedbackButton.setVisibility(View.INVISIBLE);
        mEmoticonView.setVisibility(View.VISIBLE);
        mBottomView.setText(R.string.app_give_rating);

        mRatingView.setCallback(new RatingView.ClickCallback() {
            @Override
            public void onItemClicked(int position) {
                // Positions start at zero, so the first item is rating 1.
                int rating = position+1;
                long now = new Date().getTime();
                boolean showPrompt;

                // The prompt check compares against the previous response, so the mPrev fields are
                // updated only after the check, the save and the UI update.
                showPrompt = checkResponseForPrompt(rating, now, mPrevPrompt);
                saveResponse(rating, now, showPrompt);
                onRatingUpdated(rating, showPrompt);

                mPrevRating = rating;
                mPrevResponseTime = now;
                mPrevPrompt = showPrompt;
            }
        });

        // Restores the last stored rating and button state when the session holds a readable
        // record.
        if (extractPreviousResponse()) {
            onRatingUpdated(mPrevRating, mPrevPrompt);
        }

        mEmoticonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores rating -1 and time -1 and posts rating -1 to the service; the mPrev
                // fields and the shown rating stay unchanged.
                saveResponse(-1, -1, false);
            }
        });

        if (isUserLoggedIn()) {
            AppLog.d(TAG, "start Rate app service");
            startService(new Intent(this, RateAppService.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells RateAppService to stop; the event is posted even when the service was never
        // started.
        EventBus.getDefault().post(RateAppService.RateEvent.quit());
    }

    private void onRatingUpdated(int rating, boolean showPrompt) {
        mRatingView.setRating(rating);

        // A rating of zero or below, such as a stored -1, only updates the rating view and leaves
        // the text and button as they are.
        if (rating <= 0) {
            return;
        }

        mBottomView.setText(R.string.app_rating_present);
        mBottomView.setVisibility(View.VISIBLE);
        mEmoticonView.setVisibility(View.VISIBLE);
        setButtonPositive(showPrompt);
    }

    private boolean extractPreviousResponse() {
        // Returns true only when the session holds JSON with both a rating and a response time; a
        // missing prompt flag reads as false.
        if (elSession == null) {
            return false;
        }

        String ratingStr = elSession.getAppRatingData();

        if (ratingStr == null || ratingStr.isEmpty()) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(ratingStr);

            // getInt and getLong throw when a key is absent, which leads to the catch and a false
            // result; fields read before the failure keep their new values.
            mPrevRating = jsonObject.getInt(KEY_RATING);
            mPrevResponseTime = jsonObject.getLong(KEY_RATING_RESPONSE_TIME);
            mPrevPrompt = jsonObject.optBoolean(KEY_SHOW_RATE_BUTTON, false);

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return false;
    }

    private boolean saveResponse(int rating, long timestamp, boolean showPrompt) {
        if (elSession == null) {
            return false;
        }

        AppLog.d(TAG, "send event to service: " + rating);
        // The event goes out before the JSON is built, so the service gets the rating even if
        // writing the record fails; with no session nothing is posted.
        EventBus.getDefault().post(RateAppService.RateEvent.rate(rating));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_RATING, rating);
            jsonObject.put(KEY_RATING_RESPONSE_TIME, timestamp);
            jsonObject.put(KEY_SHOW_RATE_BUTTON, showPrompt);

            // The dialog time is stored as the same timestamp as the response.
            jsonObject.put(KEY_DIALOG_SHOWN_TIME, timestamp);
            elSession.setAppRatingData(jsonObject.toString());
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Ratings of 4 and 5 prompt on a first response. Example with the prompt false and the last
     * response at day 0, rating 5: at day 1 the gap is under THRESHOLD, so false is kept; at day 4
     * it exceeds THRESHOLD, so true is returned.
     */
    private boolean checkResponseForPrompt(int rating, long responseTime, boolean currentPrompt) {
        if (rating <= 3)
            return false; // No Rating button for 1, 2 and 3 star

        if (mPrevResponseTime == -1) {
            return true;
        }

        // Strictly greater: a gap of exactly three days keeps the current value.
        if (responseTime - mPrevResponseTime > THRESHOLD)
            return true;

        return currentPrompt;
    }

    /**
     * The background, label, bottom text and click action all switch together on the flag; the
     * listener is replaced on each call, so only the latest state's action runs.
     */
    private void setButtonPositive(boolean positive) {
        mFeedbackButton.setVisibility(View.VISIBLE);

        int bg = positive ? R.drawable.ripple_theme : R.drawable.ripple_black_80_percent;
        mFeedbackButton.setBackgroundResource(bg);
        int buttonTextId = positive ? R.string.app_rating_positive_prompt : R.string.app_rating_negative_prompt;
        mFeedbackButton.setText(buttonTextId);

        int id = positive ? R.string.app_rating_present_5star : R.string.app_rating_present;
        mBottomView.setText(id);

        if (positive) {
            mFeedbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlayStore();
                }
            });
        } else {
            mFeedbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmailUtils.openGenericEmailIntent(RateAppActivity.this);
                }
            });
        }
    }

    /**
     * Either choice dismisses the dialog and finishes the activity; the positive choice calls
     * openPlayStore first.
     */
    private void showWriteReviewDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.app_good_rating_response)
                .positiveText("WRITE REVIEW")
                .negativeText("LATER")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        openPlayStore();
                        goBack();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        goBack();
                    }
                })
                .show();
    }

    /**
     * Finishes the activity, running any shared-element exit transition first.
     */
    private void goBack() {
        supportFinishAfterTransition();
    }
}
