package com.prirelix.lemai.view.address;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView adapter interface
 *
 */
public interface WheelViewAdapter {
    
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item view
     * 
     * @param index the item index
     * @param parent the parent view 
     * @return the item view
     */
    View getItemView(int index, View convertView, ViewGroup parent);

    /**
     * Gets the view for an empty item
     *
     * @param convertView the old view
     * @param parent the parent view
     * @return the item view
     */
    View getEmptyItemView(View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * 
     * @param observer the observer to be registered
     */
    void registerObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerObserver}.
     *  
     * @param observer the observer to be unregistered
     */
    void unregisterObserver(DataSetObserver observer);
}
