/*
 * Shows the user's saved addresses in a list as one stage of a flow and forwards the user's
 * choices to a SelectAddressPresenter. The fragment injects its presenter in onCreate, then
 * attaches it with the "source" argument and starts loading in onCreateView, and builds the
 * adapter in onViewCreated. The presenter answers through the SelectAddressView methods here,
 * which update the list, error and loading views. Row clicks go from the adapter's Callback to the
 * presenter, and outcomes such as a selection, a deletion or an edit request leave through this
 * fragment's own Callback. Most view-updating methods check isViewDestroyed first, so answers that
 * arrive while no view exists are dropped.
 */
package com.bradalia.address.features.select;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.address.features.select.dagger.DaggerSelectAddressComponent;
import com.bradalia.address.features.select.dagger.SelectAddressViewModule;
import com.bradalia.address.features.select.presenters.SelectAddressPresenter;
import com.bradalia.address.models.AddressItem;
import com.bradalia.address.models.api.dagger.AddressApiModule;
import com.bradalia.checkout.features.CheckoutActivity2;
import com.bradalia.checkout.features.CheckoutView2;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

public class SelectAddressFragment extends FlowFragment implements SelectAddressView {

	@BindView(R.id.content_view) RecyclerView contentView;
	@BindView(R.id.loading_view) ProgressBar loadingView;
	@BindView(R.id.error_view) TextView errorView;
	@BindView(R.id.error_layout) LinearLayout errorLayout;
    /**
     * Filled in by Dagger during onCreate, before onCreateView uses it.
     */
    @Inject SelectAddressPresenter presenter;
    private final String TAG = "SelectAddressFragment";

    /**
     * Created in onViewCreated and null until then, which showContent guards against.
     */
    private SelectAddressAdapter adapter;
    private Callback callback;

    /**
     * True only when source is "edit_profile"; it hides each row's bottom bar and controls the
     * Edit menu entry.
     */
    private boolean showEditItem;

    /**
     * Kept from the last showContent call and consulted by canNavigate.
     */
    private boolean hasDefaultPickUpAddress;

    public static Stage<SelectAddressFragment> createStage(int moveTo,
                                                           @Nullable Transition transition,
                                                           @Nullable Callback callback) {

        // The sell flow's select stage, with the fixed name "select_address", code 33 and source
        // "sell".
        return createSelectStage("select_address", 33, moveTo, "sell", transition, callback);
    }

    public static Stage<SelectAddressFragment> createSelectStage(@NonNull String stageName,
                                                                 int code, int moveTo, @NonNull String source,
                                                                 @Nullable Transition transition,
                                                                 @Nullable Callback callback) {

        // The fragment is built right away, so its callback is fixed when the stage is created.
        return new Stage.Builder<>(stageName, code, SelectAddressFragment.newSelectInstance(callback, source))
                .withEnterTransition(transition)
                .moveTo(moveTo)
                .build();
    }

    public static SelectAddressFragment newSelectInstance(@Nullable Callback callback, @NonNull String source) {
    	SelectAddressFragment fragment = new SelectAddressFragment();
    	Bundle bundle = new Bundle();
    	// Only "source" goes into the arguments. "is_pickup_check_needed" is left out, so
    	// attachPresenter reads false for it. The callback is kept in a field, not in the bundle.
    	bundle.putString("source", source);
    	fragment.setCallback(callback);

	    fragment.setArguments(bundle);
	    return fragment;
    }

    private MaterialDialog progressDialog;

    private AddressItem selectedAddress;

