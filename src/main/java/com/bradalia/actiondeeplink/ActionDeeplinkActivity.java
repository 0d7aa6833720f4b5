/*
 * Screen that receives an action deep link, hands the whole link to ActionDeeplinkService for a
 * background request, and closes. It also implements ActionDeeplinkView, showing toasts and at
 * most one blocking progress dialog, which it dismisses on destroy.
 */
package com.bradalia.actiondeeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.utils.StringUtils;

public class ActionDeeplinkActivity extends BaseActivity implements ActionDeeplinkView {

    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_deeplink);
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        injectDeepLink();
    }

    /**
     * Both the intent and its data Uri may be absent, so each is checked before reading the host;
     * the service starts only when the host equals the deeplink_action_activity string resource.
     */
    private void injectDeepLink() {
        if(getIntent() == null) {
            return;
        }

        Uri uri = getIntent().getData();
        if(uri == null) {
            return;
        }

        String host = uri.getHost();
        if(!StringUtils.isNullOrEmpty(host) &&
                getString(R.string.deeplink_action_activity).equals(host)) {
            // The link's url, method and data are called by ActionDeeplinkService in the background.
            startService(new Intent(this, ActionDeeplinkService.class).putExtra("link", uri.toString()));
            supportFinishAfterTransition();
        }
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
    }

    @Override
    public void showToast(int res) {
        Toast.makeText(this, getString(res), Toast.LENGTH_SHORT).show();
        supportFinishAfterTransition();
    }

    @Override
    public void hideProgressDialog() {
        if(progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets repeated calls, and the check in showProgressDialog, treat
            // the dialog as gone.
            progressDialog = null;
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog(@NonNull String message) {
        // Dismissing first keeps at most one dialog open, so the null check below passes and a new
        // dialog replaces the old one.
        hideProgressDialog();

        if(progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false)
                    .content(message).show();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialog before the activity goes away, so its window is not left
        // attached to a destroyed activity.
        hideProgressDialog();
        super.onDestroy();
    }
}
