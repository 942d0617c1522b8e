/*
 * Holds one receiving address that Gson fills from JSON through the SerializedName keys, and that
 * can travel between screens as a Parcelable. The eight fields are written to and read from a
 * Parcel in one fixed order, and the alias getters return the same field under the names the
 * screens use. After loading, setDefaultFlag is the only setter.
 */
package com.prirelix.lemai.data.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One receiving address of getReceiveAddressList. The screens read the same values under
 * several names (addressId = id, receiverName = name, area = district, address/detailAddress =
 * detail, isDefault = defaultFlag): those getters read the one field. The JSON names are the ones
 * setReceiveAddress sends for the same values.
 */
public class AddressEntry implements Parcelable {
    @SerializedName("AddrId")
    private String id;
    @SerializedName("LinkageName")
    private String name;
    @SerializedName("LinkageMobile")
    private String phone;
    @SerializedName("ProvName")
    private String province;
    @SerializedName("CityName")
    private String city;
    @SerializedName("ZoneName")
    private String district;
    @SerializedName("AreaDetail")
    private String detail;
    @SerializedName("IsDefault")
    private int defaultFlag;

    /**
     * Gson uses this no-argument constructor and then sets the fields directly; fields missing
     * from the JSON stay null, and IsDefault stays 0.
     */
    public AddressEntry() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them, the strings from id
     * through detail and then the int flag. Adding a field means adding it at the same place in
     * both methods, or every later value lands in the wrong field.
     */
    protected AddressEntry(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        detail = in.readString();
        defaultFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(detail);
        dest.writeInt(defaultFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android builds an AddressEntry from a Parcel through this CREATOR, for example when one
     * arrives as an Intent extra.
     */
    public static final Creator<AddressEntry> CREATOR = new Creator<AddressEntry>() {
        @Override
        public AddressEntry createFromParcel(Parcel in) {
            return new AddressEntry(in);
        }

        @Override
        public AddressEntry[] newArray(int size) {
            return new AddressEntry[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getAddressId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getReceiverName() {
        return name;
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
        return district;
    }

    public String getAddress() {
        return detail;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailAddress() {
        return detail;
    }

    public int getIsDefault() {
        return defaultFlag;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
