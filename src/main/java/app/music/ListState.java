/*
 * States a music list moves through: not yet loaded, failed, loading, loading more, shown, and
 * SHOW_MAX_LIST.
 */
package app.music;

public enum ListState {
    /**
     * 列表未初始化
     */
    UN_INIT_LIST,

    /**
     * 列表获取失败
     */
    FAIL_LIST,
    /**
     * 列表加载中
     */
    CONNECTING_LIST,
    /**
     * 列表加载更多
     */
    LOADING_MORD_LIST,
    /**
     * 显示列表
     */
    SHOW_LIST,
    SHOW_MAX_LIST
}
