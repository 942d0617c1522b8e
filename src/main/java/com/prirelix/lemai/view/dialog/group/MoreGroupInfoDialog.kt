/*
 * Lists a group buy's member entries in a dialog, one TicketGroupBuyInfoView per entry, each also
 * given the response's newDate.
 */
package com.prirelix.lemai.view.dialog.group

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.GroupInfoListResponse
import com.prirelix.lemai.view.TicketGroupBuyInfoView

class MoreGroupInfoDialog(context: Context):Dialog(context,R.style.ThemeActivityDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_more_group_info)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    fun showGroupInfo(groupInfoBean: GroupInfoListResponse?){
        // A null response, a null list or an empty list adds nothing. Views are appended, so a
        // second call adds a second copy of every entry.
        if(groupInfoBean == null || groupInfoBean.groupInfos == null ||groupInfoBean.groupInfos.size==0) return
        for (item in groupInfoBean.groupInfos) {
            val infoView = TicketGroupBuyInfoView(context)
            infoView.setData(item,groupInfoBean.newDate)
            findViewById<LinearLayout>(R.id.ll_item_ping_info)?.addView(infoView)
        }
    }
}
