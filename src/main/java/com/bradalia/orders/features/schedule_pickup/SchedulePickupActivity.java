/*
 * Runs the pickup-scheduling screen. It builds a vertical list backed by SchedulePickupAdapter and
 * passes the adapter's selection, date, time, address and menu callbacks to the injected
 * presenter. It then draws whatever the presenter sends back through the SchedulePickupView
 * methods: content, progress, snackbars and dialogs. The presenter exists only after
 * setupComponent runs inside onCreate, which is why most callbacks check it for null. The address
 * and pincode flows leave the screen through startActivityForResult and come back in
 * onActivityResult to reload the data. Cancellation comes back through onCancelConfirm and
 * updateView, which act on the feed kept in pickUpFeed.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.address.features.add.AddAddressActivity;
import com.bradalia.address.features.select.SelectAddressActivity;
import com.bradalia.address.models.AddressItem;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.utils.SnackbarUtils;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.misc.pincode_verification.PincodeVerificationActivity;
import com.bradalia.misc.rate_app.RateDialogFragment;
import com.bradalia.orders.features.schedule_pickup.dagger.DaggerSchedulePickupComponent;
import com.bradalia.orders.features.schedule_pickup.dagger.SchedulePickupViewModule;
import com.bradalia.orders.features.schedule_pickup.presenters.SchedulePickupPresenter;
import com.bradalia.orders.models.CancelReasonItem;
import com.bradalia.orders.models.ScheduleDateItem;
import com.bradalia.orders.models.ScheduleOrderItem;
import com.bradalia.orders.models.SchedulePickupFeed;
import com.bradalia.orders.models.ScheduleTimeItem;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.orders.models.api.dagger.SchedulePickupApiModule;
import com.bradalia.utils.DialogUtils;
import com.bradalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SchedulePickupActivity extends BaseActivity implements SchedulePickupView{
    /**
     * Read only in onRestart. Because it is static, one value is shared by every instance of this
     * activity in the process and survives the activity being recreated.
     */
    private static boolean ratingDialogShown = false;

    /**
     * Assigned by the Dagger component built in setupComponent. It stays null until then, so
     * adapter and button callbacks that may fire early check it first.
     */
    @Inject SchedulePickupPresenter presenter;

    @BindView(R.id.loading_progressbar) ProgressBar loadingProgressBar;
    @BindView(R.id.content_recyclerview) RecyclerView contentRecyclerView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.schedule_pickup_button) TextView schedulePickupButton;
    private String TAG = "SchedulePickupActivity";
    /**
     * Taken from the platform getFragmentManager() when the instance is built. It is used only to
     * show the cancel-reason dialog, while the rating dialog goes through
     * getSupportFragmentManager().
     */
    FragmentManager fragmentManager = getFragmentManager();

    private SchedulePickupAdapter mAdapter;
    private MaterialDialog mProgressDialog;
    private Snackbar mSnackbar;



    /**
     * Set to true in onSaveInstanceState and cleared in onCreate and onRestoreInstanceState. The
     * delayed rating runnable checks it so it never starts a fragment transaction after state has
     * been saved, which would throw IllegalStateException.
     */
    private boolean stateSaved = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_pickup_activity_layout);
        // Binding must come before setupToolbar and any other view access, because the @BindView
        // fields stay null until ButterKnife.bind fills them.
        ButterKnife.bind(this);
        setupToolbar();
        cancelNotificationFromBundle(getIntent().getExtras());
        LinearLayoutManager layoutManager = new LinearLayoutManager(SchedulePickupActivity.this,  LinearLayoutManager.VERTICAL, false);
        contentRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SchedulePickupAdapter(this);
        mAdapter.setImageProvider(new GlideImageProvider(this));
        mAdapter.setCallback(new SchedulePickupAdapter.Callback() {
            @Override
            public void onSelectAllClicked(boolean select) {
                if (presenter != null) {
                    presenter.onAllOrdersSelectionChanged(select);
                }
            }

            @Override
            public void onOrderSelected(boolean select, int position) {
                if (presenter != null) {
                    presenter.onOrderSelectionChanged(select, position);
                }
            }

            @Override
            public void onQuantitySelected(String selectedQuantity, int position) {
                if(presenter != null){
                    presenter.onOrderQuantityChanged(selectedQuantity, position);
                }
            }

            @Override
            public void onChangeAddressClicked() {
                navigateToSelectAddress();
            }

            @Override
            public void onAddAddressClicked() {
                navigateToAddAddress();
            }

            @Override
            public void onDateClicked() {
                if (presenter != null) {
                    presenter.onDateClicked();
                }
            }

            @Override
            public void onTimeClicked() {
                if (presenter != null) {
                    presenter.onTimeClicked();
                }
            }

            @Override
            public void onOptionSelected(int position, boolean isCancelEnabled, View view) {
                // Adapter positions are one higher than indexes into the feed's order list, so
                // adapter position 3 maps to order index 2. The index is also kept in
                // cancelledItemPosition so that a later updateView marks the same order cancelled.
                cancelledItemPosition = position -1;
                // Needs setContent to have supplied a non-null feed whose order list covers this
                // index. The order id is captured as final for the menu listener below.
                final String orderId = pickUpFeed.getOrderItems().get(cancelledItemPosition).getOrderId();
                // The presenter is told which order is active before the menu opens, so a cancel
                // chosen from the menu applies to this order.
                presenter.setSelectedOrderId(orderId);
                ContextThemeWrapper ctw = new ContextThemeWrapper( SchedulePickupActivity.this.getBaseContext(), R.style.MyPopupMenu );
                PopupMenu popup = new PopupMenu(ctw, view);
                popup.getMenuInflater().inflate(R.menu.menu_pickup, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        //handle menu item click
                        switch(menuItem.getItemId()){
                            case R.id.item_track_order:
                                navigateToTrackOrder(orderId);
                                break;

                            case R.id.item_cancel:
                                showCancelDialog();
                                break;
                        }
                        // Returning true marks every menu click as handled, including ids that
                        // match neither case.
                        return true;
                    }
                });

                Menu menu = popup.getMenu();
                if(menu == null) return;
                // When isCancelEnabled is false the cancel entry is hidden, so showCancelDialog
                // can be reached only for orders the adapter flags as cancellable.
                MenuItem item = menu.findItem(R.id.item_cancel);
                if(item != null){
                    item.setVisible(isCancelEnabled);
                }
                popup.show();
            }

            @Override
            public void onSelectPickUpMethodClicked() {
                navigateToPinCodeVerification();
            }

            @Override
            public void showAddAddressDialog(int addressCount, boolean isFirstAddress) {
                showAddressRequiredDialog(addressCount, isFirstAddress);
            }

            @Override
            public void showTnCs(String tncUrl) {
                // The terms URL is opened through navigateToUri with the "edit_profile" source
                // tag.
                navigateToUri(null, Uri.parse(tncUrl), "edit_profile");
            }
        });
        // Stable ids let RecyclerView keep item views across the repeated setData calls. This
        // requires the adapter's getItemId to return a unique, unchanging id for each item.
        mAdapter.setHasStableIds(true);
        contentRecyclerView.setAdapter(mAdapter);

        schedulePickupButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onSchedulePickupButtonClicked();
            }
        });

        // The order matters here: views and the adapter are set up first, then the component
        // injects the presenter, then attachView runs, and only after that is the first load
        // requested.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        presenter.attachView();

        presenter.loadData(false, null);

        stateSaved = false;
        // Created here and used by showRatingDialog to post the rating runnable, and by onPause to
        // remove it.
        handler = new Handler();
    }

    private void navigateToTrackOrder(String orderId) {
        Uri uri = Uri.parse("bradalia://order/" + orderId);
        navigateToUri(null, uri, "schedule_pickup");
    }

    private void showNavigateToAddAddressDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content("You need to add an address before you can schedule a pick up.")
                .positiveText("ADD ADDRESS")
                .negativeText("GO BACK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        navigateToAddAddress();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        onBackPressed();
                    }
                })
                .build();
        dialog.show();
    }

    private void navigateToPinCodeVerification() {
        Intent i = new Intent(this, PincodeVerificationActivity.class);
        // The result is handled in the REQUEST_CODE_PINCODE branch of onActivityResult.
        startActivityForResult(i, REQUEST_CODE_PINCODE);
    }

    /**
     * Feed index of the order whose menu was opened last. It is set in onOptionSelected and read
     * by updateView after a cancel.
     */
    private int cancelledItemPosition;
    private void showCancelDialog() {
        List<CancelReasonItem> list = pickUpFeed.getCancelReason();
        CancelReasonFragment dialog = new CancelReasonFragment();
        Bundle args = new Bundle();
        // The cast succeeds only when getCancelReason returns an ArrayList whose items are
        // Parcelable. Otherwise a ClassCastException is thrown before the dialog appears.
        args.putParcelableArrayList("reasonList", (ArrayList<? extends Parcelable>) list);
        dialog.setArguments(args);
        dialog.show(fragmentManager,"TAG");
    }

    private void setupComponent(final BradaliaComponent bradaliaComponent) {
        // Builds the screen's Dagger graph on top of the app-wide component and injects this
        // activity, which fills the presenter field. The two patterns handed to OrdersApiModule
        // are SimpleDateFormat-style, and in the first one kk gives hours in the range 1 to 24.
        DaggerSchedulePickupComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .schedulePickupApiModule(new SchedulePickupApiModule())
                .schedulePickupViewModule(new SchedulePickupViewModule(this))
                .ordersApiModule(new OrdersApiModule("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'", "dd MMM hh:mm aa"))
                .build()
                .inject(this);
    }

    private void setupToolbar() {
        toolbar.setTitle("Schedule Pickup");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The toolbar arrow goes through onBackPressed, so it behaves the same as the system back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onFatalError() {
        supportFinishAfterTransition();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For each request code, only RESULT_OK with data, RESULT_CANCELED and (for select
        // address) RESULT_NO_ADDRESS are handled. Any other result, or RESULT_OK with null data,
        // is ignored.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                // Both address flows return the chosen AddressItem under the "address_item" extra,
                // and the presenter reloads using it.
                AddressItem addressItem = bundle.getParcelable("address_item");
                if (presenter != null) {
                    presenter.reloadData(addressItem);
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (presenter != null) {
                    presenter.onAddOrSelectAddressCancelled();
                }
            }
        } else if (requestCode == REQUEST_CODE_SELECT_ADDRESS) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                AddressItem addressItem = bundle.getParcelable("address_item");
                if (presenter != null) {
                    presenter.reloadData(addressItem);
                }
            } else if (resultCode == SelectAddressActivity.RESULT_NO_ADDRESS) {
                if (presenter != null) {
                    presenter.reloadData(null);
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (presenter != null) {
                    presenter.onAddOrSelectAddressCancelled();
                }
            }
        } else if (requestCode == REQUEST_CODE_PINCODE) {
            // A verified pincode triggers a reload with no address and also collapses the
            // pickup-method section in the adapter.
            if (resultCode == RESULT_OK) {
                if (presenter != null) {
                    presenter.reloadData(null);
                    hidePickupMethodLayout();
                }
            } else if (resultCode == RESULT_CANCELED) {
                if ((presenter != null)) {
                    presenter.onAddOrSelectAddressCancelled();
                }
            }
        }
    }

    /**
     * Passes the call straight to the adapter, which owns the pickup-method section.
     */
    private void hidePickupMethodLayout() {
        mAdapter.hidePickUpMethodLayout();
        }

    @Override
    public void showLoadingProgress(boolean show) {
        loadingProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgressDialog(String message) {
        // Built lazily on first use and then reused for every later call. It is not cancelable, so
        // only hideProgressDialog closes it.
        if(mProgressDialog == null){
            mProgressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }
        DialogUtils.showProgressDialog(mProgressDialog, message);
    }

    @Override
    public void hideProgressDialog() {
        DialogUtils.hideProgressDialog(mProgressDialog);
    }

    @Override
    public void showErrorSnackbar(int message) {
        // The error path resets the whole screen: it closes progress, clears the list through
        // setContent(null) (which also drops pickUpFeed), hides the schedule button, and then
        // shows an indefinite snackbar.
        hideProgressDialog();
        showLoadingProgress(false);
        setContent(null);
        showSchedulePickupButton(false);
        showSnackbar(message);
    }

    @Override
    public void hideErrorSnackbar() {
        hideSnackbar();
    }

    private void showSnackbar(int message){
        // Each call replaces mSnackbar with a new indefinite snackbar that stays until its OK
        // action or hideSnackbar dismisses it.
        mSnackbar = SnackbarUtils.buildIndefiniteSnackbar(contentRecyclerView, message)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSnackbar();
                    }
                });
        mSnackbar.show();
    }

    private void hideSnackbar(){
        // Dismiss is called only on a snackbar that exists and is currently shown.
        if(mSnackbar !=  null && mSnackbar.isShown()){
            mSnackbar.dismiss();
        }
    }

    @Override
    public void showSchedulePickupResultDialog(int messageResId) {
        // While paused the dialog is not shown here. Its message is kept instead, so onResume
        // shows it.
        if(paused){
            // The text is resolved now because droppedResultMessage holds a String and onResume
            // re-enters through the String overload. It is a single slot, so a later dropped
            // message replaces an earlier one.
            droppedResultMessage = getString(messageResId);
            return;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content(messageResId)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Confirming reports success to the calling screen and then closes this
                        // one.
                        setResult(RESULT_OK);
                        supportFinishAfterTransition();
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    public void showSchedulePickupResultDialog(String message) {
        if (paused) {
            // Same deferral as the resource-id version: the message waits in the one slot that
            // onResume reads.
            droppedResultMessage = message;
            return;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content(message)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        setResult(RESULT_OK);
                        supportFinishAfterTransition();
                    }
                })
                .build();
        dialog.show();
    }

    private Handler handler;
    /** The result dialog's message that arrived while paused, until onResume shows it. */
    private String droppedResultMessage;
    @Override
    public void showRatingDialog() {
        if(paused) {
            // While paused, the rating dialog is not deferred. A fixed success message is queued
            // instead, and onResume shows that message as a result dialog.
            droppedResultMessage = "Pickup has been scheduled successfully.";
            return;
        }
        // Shown after a 200 ms delay. onPause removes the pending runnable, so a pause inside that
        // window drops the rating dialog.
        handler.postDelayed(ratingDialogRunnable, 200);
    }

    private Runnable ratingDialogRunnable = new Runnable() {
        @Override
        public void run() {
            RateDialogFragment rateDialog = new RateDialogFragment();
            // The dialog appears only when showDialogFrag returns true and instance state has not
            // yet been saved.
            if(rateDialog.showDialogFrag(getApplicationContext()))
                if(!stateSaved) rateDialog.show(getSupportFragmentManager(), rateDialog.getTag());
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A result dropped while paused is shown now that the screen is back.
        if (droppedResultMessage != null) {
            // The slot is cleared before the call so the same message is shown only once.
            String message = droppedResultMessage;
            droppedResultMessage = null;
            showSchedulePickupResultDialog(message);
        }
    }

    @Override
    protected void onPause() {
        // Callbacks are removed before super.onPause so a pending rating dialog cannot fire on a
        // paused screen.
        handler.removeCallbacks(ratingDialogRunnable);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        stateSaved = false;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void showShortToast(String message) {
        ToastUtils.showShortToast(message);
    }

    private SchedulePickupFeed pickUpFeed;
    @Override
    public void setContent(SchedulePickupFeed pickUpFeed) {
        // onOptionSelected, showCancelDialog and updateView all index into this stored feed.
        // Passing null clears both the feed and the list.
        this.pickUpFeed = pickUpFeed;
        mAdapter.setData(pickUpFeed);
    }

    @Override
    public void showDateListDialog(final List<ScheduleDateItem> dates, int currentSelection) {
        // Unlike result dialogs, a date picker requested while paused is dropped and not shown
        // later.
        if (paused) {
            return;
        }
        // Labels are built in list order, so the chosen index maps back to the same item. For
        // example, tapping the third label passes dates.get(2) to the presenter.
        String[] dateList = new String[dates.size()];

        for (int i = 0; i < dates.size(); i++) {
            dateList[i] = dates.get(i).getPrintDate();
        }

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("Select Pickup Date")
                .items(dateList)
                .itemsCallbackSingleChoice(currentSelection, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (presenter != null) {
                            presenter.onDateSelected(dates.get(which));
                        }
                        // Returning true accepts the selection.
                        return true;
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    public void showTimeListDialog(final java.util.List<ScheduleTimeItem> timeSlots, int currentSelection) {
        if (paused) {
            return;
        }
        // Same mapping as the date picker: label i is timeSlots.get(i).getPrintTime(), and the
        // chosen index selects the ScheduleTimeItem passed to onTimeSelected.
        String[] timeSlotList = new String[timeSlots.size()];

        for (int i = 0; i < timeSlots.size(); i++) {
            timeSlotList[i] = timeSlots.get(i).getPrintTime();
        }

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("Select Pickup Time")
                .items(timeSlotList)
                .itemsCallbackSingleChoice(currentSelection, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (presenter != null) {
                            presenter.onTimeSelected(timeSlots.get(which));
                        }
                        return true;
                    }
                })
                .build();
        dialog.show();
    }

    @Override
    public void showIncompleteFormDialog(java.util.List<String> errorMsgList) {
        // Lists each validation message as a row. Tapping a row does nothing, and the OK button
        // only dismisses the dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .positiveText(R.string.ok)
                .items(errorMsgList.toArray(new String[errorMsgList.size()]))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                    }
                }).build();

        dialog.show();
    }

    @Override
    public void showConfirmationDialog(String date, String time) {
        // Only CONFIRM calls presenter.schedulePickup. The cancel button just closes the dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("The pickup of the selected item(s) has been scheduled for " + date + " at " + time + " Please keep your product(s) ready.")
                .positiveText("CONFIRM")
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (presenter != null) {
                            presenter.schedulePickup();
                        }
                    }
                })
                .build();

        dialog.show();
    }

    private void navigateToSelectAddress() {
        Intent intent = SelectAddressActivity.getIntent(SchedulePickupActivity.this, "schedule_pickup", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
    }

    private void navigateToAddAddress() {
        Intent intent = AddAddressActivity.getAddAddressIntent(SchedulePickupActivity.this, "schedule_pickup");
        startActivityForResult(intent, REQUEST_CODE_ADD_ADDRESS);
    }

    /**
     * Picks a prompt by address count. Zero gives add-or-leave. Otherwise requireFirstAddress
     * returns false with no dialog. Above one gives a three-way add, select or leave dialog, and
     * any other count gives add-or-leave. For example, a count of 2 without requireFirstAddress
     * shows the three-button dialog and returns true.
     */
    @Override
    public boolean showAddressRequiredDialog(int count, boolean requireFirstAddress) {
        //User has no address, always prompt to add address.
        //Otherwise the prompt is skipped when requireFirstAddress is set.

        if(count == 0){
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .content(R.string.pickup_schedule_add_address)
                    .positiveText(R.string.add_address)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            navigateToAddAddress();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Declining with no address on file leaves the screen, since
                            // scheduling cannot go ahead without one.
                            onBackPressed();
                        }
                    }).build();

            dialog.show();

            // The return value is true whenever a dialog was shown and false only on the
            // requireFirstAddress path.
            return true;
        }

        if(requireFirstAddress){
            return false;
        }

        if(count > 1) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .content(R.string.pickup_add_select_address)
                    .positiveText(R.string.add_address)
                    .negativeText(R.string.select_address)
                    .negativeColorRes(R.color.theme_app)
                    .neutralText(R.string.cancel)
                    .neutralColorRes(R.color.black_40_percent)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            navigateToAddAddress();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            navigateToSelectAddress();
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            onBackPressed();
                        }
                    }).build();

            dialog.show();
        } else {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .content(R.string.pickup_add_address)
                    .positiveText(R.string.add_address)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            navigateToAddAddress();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            onBackPressed();
                        }
                    }).build();

            dialog.show();
        }

        return true;
    }

    @Override
    public void showSchedulePickupButton(boolean show) {
        schedulePickupButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On restart, the success dialog is shown when the shared static flag is set.
        if(ratingDialogShown)
            showSchedulePickupResultDialog("Pickup has been scheduled successfully.");
    }

    @Override
    public void onCancelConfirm(@NonNull String value, @Nullable String comment) {
        // Passes the chosen reason value and optional comment to the presenter's cancel call. The
        // target order was set earlier through setSelectedOrderId.
        presenter.callCancelApi(value, comment);
    }

    @Override
    public void updateView(@NonNull String value) {
        if(pickUpFeed != null && pickUpFeed.getOrderItems() != null) {
            // With a single order, cancelling it leaves nothing to schedule, so the screen shows a
            // toast and closes. Otherwise the order at cancelledItemPosition is marked "cancelled"
            // in place and the adapter is rebound, so adapter position 3 updates order index 2.
            if(pickUpFeed.getOrderItems().size() == 1){
                Toast.makeText(getBaseContext(), "Order successfully cancelled ", Toast.LENGTH_SHORT).show();
                finish();
            }else if(mAdapter != null) {
                pickUpFeed.getOrderItems().get(cancelledItemPosition).setStatus("cancelled");
                mAdapter.setData(pickUpFeed);
            }
        }
    }

    private String quantitySelected = null;

    @Override
    public String getQuantitySelected() {
        return quantitySelected;
    }

    @Override
    public void showErrorSnackbar(String message) {
        // Same screen reset as the resource-id version, but it shows the given text in the
        // snackbar.
        hideProgressDialog();
        showLoadingProgress(false);
        setContent(null);
        showSchedulePickupButton(false);
        showSnackbar(message);
    }

    private void showSnackbar(String message){
        mSnackbar = SnackbarUtils.buildIndefiniteSnackbar(contentRecyclerView, message)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSnackbar();
                    }
                });
        mSnackbar.show();
    }
}
