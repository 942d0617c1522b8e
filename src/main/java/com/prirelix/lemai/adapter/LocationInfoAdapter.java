/*
 * Lists points of interest from a Baidu map search by name and address, and lets the user pick
 * one. Tapping a row sends the chosen PoiInfo back as the result and closes the hosting activity,
 * so the host is meant to be started for a result.
 */
package com.prirelix.lemai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.prirelix.lemai.R;

import java.util.List;

public class LocationInfoAdapter extends RecyclerView.Adapter<LocationInfoAdapter.LocationViewHolder> {
    private final Activity activity;
    private final List<PoiInfo> items;

    public LocationInfoAdapter(List<PoiInfo> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public LocationInfoAdapter.LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_info, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationInfoAdapter.LocationViewHolder holder, int position) {
        final PoiInfo item = items.get(position);
        holder.addressView.setText(item.address);
        holder.nameView.setText(item.name);
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The caller reads the chosen point from the extra named position, so this key
                // must match on both sides.
                intent.putExtra("position", item);
                activity.setResult(Activity.RESULT_OK, intent);
                // Finishing after setResult delivers RESULT_OK and this intent to the activity
                // that started the host.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return items == null ? 0 : items.size();
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout infoLayout;
        final TextView nameView;
        final TextView addressView;

        LocationViewHolder(View itemView) {
            super(itemView);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_info);
            nameView = (TextView) itemView.findViewById(R.id.tv_location_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_location_address);
        }
    }
}
