package com.prirelix.lemai.data.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressEntry implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("name")
    private String name;
    @SerializedName("receiverName")
    private String receiverName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("district")
    private String district;
    @SerializedName("area")
    private String area;
    @SerializedName("address")
    private String address;
    @SerializedName("detail")
    private String detail;
    @SerializedName("detailAddress")
    private String detailAddress;
    @SerializedName("isDefault")
    private String isDefault;
    @SerializedName("defaultFlag")
    private String defaultFlag;

    public String getId() {
        return id;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
