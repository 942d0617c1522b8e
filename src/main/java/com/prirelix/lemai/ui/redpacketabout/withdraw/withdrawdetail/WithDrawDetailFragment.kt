/*
 * Fills the withdrawal detail screen from the record passed in its arguments under "entry":
 * amount, bank and card, payee, time, and a status label with its colour. All rendering happens
 * once, from initView, and the presenter does no work here. With no record, the views keep their
 * layout defaults.
 */
package com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawdetail

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.data.response.GetPayOutDetailResponse
import com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawdetail.WithDrawDetailContract.WithDrawDetailPresenter
import com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawdetail.WithDrawDetailContract.WithDrawDetailView
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.TimeUtils
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.fragment_withdrawdetail.view.*

class WithDrawDetailFragment : BaseMvpFragment<WithDrawDetailPresenter>(), WithDrawDetailView {

    override fun getLayoutId() = R.layout.fragment_withdrawdetail

    override fun initView() {
        // Tapping anywhere on the toolbar closes the host activity.
        mRootView.findViewById<Toolbar>(R.id.toolbar).setOnClickListener { mActivity.finish() }
        showPayOutDetail()
    }

    private fun showPayOutDetail() {
        // This key matches the one WithDrawDetailActivity.start writes, because the activity
        // passes its intent extras in as arguments.
        val bean : GetPayOutDetailResponse.ListBean? = arguments?.getParcelable("entry")
        if(bean != null){
            var money = bean.outMoney
            // An empty amount is shown as zero rather than as an empty price.
            if(TextUtils.isEmpty(money))
                money = "0.00"
            // drop a leading sign
            if(money.indexOf("+") == 0 || money.indexOf("-") == 0)
                // For example, "-12.50" becomes "12.50"; only the first character is checked.
                money = money.substring(1, money.length)
            mRootView.tv_money.text = UiUtils.getFormattedString(R.string.price,StringFormatUtils.formatMoney(money))


            val bankName = bean.bankName
            var cardNo = bean.cardNum
            // show only the last four digits of the card
            if(!TextUtils.isEmpty(cardNo) && cardNo.length > 4)
                // For example, "6222021234567890" becomes "7890"; an empty number, or one with
                // four or fewer characters, is shown unchanged.
                cardNo = cardNo.substring(cardNo.length - 4, cardNo.length)
            mRootView.tv_bank.text = UiUtils.getFormattedString(R.string.withdraw_bank,bankName,cardNo)

            mRootView.tv_payee.text = StringFormatUtils.ellipsize(bean.payee)

            mRootView.tv_time.text = TimeUtils.formatTime(bean.time,"yyyy-M-dd kk:mm")

            // A missing status counts as 0. Statuses 3 and 4 share one label, and 0 and 2 share a
            // colour. Any value other than -1 to 4 leaves tv_status as it was.
            when((bean.status ?: "0").toInt()){
                0 -> {
                    mRootView.tv_status.text = UiUtils.getFormattedString(R.string.withdraw_status1)
                    mRootView.tv_status.setTextColor(UiUtils.getColor(R.color.text_color33))
                }

                1 ->{
                    mRootView.tv_status.text = UiUtils.getFormattedString(R.string.withdraw_status2)
                    mRootView.tv_status.setTextColor(UiUtils.getColor(R.color.text_color2))
                }

                2 -> {
                    mRootView.tv_status.text = UiUtils.getFormattedString(R.string.withdraw_status5)
                    mRootView.tv_status.setTextColor(UiUtils.getColor(R.color.text_color33))
                }

                3, 4 -> {
                    mRootView.tv_status.text = UiUtils.getFormattedString(R.string.withdraw_status3)
                    mRootView.tv_status.setTextColor(UiUtils.getColor(R.color.colorAccent))
                }
                -1 -> {
                    mRootView.tv_status.text = UiUtils.getFormattedString(R.string.withdraw_status4)
                    mRootView.tv_status.setTextColor(UiUtils.getColor(R.color.colorAccent))
                }
            }
        }

    }

    companion object WithDrawDetailFactory {
        /**
         * The bundle is used as the arguments as given, so a null bundle leaves showPayOutDetail
         * with nothing to render.
         */
        fun newInstance(bundle: Bundle?):WithDrawDetailFragment{
            val fragment = WithDrawDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
