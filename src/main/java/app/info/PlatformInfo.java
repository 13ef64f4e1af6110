/*
 * Platform entry with id, tag, image, video, style, client id and platform name, all public and
 * unset until assigned. toString quotes the int tag and style values like the string fields.
 */
package app.info;

public class PlatformInfo {
    public int id;

    public int tag;

    public String image;

    public String video;

    public int style;

    public int clientId;

    public String platformName;


    @Override
    public String toString() {
        return "PlatformInfo{" +
                "id=" + id +
                ", tag='" + tag + '\'' +
                ", image='" + image + '\'' +
                ", video='" + video + '\'' +
                ", style='" + style + '\'' +
                ", clientId=" + clientId +
                ", platformName='" + platformName + '\'' +
                '}';
    }
}
