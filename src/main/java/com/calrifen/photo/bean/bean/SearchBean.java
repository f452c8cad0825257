package com.calrifen.photo.bean.bean;

import java.util.List;

/**
 * 搜索结果组: type names the group ("post"), data its items.
 */
public class SearchBean<T> {

    private String type;
    private List<T> data;

    public String getType() {
        return type;
    }

    public List<T> getData() {
        return data;
    }
}
