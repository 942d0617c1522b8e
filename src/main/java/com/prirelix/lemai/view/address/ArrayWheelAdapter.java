/*
 * Supplies WheelView's rows from an array: WheelView asks getItemView for each visible index and
 * getEmptyItemView for rows past the ends, passing back the view it got last time, so one TextView
 * is restyled and reused row after row. Observers are kept in a DataSetObservable.
 */
package com.prirelix.lemai.view.address;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is shown as a line of text
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView);
        T item = items[index];
        // A null element shows as a blank row instead of failing.
        textView.setText(item == null ? "" : item.toString());
        return textView;
    }

    @Override
    public View getEmptyItemView(View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView);
        textView.setText("");
        return textView;
    }

    private TextView getTextView(View convertView) {
        // Any TextView handed back is reused as it is; only a new one gets the styling below.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#222222"));
        // 10 dp of vertical padding in pixels: at density 3.0 this is 30.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setSingleLine();
        return textView;
    }

    @Override
    public void registerObserver(DataSetObserver observer) {
        // DataSetObservable throws on a null observer and on one that is already registered.
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
