/*
 * Pairs a presenter and a view interface for the collection screen; neither adds methods to its
 * base.
 */
package com.prirelix.lemai.ui.userabout.collection;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface MyCollectionContract {
    interface Presenter extends BasePresenter{
        
    }

    interface View extends BaseView<Presenter>{
        
    }
}
