/*
 * Shows a list of customer addresses in a RecyclerView and routes row actions back to an
 * AddressActionListener. The caller supplies mode, listener and the selected address id at
 * construction, and fills the rows later through setAddresses, which replaces the list and redraws
 * every row. Each row's bind uses mode to choose either a delete button or tap-to-select with a
 * highlight for the selected id, then sets the preview text, the edit button and the default
 * checkbox. The checkbox listener is detached before its state is set, so binding a row never
 * reports a change to the listener.
 */
package com.lanvetro.app.home.profile.addressbook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.mobile.service.retro.model.CustomerAddress;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.gpshopper.boohooman.R;

import java.util.ArrayList;

import lib.mobile.core.util.HtmlTextHandler;
import lib.mobile.core.util.HtmlTextUtils;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.ViewHolder> {

    /**
     * Stays null until setAddresses runs; getItemCount then reports zero, so onBindViewHolder is
     * not reached for a null list.
     */
    public ArrayList<CustomerAddress> addresses = null;
    public final AddressActionListener listener;
    public final int mode;
    /**
     * Compared in lower case against each row's address id to mark the selected row; null means no
     * row is marked.
     */
    public final String selectedAddressId;

    public AddressBookAdapter(int mode, AddressActionListener listener, String selectedAddressId) {
        this.mode = mode;
        this.listener = listener;
        this.selectedAddressId = selectedAddressId;
    }

    @Override
    public void onBindViewHolder(AddressBookAdapter.ViewHolder holder, int position) {
        holder.bind(addresses.get(position));
    }

    @Override
    public AddressBookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address_book, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list reach the
     * screen only after another notify call.
     */
    public void setAddresses(ArrayList<CustomerAddress> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.address_delete_button)
        public LanvetroButton address_delete_button;

        @BindView(R.id.address_preview_label)
        public AppCompatTextView address_preview_label;

        @BindView(R.id.address_edit_button)
        public LanvetroButton address_edit_button;

        @BindView(R.id.default_address_check_box)
        public MaterialCheckBox default_address_check_box;

        @BindView(R.id.address_selected)
        public AppCompatImageView address_selected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }



        /**
         * Despite its name this reports a delete, and it is fired only from the delete button that
         * mode 1 shows.
         */
        private void onRowClick(CustomerAddress address, View view) {
            if (listener != null) listener.onAddressDelete(address);
        }


        private void onPreviewClick(CustomerAddress address, View view) {
            selectAddress(address);
        }

        private void onItemViewClick(CustomerAddress address, View view) {
            selectAddress(address);
        }

        /**
         * Removes this row's checkbox listener before reporting, so checkbox changes on this row
         * are not reported as default changes until bind runs again.
         */
        public final void selectAddress(CustomerAddress address) {
            if (listener != null) {
                default_address_check_box.setOnCheckedChangeListener(null);

                listener.onAddressSelected(address);
            }
        }

        private void onEditClick(CustomerAddress address, View view) {
            if (listener != null) listener.onAddressEdit(address);
        }

        private void onDefaultCheckChanged(CustomerAddress address, CompoundButton button, boolean checked) {
            if (listener != null) listener.onDefaultChanged(address, checked);
        }

        public void bind(CustomerAddress address) {


            // mode 1: rows can be deleted but not selected
            if (mode == 1) {
                address_delete_button.setVisibility(View.VISIBLE);
                address_delete_button.setOnClickListener(v -> onRowClick(address, v));
                // Listeners are set or cleared in both branches because holders are reused across
                // rows and would otherwise keep a previous row's handlers.
                address_preview_label.setOnClickListener(null);
                itemView.setOnClickListener(null);
            } else {
                address_delete_button.setVisibility(View.GONE);
                address_delete_button.setOnClickListener(null);
                address_preview_label.setOnClickListener(v -> onPreviewClick(address, v));
                itemView.setOnClickListener(v -> onItemViewClick(address, v));

                // Only the stored id is lowered: with a selected id of "AB12", a row matches only
                // when its own id is exactly "ab12".
                if (selectedAddressId != null && address.getAddress_id().equals(selectedAddressId.toLowerCase())) {
                    address_selected.setVisibility(View.VISIBLE);
                    itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_preferred));
                } else {
                    address_selected.setVisibility(View.GONE);
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.defaultBackground));
                }
            }

            HtmlTextUtils.htmlHelper.setText(address_preview_label, address.getPreviewParsed(itemView.getContext(), false), null, null, new HtmlTextHandler());

            address_edit_button.setOnClickListener(v -> onEditClick(address, v));

            // A recycled holder still carries the listener for its previous address; clearing it
            // first keeps setChecked below from reporting a default change for that old address.
            default_address_check_box.setOnCheckedChangeListener(null);
            default_address_check_box.setChecked(address.getPreferred());
            // A preferred row's box cannot be tapped, so it cannot be unchecked here; a
            // non-preferred row's box can be tapped to make that address the default.
            default_address_check_box.setClickable(!address.getPreferred());

            default_address_check_box.setOnCheckedChangeListener((buttonView, isChecked) -> onDefaultCheckChanged(address, buttonView, isChecked));

        }
    }

    public interface AddressActionListener {

        void onAddressDelete(CustomerAddress address);

        void onAddressEdit(CustomerAddress address);

        void onDefaultChanged(CustomerAddress address, boolean isChecked);

        void onAddressSelected(CustomerAddress address);
    }
}
