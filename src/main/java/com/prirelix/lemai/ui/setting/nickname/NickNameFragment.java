/*
 * Edits the user's nickname. Tapping save passes the trimmed text to the presenter, which checks
 * it and uploads it. On success the presenter calls onNameSaved, which returns the name to the
 * caller and closes the screen. The back arrow finishes the screen without setting a result.
 */
package com.prirelix.lemai.ui.setting.nickname;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.view.dialog.LoadingDialog;

public class NickNameFragment extends BaseMvpFragment<NickNameContract.NickNamePresenter> implements NickNameContract.NickNameView {

    @BindView(R.id.mTv_Save)
    TextView mTvSave;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_changeNickName)
    EditText mEtChangeNickName;

    private LoadingDialog loadingDialog;

    public static NickNameFragment newInstance() {

        return new NickNameFragment();
    }


    @Override
    protected void initView() {
        super.initView();
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @OnClick(R.id.mTv_Save)
    public void onViewClicked() {
        presenter.saveNickName(getNickName());
    }

    private String getNickName() {
        // Trimming turns "  Tom " into "Tom", and a name made only of spaces arrives as empty,
        // which the presenter rejects.
        return mEtChangeNickName.getText().toString().trim();
    }

    @Override
    public void onNameSaved() {
        // The field is read again here and trimmed the same way as for saving. The name goes back
        // under "nickname" with RESULT_OK.
        String newName = getNickName();
        Intent result = new Intent();
        result.putExtra("nickname", newName);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nickname;
    }
}
