package com.hy.five.network;

/**
 * A header constant joins HEAD and a name with ":", for example HOST_HEAD is "head:music1".
 */
public class NetConstant {
    // 一些常用的常量

    /*
     * 头部
     *
     * 头部分两块：
     *      头部 基础地址
     *      尾部 提供接口
     *
     * */

    public static final String HEAD = "head";

    // mv文件的url地址
    public static final String HOST_MV_URL = origin("http://app.example/");

    // 测试的url地址 文件上传接口
    public static final String HOST_URL = origin("http://app.example:8081/");


    // 基础地址 MV文件
    public static final String HOST_MV_HEAD = HEAD + ":" + "mv";

    // 基础地址 音乐推送
    public static final String HOST_HEAD = HEAD + ":" + "music1";

    // 尾部 提供的接口 mv
    public static final String HEAD_ITEM_MV = "mv";

    // 尾部 提供的接口 音乐推送
    public static final String HEAD_ITEM_MUSIC1 = "music1";


    public static final String VER = "1.0.5";

    /*
     * The one address setting: the system property "hy.host" (host[:port]) points runs and tests
     * at this machine's stand-ins. Unset, every address stays the one the code names.
     */

    // A cloud URL with its scheme://host[:port] replaced by "http://" + hy.host
    public static String origin(String url) {
        String host = System.getProperty("hy.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return "http://" + host + (path < 0 ? "" : url.substring(path));
    }

    // A device or relay IP replaced by the host part of hy.host (the port stays the code's)
    public static String deviceHost(String ip) {
        String host = System.getProperty("hy.host");
        if (host == null || host.isEmpty()) {
            return ip;
        }
        int colon = host.lastIndexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

}
