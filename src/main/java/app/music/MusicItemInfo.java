/*
 * Holds one music entry, which may come from a remote MusicInfo2, a local file record, or both.
 * The accessors use musicInfo when it is set and otherwise fall back to localInfo or the plain
 * fields. Category membership is a list of MusicCategory values. getItemTypeString writes it as
 * ordinals joined by dashes, and the parse methods read such a string back.
 */
package app.music;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.libsdl.app.MusicInfo2;

import app.gl.frame.LocalInfo;

public class MusicItemInfo implements Serializable {
    /**
     * Stored row id; 0 means the entry has not been saved yet. toString prints this field as "id"
     * and localId2 as "localId".
     */
    public int localId;
    public int musicId;
    public int localId2;
    public boolean isCollection;
    public int progress;
    public DownloadState downloadState = DownloadState.DOWNLOAD_NO;
    public List<MusicCategory> musicItemTypes = new ArrayList<>();
    public MusicInfo2 musicInfo;
    public LocalInfo localInfo;

    public MusicItemInfo() {

    }

    public MusicItemInfo(LocalInfo localInfo) {
        this.localInfo = localInfo;
    }

    /**
     * The path is returned only if the file exists at call time, so a file removed from disk gives
     * null.
     */
    public String getLocalPath() {
        String localPath = null;
        if (localInfo != null) {
            if (localInfo.path != null && new File(localInfo.path).exists()) {
                localPath = localInfo.path;
            }
        }
        return localPath;
    }

    /**
     * Joins the category ordinals with '-': ordinals 0 and 2 give "0-2", and an empty list gives
     * an empty string.
     */
    public String getItemTypeString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < musicItemTypes.size(); i++) {
            MusicCategory type = musicItemTypes.get(i);
            sb.append(type.ordinal());
            if (i != musicItemTypes.size() - 1) {
                sb.append('-');
            }
        }
        return sb.toString();
    }

    public String getMusicName() {
        if (musicInfo == null) {
            if (localInfo == null) {
                return null;
            } else {
                return localInfo.name;
            }
        }
        return musicInfo.getMusicName();
    }

    /**
     * The plain musicId field is used only when musicInfo is null.
     */
    public long getMusicId() {
        if (musicInfo == null) {
            return musicId;
        }
        return musicInfo.getId();
    }

    /**
     * Requires musicInfo to be set.
     */
    public String getMusicFilePath() {
        return musicInfo.getConcatFilePath();
    }

    public int getDurationSeconds() {
        if (musicInfo == null) {
            // When musicInfo is null, localInfo must be set, and its time is returned unchanged.
            return localInfo.time;
        }
        // Remote duration is divided by 1000, e.g. 215000 becomes 215 seconds; localInfo.time
        // is returned unchanged.
        return (int) (musicInfo.getDuration() / 1000);
    }

    public boolean hasLocalFile() {
        return getLocalPath() != null;
    }

    public boolean hasLocalInfo() {
        return localInfo != null;
    }

    /**
     * Appends to the current list without clearing it: "0-2" adds ordinals 0 and 2. An empty
     * string or one starting with '-' adds nothing. A non-numeric part throws
     * NumberFormatException, and an out-of-range ordinal throws ArrayIndexOutOfBoundsException.
     */
    public void parseItemTypes(String itemTypeStr) {
        if (!itemTypeStr.isEmpty() && !itemTypeStr.startsWith("-")) {

            if (itemTypeStr.contains("-")) {
                String[] itemTypeStrArr = itemTypeStr.split("-");
                for (String s : itemTypeStrArr) {
                    int itemType = Integer.parseInt(s);
                    musicItemTypes.add(MusicCategory.values()[itemType]);
                }
            } else {

                int itemType = Integer.parseInt(itemTypeStr);
                musicItemTypes.add(MusicCategory.values()[itemType]);
            }
        }
    }

    /**
     * Same as parseItemTypes, but each value is shifted up by one: "0-2" adds ordinals 1 and 3.
     */
    public void parseItemTypesPlusOne(String itemTypeStr) {
        if (!itemTypeStr.startsWith("-")) {

            if (itemTypeStr.contains("-")) {
                String[] itemTypeStrArr = itemTypeStr.split("-");
                for (String s : itemTypeStrArr) {
                    int itemType = Integer.parseInt(s) + 1;
                    musicItemTypes.add(MusicCategory.values()[itemType]);
                }
            } else {

                int itemType = Integer.parseInt(itemTypeStr) + 1;
                musicItemTypes.add(MusicCategory.values()[itemType]);
            }
        }
    }

    @Override
    public String toString() {
        return "MusicManagerInfo2{" +
                "id=" + localId +
                ", musicId=" + musicId +
                ", localId=" + localId2 +
                ", isCollection=" + isCollection +
                ", progress=" + progress +
                ", downloadState=" + downloadState +
                ", musicInfo=" + musicInfo +
                ", localInfo=" + localInfo +
                ", musicItemType2List=" + musicItemTypes +
                '}';
    }
}
