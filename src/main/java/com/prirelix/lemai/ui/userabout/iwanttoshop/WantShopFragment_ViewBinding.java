/*
 * Binds the fragment's widget fields to views found by id under a source view, and routes clicks
 * on fifteen of them to the fragment's onViewClicked. unbind undoes both. The constructor fills
 * the target's fields in one pass. For each clickable view it also keeps its own reference, so
 * that unbind can later remove the listener. unbind must run once, after the constructor. It
 * clears the target's fields, then detaches the listeners and drops the stored views; a second
 * call throws.
 */
package com.prirelix.lemai.ui.userabout.iwanttoshop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class WantShopFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind. A null value afterwards marks the binding
   * as cleared.
   */
  private WantShopFragment target;

  /**
   * Each view* field holds a clickable view separately from the target's matching field, because
   * unbind nulls the target's fields before it detaches listeners through these.
   */
  private View viewLiPositioningShop;

  private View viewLiBankAccount;

  private View viewImageIdCardFrontalPhoto;

  private View viewImageIdCardReversePhoto;

  private View viewImageBusinessLicense;

  private View viewImageBankCardFrontal;

  private View viewShopDoorHeadPhoto;

  private View viewShopClientPhoto;

  private View viewImageBusinessPremisesOne;

  private View viewImageBusinessPremisesTwo;

  private View viewImageBusinessPremisesThree;

  private View viewBtnSubmit;

  private View viewLiPlatformDiscount;

  private View viewLiRegisterAddress;

  private View viewLiPlatformServerType;

  /**
   * source is the root that every lookup searches. A lookup whose id is absent or of another type
   * throws at once, and the quoted description names the field in the message.
   */
  public WantShopFragment_ViewBinding(final WantShopFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable lookup, so it never outlives the constructor.
    View view;
    // Plain fields use findRequiredViewAsType, which finds and casts in one call because nothing
    // else needs the raw View.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etNameRegistered = Utils.findRequiredViewAsType(source, R.id.et_name_registered, "field 'etNameRegistered'", EditText.class);
    target.mLiInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLiInfo'", LinearLayout.class);
    target.nameRegistered = Utils.findRequiredViewAsType(source, R.id.name_registered, "field 'nameRegistered'", LinearLayout.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", LinearLayout.class);
    target.etMainBusiness = Utils.findRequiredViewAsType(source, R.id.et_main_business, "field 'etMainBusiness'", EditText.class);
    target.mainBusiness = Utils.findRequiredViewAsType(source, R.id.main_business, "field 'mainBusiness'", LinearLayout.class);
    target.contactInformation = Utils.findRequiredViewAsType(source, R.id.contact_information, "field 'contactInformation'", LinearLayout.class);
    // Clickable views take two steps. findRequiredView returns the raw View that is kept for the
    // listener and the tracking field, then castView types it for the fragment's field.
    view = Utils.findRequiredView(source, R.id.li_positioning_shop, "field 'liPositioningShop' and method 'onViewClicked'");
    target.liPositioningShop = Utils.castView(view, R.id.li_positioning_shop, "field 'liPositioningShop'", LinearLayout.class);
    viewLiPositioningShop = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
    // processed, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target, so it holds the fragment until unbind
        // removes the listener.
        target.onViewClicked(v);
      }
    });
    // The description names both the field and the method, so a lookup error points at both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.li_bank_account, "field 'liBankAccount' and method 'onViewClicked'");
    target.liBankAccount = Utils.castView(view, R.id.li_bank_account, "field 'liBankAccount'", LinearLayout.class);
    viewLiBankAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The image views are clickable too, and they share the same handler and debouncing as the
    // layout rows. onViewClicked receives v and has to tell the views apart by it.
    view = Utils.findRequiredView(source, R.id.image_id_card_frontal_photo, "field 'imageIdCardFrontalPhoto' and method 'onViewClicked'");
    target.imageIdCardFrontalPhoto = Utils.castView(view, R.id.image_id_card_frontal_photo, "field 'imageIdCardFrontalPhoto'", ImageView.class);
    viewImageIdCardFrontalPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_id_card_reverse_photo, "field 'imageIdCardReversePhoto' and method 'onViewClicked'");
    target.imageIdCardReversePhoto = Utils.castView(view, R.id.image_id_card_reverse_photo, "field 'imageIdCardReversePhoto'", ImageView.class);
    viewImageIdCardReversePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_business_license, "field 'imageBusinessLicense' and method 'onViewClicked'");
    target.imageBusinessLicense = Utils.castView(view, R.id.image_business_license, "field 'imageBusinessLicense'", ImageView.class);
    viewImageBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_bank_card_frontal, "field 'imageBankCardFrontal' and method 'onViewClicked'");
    target.imageBankCardFrontal = Utils.castView(view, R.id.image_bank_card_frontal, "field 'imageBankCardFrontal'", ImageView.class);
    viewImageBankCardFrontal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_door_head_photo, "field 'shopDoorHeadPhoto' and method 'onViewClicked'");
    target.shopDoorHeadPhoto = Utils.castView(view, R.id.shop_door_head_photo, "field 'shopDoorHeadPhoto'", ImageView.class);
    viewShopDoorHeadPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_client_photo, "field 'shopClientPhoto' and method 'onViewClicked'");
    target.shopClientPhoto = Utils.castView(view, R.id.shop_client_photo, "field 'shopClientPhoto'", ImageView.class);
    viewShopClientPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_business_premises_one, "field 'imageBusinessPremisesOne' and method 'onViewClicked'");
    target.imageBusinessPremisesOne = Utils.castView(view, R.id.image_business_premises_one, "field 'imageBusinessPremisesOne'", ImageView.class);
    viewImageBusinessPremisesOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_business_premises_two, "field 'imageBusinessPremisesTwo' and method 'onViewClicked'");
    target.imageBusinessPremisesTwo = Utils.castView(view, R.id.image_business_premises_two, "field 'imageBusinessPremisesTwo'", ImageView.class);
    viewImageBusinessPremisesTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_business_premises_three, "field 'imageBusinessPremisesThree' and method 'onViewClicked'");
    target.imageBusinessPremisesThree = Utils.castView(view, R.id.image_business_premises_three, "field 'imageBusinessPremisesThree'", ImageView.class);
    viewImageBusinessPremisesThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button goes through the same debounced handler, so rapid repeat taps on it are
    // also filtered.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound by type only, with no tracking field, since no listener is attached that would later
    // need removing.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewSwitch = Utils.findRequiredViewAsType(source, R.id.view_switch, "field 'viewSwitch'", SwitchCompat.class);
    target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tvBankAccount'", TextView.class);
    target.tvSelectPlatformDiscount = Utils.findRequiredViewAsType(source, R.id.tv_select_platform_discount, "field 'tvSelectPlatformDiscount'", TextView.class);
    // The discount row is clickable, unlike the text view bound just before it.
    view = Utils.findRequiredView(source, R.id.li_platform_discount, "field 'liPlatformDiscount' and method 'onViewClicked'");
    target.liPlatformDiscount = Utils.castView(view, R.id.li_platform_discount, "field 'liPlatformDiscount'", LinearLayout.class);
    viewLiPlatformDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_register_address, "field 'liRegisterAddress' and method 'onViewClicked'");
    target.liRegisterAddress = Utils.castView(view, R.id.li_register_address, "field 'liRegisterAddress'", LinearLayout.class);
    viewLiRegisterAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtRegistration = Utils.findRequiredViewAsType(source, R.id.et_registration, "field 'mEtRegistration'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvRegisterAddress = Utils.findRequiredViewAsType(source, R.id.tv_register_address, "field 'mTvRegisterAddress'", TextView.class);
    target.mEtRegisterStreet = Utils.findRequiredViewAsType(source, R.id.et_register_street, "field 'mEtRegisterStreet'", EditText.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mEtNameLegal = Utils.findRequiredViewAsType(source, R.id.et_name_legal, "field 'mEtNameLegal'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvChecking = Utils.findRequiredViewAsType(source, R.id.iv_checking, "field 'mIvChecking'", ImageView.class);
    target.mTvSelectPlatformServer = Utils.findRequiredViewAsType(source, R.id.tv_select_platform_server, "field 'mTvSelectPlatformServer'", TextView.class);
    // Here the target field is mLiPlatformServerType while the tracking field drops the m, so
    // unbind refers to it under both names.
    view = Utils.findRequiredView(source, R.id.li_platform_server_type, "field 'mLiPlatformServerType' and method 'onViewClicked'");
    target.mLiPlatformServerType = Utils.castView(view, R.id.li_platform_server_type, "field 'mLiPlatformServerType'", LinearLayout.class);
    viewLiPlatformServerType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding. A missing id anywhere above throws before this point, and the fields already
    // assigned stay set on the fragment.
    target.mEtRedpacketPercent = Utils.findRequiredViewAsType(source, R.id.et_redpacket_percent, "field 'mEtRedpacketPercent'", EditText.class);
  }

  /**
   * Must be called once, after the constructor has completed. A second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copies target into a local so its fields can still be cleared after this.target is nulled.
    WantShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes any later unbind call fail the check above.
    this.target = null;

    // Dropping every view reference keeps the fragment from holding its view hierarchy after
    // unbind.
    target.toolbar = null;
    target.etNameRegistered = null;
    target.mLiInfo = null;
    target.nameRegistered = null;
    target.etShopName = null;
    target.shopName = null;
    target.etMainBusiness = null;
    target.mainBusiness = null;
    target.contactInformation = null;
    target.liPositioningShop = null;
    target.liBankAccount = null;
    target.imageIdCardFrontalPhoto = null;
    target.imageIdCardReversePhoto = null;
    target.imageBusinessLicense = null;
    target.imageBankCardFrontal = null;
    target.shopDoorHeadPhoto = null;
    target.shopClientPhoto = null;
    target.imageBusinessPremisesOne = null;
    target.imageBusinessPremisesTwo = null;
    target.imageBusinessPremisesThree = null;
    target.btnSubmit = null;
    target.tvAgreement = null;
    target.tvTitle = null;
    target.viewSwitch = null;
    target.tvBankAccount = null;
    target.tvSelectPlatformDiscount = null;
    target.liPlatformDiscount = null;
    target.liRegisterAddress = null;
    target.mEtRegistration = null;
    target.mEtPhone = null;
    target.mTvRegisterAddress = null;
    target.mEtRegisterStreet = null;
    target.mTvPosition = null;
    target.mEtNameLegal = null;
    target.mRefreshLayout = null;
    target.mIvChecking = null;
    target.mTvSelectPlatformServer = null;
    target.mLiPlatformServerType = null;
    target.mEtRedpacketPercent = null;

    // Listeners are detached through the tracked views, because the target's fields are already
    // null. Removing them also releases each listener's captured reference to the fragment.
    viewLiPositioningShop.setOnClickListener(null);
    viewLiPositioningShop = null;
    viewLiBankAccount.setOnClickListener(null);
    viewLiBankAccount = null;
    viewImageIdCardFrontalPhoto.setOnClickListener(null);
    viewImageIdCardFrontalPhoto = null;
    viewImageIdCardReversePhoto.setOnClickListener(null);
    viewImageIdCardReversePhoto = null;
    viewImageBusinessLicense.setOnClickListener(null);
    viewImageBusinessLicense = null;
    viewImageBankCardFrontal.setOnClickListener(null);
    viewImageBankCardFrontal = null;
    viewShopDoorHeadPhoto.setOnClickListener(null);
    viewShopDoorHeadPhoto = null;
    viewShopClientPhoto.setOnClickListener(null);
    viewShopClientPhoto = null;
    viewImageBusinessPremisesOne.setOnClickListener(null);
    viewImageBusinessPremisesOne = null;
    viewImageBusinessPremisesTwo.setOnClickListener(null);
    viewImageBusinessPremisesTwo = null;
    viewImageBusinessPremisesThree.setOnClickListener(null);
    viewImageBusinessPremisesThree = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLiPlatformDiscount.setOnClickListener(null);
    viewLiPlatformDiscount = null;
    viewLiRegisterAddress.setOnClickListener(null);
    viewLiRegisterAddress = null;
    viewLiPlatformServerType.setOnClickListener(null);
    viewLiPlatformServerType = null;
  }
}
