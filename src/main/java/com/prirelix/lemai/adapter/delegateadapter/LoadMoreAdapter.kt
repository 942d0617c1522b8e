/*
 * Provides a single footer row at the end of a vlayout DelegateAdapter list. The row shows either
 * a progress bar with a loading text or a plain no-more-data text, depending on one loading flag.
 * Callers switch that flag through setLoading.
 */
package com.prirelix.lemai.adapter.delegateadapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirelix.lemai.R

/**
 * 底部 adapter
 */
class LoadMoreAdapter(private val mSingleLayoutHelper: SingleLayoutHelper) : DelegateAdapter.Adapter<LoadMoreAdapter.LoadMoreViewHolder>() {

    /**
     * Starts true, so the footer shows the loading state until setLoading(false) is called.
     */
    private var loading: Boolean = true

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mSingleLayoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadMoreViewHolder {
        return LoadMoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_personal_shop_detail_load_more, parent, false))
    }

    /**
     * The progress bar and the footer text both follow the same flag, so the spinner shows only
     * next to the loading text.
     */
    override fun onBindViewHolder(holder: LoadMoreViewHolder, position: Int) {
        holder.itemView.findViewById<ProgressBar>(R.id.progressbar).visibility = if (loading) View.VISIBLE else View.GONE
        if (!loading){
            holder.itemView.findViewById<TextView>(R.id.tv_footer).text = "没有更多数据了"
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_footer).text = "正在加载..."
        }
    }

    /**
     * Always exactly one row, whatever the loading state, so the footer never disappears from the
     * layout.
     */
    override fun getItemCount(): Int = 1

    /**
     * Changes only the flag; an already bound footer shows the new state after this item is bound
     * again.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    inner class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
