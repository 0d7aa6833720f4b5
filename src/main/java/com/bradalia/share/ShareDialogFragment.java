/*
 * Shows a dialog that previews a horizontal strip of images and asks, with two check boxes that
 * start ticked, whether the price and the link should be shared too. The host must call
 * setDialogFragmentAction before the dialog is shown, because onCreateView hands the stored URL
 * list to the adapter and both buttons call back into the stored action. Each button asks the
 * dialog to dismiss before it reports onShare or onCancel.
 */
package com.bradalia.share;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.share.layoutAttribute.DialogFragmentAdapter;
import com.facebook.FacebookSdk;

import java.util.List;

public class ShareDialogFragment extends DialogFragment {
    private DialogFragmentAdapter mDialogFragmentAdapter;
    TextView share_button,cancel_button;
    DialogFragmentAction dialogFragmentAction;
    CheckBox link_checkbox,price_checkbox;
    private RecyclerView mRecyclerView;
    List<String> image_url;

    /**
     * Must run before onCreateView. With a null action, either button throws NullPointerException,
     * and the list goes to DialogFragmentAdapter without any check.
     */
    public void setDialogFragmentAction(DialogFragmentAction dialogFragmentAction,List<String> image_url) {
        this.dialogFragmentAction = dialogFragmentAction;
        this.image_url = image_url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.prod_share_price_info_dialog, container, false);
        getDialog().setTitle("Do you want to share the Link and Price as well");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.post_images);
        // The layout manager and the adapter both get the application context from the Facebook
        // SDK, not the fragment's activity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mDialogFragmentAdapter = new DialogFragmentAdapter(FacebookSdk.getApplicationContext(), image_url);
        mRecyclerView.setAdapter(mDialogFragmentAdapter);
        share_button = (TextView) view.findViewById(R.id.share_button);
        cancel_button = (TextView) view.findViewById(R.id.cancel_button);
        price_checkbox = (CheckBox) view.findViewById(R.id.product_prices_checkbox);
        link_checkbox = (CheckBox) view.findViewById(R.id.product_link_checkbox);
        // Both options start as included, so tapping share without touching either box reports
        // true for both.
        link_checkbox.setChecked(true);
        price_checkbox.setChecked(true);

        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boxes are read only when share is tapped, so a box toggled just before the
                // tap decides the value sent.
                Boolean price_check = false;
                Boolean link_check = false;
                if (price_checkbox.isChecked())
                    price_check = true;
                if (link_checkbox.isChecked())
                    link_check = true;
                // Dismissal is requested before the callback runs. onShare takes the price flag
                // first and the link flag second.
                dismiss();
                dialogFragmentAction.onShare(price_check,link_check);
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                dialogFragmentAction.onCancel();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
