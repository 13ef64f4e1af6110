/*
 * Describes a frame by its size, a time value, whether it is an I-frame and a start value, and can
 * pass through Android Parcels and be cloned. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: size, time, the I-frame flag as one byte, then start. If the
 * orders differ, values read back land in the wrong fields. CREATOR is what Android uses to
 * rebuild instances and arrays from a Parcel.
 */
package org.libsdl.app;

import android.os.Parcel;
import android.os.Parcelable;

public class FrameInfo implements Parcelable, Cloneable {
    private int size;
    private int time;
    private boolean isIFrame;
    private int start;

    public int getSize() {
        return size;
    }

    public int getTime() {
        return time;
    }

    public boolean isIFrame() {
        return isIFrame;
    }

    public void setIFrame(boolean IFrame) {
        isIFrame = IFrame;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTime(int time) {
        this.time = time;
    }


    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }


    /**
     * Fields not passed to a constructor keep Java defaults. Here time and start are 0, and in the
     * size-and-start form isIFrame is false.
     */
    public FrameInfo(int size, boolean isIFrame) {
        this.size = size;
        this.isIFrame = isIFrame;
    }

    public FrameInfo(int size, int time, boolean isIFrame, int start) {
        this.size = size;
        this.time = time;
        this.isIFrame = isIFrame;
        this.start = start;
    }

    public FrameInfo() {
    }

    @Override
    public String toString() {
        return "FrameInfo{" +
                "size=" + size +
                ", time=" + time +
                ", isIFrame=" + isIFrame +
                ", start=" + start +
                '}';
    }


    public FrameInfo(int size, int start) {
        this.size = size;
        this.start = start;
    }


    /**
     * Reads in the order writeToParcel wrote; any nonzero byte counts as an I-frame.
     */
    public FrameInfo(Parcel in) {
        size = in.readInt();
        time = in.readInt();
        isIFrame = in.readByte() != 0;
        start = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size);
        dest.writeInt(time);
        dest.writeByte((byte) (isIFrame ? 1 : 0));
        dest.writeInt(start);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FrameInfo> CREATOR = new Parcelable.Creator<FrameInfo>() {
        @Override
        public FrameInfo createFromParcel(Parcel in) {
            return new FrameInfo(in);
        }

        @Override
        public FrameInfo[] newArray(int size) {
            return new FrameInfo[size];
        }
    };


    @Override
    public Object clone() {
        FrameInfo o = null;
        try {
            o = (FrameInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
