/*
 * Shows a bottom sheet that lists the sizes of a product in one horizontal row. The host calls
 * setData first. Setting up the dialog inflates the layout, hooks a callback that dismisses the
 * sheet when it is swiped hidden, and builds a SizeBottomAdapter from the stored lists. Tapping a
 * size dismisses the sheet and asks a ProductView2 host to navigate with the item's action string
 * and the stored navigateKey.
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
import com.bradalia.sell.models.SizeItem;

import java.util.List;

public class VariantSizeBottomSheet extends BottomSheetDialogFragment {

    private TextView titleText;
    /**
     * Fixed heading that initView writes into title_text; nothing in this class changes it.
     */
    private String title = "Select Size";
    private RecyclerView sizeRecyclerView;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private SizeBottomAdapter mAdapter;
    private List<SizeItem> sizeItemList;
    private List<ProductVariant> variantMap;
    private String selectedSizeId;
    private String selectedColorId;
    private String selectedColorName;
    /**
     * Passed unchanged to ProductView2.navigateToProductPage when a size is tapped, so the host
     * can tell which entry point opened the sheet.
     */
    private int navigateKey;

    /**
     * Must run before the dialog is set up, because setupDialog hands these values to the adapter
     * once; later calls do not reach an adapter that already exists.
     */
    public void setData(List<SizeItem> sizeItemList, List<ProductVariant> variantMap,
            String selectedSizeId,String selectedColorId,String selectedColorName,int navigateKey){
        this.sizeItemList = sizeItemList;
        this.variantMap = variantMap;
        this.selectedColorId = selectedColorId;
        this.selectedSizeId = selectedSizeId;
        this.selectedColorName= selectedColorName;
        this.navigateKey = navigateKey;
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_size_fragment,null);
        dialog.setContentView(contentView);
        setCancelable(true);
        initView(contentView);

        // The inflated view's parent is the container that the bottom sheet dialog wraps it in, so
        // its params are CoordinatorLayout params that carry the sheet behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // A sheet dragged fully down is dismissed here, so the fragment is removed rather than
            // left as an invisible dialog.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    private void initView(View view) {
        sizeRecyclerView = (RecyclerView)view.findViewById(R.id.size_rv);
        titleText = (TextView)view.findViewById(R.id.title_text);
        titleText.setText(title);
        setAdapter();

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mOnDismissListener = dismissListener;
    }

    private void setAdapter(){
        // With no context the adapter is never created, and the RecyclerView stays empty.
        if(getContext()==null)
            return;

        mAdapter = new SizeBottomAdapter(getContext());
        sizeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sizeRecyclerView.setAdapter(mAdapter);
        // Only the color id and color name are forwarded; the adapter uses them with variantMap to
        // describe each size.
        mAdapter.setData(sizeItemList,variantMap,selectedColorId,selectedColorName);
        mAdapter.setCallBack(new SizeBottomAdapter.CallBack() {
            @Override
            public void onItemClicked(String action) {
                // The sheet is closed before navigation. A host that is not a ProductView2 gets
                // only the dismissal.
                dismiss();
                if(getActivity() instanceof  ProductView2){
                    ((ProductView2) getActivity()).navigateToProductPage(action,navigateKey);
                }
            }

            @Override
            public void changeBottomSheet(String colorId, String sizeId) {
                dismiss();
                if(getActivity() instanceof  ProductView2){

                }
            }
        });
    }
}
