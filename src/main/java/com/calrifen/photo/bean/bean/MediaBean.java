/*
 * Bundles one gallery as the full list, image, video and VR sublists, and three counts. All of
 * these are set once by the constructor and exposed only through getters, with no setters to
 * change them later.
 */
package com.calrifen.photo.bean.bean;

import java.util.ArrayList;

/**
 * 图集数据结构
 */
public class MediaBean {
    private ArrayList<LocalMedia> list;//所有图集
    private ArrayList<LocalMedia> imageList;//图片
    private ArrayList<LocalMedia> videoList;//视频
    private ArrayList<LocalMedia> vrList;//vr图
    private int imageCount;
    private int videoCount;
    private int vrCount;

    /**
     * The counts are stored as given and are not derived from the list sizes, so mismatched values
     * come back unchanged. The lists are kept by reference, so later changes to the lists passed
     * in show through the getters.
     */
    public MediaBean(ArrayList<LocalMedia> list, ArrayList<LocalMedia> imageList, ArrayList<LocalMedia> videoList, ArrayList<LocalMedia> vrList, int imageCount, int videoCount, int vrCount) {
        this.list = list;
        this.imageList = imageList;
        this.videoList = videoList;
        this.vrList = vrList;
        this.imageCount = imageCount;
        this.videoCount = videoCount;
        this.vrCount = vrCount;
    }

    public ArrayList<LocalMedia> getList() {
        return list;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public ArrayList<LocalMedia> getImageList() {
        return imageList;
    }

    public ArrayList<LocalMedia> getVideoList() {
        return videoList;
    }

    public int getVrCount() {
        return vrCount;
    }

    public ArrayList<LocalMedia> getVrList() {
        return vrList;
    }
}
