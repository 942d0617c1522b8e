/*
 * Shows a list of goods as rows in one section of a vlayout DelegateAdapter, laid out by the
 * LinearLayoutHelper passed in. Each bind fills the row's image, name, price, sales count and
 * shelf-state views from one GoodsItem. Tapping the row opens the online or offline detail screen
 * according to the item's type. Tapping the shelf button posts a SelectionState event on the
 * default EventBus instead of changing anything itself, so an EventBus subscriber has to act on
 * the chosen position.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirelix.lemai.R
import com.prirelix.lemai.data.event.SelectionState
import com.prirelix.lemai.data.response.GoodsListResponse
import com.prirelix.lemai.ui.personalshop.offlinegoods.PersonalShopOfflineGoodsDetailActivity
import com.prirelix.lemai.ui.personalshop.onlinegoods.PersonalShopOnlineGoodsDetailActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.item_personal_choose_goods_manager.view.*
import org.greenrobot.eventbus.EventBus

/**
 * Desc  个人店铺选择商品适配器
 */
class PersonalChooseGoodsAdapter(
        private val goodsList: List<GoodsListResponse.GoodsItem>?,
        private val activity: Activity,
        private val linearLayoutHelper: LinearLayoutHelper
) : DelegateAdapter.Adapter<PersonalChooseGoodsAdapter.ChooseGoodsViewHolder>() {

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches row views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseGoodsViewHolder {
        return ChooseGoodsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_personal_choose_goods_manager, parent, false))
    }

    /**
     * The helper is not created here: the caller's instance is returned, and the DelegateAdapter
     * uses it to place this section's rows.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return linearLayoutHelper
    }

    override fun onBindViewHolder(holder: ChooseGoodsViewHolder, position: Int) {
        // The `!!` holds because getItemCount returns 0 for a null list, so RecyclerView never
        // binds a position when goodsList is null.
        val bean = goodsList!![position]

        //加载图片
        ImageLoader2.loadImage(activity, holder.itemView.iv_pic, bean.imageUrl)

        //设置商品信息
        //设置商品源码标签
        if (!TextUtils.isEmpty(bean.source)) {
            // With a non-empty source, the name is built together with the source as a span; null
            // or empty source shows the plain name.
            holder.itemView.tv_name.text = StringFormatUtils.buildTicketTipSpan(bean.name, bean.source)
        } else {
            holder.itemView.tv_name.text = bean.name
        }
        holder.itemView.tv_price.text = StringFormatUtils.buildPriceSpan(StringFormatUtils.formatMoney(bean.price),
                StringFormatUtils.formatMoney(bean.originalPrice))
        holder.itemView.tv_sales_num.text = UiUtils.getFormattedString(R.string.sale_count, bean.salesCount)
        // Any status other than "0", null included, takes the on-shelf branch. Both branches set
        // visibility, text, text colour and background, because recycled rows would otherwise keep
        // the previous item's look.
        if (bean.status == "0") {
            //如果是下架状态1.图一消失 2.图二消失 3.按钮状态变为上架
            holder.itemView.iv_pic1.visibility = View.GONE
            holder.itemView.iv_status.visibility = View.GONE
            holder.itemView.iv_putaway.setText(UiUtils.getString(R.string.putaway_down0))
            holder.itemView.iv_putaway.setTextColor(UiUtils.getColor(R.color.white))
            holder.itemView.iv_putaway.setBackgroundColor(UiUtils.getColor(R.color.colorAccent))
        } else {
            //如果是上架状态1.图一出现 2.图二出现 3.按钮状态变为下架
            holder.itemView.iv_pic1.visibility = View.VISIBLE
            holder.itemView.iv_status.visibility = View.VISIBLE
            holder.itemView.iv_putaway.setText(UiUtils.getString(R.string.putaway_up0))
            holder.itemView.iv_putaway.setTextColor(UiUtils.getColor(R.color.colorAccent))
            holder.itemView.iv_putaway.setBackgroundColor(UiUtils.getColor(R.color.white))
        }
        // The listener reads the holder's adapterPosition when clicked, not the bound position.
        // This keeps the event correct after rows move, but RecyclerView can report NO_POSITION
        // (-1) for a holder that is being removed.
        holder.itemView.iv_putaway.setOnClickListener(PutawayClickListener(holder))
        //商品项点击事件
        holder.itemView.setOnClickListener {
            //商品类型(0线上，1线下)
            when (bean.type) {
                // Only type 0 and type 1 open a screen; any other type makes the row tap do
                // nothing.
                0 -> PersonalShopOnlineGoodsDetailActivity.start(activity, bean.id, "1")
                1 -> PersonalShopOfflineGoodsDetailActivity.start(activity, bean.id, "1")
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows instead of failing.
        return goodsList?.size ?: 0
    }

    inner class ChooseGoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * This class is nested rather than inner, so it holds only the view holder and not the
     * adapter.
     */
    private class PutawayClickListener(private val viewHolder: ChooseGoodsViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            //发送eventbus商品选择事件
            EventBus.getDefault().post(SelectionState(viewHolder.adapterPosition))
        }
    }
}
