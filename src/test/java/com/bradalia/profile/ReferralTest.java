package com.bradalia.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.profile.features.referral.add.EnterReferralActivity;
import com.bradalia.profile.features.referral.share.ShareReferralActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering a friend's referral code, and sharing one's own. */
@RunWith(StandInRunner.class)
public class ReferralTest {

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EnterReferralActivity enterCode(String code, String number) {
        // as the my-profile menu opens it
        EnterReferralActivity activity = Robolectric.buildActivity(EnterReferralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterReferralActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.code_edittext)).setText(code);
        ((EditText) activity.findViewById(R.id.number_edittext)).setText(number);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit_textview).performClick();
        return activity;
    }

    private static void verifiedPhone(String userId, String username, String number) {
        StandInServer.get().seed("users", "{\"_id\":\"" + userId + "\",\"username\":\"" + username
                + "\",\"phone\":{\"number\":\"" + number + "\",\"is_verified\":true}}");
    }

    @Test
    public void friendsCodeIsAppliedAndTheScreenClosesWithOk() throws Exception {
        StandInServer.get().seed("users", "{\"username\":\"reffriend\",\"referral_code\":\"FRIEND10\"}");
        String me = Session.loginAs("refuser");
        verifiedPhone(me, "refuser", "9876543210");

        EnterReferralActivity activity = enterCode("FRIEND10", "9876543210");
        Idle.until("success shown", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && "Referral code of @reffriend applied".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("FRIEND10", EditProfileActivityTest.find("users", me).getString("used_code"));
    }

    @Test
    public void anUnverifiedNumberIsSentToVerification() throws Exception {
        StandInServer.get().seed("users", "{\"username\":\"reffriend2\",\"referral_code\":\"FRIEND20\"}");
        Session.loginAs("refuser2");

        EnterReferralActivity activity = enterCode("FRIEND20", "9876543211");
        Idle.until("verification opened", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && MobileVerificationNewActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("9876543211", shadowOf(activity).getNextStartedActivity().getStringExtra("mobile_number"));
    }

    @Test
    public void anEmptyCodeIsRefusedWithoutAsking() throws Exception {
        Session.loginAs("refuser3");
        int before = StandInServer.get().requests().size();

        EnterReferralActivity activity = enterCode("", "9876543212");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter a referral code",
                ((TextView) activity.findViewById(R.id.code_error_textview)).getText().toString());
        assertTrue(StandInServer.get().requests().subList(before, StandInServer.get().requests().size()).stream()
                .noneMatch(r -> r.contains("referral")));
    }

    @Test
    public void ownCodeIsLoadedAndShared() throws Exception {
        Session.loginAs("sharer");
        // the referral deep link opens the screen without the code, which it then loads
        ShareReferralActivity share = Robolectric.buildActivity(ShareReferralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareReferralActivity.class)).setup().get();
        TextView code = share.findViewById(R.id.code_view);
        Idle.until("code shown", () -> "SHARER10".contentEquals(code.getText()));

        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("SHARER10"));
    }

    /** A code still loading when the user leaves the screen is loaded again on return. */
    @Test
    public void codeStillLoadingWhenTheUserLeftIsShownOnReturn() throws Exception {
        Session.loginAs("leaver");
        StandInServer server = StandInServer.get();
        ActivityController<ShareReferralActivity> screen;
        // a slow network: the server's store stays busy until the user has gone home
        synchronized (server) {
            screen = Robolectric.buildActivity(ShareReferralActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ShareReferralActivity.class)).setup();
            screen.pause().stop();
        }
        screen.restart().start().resume();

        TextView code = screen.get().findViewById(R.id.code_view);
        Idle.until("code shown", () -> "LEAVER10".contentEquals(code.getText()));
    }
}
