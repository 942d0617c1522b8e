/*
 * Holds one bank card or bank, which Gson fills from the SerializedName keys and which passes
 * between screens as a Parcelable, as when the bank picker returns the chosen bank under "data".
 * Every value, including the balance and the minimum withdrawal, is kept as text, so a caller that
 * compares amounts must parse them itself.
 */
package com.prirelix.lemai.data.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;


/**
 * A bank card of the user (card list, withdraw, refund, shop application) or a bank of the bank
 * list. The screens read the picture as bankPic or icon and the number as cardNumber or cardNum:
 * one field each. CardId, CardNum and CardType are the names the app sends for a card.
 */
public class BankCardEntry implements Parcelable {
    @SerializedName("CardId")
    private String id;
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("bankPic")
    private String bankPic;
    @SerializedName("CardNum")
    private String cardNumber;
    @SerializedName("CardType")
    private String cardType;
    @SerializedName("balance")
    private String balance;
    @SerializedName("minWithdraw")
    private String minWithdraw;
    @SerializedName("bankCardInfo")
    private String bankCardInfo;

    /**
     * Gson uses this constructor; keys absent from the JSON leave their fields null.
     */
    public BankCardEntry() {
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them, id first and bankCardInfo
     * last; the two methods must change together or values shift into the wrong fields.
     */
    protected BankCardEntry(Parcel in) {
        id = in.readString();
        bankName = in.readString();
        bankCode = in.readString();
        bankPic = in.readString();
        cardNumber = in.readString();
        cardType = in.readString();
        balance = in.readString();
        minWithdraw = in.readString();
        bankCardInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bankName);
        dest.writeString(bankCode);
        dest.writeString(bankPic);
        dest.writeString(cardNumber);
        dest.writeString(cardType);
        dest.writeString(balance);
        dest.writeString(minWithdraw);
        dest.writeString(bankCardInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR rebuilds an entry from a Parcel, as happens when the picker's result Intent is read.
     */
    public static final Creator<BankCardEntry> CREATOR = new Creator<BankCardEntry>() {
        @Override
        public BankCardEntry createFromParcel(Parcel in) {
            return new BankCardEntry(in);
        }

        @Override
        public BankCardEntry[] newArray(int size) {
            return new BankCardEntry[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankPic() {
        return bankPic;
    }

    /**
     * Same field as getBankPic; the bank picker passes it to ImageLoader2 as the row icon.
     */
    public String getIcon() {
        return bankPic;
    }

    /**
     * Same field as getCardNumber, mapped from the CardNum key.
     */
    public String getCardNum() {
        return cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBalance() {
        return balance;
    }

    public String getMinWithdraw() {
        return minWithdraw;
    }

    public String getBankCardInfo() {
        return bankCardInfo;
    }
}
