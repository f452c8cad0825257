/*
 * Gathers the results of one paged media query in a single mutable object: folders, media lists
 * split by kind and orientation, map cluster items, month and day sections, album records,
 * per-kind counts and a date map. Each field has a plain getter and setter with no checks or
 * copying. Until a producer sets them, reference fields are null, counts are 0 and lastPage is
 * false. A getter returns null for any list that was never set.
 */
package com.calrifen.photo.bean.bean;

import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.ui.widget.map.ClusterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaCursorBean {
    /**
     * Defaults to 0 when never set. Nothing here checks it against lastPage, so the two agree only
     * if whoever fills the bean keeps them consistent.
     */
    private int page;
    private ArrayList<LocalMediaFolder> imageFolders;
    private ArrayList<LocalMedia> images;
    private List<ClusterItem> clusterItems;//标记列表
    private ArrayList<MediaSectionBean> monthList;//月列表
    private ArrayList<MediaSectionBean> dayList;//日列表
    private ArrayList<LocalMedia> horizontalImages;//横图集
    private ArrayList<LocalMedia> verticalImages;//竖图集
    /**
     * The three counts are independent ints and are not computed from images, pictures, videos or
     * panoramas. They match those lists only if the producer sets them to match.
     */
    private int imageCount;
    private int videoCount;
    private int vrCount;
    private List<AlbumRo> albumRoList;
    /**
     * Defaults to false, so a bean whose producer never calls setLastPage reads as having more
     * pages.
     */
    private boolean lastPage;
    /**
     * A two-level map from an Integer key to an inner map of Integer to Integer. The getter
     * returns this same instance, so changes made through it alter the bean's contents.
     */
    private HashMap<Integer, HashMap<Integer, Integer>> dateMap;
    private ArrayList<LocalMedia> pictures;//普通图片
    private ArrayList<LocalMedia> videos;//视频
    private ArrayList<LocalMedia> panoramas;//全景图
    private ArrayList<LocalMedia> allList;//私密照片分页加载
    /**
     * The three cluster lists are separate from clusterItems and from each other, and setting one
     * does not update the others.
     */
    private List<ClusterItem> imageClusters;//分页加载图片的集合
    private List<ClusterItem> videoClusters;//分页加载视频的集合
    private List<ClusterItem> vrClusters;//分页加载全景的集合

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<LocalMediaFolder> getImageFolders() {
        return imageFolders;
    }

    public void setImageFolders(ArrayList<LocalMediaFolder> imageFolders) {
        this.imageFolders = imageFolders;
    }

    public ArrayList<LocalMedia> getImages() {
        return images;
    }

    /**
     * Stores the list by reference, so later additions to the caller's list appear here without
     * another call.
     */
    public void setImages(ArrayList<LocalMedia> images) {
        this.images = images;
    }

    public List<ClusterItem> getClusterItems() {
        return clusterItems;
    }

    public void setClusterItems(List<ClusterItem> clusterItems) {
        this.clusterItems = clusterItems;
    }

    public ArrayList<MediaSectionBean> getMonthList() {
        return monthList;
    }

    public void setMonthList(ArrayList<MediaSectionBean> monthList) {
        this.monthList = monthList;
    }

    public ArrayList<MediaSectionBean> getDayList() {
        return dayList;
    }

    public void setDayList(ArrayList<MediaSectionBean> dayList) {
        this.dayList = dayList;
    }

    public ArrayList<LocalMedia> getVerticalImages() {
        return verticalImages;
    }

    public void setVerticalImages(ArrayList<LocalMedia> verticalImages) {
        this.verticalImages = verticalImages;
    }

    public ArrayList<LocalMedia> getHorizontalImages() {
        return horizontalImages;
    }

    public void setHorizontalImages(ArrayList<LocalMedia> horizontalImages) {
        this.horizontalImages = horizontalImages;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVrCount() {
        return vrCount;
    }

    public void setVrCount(int vrCount) {
        this.vrCount = vrCount;
    }

    public List<AlbumRo> getAlbumRoList() {
        return albumRoList;
    }

    public void setAlbumRoList(List<AlbumRo> albumRoList) {
        this.albumRoList = albumRoList;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public HashMap<Integer, HashMap<Integer, Integer>> getDateMap() {
        return dateMap;
    }

    public void setDateMap(HashMap<Integer, HashMap<Integer, Integer>> dateMap) {
        this.dateMap = dateMap;
    }

    public ArrayList<LocalMedia> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<LocalMedia> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<LocalMedia> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<LocalMedia> videos) {
        this.videos = videos;
    }

    public ArrayList<LocalMedia> getPanoramas() {
        return panoramas;
    }

    public void setPanoramas(ArrayList<LocalMedia> panoramas) {
        this.panoramas = panoramas;
    }

    public ArrayList<LocalMedia> getAllList() {
        return allList;
    }

    public void setAllList(ArrayList<LocalMedia> allList) {
        this.allList = allList;
    }

    public List<ClusterItem> getImageClusters() {
        return imageClusters;
    }

    public void setImageClusters(List<ClusterItem> imageClusters) {
        this.imageClusters = imageClusters;
    }

    public List<ClusterItem> getVideoClusters() {
        return videoClusters;
    }

    public void setVideoClusters(List<ClusterItem> videoClusters) {
        this.videoClusters = videoClusters;
    }

    public List<ClusterItem> getVrClusters() {
        return vrClusters;
    }

    public void setVrClusters(List<ClusterItem> vrClusters) {
        this.vrClusters = vrClusters;
    }
}
