/*
 * Lists users so that one can be picked to receive a ticket. Each row shows name, avatar, mobile
 * and a register-time line. Tapping the row's info block opens a confirm dialog whose message is
 * built from the ticket entry's text id, the user's name and the ticket's title name. Confirming
 * posts a TextRecord holding the user id on the default EventBus, so whatever subscribes to that
 * event receives the choice; cancelling just closes the dialog.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.ActiveTicketEntry;
import com.prirelix.lemai.data.event.TextRecord;
import com.prirelix.lemai.data.response.UserListResponse;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.TimeUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.imageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ChooseTicketUserItemAdapter extends DelegateAdapter.Adapter {
    private final Activity activity;
    private final ActiveTicketEntry ticketEntry;
    private final List<UserListResponse.UserItem> users;
    private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;

    public ChooseTicketUserItemAdapter(Activity activity, List<UserListResponse.UserItem> users, ActiveTicketEntry ticketEntry, com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper) {
        this.activity = activity;
        this.users = users;
        this.ticketEntry = ticketEntry;
        this.layoutHelper = layoutHelper;
    }

    public ChooseTicketUserItemHolder createUserHolder(ViewGroup parent, int type) {
        return new ChooseTicketUserItemHolder(View.inflate(parent.getContext(), R.layout.item_choose_user, null));
    }

    public void bindUserHolder(ChooseTicketUserItemHolder holder, int position) {
        UserListResponse.UserItem user = users.get(position);
        // Name and id are copied into finals so the listener created for this bind captures this
        // row's user; a later bind replaces the listener with one for the new user.
        final String userName = user.getUserName();
        final String userId = user.getUserId();
        holder.mTvName.setText(userName);
        ImageLoader2.loadAvatar(UiUtils.getContext(), holder.mIvAvatar, user.getUserImage());
        holder.mTvPhone.setText(user.getMobile());
        // The register time is formatted as year-month-day and inserted into the register_time
        // string resource.
        holder.mTvDate.setText(UiUtils.getFormattedString(R.string.register_time, TimeUtils.formatTime(user.getRecTime(), "yyyy-MM-dd")));
        holder.mLlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(userName, userId, activity);
            }
        });
    }

    /**
     * The activity parameter is the one used to build the dialog; the only caller passes the
     * adapter's own Activity field.
     */
    private void showConfirmDialog(final String userName, final String userId, Activity activity) {
        // getTitleId is passed to getFormattedString as the message id, followed by userName and
        // then the ticket's title name.
        int titleId = ticketEntry.getTitleId();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(UiUtils.getFormattedString(titleId, userName, ticketEntry.getTitleName()));
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //发送事件
                EventBus.getDefault().post(new TextRecord(userId));
            }
        })
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public int getItemCount() {
        // A null user list yields zero rows.
        return users == null ? 0 : users.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder builds only this holder type.
        bindUserHolder((ChooseTicketUserItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

    /**
     * Holder whose five views ButterKnife fills when it is constructed.
     */
    class ChooseTicketUserItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.ll_info)
        LinearLayout mLlInfo;

        ChooseTicketUserItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
