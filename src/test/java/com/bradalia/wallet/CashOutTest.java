package com.bradalia.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.wallet.features.cash_out.CashOutActivity;
import com.bradalia.wallet.features.wallet_page.WalletActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cash out from the wallet: pick a bank, fill the account, confirm; the server records the withdrawal. */
@RunWith(StandInRunner.class)
public class CashOutTest {

    private CashOutActivity openCashOut(String user, int balance) throws Exception {
        return openCashOutScreen(user, balance).get();
    }

    private ActivityController<CashOutActivity> openCashOutScreen(String user, int balance) throws Exception {
        StandInServer.get().seed("banks", "{\"_id\":\"bank-sbi\",\"name\":\"State Bank\",\"is_supported\":true}");
        StandInServer.get().seed("banks", "{\"_id\":\"bank-old\",\"name\":\"Closed Bank\",\"is_supported\":false}");
        WalletTest.credit(user, "Sold a jacket", balance, false);
        WalletActivity wallet = WalletTest.openWalletByDeepLink();
        wallet.findViewById(R.id.cashout_request_view).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CashOutActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CashOutActivity> screen = Robolectric.buildActivity(CashOutActivity.class, next).setup();
        CashOutActivity cashOut = screen.get();
        Idle.until("bank list loaded", () -> cashOut.findViewById(R.id.error_textview).getVisibility() == android.view.View.GONE);
        return screen;
    }

    private static void fill(Activity a, String name, String number, String ifsc) {
        ((EditText) a.findViewById(R.id.account_name_edittext)).setText(name);
        ((EditText) a.findViewById(R.id.number_edittext)).setText(number);
        ((EditText) a.findViewById(R.id.ifsc_edittext)).setText(ifsc);
    }

    private static void chooseFirstBank(Activity a) throws Exception {
        a.findViewById(R.id.bank_name_textview).performClick();
        MaterialDialog banks = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, banks.getItems().size());
        banks.setSelectedIndex(0);
        banks.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void cashOutWithdrawsTheWholeBalanceToTheChosenBank() throws Exception {
        String user = Session.loginAs("seller_cash");
        // a seller who has cashed out before: the app confirms with its "processed" dialog
        com.bradalia.utils.PreferenceHandler.getInstance().saveCashOutCount(1);
        CashOutActivity cashOut = openCashOut(user, 800);
        fill(cashOut, "Asha Rao", "1234567890", "SBIN0001234");
        chooseFirstBank(cashOut);
        assertEquals("State Bank", ((TextView) cashOut.findViewById(R.id.bank_name_textview)).getText().toString());

        cashOut.findViewById(R.id.cashout_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // the server stores the withdrawal before its answer reaches the app
        Idle.until("withdrawal stored and answered", () -> new JSONArray(StandInServer.get().dump("withdrawals")).toString().contains(user)
                && cashOut.isWithDrawDone());

        JSONObject withdrawal = null;
        JSONArray all = new JSONArray(StandInServer.get().dump("withdrawals"));
        for (int i = 0; i < all.length(); i++) {
            if (user.equals(all.getJSONObject(i).getString("user"))) {
                withdrawal = all.getJSONObject(i);
            }
        }
        assertEquals(800, withdrawal.getInt("amount"));
        assertEquals("State Bank", withdrawal.getString("bank_name"));
        assertEquals("SBIN0001234", withdrawal.getString("ifsc"));
        assertTrue(cashOut.isWithDrawDone());
        Idle.until("processed dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .equals(RuntimeEnvironment.getApplication().getString(R.string.cashout_post_request_content)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cashOut).getResultCode());
        assertTrue(cashOut.isFinishing());
        // the wallet now reads 0 (the withdrawal is a debit of the whole balance)
        WalletActivity wallet = WalletTest.openWalletByDeepLink();
        assertEquals("₹  0", ((TextView) wallet.findViewById(R.id.cashout_balance_view)).getText().toString());
    }

    @Test
    public void formRulesAreCheckedBeforeAnyRequest() throws Exception {
        String user = Session.loginAs("seller_rules");
        CashOutActivity cashOut = openCashOut(user, 600);

        fill(cashOut, "", "1234567890", "SBIN0001234");
        cashOut.findViewById(R.id.cashout_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cashout_empty_account_name), ShadowToast.getTextOfLatestToast());

        fill(cashOut, "Asha", "1234567890", "SBIN1001234");
        cashOut.findViewById(R.id.cashout_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cashout_character_invalid_ifsc_code), ShadowToast.getTextOfLatestToast());

        fill(cashOut, "Asha", "1234567890", "SBIN00012");
        cashOut.findViewById(R.id.cashout_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cashout_invalid_ifsc_code), ShadowToast.getTextOfLatestToast());

        fill(cashOut, "Asha", "1234567890", "SBIN0001234");
        cashOut.findViewById(R.id.cashout_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cashout_empty_bank), ShadowToast.getTextOfLatestToast());

        assertTrue(new JSONArray(StandInServer.get().dump("withdrawals")).toString().indexOf(user) < 0);
    }

    @Test
    public void processedDialogIsStillShownAfterTheScreenTurns() throws Exception {
        String user = Session.loginAs("seller_turn");
        com.bradalia.utils.PreferenceHandler.getInstance().saveCashOutCount(1);
        ActivityController<CashOutActivity> screen = openCashOutScreen(user, 900);
        CashOutActivity cashOut = screen.get();
        fill(cashOut, "Asha Rao", "1234567890", "SBIN0001234");
        chooseFirstBank(cashOut);
        cashOut.findViewById(R.id.cashout_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Idle.until("withdrawal answered", cashOut::isWithDrawDone);
        Dialog before = ShadowDialog.getLatestDialog();

        screen.recreate();
        MaterialDialog processed = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(before, processed);
        assertTrue(processed.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cashout_post_request_content),
                processed.getContentView().getText().toString());
        processed.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
    }
}
