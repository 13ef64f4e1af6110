/*
 * Describes one photo or video file in a gallery and can be passed between Android components as a
 * Parcelable. The type code is set directly or derived from a path by setTypeFromPath. The Parcel
 * constructor reads back the values writeToParcel wrote, in the same order.
 */
package com.hy.five.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryInfo implements Parcelable {
    public int type = -1;//-1不支持的文件类型，0照片，1视频
    public String path;
    public String name;
    public long duration;
    //是否是sd文件
    public boolean isSD;
    public String ftpPath;
    public long lastModified;

    public GalleryInfo(boolean isSD) {
        this.isSD = isSD;
    }

    /**
     * Only type 0 counts as JPEG, and setTypeFromPath assigns it for any of the four jpeg and jpg
     * spellings it checks.
     */
    public boolean isJpeg() {
        return type == 0;
    }

    /**
     * Matches by substring rather than suffix and checks .mp4 first, so "a.mp4.jpg" gives 1, while
     * ".MP4" or ".png" gives -1; the argument is not stored in the path field, and a null argument
     * throws NullPointerException.
     */
    public void setTypeFromPath(String path) {
        if (path.contains(".mp4"))
            type = 1;
        else if (path.contains(".jpeg") || path.contains(".jpg") || path.contains(".JPEG") || path.contains(".JPG"))
            type = 0;
        else
            type = -1;
    }

    @Override
    public String toString() {
        return "GalleryInfo{" +
                "type=" + type +
                ", path='" + path + '\'' +
                ", isSD='" + isSD + '\'' +
                ", name='" + name + '\'' +
                ", duration=" + duration +
                ", ftpPath='" + ftpPath + '\'' +
                ", lastModified=" + lastModified +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is narrowed to a byte and readByte sign-extends it back, so -1, 0 and 1 all
        // round-trip unchanged.
        dest.writeByte((byte) this.type);
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeLong(this.duration);
    }

    public GalleryInfo() {
    }

    public GalleryInfo(int type, String path, String name, long duration, long lastModified) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.lastModified = lastModified;
    }

    public GalleryInfo(Parcel in) {
        this.type = in.readByte();
        this.path = in.readString();
        this.name = in.readString();
        this.duration = in.readLong();
    }

    public static final Creator<GalleryInfo> CREATOR = new Creator<GalleryInfo>() {
        @Override
        public GalleryInfo createFromParcel(Parcel source) {
            return new GalleryInfo(source);
        }

        @Override
        public GalleryInfo[] newArray(int size) {
            return new GalleryInfo[size];
        }
    };
}
