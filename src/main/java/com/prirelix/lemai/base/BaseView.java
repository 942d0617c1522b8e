package com.prirelix.lemai.base;

/**
 * The view side of a screen's contract. Each presenter hands itself to its view through
 * setPresenter in its constructor.
 */
public interface BaseView<P> {

    void setPresenter(P presenter);

    P getPresenter();
}
