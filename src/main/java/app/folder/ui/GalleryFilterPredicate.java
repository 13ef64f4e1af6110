/*
 * Lets through only gallery items whose path contains .jpeg, .jpg or .mp4 anywhere; the
 * constructor ignores its fragment.
 */
package app.folder.ui;

import com.hy.five.model.GalleryInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

public class GalleryFilterPredicate implements Predicate {

    public GalleryFilterPredicate(FolderBaseFragment folder) {

    }

    @Override
    public boolean test(@NonNull Object o) throws Exception {
        GalleryInfo galleryInfo = (GalleryInfo) o;
        return galleryInfo.path.contains(".jpeg")
                || galleryInfo.path.contains(".jpg")
                || galleryInfo.path.contains(".mp4");
    }
}
