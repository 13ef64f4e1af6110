/*
 * Extends a MusicInfo2 track with a fixed typeId. The constructor copies the source's seven track
 * fields through the setters, so later setter calls on the source do not reach this object.
 */
package org.libsdl.app;

public class Music2TypeInfo extends MusicInfo2{

    private final String typeId;

    public Music2TypeInfo(String typeId, MusicInfo2 musicInfo2) {
        this.typeId = typeId;
        setAlbum(musicInfo2.getAlbum());
        setAuthor(musicInfo2.getAuthor());
        setDuration(musicInfo2.getDuration());
        setFilePath(musicInfo2.getFilePath());
        setId(musicInfo2.getId());
        setMusicName(musicInfo2.getMusicName());
        setThumbPath(musicInfo2.getThumbPath());
    }

    public String getTypeId() {
        return typeId;
    }
}
