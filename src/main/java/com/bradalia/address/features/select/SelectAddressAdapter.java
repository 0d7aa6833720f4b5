/*
 * Feeds a RecyclerView with one row per saved address, optionally preceded by a single "add
 * address" row at position 0. Every row uses the same layout, and onBindViewHolder toggles which
 * half of it is visible. When showAddAddress is set, adapter positions and list indexes differ by
 * one, so both the binding code and the click listeners subtract that offset before reading the
 * list or reporting to the Callback. Data comes in through setData, which does not notify the
 * view, so the caller must trigger a refresh.
 */
package com.bradalia.address.features.select;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.address.models.AddressItem;

import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	/**
	 * Stable id returned for the add-address row; real rows use the hash of their address id.
	 */
	private static final int ITEM_ID_ADD_ORDERS = -1;
	private final String TAG = "SelectAddressAdapter";

	private List<AddressItem> addresses;
	private Context context;
	private LayoutInflater layoutInflater;
	private Callback callback;
	/**
	 * Set only in the constructor, so the offset between positions and list indexes stays constant
	 * for the adapter's life.
	 */
	private boolean showAddAddress = false;
	private boolean showBottomBar = true;


	public SelectAddressAdapter(Context context, boolean showAddAddress) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.showAddAddress = showAddAddress;
	}

	@Override
	public long getItemId(int position) {
		// Example: with the add row shown, position 0 yields -1 and position 3 yields the hash of
		// addresses.get(2).getAddressId().
		if (position == 0 && showAddAddress) {
			return ITEM_ID_ADD_ORDERS;
		}

		if (showAddAddress) {
			return addresses.get(position - 1).getAddressId().hashCode();
		}

		return addresses.get(position).getAddressId().hashCode();
	}

	@Override
	public int getItemCount() {
		// Before setData runs nothing is shown, not even the add row.
		if (addresses == null) {
			return 0;
		}

		if (showAddAddress) {
			return addresses.size() + 1;
		}

		return addresses.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = layoutInflater.inflate(R.layout.select_address_item_layout, parent, false);
		return new ItemViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			// Translates the position to a list index; for the add row this becomes -1, which the
			// check below uses to skip address binding.
			int currentPosition = position;
			if (showAddAddress) {
				currentPosition--;
			}

			ItemViewHolder vh = (ItemViewHolder) holder;

			if (showAddAddress && position == 0) {
				vh.addressLayout.setVisibility(View.GONE);
				vh.addAddressLayout.setVisibility(View.VISIBLE);
			} else {
				vh.addressLayout.setVisibility(View.VISIBLE);
				vh.addAddressLayout.setVisibility(View.GONE);
			}

			// The add row (index -1) is skipped here; its address half was already hidden above.
			if (currentPosition >= 0) {
				AddressItem item = addresses.get(currentPosition);
				String address = item.getPresentableAddress2();

				if (address != null && item.isMobileNumberVerified()) {
					Spannable spannable = new SpannableString(item.getPresentableAddress2());
					// The ImageSpan replaces the last character of the address text with the icon:
					// a green check when the mobile number is verified, a yellow warning
					// otherwise.
					spannable.setSpan(new ImageSpan(context, R.drawable.ic_check_green_600_18dp), spannable.length() - 1, spannable.length(), 0);

					vh.addressView.setText(spannable);
				} else if (address != null && !item.isMobileNumberVerified()) {
					Spannable spannable = new SpannableString(item.getPresentableAddress2());
					spannable.setSpan(new ImageSpan(context, R.drawable.ic_warning_yellow_700_18dp), spannable.length() - 1, spannable.length(), 0);

					vh.addressView.setText(spannable);
				} else {
					vh.addressView.setText(address);
				}

				// Picks a label from the two default flags; an address with neither flag gets an
				// empty label.
				if (item.isDefaultDelivery() && item.isDefaultPickUp()) {
					vh.defaultTextView.setText(R.string.default_delivery_pickup);
				} else if (item.isDefaultDelivery() && !item.isDefaultPickUp()) {
					vh.defaultTextView.setText(R.string.default_delivery_text);
				} else if (item.isDefaultPickUp() && !item.isDefaultDelivery()) {
					vh.defaultTextView.setText(R.string.default_pickup_text);
				} else {
					vh.defaultTextView.setText("");
				}

				// showBottomBar comes from setData, and when it is false the bottom bar is hidden
				// on every address row.
				vh.bottomLayout.setVisibility( showBottomBar ? View.VISIBLE : View.GONE);
			}
		}
	}


	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Replaces the list reference without notifying anyone; call notifyDataSetChanged afterwards,
	 * as the fragment does.
	 */
	public void setData(List<AddressItem> addresses, boolean showBottomBar) {
		this.addresses = addresses;
		this.showBottomBar = showBottomBar;
	}

	/**
	 * Inner class, so its listeners read the adapter's current callback and showAddAddress.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.address_view)
		TextView addressView;
		@BindView(R.id.default_text)
		TextView defaultTextView;
		@BindView(R.id.select_layout)
		FrameLayout selectLayout;
		@BindView(R.id.menu_option_view)
		ImageView optionsImageView;
		@BindView(R.id.edit_layout)
		FrameLayout editLayout;
		@BindView(R.id.bottom_bar_layout)
		LinearLayout bottomLayout;
		@BindView(R.id.address_layout)
		LinearLayout addressLayout;
		@BindView(R.id.add_addresss_layout)
		FrameLayout addAddressLayout;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			selectLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						// getAdapterPosition counts the add row, so the value is shifted down by
						// one to give the list index the Callback expects.
						int currentPosition = getAdapterPosition();
						if (showAddAddress) {
							currentPosition--;
						}
						callback.onAddressClicked(currentPosition);
					}
				}
			});

			optionsImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Uses the same shift as the select listener; the ImageView is passed along so
					// the receiver can anchor a popup to it.
					if (callback != null && optionsImageView != null) {
						int currentPosition = getAdapterPosition();
						if (showAddAddress) {
							currentPosition--;
						}
						callback.onOptionsClicked(optionsImageView, currentPosition);
					}
				}
			});

			addAddressLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (callback != null) {
						// No position is sent because this row does not map to an address.
						callback.onAddAddressClicked();
					}
				}
			});

			editLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (callback != null) {
						int currentPosition = getAdapterPosition();
						if (showAddAddress) {
							currentPosition--;
						}
						callback.onEditClicked(currentPosition);
					}
				}
			});
		}

	}

	/**
	 * Receives row actions; each position passed in is a list index with the add-row offset
	 * already removed.
	 */
	public interface Callback {
		void onAddressClicked(int position);
		void onRemoveClicked(int position);
		void onEditClicked(int position);
		void onOptionsClicked(ImageView view, int position);
		void onAddAddressClicked();
	}
}
