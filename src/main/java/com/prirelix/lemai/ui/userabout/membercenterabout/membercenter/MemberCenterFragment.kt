/*
 * Shows a member's badge screen. It reads a serialized entry from the arguments, takes the highest
 * earned level as points minus one, and draws one of three badge levels with a title, description,
 * status label and looping animations. initView fills the view lists and binds the click handlers.
 * Tapping a level row first stops the animations on the previously shown index, then showLevel
 * redraws the screen and records the new selectedIndex.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.membercenter

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.data.entry.MemberCenterEntry
import com.prirelix.lemai.ui.userabout.membercenterabout.memberequity.MemberEquityActivity
import com.prirelix.lemai.ui.userabout.membercenterabout.openmember.OpenMemberActivity
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.fragment_membercenter.view.*

/**
 * 描述：会员中心
 */
class MemberCenterFragment : BaseMvpFragment<MemberCenterContract.Presenter>(), View.OnClickListener, MemberCenterContract.View {

    private lateinit var animation: Animation
    private lateinit var alphaAnimation: AlphaAnimation
    private lateinit var innerCorner: ArrayList<ImageView>
    private lateinit var outCorner: ArrayList<ImageView>
    private lateinit var textList: ArrayList<TextView>
    // Zero-based index of the earned badge, where -1 means none. For example, points of 2 give 1,
    // which is the second title.
    private var highestLevel = -1
    private val titles = arrayListOf("麦店徽章", "白金徽章", "钻石徽章")

    private val descriptions = arrayListOf(
            "开通自己的专属黄金麦店，可享超多权益和海量收益",
            "邀请20个黄金麦店可升级为白金麦店并获取白金徽章",
            "邀请20个白金麦店可升级为钻石麦店并获取钻石徽章")

    private val activeIcons = arrayListOf(R.mipmap.icon_member_lever1_tip_active, R.mipmap.icon_member_lever2_tip_active, R.mipmap.icon_member_lever3_tip_active)
    private val inactiveIcons = arrayListOf(R.mipmap.icon_member_lever1_tip, R.mipmap.icon_member_lever2_tip, R.mipmap.icon_member_lever3_tip)
    // Index whose views are currently animating. It stays -1 until a level is shown and is set
    // back to -1 by showLevel(-1), so clearAnimations then does nothing.
    private var selectedIndex = -1

    companion object Factory {
        /**
         * The bundle must hold a MemberCenterEntry under "entry". initData casts it without a null
         * check, so a missing bundle or key throws.
         */
        fun newInstance(bundle: Bundle?): MemberCenterFragment {
            return MemberCenterFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_membercenter
    }

    override fun initView() {
        super.initView()
        // Must run before any showLevel call, because it fills the lateinit view lists that
        // showLevel indexes.
        initData()
        bindClickListeners()
        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }
    }

    private fun bindClickListeners() {
        val fragment = this
        mRootView.ll_open_member.setOnClickListener(fragment)
        mRootView.tv_check.setOnClickListener(fragment)
        mRootView.ll_level1.setOnClickListener(fragment)
        mRootView.ll_level2.setOnClickListener(fragment)
        mRootView.ll_level3.setOnClickListener(fragment)
    }

    private fun initData() {
        innerCorner = arrayListOf(mRootView.iv_level1_inner_corner1, mRootView.iv_level2_inner_corner2, mRootView.iv_level3_inner_corner3)
        outCorner = arrayListOf(mRootView.iv_level1_out_corner1, mRootView.iv_level2_out_corner2, mRootView.iv_level3_out_corner3)
        textList = arrayListOf(mRootView.tv_level1, mRootView.tv_level2, mRootView.tv_level3)
        val entry = arguments?.getSerializable("entry") as MemberCenterEntry

        highestLevel = entry.points - 1
        // The invite count shown is the entry's cardNo field.
        mRootView.tv_invite_num.text = String.format("已邀请%s个", entry.cardNo)
        showLevel(highestLevel)
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAnimations()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_open_member -> OpenMemberActivity.start(mActivity)
            R.id.tv_check -> {
                // With no earned badge, a toast is shown instead of opening the rights page.
                if (highestLevel < 0) {
                    UiUtils.showToastRes(R.string.member_center_no_rights_tip)
                    return
                }
                // Passes the level one-based, so highestLevel 0 becomes 1.
                MemberEquityActivity.start(mActivity, highestLevel + 1)
            }//对应权益页面

            R.id.ll_level1 -> {
                // Stops the old animations first, because showLevel overwrites selectedIndex and
                // the old views could no longer be found.
                clearAnimations()
                showLevel(0)
            }

            R.id.ll_level2 -> {
                clearAnimations()
                showLevel(1)
            }

            R.id.ll_level3 -> {
                clearAnimations()
                showLevel(2)
            }
        }
    }

    private fun clearAnimations() {
        // Guard needed because an index of -1 would be out of bounds for the lists.
        if (selectedIndex < 0) return
        innerCorner[selectedIndex].clearAnimation()
        outCorner[selectedIndex].clearAnimation()
        mRootView.iv_pic.clearAnimation()
    }

    // Accepts -1 to 2, and any index above 2 throws. With -1 the loop hides every corner view and
    // the early branch shows the no-badge text.
    private fun showLevel(index: Int) {
        selectedIndex = index
        val size = innerCorner.size
        for (i in 0 until size) {
            innerCorner[i].visibility = if (i == index) View.VISIBLE else View.GONE
            outCorner[i].visibility = if (i == index) View.VISIBLE else View.GONE
            textList[i].text = titles[i]
        }

        if (index < 0) {
            mRootView.tv_title.text = "您未拥有任何徽章"
            mRootView.tv_status.visibility = View.GONE
            mRootView.tv_tip.text = ""
            mRootView.tv_title.setTextColor(UiUtils.getColor(R.color.text_color9))
            return
        }
        mRootView.tv_status.visibility = View.VISIBLE

        // Only the earned level is marked as obtained with the active icon; every other level gets
        // the inactive icon.
        if (index == highestLevel) {
            mRootView.iv_pic.setImageResource(activeIcons[index])
            mRootView.tv_status.visibility = View.VISIBLE
            mRootView.tv_status.text = "已获得"
            mRootView.tv_status.setBackgroundColor(UiUtils.getColor(R.color.text_colorDC))
        } else {
            mRootView.iv_pic.setImageResource(inactiveIcons[index])
            mRootView.tv_status.text = "未获得"
            // When the user holds some badge, other levels hide the status label. When the user
            // holds none, a tapped level shows "未获得".
            if (highestLevel >= 0) {
                mRootView.tv_status.visibility = View.GONE
            }
            mRootView.tv_status.setBackgroundColor(UiUtils.getColor(R.color.text_colorb9))
        }
        mRootView.tv_title.text = titles[index]
        mRootView.tv_tip.text = descriptions[index]

        // A new animation is built on each call. It fades from full to half opacity over 2000 ms
        // and reverses endlessly, so it runs until cleared.
        alphaAnimation = AlphaAnimation(1f, 0.5f)
        alphaAnimation.duration = 2000
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.REVERSE
        mRootView.iv_pic.startAnimation(alphaAnimation)

        // One Animation instance is shared by both corner views of the chosen level, so they pulse
        // in step.
        animation = AnimationUtils.loadAnimation(mActivity, R.anim.member_center)
        innerCorner[index].startAnimation(animation)
        outCorner[index].startAnimation(animation)
    }
}
