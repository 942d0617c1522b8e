package com.prirelix.lemai.adapter.quickadapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirelix.lemai.R
import com.prirelix.lemai.adapter.delegateadapter.mall.MenuGridAdapter
import com.prirelix.lemai.adapter.delegateadapter.mall.MenuViewPagerAdapter
import com.prirelix.lemai.data.entry.BannerItem
import com.prirelix.lemai.data.entry.MenuEntry
import com.prirelix.lemai.data.multi.MultiItem
import com.prirelix.lemai.data.response.HomeResponse
import com.prirelix.lemai.data.response.MkShopIdResponse
import com.prirelix.lemai.manager.GlideImageLoader
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.ui.home.happy299.HappyActivity
import com.prirelix.lemai.ui.home.health.HealthActivity
import com.prirelix.lemai.ui.home.notice.NoticeActivity
import com.prirelix.lemai.ui.login_register.login.LoginActivity
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity
import com.prirelix.lemai.ui.personalshop.onlinegoods.PersonalShopOnlineGoodsDetailActivity
import com.prirelix.lemai.ui.url.UrlActivity
import com.prirelix.lemai.ui.userabout.membercenterabout.membermall.MemberMallActivity
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import com.prirelix.lemai.view.MarqueeTextView
import com.prirelix.lemai.view.dialog.ComingSoonDialog
import com.prirelix.lemai.view.dialog.LoadingDialog
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import kotlin.math.ceil

/**
 * Multi-type adapter for the mall home page.
 * Item types:
 *   0 = Banner
 *   1 = Menu (paged grid)
 *   2 = Notice (marquee info)
 *   3 = Active promotion banner
 *   6 = Section title
 *   7 = Product item
 */
