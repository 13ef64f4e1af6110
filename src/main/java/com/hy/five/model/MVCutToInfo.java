/*
 * Parcelable holder of four int values for an MV cut entry. writeToParcel and the Parcel
 * constructor must list the fields in the same order, because Parcel data carries no field names.
 */
package com.hy.five.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MVCutToInfo implements Parcelable {
    public int duration;//视频时长
    public int rId;//图片id
    public int stateTag;
    public int loadState;

    @Override
    public String toString() {
        return "MVCutToInfo{" +
                "duration=" + duration +
                ", rId=" + rId +
                ", stateTag=" + stateTag +
                ", loadState=" + loadState +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is duration, rId, stateTag, loadState; a new field must be appended at the
        // same position both here and in the constructor.
        dest.writeInt(this.duration);
        dest.writeInt(this.rId);
        dest.writeInt(this.stateTag);
        dest.writeInt(this.loadState);
    }

    /**
     * This is the only constructor, so every instance is built from a Parcel, either directly or
     * through CREATOR.
     */
    public MVCutToInfo(Parcel in) {
        this.duration = in.readInt();
        this.rId = in.readInt();
        this.stateTag = in.readInt();
        this.loadState = in.readInt();
    }

    public static final Parcelable.Creator<MVCutToInfo> CREATOR = new Parcelable.Creator<MVCutToInfo>() {
        @Override
        public MVCutToInfo createFromParcel(Parcel source) {
            return new MVCutToInfo(source);
        }

        @Override
        public MVCutToInfo[] newArray(int size) {
            return new MVCutToInfo[size];
        }
    };
}
