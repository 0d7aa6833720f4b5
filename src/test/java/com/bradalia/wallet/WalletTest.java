package com.bradalia.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.wallet.features.cash_out.CashOutActivity;
import com.bradalia.wallet.features.wallet_page.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import com.bradalia.testing.StandInRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, opened by its deep link, shows the balances and transactions the server holds. */
@RunWith(StandInRunner.class)
public class WalletTest {

    static void credit(String user, String title, int amount, boolean promo) {
        StandInServer.get().seed("wallets", "{\"user\":\"" + user + "\",\"created_on\":\"2026-12-01T10:00:00.000Z\","
                + "\"title\":\"" + title + "\",\"subtitle\":\"order 1\",\"redirect_url\":\"\",\"amount\":\"+ " + amount
                + "\",\"promo_amount\":\"\",\"credit\":" + amount + ",\"debit\":0,\"promo\":" + promo + "}");
    }

    static WalletActivity openWalletByDeepLink() throws Exception {
        WalletActivity wallet = DeepLinks.open("bradalia://wallet", WalletActivity.class);
        Idle.until("balances", () -> ((TextView) wallet.findViewById(R.id.cashout_balance_view)).getText().length() > 0);
        return wallet;
    }

    @Test
    public void deepLinkShowsBalancesAndTransactions() throws Exception {
        String user = Session.loginAs("walletowner");
        credit(user, "Sold a dress", 700, false);
        credit(user, "Referral bonus", 100, true);

        WalletActivity wallet = openWalletByDeepLink();

        assertEquals("₹  700", ((TextView) wallet.findViewById(R.id.cashout_balance_view)).getText().toString());
        assertEquals("₹  100", ((TextView) wallet.findViewById(R.id.promo_balance_view)).getText().toString());
        RecyclerView list = wallet.findViewById(R.id.recyclerview);
        Idle.until("transactions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void cashOutBelowTheLimitIsRefused() throws Exception {
        String user = Session.loginAs("poorowner");
        credit(user, "Sold a scarf", 300, false);

        WalletActivity wallet = openWalletByDeepLink();
        wallet.findViewById(R.id.cashout_request_view).performClick();

        assertNull(shadowOf(wallet).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
    }
}
