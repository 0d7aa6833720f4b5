/*
 * Shows a nested filter section as an expandable list: baseItems holds every leaf filter from the
 * section, and adapterItems is the visible sequence of top-level header rows plus the rows under
 * each expanded one. loadData rebuilds both lists and hands adapterItems to the adapter by
 * reference, so expandParentItem and collapseParentItem edit that list in place and then notify.
 * It takes effect only once both setSection and onViewCreated have run, in either order. Leaf
 * check changes go straight to NestedFilterSection.selectItem, and header taps toggle expansion.
 */
package com.bradalia.search.features.filter.sections;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.search.features.filter.FilterContract;
import com.bradalia.search.features.filter.NestedFilterItem;
import com.bradalia.search.features.filter.ParentClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NestedFilterSectionFragment extends Fragment implements FilterContract.SectionView<NestedFilterItem> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.error_view)
    TextView errorView;

    private NestedFilterItemAdapter adapter;
    private NestedFilterSection section;
    private List<NestedFilterItem> adapterItems, baseItems; // baseItems is complete list of fetched nested filters whereas adapterItems is the list of filters which needs to be populated depending upon user interaction
    private Handler handler;

    public static NestedFilterSectionFragment newInstance() {
        NestedFilterSectionFragment fragment = new NestedFilterSectionFragment();
        // Slide comes from android.transition, available from Lollipop, so older devices get no
        // enter transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setEnterTransition(new Slide(Gravity.BOTTOM));
        }

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filter_category_layout, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NestedFilterItemAdapter(getContext());
        // Stable ids come from the adapter's getItemId, the hash of each row's id.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        handler = new Handler();

        adapter.setCallback(new NestedFilterItemAdapter.NestedClickCallback() {
            @Override
            public void onItemChecked(int position, boolean checked) {
                // The position comes from getAdapterPosition and may be -1 or past the end after
                // rows were removed, so it is range-checked before use.
                if (position < 0 || adapterItems == null || adapterItems.isEmpty()
                        || adapterItems.size() <= position) {
                    return;
                }

                NestedFilterItem item = adapterItems.get(position);
                section.selectItem(item, checked);
            }

            @Override
            public void onParentItemClicked(int position) {
                onParentClicked(position);
            }
        });
        // The callback is set before loadData so rows created for the loaded data receive it; then
        // the first row is toggled and one more header below it is opened.
        loadData();
        onParentClicked(0);
        openFirstSubElement();
    }

    private void openFirstSubElement(){
        if(adapterItems == null || adapterItems.size() == 0)
            return;
        // Starts at 1 to skip the first row. Once that row is expanded its leaf rows follow it and
        // its sub-parents come after them, so this opens its first sub-parent if it has one, or
        // else the next top-level header.
        for(int i =1;i<adapterItems.size();i++) {
            NestedFilterItem item = adapterItems.get(i);
            if (item.getType() == FilterContract.TYPE_PARENT_ITEM || item.getType() == FilterContract.TYPE_PARENT_NESTED) {
                onParentClicked(i);
                break;
            }
        }
    }

    private void onParentClicked(int position){
        if (position < 0 || adapterItems == null || adapterItems.isEmpty()
                || adapterItems.size() <= position) {
            return;
        }

        NestedFilterItem item = adapterItems.get(position);
        // 5: parent, 6: sub-parent
        if(item.getType() == FilterContract.TYPE_PARENT_ITEM
                || item.getType() == FilterContract.TYPE_PARENT_NESTED){
            // Only header rows toggle; a leaf row's position passes the range check and does
            // nothing.
            if (!item.isExpanded()) {
                expandParentItem(item, position);
            } else {
                collapseParentItem(item, position);
            }
        }
    }

    @Override
    public void setSection(@NonNull FilterContract.FilterSection section) {
        // The cast requires a NestedFilterSection; any other section type throws
        // ClassCastException.
        this.section = (NestedFilterSection) section;
        loadData();
    }

    private void loadData() {
        if (section != null && adapter != null) {
            convertFiltersToNestedItems(section.getNestedFilters());

            adapter.setData(adapterItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds baseItems from every filter and adapterItems from the distinct first entries of their
     * parent lists. The HashMap keeps the first name seen per id, and the top-level order follows
     * HashMap iteration, not input order.
     */
    private void convertFiltersToNestedItems(List<NestedFilterItem> filtersList) {
        Map<String, String> topLevelParentMap = new HashMap<>();
        Map<String, String> topLevelSubparentMap = new HashMap<>();
        baseItems = new ArrayList<>();
        Set<String> selectedIds = new HashSet<>();

        for (int index = 0; index < filtersList.size(); index++) {
            String parentId = null;

            for (int parentPos = 0; parentPos < filtersList.get(index).getParentList().size(); parentPos++) {
                parentId = filtersList.get(index).getParentList().get(parentPos).getParentId();
                String parentName = filtersList.get(index).getParentList().get(parentPos).getParentName();

                // An entry with an empty id or name creates no header, but parentId is already
                // assigned, so a skipped last entry still counts for the selection check below.
                if (parentId.isEmpty() || parentName.isEmpty()) {
                    continue;
                }

                if (parentPos == 0) {
                    if (!topLevelParentMap.containsKey(parentId)) {
                        topLevelParentMap.put(parentId, parentName);
                    }
                } else {
                    if (!topLevelSubparentMap.containsKey(parentId)) {
                        topLevelSubparentMap.put(parentId, parentName);
                    }
                }
            }

            // parentId now holds the id of the filter's last parent-list entry, and that is the id
            // a selected filter marks.
            if (filtersList.get(index).isSelected()) {
                selectedIds.add(parentId);
            }

            NestedFilterItem addItem = filtersList.get(index);
            baseItems.add(addItem);
        }

        adapterItems = new ArrayList<>();
        for (Map.Entry<String, String> entry : topLevelParentMap.entrySet()) {
            NestedFilterItem item = new NestedFilterItem(entry.getKey(), entry.getValue());
            adapterItems.add(item);
        }

        // Only top-level headers whose id equals such a marked id are expanded here. Expanding
        // inserts rows after i, so the loop walks the grown list and reaches later headers at
        // their shifted indexes.
        for (int i = 0; i < adapterItems.size(); i++) {
            NestedFilterItem item = adapterItems.get(i);
            if (!selectedIds.contains(item.getId())) continue;

            expandParentItem(item, i);
        }
    }

    /**
     * Collects the rows under the header with item's id by scanning each base filter's parent
     * list. Where the matching entry is a grand-parent, the entry after it becomes a sub-parent
     * row, added once per id; otherwise the filter itself becomes a leaf row. baseItems must
     * already be built by convertFiltersToNestedItems.
     */
    private void expandParentItem(NestedFilterItem item, int position) {
        String itemId = item.getId();
        List<NestedFilterItem> listToAddItems = new ArrayList<>();
        List<NestedFilterItem> listToAddSubParentItems = new ArrayList<>();
        Set<String> addedIds = new HashSet<>();

        for (int index = 0; index < baseItems.size(); index++) {
            for (int parentIndex = 0; parentIndex < baseItems.get(index).getParentList().size(); parentIndex++) {
                String id = baseItems.get(index).getParentList().get(parentIndex).getParentId();

                if (itemId.equals(id)) {
                    if (baseItems.get(index).getParentList().get(parentIndex).getParentType()
                            .equals(NestedFilterItem.GRAND_PARENT)) {
                        if (!addedIds.contains(baseItems.get(index).getParentList().get(parentIndex + 1).getParentId())) {
                            listToAddSubParentItems.add(baseItems.get(index).getParentList().get(parentIndex + 1));
                            addedIds.add(baseItems.get(index).getParentList().get(parentIndex + 1).getParentId());
                        }
                    } else {
                        listToAddItems.add(baseItems.get(index));
                    }
                }
            }

        }

        item.setExpanded(true);
        // Both lists go in at position + 1, the second in front of the first, so leaves precede
        // sub-parents: a header at 2 with leaves A and B and sub-parent S gives A at 3, B at 4 and
        // S at 5.
        adapterItems.addAll(position + 1, listToAddSubParentItems);
        adapterItems.addAll(position + 1, listToAddItems);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes by id across the whole visible list, not only below position. For a grand-parent
     * match both the sub-parent row and the filter are queued, so collapsing a top-level header
     * also drops leaves shown under its expanded sub-parents.
     */
    private void collapseParentItem(NestedFilterItem item, int position) {
        String id = item.getId();
        Set<String> removeItem = new HashSet<>();

        for (int index = 0; index < baseItems.size(); index++) {
            for (int parentPos = 0; parentPos < baseItems.get(index).getParentList().size(); parentPos++) {
                if (id.equals(baseItems.get(index).getParentList().get(parentPos).getParentId())) {
                    if (baseItems.get(index).getParentList().get(parentPos).getParentType().equals(NestedFilterItem.GRAND_PARENT)) {
                        if (!removeItem.contains(baseItems.get(index).getParentList().get(parentPos + 1).getParentId())) {
                            removeItem.add(baseItems.get(index).getParentList().get(parentPos + 1).getParentId());
                            removeItem.add(baseItems.get(index).getId());
                        }
                        if (!removeItem.contains(baseItems.get(index).getId())) {
                            removeItem.add(baseItems.get(index).getId());
                        }
                    } else {
                        if (!removeItem.contains(baseItems.get(index).getId())) {
                            removeItem.add(baseItems.get(index).getId());
                        }
                    }
                }
            }
        }
        Log.v("jordan", String.valueOf(removeItem));
        for (Iterator<NestedFilterItem> iterator = adapterItems.iterator(); iterator.hasNext(); ) {
            // Iterator.remove is used because removing from the list inside a for-each loop would
            // throw ConcurrentModificationException.
            id = iterator.next().getId();
            if (removeItem.contains(id)) {
                iterator.remove();
            }
        }

        item.setExpanded(false);
        adapter.notifyDataSetChanged();
    }
}
