/*
 * Adapter for a keypad grid that builds each key as a plain TextView, reusing recycled ones. A tap
 * posts a message with what 0 and the key's position as obj to the handler given at construction.
 * The key list supplies the labels; the adapter itself only treats the last position as backspace.
 */
package com.prirelix.lemai.view.password;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Keys of the pay password keypad: each item shows its "num"; the last key is backspace. A tap
 * sends message 0 with the key's position to the handler.
 */
public class KeyboardAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, String>> keys;
    private final Handler handler;

    public KeyboardAdapter(Context context, List<Map<String, String>> keys, Handler handler) {
        this.context = context;
        this.keys = keys;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView keyView;
        // A recycled TextView is reused and only relabelled. New views get the fixed style and a
        // 54 dp height.
        if (convertView instanceof TextView) {
            keyView = (TextView) convertView;
        } else {
            keyView = new TextView(context);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            keyView.setTextColor(Color.parseColor("#222222"));
            keyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (54 * context.getResources().getDisplayMetrics().density)));
        }
        // Example: with 12 keys, position 11 shows the backspace sign, and positions 9 and 11 get
        // the grey background.
        boolean backspace = position == keys.size() - 1;
        keyView.setText(backspace ? "⌫" : keys.get(position).get("num"));
        keyView.setBackgroundColor(Color.parseColor(backspace || position == 9 ? "#E8E8E8" : "#FFFFFF"));
        // The listener is replaced on every bind, so a recycled view reports its current position,
        // boxed as the message obj.
        keyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage(0, position);
                handler.sendMessage(message);
            }
        });
        return keyView;
    }
}
