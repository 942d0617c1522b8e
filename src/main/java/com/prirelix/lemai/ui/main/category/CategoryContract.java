/*
 * Pairs the category screen's view, which also takes selection calls through `Selectable`, with
 * its presenter type.
 */
package com.prirelix.lemai.ui.main.category;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.interfaces.Selectable;

interface CategoryContract {

    interface CategoryView extends BaseView<CategoryPresenter>, Selectable {
    }

    interface CategoryPresenter extends BasePresenter {
    }

}
