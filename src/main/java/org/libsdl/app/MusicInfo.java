/*
 * Serializable record of one track's id, duration, name, thumbnail path, file path, author and
 * album, read and written through plain getters and setters. Only getFilePath transforms its
 * value; toString prints the stored, unprefixed filePath.
 */
package org.libsdl.app;

import java.io.Serializable;

public class MusicInfo implements Serializable {
    private int id;
    private long duration;
    private String name;
    private String thumbPath;
    private String filePath;
    private String author;
    private String album;

    public String getAlbum() {
        return album;
    }

    public String getAuthor() {
        return author;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Prepends the string returned by NetConstant.origin to the stored path with +, so a null
     * filePath gives that prefix followed by the text null rather than an exception.
     */
    public String getFilePath() {
        return com.hy.five.network.NetConstant.origin("http://app.music-host.example:8081/") + filePath;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public String toString() {
        return "MusicInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", author='" + author + '\'' +
                ", album='" + album + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", filePath='" + filePath + '\'' +
                ", duration=" + duration +
                '}';
    }
}
