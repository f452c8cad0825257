/*
 * Holds one recycle-bin row: an auto-numbered id, a long date, the current path, the original path
 * and a boolean check flag, each with a getter and setter, filled through the five-argument
 * constructor.
 */
package com.calrifen.photo.bean.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 回收站 (greenDAO, before Realm): MainPresenter moves its rows to RecycleRo.
 */
@Entity
public class RecycleBean {
    /**
     * Null until the row is stored; with a null id SQLite assigns the value on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Primitive long, unlike id, as is check below, so these fields can never be null and default
     * to 0 and false.
     */
    private long date;
    private String path;
    private String originalPath;
    private boolean check;

    public RecycleBean(Long id, long date, String path, String originalPath, boolean check) {
        this.id = id;
        this.date = date;
        this.path = path;
        this.originalPath = originalPath;
        this.check = check;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginalPath() {
        return this.originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean getCheck() {
        return this.check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
