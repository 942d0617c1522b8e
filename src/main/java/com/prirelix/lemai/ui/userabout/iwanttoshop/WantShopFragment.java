/*
 * Shows a merchant's shop application form and reports its state to a WantShopContract.Presenter.
 * The presenter loads any existing application and passes it to showShopInfo. That method builds
 * the image list, region dialog and listeners, then does one of three things: unlocks an empty or
 * rejected form, shows a review-status image, or fills the form without unlocking it. Picked
 * images, bank cards, regions and map positions come back through onActivityResult or dialog
 * callbacks and are kept in fields exposed through the View getters. The enabled flag gates every
 * click handled in onViewClicked, so none of those rows or pictures responds until the form has
 * been unlocked.
 */
package com.prirelix.lemai.ui.userabout.iwanttoshop;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.data.response.ShopAuthResponse;
import com.prirelix.lemai.ui.setting.addbankcard.bankcard.BankCardJiMActivity;
import com.prirelix.lemai.ui.userabout.location.LocationGetActivity;
import com.prirelix.lemai.utils.BitmapUtils;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.prirelix.lemai.view.dialog.RegionPickerDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.sundy.multi_image_selector.MultiImageSelectorActivity;

public class WantShopFragment extends BaseMvpFragment<WantShopContract.Presenter> implements WantShopContract.View {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name_registered)
    EditText etNameRegistered;
    @BindView(R.id.name_registered)
    LinearLayout nameRegistered;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.shop_name)
    LinearLayout shopName;
    @BindView(R.id.et_registration)
    EditText mEtRegistration;
    @BindView(R.id.main_business)
    LinearLayout mainBusiness;
    @BindView(R.id.et_main_business)
    EditText etMainBusiness;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.contact_information)
    LinearLayout contactInformation;
    @BindView(R.id.tv_select_platform_server)
    TextView mTvSelectPlatformServer;

    @BindView(R.id.tv_select_platform_discount)
    TextView tvSelectPlatformDiscount;


    @BindView(R.id.li_platform_server_type)
    LinearLayout mLiPlatformServerType;

    @BindView(R.id.li_platform_discount)
    LinearLayout liPlatformDiscount;
    @BindView(R.id.image_id_card_frontal_photo)
    ImageView imageIdCardFrontalPhoto;
    @BindView(R.id.image_id_card_reverse_photo)
    ImageView imageIdCardReversePhoto;
    @BindView(R.id.image_business_license)
    ImageView imageBusinessLicense;
    @BindView(R.id.image_bank_card_frontal)
    ImageView imageBankCardFrontal;
    @BindView(R.id.shop_door_head_photo)
    ImageView shopDoorHeadPhoto;
    @BindView(R.id.shop_client_photo)
    ImageView shopClientPhoto;
    @BindView(R.id.image_business_premises_one)
    ImageView imageBusinessPremisesOne;
    @BindView(R.id.image_business_premises_two)
    ImageView imageBusinessPremisesTwo;
    @BindView(R.id.image_business_premises_three)
    ImageView imageBusinessPremisesThree;
    @BindView(R.id.li_register_address)
    LinearLayout liRegisterAddress;
    @BindView(R.id.li_positioning_shop)
    LinearLayout liPositioningShop;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.view_switch)
    SwitchCompat viewSwitch;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_register_address)
    TextView mTvRegisterAddress;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.et_register_street)
    EditText mEtRegisterStreet;
    @BindView(R.id.et_name_legal)
    EditText mEtNameLegal;
    @BindView(R.id.tv_bank_account)
    TextView tvBankAccount;
    @BindView(R.id.li_bank_account)
    LinearLayout liBankAccount;
    @BindView(R.id.et_redpacket_percent)
    EditText mEtRedpacketPercent;
    @BindView(R.id.ll_info)
    LinearLayout mLiInfo;
    @BindView(R.id.iv_checking)
    ImageView mIvChecking;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    private RegionPickerDialog regionDialog;
    private RxPermissions permission;

    /**
     * Holds the nine picture views in the order used both as imageIndex and as slots of the paths
     * array: 0 and 1 ID card front and back, 2 licence, 3 bank card, 4 door head, 5 client photo,
     * 6 to 8 the three premises photos.
     */
    private List<ImageView> imageViews;
    /**
     * Request codes for the image picker and the bank card screen; onActivityResult treats any
     * other code as a location pick.
     */
    private final int requestImage = 101;
    private final int requestBankCard = 102;
    /**
     * Slot of the picture being picked. The click sets it before the picker opens and
     * onActivityResult reads it when the result returns.
     */
    private int imageIndex;
    /**
     * Position chosen in the discount dialog; it starts at 0 and is passed to presenter.submit
     * even if the dialog was never opened.
     */
    private int discountIndex;
    /**
     * Supplied by the presenter through setDiscountOptions and used as the discount dialog's
     * items.
     */
    private String[] discountOptions;
    private LoadingDialog loadingDialog;
    /**
     * Region codes, not names, taken from the region dialog or the loaded application; the names
     * only go to mTvRegisterAddress.
     */
    private String province, city, district;
    /**
     * Turned on only by enableInputs; while false, onViewClicked ignores every click.
     */
    private boolean enabled = false;
    private PoiInfo poiInfo;
    /**
     * Holds the chosen bank card entry's id rather than its card number, which is only shown
     * masked.
     */
    private String bankCardNumber;
    /**
     * -1 until a service type is chosen in the dialog or parsed from the loaded application.
     */
    private int serverTypeIndex = -1;
    /**
     * Coordinates kept as strings, from a location pick or from the loaded application.
     */
    private String longitude;
    private String latitude;


    public WantShopFragment() {
    }

    public static WantShopFragment newInstance() {
        return new WantShopFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wantshop;
    }

    /**
     * Starts the refresh spinner and asks the presenter to load the application; refresh() turns
     * the spinner off later.
     */
    @Override
    protected void initView() {
        super.initView();



        mRefreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorAccent));
        mRefreshLayout.setRefreshing(true);
        // The load is skipped when no presenter is set; pull-to-refresh calls presenter.initView
        // again.
        if (presenter != null) {
            presenter.initView();
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }


    /**
     * Runs on each showShopInfo call, so every reload rebuilds the permission helper, the view
     * list and the region dialog. The add order fixes the slot mapping that imageIndex relies on.
     */
    private void initImageList() {
        permission = new RxPermissions(activity);
        imageViews = new ArrayList<>();
        imageViews.add(imageIdCardFrontalPhoto);
        imageViews.add(imageIdCardReversePhoto);
        imageViews.add(imageBusinessLicense);
        imageViews.add(imageBankCardFrontal);
        imageViews.add(shopDoorHeadPhoto);
        imageViews.add(shopClientPhoto);
        imageViews.add(imageBusinessPremisesOne);
        imageViews.add(imageBusinessPremisesTwo);
        imageViews.add(imageBusinessPremisesThree);
        regionDialog = new RegionPickerDialog(activity);
    }

    /**
     * Must run after initImageList, because the dismiss listener is attached to the regionDialog
     * that method has just created.
     */
    private void initListeners() {
        regionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing without confirming keeps the previous codes and address text.
                if (regionDialog.confirmed) {
                    province = regionDialog.provinceCode;
                    city = regionDialog.cityCode;
                    district = regionDialog.districtCode;

                    String address = regionDialog.provinceName + " " + regionDialog.cityName + " " + regionDialog.districtName;
                    mTvRegisterAddress.setText(address);
                }
            }
        });

        // Pull-to-refresh reloads the application, which leads to showShopInfo running again.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.initView();
            }
        });
    }

    @OnClick({R.id.image_id_card_frontal_photo, R.id.image_id_card_reverse_photo,
            R.id.image_business_license, R.id.image_bank_card_frontal, R.id.btn_submit,
            R.id.shop_door_head_photo, R.id.shop_client_photo, R.id.li_platform_server_type, R.id.li_platform_discount,
            R.id.image_business_premises_one, R.id.image_business_premises_two,
            R.id.image_business_premises_three, R.id.li_register_address, R.id.li_positioning_shop, R.id.li_bank_account})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before the enabled check.
        if (UiUtils.isFastDoubleClick()) {
            return;
        }
        // enabled only becomes true inside showShopInfo, after initImageList, so the branches
        // below can rely on regionDialog, permission and imageViews being set.
        if (!enabled) {
            return;
        }
        switch (view.getId()) {
            case R.id.li_register_address:
                regionDialog.show();
                break;
            case R.id.li_positioning_shop:
                // The location screen opens only when fine location is granted; a denial does
                // nothing. The picked place comes back through the default branch of
                // onActivityResult.
                permission.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Permission>() {


                            @Override
                            public void accept(Permission permissionResult) {
                                if (permissionResult.granted) {
                                    LocationGetActivity.start(activity);
                                }
                            }
                        });
                break;

            case R.id.image_id_card_frontal_photo:

                // Each picture click stores its slot before opening the picker, so
                // onActivityResult knows which slot and view the upload belongs to.
                imageIndex = 0;
                openImagePicker();
                break;

            case R.id.image_id_card_reverse_photo:
                imageIndex = 1;
                openImagePicker();
                break;

            case R.id.image_business_license:
                imageIndex = 2;
                openImagePicker();
                break;

            case R.id.image_bank_card_frontal:
                imageIndex = 3;
                openImagePicker();
                break;

            case R.id.image_business_premises_one:
                // The premises photos use slots 6 to 8, and the door head and client photos below
                // use 4 and 5, matching their order in imageViews.
                imageIndex = 6;
                openImagePicker();
                break;

            case R.id.image_business_premises_two:
                imageIndex = 7;
                openImagePicker();
                break;

            case R.id.image_business_premises_three:
                imageIndex = 8;
                openImagePicker();
                break;

            case R.id.shop_door_head_photo:
                imageIndex = 4;
                openImagePicker();

                break;

            case R.id.shop_client_photo:

                imageIndex = 5;
                // Only the client photo view is cleared before its picker opens.
                shopClientPhoto.setImageBitmap(null);
                openImagePicker();

                break;
            case R.id.btn_submit:
                presenter.submit(btnSubmit, discountIndex);
                break;
            case R.id.li_platform_discount:
                showDiscountDialog();
                break;
            case R.id.li_platform_server_type:
                showServerTypeDialog();
                break;
            case R.id.li_bank_account:
                // Started through the activity, so the result reaches WantShopActivity first and
                // is forwarded here under requestBankCard.
                Intent bankCardIntent = new Intent(activity, BankCardJiMActivity.class);
                bankCardIntent.putExtra("from_user_center", false);
                activity.startActivityForResult(bankCardIntent, requestBankCard);
                break;
        }
    }

    /**
     * Reads the same array resource that fills the dialog, so which maps straight to a name; for
     * example, picking the third entry sets serverTypeIndex to 2.
     */
    private void showServerTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String[] serverNames = UiUtils.getStringArray(R.array.shop_server);
        builder.setItems(R.array.shop_server, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                serverTypeIndex = which;
                mTvSelectPlatformServer.setText(serverNames[which]);
            }
        }).show();
    }

    /**
     * Lists the presenter-supplied discountOptions and records both the chosen position and its
     * label.
     */
    private void showDiscountDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setItems(discountOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                discountIndex = which;
                tvSelectPlatformDiscount.setText(discountOptions[which]);
            }
        }).show();
    }

    /**
     * Opens the picker for a single image, with the camera option shown; the result returns under
     * requestImage.
     */
    private void openImagePicker() {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);

        activity.startActivityForResult(intent, requestImage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored apart from the
        // super call.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestImage:
                    // A missing list becomes an empty one, so the size check below skips the
                    // upload instead of failing.
                    List<String> result = data.getStringArrayListExtra("select_result");
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    if (result.size() > 0) {
                        String pathName = result.get(0);
                        // Only the first path is used. The bitmap is decoded with the 480 and 800
                        // bounds and handed to the presenter with the stored slot and the view for
                        // that slot.
                        Bitmap bitmap = BitmapUtils.decodeBitmap(pathName, 480, 800);
                        presenter.uploadImage(bitmap, imageIndex, imageViews.get(imageIndex));
                    }
                    break;
                case requestBankCard:
                    // Keeps the entry's id for submission and shows only the masked card number.
                    BankCardEntry bankCardEntry = data.getParcelableExtra("data");
                    if (bankCardEntry != null) {
                        bankCardNumber = bankCardEntry.getId();
                        tvBankAccount.setText(StringFormatUtils.maskCardNumber(bankCardEntry.getCardNum()));
                    }
                    break;
                // Any other request code is read as a location pick carrying a "position" extra.
                // Its coordinates are stored as strings and its address is displayed.
                default:
                    poiInfo = data.getParcelableExtra("position");
                    longitude = String.valueOf(poiInfo.location.longitude);
                    latitude = String.valueOf(poiInfo.location.latitude);
                    mTvPosition.setText(poiInfo.address);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getNameRegistered() {
        return etNameRegistered.getText().toString().trim();
    }

    @Override
    public String getShopName() {
        return etShopName.getText().toString().trim();
    }

    @Override
    public String getRegistration() {
        return mEtRegistration.getText().toString().trim();
    }

    @Override
    public String getMainBusiness() {
        return etMainBusiness.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    @Override
    public String getPosition() {
        return mTvPosition.getText().toString().trim();
    }

    @Override
    public String getDiscount() {
        // Returns the displayed label untrimmed, unlike the text-field getters.
        return tvSelectPlatformDiscount.getText().toString();
    }

    @Override
    public boolean isSwitchChecked() {
        return viewSwitch.isChecked();
    }

    /**
     * The province, city and district getters return region codes, which stay null until a region
     * is confirmed in the dialog or loaded from the application.
     */
    @Override
    public String getProvince() {
        return province;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getDistrict() {
        return district;
    }

    @Override
    public String getRedpacketPercent() {
        return mEtRedpacketPercent.getText().toString().trim();
    }

    @Override
    public int getServerTypeIndex() {
        return serverTypeIndex;
    }

    @Override
    public String getRegisterStreet() {
        return mEtRegisterStreet.getText().toString().trim();
    }

    @Override
    public String getNameLegal() {
        return mEtNameLegal.getText().toString().trim();
    }

    /**
     * Returns the bank card entry id, not the card number.
     */
    @Override
    public String getBankCardNumber() {
        return bankCardNumber;
    }

    @Override
    public String getLongitude() {
        return longitude;
    }

    @Override
    public String getLatitude() {
        return latitude;
    }

    /**
     * Creates the loading dialog on first use and reuses it afterwards.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    /**
     * Relies on showLoading having run first, since that is where the dialog is created.
     */
    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    @Override
    public void setDiscountOptions(String[] discountOptions) {
        this.discountOptions = discountOptions;
    }

    /**
     * Receives the presenter's load result. It first rebuilds the image list, region dialog and
     * listeners, then chooses a layout from the verification status.
     */
    @Override
    public void showShopInfo(ShopAuthResponse response) {
        initImageList();

        initListeners();

        // A missing response, missing info or empty mobile number all count as no application yet,
        // so the form is shown and unlocked.
        if (response == null || response.getInfo() == null||
                TextUtils.isEmpty(response.getInfo().getMobile())) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mLiInfo.setVisibility(View.VISIBLE);
            mIvChecking.setVisibility(View.GONE);
            enableInputs();
            return;
        }
        ShopAuthResponse.ShopAuthInfo info = response.getInfo();
        // Statuses 0 and 1 hide the form and show the status image, and 1 also loads the success
        // picture. Status 2 reopens the form and shows the rejection reason in a dialog. Any other
        // value fills the form from the saved application without calling enableInputs, so clicks
        // stay ignored.
        switch (info.getIsVarify()) {
            case 0://审核中
                mRefreshLayout.setVisibility(View.GONE);
                mIvChecking.setVisibility(View.VISIBLE);
                tvTitle.setText("正在审核");
                break;
            case 1:
                tvTitle.setText("认证通过");
                mRefreshLayout.setVisibility(View.GONE);
                mIvChecking.setVisibility(View.VISIBLE);
                ImageLoader2.loadResourceImage(activity, mIvChecking, R.mipmap.icon_shop_checking_success);
                break;
            case 2:
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLiInfo.setVisibility(View.VISIBLE);
                mIvChecking.setVisibility(View.GONE);
                enableInputs();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.checking_false);
                builder.setMessage(info.getReason());
                builder.setPositiveButton(R.string.know_tip, null)
                        .show();
                break;
            default:

                etNameRegistered.setText(info.getBlName());
                etShopName.setText(info.getSuppName());
                mEtRegistration.setText(info.getIdCardNum());
                etMainBusiness.setText(info.getMainBusiness());
                mEtPhone.setText(info.getMobile());
                // The discount label is computed by the presenter from the saved level and rate.
                tvSelectPlatformDiscount.setText(presenter.getDiscountLabel(info.getLevel(), info.getDisRate()));
                String suppType = info.getSuppType();
                if (!TextUtils.isEmpty(suppType)) {
                    // suppType is a position in the shop_server array; for example, "2" sets
                    // serverTypeIndex to 2 and shows the third name.
                    serverTypeIndex = Integer.parseInt(suppType);
                    final String[] serverNames = UiUtils.getStringArray(R.array.shop_server);
                    mTvSelectPlatformServer.setText(serverNames[serverTypeIndex]);
                }
                String redBagRate = info.getRedBagRate();
                if (!TextUtils.isEmpty(redBagRate)) {
                    // The rate is cut to a whole number for display; for example, "12.5" becomes
                    // 12.
                    int parseRate = (int) Double.parseDouble(redBagRate);
                    mEtRedpacketPercent.setText(String.valueOf(parseRate));
                }
                // The switch is on only when shopKind equals 1.
                viewSwitch.setChecked(info.getShopKind() == 1);
                province = info.getProvinceId();
                city = info.getCityId();
                district = info.getDistId();
                String address = info.getProvinceName() + " " + info.getCityName() + " " + info.getDistName();
                mTvRegisterAddress.setText(address);
                mEtRegisterStreet.setText(info.getAddrDetail());
                mTvPosition.setText(info.getMapAddress());
                mEtNameLegal.setText(info.getLianxiren());
                ShopAuthResponse.ShopAuthInfo.BankCardInfo bankInfo = info.getBankCardInfo();
                if (bankInfo != null) {
                    bankCardNumber = bankInfo.getId();
                    tvBankAccount.setText(StringFormatUtils.maskCardNumber(bankInfo.getCardNum()));
                }

                int index;
                // One slot per picture, in imageViews order; slots 0 to 5 are filled below and
                // slots 6 to 8 come from placePics.
                String[] paths = new String[9];

                /*身份证正面照，身份证背面照*/
                ImageLoader2.loadImage(activity, imageIdCardFrontalPhoto, info.getIdCardPic());
                paths[0] = info.getIdCardPic();

                ImageLoader2.loadImage(activity, imageIdCardReversePhoto, info.getIdCardPic2());
                paths[1] = info.getIdCardPic2();

                //营业执照
                ImageLoader2.loadImage(activity, imageBusinessLicense, info.getMemberShipPic());
                paths[2] = info.getMemberShipPic();
                //储蓄卡正面照
                ImageLoader2.loadImage(activity, imageBankCardFrontal, info.getBankCardPic());
                paths[3] = info.getBankCardPic();

                //店面门头照
                ImageLoader2.loadImage(activity, shopDoorHeadPhoto, info.getShopImage());
                paths[4] = info.getShopImage();

                //供应商图片
                ImageLoader2.loadImage(activity, shopClientPhoto, info.getSupImages());
                paths[5] = info.getSupImages();

                presenter.setImageUrls(paths);

                // A comma-separated placePics such as "a,b,c" fills slots 6, 7 and 8 and loads the
                // three premises views; a value with no comma loads no premises photo. Any
                // exception thrown while splitting or loading is printed and skipped, so the
                // coordinates below are still read.
                try {
                    String placePics = info.getPlacePics();
                    if (placePics.contains(",")) {
                        String[] strings = placePics.split(",");
                        //经营场所凭证
                        for (index = 0; index < strings.length; index++) {
                            paths[index + 6] = strings[index];
                        }
                        ImageLoader2.loadImage(activity, imageBusinessPremisesOne, strings[0]);
                        ImageLoader2.loadImage(activity, imageBusinessPremisesTwo, strings[1]);
                        ImageLoader2.loadImage(activity, imageBusinessPremisesThree, strings[2]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                latitude = info.getLatitude();
                longitude = info.getLongitude();
                break;
        }

    }

    @Override
    public void closePage() {
        activity.finish();
    }

    /**
     * The only place enabled becomes true. It unlocks the text fields and the switch and shows the
     * submit button, while the region, position, bank card and picture rows remain gated by
     * enabled in onViewClicked.
     */
    private void enableInputs() {
        enabled = true;
        mEtRegisterStreet.setEnabled(true);
        mEtNameLegal.setEnabled(true);
        mEtPhone.setEnabled(true);
        mEtRegistration.setEnabled(true);
        etMainBusiness.setEnabled(true);
        etNameRegistered.setEnabled(true);
        etShopName.setEnabled(true);
        viewSwitch.setEnabled(true);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the spinner that initView started.
     */
    @Override
    public void refresh() {
        mRefreshLayout.setRefreshing(false);
    }


}
