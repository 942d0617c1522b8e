/*
 * Lists gift products as rows in a vlayout linear section. Each row shows an image, name,
 * description and tip, plus a claim button. The button's text comes from the item's own status,
 * and its enabled state and background come from that status combined with the adapter-wide
 * status. Tapping the button starts VipMallGiftGetActivity with the row's bean. A null list gives
 * zero rows.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.GetLiBaoProductListResponse;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.ui.userabout.membercenterabout.vipmallgiftget.VipMallGiftGetActivity;
import com.prirelix.lemai.view.imageview.RoundedImageView;

import java.util.List;

public class VIPMallAdapter extends DelegateAdapter.Adapter {

    private final List<GetLiBaoProductListResponse.ListBean> items;
    private final LinearLayoutHelper layoutHelper;
    private final Activity activity;
    /**
     * Adapter-wide setting read on every bind; 0 disables every claim button whatever each item's
     * status is.
     */
    private final int status;

    public VIPMallAdapter(Activity activity, List<GetLiBaoProductListResponse.ListBean> items, LinearLayoutHelper layoutHelper,int status) {
        this.activity = activity;
        this.items = items;
        this.layoutHelper = layoutHelper;
        this.status =  status;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VIPMallHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public VIPMallHolder createHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root returns the row without the item layout root's layout
        // params, so the RecyclerView gives it default ones.
        return new VIPMallHolder(View.inflate(parent.getContext(),R.layout.item_vip_mall,null));
    }

    public void bindHolder(VIPMallHolder holder, int position) {
        // The bean is final so the click listener below captures the item bound at this position.
        final GetLiBaoProductListResponse.ListBean bean = items.get(position);
        ImageLoader2.loadImage(activity,holder.mIvPic,bean.getImageUrl());
        holder.mTvName.setText(bean.getName());
        holder.mTvDesc.setText(bean.getDesc());
        holder.mTvTip.setText(bean.getTip());
        //0：未领取    非0：已领取
        if (Integer.parseInt(bean.getStatus())!=0){
            //不可以领取
            holder.mTvGet.setEnabled(false);
            holder.mTvGet.setBackgroundResource(R.drawable.bg_dialog_buy_tag);
            holder.mTvGet.setText(R.string.already_received);
        }else {
            //红色可以领取
            holder.mTvGet.setEnabled(true);
            holder.mTvGet.setBackgroundResource(R.drawable.bg_red_normal);
            holder.mTvGet.setText(R.string.immediate_get);
        }

        // This runs after the per-item check and overrides its enabled state and background. With
        // status 0 every button is disabled. Otherwise the button of each unreceived item is
        // enabled, and the button text set above is kept.
        if (status == 0){
            holder.mTvGet.setEnabled(false);
            holder.mTvGet.setBackgroundResource(R.drawable.bg_dialog_buy_tag);
        }else if (Integer.parseInt(bean.getStatus()) == 0){
            holder.mTvGet.setEnabled(true);
            holder.mTvGet.setBackgroundResource(R.drawable.bg_red_normal);
        }

        // The listener is replaced on every bind. A disabled view does not deliver clicks, so only
        // enabled buttons open the gift screen.
        holder.mTvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipMallGiftGetActivity.Companion.start(activity,bean);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bindHolder never calls items.get on null.
        return items == null ? 0 : items.size();
    }

    /**
     * The holder fields are package-private so the binding class in this package can assign and
     * clear them.
     */
    class VIPMallHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_pic)
        RoundedImageView mIvPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_get)
        TextView mTvGet;
        @BindView(R.id.tv_tip)
        TextView mTvTip;

        VIPMallHolder(View itemView) {
            super(itemView);
            // This call fills the annotated fields before bindHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
