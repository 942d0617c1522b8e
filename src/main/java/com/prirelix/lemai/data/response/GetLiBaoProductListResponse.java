/*
 * Maps a reply carrying an int info value and a list of product entries, each of which also
 * carries a receiver's name, phone and address. Gson fills the fields by JSON key. The entries
 * implement Parcelable so they can be passed between Android components, writing and reading their
 * sixteen strings in one fixed order.
 */
package com.prirelix.lemai.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class GetLiBaoProductListResponse extends BaseResponse {
    /**
     * A primitive int, so a missing "info" key reads as 0 rather than null.
     */
    @SerializedName("info")
    private int info;
    @SerializedName("list")
    private List<ListBean> list;

    public int getInfo() {
        return info;
    }

    /**
     * Returns the list Gson built, or null if the reply has no "list" key.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Parcelable {
        @SerializedName("id")
        private String id;
        @SerializedName("productId")
        private String productId;
        @SerializedName("name")
        private String name;
        @SerializedName("title")
        private String title;
        @SerializedName("desc")
        private String desc;
        @SerializedName("tip")
        private String tip;
        @SerializedName("image")
        private String image;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("price")
        private String price;
        @SerializedName("status")
        private String status;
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
        @SerializedName("detail")
        private String detail;

        /**
         * The no-argument constructor is the one Gson and callers use; every field stays null
         * until filled.
         */
        public ListBean() {
        }

        /**
         * Rebuilds an entry by reading strings in exactly the order writeToParcel wrote them. A
         * field added or moved in one method must change in the other at the same position, or
         * every later value lands in the wrong field. Null strings come back as null.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            productId = in.readString();
            name = in.readString();
            title = in.readString();
            desc = in.readString();
            tip = in.readString();
            image = in.readString();
            imageUrl = in.readString();
            price = in.readString();
            status = in.readString();
            receiverName = in.readString();
            phone = in.readString();
            province = in.readString();
            city = in.readString();
            district = in.readString();
            detail = in.readString();
        }

        /**
         * Android's unmarshalling looks up this CREATOR to build single entries and arrays of
         * entries from a parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * Writes the sixteen strings in field order, id first and detail last, matching the reads
         * in the parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(productId);
            dest.writeString(name);
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(tip);
            dest.writeString(image);
            dest.writeString(imageUrl);
            dest.writeString(price);
            dest.writeString(status);
            dest.writeString(receiverName);
            dest.writeString(phone);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(detail);
        }

        /**
         * Returns 0 because an entry holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return id;
        }

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getTip() {
            return tip;
        }

        public String getImage() {
            return image;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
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

        public String getDetail() {
            return detail;
        }
    }
}
