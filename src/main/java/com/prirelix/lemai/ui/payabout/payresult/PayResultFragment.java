/*
 * Shows a payment result in one of two layouts, chosen by PayResultEntry.isOnline. The online
 * layout offers a way back to the main screen. The offline layout inflates the ticket area and
 * asks the presenter for the coupon code, which returns through showTicket. In both layouts,
 * entries of type 1 also request the spending summary, which arrives through showDetailDialog. The
 * share button redraws the QR drawable that showTicket set into a file and passes its path to
 * ShareDialog.
 */
package com.prirelix.lemai.ui.payabout.payresult;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.entry.PayResultEntry;
import com.prirelix.lemai.data.response.ConsumeSummaryResponse;
import com.prirelix.lemai.data.response.CouponCodeResponse;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.utils.BitmapSaver;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;
import com.prirelix.lemai.view.ExpandableTextView;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.prirelix.lemai.view.dialog.ShareDialog;
import com.prirelix.lemai.view.dialog.consume.ConsumeDetailDialog;
import com.prirelix.lemai.view.scanner.qrcode.QrResultParser;

import java.io.File;
import java.util.List;

/**
 * 功能： 显示支付结果以及消费券码和二维码
 */

public class PayResultFragment extends BaseMvpFragment<PayResultContract.PayResultPresenterApi> implements PayResultContract.PayResultView{

    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_stub_online)
    ViewStub mViewStubOnline;
    @BindView(R.id.view_stub_offline)
    ViewStub mViewStubOffline;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The ticket views exist only after the offline stub is inflated; in online mode they stay
     * null.
     */
    private TextView tvTicketCode;
    private ImageView ivQrCode;
    private ExpandableTextView tvTicketInfo;
    private LoadingDialog loadingDialog;
    /**
     * Set only in online mode, from the inflated online stub.
     */
    private ExpandCornerTextView tvBack;


    public static PayResultFragment newInstance(Bundle bundle){
        PayResultFragment fragment = new PayResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The arguments are the Intent extras of PayResultActivity, where launch stored the entry
     * under "entry".
     */
    private PayResultEntry getEntry() {
        assert getArguments() != null;
        return (PayResultEntry) getArguments().getSerializable("entry");
    }

    @Override
    protected void initView() {
        super.initView();
        // setupResultView calls presenter, so the presenter must already be attached by its
        // constructor before this runs.
        setupResultView();
        setupListeners();
    }

    private void setupResultView() {
        PayResultEntry entry = getEntry();

        //显示支付结果
        if(entry.isOnline()) {
            mTvTitle.setText(UiUtils.getString(R.string.pay_result));

            //显示支付结果的视图
            View view = mViewStubOnline.inflate();
            //绑定视图后面才能查找控件
            tvBack = (ExpandCornerTextView) view.findViewById(R.id.tv_back);
            // Hiding the share button online means saveQrCodeToFile is reachable only offline,
            // where ivQrCode is bound.
            mTvSend.setVisibility(View.GONE);

            //点击回到主页
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.start(activity);
                    // null once the old MainActivity is destroyed; the new one opens on tab 0.
                    if (MainActivity.instance != null) {
                        MainActivity.instance.selectTab(0);
                    }
                }
            });
        }else{
            // Offline mode shows a toolbar back icon instead of the result text button.
            mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
            mTvResult.setVisibility(View.GONE);
            mTvTitle.setText(UiUtils.getString(R.string.my_ticket_number));

            //显示消费券码和二维码
            View view = mViewStubOffline.inflate();
            //绑定视图后面才能查找控件
            tvTicketCode = (TextView) view.findViewById(R.id.tv_ticket_code);
            ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
            tvTicketInfo = (ExpandableTextView) view.findViewById(R.id.expand_text);
            // loadTicket calls showLoading first, which creates loadingDialog before any
            // hideLoading call.
            presenter.loadTicket(entry.getPayOrderSrl());
        }

        //加载消费结果
        if(entry.getType() == 1){
            // This check sits outside the online/offline branch, so type 1 loads the summary in
            // either mode.
            presenter.loadPayResult(entry.getPayOrderSrl());
        }
    }

    private void setupListeners() {

        //支付结果视图中的返回按钮点击事件
        mTvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        //分享按钮被点击
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until showTicket has set a QR image, saveQrCodeToFile returns an empty path.
                ShareDialog dialog = new ShareDialog(activity);
                dialog.show();

                //传入二维码图片文件的路径
                dialog.showWithText(saveQrCodeToFile(), null);
            }
        });

        //顶部工具栏的返回按钮点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 将二维码保存为文件
     * @return 二维码图片文件的路径
     */
    private String saveQrCodeToFile() {

        Drawable drawable = ivQrCode.getDrawable();
        // No image yet, for example before the ticket request answers, so there is nothing to
        // save.
        if(drawable == null){
            return "";  //返回空字符串，表示不必保存图片
        }

        int  bitmapWidth = drawable.getIntrinsicWidth();
        int bitmapHeight = drawable.getIntrinsicHeight();

        // Drawables without an intrinsic size report -1, and Bitmap.createBitmap rejects sizes of
        // zero or below, so both cases skip saving.
        if(bitmapWidth <= 0 || bitmapHeight <= 0){
            return "";  //返回空字符串，表示不必保存图片
        }

        // A drawable that is not opaque keeps its alpha in ARGB_8888, at 4 bytes per pixel; an
        // opaque one uses RGB_565, at 2 bytes.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                config);

        Canvas canvas = new Canvas(bitmap);

        // Bounds default to an empty rectangle, so without this draw would paint nothing onto the
        // canvas.
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);

        drawable.draw(canvas);

        //生成二维码图片文件
        File bitmapFile = BitmapSaver.saveBitmap(bitmap, "QrPic.jpg");

        //获取二维码图片文件的路径
        return bitmapFile.getAbsolutePath();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payresult;
    }

    @Override
    public void showDetailDialog(ConsumeSummaryResponse consumeSummary) {
        ConsumeDetailDialog dialog = new ConsumeDetailDialog(activity);
        dialog.show();
        dialog.setData(consumeSummary);
    }

    @Override
    public void showTicket(CouponCodeResponse couponCode) {
        // The coupon name goes into the code text view.
        tvTicketCode.setText(couponCode.getCouponName());

        // This generated bitmap is also what saveQrCodeToFile later redraws for sharing.
        Bitmap bitmap = QrResultParser.createQrCode(couponCode.getQrCode());
        ivQrCode.setImageBitmap(bitmap);

        List<CouponCodeResponse.CouponNumber> coupons = couponCode.getCoupons();
        assert coupons != null;
        StringBuilder couponInfo = new StringBuilder();
        // Builds one line per coupon number, each split into groups of four characters.
        for (int j = 0; j < coupons.size(); j++) {
            String couponNo = coupons.get(j).getCouponNo();

            //每4位用空格分隔
            StringBuilder result = new StringBuilder();
            // Steps four characters at a time, and the last chunk takes whatever remains. For
            // example, "ABCDEFGHIJ" becomes "ABCD EFGH IJ". "ABCDEFGH" gets no trailing space,
            // because end equals the length on the second chunk. An empty number gives an empty
            // line.
            for (int i = 0; i < couponNo.length(); ) {
                int end = i + 4;
                if (end < couponNo.length()) {
                    result.append(couponNo.substring(i, end)).append(" ");
                } else {
                    result.append(couponNo.substring(i, couponNo.length()));
                }
                i = i + 4;
            }
            // Lines are joined with newlines and none follows the last, so n coupons give n lines.
            if (j != coupons.size() -1) {
                couponInfo.append(result).append("\n");
            } else {
                couponInfo.append(result);
            }
        }
        // The coupon count is passed along with the text, matching its number of lines.
        tvTicketInfo.setText(couponInfo.toString(), coupons.size());
    }

    @Override
    public void showLoading() {
        // Created on first use and reused for later loads.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

}
