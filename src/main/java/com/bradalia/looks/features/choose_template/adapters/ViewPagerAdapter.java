/*
 * Builds one ViewPager page per Template. instantiateItem picks a layout from the template number,
 * inflates it into the container, and writes each slot's display name into the matching
 * placeholder. It also sends page clicks to the optional ItemClickListener. The page View itself
 * is the page key, which isViewFromObject and destroyItem depend on.
 */
package com.bradalia.looks.features.choose_template.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.looks.models.Slot;
import com.bradalia.looks.models.Template;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    ArrayList<Template> templates;
    /**
     * Slot i is written into placeholderIds[i], so a template can fill at most four placeholders;
     * a fifth slot would index past this array.
     */
    int[] placeholderIds = new int[]{R.id.placeholder_one, R.id.placeholder_two, R.id.placeholder_three, R.id.placeholder_four};

    public static final String PLACEHOLDER_TEXT = "placeholder_text";

    public ViewPagerAdapter(Context context, ArrayList<Template> templates) {
        this.templates = templates;
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View as its key, so a plain identity check is enough to
        // match a view to its page.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            Template template = templates.get(position);
            // For example, template number 2 maps to view_layout_two, while any number outside 1
            // to 3 gives -1 and the method returns before anything is inflated or added.
            int resId = getLayout(template);

            if(resId == -1)
                return null;

            // Inflating with attachToRoot false takes layout params from the container without
            // attaching, so the explicit addView below adds the page exactly once.
            layout = inflater.inflate(resId, container, false);

            container.addView(layout);

            ArrayList<Slot> slots = template.getSlots();
            int slotSize = slots.size();
            for (int i = 0; i < slotSize; i++) {
                // Each placeholder view must contain a TextView tagged PLACEHOLDER_TEXT. A
                // template with three slots fills placeholders one to three and leaves the fourth
                // as inflated.
                View child = layout.findViewById(placeholderIds[i]);
                //noinspection ConstantConditions
                TextView tv = ((TextView) child.findViewWithTag(PLACEHOLDER_TEXT));
                tv.setText(slots.get(i).getDisplayName());
            }
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the click happens, so a listener set after the page was
                // built still receives clicks; with none set, clicks are ignored.
                if(itemClickListener != null)
                    itemClickListener.onItemClick();
            }
        });

        return layout;
    }

    private int getLayout(Template template) {
        switch (template.getTemplateNumber()) {
            case 1: return R.layout.view_layout_one;
            case 2: return R.layout.view_layout_two;
            case 3: return R.layout.view_layout_three;
            default: return -1;
        }
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem, so it can be cast back and removed
        // from the container.
        container.removeView((View)object);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick();
    }

}
