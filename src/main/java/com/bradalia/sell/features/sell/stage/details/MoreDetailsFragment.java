/*
 * Runs the "more details" step of a sell flow. It shows and edits the brand, MRP, description, SKU
 * and pickup address of the PostRequestData held in sellPostItem, and it offers sharing the post
 * to groups. The host calls setSellPostItem, or the saved Bundle is restored, before
 * onViewCreated, because onViewCreated reads sellPostItem at once to fill every field and then
 * attaches the brand watcher. Brand and address changes are written into sellPostItem as they
 * happen. The description, MRP and SKU text are copied in only by getSellPostItem, and canNavigate
 * checks the input before the flow moves on. Address actions go out through Callback, and the
 * share bottom sheet reports the chosen groups back through onGroupsShared.
 */
package com.bradalia.sell.features.sell.stage.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.address.models.AddressItem;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.product.features.product_page.GroupsValidityResponse;
import com.bradalia.product.features.product_page.ProductShareToGroupBottomSheetFragment;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.details.autocomplete.AutoCompleteProvider;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.sell.features.sell.models.DetailsModel;
import com.bradalia.sell.features.sell.stage.QuickSellDetailsView;
import com.bradalia.sell.features.sell.stage.QuickSellFragment;
import com.bradalia.sell.features.sell.stage.details.dagger.DaggerMoreDetailsComponent;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.features.details.autocomplete.AutoCompleteAdapter;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreDetailsFragment extends FlowFragment implements ProductShareToGroupBottomSheetFragment.ShareToGroupsListener{
    @BindView(R.id.brand_view) AppCompatAutoCompleteTextView brandView;
    @BindView(R.id.mrp_view) EditText mrpView;
    @BindView(R.id.description_view) EditText descriptionView;
    @BindView(R.id.sku_no_view) EditText skuNumberView;
    @BindView(R.id.address_view) TextView addressView;
    @BindView(R.id.sub_title_text) TextView subTittleText;
    @BindView(R.id.details_header) TextView detailsHeader;
    @BindView(R.id.quick_details_view) QuickSellDetailsView quickSellDetailsView;
    @BindView(R.id.groups_shared_name) TextView groupsSharedName;
    @BindView(R.id.groups_share_layout) LinearLayout groupsShareLayout;

    /**
     * Bundle key for isEditMode; onSaveInstanceState writes it and restoreState reads it.
     */
    private static final String EXTRA_EDIT_MODE = "md.edit_mode";

    private static final String TAG = "MoreDetailsFragment";
    /**
     * Set by onTextChanged and cleared in afterTextChanged, so each edit of the brand field is
     * handled exactly once by the watcher.
     */
    private boolean textChanged = false;
    private AutoCompleteAdapter<BrandItem> brandAdapter;

    private static final String SAVED_POST_ITEM = "md.saved_post_item";
    /**
     * Working post for this screen. setSellPostItem stores a copy of the caller's item, and
     * getSellPostItem returns this same instance after filling in the text fields.
     */
    private PostRequestData sellPostItem;

    /**
     * Decides whether the details header and the quick-sell details view are shown; it is set by
     * setSellPostItem or restored from the Bundle.
     */
    private boolean isEditMode = false;

    private Callback callback;
    private QuickSellFragment.Callback qkCallback;
    @Inject DetailsItemApiProvider<ColorItem> colorProvider;
    @Inject AutoCompleteProvider<BrandItem> brandProvider;
    @Inject GroupsApi groupsApi;


    public MoreDetailsFragment() {

    }

    /**
     * Uses the flow's fixed more-details tag and id, so callers pick only the destination, the
     * transition and the callbacks.
     */
    public static Stage<MoreDetailsFragment> createStage(int moveTo, @Nullable Transition transition, @Nullable Callback callback,
                                                         @Nullable QuickSellFragment.Callback qkCallback) {
        return createStage(SellContract.STATE_MORE_DETAILS_TAG, SellContract.STATE_MORE_DETAILS, moveTo, transition, callback, qkCallback);
    }

    public static Stage<MoreDetailsFragment> createStage(@NonNull String tag, int id, int moveTo, @Nullable Transition transition,
                                                  @Nullable Callback callback, @Nullable QuickSellFragment.Callback qkCallback) {

        // Builds a root stage around a new fragment that already holds both callbacks, so they
        // exist before any view is created.
        return new Stage.Builder<>(tag, id, newInstance(callback, qkCallback)).withEnterTransition(transition).moveTo(moveTo).root(true).build();
    }

    public static MoreDetailsFragment newInstance(@Nullable Callback callback, @Nullable QuickSellFragment.Callback qkCallback) {

        MoreDetailsFragment fragment = new MoreDetailsFragment();

        fragment.setCallback(callback);
        fragment.setQkCallback(qkCallback);
        return fragment;
    }

    @Override
    public boolean canNavigate() {
        // The checks run in order and stop at the first failure. Example: MRP field 500 and
        // selling price 600 gives an error on the MRP field. An empty or non-numeric MRP gives
        // PRICE_NONE and skips this check entirely.
        int price = getMRP();
        if (price != PostRequestData.PRICE_NONE && sellPostItem.getSelling_price() > price) {
            mrpView.setError(getString(R.string.selling_price_must_be_lesser_than_mrp));
            return false;
        }

        // A post cannot move on without an address; setAddress is the only code here that fills
        // it.
        if (sellPostItem.getAddressItem() == null) {
            ToastUtils.showShortToast(R.string.sell_add_address_prompt);
            return false;
        }

        String des = getDescription();
        // Non-digits are stripped before the phone check, so "98 76-54 3210" is tested as
        // "9876543210". The email check runs on the raw text.
        if (!StringUtils.isNullOrEmpty(des) && (ValidationUtils.containsMobileNumber(des.replaceAll("[^\\d]", "")) ||
                ValidationUtils.containsEmailAddress(des))) {
            descriptionView.setError(getString(R.string.sell_description_contact_details_error));
            return false;
        }

        return true;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens in onCreate, before onCreateView and onViewCreated, so brandProvider
        // and groupsApi are ready when the brand adapter is built.
        BradaliaComponent component = BradaliaApp.get(getContext()).bradaliaComponent();
        setupComponent(component);
    }

    private void setupComponent(BradaliaComponent component) {
        DaggerMoreDetailsComponent.builder()
                .bradaliaComponent(component)
                .sellApiModule(new SellApiModule(true))
                .build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sell_more_details, container, false);
        ButterKnife.bind(this, v);
        // The share-to-groups row is shown only when the groups preference is enabled.
        if (!PreferenceHandler.getInstance().getGroupsEnabled()){
            groupsShareLayout.setVisibility(View.GONE);
        } else {
            groupsShareLayout.setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Asks for the groups eligible for this post's id and rewrites the share label from the reply.
     * Network work runs on the io scheduler and the result on the main thread. onError and
     * onCompleted are empty, so a failed request leaves the label as it was.
     */
    private void setGroupsSharedName(){
        groupsApi.getEligibleGroups(sellPostItem.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        List<GroupsValidityResponse> groups = new ArrayList<>();
                        try {
                            // The label is rewritten only when "success" is true and "data" is
                            // present; otherwise nothing changes.
                            if(jsonObject.getBoolean("success") && jsonObject.has("data")){
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                String share_groups = "";
                                for(int i=0;i<dataArray.length();i++){
                                    JSONObject data = dataArray.getJSONObject(i);
                                    String id = data.getString("_id");
                                    String name = data.getString("name");
                                    String description = data.getString("description");
                                    // getString, getInt and getJSONObject throw JSONException on a
                                    // missing key, which abandons the whole loop and leaves the
                                    // label unchanged. Only "picture" is read with optString,
                                    // which tolerates a missing key.
                                    int eligibleStatus = data.getInt("eligibility_status");
                                    JSONObject aggregatedData = data.getJSONObject("aggregated_data");
                                    GroupsValidityResponse validityResponse = new GroupsValidityResponse();
                                    validityResponse.set_id(id);
                                    validityResponse.setName(name);
                                    // Only groups with eligibility_status equal to 1 are named.
                                    // Example: A(1), B(0), C(1) builds "A, C, ", which becomes
                                    // "Shared in A, C" after the last two characters are cut.
                                    if(eligibleStatus==1) {
                                        share_groups = share_groups+name+", ";
                                    }
                                    validityResponse.setDescription(description);
                                    validityResponse.setEligibilityStatus(eligibleStatus);
                                    validityResponse.setPostCount(aggregatedData.getInt("post"));
                                    validityResponse.setMemberCount(aggregatedData.getInt("profile"));
                                    validityResponse.setPicture(data.optString("picture"));
                                    groups.add(validityResponse);
                                }

                                String text;
                                if (!share_groups.isEmpty()) {
                                    // strip the trailing ", "
                                    text = "Shared in " + share_groups.substring(0, share_groups.length() - 2);
                                } else{
                                    text = "Share to groups..";
                                }



                                groupsSharedName.setText(text);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-null Bundle replaces sellPostItem and isEditMode with the saved values, overriding
        // what setSellPostItem stored.
        restoreState(savedInstanceState);

        DetailsModel model = new DetailsModel(sellPostItem.getDescription(),
                sellPostItem.getPurchase_price(), sellPostItem.getBrandItem(), false, sellPostItem.getSku());

        // The fields are filled before the watcher below is added. This avoids these initial
        // setText calls replacing the brand with an id-less one.
        setBrandItem(sellPostItem.getBrandItem());
        setupBrandAutoComplete();
        setAddress(sellPostItem.getAddressItem());
        quickSellDetailsView.setSellPostItem(sellPostItem);
        quickSellDetailsView.setCallback(qkCallback);
        quickSellDetailsView.showHeader(false);
        setDescription(sellPostItem.getDescription());
        setMrp(sellPostItem.getPurchase_price());
        setSku(sellPostItem.getSku());


        // The header and the quick-sell details view appear only in edit mode.
        showView(detailsHeader, isEditMode);
        showView(quickSellDetailsView, isEditMode);

        // Registered after setBrandItem has filled the field, so that initial setText does not
        // reach the watcher. A typed name replaces the stored brand with a BrandItem that has a
        // null id, but only when it differs from the current one's name (a picked suggestion
        // puts its own name in the field and keeps its id).
        brandView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                textChanged = true;
            }

            @Override public void afterTextChanged(Editable s) {
                if (textChanged) {
                    String name = s.toString();
                    AppLog.v(TAG, name);
                    textChanged = false;
                    BrandItem editedBrandItem = new BrandItem(null, name);
                    if (sellPostItem.getBrandItem() == null || !name.equals(sellPostItem.getBrandItem().getName())) {
                        sellPostItem.setBrandItem(editedBrandItem);
                    }
                }
            }
        });

    }

    /**
     * Null-safe on the view, so it can be called before the layout is bound. A null SKU shows an
     * empty field.
     */
    private void setSku(String sku) {
        if (skuNumberView != null) {
            if (sku == null) {
                skuNumberView.setText("");
            } else {
                skuNumberView.setText(sku);
            }
        }
    }

    private void showView(@NonNull View v, boolean show) {
        if (show) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * With a null Bundle, sellPostItem and isEditMode keep the values set through setSellPostItem.
     */
    private void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        sellPostItem = savedInstanceState.getParcelable(SAVED_POST_ITEM);
        isEditMode = savedInstanceState.getBoolean(EXTRA_EDIT_MODE);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        String description = descriptionView.getText().toString();
        int mrp = getMRP();
        String sku = skuNumberView.getText().toString();

        DetailsModel model = new DetailsModel(sellPostItem.getDescription(),
                sellPostItem.getPurchase_price(), sellPostItem.getBrandItem(), false, sellPostItem.getSku());

        model.setDescription(description);
        model.setMrp(mrp);
        model.setSkuNumber(sku);

        // Stores sellPostItem as a Parcelable under SAVED_POST_ITEM; restoreState reads it back on
        // recreation.
        outState.putParcelable(SAVED_POST_ITEM, sellPostItem);
        outState.putBoolean(EXTRA_EDIT_MODE, isEditMode);
    }

    @Override
    public boolean goBack() {
        return false;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    private void showNWT(boolean isNWT) {
    }

    @OnClick(R.id.change_address_view)
    public void onChangeAddressClicked() {
        // Address changes go through the host's Callback; if no callback is set, the click does
        // nothing.
        if (callback != null) {
            callback.changeAddress();
        }
    }

    @OnClick(R.id.add_address_view)
    public void onAddAddressClicked() {
        if (callback != null) {
            callback.addAddress();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 20 && data != null) {
            data.getIntExtra("position", -1);
        }
    }

    /**
     * The adapter is created once per fragment and reused when the view is recreated; only its
     * attachment to the new brandView is repeated.
     */
    private void setupBrandAutoComplete() {
        if (brandAdapter == null) {
            brandAdapter = new AutoCompleteAdapter<>(getContext(), brandProvider);
        }

        brandView.setAdapter(brandAdapter);
        brandAdapter.setCallback(new AutoCompleteAdapter.AutoCompleteCallback<BrandItem>(brandView) {
            // A picked suggestion goes through setBrandItem, which stores the item with its id and
            // writes its name into the field. The watcher then sees a matching name and keeps that
            // item.
            @Override public void onSuggestionSelected(BrandItem item) {
                setBrandItem(item);
                brandView.dismissDropDown();
            }
        });
    }

    /**
     * A non-null item replaces the stored brand only when it is not equal to it. A null item
     * leaves the stored brand as it is and only sets the "Brand" hint. sellPostItem must be
     * non-null here.
     */
    public void setBrandItem(BrandItem item) {

        if (item != null) {
            if (!item.equals(sellPostItem.getBrandItem())) {
                sellPostItem.setBrandItem(item);
            }
        }

        if (brandView != null) {
            if (item != null) {
                brandView.setText(item.getName());
                brandView.dismissDropDown();
            } else {
                brandView.setHint("Brand");
            }
        }
    }

    /**
     * Reads straight from the bound view, so it must be called while the view exists.
     */
    public String getDescription() {
        return descriptionView.getText() != null ? descriptionView.getText().toString() : null;
    }

    public String getSku() {
        return skuNumberView.getText() != null ? skuNumberView.getText().toString() : null;
    }

    /**
     * Returns PRICE_NONE when the view is unbound, the field is empty, or the text does not parse.
     * Example: "12a" or "2147483648", which overflows int, both give PRICE_NONE.
     */
    public int getMRP() {
        if (mrpView == null || mrpView.getText().length() == 0) {
            return PostRequestData.PRICE_NONE;
        }

        try {
            return Integer.valueOf(mrpView.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return PostRequestData.PRICE_NONE;
        }
    }

    /**
     * Merges the incoming address with the stored one. If neither exists, nothing changes. A null
     * address clears the stored one. The same address id keeps the stored object. A different id
     * replaces it, and if the stored one was not a default pickup, the default-pickup flag is
     * taken from the new address.
     */
    public void setAddress(@Nullable AddressItem address) {
        Log.i(TAG, "set address: " + address);
        AddressItem storedAddress = sellPostItem.getAddressItem();
        boolean isStoredAddressDefaultPickup = sellPostItem.hasDefaultPickUpAddress();

        if (storedAddress == null) {
            if (address != null) {
                sellPostItem.setAddressItem(address);
            } else {
                address = storedAddress;
            }
        } else if (address == null) {
            sellPostItem.setAddressItem(null);
            address = null;
        } else if (storedAddress.getAddressId().equals(address.getAddressId())) {
            address = storedAddress;
        } else {
            sellPostItem.setAddressItem(address);
            if (!isStoredAddressDefaultPickup) {
                isStoredAddressDefaultPickup = address.isDefaultPickUp();
            }
        }


        if (addressView != null && address != null) {
            // A displayed address that is not a default pickup is not shown. Instead the user gets
            // a toast and, if a callback is set, is sent to changeAddress.
            if (!isStoredAddressDefaultPickup && callback != null) {
                ToastUtils.showShortToast(R.string.error_msg_make_default_pickup);
                callback.changeAddress();
            } else {
                if (address.isMobileNumberVerified()) {
                    SpannableString addressText = new SpannableString(address.getPresentableAddress2());
                    ImageSpan statusIcon = new ImageSpan(addressView.getContext(), R.drawable.ic_check_green_600_18dp);
                    // The icon span covers the last character of the presentable text, so the
                    // check or warning icon takes that character's place. Example: for a text of
                    // length 20, the span is [19, 20).
                    addressText.setSpan(statusIcon, addressText.length() - 1, addressText.length(), 0);
                    addressView.setText(addressText);
                } else if (!address.isMobileNumberVerified()) {
                    SpannableString addressText = new SpannableString(address.getPresentableAddress2());
                    ImageSpan statusIcon = new ImageSpan(addressView.getContext(), R.drawable.ic_warning_yellow_700_18dp);
                    addressText.setSpan(statusIcon, addressText.length() - 1, addressText.length(), 0);
                    addressView.setText(addressText);
                } else {
                    addressView.setText("");
                }
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void setMrp(int mrp) {
        if (mrpView != null) {
            if (mrp == PostRequestData.PRICE_NONE) {
                mrpView.setText("");
            } else {
                mrpView.setText(String.valueOf(mrp));
            }
        }
    }

    private void setDescription(@Nullable String des) {
        if (descriptionView != null) {
            if (des == null) {
                descriptionView.setText("");
            } else {
                descriptionView.setText(des);
            }
        }
    }

    /**
     * Copies the current description, MRP and SKU text into sellPostItem and returns that same
     * object, not a copy. The views must be bound when this is called.
     */
    public PostRequestData getSellPostItem() {
        sellPostItem.setDescription(getDescription());
        sellPostItem.setPurchase_price(getMRP());
        sellPostItem.setSku(getSku());
        return sellPostItem;
    }

    /**
     * The edit-mode flag is always stored, but an item whose id is null is ignored entirely.
     * Otherwise a copy becomes sellPostItem, and the setters update the views if they are bound.
     * quickSellDetailsView receives the caller's item rather than the copy.
     */
    public void setSellPostItem(@NonNull PostRequestData item, boolean isEditMode) {

        this.isEditMode = isEditMode;

        if (item.getId() == null) {
            return;
        }

        this.sellPostItem = item.copy();

        setBrandItem(item.getBrandItem());
        setAddress(item.getAddressItem());
        if (quickSellDetailsView != null) {
            quickSellDetailsView.setSellPostItem(item);
        }
        setMrp(item.getPurchase_price());
        setDescription(item.getDescription());

    }

    /**
     * If the view is not yet bound, onViewCreated hands the stored callback to
     * quickSellDetailsView later.
     */
    public void setQkCallback(QuickSellFragment.Callback qkCallback) {
        this.qkCallback = qkCallback;

        if (quickSellDetailsView != null) {
            quickSellDetailsView.setCallback(qkCallback);
        }
    }

    /**
     * Implemented by the host to handle address changes and additions started from this screen.
     */
    public interface Callback {

        void changeAddress();

        void addAddress();

        void showPostCondition();
    }


    /**
     * Called by the share bottom sheet with the label text to show for the groups chosen there.
     */
    @Override
    public void onGroupsShared(String shared_groups) {
        groupsSharedName.setText(shared_groups);
    }

    @OnClick(R.id.share_to_groups_button)
    public void openShareToGroupsBottomSheet() {
        openProductShareToGroup(null);
    }

    /**
     * The sheet gets the post id under "post_id" and this fragment as its listener. The button
     * passes null group data, and the dismiss listener closes the sheet only if it is still added.
     */
    private void openProductShareToGroup(List<GroupsValidityResponse> groupsValidityResponse){
        ProductShareToGroupBottomSheetFragment sheet = new ProductShareToGroupBottomSheetFragment();
        sheet.setShareToGroupsListener(this);
        Bundle args = new Bundle();
        args.putString("post_id",sellPostItem.getId());
        sheet.setArguments(args);
        sheet.setData(groupsValidityResponse, null, null, null);
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (sheet != null && sheet.isAdded()) {
                    sheet.dismiss();
                }
            }
        });
        sheet.show(getActivity().getSupportFragmentManager(), sheet.getTag());
    }


}
