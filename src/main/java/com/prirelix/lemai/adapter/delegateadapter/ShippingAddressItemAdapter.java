/*
 * Lists shipping addresses in a vlayout linear section. bindHolder shows the name, the masked
 * phone and a space-joined address, and marks the default address. A tap on edit opens the address
 * editor directly. Taps on the default check, on delete and on the row post RankRecord,
 * IndexRecord and QuantityRecord on the default EventBus, each carrying the holder's adapter
 * position, for a subscriber to handle. The adapter only reads the address list and never changes
 * it.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.AddressEntry;
import com.prirelix.lemai.data.event.IndexRecord;
import com.prirelix.lemai.data.event.QuantityRecord;
import com.prirelix.lemai.data.event.RankRecord;
import com.prirelix.lemai.ui.setting.shippingaddress.newshippingaddress.NewShipPingAddressActivity;
import com.prirelix.lemai.utils.ValidateUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ShippingAddressItemAdapter extends DelegateAdapter.Adapter {

    private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;
    private final List<AddressEntry> addresses;
    private final Activity activity;

    public ShippingAddressItemAdapter(List<AddressEntry> addresses, Activity activity, com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper) {
        this.activity = activity;
        this.addresses = addresses;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.iv_button)
        ImageView mIvCheck;
        @BindView(R.id.tv_edit)
        TextView mTvEdit;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.ll_info)
        LinearLayout mLlInfo;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_shiping_adress, null));
    }

    public void bindHolder(ViewHolder holder, int position) {
        AddressEntry entry = addresses.get(position);

        // Example: province "A", city "B", district "C" and detail "Room 1" give "A B C Room 1". A
        // null part appears as the text "null" through string concatenation.
        String address = entry.getProvince() + " " + entry.getCity() + " " + entry.getDistrict() + " " + entry.getDetailAddress();
        holder.mTvName.setText(entry.getName());
        holder.mTvPhone.setText(ValidateUtils.maskPhone(entry.getPhone()));
        holder.mTvAddress.setText(address);
        // Only isDefault == 1 counts as default; any other value leaves the check unselected.
        holder.mIvCheck.setSelected(entry.getIsDefault() == 1);
        holder.mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the check on the address that is already default posts nothing.
                if (holder.mIvCheck.isSelected())   return;
                // The position is read when the click happens, not when the row was bound, so it
                // reflects any shift in rows after binding. It can be RecyclerView.NO_POSITION
                // (-1) while a layout is pending.
                EventBus.getDefault().post(new RankRecord(holder.getAdapterPosition()));

            }
        });
        holder.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry captured at bind time to the editor.
                NewShipPingAddressActivity.start(activity,entry);
            }
        });
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new IndexRecord(holder.getAdapterPosition()));
            }
        });
        holder.mLlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new QuantityRecord(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

}
