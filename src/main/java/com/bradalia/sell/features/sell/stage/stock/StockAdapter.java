/*
 * Adapter for a RecyclerView with one row per StockItem: a colour/size title, a price field, a
 * quantity field, an enable switch, a commission label and an image. Callers supply data through
 * setItems, setImages, setColor and setCallback, and onBindViewHolder reads it. The listeners
 * wired in each view holder report user actions back through Callback. Price typing is debounced:
 * every change reschedules one shared Runnable on one Handler, and only after a pause does it
 * parse, check the minimum and notify. The index, editTextView and updatedPrice fields are shared
 * by all rows, so the most recently edited price field wins.
 */
package com.bradalia.sell.features.sell.stage.stock;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.models.StockItem;
import com.bradalia.utils.StringUtils;

import java.util.List;

public class StockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StockItem> items;
    private List<PostImageItem> imagesList;
    private LayoutInflater inflater;
    private ImageProvider imageProvider;
    private String colorId;
    private Callback callback;
    private Handler handler;
    private EditText editTextView;
    private String updatedPrice;
    /**
     * Debounce delay in milliseconds. The price callback fires only after 800 ms with no further
     * text change.
     */
    private int PRICE_EDIT_DELAY = 800;
    /**
     * Row position of the price field that last changed, read from that field's tag.
     */
    private int index = 0;
    private Runnable priceChangeRunnable = new Runnable() {
        @Override
        public void run() {
            // updatedPrice is never null here. The Runnable is posted only from onTextChanged, and
            // afterTextChanged then sets the field synchronously, well before the delay elapses.
            if (updatedPrice.length() == 0)
                return;
            int price;
            try {
                // Text such as "12a", or a number outside the int range, throws here and is
                // dropped after logging. A negative number parses and then fails the minimum
                // check.
                price = Integer.valueOf(updatedPrice);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                return;
            }
            if (price < PostRequestData.PRICE_MIN) {
                Toast.makeText(context, "Minimum selling price should be Rs. 100", Toast.LENGTH_SHORT).show();
                return;
            }
            if (callback != null) {
                callback.onPriceChanged(updatedPrice, index, editTextView);
            }


        }
    };

    public StockAdapter(Context context, ImageProvider imageProvider) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageProvider = imageProvider;
    }

    public void setColor(String color) {
        this.colorId = color;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are inflated without being attached. All listeners are wired once per holder in
        // its constructor, not on each bind.
        return new ItemViewHolder(inflater.inflate(R.layout.stock_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        StockItem item = items.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        // Joins colour and size with a comma. For example, "Red" and "M" give "Red, M", size alone
        // gives "M", and neither gives an empty title.
        String colorSizeText = "";
        if (!StringUtils.isNullOrEmpty(item.getColor())) {
            colorSizeText = item.getColor();
        }
        if (!StringUtils.isNullOrEmpty(item.getSize())) {
            if (!StringUtils.isNullOrEmpty(colorSizeText)) {
                colorSizeText += ", ";
            }
            colorSizeText += item.getSize();
        }
        viewHolder.title.setText(colorSizeText);

        // The price is shown only as a hint, for example "₹ 500", so it is visible only while the
        // field has no typed text.
        viewHolder.price.setHint("\u20b9 " + item.getPrice());
        // MyTextWatcher reads this tag to learn which row the edited field belongs to.
        viewHolder.price.setTag(position);
        // isActive() controls the switch state and whether price and quantity can be edited.
        // Image and commission clicks check the same flag.
        viewHolder.isEnable.setChecked(item.isActive());
        // Both branches set the flags because holders are recycled. Without the else branch, a
        // holder reused for an active item would stay locked.
        if (!item.isActive()) {
            viewHolder.price.setFocusable(false);
            viewHolder.price.setFocusableInTouchMode(false);
            viewHolder.quantityText.setEnabled(false);
        } else {
            viewHolder.price.setFocusable(true);
            viewHolder.price.setFocusableInTouchMode(true);
            viewHolder.quantityText.setEnabled(true);
        }

        viewHolder.commissionView.setTag(position);
        // The quantity watcher is already attached, so this setText runs it. Binding a row with a
        // non-empty quantity therefore reports onQtySelected.
        viewHolder.quantityText.setText(item.getQuantity());
        // INVISIBLE keeps the label's layout space, so rows align whether or not it shows.
        viewHolder.commissionView.setVisibility(item.isShowView() ? View.VISIBLE : View.INVISIBLE);

        String imgUrl = null;

        // Takes the first PostImageItem whose id equals the item's colour. For example, colour
        // "c1" uses the small image of the entry with id "c1".
        if (this.imagesList != null && imagesList.size() > 0){
            for (int i = 0 ; i < imagesList.size() ; i++){
                if (item.getColor() != null && item.getColor().equals(imagesList.get(i).getId())){
                    imgUrl = imagesList.get(i).getSmallImage();
                    break;
                }
            }
        }

        // Falls back to the item's own first image when no colour image matched.
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            if (item.getImages() != null && item.getImages().size() > 0) {
                imgUrl = item.getImages().get(0).getSmallImage();
            }
        }

        // When neither source yields a URL, the ImageView is left untouched.
        if (!StringUtils.isNullOrEmpty(imgUrl)) {
            // pxToDp(0) is 0, so this clears any padding on the image.
            int padding = pxToDp(0);
            viewHolder.itemImage.setPadding(padding, padding, padding, padding);
            this.imageProvider.displayImage(imgUrl, viewHolder.itemImage);
        }

    }

    /**
     * Divides by the screen density and truncates. For example, 30 px at density 3.0 gives 10, and
     * 5 px at 2.0 gives 2.
     */
    public static int pxToDp(int px) {

        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public long getItemId(int position) {
        // Widens the id string's hashCode to a long. Two different ids can share a hash.
        String id = items.get(position).getId();
        return id.hashCode();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never reads an unset list.
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the caller's list reference. No notify method is called here, so refreshing the view
     * is the caller's job.
     */
    public void setItems(List<StockItem> items) {
        this.items = items;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setImages(List<PostImageItem> imagesList){
        this.imagesList = imagesList;
    }

    /**
     * Receives every user action on a row. Every call site checks for null first, so events are
     * dropped while no callback is set.
     */
    public interface Callback {
        void onImageUpdate(int position, String color, boolean haveUrl);

        void onPriceChanged(@NonNull String price, int pos, EditText editText);

        void onQtySelected(int pos, String qty);

        void onCommissionViewClicked(View view, int pos);

        void onDisabledVariant(int pos, boolean isChecked);
    }

    public class MyTextWatcher implements TextWatcher {
        private EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the tag from the last bind rather than getAdapterPosition().
            index = (Integer) editText.getTag();
            editTextView = editText;
            // Remove-then-post restarts the timer on each change. Typing "1", "5", "0" quickly
            // runs the Runnable only once, 800 ms after the "0".
            handler.removeCallbacks(priceChangeRunnable);
            handler.postDelayed(priceChangeRunnable, PRICE_EDIT_DELAY);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updatedPrice = editable.toString();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemImage;
        private TextView title;
        private EditText price;
        private TextView commissionView;
        private EditText quantityText;
        private SwitchCompat isEnable;

        public ItemViewHolder(View v) {
            super(v);

            this.itemImage = (ImageView) v.findViewById(R.id.imgView);
            this.title = (TextView) v.findViewById(R.id.colorSizeTextView);
            this.price = (EditText) v.findViewById(R.id.priceEditText);
            MyTextWatcher myTextWatcher = new MyTextWatcher(price);
            this.quantityText = (EditText) v.findViewById(R.id.quantity_text);
            this.isEnable = (SwitchCompat) v.findViewById(R.id.switchCompat);
            this.commissionView = (TextView) v.findViewById(R.id.commissionView);
            // One Handler is shared by all holders and created on the thread that builds the first
            // holder, so the price Runnable runs on that thread's looper.
            if (handler == null) handler = new Handler();
            this.price.addTextChangedListener(myTextWatcher);

            quantityText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Cleared or empty quantity text is not reported.
                    if (callback != null && !StringUtils.isNullOrEmpty(s)) {
                        // getAdapterPosition() returns RecyclerView.NO_POSITION while the holder
                        // is not bound to a position.
                        callback.onQtySelected(getAdapterPosition(), s.toString());
                    }
                }
            });

            isEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {


                    // Fires for user toggles and also for the setChecked call during binding
                    // whenever the recycled switch changes state.
                    if (callback != null) {
                        callback.onDisabledVariant(getAdapterPosition(), checked);
                    }
                }
            });
            itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored unless isActive() is true, which matches the editable
                    // state set in binding.
                    if (!items.get(getAdapterPosition()).isActive()) {
                        return;
                    }

                    if (callback != null) {
                        // True only when the item's first own image has a non-empty small image.
                        // The colour-matched imagesList is not consulted here.
                        boolean haveUrl = false;
                        if (items.get(getAdapterPosition()).getImages() != null && items.get(getAdapterPosition()).getImages().size() > 0) {
                            haveUrl = !StringUtils.isNullOrEmpty(items.get(getAdapterPosition()).getImages().get(0).getSmallImage());
                        }
                        // Overwrites any value given through setColor with the clicked row's
                        // colour.
                        colorId = items.get(getAdapterPosition()).getColor();
                        callback.onImageUpdate(getAdapterPosition(), colorId, haveUrl);
                    }
                }
            });

            commissionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inactive rows ignore commission clicks, as they do image clicks.
                    if (!items.get(getAdapterPosition()).isActive()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onCommissionViewClicked(view, getAdapterPosition());
                    }

                }
            });
        }
    }
}
