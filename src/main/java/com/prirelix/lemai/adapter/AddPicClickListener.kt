/*
 * Posts a SelectionState of -1 on the default EventBus each time the attached view is clicked,
 * then logs it.
 */
package com.prirelix.lemai.adapter

import android.view.View
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.utils.Logger
import org.greenrobot.eventbus.EventBus

internal object AddPicClickListener: View.OnClickListener{
    override fun onClick(view: View?) {
        EventBus.getDefault().post(SelectionState(-1))
        Logger.logMessage("choose")
    }
}
