package com.prirelix.lemai.data.response;

import com.prirelix.lemai.network.BaseResponse;

public class SkuSpecResponse extends BaseResponse {

    public static class SpecGroup {

        /**
         * One item of a SKU package (name, money, number), shown by
         * OfflineGoodsDetailComboInfoLayout.setTicketData2 like a combo item.
         */
        public static class SkuItem extends OfflineOrderDetailResponse.ComboInfo.ComboItem {
        }
    }
}
