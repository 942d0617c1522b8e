/*
 * Drives the shop-application form. On initView it fetches the discount list and the existing shop
 * record, and turns the discounts into labels for the view. Each photo upload stores its returned
 * URL in one slot of a nine-slot array. submit reads the form fields from the view, validates
 * them, and posts them to the server together with the slot URLs. The discount list and the URL
 * array are the state shared between these calls, so submit depends on loadDiscounts having
 * succeeded and on the required photos having been uploaded first. Every subscription goes into
 * one CompositeDisposable, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.userabout.iwanttoshop;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.DiscountListResponse;
import com.prirelix.lemai.data.response.ShopAuthResponse;
import com.prirelix.lemai.data.response.UrlResponse;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.network.RequestBodyHelper;
import com.prirelix.lemai.utils.BitmapSaver;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.ValidateUtils;
import com.prirelix.lemai.utils.TimeUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.io.File;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class WantShopPresenter implements WantShopContract.Presenter {
  
  private final WantShopContract.View view;
  private final CompositeDisposable disposables;
  private final ApiClient apiClient;
  
  /**
   * Slots are indexed by uploadImage's type. submit sends slots 0 to 5 as separate fields and
   * joins 6, 7 and 8. An array passed to setImageUrls needs at least nine entries.
   */
  private String[] imageUrls = new String[9];
  /**
   * Null until loadDiscounts succeeds. submit's discountType indexes into this list.
   */
  private List<DiscountListResponse.DiscountItem> discountItems;
  
  /**
   * The presenter registers itself with the view before anything else, so the view holds it even
   * before initView runs.
   */
  WantShopPresenter(WantShopContract.View view) {
    this.view = view;
    this.view.setPresenter(this);
    this.disposables = new CompositeDisposable();
    this.apiClient = new ApiClient();
  }
  
  @Override
  public void initView() {
    loadDiscounts();  // 加载优惠列表
    loadShopInfo();   // 加载店铺信息
  }
  
  private void loadDiscounts() {
    addDisposable(apiClient.getCommissionList()
        .subscribeWith(new ApiSubscriber<DiscountListResponse>() {
          @Override
          public void onNext(DiscountListResponse response) {
            if (response != null) {
              discountItems = response.getList();
              // Labels are built in list order, so option i matches discountItems index i, which
              // submit later reads through discountType.
              String[] items = new String[discountItems.size()];
              for (int i = 0; i < discountItems.size(); i++) {
                DiscountListResponse.DiscountItem item = discountItems.get(i);
                String label = getDiscountLabel(item.getLevel(), item.getDisRate());
                items[i] = label;
                view.setDiscountOptions(items);
              }
            }
          }
          
          @Override
          protected boolean shouldToast(int code, String message) {
            return false;
          }
        }));
  }
  
  @Override
  public String getDiscountLabel(int level, double rate) {
    String starType = null;
    switch (level) {
      case 1:
        starType = UiUtils.getString(R.string.star1);
        break;
      case 2:
        starType = UiUtils.getString(R.string.star2);
        
        break;
      case 3:
        starType = UiUtils.getString(R.string.star3);
        
        break;
      case 4:
        starType = UiUtils.getString(R.string.star4);
        
        break;
      case 5:
        starType = UiUtils.getString(R.string.star5);
        
        break;
      
      case 6:
        starType = UiUtils.getString(R.string.star6);
        
        break;
      case 7:
        starType = UiUtils.getString(R.string.star7);
        
        break;
      case 8:
        starType = UiUtils.getString(R.string.star8);
        
        break;
      case 9:
        starType = UiUtils.getString(R.string.star9);
        
        break;
      case 10:
        starType = UiUtils.getString(R.string.star10);
        
        break;
    }
    // The rate is scaled and truncated: a rate of 0.5 gives (int) 50.0 = 50, so the percent text
    // is "50%".
    return UiUtils.getFormattedString(R.string.star_type, starType, (int) ((rate * 100)) + "%");
  }
  
  private void loadShopInfo() {
    // uid and token are read from stored preferences, and nothing here checks that they are
    // present.
    String uid = PrefsUtils.getUid(UiUtils.getContext());
    String token = PrefsUtils.getToken(UiUtils.getContext());
    
    addDisposable(apiClient.getSupplierData(uid, token)
        .subscribeWith(new ApiSubscriber<ShopAuthResponse>() {
          @Override
          public void onNext(ShopAuthResponse response) {
            // refresh is called on this path and also in shouldToast, so the view reaches it
            // whether or not data arrives.
            view.refresh();
            view.showShopInfo(response);
          }
          
          @Override
          protected boolean shouldToast(int code, String message) {
            view.refresh();
            // The view gets null here instead of a response object.
            view.showShopInfo(null);
            return false;
          }
        }));
  }
  
  @Override
  public void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }
  
  @Override
  public void getLayoutId() {
    // clear disposes every pending request but leaves the set usable, so later addDisposable calls
    // still take effect.
    disposables.clear();
  }
  
  @Override
  public void submit(Button btnSubmit, int discountType) {
    String token = PrefsUtils.getToken(UiUtils.getContext());
    String uid = PrefsUtils.getUid(UiUtils.getContext());
    String nameRegistered = view.getNameRegistered();
    String shopName = view.getShopName();
    String registration = view.getRegistration();
    String mainBusiness = view.getMainBusiness();
    String phone = view.getPhone();
    String discount = view.getDiscount();
    int serverType = view.getServerTypeIndex();
    String redpacketPercent = view.getRedpacketPercent();
    // Both values come from the one switch. Checked gives openInMonth "1" and shoptype "1";
    // unchecked gives "0" and "2".
    String openInMonth = view.isSwitchChecked() ? "1" : "0";
    String shoptype = view.isSwitchChecked() ? "1" : "2";
    String registerStreet = view.getRegisterStreet();
    String position = view.getPosition();
    String nameLegal = view.getNameLegal();
    String bankCardNumber = view.getBankCardNumber();
    String province = view.getProvince();
    String district = view.getDistrict();
    String city = view.getCity();
    
    // discountType is looked up only when it is a valid index into the list loaded by
    // loadDiscounts. This lookup runs before any validation.
    boolean hasDiscount = discountItems != null && discountType >= 0 && discountType < discountItems.size();
    String type = hasDiscount ? String.valueOf(discountItems.get(discountType).getLevel()) : null;
    String disrate = hasDiscount ? String.valueOf(discountItems.get(discountType).getDisRate()) : null;
    // For example, slot URLs u6, u7 and u8 become "u6,u7,u8"; an empty slot stays an empty part.
    String shopImgUrls = (imageUrls[6] == null ? "" : imageUrls[6]) + ","
        + (imageUrls[7] == null ? "" : imageUrls[7]) + ","
        + (imageUrls[8] == null ? "" : imageUrls[8]);
    
    // Checks stop at the first failure, in this order: required fields, phone length, phone
    // pattern, required photos, then the percent limit. registration, mainBusiness, city and
    // district are not required.
    if (!hasDiscount ||
        TextUtils.isEmpty(nameRegistered) ||
        TextUtils.isEmpty(shopName) ||
        TextUtils.isEmpty(phone) ||
        TextUtils.isEmpty(discount) ||
        serverType == -1 ||
        TextUtils.isEmpty(registerStreet) ||
        TextUtils.isEmpty(redpacketPercent) ||
        TextUtils.isEmpty(position) ||
        TextUtils.isEmpty(nameLegal) ||
        TextUtils.isEmpty(bankCardNumber) ||
        TextUtils.isEmpty(province)
        ) {
      UiUtils.showToastRes(R.string.Please_improve_information);
      return;
    }
    if (!TextUtils.isEmpty(phone)) {
      // phone must be exactly 11 characters before the pattern check runs.
      if (phone.length() != 11) {
        UiUtils.showToastRes(R.string.register_tip8);
        return;
      }
      if (!ValidateUtils.isPhoneNumber(phone)) {
        UiUtils.showToastRes(R.string.register_tip7);
        return;
      }
    }
    if (!areRequiredImagesUploaded()) {
      UiUtils.showToastRes(R.string.uploading_pic);
      return;
    }
    // redpacketPercent must be integer text. A value such as 120 is rejected, and non-numeric text
    // makes parseInt throw NumberFormatException.
    if (Integer.parseInt(redpacketPercent) > 100) {
      UiUtils.showToastRes(R.string.my_want_shop_8_h);
      return;
    }
    
    // Coordinates are read only after validation has passed, and they are not checked.
    String lat = view.getLatitude();
    String lng = view.getLongitude();
    
    view.showLoading();
    // The button stays disabled until the request succeeds or fails.
    btnSubmit.setEnabled(false);
    
    // 提交表单
    addDisposable(apiClient.submitSupplier(
        token, uid, nameRegistered, shopName, registration, mainBusiness, phone,
        type, disrate, shoptype, openInMonth, province, city, district,
        lng, lat, registerStreet, position, nameLegal, bankCardNumber,
        imageUrls[2], imageUrls[0], imageUrls[1], imageUrls[4],
        imageUrls[3], shopImgUrls, imageUrls[5],
        serverType, redpacketPercent)
        .subscribeWith(new ApiSubscriber<BaseResponse>() {
          @Override
          public void onNext(BaseResponse response) {
            // On success the page is closed before the loading state is cleared.
            UiUtils.showToastRes(R.string.checking_tip1);
            view.closePage();
            view.hideLoading();
            btnSubmit.setEnabled(true);
          }
          
          @Override
          public void onError(Throwable t) {
            // The base onError runs first, then the button is re-enabled so the user can retry.
            super.onError(t);
            view.hideLoading();
            btnSubmit.setEnabled(true);
          }
        }));
  }
  
  @Override
  public void uploadImage(Bitmap bm, int type, ImageView target) {
    // The bitmap is written to a timestamp-named JPEG file, which is uploaded and later displayed
    // in target.
    File file = BitmapSaver.saveBitmap(bm, TimeUtils.formatNow() + ".jpg");
    view.showLoading();
    
    MultipartBody.Part part = RequestBodyHelper.createFilePart("file", file, MediaType.parse("image/*"));
    
    addDisposable(apiClient.uploadFile(part)
        .subscribeWith(new ApiSubscriber<UrlResponse>() {
          @Override
          public void onNext(UrlResponse response) {
            view.hideLoading();
            // The picture is shown from the local file only after the server replies. If the
            // response is null the image still shows, but the slot keeps its old URL.
            ImageLoader2.loadImageFile(UiUtils.getContext(), target, file);
            if (response != null) {
              imageUrls[type] = response.getUrl();
            }
          }
          
          @Override
          public void onError(Throwable t) {
            // On failure the slot keeps its previous value and target is left unchanged.
            super.onError(t);
            view.hideLoading();
          }
        }));
  }
  
  @Override
  public void setImageUrls(String[] imageUrls) {
    // Stores the caller's array itself, so later uploads write into that same array.
    this.imageUrls = imageUrls;
  }
  
  private boolean areRequiredImagesUploaded() {
    // Only slots 2, 3 and 4 are required, and a null or empty string counts as missing.
    return !(
        TextUtils.isEmpty(imageUrls[2]) ||
            TextUtils.isEmpty(imageUrls[3]) ||
            TextUtils.isEmpty(imageUrls[4]));
  }
  
}
