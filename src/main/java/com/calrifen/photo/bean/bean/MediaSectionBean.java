package com.calrifen.photo.bean.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 时间轴分组项: a month or day header (header is its text) or one media item (t). The date
 * fields are those of the item the section starts at; position is that item's index.
 */
public class MediaSectionBean extends SectionEntity<LocalMedia> {

    private int year;
    private int month;
    private int day;
    private long date;
    private int position;

    public MediaSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MediaSectionBean(LocalMedia localMedia) {
        super(localMedia);
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
