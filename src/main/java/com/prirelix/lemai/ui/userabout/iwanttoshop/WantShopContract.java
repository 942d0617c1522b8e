/*
 * Declares the pair of interfaces through which the shop-application screen and its presenter
 * talk: the presenter performs the actions, and the view exposes form values and display calls.
 */
package com.prirelix.lemai.ui.userabout.iwanttoshop;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.ShopAuthResponse;
import com.prirelix.lemai.interfaces.Refreshable;

interface WantShopContract {
  
  interface Presenter extends BasePresenter{
    
    /**
     * discountType is an index into the presenter's discount list. btnSubmit is passed in so the
     * presenter can disable it while the request runs.
     */
    void submit(Button btnSubmit, int discountType);
    
    /**
     * type picks the URL slot that the upload result fills. imageView shows the picture once the
     * server replies.
     */
    void uploadImage(Bitmap bitmap, int type, ImageView imageView);
    
    void setImageUrls(String[] imageUrls);
    
    String getDiscountLabel(int level, double rate);
  }
  interface View extends BaseView<Presenter>,Refreshable{
    void setDiscountOptions(String[] items);
    
    void showLoading();
    
    void hideLoading();
    
    String getNameRegistered();
    
    String getShopName();
    
    String getRegistration();
    
    String getMainBusiness();
    
    String getPhone();
    
    String getPosition();
    
    String getDiscount();
    
    boolean isSwitchChecked();
    
    /**
     * Returns -1 when no server type is chosen, and submit treats that as missing.
     */
    int getServerTypeIndex();
    
    String getRedpacketPercent();
    
    String getRegisterStreet();
    
    String getNameLegal();
    
    String getBankCardNumber();
    
    String getProvince();
    
    String getCity();
    
    String getDistrict();
    
    String getLongitude();
    
    String getLatitude();
    
    void closePage();
    
    void showShopInfo(ShopAuthResponse shopInfo);
  }
}
