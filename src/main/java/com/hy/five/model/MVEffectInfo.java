/*
 * Parcelable record of an MV effect's name, video path, image path and state. It is written and
 * read in a fixed order, and MVVideoInfo rebuilds lists of it through CREATOR.
 */
package com.hy.five.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MVEffectInfo implements Parcelable {
    public String name;//效果名字
    public String effectPath;//视频路径
    public String image;//图片路径
    public int state;

    /**
     * Leaves name, effectPath and image null; writeString accepts null and readString returns
     * null, so such instances still round-trip.
     */
    public MVEffectInfo(int state) {
        this.state = state;
    }

    public MVEffectInfo(int state, String name) {
        this.state = state;
        this.name = name;
    }

    @Override
    public String toString() {
        // The printed key "path" holds effectPath.
        return "MVEffectInfo{" +
                "name='" + name + '\'' +
                ", path='" + effectPath + '\'' +
                ", image='" + image + '\'' +
                ", state=" + state +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, effectPath, image, state must match the Parcel constructor below.
        dest.writeString(this.name);
        dest.writeString(this.effectPath);
        dest.writeString(this.image);
        dest.writeInt(this.state);
    }

    public MVEffectInfo(Parcel in) {
        this.name = in.readString();
        this.effectPath = in.readString();
        this.image = in.readString();
        this.state = in.readInt();
    }

    public static final Creator<MVEffectInfo> CREATOR = new Creator<MVEffectInfo>() {
        @Override
        public MVEffectInfo createFromParcel(Parcel source) {
            return new MVEffectInfo(source);
        }

        @Override
        public MVEffectInfo[] newArray(int size) {
            return new MVEffectInfo[size];
        }
    };
}
