/*
 * Screen for requesting a cash-out: the user enters the account name, number and IFSC code and
 * picks a bank. Clicks are forwarded to an injected CashOutPresenter, and the activity implements
 * CashOutView so the presenter can drive dialogs, error and form states, snackbars and the
 * activity result. The cash-out amount comes from a deep link or an int extra, and either source
 * hands it to the presenter through attachView. The bank list survives recreation through the
 * saved-state bundle. A static flag re-shows the "processed" dialog when the screen is recreated
 * or restarted after a withdrawal.
 */
package com.bradalia.wallet.features.cash_out;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.utils.SnackbarUtils;
import com.bradalia.misc.rate_app.RateDialogFragment;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.HorizontalTwoTextView;
import com.bradalia.wallet.features.cash_out.dagger.CashOutViewModule;
import com.bradalia.wallet.features.cash_out.dagger.DaggerCashOutComponent;
import com.bradalia.wallet.features.cash_out.presenters.CashOutPresenter;
import com.bradalia.wallet.models.BankItem;
import com.bradalia.wallet.models.CashOutItem;
import com.bradalia.wallet.models.api.dagger.WalletApiModule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CashOutActivity extends AppCompatActivity implements CashOutView {
    private static final String TAG = "CashOutActivity";
    /**
     * Static, so every instance shares the value and it outlives the activity. onCreate resets it
     * on a fresh launch and reads it when recreated; onRestart reads it.
     */
    private static boolean isWithDrawDone = false;

    /**
     * Reads the shared static flag, not per-instance state.
     */
    public boolean isWithDrawDone() {
        return isWithDrawDone;
    }

    @Override
    public void setWithdrawDone(boolean withDrawDone) {
        // Called by the presenter through CashOutView. The write is visible to any later instance
        // of this activity.
        isWithDrawDone = withDrawDone;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.form_layout)
    LinearLayout formLayout;

    @BindView(R.id.amount_textview)
    HorizontalTwoTextView amountTextView;

    @BindView(R.id.account_name_edittext)
    EditText accountNameEditText;

    @BindView(R.id.number_edittext)
    EditText numberEditText;

    @BindView(R.id.bank_name_textview)
    TextView bankNameTextView;

    @BindView(R.id.ifsc_edittext)
    EditText ifscEditText;

    @BindView(R.id.cashout_button)
    Button cashoutButton;

    @BindView(R.id.error_textview)
    TextView errorTextView;

    private Snackbar snackbar;
    private ProgressDialog progressDialog;
    private MaterialDialog processedDialog;

    @Inject
    CashOutPresenter presenter;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_layout);
        ButterKnife.bind(this);
        // Created on the thread running onCreate and used by closeScreen to post the delayed
        // finish.
        handler = new Handler();

        // Reset on each fresh launch so a withdrawal finished by an earlier instance does not carry
        // over.
        if (savedInstanceState == null) {
            isWithDrawDone = false;
        } else if (isWithDrawDone) {
            // A recreated instance starts with processedDialog null, so the dialog shows again
            // after rotation.
            showCashOutProcessedDialog();
        }
        setupToolbar();
        // Must run before injectDeepLink and attachPresenter, because both call the presenter that
        // this injection assigns.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        // The deep link is read first and the extras second; when both carry a valid amount,
        // attachView is called twice.
        injectDeepLink();
        attachPresenter(getIntent().getExtras());

        bankNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showListOfBanks();
            }
        });

        cashoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCashOutRequested();
            }
        });
    }

    /**
     * Returns without effect when there is no intent, no data URI, a host that doesn't match the
     * resource string, an unparsable path, or an amount below MIN_CASHOUT_AMOUNT.
     */
    private void injectDeepLink() {
        if (getIntent() == null) {
            return;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }

        String host = uri.getHost();
        if (StringUtils.isNullOrEmpty(host) || !getString(R.string.deeplink_cash_out_activity).equals(host)) {
            return;
        }

        String path = uri.getPath();

        if (!StringUtils.isNullOrEmpty(path)) {
            // The path is cleaned by the two StringUtils helpers before parsing.
            path = StringUtils.removeQueryParametersFromPath(StringUtils.removeSlashFromStart(path));
        }

        int cashOutAmount;
        try {
            // A null path, non-digits, or a value beyond int range all throw NumberFormatException
            // and end the method.
            cashOutAmount = Integer.parseInt(path);
        } catch (NumberFormatException e) {
            return;
        }
        if (cashOutAmount >= CashOutPresenter.MIN_CASHOUT_AMOUNT) {
            presenter.attachView(cashOutAmount);
        }
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerCashOutComponent.builder()
                .cashOutViewModule(new CashOutViewModule(this))
                .bradaliaComponent(bradaliaComponent)
                .walletApiModule(new WalletApiModule())
                .build()
                .inject(this);
    }

    private void attachPresenter(@Nullable Bundle extras) {
        if (extras == null || extras.isEmpty()) {
            return;
        }

        // The key check is needed because getInt returns 0 when the key is absent.
        if (!extras.containsKey(CashOutView.EXTRA_AMOUNT)) {
            return;
        }

        int cashOutAmount = extras.getInt(CashOutView.EXTRA_AMOUNT);
        if (cashOutAmount < CashOutPresenter.MIN_CASHOUT_AMOUNT) {
            return;
        }

        presenter.attachView(cashOutAmount);
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.cashout_screen_title);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ties presenter work to the foreground lifecycle; pause below is its counterpart.
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter may return null, in which case nothing is saved. The cast requires the
        // returned list to be an ArrayList.
        List<BankItem> banks = presenter.saveInstance();
        if (banks != null) {
            outState.putParcelableArrayList(CashOutView.SAVED_BANKS, (ArrayList) banks);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart, so the restored banks reach the presenter after onCreate has
        // attached it.
        if (savedInstanceState.containsKey(CashOutView.SAVED_BANKS)) {
            ArrayList<BankItem> bankItems = savedInstanceState.getParcelableArrayList(CashOutView.SAVED_BANKS);
            if (bankItems != null) {
                presenter.restoreInstance(bankItems);
            }
        }
    }

    @Override
    public void showListOfBanks(@NonNull List<BankItem> bankItems, int selectedIndex) {
        // Names are copied in list order, so the dialog's "which" index maps directly to
        // bankItems.
        String[] banks = new String[bankItems.size()];
        for (int i = 0; i < bankItems.size(); i++) {
            banks[i] = bankItems.get(i).getName();
        }

        new MaterialDialog.Builder(this)
                .title("Select Bank")
                .items(banks)
                .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        presenter.setSelectedBank(which);
                        // The chosen index is passed to the presenter and then frozen there.
                        presenter.freezeSelectedBank();
                        return false;
                    }
                })
                .positiveText("Select")
                .show();
    }

    @Override
    public void showProgressDialog(CharSequence title, CharSequence content) {
        // Dismisses any earlier dialog first so the field holds one dialog. The flags make the new
        // dialog indeterminate and not cancelable.
        hideProgressDialog();
        progressDialog = ProgressDialog.show(this, title, content, true, false);
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showCashOutConfirmationDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.cashout_confirmation_title)
                .content(R.string.cashout_confirmation_content)
                .positiveText(R.string.cashout_action_affirmative)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the affirmative button starts the cash-out; the negative button
                        // just dismisses the dialog.
                        presenter.cashOut();
                    }
                })
                .show();
    }

    @Override
    public void showCashOutProcessedDialog() {
        // Prevents stacking when onCreate, onRestart and the presenter all ask for this dialog.
        if (processedDialog != null && processedDialog.isShowing()) {
            return;
        }
        processedDialog = new MaterialDialog.Builder(this)
                .title(R.string.cashout_post_request_title)
                .content(R.string.cashout_post_request_content)
                .positiveText(R.string.ok)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // onSuccess sets RESULT_OK with an empty intent and finishes; closeScreen
                        // also posts a finish 500 ms later.
                        onSuccess();
                        closeScreen();
                    }
                })
                .show();
    }

    @Override
    public void showRatingDialog() {
        // Waits 200 ms on a new handler for the calling thread. The rating fragment is shown only
        // when showDialogFrag returns true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RateDialogFragment fragment = new RateDialogFragment();
                if(fragment.showDialogFrag(CashOutActivity.this.getApplicationContext())) {
                    fragment.show(CashOutActivity.this.getSupportFragmentManager(), fragment.getTag());
                }
            }
        }, 200);
    }

    @Override
    public void onFatalError() {
        showToast(R.string.something_went_wrong);
        // The 500 ms delay gives the toast time to appear before the screen closes.
        closeScreen();
    }

    @Override
    public void onSuccess() {
        // setResult keeps the last value set, so this replaces any result from setCashOutResult.
        setResult(RESULT_OK, new Intent());
        supportFinishAfterTransition();
    }

    private void closeScreen() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public String getAccountName() {
        // Returns raw text without trimming, so a blank field yields an empty string.
        return accountNameEditText.getText().toString();
    }

    @Override
    public String getAccountNumber() {
        return numberEditText.getText().toString();
    }

    @Override
    public String getIFSCCode() {
        return ifscEditText.getText().toString();
    }

    @Override
    public void showToast(@StringRes int stringId) {
        ToastUtils.showShortToast(stringId);
    }

    @Override
    public void showError(@StringRes int stringId) {
        errorTextView.setText(stringId);
        errorTextView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the form's space in the layout; showForm reverses both visibilities.
        formLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showForm() {
        errorTextView.setVisibility(View.GONE);
        formLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSnackbar(@StringRes int stringId) {
        // The snackbar is indefinite, so it stays until Dismiss is tapped or hideSnackbar runs.
        // The field keeps only the latest one.
        snackbar = SnackbarUtils.buildIndefiniteSnackbar(formLayout, stringId)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSnackbar();
                    }
                });
        snackbar.show();
    }

    @Override
    public void showSnackbar(String string) {
        snackbar = SnackbarUtils.buildIndefiniteSnackbar(formLayout, string)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSnackbar();
                    }
                });
        snackbar.show();
    }

    public void hideSnackbar() {
        // Acts only on the most recently shown snackbar.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void setCashOutText(CharSequence text) {
        amountTextView.setSubText(text);
    }


    @Override
    public void setSelectedBank(CharSequence bankName) {
        // The label is recolored each time a bank is set; setDetails sets the bank text without
        // this color change.
        bankNameTextView.setTextColor(ContextCompat.getColor(this, R.color.black_80_percent));
        bankNameTextView.setText(bankName);
    }

    @Override
    public void setCashOutResult() {
        setResult(RESULT_OK, getIntent());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows a stop, for example returning from another app, so the dialog
        // reappears if a withdrawal was recorded.
        if (isWithDrawDone) {
            showCashOutProcessedDialog();
        }
    }

    @Override
    public void setDetails(@NonNull CashOutItem cashOut) {
        // Each field is overwritten only by a non-empty value, so blank entries in the CashOutItem
        // leave existing input untouched.
        if (!StringUtils.isNullOrEmpty(cashOut.getName())) {
            accountNameEditText.setText(cashOut.getName());
        }

        if (!StringUtils.isNullOrEmpty(cashOut.getAccountNumber())) {
            numberEditText.setText(cashOut.getAccountNumber());
        }


        if (!StringUtils.isNullOrEmpty(cashOut.getBankName())) {
            bankNameTextView.setText(cashOut.getBankName());
        }

        if (!StringUtils.isNullOrEmpty(cashOut.getIfscCode())) {
            ifscEditText.setText(cashOut.getIfscCode());
        }
    }
}
