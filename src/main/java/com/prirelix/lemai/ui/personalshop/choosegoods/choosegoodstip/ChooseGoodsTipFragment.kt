/*
 * Shows the tip screen that offers two ways to choose goods, each opening its own activity. It
 * closes its host activity when a SelectionState event arrives on the EventBus, which
 * NoopsycheChooseGoodsFragment posts after opening the shop detail.
 */
package com.prirelix.lemai.ui.personalshop.choosegoods.choosegoodstip

import android.os.Bundle
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.ui.personalshop.choosegoods.autonomously.AutonomouslyChooseGoodsActivity
import com.prirelix.lemai.ui.personalshop.choosegoods.noopsyche.NoopsycheChooseGoodsActivity
import kotlinx.android.synthetic.main.fragment_choosegoodstip.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseGoodsTipFragment : BaseMvpFragment<ChooseGoodsTipContract.Presenter>(), ChooseGoodsTipContract.View {
    companion object Factory {
        fun newInstance(bundle: Bundle?): ChooseGoodsTipFragment {
            return ChooseGoodsTipFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_choosegoodstip

    override fun initView() {
        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }
        mRootView.card_auto.setOnClickListener {
            NoopsycheChooseGoodsActivity.Starter.start(mActivity)
        }
        mRootView.card_personal.setOnClickListener {
            AutonomouslyChooseGoodsActivity.Starter.start(mActivity, true)
        }
        // Registration here pairs with the unregister in onDestroy. EventBus rejects registering
        // the same subscriber twice, so initView must run once per instance.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the activity is finished from the UI thread. The event's
     * contents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainClick(event: SelectionState) {
        mActivity.finish()
    }

}
