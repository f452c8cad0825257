/*
 * Mutable message describing a change to loaded media: four flags (delete, move, reload, create),
 * a list of deleted paths, a move target path, a map from String keys to LocalMedia and a
 * LocalMedia list. Flags start false and references null. Each setter stores the given reference
 * without copying, and nothing ties a flag to its data, so a receiver reading getDelPath after
 * isDelete must still handle null.
 */
package com.calrifen.photo.bean.event;

import com.calrifen.photo.bean.bean.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReloadEvent {

    /**
     * The flags are independent, so one event may carry several of them set.
     */
    private boolean delete, move, reload, create;
    private List<String> delPath;
    private String movePath;
    private HashMap<String, LocalMedia> map;
    private ArrayList<LocalMedia> outMediaList;

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isMove() {
        return move;
    }

    public void setMove(boolean move) {
        this.move = move;
    }

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public List<String> getDelPath() {
        return delPath;
    }

    public void setDelPath(List<String> delPath) {
        this.delPath = delPath;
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

    public ArrayList<LocalMedia> getOutMediaList() {
        return outMediaList;
    }

    public void setOutMediaList(ArrayList<LocalMedia> outMediaList) {
        this.outMediaList = outMediaList;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }
}
