/*
 * Collects a name, a number, a card type and two photos for a manual review request. Tapping a
 * photo slot stores the slot (0 or 1) in photoIndex and opens a single-image picker through the
 * host activity. When the forwarded result arrives, the first chosen file is decoded and passed to
 * the presenter with that slot's ImageView. The submit button leaves all validation and the
 * network call to the presenter, which reads the form back through getName, getNum and
 * getCardType.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.manualreview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.utils.BitmapUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.sundy.multi_image_selector.MultiImageSelectorActivity;

public class ManualReviewFragment extends BaseMvpFragment<ManualReviewContract.ManualReviewPresenter> implements ManualReviewContract.ManualReviewView {

    /**
     * Request code for the picker. onActivityResult ignores results that carry any other code.
     */
    private final int requestCode = 101;
    /**
     * Set by the last photo tap and read only when the result arrives. A tap on the other slot
     * before the result returns sends the upload to the newer slot.
     */
    private int photoIndex;
    /**
     * Indexed by photoIndex: position 0 holds imagePhotoName and position 1 mImagePhotoNameBack,
     * in the order setupViews adds them.
     */
    private List<ImageView> photoViews;
    private LoadingDialog loadingDialog;
    /**
     * Stays 0, the card option, until the radio group reports a change; 1 means the other option.
     * The presenter checks the number's format only when this is 0.
     */
    private int cardType;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_write_name)
    EditText etWriteName;
    @BindView(R.id.et_write_num)
    EditText etWriteNum;

    @BindView(R.id.image_photo_name)
    ImageView imagePhotoName;
    @BindView(R.id.image_photo_name_back)
    ImageView mImagePhotoNameBack;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_ok_submit)
    Button btnOkSubmit;
    @BindView(R.id.rb_card)
    RadioButton mRbCard;
    @BindView(R.id.rb_other)
    RadioButton mRbOther;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;

    public static ManualReviewFragment newInstance() {
        return new ManualReviewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manualreview;
    }

    @Override
    protected void initView() {
        super.initView();
        // setupViews must run before any picker result, because onActivityResult indexes
        // photoViews.
        setupViews();
        setupListeners();
    }

    private void setupListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the two known buttons leaves cardType unchanged.
                switch (checkedId){
                    case R.id.rb_card:
                        cardType = 0;
                        break;
                    case R.id.rb_other:
                        cardType = 1;
                        break;
                }
            }
        });
    }

    @Override
    public int getCardType() {
        return cardType;
    }

    private void setupViews() {
        // The string resource is parsed as HTML so its markup shows as formatted text.
        tvAgreement.setText(Html.fromHtml(UiUtils.getString(R.string.people_card_name)));

        photoViews = new ArrayList<>();
        photoViews.add(imagePhotoName);
        photoViews.add(mImagePhotoNameBack);
    }

    @OnClick({R.id.btn_ok_submit, R.id.image_photo_name, R.id.image_photo_name_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_submit:
                presenter.submit(btnOkSubmit);
                break;
            case R.id.image_photo_name:
                // Slot 0 is the first photo; the presenter stores its URL as frontImageUrl.
                photoIndex = 0;
                openImagePicker();
                break;
            case R.id.image_photo_name_back:
                // Slot 1 is the second photo; the presenter stores its URL as backImageUrl.
                photoIndex = 1;
                openImagePicker();
                break;
        }
    }

    private void openImagePicker() {
        // Because the activity starts the picker, the result reaches the activity, and
        // ManualReviewActivity passes it on here.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // 正式打开
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a different request code falls through to the super call and uploads
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                List<String> mImagesDirectoryList;
                //获取返回的图片列表
                mImagesDirectoryList = data.getStringArrayListExtra("select_result");
                // A missing result list is treated as empty, so no upload starts.
                if (mImagesDirectoryList == null) {
                    mImagesDirectoryList = new ArrayList<String>();
                }
                if (mImagesDirectoryList.size() > 0) {
                    //上传图片
                    Bitmap bitmap = BitmapUtils.decodeBitmap(mImagesDirectoryList.get(0), 480, 800);
                    // Only the first path is used. It is decoded with the limits 480 and 800, then
                    // sent with the current slot's ImageView so the presenter can show it after
                    // the upload.
                    presenter.uploadPhoto(bitmap, photoViews.get(photoIndex), photoIndex);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getName() {
        // Trimmed, so input made only of spaces counts as empty in the presenter's checks.
        return etWriteName.getText().toString().trim();
    }

    @Override
    public String getNum() {
        return etWriteNum.getText().toString().trim();
    }

    @Override
    public void showLoading() {
        // Created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        // Expects showLoading to have run first, because the dialog is created only there.
        loadingDialog.hideLoading();
    }

    @Override
    public void finishAndGoMain() {
        // Finishes this screen, then opens the main screen using the activity as the context.
        activity.finish();
        MainActivity.start(activity);
    }

}
