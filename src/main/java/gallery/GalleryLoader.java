/*
 * Comparator that orders GalleryInfo items by their lastModified value.
 */
package gallery;

import com.hy.five.model.GalleryInfo;

import java.util.Comparator;

public class GalleryLoader implements Comparator {

    // Sorts by lastModified in descending order (newest first).
    @Override
    public int compare(Object o1, Object o2) {
        GalleryInfo g1 = (GalleryInfo) o1;
        GalleryInfo g2 = (GalleryInfo) o2;
        // Example: lastModified 5 against 9 returns 1, so the older item sorts later. Arguments
        // that are not GalleryInfo throw ClassCastException.
        return (
                g1.lastModified == g2.lastModified? 0 :
                        (g1.lastModified < g2.lastModified? 1 : -1));
    }

}
