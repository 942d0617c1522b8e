/*
 * Checks a new nickname, uploads it, and then stores it locally and tells the view. Every request
 * goes into one CompositeDisposable, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.setting.nickname;

import android.text.TextUtils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class NickNamePresenterImpl implements NickNameContract.NickNamePresenter {

    private final NickNameContract.NickNameView view;
    private final CompositeDisposable disposables;
    private final ApiClient api;

    NickNamePresenterImpl(NickNameContract.NickNameView view) {
        this.view = view;
        this.view.setPresenter(this);
        disposables = new CompositeDisposable();
        api = new ApiClient();
    }

    @Override
    public void initView() {

    }


    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // Clearing disposes a pending save, so its success handler no longer runs.
        disposables.clear();
    }

    @Override
    public void saveNickName(final String nickName) {
        // The checks run in order. An empty or null name shows one hint, and a name that
        // StringFormatUtils rejects shows another. Only a name that passes both is sent, and no
        // rejection shows the loading dialog.
        if (TextUtils.isEmpty(nickName)) {//昵称为空
            UiUtils.showToastRes(R.string.set_nick_name);
        } else if (StringFormatUtils.containsInvalidChar(nickName)) {//昵称包含非法字符
            UiUtils.showToastRes(R.string.EmoJi_tip);
        } else {
            String uid = PrefsUtils.getUid(UiUtils.getContext());
            String token = PrefsUtils.getToken(UiUtils.getContext());
            view.showLoading();
            // The name is sent under the field key "UserName", together with the token and uid
            // stored at this moment.
            addDisposable(api.updateUserData(token, uid, nickName, "UserName")
                    .subscribeWith(new ApiSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            onSaveSuccess(baseResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the loading dialog is hidden; the screen stays open
                            // and nothing is stored.
                            super.onError(e);
                            view.hideLoading();
                        }

                        private void onSaveSuccess(BaseResponse data) {
                            // The local nickname changes only after the update request delivers a
                            // response. The view then closes the screen with the new name.
                            PrefsUtils.setNickName(UiUtils.getContext(), nickName);
                            UiUtils.showToastRes(R.string.change_succ);
                            view.hideLoading();
                            view.onNameSaved();
                        }
                    }));
        }
    }
}
