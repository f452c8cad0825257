package com.calrifen.photo.bean.bean;

import java.util.ArrayList;

/**
 * 相册文件夹: a directory (path) or a MediaStore bucket (bucketId) with its cover image, item
 * count and, for the picker, how many of its items are selected.
 */
public class LocalMediaFolder {

    private String name;
    private String path;
    private String bucketId;
    private String firstImagePath;
    private int count;
    private boolean checked;
    private int checkedNum;
    private ArrayList<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder() {
    }

    /**
     * A bucket made from its first row, which counts as its first item. The thumb id is not kept:
     * the cover is loaded from firstImagePath.
     */
    public LocalMediaFolder(String name, String bucketId, String firstImagePath, String thumbId) {
        this.name = name;
        this.bucketId = bucketId;
        this.firstImagePath = firstImagePath;
        this.count = 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public ArrayList<LocalMedia> getImages() {
        return images;
    }

    public void setImages(ArrayList<LocalMedia> images) {
        this.images = images;
    }
}
