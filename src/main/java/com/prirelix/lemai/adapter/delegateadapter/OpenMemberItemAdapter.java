/*
 * Shows a list of open-member entries as rows in a vlayout DelegateAdapter section, laid out by
 * the linear helper passed in. onCreateViewHolder and onBindViewHolder forward to createHolder and
 * bindHolder; the holder binds its views in its own constructor. bindHolder fills each row's
 * title, count and tip from the entry at that position. It also wires the use button to open the
 * ticket-user chooser with an ActiveTicketEntry built from that entry.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.ActiveTicketEntry;
import com.prirelix.lemai.data.response.OpenMemberResponse;
import com.prirelix.lemai.ui.userabout.membercenterabout.chooseticketuser.ChooseTicketUserActivity;

import java.util.List;

public class OpenMemberItemAdapter extends DelegateAdapter.Adapter {

    private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;
    private final List<OpenMemberResponse.OpenMemberInfo> items;
    private final Activity activity;

    /**
     * The activity is the context handed to the chooser screen. layoutHelper is returned unchanged
     * from onCreateLayoutHelper, so this helper instance controls the section's layout.
     */
    public OpenMemberItemAdapter( Activity activity,com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper, List<OpenMemberResponse.OpenMemberInfo> items) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.items = items;
    }

    class OpenMemberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_click_use)
        TextView mTvClickUse;
        @BindView(R.id.tv_maker_num)
        TextView mTvMakerNum;
        @BindView(R.id.rl_bg)
        RelativeLayout mRlBg;
        @BindView(R.id.tv_tip)
        TextView mTvTip;

        OpenMemberHolder(View itemView) {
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
        bindHolder((OpenMemberHolder) holder, position);
    }

    public OpenMemberHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the inflater does not apply the layout params declared
        // on the row's root in XML.
        return new OpenMemberHolder(View.inflate(parent.getContext(), R.layout.item_open_member, null));
    }

    public void bindHolder(OpenMemberHolder holder, int position) {

        // position indexes straight into items, so it must lie between 0 and getItemCount() - 1.
        OpenMemberResponse.OpenMemberInfo item = items.get(position);
        String titleName = item.getTitleName();
        int count = item.getCount();
        String purchaseId = item.getPurchaseId();

        holder.mTvTitle.setText(titleName);
        holder.mTvMakerNum.setText(String.valueOf(count));
        holder.mTvTip.setText(item.getTip());
        // count, purchaseId and titleName are captured at bind time. A recycled holder gets a new
        // listener on its next bind, which replaces this one.
        holder.mTvClickUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the captured row values into the entry, adds a fixed title string
                // resource and type 0, and hands the entry to ChooseTicketUserActivity.start.
                ActiveTicketEntry activeTicketEntry = new ActiveTicketEntry();
                activeTicketEntry.setCount(count);
                activeTicketEntry.setPurchaseId(purchaseId);
                activeTicketEntry.setTitleId(R.string.active_tip1);
                activeTicketEntry.setTitleName(titleName);
                activeTicketEntry.setType(0);
                ChooseTicketUserActivity.start(activity,activeTicketEntry);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @OnClick(R.id.tv_click_use)
    public void onViewClicked() {
    }
}
