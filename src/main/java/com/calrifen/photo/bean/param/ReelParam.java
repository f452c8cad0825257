/*
 * Holds the filters and page position of a scrollstream request, all sent as strings.
 */
package com.calrifen.photo.bean.param;

import com.calrifen.photo.base.BaseParam;

/**
 * 回显页文章参数 (scrollstream). page is "0" for the first page, then the server's curpage.
 */
public class ReelParam extends BaseParam {

    private String page;
    private String tags;
    private String type;
    private String sub_type;
    private String keyword;
    private String sort;

    /**
     * The only getter in the class, so the page currently held can be read back, for example to
     * tell whether this request is the first load; every other field is write-only.
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
