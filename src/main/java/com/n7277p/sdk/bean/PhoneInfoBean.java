/*
 * A Parcelable holder for one imei string, so it can travel inside an Intent or Bundle. The Parcel
 * constructor must read fields in the same order writeToParcel writes them, so any new field has
 * to be added to both.
 */
package com.n7277p.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneInfoBean implements Parcelable {
    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<PhoneInfoBean> CREATOR = new Creator<PhoneInfoBean>() {
        @Override
        public PhoneInfoBean createFromParcel(Parcel in) {
            return new PhoneInfoBean(in);
        }

        @Override
        public PhoneInfoBean[] newArray(int size) {
            return new PhoneInfoBean[size];
        }
    };
    private String imei;

    public PhoneInfoBean() {
    }

    protected PhoneInfoBean(Parcel in) {
        imei = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imei);
    }
}
