/*
 * Poster page data, built with the no-arg constructor and setters, then passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order, three strings and then four ints. Reordering or adding a field on one
 * side only shifts every later value.
 */
package com.prirelix.lemai.data.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One invite poster page: the user's avatar, invite code and QR code url, the poster's index, and
 * the resources it is drawn with (background picture, colours of the invite code).
 */
public class SharePosterEntry implements Parcelable {

    /**
     * The string fields may be null; Parcel.writeString and readString carry null through.
     */
    private String avatarUrl;
    private String inviteCode;
    private String qrCodeUrl;
    private int position;
    private int backgroundRes;
    private int codeBgColor;
    private int codeTextColor;

    public SharePosterEntry() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; CREATOR uses it to rebuild
     * an entry.
     */
    protected SharePosterEntry(Parcel in) {
        avatarUrl = in.readString();
        inviteCode = in.readString();
        qrCodeUrl = in.readString();
        position = in.readInt();
        backgroundRes = in.readInt();
        codeBgColor = in.readInt();
        codeTextColor = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild entries from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<SharePosterEntry> CREATOR = new Creator<SharePosterEntry>() {
        @Override
        public SharePosterEntry createFromParcel(Parcel in) {
            return new SharePosterEntry(in);
        }

        // Returns an array of nulls of the requested size for the framework to fill.
        @Override
        public SharePosterEntry[] newArray(int size) {
            return new SharePosterEntry[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatarUrl);
        dest.writeString(inviteCode);
        dest.writeString(qrCodeUrl);
        dest.writeInt(position);
        dest.writeInt(backgroundRes);
        dest.writeInt(codeBgColor);
        dest.writeInt(codeTextColor);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getCodeBgColor() {
        return codeBgColor;
    }

    public void setCodeBgColor(int codeBgColor) {
        this.codeBgColor = codeBgColor;
    }

    public int getCodeTextColor() {
        return codeTextColor;
    }

    public void setCodeTextColor(int codeTextColor) {
        this.codeTextColor = codeTextColor;
    }
}
