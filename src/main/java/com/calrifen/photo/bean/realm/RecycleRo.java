/*
 * Realm model of one recycle-bin entry keyed by a string id, holding where the file now sits
 * (path) and where it was (originalPath). check is a selection flag stored in Realm itself. On a
 * managed row, ticking an item is therefore a write, and once committed it survives a restart.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 回收站: a deleted file kept in the recycle bin, with the path it came from.
 */
public class RecycleRo extends RealmObject {
    @PrimaryKey
    private String id;
    private long date;  //文件创建日期
    private String path;  //文件路径
    private String originalPath;  //原文件路径
    private boolean check;  //是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
