/*
 * Describes a media set split into a top section and a down section, each with its own column
 * count, height and media list, plus a page number. All values are set through setters with no
 * checks.
 */
package com.calrifen.photo.bean.bean;

import java.util.ArrayList;

/**
 * 竖图集数据结构
 */
public class MediaVerticalBean {
    private int topSpanCount;//上边栏列数
    private int topHeight;//上边栏高度
    private ArrayList<LocalMedia> topImages;
    private int downSpanCount;
    private int downHeight;
    private ArrayList<LocalMedia> downImages;
    private int page;

    /**
     * Both lists start empty, so getTopImages and getDownImages return non-null until a setter
     * replaces them, possibly with null. Span counts, heights and page stay 0 until set.
     */
    public MediaVerticalBean() {
        topImages = new ArrayList<>();
        downImages = new ArrayList<>();
    }

    public int getTopSpanCount() {
        return topSpanCount;
    }

    public void setTopSpanCount(int topSpanCount) {
        this.topSpanCount = topSpanCount;
    }

    public int getTopHeight() {
        return topHeight;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public int getDownSpanCount() {
        return downSpanCount;
    }

    public void setDownSpanCount(int downSpanCount) {
        this.downSpanCount = downSpanCount;
    }

    public int getDownHeight() {
        return downHeight;
    }

    public void setDownHeight(int downHeight) {
        this.downHeight = downHeight;
    }

    public ArrayList<LocalMedia> getTopImages() {
        return topImages;
    }

    public void setTopImages(ArrayList<LocalMedia> topImages) {
        this.topImages = topImages;
    }

    public ArrayList<LocalMedia> getDownImages() {
        return downImages;
    }

    public void setDownImages(ArrayList<LocalMedia> downImages) {
        this.downImages = downImages;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
