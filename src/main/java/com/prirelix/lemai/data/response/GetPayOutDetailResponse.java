/*
 * Maps a reply listing payout records, each with bank, card, amount, payee, status and a numeric
 * time. Gson fills them by JSON key. Each record implements Parcelable so it can travel in an
 * Android bundle or intent, writing five strings and then a long.
 */
package com.prirelix.lemai.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.prirelix.lemai.network.BaseResponse;

import java.util.List;

public class GetPayOutDetailResponse extends BaseResponse {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Parcelable {
        @SerializedName("bankName")
        private String bankName;
        /**
         * The keys "CardNum" and "OutMoney" start with a capital, unlike their neighbours, and
         * must keep that case to match.
         */
        @SerializedName("CardNum")
        private String cardNum;
        @SerializedName("OutMoney")
        private String outMoney;
        @SerializedName("payee")
        private String payee;
        @SerializedName("status")
        private String status;
        /**
         * A primitive long, so a missing "time" key reads as 0 rather than null.
         */
        @SerializedName("time")
        private long time;

        public ListBean() {
        }

        /**
         * Reads the five strings and then the long in the same order writeToParcel writes them;
         * reading the long any earlier would shift every value after it.
         */
        protected ListBean(Parcel in) {
            bankName = in.readString();
            cardNum = in.readString();
            outMoney = in.readString();
            payee = in.readString();
            status = in.readString();
            time = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankName);
            dest.writeString(cardNum);
            dest.writeString(outMoney);
            dest.writeString(payee);
            dest.writeString(status);
            dest.writeLong(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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

        public String getBankName() {
            return bankName;
        }

        public String getCardNum() {
            return cardNum;
        }

        public String getOutMoney() {
            return outMoney;
        }

        public String getPayee() {
            return payee;
        }

        public String getStatus() {
            return status;
        }

        public long getTime() {
            return time;
        }
    }
}
