package com.calrifen.photo.bridge.realm;

/**
 * Description: realm的管理类
 */

public class RealmManager {


    /**************  数据库名字 ***************/
    public static final String DATA_BASE_NAME = "calriFen.realm";
    /**************  数据库版本 ***************/
    public static final int DATA_BASE_VERSION = 1;//数据库初版
    /**
     * Each value is the version that a Migration step upgrades from. The D step takes a file to
     * version 6 (E).
     */
    public static final int DATA_BASE_VERSION_A = 2;//数据库A版 添加轨迹
    public static final int DATA_BASE_VERSION_B = 3;//数据库B版 视频大小
    public static final int DATA_BASE_VERSION_C = 4;//数据库C版 地址信息
    public static final int DATA_BASE_VERSION_D = 5;//数据库D版 相册id列表
    public static final int DATA_BASE_VERSION_E = 6;


}
