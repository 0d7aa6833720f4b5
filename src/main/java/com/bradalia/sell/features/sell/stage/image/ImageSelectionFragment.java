/*
 * Shows the listing's photos in a centered three-column grid where the user can select one or drag
 * to reorder, and reports each action to an optional Callback. The images list and selected index
 * are stored on the fragment first and handed to a new ImageAdapter in onViewCreated. The
 * adapter's click and move events update that stored state, refresh the adapter, then notify the
 * Callback. setImages can be called before or after the view exists: before, it only stores the
 * values; after, it also pushes them to the adapter.
 */
package com.bradalia.sell.features.sell.stage.image;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.sell.widgets.dragswipe.OnStartDragListener;
import com.bradalia.utils.AppLog;

import java.util.Collections;
import java.util.List;

public class ImageSelectionFragment extends FlowFragment implements OnStartDragListener {

    private static final String TAG = "ImageSelectionFragment";
    private static final String EXTRA_IMAGES = "images";
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    private ImageProvider imageProvider;
    /**
     * Held by reference, not copied, so drag moves swap entries in the caller's own list.
     */
    private List<PostImageItem> images;
    private ImageAdapter adapter;

    /**
     * Starts at 0. It changes on an in-range click, on a move (to the target position) and in
     * setImages. It is not range-checked in setImages.
     */
    private int selectedIndex = 0;
    private Callback callback;

    public static Stage<ImageSelectionFragment> createStage(int moveTo,
                                                            @Nullable Transition transition,
                                                            @Nullable Callback callback,
                                                            @NonNull List<PostImageItem> images) {
        // Delegates with a fixed tag string and the SellContract.STATE_PREVIEW_IMAGES id.
        return createStage("SellContract.STATE_PREVIEW_IMAGES_TAG", SellContract.STATE_PREVIEW_IMAGES, moveTo, transition, callback, images);
    }

    public static Stage<ImageSelectionFragment> createStage(@NonNull String tag,
                                                            int id,
                                                            int moveTo,
                                                            @Nullable Transition transition,
                                                            @Nullable Callback callback,
                                                            @NonNull List<PostImageItem> images) {
        ImageSelectionFragment fragment = newInstance(images);
        // The callback is set on the instance itself rather than through fragment arguments.
        fragment.setCallback(callback);

        return new Stage.Builder<ImageSelectionFragment>(tag, id, fragment)
                .moveTo(moveTo)
                .root(true)
                .withEnterTransition(transition)
                .build();
    }

    public static ImageSelectionFragment newInstance(@NonNull List<PostImageItem> images) {
        ImageSelectionFragment fragment = new ImageSelectionFragment();
        // No view exists yet, so this only stores the list and index. The adapter receives them in
        // onViewCreated.
        fragment.setImages(images, 0);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_selection, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new provider is created for each view and released in onDestroyView.
        imageProvider = new GlideImageProvider(this);

        adapter = new ImageAdapter(getContext(), imageProvider, this);
        adapter.setHasStableIds(true);
        adapter.setImages(images);
        adapter.setSelectedIndex(selectedIndex);
        adapter.setCallback(new ImageAdapter.Callback() {
            @Override
            public void onImageClicked(int position) {
                AppLog.d(TAG, "onImageClicked: " + position);
                // Positions outside 0..images.size()-1 are ignored: the selection stays the same
                // and the callback is not told.
                if (position >= 0 && position < images.size()) {
                    selectedIndex = position;
                    adapter.setSelectedIndex(selectedIndex);
                    adapter.notifyDataSetChanged();

                    if (callback != null) {
                        callback.onImageSelected(position, images.get(position));
                    }
                }
            }

            @Override
            public void onAddImageClicked() {
                if (callback != null) {
                    callback.onAddImageRequested();
                }
            }

            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                // This swaps the two entries rather than shifting the ones between them. For
                // example, moving from 0 to 2 turns [A,B,C] into [C,B,A]. The selection then
                // follows the dragged item to toPosition.
                Collections.swap(images, fromPosition, toPosition);
                selectedIndex = toPosition;

                adapter.notifyItemMoved(fromPosition, toPosition);
                adapter.setSelectedIndex(selectedIndex);
                // notifyItemMoved is followed by a full refresh so that every cell rebinds with
                // the new selected index.
                adapter.notifyDataSetChanged();

                if (callback != null) {
                    callback.onImageSwapped(fromPosition, toPosition);
                }
            }
        });

        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        int margin = getResources().getDimensionPixelOffset(R.dimen.image_preview_holder_margin);
        int imageSize = getResources().getDimensionPixelSize(R.dimen.image_preview_size_small);

        // Center the three-column grid horizontally
        int extraSpace = width - (imageSize * 3) - (margin * 3 * 2);
        // Each side gets half the width left after three images and their margins. For example,
        // width 1080, image 300 and margin 10 give 1080 - 900 - 60 = 120, so the padding is 60 on
        // each side.
        extraSpace = extraSpace / 2;
        recyclerView.setPadding(extraSpace,
                0, extraSpace, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the adapter is null, setImages only stores its values. The next onViewCreated
        // builds a fresh adapter from them.
        this.adapter = null;
        this.recyclerView.setAdapter(null);

        if (imageProvider != null) {
            imageProvider.release();
        }
    }


    /**
     * Before the view exists (adapter null), this only records the list and index. After that, it
     * replaces the adapter's data and rebinds all cells.
     */
    public void setImages(@NonNull List<PostImageItem> images, int selectedIndex) {
        this.images = images;
        this.selectedIndex = selectedIndex;

        if (adapter != null) {
            adapter.setImages(images);
            adapter.setSelectedIndex(selectedIndex);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The last clicked, moved-to or set position.
     */
    public int getSelectedImageIndex() {
        return selectedIndex;
    }

    @Override
    public boolean goBack() {
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean canNavigate() {
        return true;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * onImageSelected fires only for in-range clicks. onImageSwapped fires after the list has
     * already been swapped, with the raw adapter positions.
     */
    public interface Callback {

        void onAddImageRequested();
        void onImageSwapped(int fromPosition, int toPosition);
        void onImageSelected(int index, @NonNull PostImageItem item);
    }
}
