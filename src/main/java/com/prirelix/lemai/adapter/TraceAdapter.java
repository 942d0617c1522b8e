/*
 * Renders logistics trace entries as a vertical timeline, with each row showing a time and a
 * station text. The first row is its own view type and is drawn as the head of the timeline: top
 * connector hidden, highlighted texts and a distinct dot. Every other row shows the connector,
 * grey texts and the normal dot. Both types share the item_trace layout and holder and differ only
 * in how onBindViewHolder styles them.
 */
package com.prirelix.lemai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.LogisticsResponse;

import java.util.List;

public class TraceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private List<LogisticsResponse.LogisticsInfo.LogisticsTrace> traces;

    public TraceAdapter(Context context, List<LogisticsResponse.LogisticsInfo.LogisticsTrace> traces) {
        this.inflater = LayoutInflater.from(context);
        this.traces = traces;
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because both types use one layout; all styling happens at bind time.
        TraceViewHolder holder = new TraceViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        TraceViewHolder holder = (TraceViewHolder) baseHolder;
        // Each branch sets visibility, colours and dot, so a recycled holder loses the styling of
        // its previous row.
        if (getItemViewType(position) == 0) {
            // INVISIBLE rather than GONE keeps the line's space in the layout, so the first row
            // keeps the same geometry as the rest.
            holder.topLineView.setVisibility(View.INVISIBLE);
            holder.acceptTimeView.setTextColor(0xFFFE3F56);
            holder.stationView.setTextColor(0xFFFE3F56);
            holder.dotView.setBackgroundResource(R.drawable.timelline_dot_first);
        } else if (getItemViewType(position) == 1) {
            holder.topLineView.setVisibility(View.VISIBLE);
            holder.acceptTimeView.setTextColor(0xFF999999);
            holder.stationView.setTextColor(0xFF999999);
            holder.dotView.setBackgroundResource(R.drawable.timelline_dot_normal);
        }
        holder.bind(traces.get(position));
    }

    @Override
    public int getItemCount() {
        return traces == null ? 0 : traces.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only index 0 gets type 0; for three traces the types are 0, 1, 1.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public class TraceViewHolder extends RecyclerView.ViewHolder {
        private final TextView acceptTimeView;
        private final TextView stationView;
        private final TextView topLineView;
        private final TextView dotView;

        TraceViewHolder(View itemView) {
            super(itemView);
            acceptTimeView = (TextView) itemView.findViewById(R.id.tvAcceptTime);
            stationView = (TextView) itemView.findViewById(R.id.tvAcceptStation);
            topLineView = (TextView) itemView.findViewById(R.id.tvTopLine);
            dotView = (TextView) itemView.findViewById(R.id.tvDot);
        }

        /**
         * Copies the trace's time and context text into the row; styling is left to
         * onBindViewHolder.
         */
        void bind(LogisticsResponse.LogisticsInfo.LogisticsTrace trace) {
            acceptTimeView.setText(trace.getTime());
            stationView.setText(trace.getContext());
        }
    }
}
