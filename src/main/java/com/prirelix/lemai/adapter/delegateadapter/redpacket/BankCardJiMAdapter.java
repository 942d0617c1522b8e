/*
 * Lists bank cards as rows inside a vlayout DelegateAdapter, laid out by the LinearLayoutHelper
 * passed in. Each bound row shows the card's icon, bank name, card type and masked number. Taps
 * become EventBus events that carry the row position: a CountRecord for the unbind text and a
 * QuantityRecord for the whole row. The adapter only reads the list it was given and never changes
 * it.
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket;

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
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.data.event.CountRecord;
import com.prirelix.lemai.data.event.QuantityRecord;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.view.imageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡列表适配器
 */

public class BankCardJiMAdapter extends DelegateAdapter.Adapter<BankCardJiMAdapter.ViewHolder> {
    private final List<BankCardEntry> cardEntries;
    private final LinearLayoutHelper layoutHelper;
    private final Activity activity;

    public BankCardJiMAdapter(Activity activity, List<BankCardEntry> cardEntries, LinearLayoutHelper layoutHelper) {
        this.activity = activity;
        this.cardEntries = cardEntries;
        this.layoutHelper = layoutHelper;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root does not apply the layout_ attributes of the XML root to
        // the row.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_bank_cardjim, null));
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        BankCardEntry cardEntry = cardEntries.get(position);
        ImageLoader2.loadImage(activity, holder.imageCircle, cardEntry.getIcon());
        holder.tvBankCard.setText(cardEntry.getBankName());
        holder.tvCardType.setText(cardEntry.getCardType());
        holder.tvBankCardNumber.setText(StringFormatUtils.maskCardNumber(cardEntry.getCardNumber()));
        holder.tvUnbindCard.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The position is read when the row is tapped, not when it is bound, so it stays
                // correct after rows move; it is RecyclerView.NO_POSITION (-1) if the row is being
                // removed.
                EventBus.getDefault().post(new CountRecord(holder.getAdapterPosition()));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                EventBus.getDefault().post(new QuantityRecord(holder.getAdapterPosition()));
            }
        });
    }

    @Override public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return cardEntries == null ? 0 : cardEntries.size();
    }

    @Override public LayoutHelper onCreateLayoutHelper() {
        // vlayout calls this to place this adapter's rows, and the same helper instance is
        // returned each time.
        return layoutHelper;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_circle) CircleImageView imageCircle;
        @BindView(R.id.tv_bank_card) TextView tvBankCard;
        @BindView(R.id.tv_bank_card_number) TextView tvBankCardNumber;
        @BindView(R.id.tv_card_type) TextView tvCardType;
        @BindView(R.id.tv_unbind_card) TextView tvUnbindCard;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
