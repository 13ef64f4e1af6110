/*
 * Mall entry with id, title, image, url and platform id, all public and unset until assigned.
 * toString quotes platformId like the string fields.
 */
package app.info;

public class MallInfo {

    public int id;
    public String title;
    public String image;
    public String url;
    public int platformId;


    @Override
    public String toString() {
        return "MallInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", platformId='" + platformId + '\'' +
                '}';
    }
}
