/*
 * Shows a bottom-sheet prompt asking for a star rating and, once a rating is given, offers either
 * a store page or an email draft. Whether it appears depends on a JSON record of the last rating
 * and when it was given. extractPreviousResponse reads that record from ELSession, saveResponse
 * writes it, and checkResponseForPrompt tests it; showDialogFrag runs this check for callers and
 * setupDialog repeats it before building the view. Tapping a star saves the record, posts a
 * RateAppService.RateEvent on EventBus, and after a short delay swaps the star row for a follow-up
 * message. The later buttons and cancelling hand control back to the host activity through
 * moveForward.
 */
package com.bradalia.misc.rate_app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.button.MaterialButton;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.base.ELSession;
import com.bradalia.checkout.features.order_success.OrderSuccessView;
import com.bradalia.orders.features.schedule_pickup.SchedulePickupView;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.utils.EmailUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.views.widgets.sell.RatingView;
import com.bradalia.wallet.features.cash_out.CashOutView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RateDialogFragment extends BottomSheetDialogFragment {
    /**
     * Three days in milliseconds: 3*24*60*60*1000 = 259,200,000, which still fits in an int.
     */
    private static final int THRESHOLD = 3 * 24 * 60 * 60 * 1000;
    private ELSession mELSession;

    public static final String KEY_DIALOG_SHOWN_TIME = "dialog_shown_time";
    public static final String KEY_RATING = "rating";
    private TextView laterButton;
    private TextView laterButton2;
    private TextView daaButton;
    private MaterialButton rateUsButton;
    private RatingView mRatingView;
    /**
     * -1 in either field means no saved response was read; extractPreviousResponse replaces them
     * from the stored record.
     */
    private int mPrevRating = -1;
    private long mPrevResponseTime = -1;
    private boolean canShow = false;
    /**
     * Set by the star callback (true for ratings above 3) and read by the rate-us button to choose
     * the store page over email.
     */
    private boolean gotostore=false;
    private TextView titleText;
    private RelativeLayout neverLayout;
    private RelativeLayout sureLayout;

    public RateDialogFragment() {
    }


    /**
     * Lets a caller test the gate before showing the sheet: it loads the saved record and, when a
     * rating was saved within THRESHOLD of now, returns false and turns off setShowsDialog.
     */
    public boolean showDialogFrag(Context context){
        mELSession = new ELSession(context);
        extractPreviousResponse();
        long curTime = new Date().getTime();
        canShow = checkResponseForPrompt(mPrevRating, curTime);
        if(!canShow){
            setShowsDialog(false);
            return false;
        }
        return true;
    }
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The gate is checked again here on its own, so a recent response skips building the
        // content even if showDialogFrag was not called.
        mELSession = new ELSession(getContext());

        extractPreviousResponse();
        long curTime = new Date().getTime();
        canShow = checkResponseForPrompt(mPrevRating, curTime);
        if(!canShow){
            setShowsDialog(false);
        } else{
            View contentView = View.inflate(getContext(), R.layout.fragment_app_rate_dialog, null);
            dialog.setContentView(contentView);
            // The overridden setCancelable below looks up views in the dialog's window, so it
            // comes after setContentView; false stops outside taps and swipe-to-hide.
            setCancelable(false);
            initView(contentView);
            showRatingStar(true);
            clickListener();
            // The inflated view's parent is the bottom-sheet container inside a CoordinatorLayout;
            // its behavior gets the callback that dismisses the fragment once the sheet reaches
            // STATE_HIDDEN.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View)contentView.getParent()).getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if(behavior != null && behavior instanceof BottomSheetBehavior){
                ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
            }
        }
    }

    private void clickListener() {
        mRatingView.setCallback(new RatingView.ClickCallback() {
            @Override
            public void onItemClicked(int index) {
                // RatingView reports a zero-based index, so the third star (index 2) becomes
                // rating 3.
                final int rating = index + 1;
                mRatingView.setRating(rating);
                long curTime = new Date().getTime();
                // The record is written right away, before the delayed swap, so the three-day gate
                // starts from the tap even if the sheet is closed at once.
                saveResponse(rating, curTime);
                onRatingUpdated(rating);
                // After 100 ms the stars are hidden and the message chosen: rating 3 gives the
                // negative message and the email path, rating 4 the positive message and the store
                // path.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRatingStar(false);
                        if (rating <= 3) {
                            gotostore=false;
                        setText(R.string.negative_rate_message);
                        }
                        else {
                            gotostore=true;
                            setText(R.string.positive_rate_message);
                        }
                    }
                }, 100);
            }
        });
        // Both later buttons do the same thing: close the sheet and resume the host's next step
        // through moveForward.
        laterButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                moveForward();
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                moveForward();
            }
        });
        // Unlike the later buttons, this one turns the DAA alert preference off and closes without
        // calling moveForward; a null PreferenceHandler only skips the save.
        daaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();
                if (preferenceHandler != null) {
                    preferenceHandler.saveDAAAlert(false);
                }
                dismiss();
            }
        });
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // gotostore holds the choice made by the last star tap; with no tap it keeps its
                // initial false and the email intent opens.
                dismiss();
                if (gotostore)
                        openPlayStore();
                else
                    EmailUtils.openGenericEmailIntent(getContext());
            }
        });
    }

    /**
     * Picks the follow-up by the host activity's type, the first match winning in the order shown;
     * any other host gets no follow-up.
     */
    private void moveForward() {
        if(getActivity() instanceof OrderSuccessView) {
            ((OrderSuccessView) getActivity()).setData();
        } else if (getActivity() instanceof CashOutView) {
            ((CashOutView) getActivity()).showCashOutProcessedDialog();
        } else if (getActivity() instanceof SellContract.View){
            ((SellContract.View) getActivity()).onPostUploadCompleted(false);
        } else if (getActivity() instanceof SchedulePickupView) {
            ((SchedulePickupView) getActivity()).showSchedulePickupResultDialog("Pickup has been scheduled successfully.");
        }
    }

    private void initView(View view) {
        mRatingView = (RatingView) view.findViewById(R.id.ratingview);
        daaButton=(TextView) view.findViewById(R.id.daa_button);
        laterButton=(TextView) view.findViewById(R.id.later_button);
        laterButton2=(TextView) view.findViewById(R.id.later_button2);
        rateUsButton=(MaterialButton) view.findViewById(R.id.sure_button);
        titleText=(TextView) view.findViewById(R.id.message_text_view);
        neverLayout=(RelativeLayout) view.findViewById(R.id.never_layout);
        sureLayout=(RelativeLayout) view.findViewById(R.id.sure_layout);
        // Starts RateAppService each time the sheet's content is built.
        Intent intent=new Intent(getContext(),RateAppService.class);
        getContext().startService(intent);
    }
    private void setText(int resourceId) {
        titleText.setText(getResources().getString(resourceId));
    }

    private void showRatingStar(boolean flag) {
        if (flag) {
            mRatingView.setVisibility(View.VISIBLE);
            sureLayout.setVisibility(View.GONE);
            neverLayout.setVisibility(View.VISIBLE);
        } else {
            mRatingView.setVisibility(View.GONE);
            sureLayout.setVisibility(View.VISIBLE);
            neverLayout.setVisibility(View.GONE);
        }
    }

    private void onRatingUpdated(int rating) {
        mRatingView.setRating(rating);
        if(rating <= 0){
            return;
        }
    }

    /**
     * Returns true only when a non-empty stored string parses and has both keys; a missing or
     * unreadable time leaves mPrevResponseTime at -1, which checkResponseForPrompt treats as no
     * response.
     */
    private boolean extractPreviousResponse(){
        if(mELSession == null){
            return false;
        }
        String previousRating = mELSession.getAppRatingDialogData();
        if(previousRating != null && !previousRating.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject(previousRating);
                mPrevRating = jsonObject.getInt(KEY_RATING);
                mPrevResponseTime = jsonObject.getLong(KEY_DIALOG_SHOWN_TIME);
                return true;
            } catch (JSONException e){
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Posts the rate event first, then stores {"rating": r, "dialog_shown_time": t}, where t is
     * the moment of the tap; with no ELSession nothing is posted or stored.
     */
    private boolean saveResponse(int rating, long currentTime){
        if(mELSession == null){
            return false;
        }

        EventBus.getDefault().post(RateAppService.RateEvent.rate(rating));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_RATING, rating);
            jsonObject.put(KEY_DIALOG_SHOWN_TIME, currentTime);
            mELSession.setAppRatingDialogData(jsonObject.toString());
            return true;
        } catch (JSONException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The rating branch sets canShow, but the time branch below assigns it again in both cases, so
     * the result follows elapsed time alone. Example: a response saved at T blocks the prompt at
     * T+2 days (172,800,000 ≤ 259,200,000) and allows it at T+4 days.
     */
    private boolean checkResponseForPrompt(int previousRating, long currentTime){
        canShow = false;
        if(previousRating <= 3){
            canShow = true;
        }

        if(mPrevResponseTime == -1){ // User hasn't given any response to rating
            canShow = true;
        } else {
            if((currentTime - mPrevResponseTime) <= THRESHOLD){
                canShow = false;
            } else {
                canShow = true;
            }
        }

        return canShow;
    }

    /**
     * dismiss, unlike cancel, does not reach onCancel, so a sheet hidden by swipe skips
     * moveForward and the quit event.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if(newState == BottomSheetBehavior.STATE_HIDDEN){
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Cancelling resumes the host's flow like the later buttons and also posts a quit event on
     * EventBus.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onDismiss(dialog);
        moveForward();
        EventBus.getDefault().post(RateAppService.RateEvent.quit());
    }

    protected void openPlayStore(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=in.bradalia.app&hl=en"));
        startActivity(intent);
    }

    /**
     * Works on the sheet directly rather than through super. True lets an outside tap cancel a
     * showing dialog and makes the sheet hideable; false removes the outside listener and makes
     * the sheet non-hideable. It relies on getDialog() already returning the dialog.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        final Dialog dialog = getDialog();
        View outside = dialog.getWindow().getDecorView().findViewById(R.id.touch_outside);
        View bottomSheet = dialog.getWindow().getDecorView().findViewById(R.id.design_bottom_sheet);

        if (cancelable) {
            outside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog.isShowing()){
                        dialog.cancel();
                    }
                }
            });

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setHideable(true);
        } else {
            outside.setOnClickListener(null);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setHideable(false);
        }
    }
}
