/*
 * Parcelable bundle for an MV video: output paths, frame lists, effect and cut entries, music
 * path, filter index, preview paths and two int counters. The no-argument constructor starts most
 * list fields empty, while the Parcel constructor replaces every field with what writeToParcel
 * wrote. Nested MVEffectInfo, MVCutToInfo and FrameInfo items are written as typed lists and
 * rebuilt through their CREATORs. Plain String and Integer lists go through writeList and
 * readArrayList.
 */
package com.hy.five.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.libsdl.app.FrameInfo;

public class MVVideoInfo implements Parcelable {
    /**
     * spss and ppss stay null until assigned, since the no-argument constructor does not create
     * them.
     */
    public List<String> ppss;
    public List<String> spss;
    /*输出文件的路径*/
    public String videoPath;
    public List<String> videoPaths;//输出文件集合
    public ArrayList<FrameInfo> frameInfoList;
    public ArrayList<FrameInfo> frameInfoEffectList;
    /*音乐的路径*/
    public String musicPath;
    /*gpu滤镜的下标*/
    public int gpuImageFilterIndex;

    public ArrayList<Integer> partCountList;
    public ArrayList<MVEffectInfo> mvStoryboardInfos;
    public ArrayList<MVCutToInfo> mvCutInfos;
    /**
     * Stays null until assigned; writeIntArray and createIntArray carry a null through as null.
     */
    public int[] frameIndexes;
    /*保存的预览图片的列表*/
    public List<String> thumblePaths;
    public List<String> cutToYUVPaths;
    public int pendingCount;
    public int doneCount;

    /**
     * Creates eight empty lists, while spss, ppss and frameIndexes stay null.
     */
    public MVVideoInfo() {
        frameInfoList = new ArrayList<>();
        frameInfoEffectList = new ArrayList<>();
        partCountList = new ArrayList<>();
        mvStoryboardInfos = new ArrayList<>();
        mvCutInfos = new ArrayList<>();
        videoPaths = new ArrayList<>();
        thumblePaths = new ArrayList<>();
        cutToYUVPaths = new ArrayList<>();
    }

    @Override
    public String toString() {
        // frameIndexes, pendingCount and doneCount are left out of this text.
        return "MVVideoInfo{" +
                "spss='" + spss + '\'' +
                ", ppss='" + ppss + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", videoPaths=" + videoPaths +
                ", frameInfoList=" + frameInfoList +
                ", frameInfoEffectList=" + frameInfoEffectList +
                ", mvStoryboardInfos=" + mvStoryboardInfos +
                ", mvCutInfos=" + mvCutInfos +
                ", musicPath='" + musicPath + '\'' +
                ", partCountList=" + partCountList +
                ", gpuImageFilterIndex=" + gpuImageFilterIndex +
                ", thumblePaths=" + thumblePaths +
                ", cutToYUVPaths=" + cutToYUVPaths +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; spss comes first here
        // even though ppss is declared first, and swapping either side would hand each list the
        // other's contents.
        dest.writeList(this.spss);
        dest.writeList(this.ppss);
        dest.writeString(this.videoPath);
        dest.writeList(this.videoPaths);
        // Typed lists store only item data, so the reader must supply the matching CREATOR; a null
        // list is written as a marker and read back as null.
        dest.writeTypedList(this.frameInfoList);
        dest.writeTypedList(this.frameInfoEffectList);
        dest.writeString(this.musicPath);
        dest.writeInt(this.gpuImageFilterIndex);
        dest.writeList(this.partCountList);
        dest.writeTypedList(this.mvStoryboardInfos);
        dest.writeTypedList(this.mvCutInfos);
        dest.writeList(this.thumblePaths);
        dest.writeList(this.cutToYUVPaths);
        dest.writeInt(this.pendingCount);
        dest.writeInt(this.doneCount);
        dest.writeIntArray(this.frameIndexes);
    }

    public MVVideoInfo(Parcel in) {
        // The loader from List.class can resolve only platform classes, which is enough for the
        // String and Integer values these lists hold.
        this.spss = in.readArrayList(List.class.getClassLoader());
        this.ppss = in.readArrayList(List.class.getClassLoader());
        this.videoPath = in.readString();
        this.videoPaths = in.readArrayList(List.class.getClassLoader());
        this.frameInfoList = in.createTypedArrayList(FrameInfo.CREATOR);
        this.frameInfoEffectList = in.createTypedArrayList(FrameInfo.CREATOR);
        this.musicPath = in.readString();
        this.gpuImageFilterIndex = in.readInt();
        // Read back as a raw list, so its Integer element type is not checked here.
        this.partCountList = in.readArrayList(List.class.getClassLoader());
        this.mvStoryboardInfos = in.createTypedArrayList(MVEffectInfo.CREATOR);
        this.mvCutInfos = in.createTypedArrayList(MVCutToInfo.CREATOR);
        this.thumblePaths = in.readArrayList(List.class.getClassLoader());
        this.cutToYUVPaths = in.readArrayList(List.class.getClassLoader());
        this.pendingCount = in.readInt();
        this.doneCount = in.readInt();
        // Read last because it was written last.
        this.frameIndexes = in.createIntArray();
    }

    public static final Parcelable.Creator<MVVideoInfo> CREATOR = new Parcelable.Creator<MVVideoInfo>() {
        @Override
        public MVVideoInfo createFromParcel(Parcel source) {
            return new MVVideoInfo(source);
        }

        @Override
        public MVVideoInfo[] newArray(int size) {
            return new MVVideoInfo[size];
        }
    };
}
