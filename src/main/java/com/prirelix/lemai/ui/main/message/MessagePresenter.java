/*
 * Presenter for the message page that only registers itself with its view; its disposable, layout
 * and view hooks do nothing.
 */
package com.prirelix.lemai.ui.main.message;

import io.reactivex.disposables.Disposable;

public class MessagePresenter implements MessageContract.Presenter{

    public MessagePresenter(MessageContract.MessageView view) {
        view.setPresenter(this);
    }

    @Override
    public void addDisposable(Disposable disposable) {

    }

    @Override
    public void getLayoutId() {

    }

    @Override
    public void initView() {

    }
}
