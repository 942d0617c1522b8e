/*
 * Shows an invitation to join a group buy: the group starter's avatar and name, a live countdown
 * with the remaining slots, and a join button that posts an event. bindGroupBuy starts an RxJava
 * timer and keeps its subscription in the disposables set created in onCreate. That set is cleared
 * when the window detaches, so the ticks stop once the dialog goes away.
 */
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
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.imageview.CircleImageView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class ToGroupDialog(context: Context): Dialog(context,R.style.ThemeActivityDialog) {
    private var disposables: io.reactivex.disposables.CompositeDisposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_to_group)
        disposables = io.reactivex.disposables.CompositeDisposable()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables?.clear()
    }


    fun bindGroupBuy(bean: CouponInfoResponse.GroupBuyInfo){
        for (groupOrder in bean.groupOrders) {
            // Only the first order with isGroupBy equal to 1 fills the header; the break skips the
            // rest.
            if(groupOrder.isGroupBy==1){
                ImageLoader2.loadAvatar(context,findViewById<CircleImageView>(R.id.iv_avatar),groupOrder.userImage)
                val nameStr = UiUtils.getFormattedString(R.string.group_name,groupOrder.userName)
                findViewById<TextView>(R.id.tv_title).setText(nameStr)
                break
            }
        }

        val remainCount = bean.groupSum - bean.groupPeopleSum  //剩余名额
        // Both values come from the response, so the countdown is measured against newDate rather
        // than the device clock. With 250 ms left, ticks 0, 1 and 2 show 250, 150 and 50 ms, and
        // tick 3 gives -50, which ends the stream. If the end has already passed, nothing is ever
        // shown.
        val countdownMillis = bean.groupEnd - bean.newDate
        // ticks every 100 ms on the main thread until the remaining time runs out
        disposables?.add(Flowable.interval(100L,TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                .takeWhile(Predicate<Long> { countdownMillis - it *100 >= 0 })
                .map(Function<Long, String> { TimeUtils.formatDuration(countdownMillis - it *100) })
                .subscribe(Consumer<String> { countDown ->
                    findViewById<TextView>(R.id.tv_tip).setText(
                            UiUtils.getFormattedString(R.string.group_residue_time,remainCount,countDown))

                }, Consumer<Throwable> {
                    // Errors only log a fixed message, and the tip keeps the last text it showed.
                    Logger.logMessage("error")
                }))

        // Joining posts the group id as a string in a LabelRecord on the default EventBus; the
        // dialog itself stays open.
        findViewById<Button>(R.id.btn_join).setOnClickListener { EventBus.getDefault().post(LabelRecord(bean.groupId.toString())) }
    }
}
