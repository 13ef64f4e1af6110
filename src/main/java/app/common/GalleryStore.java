/*
 * Eagerly built singleton holding two shared, unsynchronised lists that other code reads and fills
 * directly; both start empty.
 */
package app.common;

import com.hy.five.model.GalleryInfo;

import app.gl.frame.ViewTypeInfo;

import java.util.ArrayList;

public class GalleryStore {
    // 单例实例
    public static final GalleryStore instance = new GalleryStore();

    // 数据列表
    public ArrayList<ViewTypeInfo> items = new ArrayList<>();

    // 额外数据
    public ArrayList<GalleryInfo> galleries = new ArrayList<>();
}
