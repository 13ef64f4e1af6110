package app.gesture;

/**
 * 缩放手势回调接口
 */
public interface ScaleTarget {

}
