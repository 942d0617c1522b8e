/*
 * Binds the five views of a bank card row into BankCardJiMAdapter.ViewHolder under ButterKnife's
 * Unbinder contract: the constructor looks up each required view by id and casts it, and unbind
 * clears them again.
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.imageview.CircleImageView;

public class BankCardJiMAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BankCardJiMAdapter.ViewHolder target;

    public BankCardJiMAdapter$ViewHolder_ViewBinding(BankCardJiMAdapter.ViewHolder target,
        View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, and the quoted
        // field text goes into that error message.
        target.imageCircle = Utils.findRequiredViewAsType(source, R.id.image_circle, "field 'imageCircle'",
            CircleImageView.class);
        target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
        target.tvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number, "field 'tvBankCardNumber'",
            TextView.class);
        target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
        target.tvUnbindCard = Utils.findRequiredViewAsType(source, R.id.tv_unbind_card, "field 'tvUnbindCard'", TextView.class);
    }

    @Override public void unbind() {
        BankCardJiMAdapter.ViewHolder target = this.target;
        // Target is cleared before the fields, so a second call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageCircle = null;
        target.tvBankCard = null;
        target.tvBankCardNumber = null;
        target.tvCardType = null;
        target.tvUnbindCard = null;
    }
}