class HandPickAdapter(val activity: Activity, list: List<MultiItem>?) :
    BaseMultiItemQuickAdapter<MultiItem, BaseViewHolder>(list) {

    /**
     * Each menu page holds this many entries. bindMenu uses it to count pages and set the grid to
     * pageSize / 2 = 5 columns, so a full page is two rows of five. MenuItemClickListener uses it
     * to turn a grid position back into a list index.
     */
    private val pageSize = 10
    private val currentPage = 0
    private val menuItems = ArrayList<Int>()

    /**
     * Each view type is tied to its row layout here. BaseMultiItemQuickAdapter inflates the layout
     * that matches an item's type before convert runs.
     */
    init {
        addItemType(0, R.layout.item_banner)
        addItemType(1, R.layout.item_mall_project_menu)
        addItemType(2, R.layout.item_mall_notice)
        addItemType(3, R.layout.item_active)
        addItemType(6, R.layout.item_mall_title_jingxuan)
        addItemType(7, R.layout.item_mall_hot_sale)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItem) {
        convertItem(helper, item)
    }

    /**
     * Each type is routed to its binder. A type with no branch, such as 6, shows its inflated
     * layout with no data bound.
     */
    protected fun convertItem(helper: BaseViewHolder, item: MultiItem) {
        when (item.type) {
            0 -> bindBanner(item, helper)
            1 -> bindMenu(item, helper)
            2 -> bindNotice(item, helper)
            3 -> bindActiveBanner(item, helper)
            7 -> bindProductItem(item, helper)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindProductItem(item: MultiItem, holder: BaseViewHolder) {
        // An exception anywhere in binding, including the null check on b below, is printed and
        // binding stops. The row keeps whatever fields were set before the failure.
        try {
            val b=item.item
            ImageLoader2.loadImage(activity,holder.itemView.findViewById<ImageView>(R.id.iv_pic),b?.image)
            // The shipping span is used only when freight is exactly "0" and goodsType is not "2".
            // Every other combination shows the plain name.
            if (b!!.freight=="0"&&b.goodsType!="2")
                holder.itemView.findViewById<TextView>(R.id.tv_name).text=StringFormatUtils.buildShippingSpan(b.goodsName)
            else
                holder.itemView.findViewById<TextView>(R.id.tv_name).text=b.goodsName
            // goodsType "2" picks the second layout variant. In that variant, the tip, market
            // price and source views are shown or hidden together.
            val isNormal=b.goodsType!="2"
            if (isNormal){
                holder.itemView.findViewById<TextView>(R.id.tv_price).text=StringFormatUtils.buildPriceSpan(StringFormatUtils.formatMoney(b.price),StringFormatUtils.formatMoney(b.pointPrice))
                holder.itemView.findViewById<TextView>(R.id.tv_tip).visibility=View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_market_money).visibility=View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_source).visibility=View.GONE
            }else{
                // In this variant the first price argument is the literal "0.00" and the item's
                // price goes in the second slot, the reverse of the branch above.
                holder.itemView.findViewById<TextView>(R.id.tv_price).text=StringFormatUtils.buildPriceSpan("0.00",b.price)
                // A marketPrice string other than "0.00" shows the three market views; exactly
                // "0.00" hides them. The comparison is on the string, so "0" or "0.0" would still
                // show them.
                holder.itemView.findViewById<TextView>(R.id.tv_tip).visibility=if (b.marketPrice!="0.00") View.VISIBLE else View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_market_money).visibility=if (b.marketPrice!="0.00") View.VISIBLE else View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_source).visibility=if (b.marketPrice!="0.00") View.VISIBLE else View.GONE

                holder.itemView.findViewById<TextView>(R.id.tv_market_money).text=UiUtils.getFormattedString(R.string.price,StringFormatUtils.formatMoney(b.marketPrice))
                holder.itemView.findViewById<TextView>(R.id.tv_source).text=StringFormatUtils.getGoodsSourceText(b.source)
                // Assigning the flags replaces any other paint flags with just strike-through and
                // anti-alias.
                holder.itemView.findViewById<TextView>(R.id.tv_market_money).paint.flags= Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            holder.itemView.findViewById<TextView>(R.id.tv_sales).text="已售${b.salesCount}件"
            // The sold percentage uses integer division, so it truncates. For example, 30 sold of
            // 40 stock gives 75, and 1 of 3 gives 33. Zero stock reads as 100. A ratio above 100,
            // such as 50 of 40 giving 125, is clamped by the next line.
            var pro:Int=if (b.stockCount==0){
                100
            }else{
                b.salesCount*100/ b.stockCount
            }
            if (pro > 100) pro = 100
            holder.itemView.findViewById<TextView>(R.id.tv_progress).text="$pro%"
            holder.itemView.findViewById<ProgressBar>(R.id.progress).progress= pro
            // The detail screen gets the goods id, an empty string, a flag that is true when
            // goodsType is "2", and 0.
            holder.itemView.setOnClickListener {
                OnlineGoodsDetailActivity.startFromActivity(activity,b.goodsId,"",b.goodsType=="2",0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindActiveBanner(item: MultiItem, holder: BaseViewHolder) {
        // The promotion row reads advertList2, while the top banner reads advertList. Both go
        // through the same setupBanner.
        val list = item.response?.advertList2
        val banner = holder.getView<Banner>(R.id.banner_view_active)
        setupBanner(list, banner)
    }

    private fun bindNotice(item: MultiItem, holder: BaseViewHolder) {
        val newsList: List<HomeResponse.NewsItem>? = item.response?.newsList
        // With a null or empty list nothing is bound, and the marquee and the check-more button
        // get no new listener.
        if (!newsList.isNullOrEmpty()) {
            val titles = Array(newsList.size) { newsList[it].newsTitle }
            holder.itemView.findViewById<ImageView>(R.id.tv_check_more).setOnClickListener {
                NoticeActivity.start(activity)
            }
            holder.getView<MarqueeTextView>(R.id.tv_marquee).run {
                // The marquee reports the clicked index i, which maps straight back into newsList.
                // A blank newsUrl makes the click do nothing.
                setTextArraysAndClickListener(titles) { i, _ ->
                    val url = newsList[i].newsUrl
                    if (!TextUtils.isEmpty(url)) {
                        UrlActivity.start(activity, url)
                    }
                }
            }
        }
    }

    private fun bindMenu(item: MultiItem, holder: BaseViewHolder) {
        val entryList = ArrayList<MenuEntry>()
        val columnList: List<HomeResponse.ColumnItem>? = item.response?.columnList
        if (!columnList.isNullOrEmpty()) {
            for (bean in columnList) {
                entryList.add(MenuEntry(bean.name, bean.image))
            }
            // The page count rounds up. For example, 23 entries give ceil(2.3) = 3 pages, with the
            // last page partly filled. The empty check above means the count is at least 1.
            val pageCount = ceil(entryList.size * 1.0 / pageSize).toInt()
            val gridViews = ArrayList<View>()
            val viewPager = holder.getView<ViewPager>(R.id.view_pager_menu)
            for (i in 0 until pageCount) {
                val gridView = activity.layoutInflater
                    .inflate(R.layout.layout_menu_grid_view, viewPager, false) as GridView
                // Every grid receives the full entry list together with its page index i and
                // pageSize. It does not receive a pre-cut slice.
                gridView.adapter = MenuGridAdapter(activity, entryList, i, pageSize)
                gridView.numColumns = pageSize / 2
                gridViews.add(gridView)
                // Each page gets its own listener, but all of them share the same columnList and
                // holder. The listener rebuilds the global index from the pager's current page.
                gridView.onItemClickListener = MenuItemClickListener(columnList, this, entryList, holder)
            }
            viewPager.adapter = MenuViewPagerAdapter(gridViews)
        }
    }

    /**
     * A column of type 1 is treated as a web link. Any other type is looked up by its data key.
     */
    private fun dispatchMenuItem(bean: HomeResponse.ColumnItem) {
        if (bean.type == 1) {
            openLink(bean.url)
        } else {
            openNativePage(bean.data, bean.name)
        }
    }

    /**
     * Only a non-empty URL starting with "http", which also covers "https", opens in UrlActivity.
     * Anything else shows the coming-soon dialog.
     */
    private fun openLink(url: String) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            UrlActivity.start(activity, url)
        } else {
            showTipDialog()
        }
    }

    private fun openNativePage(data: String, title: String) {
        // "Healthy" and "Product299" open without a login check; unknown values show the
        // coming-soon dialog.
        val accessLevel = when (data) {
            "Healthy" -> {
                HealthActivity.start(activity)
                return
            }
            "Product299" -> {
                HappyActivity.start(activity)
                return
            }
            "HB1", "redpacket" -> 1
            "HB2" -> 2
            "HB3" -> 3
            else -> {
                showTipDialog()
                return
            }
        }
        // The login check applies only to the member-mall keys. If the user is not logged in,
        // checkLogin opens the login screen and the mall is not started.
        if (checkLogin()) {
            MemberMallActivity.start(activity, accessLevel, title)
        }
    }

    private fun showTipDialog() {
        ComingSoonDialog(activity).show()
    }

    /**
     * This has a side effect: a false result has already launched LoginActivity, so callers only
     * need to stop.
     */
    private fun checkLogin(): Boolean {
        return if (PrefsUtils.isLogin(activity)) {
            true
        } else {
            LoginActivity.start(activity)
            false
        }
    }

    private fun bindBanner(item: MultiItem, holder: BaseViewHolder) {
        val advertList = item.response?.advertList
        val banner = holder.getView<Banner>(R.id.banner_view)
        setupBanner(advertList, banner)
    }

    /**
     * setupBanner is shared by both banner rows. A null or empty list leaves the Banner view
     * untouched.
     */
    private fun setupBanner(list: List<BannerItem>?, banner: Banner) {
        if (list.isNullOrEmpty()) return
        val imageUrls = ArrayList<String>().apply {
            for (bannerItem in list) {
                add(bannerItem.imageUrl)
            }
        }
        // This check can only pass when list is non-empty, because one URL is added per item.
        if (imageUrls.isEmpty()) return
        // The images, the 3000 ms delay, the animation, the Glide loader and the centered
        // indicator are set before start(), so the first cycle uses them.
        banner.run {
            setImages(imageUrls)
            setDelayTime(3000)
            setBannerAnimation(Transformer.DepthPage)
            setImageLoader(GlideImageLoader())
            setIndicatorGravity(BannerConfig.CENTER)
            start()
        }
        banner.start()
        // The click listener keeps the same list that built imageUrls, so a banner position
        // indexes items directly.
        banner.setOnBannerListener(BannerClickListener(list, this, banner))
    }

    private class MenuItemClickListener(
        private val items: List<HomeResponse.ColumnItem>,
        private val adapter: HandPickAdapter,
        private val menuList: ArrayList<MenuEntry>,
        private val holder: BaseViewHolder
    ) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The pager's current page is read at click time. For example, position 3 on page 2
            // gives 3 + 2 * 10 = 23.
            val index = position + holder.getView<ViewPager>(R.id.view_pager_menu).currentItem * adapter.pageSize
            adapter.dispatchMenuItem(items[index])
        }
    }

    private class BannerClickListener(
        private val items: List<BannerItem>,
        private val adapter: HandPickAdapter,
        private val banner: Banner
    ) : OnBannerListener {
        override fun OnBannerClick(position: Int) {
            // Rapid repeated taps are ignored, so the network request and the screen launch are
            // not duplicated.
            if (UiUtils.isFastDoubleClick()) return
            val linkUrl = items[position].linkUrl
            if (TextUtils.isEmpty(linkUrl)) return
            // A link that does not start with "http" is handled in-app only if it contains "=".
            // Otherwise the click is ignored.
            if (!linkUrl.startsWith("http") && !linkUrl.startsWith("https")) {
                if (!linkUrl.contains("=")) return
                // The id is the text after the first "=". For example, "goods=123" gives ["goods",
                // "123"] and the id is "123". dropLastWhile removes trailing empty pieces, so
                // "goods=" leaves one part.
                val parts = linkUrl.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // A link ending in "=" carries no id after the separator
                val itemId = if (parts.size > 1) parts[1] else ""
                if (TextUtils.isEmpty(itemId)) return
                // The in-app goods page requires login. A logged-out user is sent to LoginActivity
                // instead, and no request is made.
                if (PrefsUtils.isLogin(adapter.activity)) {
                    val dialog = LoadingDialog(adapter.activity)
                    dialog.showLoading()
                    // The request sends the app version name, the channel and the parsed id. The
                    // loading dialog stays up until onSuccess or the error path hides it.
                    AccountApi2().getUrlToMd(
                        SettingsManager.getInstance().versionName,
                        SettingsManager.getInstance().channel,
                        itemId
                    ).subscribe(object : ApiSubscriber<MkShopIdResponse>() {
                        override fun onSuccess(response: MkShopIdResponse) {
                            dialog.hideLoading()
                            // The returned mkShopId is stored in shareText before the detail page
                            // opens, so that page can read it when it starts.
                            SettingsManager.getInstance().shareText = response.mkShopId
                            PersonalShopOnlineGoodsDetailActivity.start(adapter.activity, itemId, "0")
                        }

                        // This override is the error hook used here to close the loading dialog.
                        // The toast decision is still left to the parent class.
                        override fun shouldToast(statusCode: Int, msg: String): Boolean {
                            dialog.hideLoading()
                            return super.shouldToast(statusCode, msg)
                        }
                    })
                } else {
                    LoginActivity.start(adapter.activity)
                }
            } else {
                // Links starting with "http" open directly in UrlActivity, with no login check.
                UrlActivity.start(adapter.activity, linkUrl)
            }
        }
    }
}
