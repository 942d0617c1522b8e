/*
 * Shows one city name as a single tappable vlayout item in the city picker. The parent delegate
 * adapter gets the supplied layout helper, creates one holder from item_choose_city_item and binds
 * it with the fixed name. Tapping the row saves that name, posts an EmptyRecord on the default
 * EventBus and finishes the activity, the same path the hot-city row takes.
 */
package com.prirelix.lemai.adapter.delegateadapter.choosecity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.event.EmptyRecord;
import com.prirelix.lemai.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 城市选择栏右侧城市
 **/


public class ChooseCityItemAdapter extends DelegateAdapter.Adapter  {

    private final SingleLayoutHelper layoutHelper;
    /**
     * Set once in the constructor; each city shown needs its own adapter instance.
     */
    private final String cityName;
    private final Activity activity;

    public ChooseCityItemAdapter(Activity activity, SingleLayoutHelper layoutHelper, String cityName) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.cityName = cityName;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChooseCityItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, so the position argument of bindHolder goes unused.
        return 1;
    }

    public ChooseCityItemHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's XML layout params are not resolved
        // against a parent here.
        ChooseCityItemHolder chooseCityItemHolder = new ChooseCityItemHolder(View.inflate(parent.getContext(), R.layout.item_choose_city_item, null));
        return chooseCityItemHolder;

    }


    public void bindHolder(ChooseCityItemHolder holder, int position) {
        holder.mTvCity.setText(cityName);
        // The listener sits on itemView, so a tap anywhere in the row selects the city, not only a
        // tap on the text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save, then notify, then close: the stored city is already in place when the
                // event is posted.
                PrefsUtils.setCity(activity, cityName);
                EventBus.getDefault().post(new EmptyRecord());
                activity.finish();
            }
        });

    }

    class ChooseCityItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_city)
        TextView mTvCity;

        ChooseCityItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
