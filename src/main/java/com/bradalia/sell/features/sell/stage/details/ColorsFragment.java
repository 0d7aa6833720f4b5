/*
 * Dialog that shows a three-column grid of colors, reports the tapped position back to a target
 * fragment and then dismisses itself. The grid adapter is built from the hosting activity, and the
 * tap handler forwards the position through the target's onActivityResult.
 */
package com.bradalia.sell.features.sell.stage.details;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bradalia.R;
import com.bradalia.sell.ColorAdapter;
import com.bradalia.sell.models.ColorItem;

import java.util.List;

public class ColorsFragment extends DialogFragment {

    private GridView colorsGridView;
    private List<ColorItem> colorsList;
    /**
     * Passed as the result code, not the request code, in sendResult.
     */
    private int REQUEST_CODE = 20;
    private String EXTRA_STRING = "position";

    public static ColorsFragment newInstance() {
        return new ColorsFragment();
    }

    public void setColorData(List<ColorItem> colorList) {
        this.colorsList = colorList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.color_selection_dialog_layout, container);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colorsGridView = (GridView)view.findViewById(R.id.gridview);
        colorsGridView.setNumColumns(3);
        colorsGridView.setAdapter(new ColorAdapter(getActivity()));
        colorsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendResult(position);
                // Dismisses only after the result is delivered, so the target sees the choice
                // before the dialog closes.
                getDialog().dismiss();
            }
        });
    }

    private void sendResult(int position) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_STRING, position);
        // Calls the target directly with its own request code, result code 20 and the position
        // under the extra "position". The caller must have set a target fragment, since
        // getTargetFragment returns null otherwise.
        getTargetFragment().onActivityResult(getTargetRequestCode(), REQUEST_CODE, intent);
    }
}
