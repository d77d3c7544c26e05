/*
 * App ranking item passed through Parcels, with public string fields, two counters and a time.
 * writeToParcel and createFromParcel must agree on order: six strings, then freq as an int, time
 * as a long, and usingCount as an int.
 */
package com.obretra.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RankListVo implements Parcelable, ApiVo {
    public String classify;
    public String description;
    public String downloadUrl;
    public String iconUrl;
    public String packageName;
    public String title;
    public int usingCount;
    public int freq;
    public long time;
 
    @Override
    public int describeContents() {
        // 0, since no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classify);
        dest.writeString(description);
        dest.writeString(downloadUrl);
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeInt(freq);
        dest.writeLong(time);
        dest.writeInt(usingCount);
    }

    public static final Parcelable.Creator<RankListVo> CREATOR = new Creator<RankListVo>() {

        @Override
        public RankListVo[] newArray(int size) {
            return new RankListVo[size];
        }

        @Override
        public RankListVo createFromParcel(Parcel source) {
            RankListVo vo = new RankListVo();
            vo.classify = source.readString();
            vo.description = source.readString();
            vo.downloadUrl = source.readString();
            vo.iconUrl = source.readString();
            vo.title = source.readString();
            vo.packageName = source.readString();
            vo.freq = source.readInt();
            vo.time = source.readLong();
            vo.usingCount = source.readInt();
            return vo;
        }
        
    };
    
    
    /**
     * Prints every field except usingCount, one per line.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("classify:").append(classify)
        .append("\n")
        .append("description:").append(description)
        .append("\n")
        .append("downloadUrl:").append(downloadUrl)
        .append("\n")
        .append("iconUrl:").append(iconUrl)
        .append("\n")
        .append("title:").append(title)
        .append("\n")
        .append("freq:").append(freq)
        .append("\n")
        .append("packageName:").append(packageName)
        .append("\n")
        .append("time:").append(time);
        return sb.toString();
    }
    
}
