/*
 * Lists collected shops as vlayout rows built from CartItemListResponse.CartItem entries. Each
 * bind shows the shop picture, name and collection count, and records the item id through
 * PrefsUtils. When getIsOk() is 0 it greys the name and shows the invalid tag. Taps on a valid row
 * open one of two shop screens, chosen by getMkShopId(). The cancel text posts an IdNameRecord
 * with the tapped position and "1".
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.event.IdNameRecord;
import com.prirelix.lemai.data.response.CartItemListResponse;
import com.prirelix.lemai.ui.onlineshopdetail.OnlineShopDetailActivity;
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.PersonalShopDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的收藏适配器
 */

public class CollectionMallShopItemAdapter extends DelegateAdapter.Adapter<CollectionMallShopItemAdapter.ViewHolder> {
    private final Activity activity;
    private final List<CartItemListResponse.CartItem> items;
    private final LinearLayoutHelper layoutHelper;

    public CollectionMallShopItemAdapter(List<CartItemListResponse.CartItem> items, Activity activity, LinearLayoutHelper layoutHelper) {
        this.activity = activity;
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so the root's layout_
        // attributes in the XML are applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycollecttion_shop, parent, false));
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        final CartItemListResponse.CartItem item = items.get(position);
        //保存该项的id
        PrefsUtils.setShopId(UiUtils.getContext(), String.valueOf(item.getItemId()));
        ImageLoader2.loadImage(activity, holder.mIvPic, item.getImage());
        holder.mTvName.setText(item.getName());
        holder.mTvName.setTextColor(item.getIsOk() == 0 ? 0xFF999999 : 0xFF111111);
        holder.mTvCollectNumber.setText(UiUtils.getFormattedString(R.string.people_collection, item.getCount()));
        // Visibility is set in both cases because the holder may be recycled from a row in the
        // other state.
        holder.mTvInvalid.setVisibility(item.getIsOk() == 0 ? View.VISIBLE : View.GONE);
        // Read once per bind and captured by the click listener below.
        final String mkShopId = item.getMkShopId();
        holder.mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The position is read when the text is tapped, so it follows rows that have
                // moved; the goods list posts "0" through the same record type.
                EventBus.getDefault().post(new IdNameRecord(holder.getAdapterPosition(), "1"));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {//进入店铺
                if (item.getIsOk() == 0) {
                    return;
                }
                // TextUtils.isEmpty also covers null, so equals is never called on null. An empty
                // id or "0" opens OnlineShopDetailActivity with the item id and name; any other
                // id, such as "25", opens PersonalShopDetailActivity, and no id is passed to it.
                if (TextUtils.isEmpty(mkShopId) || mkShopId.equals("0")) {

                    OnlineShopDetailActivity.start(activity, item.getItemId(), item.getName());
                } else {
                    PersonalShopDetailActivity.Launcher.start(activity, false);
                }
            }
        });
    }

    @Override public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic) ImageView mIvPic;
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_collect_number) TextView mTvCollectNumber;
        @BindView(R.id.tv_cancel) TextView mTvCancel;
        @BindView(R.id.tv_invalid) ExpandCornerTextView mTvInvalid;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
