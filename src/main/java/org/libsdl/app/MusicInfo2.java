/*
 * Serializable track record with the same fields as MusicInfo, but with the name held in
 * musicName; getFilePath and getThumbPath return the stored values unchanged. Full locations come
 * from getConcatFilePath and getConcatThumbPath, which prepend the result of NetConstant.origin.
 * Music2TypeInfo copies the raw stored paths through these getters and setters.
 */
package org.libsdl.app;

import java.io.Serializable;

public class MusicInfo2 implements Serializable {

    private int id;
    private long duration;
    private String musicName;
    private String thumbPath;
    private String filePath;
    private String author;
    private String album;

    /**
     * Music2TypeInfo's constructor calls this constructor implicitly; no other constructor is
     * declared here.
     */
    public MusicInfo2() {
    }

    public String getAlbum() {
        return album;
    }

    public String getAuthor() {
        return author;
    }

    public String getConcatFilePath() {
        // String.concat throws NullPointerException on a null argument, so a null filePath fails
        // here, unlike MusicInfo.getFilePath, which appends the text null.
        return com.hy.five.network.NetConstant.origin("http://app.music-host.example/").concat(filePath);
    }

    public String getConcatThumbPath() {
        // Follows the same rule as getConcatFilePath: a null thumbPath throws
        // NullPointerException.
        return com.hy.five.network.NetConstant.origin("http://app.music-host.example/").concat(thumbPath);
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getThumbPath() {
        return thumbPath;
    }


    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public String toString() {
        return "MusicInfo{" +
                "id=" + id +
                ", musicName='" + musicName + '\'' +
                ", author='" + author + '\'' +
                ", album='" + album + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", filePath='" + filePath + '\'' +
                ", duration=" + duration +
                '}';
    }
}
