/*
 * Shows a shop's visitor statistics. Two tabs pick a 7- or 30-day window, a VisitorView chart
 * draws that window, and tapping a chart area fills in that day's totals. showVisitorStats stores
 * the presenter's records, then buildDayList slices and reverses them into dayList, which both the
 * chart and showDayDetail index. loadData starts the fetch through the presenter's initView.
 */
package com.prirelix.lemai.ui.personalshop.visitor

import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.base.SuperBaseFragment
import com.prirelix.lemai.data.response.AmountRecordResponse
import com.prirelix.lemai.data.response.AmountRecordResponse.AmountRecord
import com.prirelix.lemai.utils.Logger
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.VisitorView
import com.prirelix.lemai.view.tablayout.XTabLayout

class PersonalShopVisitorFragment : SuperBaseFragment<PersonalShopVisitorContract.PersonalShopVisitorPresenter>(),
    PersonalShopVisitorContract.PersonalShopVisitorView {

    /**
     * Only the first two entries are used, one per tab.
     */
    private lateinit var titles: Array<String>
    /**
     * Index into dayOptions taken from the selected tab; with two tabs it stays 0 or 1.
     */
    private var selectedDayIndex = 0
    private val dayOptions = arrayOf(7, 30)

    /**
     * Holds all records from the last response; dayList is the reversed window of it that the
     * chart shows.
     */
    private val visitorList: MutableList<AmountRecord> = ArrayList()
    private val dayList: MutableList<AmountRecord> = ArrayList()


    override fun initView() {
        initTabs()
        initListeners()
    }

    private fun initTabs() {
        titles = UiUtils.getStringArray(R.array.visitor_manager)
        mRootView.findViewById<XTabLayout>(R.id.tab_layout)
            .addTab(mRootView.findViewById<XTabLayout>(R.id.tab_layout).newTab().setText(titles[0]))
        mRootView.findViewById<XTabLayout>(R.id.tab_layout)
            .addTab(mRootView.findViewById<XTabLayout>(R.id.tab_layout).newTab().setText(titles[1]))
    }

    private fun initListeners() {
        mRootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { view: View ->
            mActivity.finish()
        }

        // Chart area indexes map directly to dayList positions.
        mRootView.findViewById<VisitorView>(R.id.visitor_view).setOnAreaClickListener { i: Int ->
            showDayDetail(i)
        }

        mRootView.findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                selectedDayIndex = mRootView.findViewById<XTabLayout>(R.id.tab_layout).selectedTabPosition
                buildDayList()
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {}
            override fun onTabReselected(tab: XTabLayout.Tab?) {}
        })
    }

    private fun showDayDetail(i: Int) {
        // An index outside dayList throws inside the try and is only logged, leaving the previous
        // day's text on screen.
        try {
            mRootView.findViewById<TextView>(R.id.tv_day_visitor_total_num).text =
                UiUtils.getFormattedString(
                    R.string.visitor_total_num,
                    *arrayOf<Any?>(dayList[i].nAmount)
                )
            mRootView.findViewById<TextView>(R.id.tv_day_visitor_people_num).text =
                UiUtils.getFormattedString(
                    R.string.visitor_people_num,
                    *arrayOf<Any?>(dayList[i].uAmount)
                )
            mRootView.findViewById<TextView>(R.id.tv_day_date).text = dayList[i]
                .recTime
        } catch (e: Exception) {
            Logger.logDebug(e.toString())
        }
    }

    /**
     * select and indexOf hand state handling to the base fragment's setLoadingState and
     * getStateForData.
     */
    override fun select(position: Int) {
        setLoadingState(position)
    }

    override fun indexOf(resultObject: Any): Int {
        return getStateForData(resultObject)
    }

    override fun loadData() {
        presenter.initView()
    }

    override fun showVisitorStats(resultObject: AmountRecordResponse) {
        // A null records list keeps the previous records, but the day list and totals are still
        // rebuilt.
        resultObject.records?.let {
            visitorList.clear()
            visitorList.addAll(it)
        }
        buildDayList()
        mRootView.findViewById<TextView>(R.id.tv_visitor_num).text = resultObject.nuAmount
        mRootView.findViewById<TextView>(R.id.tv_visitor_total_num).text = resultObject.nnAmount
    }

    private fun buildDayList() {
        try {
            dayList.clear()
            val days = dayOptions[selectedDayIndex]
            val size = visitorList.size
            // Example with 10 records: the 7-day tab takes records 0 to 6 and reverses them so
            // dayList[0] is record 6, then calls setDays(7); the 30-day tab takes all 10 reversed
            // and calls setDays(10).
            if (size >= days) {
                val subList: List<AmountRecord> = visitorList.subList(0, days)
                dayList.addAll(subList)
                dayList.reverse()
                mRootView.findViewById<VisitorView>(R.id.visitor_view).setDays(days)
            } else {
                dayList.addAll(visitorList)
                dayList.reverse()
                mRootView.findViewById<VisitorView>(R.id.visitor_view).setDays(size)
            }
            // With no records dayList is empty, so dayList[0] throws; the exception is logged and
            // the chart keeps its old times.
            mRootView.findViewById<VisitorView>(R.id.visitor_view).setStartAndEndTime(
                dayList[0]
                    .recTime, dayList[dayList.size - 1].recTime
            )
            // Shows the last entry, which is visitorList[0] after the reversal.
            showDayDetail(dayList.size - 1)
        } catch (e: Exception) {
            Logger.logDebug(e.toString())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personalshopvisitor
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): PersonalShopVisitorFragment {
            return PersonalShopVisitorFragment()
        }
    }
}
