/*
 * Declares the view and presenter roles for the message page; neither adds members beyond its base
 * type.
 */
package com.prirelix.lemai.ui.main.message;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

public interface MessageContract {
    interface MessageView extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
