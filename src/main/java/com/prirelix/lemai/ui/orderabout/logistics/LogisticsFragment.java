/*
 * Shows a shipment's courier, tracking number, phone and trace list. The arguments from
 * LogisticsActivity fill the courier and number labels first. loadData then asks the presenter to
 * fetch, and showLogistics overwrites those labels with server values and fills the list. The
 * presenter drives loading states through select, and the phone label dials the number once one
 * has arrived.
 */
package com.prirelix.lemai.ui.orderabout.logistics;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.TraceAdapter;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.response.LogisticsResponse;
import com.prirelix.lemai.utils.PhoneUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class LogisticsFragment extends SuperBaseFragment<LogisticsContract.Presenter> implements LogisticsContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_way)
    TextView mTvWay;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    /**
     * Stays null until showLogistics runs, so taps on the phone label before that do nothing.
     */
    private String phone;

    public static LogisticsFragment newInstance(Bundle args) {
        LogisticsFragment fragment = new LogisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_logistics;
    }

    @Override
    protected void initView() {
        super.initView();
        initInfo();
        initListeners();
    }

    private void initInfo() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRecycleView.setLayoutManager(manager);
        // Shows the "name" and "number" extras until showLogistics replaces them with server
        // values.
        mTvWay.setText(UiUtils.getFormattedString(R.string.logistics_way, getArguments().getString("name")));
        mTvNumber.setText(UiUtils.getFormattedString(R.string.logistics_num, getArguments().getString("number")));
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.callPhone(activity, phone);
                }
            }
        });
    }

    @Override
    public void select(int index) {
        setLoadingState(index);
    }

    @Override
    public int indexOf(Object o) {
        return getStateForData(o);
    }


    @Override
    protected void loadData() {
        // The LogisticsPresenter constructor sets presenter through setPresenter, so the presenter
        // must exist before data loads.
        presenter.subscribe();
    }


    @Override
    public String getOrderId() {
        assert getArguments() != null;
        return getArguments().getString("order_id");
    }

    @Override
    public String refresh() {
        assert getArguments() != null;
        return getArguments().getString("id");
    }

    @Override
    public void showLogistics(LogisticsResponse info) {
        LogisticsResponse.LogisticsInfo logisticsInfo = info.getInfo();
        // A response without info keeps the labels from the arguments and sets no adapter.
        if (logisticsInfo == null) return;

        List<LogisticsResponse.LogisticsInfo.LogisticsTrace> list = logisticsInfo.getTraces();
        // Each call replaces any earlier adapter with a new one.
        TraceAdapter adapter = new TraceAdapter(activity, list);
        mRecycleView.setAdapter(adapter);
        // 物流公司
        mTvWay.setText(UiUtils.getFormattedString(R.string.logistics_way, logisticsInfo.getKuaidiCompany()));
        // 物流单号
        mTvNumber.setText(UiUtils.getFormattedString(R.string.logistics_num, logisticsInfo.getKuaidiNum()));
        // 物流电话
        phone = logisticsInfo.getMobile();
        mTvPhone.setText(UiUtils.getFormattedString(R.string.logistics_phone, logisticsInfo.getMobile()));
    }
}
