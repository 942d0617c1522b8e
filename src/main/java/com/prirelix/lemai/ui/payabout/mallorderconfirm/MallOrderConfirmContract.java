/*
 * Declares the two roles of the order-confirm screen: the view shows an address and also takes
 * Selectable calls, which the fragment turns into loading states.
 */
package com.prirelix.lemai.ui.payabout.mallorderconfirm;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.entry.AddressEntry;
import com.prirelix.lemai.interfaces.Selectable;

interface MallOrderConfirmContract {

    interface View extends BaseView<Presenter>, Selectable {
        void showAddress(AddressEntry addressInfoEntry);

    }

    interface Presenter extends BasePresenter {

    }

}
