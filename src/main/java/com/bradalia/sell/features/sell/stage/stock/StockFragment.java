/*
 * Shows a post's stock rows in a RecyclerView and collects the user's edits for the sell flow. The
 * host first passes rows, images and post id through setSelectedQuantity or setPostItem.
 * onCreateView then builds the adapter from them and wires the adapter's callbacks. Rows are kept
 * twice: selectedStock backs the adapter, while editStock holds per-row copies that collect
 * quantity, price and active changes. Typing a price asks StockPresenter for a commission, with
 * progress reported through StockCallback, and canNavigate hands editStock to the callback once
 * something has changed.
 */
package com.bradalia.sell.features.sell.stage.stock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.sell.features.sell.stage.stock.dagger.DaggerStockComponent;
import com.bradalia.sell.features.sell.stage.stock.dagger.StockModule;
import com.bradalia.sell.models.CommissionItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.models.StockItem;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A flow stage listing the post's stock variants, where the user edits quantity, price, the
 * active flag and the variant image. Edits are handed to StockCallback when the flow navigates
 * away.
 */
public class StockFragment extends FlowFragment implements StockView {

    private static final String TAG = "StockFragment";
    /**
     * Images for the adapter. The list passed in is stored as is, so a later append in
     * setSelectedQuantity adds to that same list object.
     */
    private List<PostImageItem> imagesList;
    private ImageProvider imageProvider;
    /**
     * Rows the adapter displays; also the only source of each row's category id and of the
     * showView and enteredPrice display state.
     */
    private List<StockItem> selectedStock;
    /**
     * Per-row copies handed to StockCallback.onQuantitySelected; built by setSendData so that
     * index i matches selectedStock.
     */
    private List<StockItem> editStock;
    private StockAdapter adapter;
    /**
     * Set by the quantity, active-flag and image callbacks; canNavigate reports editStock only
     * when this is true.
     */
    private boolean isDataEdited = false;
    /**
     * Last colour sent by onImageUpdate; it is given to the adapter only in setAdapter, so it
     * takes effect when the view is next created.
     */
    private String postColorCode;
    private StockCallback listener;
    /**
     * Passed to the presenter in onViewCreated; the presenter refuses commission requests while it
     * is null.
     */
    private String postId;

    @Inject
    StockPresenter presenter;

