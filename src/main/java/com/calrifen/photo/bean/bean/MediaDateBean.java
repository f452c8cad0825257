package com.calrifen.photo.bean.bean;

import java.util.List;

/**
 * 时间轴日期项: a year (year true, date the year, list its months) or a month (date the month);
 * position is where it starts in the reel.
 */
public class MediaDateBean {

    private int date;
    private int position;
    private List<MediaDateBean> list;
    private boolean year;
    private boolean selected;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<MediaDateBean> getList() {
        return list;
    }

    public void setList(List<MediaDateBean> list) {
        this.list = list;
    }

    public boolean isYear() {
        return year;
    }

    public void setYear(boolean year) {
        this.year = year;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
