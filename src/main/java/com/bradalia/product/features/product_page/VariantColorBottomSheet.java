/*
 * Presents a product's other colors in a bottom-sheet dialog, as a horizontal list driven by
 * ColorBottomAdapter. setData must run before the dialog is set up, because setupDialog inflates
 * the layout and initView builds the adapter from the stored list, variant table and selected
 * size. Dragging the sheet to hidden dismisses it, and dismissal is forwarded to an optional
 * OnDismissListener. Tapping a color with an action dismisses the sheet and asks a ProductView2
 * host to open that product page.
 */
package com.bradalia.product.features.product_page;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.sell.models.ColorItem;

import java.util.List;

public class VariantColorBottomSheet extends BottomSheetDialogFragment {

    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Fixed heading shown in title_text; no setter changes it.
     */
    private String title = "Other Colors";
    private List<ColorItem> colorItemList;
    private List<ProductVariant> variantMap;
    private String selectedSizeId;
    private String SelectedSizeName;
    private String selectedColorId;

    //views
    private TextView titleText;
    private RecyclerView colorRecyclerView;

    //adapters
    private ColorBottomAdapter mAdapter;

    //imageProvider
    private ImageProvider mImageProvider;

    /**
     * Only stores the values. The adapter later receives the size id and name, while the stored
     * color id is not passed on.
     */
    public void setData(List<ColorItem> list, List<ProductVariant> variantMap, String sizeId, String colorId, String sizeName) {
        this.colorItemList = list;
        this.variantMap = variantMap;
        this.selectedColorId = colorId;
        this.selectedSizeId = sizeId;
        this.SelectedSizeName = sizeName;
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // When the sheet is dragged to STATE_HIDDEN, the whole dialog fragment is
                    // dismissed.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }

    };

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_size_fragment, null);
        dialog.setContentView(contentView);
        setCancelable(true);
        initView(contentView);
        // The content's parent is the bottom-sheet container inside the dialog's
        // CoordinatorLayout, so its layout params carry the BottomSheetBehavior the callback is
        // attached to.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
    }

    private void initView(View itemView) {
        this.colorRecyclerView = (RecyclerView) itemView.findViewById(R.id.size_rv);
        // A new Glide-backed provider is created on each dialog setup and handed to the adapter.
        this.mImageProvider = new GlideImageProvider(getContext());
        this.titleText = (TextView) itemView.findViewById(R.id.title_text);
        this.titleText.setText(title);
        setAdapter();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The listener is optional; the base dismissal runs first either way.
        if(mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialogInterface);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    private void setAdapter() {
        // Without a Context, the list gets no adapter and stays empty.
        if (getContext() == null) {
            return;
        }
        mAdapter = new ColorBottomAdapter(getContext(), mImageProvider);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorRecyclerView.setAdapter(mAdapter);
        // Data is set after the adapter is attached, with the selected size id and name rather
        // than a color id.
        mAdapter.setData(colorItemList, variantMap, selectedSizeId, SelectedSizeName);
        mAdapter.setCallBack(new ColorBottomAdapter.CallBack() {
            @Override
            public void onItemClicked(String action) {
                // Dismisses first, then navigates only when the hosting activity is a
                // ProductView2; otherwise the tap just closes the sheet.
                dismiss();
                if (getActivity() instanceof ProductView2) {
                    ((ProductView2) getActivity()).navigateToProductPage(action, -1);
                }
            }

            @Override
            public void changeBottomSheet(String id, String name) {
                dismiss();
                if (getActivity() instanceof ProductView2) {
                }
            }
        });
    }
}
