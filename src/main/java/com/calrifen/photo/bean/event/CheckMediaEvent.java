/*
 * Mutable holder of six LocalMedia lists, a plain list and a "Start" list for each of image, video
 * and VR media. Each list starts empty rather than null, so a getter returns a usable list until a
 * setter replaces it. Setters keep the passed reference, so a null argument makes the getter
 * return null and later changes to the caller's list show through here.
 */
package com.calrifen.photo.bean.event;

import com.calrifen.photo.bean.bean.LocalMedia;

import java.util.ArrayList;

public class CheckMediaEvent {

    /**
     * Getters hand out the live list, so adding to a returned list changes this event's contents.
     */
    private ArrayList<LocalMedia> imageList = new ArrayList<>();
    private ArrayList<LocalMedia> imageStartList = new ArrayList<>();
    private ArrayList<LocalMedia> videoList = new ArrayList<>();
    private ArrayList<LocalMedia> videoStartList = new ArrayList<>();
    private ArrayList<LocalMedia> vrList = new ArrayList<>();
    private ArrayList<LocalMedia> vrStartList = new ArrayList<>();

    public ArrayList<LocalMedia> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<LocalMedia> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<LocalMedia> getImageStartList() {
        return imageStartList;
    }

    public void setImageStartList(ArrayList<LocalMedia> imageStartList) {
        this.imageStartList = imageStartList;
    }

    public ArrayList<LocalMedia> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<LocalMedia> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<LocalMedia> getVideoStartList() {
        return videoStartList;
    }

    public void setVideoStartList(ArrayList<LocalMedia> videoStartList) {
        this.videoStartList = videoStartList;
    }

    public ArrayList<LocalMedia> getVrList() {
        return vrList;
    }

    public void setVrList(ArrayList<LocalMedia> vrList) {
        this.vrList = vrList;
    }

    public ArrayList<LocalMedia> getVrStartList() {
        return vrStartList;
    }

    public void setVrStartList(ArrayList<LocalMedia> vrStartList) {
        this.vrStartList = vrStartList;
    }
}
