/*
 * Shows one vlayout row of up to three hot cities in the city picker and handles picking one of
 * them. The parent delegate adapter takes the supplied layout helper, asks for one holder inflated
 * from item_choose_city_hot, and binds it. bindHolder shows the second and third slots only when
 * the list is long enough. It also wires each filled slot so that a tap stores that city, posts an
 * EmptyRecord on the default EventBus and finishes the hosting activity.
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
import com.prirelix.lemai.data.response.AreaListResponse;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 城市选择栏右侧热点城市
 **/


public class ChooseCityHotCityAdapter extends DelegateAdapter.Adapter {

    private final SingleLayoutHelper layoutHelper;
    /**
     * Kept by reference and read at each bind; its size decides how many of the three slots get a
     * name and a listener.
     */
    private final List<AreaListResponse.Area> hotCities;
    private final Activity activity;

    public ChooseCityHotCityAdapter(Activity activity, SingleLayoutHelper layoutHelper, List<AreaListResponse.Area> hotCities) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.hotCities = hotCities;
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
        bindHolder((ChooseCityHotCityHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // One item holds every hot city side by side, not one item per city.
        return 1;
    }

    public ChooseCityHotCityHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params have no parent to be
        // resolved against.
        ChooseCityHotCityHolder chooseCityHotCityHolder =
                new ChooseCityHotCityHolder(View.inflate(parent.getContext(), R.layout.item_choose_city_hot, null));
        return chooseCityHotCityHolder;

    }


    public void bindHolder(ChooseCityHotCityHolder holder, int position) {

        // The array lets the loop below reach a slot by list index, e.g. index 1 maps to mTvCity2.
        TextView[] textViews = new TextView[3];
        textViews[0] = holder.mTvCity1;
        textViews[1] = holder.mTvCity2;
        textViews[2] = holder.mTvCity3;

        // Size 1 hides slots two and three; size 2 shows slot two on white and hides slot three;
        // size 3 shows both. INVISIBLE keeps the space of a hidden slot, and slot one's visibility
        // is never changed here.
        if (hotCities.size() >= 2) {
            holder.mTvCity2.setVisibility(View.VISIBLE);
            holder.mTvCity2.setBackgroundColor(UiUtils.getColor(R.color.white));
        } else {
            holder.mTvCity2.setVisibility(View.INVISIBLE);
        }

        if (hotCities.size() == 3) {
            holder.mTvCity3.setVisibility(View.VISIBLE);
            holder.mTvCity3.setBackgroundColor(UiUtils.getColor(R.color.white));
        } else {
            holder.mTvCity3.setVisibility(View.INVISIBLE);
        }


        // Only slots that have a city get text and a listener, so an empty list leaves slot one as
        // it was.
        for (int i = 0; i < hotCities.size(); i++) {
            // Each iteration captures its own final name, so each listener saves the city of its
            // own slot.
            final String city = hotCities.get(i).getAreaName();
            textViews[i].setText(city);
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The city is saved before the event is posted and the activity closes, so it
                    // is already stored when the event goes out.
                    PrefsUtils.setCity(activity, city);
                    EventBus.getDefault().post(new EmptyRecord());
                    activity.finish();
                }
            });
        }

    }

    /**
     * Row holder; ButterKnife fills the three TextView fields in the constructor.
     */
    class ChooseCityHotCityHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_city1)
        TextView mTvCity1;
        @BindView(R.id.tv_city2)
        TextView mTvCity2;
        @BindView(R.id.tv_city3)
        TextView mTvCity3;

        ChooseCityHotCityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
