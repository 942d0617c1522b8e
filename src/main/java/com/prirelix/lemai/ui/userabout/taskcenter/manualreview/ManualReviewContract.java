/*
 * Describes the manual review screen. The view exposes the typed name, number and card type and
 * controls the loading dialog and leaving the screen. The presenter uploads each photo and submits
 * the form.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.manualreview;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface ManualReviewContract {

    interface ManualReviewView extends BaseView<ManualReviewContract.ManualReviewPresenter> {

        String getName();

        String getNum();

        void showLoading();

        void hideLoading();

        void finishAndGoMain();

        /**
         * The fragment returns 0 for the card radio option and 1 for the other option.
         */
        int getCardType();
    }

    interface ManualReviewPresenter extends BasePresenter {

        void submit(Button button);

        /**
         * photoIndex picks the slot the uploaded URL fills: 0 or 1.
         */
        void uploadPhoto(Bitmap bitmap, ImageView imageView, int photoIndex);

    }

}
