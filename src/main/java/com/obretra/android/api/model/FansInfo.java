package com.obretra.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One person on the thanks list (app/get_thx_list): name and intro. Parcelable so FansFragment can
 * take a list of them in its arguments.
 */
public class FansInfo implements Parcelable {
    public String name;
    public String intros;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(intros);
    }

    public static final Parcelable.Creator<FansInfo> CREATOR = new Creator<FansInfo>() {

        @Override
        public FansInfo[] newArray(int size) {
            return new FansInfo[size];
        }

        @Override
        public FansInfo createFromParcel(Parcel source) {
            FansInfo info = new FansInfo();
            info.name = source.readString();
            info.intros = source.readString();
            return info;
        }
    };
}
