/*
 * Shows one open group buy: the starter's avatar and name, how many participants are still
 * missing, a countdown to its end, and a join button. setData starts a main-thread ticker every
 * 100 ms that rewrites the countdown text until the time runs out. That subscription is held in
 * compositeDisposable and stopped when the view detaches from the window. The join button posts a
 * TextHolder carrying the group id on EventBus.
 */
package com.prirelix.lemai.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.data.entry.GroupBuyBean
import com.prirelix.lemai.data.event.TextHolder
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.imageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class TicketGroupBuyInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null)
    : LinearLayout(context, attrs) {

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.item_group_info, this, true)
    /**
     * Holds the countdown subscriptions so onDetachedFromWindow can stop them.
     */
    private val compositeDisposable = CompositeDisposable()

    fun setData(bean: GroupBuyBean, currentTimeMillis: Long) {
        ImageLoader2.loadAvatar(context, rootView.findViewById<CircleImageView>(R.id.iv_avatar), bean.avatar)
        rootView.findViewById<TextView>(R.id.tv_user_name).text = bean.userName
        // Example: totalPeople 5 and joinedPeople 3 put 2 into residue_people, and the result is
        // parsed as HTML for styling.
        rootView.findViewById<TextView>(R.id.tv_residue_people).text = Html.fromHtml(UiUtils.getFormattedString(R.string.residue_people, bean.totalPeople - bean.joinedPeople))
        // endTime and currentTimeMillis must both be in milliseconds, because each tick below
        // counts as 100 ms.
        val residueTime = bean.endTime - currentTimeMillis
        // interval emits 0, 1, 2, … with the first tick at once. Example: residueTime 350 lets
        // ticks 0 to 3 through, showing 350, 250, 150 and 50 ms. Tick 4 would give -50, so
        // takeWhile completes the stream.
        compositeDisposable.add(Flowable.interval(0, 100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .takeWhile(RemainingTimePredicate(residueTime))
                .map(RemainingTimeFormatter(residueTime))
                .subscribe(Consumer<String> { time -> rootView.findViewById<TextView>(R.id.tv_residue_time).text = UiUtils.getFormattedString(R.string.residue_time, time) }, ErrorLogConsumer))

        rootView.findViewById<TextView>(R.id.tv_ping).setOnClickListener(PingClickListener(bean))
    }

    /**
     * Tick n stands for n × 100 ms elapsed. If residueTime is already negative, tick 0 fails and
     * the countdown text is never set.
     */
    private class RemainingTimePredicate(private val remainingTime: Long) : Predicate<Long> {
        override fun test(aLong: Long): Boolean {
            return remainingTime - aLong * 100 >= 0
        }
    }

    /**
     * Passes the milliseconds still left after this tick to TimeUtils.formatDuration.
     */
    private class RemainingTimeFormatter(private val remainingTime: Long) : Function<Long, String> {
        override fun apply(aLong: Long): String {
            return TimeUtils.formatDuration(remainingTime - aLong * 100)
        }
    }

    /**
     * Logs only the fixed word "error"; the throwable's message and stack are dropped.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Logger.logMessage("error")
        }
    }

    private class PingClickListener(private val bean: GroupBuyBean) : View.OnClickListener {
        override fun onClick(view: View) {
            org.greenrobot.eventbus.EventBus.getDefault().post(TextHolder(bean.id))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear, unlike dispose, stops the ticker but leaves the container usable, so setData
        // after reattaching can still add a new countdown.
        compositeDisposable.clear()
    }
}