    @Override public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Must happen before onCreateView, which calls the presenter.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
    }

    public void saveAddress() {

    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // The view module receives this fragment as the SelectAddressView that the presenter
        // reports to.
        DaggerSelectAddressComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .selectAddressViewModule(new SelectAddressViewModule(this))
                .addressApiModule(new AddressApiModule())
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_address_fragment_layout, container, false);
	    ButterKnife.bind(this, v);

	    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
	    contentView.setLayoutManager(layoutManager);
	    // attachPresenter must come before loadData so the presenter knows the source. If the
	    // presenter answers at once, the view methods return early because isViewDestroyed stays
	    // true until onViewCreated ends.
	    contentView.setHasFixedSize(true);
	    attachPresenter(getArguments());
	    presenter.loadData();
	    return v;
    }

    /**
     * Set from the arguments in attachPresenter and compared in showContent.
     */
    private String source;

    /**
     * Set once an address is chosen and never reset; canNavigate returns it.
     */
    private boolean isAddressSelected = false;
    /**
     * attaches view to presenter from arguments
     * @param arguments - arguments passed
     */
    private void attachPresenter(Bundle arguments) {
        // Without arguments the presenter is never attached and the host is told through
        // onFatalError; onCreateView still calls loadData afterwards.
        if (arguments == null || arguments.isEmpty()) {
	        onFatalError();
            return;
        }

        // Example: arguments holding only source "sell" attach the presenter with showAddAddress
        // false.
        boolean showAddAddress = arguments.getBoolean("is_pickup_check_needed", false);
        source = arguments.getString("source", "");
        presenter.attachView(source, showAddAddress);
    }

	/**
	 * initializes views after view creation
	 * @param view - view
	 * @param savedInstanceState - saved state
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		contentView.addItemDecoration(new SelectAddressItemDecoration(getResources()));
		contentView.setItemAnimator(new DefaultItemAnimator());
		contentView.getItemAnimator().setRemoveDuration(500L);
        // The adapter's add row, and with it the one-position offset, is decided here once for
        // each view created.
        boolean showAddAddress = presenter.showAddAddress();
		adapter = new SelectAddressAdapter(getContext(), showAddAddress);
        // Works because the adapter overrides getItemId with the address id hash, which lets the
        // 500 ms remove animation track rows.
        adapter.setHasStableIds(true);
		adapter.setCallback(new SelectAddressAdapter.Callback() {

			@Override
			public void onEditClicked(int position) {
				presenter.editAddress(position);
			}

			@Override
			public void onRemoveClicked(final int position) {
                // The dialog needs an Activity; when there is none, the delete request is dropped.
                if(getActivity() == null) {
                    return;
                }

				new MaterialDialog.Builder(getActivity())
						.content("Are you sure you wish to delete this address")
						.positiveText(R.string.ok)
						.negativeText(R.string.cancel)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // If the presenter is gone by the time OK is tapped, the request
                                // is logged instead of deleting.
                                if(presenter == null) {
                                    Log.e(TAG, "presenter is null");
                                } else {
                                    presenter.deleteAddress(position);
                                }
							}
						})
						.build()
						.show();
			}

			@Override
			public void onAddressClicked(int position) {
				presenter.selectAddress(position);
			}

			@Override
			public void onOptionsClicked(ImageView view, int position) {
				presenter.showOptions(view, position);
			}

			// Only a SellActivity2 host can handle the add row; other hosts ignore the tap.
			@Override public void onAddAddressClicked() {
				if (getContext() != null && getContext() instanceof SellActivity2) {
					((SellActivity2) getContext()).moveToAddAddress();
				}
			}
		});

        contentView.setAdapter(adapter);
        isViewDestroyed = false;
    }

  @OnClick(R.id.add_address_button)
  public void addAddressButtonClick(View view) {

        // Routes the button to whichever host can add an address; other hosts ignore it.
        if(getContext() != null) {
            if(getContext() instanceof SelectAddressActivityView) {
                ((SelectAddressActivity)getContext()).navigateTOAddAddressActivity();
            } else if(getContext() instanceof CheckoutView2) {
                ((CheckoutActivity2)getContext()).addAddress();
            }
        }
    }

    /**
     * Starts true so presenter answers before onViewCreated are ignored; onViewCreated clears it
     * and onDestroyView sets it again.
     */
    private boolean isViewDestroyed = true;

    @Override
    public void onDestroyView() {
        // Dismissed before the views go, so no progress dialog outlives the view.
        hideProgressDialog();
        super.onDestroyView();
        isViewDestroyed = true;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			// Detaching here rather than in onDestroyView keeps the presenter attached while the
			// view is re-created within the same fragment.
			presenter.detachView();
		}
	}

	@Override
	public void onFatalError() {
        // With no callback set, the error is dropped without notice.
        if (callback!= null) {
            callback.onFatalError();
        }
    }

    @Override
    public void onEmptyList() {
        // The error text replaces the list, and the host is told as well.
        showError(R.string.no_saved_addresses);
        if(callback != null) {
            callback.onEmptyList();
        }
    }

    @Override
    public void onAddressSelected(@NonNull AddressItem address) {
        // Set even without a callback, but selectedAddress is kept only when one is present;
        // canNavigate uses both.
        isAddressSelected = true;
        if(callback != null) {
            selectedAddress = address;
            callback.onAddressSelected(address);
        }
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }
    @Override
    public void onAddressDeleted(@NonNull String addressId) {
        if(callback != null) {
            callback.onAddressDeleted(addressId);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        if(isViewDestroyed || getActivity() == null){
            return;
        }

        // Any earlier dialog is dismissed first so only one is open; the new one cannot be
        // cancelled and stays until hideProgressDialog.
        hideProgressDialog();
        progressDialog = new MaterialDialog.Builder(getActivity())
                .progress(true, 0)
                .content(message)
                .cancelable(false)
                .show();
    }

    @Override
    public void hideProgressDialog() {
        // Nulled so repeated calls, such as the one from onDestroyView, do nothing.
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showError(int errorMsgResId) {
        if(isViewDestroyed) {
            return;
        }

        errorView.setText(errorMsgResId);
        showError();
    }

    @Override
    public void showError(String errorMsg) {
        if(isViewDestroyed) {
            return;
        }

        errorView.setText(errorMsg);
        showError();
    }

    private void showError() {
        // Shows the error views and hides both the list and the spinner.
        errorView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void hideError() {
        if(isViewDestroyed) {
            return;
        }

        // Does not bring the list back; showContent does that.
        errorView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean show) {
        if(isViewDestroyed) {
            return;
        }

        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContent(List<AddressItem> addresses, boolean hasDefaultPickUpAddress) {
        if(isViewDestroyed) {
            return;
        }

        if(adapter == null) {
            Log.e(TAG, "adapter is null");
            return;
        }

        // Example: source "edit_profile" sets showEditItem, so setData gets showBottomBar false;
        // any other source keeps the bottom bar.
        if(source.equals("edit_profile")) {
            showEditItem = true;
        } else {
            showEditItem = false;
        }

        this.hasDefaultPickUpAddress = hasDefaultPickUpAddress;

        adapter.setData(addresses, !showEditItem);
        // setData does not notify, so this full refresh is what redraws the rows.
        adapter.notifyDataSetChanged();
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        if(isViewDestroyed) {
            return;
        }

        // INVISIBLE keeps the list's space in the layout, unlike the GONE that showError uses.
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void navigateToEditAddress(@NonNull AddressItem addressItem, @NonNull String source) {
        if(callback != null) {
            callback.onEditAddressCalled(addressItem, source);
        }
    }

    @Override
    public void showShortToast(int messageId) {
        ToastUtils.showShortToast(messageId);
    }

    @Override
    public void showShortToast(@NonNull String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showOptions(ImageView view, final int position,
                            boolean showDelivery, boolean showPickUp, boolean deleteOption) {

        // With every option off there is nothing to show, so no empty popup opens.
        if(!showDelivery && !showPickUp && !deleteOption && !showEditItem) {
            return;
        }

        // Menu clicks pass the same list index back to the presenter that it sent in.
        PopupMenu menu = new PopupMenu(getActivity(), view);
        menu.getMenuInflater().inflate(R.menu.menu_address, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_delete:
                        presenter.deleteAddress(position);
                        break;

                    case R.id.item_edit:
                        presenter.editAddress(position);
                        break;

                    case R.id.item_delivery:
                        presenter.onDefaultDeliveryRequested(position);
                        break;

                    case R.id.item_pick_up:
                        presenter.onDefaultPickupRequested(position);
                        break;
                }
                return true;
            }
        });

        // Each entry is shown or hidden by its own flag; the Edit entry follows showEditItem
        // rather than a parameter.
        Menu m = menu.getMenu();
        if(m == null) return;

        MenuItem item = m.findItem(R.id.item_delivery);
        if(item != null) {item.setVisible(showDelivery);}

        item = m.findItem(R.id.item_pick_up);
        if(item != null) item.setVisible(showPickUp);

        item = m.findItem(R.id.item_edit);
        if(item != null) item.setVisible(showEditItem);

        item = m.findItem(R.id.item_delete);
        if(item != null) item.setVisible(deleteOption);

        menu.show();
    }

    @Override
    public void setDefaultAddress(boolean isDefaultPickup) {
        if(callback != null) {
            // Passed up unchanged; the fragment keeps no state for it.
            callback.onMakeDefaultPickUpType(isDefaultPickup);
        }
    }

    @Override
    public boolean canNavigate() {
        // Toasts explaining why leaving is blocked appear only when nothing was picked: first for
        // a missing default pickup address, otherwise for an unserviceable one.
        if(selectedAddress == null) {
            if(!hasDefaultPickUpAddress) {
                ToastUtils.showShortToast(R.string.error_msg_make_default_pickup);
            } else if(!presenter.isDefaultPickUpServiceable()) {
                ToastUtils.showShortToast(R.string.pickup_address_not_serviceable);
            }
        }
	    // The result depends only on whether an address was selected, not on the checks above.
	    return isAddressSelected;
    }

    @Override
    public boolean goBack() {
        // Back is allowed from this stage in every case.
        return true;
    }

    /**
     * Implemented by the host; each method is called only when a callback was set.
     */
    public interface Callback {

        void onAddressSelected(@NonNull AddressItem address);
        void onAddressDeleted(@NonNull String addressId);
        void onEmptyList();
        void onMakeDefaultPickUpType(boolean defaultPickUpAddress);
        void onEditAddressCalled(@NonNull AddressItem addressItem, @NonNull String source);
        void onFatalError();
    }

}
