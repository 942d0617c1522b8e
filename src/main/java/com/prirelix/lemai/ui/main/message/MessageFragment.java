/*
 * Shows the message page. The fragment has a factory method and a fixed layout and relies on the
 * base MVP fragment for everything else.
 */
package com.prirelix.lemai.ui.main.message;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;

public class MessageFragment extends BaseMvpFragment<MessageContract.Presenter> implements MessageContract.MessageView {

    /**
     * The class's simple name, usable as a tag when adding or finding this fragment.
     */
    public static final String TAG =MessageFragment.class.getSimpleName();

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }
}
