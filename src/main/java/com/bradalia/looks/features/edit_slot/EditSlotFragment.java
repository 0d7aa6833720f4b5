package com.bradalia.looks.features.edit_slot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradalia.R;

/**
 * Bottom sheet for editing one slot of a look. Its only control is the cross, which closes it.
 */
public class EditSlotFragment extends BottomSheetDialogFragment implements EditSlotView {

    private Unbinder unbinder;

    public static EditSlotFragment newInstance() {
        return new EditSlotFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_slot, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.cross) public void onCrossClick() {
        dismiss();
    }
}
