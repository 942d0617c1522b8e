/*
 * Posts the holder's adapter position as a SelectionState on the default EventBus when clicked.
 */
package com.prirelix.lemai.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.utils.Logger
import org.greenrobot.eventbus.EventBus

internal class PicRemoveListener(private val holder: RecyclerView.ViewHolder): View.OnClickListener{
    override fun onClick(view: View?) {
        Logger.logMessage("item" )
        // The position is read at click time, so it reflects any shifts made after binding.
        EventBus.getDefault().post(SelectionState(holder.adapterPosition))
    }
}
