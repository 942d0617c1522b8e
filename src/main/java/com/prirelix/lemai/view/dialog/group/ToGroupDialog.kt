package com.prirelix.lemai.view.dialog.group

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.data.event.LabelRecord
import com.prirelix.lemai.data.response.CouponInfoResponse
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.UIUtils
import com.prirelix.lemai.view.imageview.CircleImageView
import io.reactivex.a.b.a
import io.reactivex.b.f
import io.reactivex.b.g
import io.reactivex.b.i
import io.reactivex.c_2
import org.greenrobot.eventbus.c
import java.util.concurrent.TimeUnit

class ToGroupDialog(context: Context): Dialog(context,R.style.ThemeActivityDialog) {
    private var disposables: io.reactivex.disposables.a? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_to_group)
        disposables = io.reactivex.disposables.a()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }


    fun bindGroupBuy(bean: CouponInfoResponse.GroupBuyInfo){
        for (groupOrder in bean.groupOrders) {
            if(groupOrder.isGroupBy==1){
                ImageLoader2.loadAvatar(context,findViewById<CircleImageView>(R.id.iv_avatar),groupOrder.userImage)
                val nameStr = UIUtils.getFormattedString(R.string.group_name,groupOrder.userName)
                findViewById<TextView>(R.id.tv_title).setText(nameStr)
                break
            }
        }

        val remainCount = bean.groupSum - bean.groupPeopleSum  //剩余名额
        val countdownMillis = bean.groupEnd - bean.newDate
        // ticks every 100 ms on the main thread until the remaining time runs out
        disposables?.a(c_2.a(100L,TimeUnit.MILLISECONDS,a.a())
                .a(i<Long> { countdownMillis - it *100 >= 0 })
                .a(g<Long, String> { TimeUtils.formatDuration(countdownMillis - it *100) })
                .a(f<String> { countDown ->
                    findViewById<TextView>(R.id.tv_tip).setText(
                            UIUtils.getFormattedString(R.string.group_residue_time,remainCount,countDown))

                }, f<Throwable> {
                    Logger.logMessage("error")
                }))

        findViewById<Button>(R.id.btn_join).setOnClickListener { c.a().c(LabelRecord(bean.groupId.toString())) }
    }
}
