/*
 * Lists banks on a picker screen, each row showing the bank's icon loaded through ImageLoader2 and
 * its name, in a vlayout DelegateAdapter laid out by the caller's LinearLayoutHelper.
 * onBindViewHolder both fills a row and sets its click listener, so a recycled row always carries
 * the listener for the bank it now shows. The activity passed in has two roles: it is the context
 * for loading images, and it is the screen whose result is set and which is finished on a tap.
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.utils.ImageLoader2;

import java.util.List;

/**
 * 选择开户银行: one row per bank. Tapping a row hands its entry back to the screen that opened
 * the picker, under "data", and closes the picker.
 */
public class SelectBankCardItemAdapter extends DelegateAdapter.Adapter<SelectBankCardItemAdapter.ViewHolder> {

    /**
     * The picker activity itself; finishing it on a tap is what returns control to the screen that
     * started it.
     */
    private final Activity activity;
    private final List<BankCardEntry> banks;
    private final LinearLayoutHelper layoutHelper;

    public SelectBankCardItemAdapter(Activity activity, List<BankCardEntry> banks, LinearLayoutHelper layoutHelper) {
        this.activity = activity;
        this.banks = banks;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_bank_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BankCardEntry bank = banks.get(position);
        ImageLoader2.loadImage(activity, holder.ivIcon, bank.getIcon());
        holder.tvName.setText(bank.getBankName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The position is read when the tap happens, not captured at bind time, so a row
                // that has moved since binding still returns the bank it now shows.
                data.putExtra("data", banks.get(holder.getAdapterPosition()));
                // setResult comes before finish() so the result is in place when the activity
                // closes.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bank list yields no rows.
        return banks == null ? 0 : banks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
