/*
 * Sends a search key, a type and a page number, all as strings, with the fields inherited from
 * BaseParam; unset fields stay null.
 */
package com.calrifen.photo.bean.param;

import com.calrifen.photo.base.BaseParam;

/**
 * 搜索参数 (dosearch).
 */
public class SearchParam extends BaseParam {

    private String key;
    private String type;
    private String page;

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