    @BindView(R.id.stock_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    public static Stage<StockFragment> createStage(int moveTo, @Nullable Transition transition,
                                                   @Nullable StockCallback listener) {
        return createStage(SellContract.STATE_UPDATE_STOCK_TAG, SellContract.STATE_UPDATE_STOCK, moveTo, transition, listener);
    }

    public static Stage<StockFragment> createStage(@NonNull String tag, int id, int moveTo,
                                                   @Nullable Transition transition, @Nullable StockCallback listener) {
        // Each call builds a new fragment, so the listener belongs to that stage's own instance.
        return new Stage.Builder<>(tag, id, StockFragment.newInstance(listener))
                .moveTo(moveTo)
                .withEnterTransition(transition)
                .build();
    }

    public static StockFragment newInstance(@Nullable StockCallback listener) {
        StockFragment fragment = new StockFragment();
        fragment.setCallback(listener);
        return fragment;
    }

    /**
     * Always allows navigation. When something was edited and a listener is set, it first hands
     * over editStock, which carries quantity, price and active changes but not the display state
     * kept in selectedStock.
     */
    @Override
    public boolean canNavigate() {

        if (isDataEdited) {
            if (listener != null) listener.onQuantitySelected(editStock);
        }
        return true;
    }

    /**
     * Ignores null or empty input. Otherwise the editStock assignment here is replaced by
     * setSendData with fresh copies, so the two lists never share row objects.
     */
    private void setData(List<StockItem> selectedItems){
        if(ListUtils.isNullOrEmpty(selectedItems)) return;
        selectedStock = selectedItems;
        editStock = selectedItems;
        setSendData(selectedStock);
    }

    /**
     * Copies size, colour, active flag, quantity and id per row, in order. Index i in editStock
     * matches index i in selectedStock, and every adapter callback relies on that to use one
     * position for both lists. Category id is not copied, so it is read from selectedStock.
     */
    private void setSendData(List<StockItem> selectedStock){
        editStock = new ArrayList<>();
        for(int i=0 ; i < selectedStock.size() ; i++){
            StockItem item = new StockItem();
            item.setSize(selectedStock.get(i).getSize());
            item.setColor(selectedStock.get(i).getColor());
            item.setActive(selectedStock.get(i).isActive());
            item.setQuantity(selectedStock.get(i).getQuantity());
            item.setId(selectedStock.get(i).getId());
            editStock.add(item);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stock_list_layout, container, false);
        ButterKnife.bind(this, view);
        // Injection must run here, before onViewCreated calls the presenter.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());

        // Reads selectedStock and imagesList, so data must be set before the view is created; a
        // later setSelectedQuantity call does not reach the adapter.
        setAdapter();

        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setCallback(new StockAdapter.Callback() {
            @Override
            public void onQtySelected(int pos , String quantity) {
                // Quantity goes only to editStock; the displayed selectedStock row keeps its old
                // value.
                isDataEdited = true;
                editStock.get(pos).setQuantity(quantity);
            }

            @Override
            public void onDisabledVariant(int pos, boolean flag) {
                isDataEdited = true;
                selectedStock.get(pos).setActive(flag);
                editStock.get(pos).setActive(flag);
                adapter.setItems(selectedStock);
                // RecyclerView throws IllegalStateException if notified while computing layout, so
                // the refresh is skipped then; the items are still replaced.
                if (!recyclerView.isComputingLayout()) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onImageUpdate(int pos, String color, boolean confirm) {
                // -1 is the value RecyclerView uses for no position. Such a call, and one with an
                // empty colour, is ignored before anything is marked edited.
                if (pos == -1) return;
                if (StringUtils.isNullOrEmpty(color)) return;

                isDataEdited = true;
                postColorCode = color;
                // With confirm the listener is told only after the dialog's positive button;
                // otherwise it is told at once.
                if (confirm) {
                    confirmImageUpdate(pos);
                } else {
                    String id = editStock.get(pos).getId();
                    if(listener != null)listener.onVariantImageSelected(id , editStock.get(pos).getColor());
                }
            }

            @Override
            public void onPriceChanged(@NonNull String price, int position , EditText etObj) {
                if(presenter != null) {
                    editStock.get(position).setPrice(price);
                    if (listener != null) listener.onProgress(true);
                    String categoryId = selectedStock.get(position).getCategoryId();
                    presenter.getCommission(price , categoryId);
                    selectedStock.get(position).setShowView(true);
                    selectedStock.get(position).setEnteredPrice(price);
                    adapter.setItems(selectedStock);
                    if (!recyclerView.isComputingLayout()) {
                        adapter.notifyDataSetChanged();
                    }
                    hideKeyboard(etObj);
                }
            }

            @Override
            public void onCommissionViewClicked(View view,int position) {
                // Availability is checked for the presenter's last requested price, while the item
                // is looked up by this row's price. Example: row A is at 100 and row B at 200 was
                // entered last. Clicking A passes the check only if 200 was fetched, then shows
                // A's popup only if 100 is cached too; otherwise nothing is shown.
                String price = editStock.get(position).getPrice();
                if(StringUtils.isNullOrEmpty(price)){
                    Toast.makeText(getContext() , "enter price" , Toast.LENGTH_SHORT).show();
                }else if(presenter.isCommissionAvailable() && listener != null) {

                    Log.i(TAG, "show commission");
                    CommissionItem item = presenter.getCommissionItem(price);
                    if (item != null) listener.onShowCommission(item.getItems(), view);
                }
            }
        });
        return view;
    }

    private void setAdapter() {
        // Images are passed to the adapter only when the list is non-empty.
        imageProvider = new GlideImageProvider(this);
        adapter = new StockAdapter(getContext(), imageProvider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.scrollToPositionWithOffset(0, 0);
        recyclerView.smoothScrollToPosition(0);
        if (imagesList != null) {
            if (imagesList.size() > 0) {
                adapter.setImages(imagesList);
            }
        }
        // RecyclerView requires stable ids to be set before the adapter is attached, so this must
        // stay above setAdapter.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setColor(postColorCode);
        adapter.setItems(selectedStock);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attachView creates the subscription container that getCommission adds to, so it must
        // precede any price edit. restoreState runs after it, so a saved post id replaces the one
        // passed here.
        presenter.attachView(postId);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a commission request still in flight, so it cannot reach the destroyed view, and
        // ends the progress that the request would have ended.
        presenter.onDetachView();
        hideProgressBar(false);
    }



    private void setupComponent(BradaliaComponent appComponent) {
        DaggerStockComponent.builder()
                .bradaliaComponent(appComponent)
                .stockModule(new StockModule(this))
                .sellApiModule(new SellApiModule(true))
                .build()
                .inject(this);
    }

    public void setCallback(StockCallback callback) {
        this.listener = callback;
    }

    /**
     * Null or empty rows make the whole call a no-op, images and id included. Non-empty images are
     * appended when some are already held; otherwise they replace the null or empty list. An empty
     * id leaves the earlier postId in place.
     */
    public void setSelectedQuantity(List<StockItem> selectedValues
            , List<PostImageItem> postImageItem
            , @NonNull String id) {
        if(selectedValues == null || selectedValues.size() == 0) return;

        if (postImageItem != null) {
            if (postImageItem.size() > 0) {
                if (imagesList != null) {
                    if (imagesList.size() > 0) {
                        imagesList.addAll(postImageItem);
                    } else {
                        imagesList = postImageItem;
                    }
                } else {
                    imagesList = postImageItem;
                }
            }
        }
        if(selectedValues.size() > 0){
            selectedStock = selectedValues;
            setData(selectedStock);
        }
        if(!StringUtils.isNullOrEmpty(id)) postId = id;
    }

    /**
     * Replaces the held images, unlike setSelectedQuantity, which appends; null or empty input is
     * ignored.
     */
    public void setVariantImages(List<PostImageItem> variantImages) {
        if (variantImages != null) {
            if (variantImages.size() > 0) {
                imagesList = variantImages;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only presenter state goes into the bundle; the stock lists are not written.
        presenter.saveState(outState);
    }

    @Override
    public void showToast(int msgId) {
        Toast.makeText(getContext(), getString(msgId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgressBar(boolean flag) {
        if(listener != null) listener.onProgress(flag);
    }

    @Override
    public void onCommissionUpdate(CommissionItem commissionItem) {

    }

    /**
     * Dismissing with the negative button reports nothing; onImageUpdate has already marked the
     * data edited.
     */
    private void confirmImageUpdate(final int pos) {
        new MaterialDialog.Builder(getContext())
                .content(R.string.sell_update_variant_image_confirmation_content)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String id = editStock.get(pos).getId();
                        if(listener != null)listener.onVariantImageSelected(id , editStock.get(pos).getColor());
                    }
                })
                .build()
                .show();
    }

    /**
     * Unpacks the request data into setSelectedQuantity; data must not be null.
     */
    public void setPostItem(PostRequestData data) {
        setSelectedQuantity(data.getStockItem() , data.getVariantImages() , data.getId());
    }

    /**
     * Back is always allowed, and unlike canNavigate it reports no edits.
     */
    @Override
    public boolean goBack() {
        return true;
    }

    /**
     * Callbacks to the sell flow. onProgress(true) is sent when a commission request starts, and
     * false when it ends, fails or the view is destroyed. onVariantImageSelected carries the row
     * id and colour.
     */
    public interface StockCallback {
        void onQuantitySelected(List<StockItem> stockItems);

        void onProgress(boolean flag);

        void onVariantImageSelected(String variantId , String color);

        void showTooltip(@NonNull String text);

        void onShowCommission(Map<String , Integer> itemList , View view);
    }

}
