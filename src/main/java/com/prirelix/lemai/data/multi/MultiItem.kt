/*
 * Wraps one row for a multi-type list adapter: getItemType returns the stored type, and the row
 * carries a home response, a goods item or neither.
 */
package com.prirelix.lemai.data.multi

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.prirelix.lemai.data.entry.GoodsItem
import com.prirelix.lemai.data.response.HomeResponse

class MultiItem(val type: Int, val response: HomeResponse?, val item: GoodsItem?) : MultiItemEntity {

    override fun getItemType(): Int = type

    /**
     * Each secondary constructor passes null for the payload it does not take.
     */
    constructor(type: Int, item: GoodsItem) : this(type, null, item)
    constructor(type: Int, response: HomeResponse) : this(type, response, null)
    constructor(type: Int) : this(type, null, null)

    companion object
}
