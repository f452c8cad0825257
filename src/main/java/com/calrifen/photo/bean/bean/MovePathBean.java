/*
 * Carries the data of one media move as a mutable holder: the movePath string, a String-keyed map
 * of LocalMedia, a list of strings, vault path records and a list of LocalMedia. Every field
 * starts null, and the getters return the stored references unchanged. Callers must set each part
 * they later read, and changes made through a getter alter this bean.
 */
package com.calrifen.photo.bean.bean;

import com.calrifen.photo.bean.realm.PhotoVaultPathRo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovePathBean {
    private String movePath;
    private HashMap<String, LocalMedia> map;
    private List<String> delList;
    private List<PhotoVaultPathRo> pathList;
    private ArrayList<LocalMedia> outMediaList;

    public ArrayList<LocalMedia> getOutMediaList() {
        return outMediaList;
    }

    public void setOutMediaList(ArrayList<LocalMedia> outMediaList) {
        this.outMediaList = outMediaList;
    }

    public List<PhotoVaultPathRo> getPathList() {
        return pathList;
    }

    public void setPathList(List<PhotoVaultPathRo> pathList) {
        this.pathList = pathList;
    }

    public List<String> getDelList() {
        return delList;
    }

    public void setDelList(List<String> delList) {
        this.delList = delList;
    }

    public HashMap<String, LocalMedia> getMap() {
        return map;
    }

    public void setMap(HashMap<String, LocalMedia> map) {
        this.map = map;
    }

    public String getMovePath() {
        return movePath;
    }

    public void setMovePath(String movePath) {
        this.movePath = movePath;
    }
}
