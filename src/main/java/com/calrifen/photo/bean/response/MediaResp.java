/*
 * Holds one page of LocalMedia results with its page number and a morePage flag, all set once by
 * the constructor and exposed only through getters.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.bean.bean.LocalMedia;

import java.util.ArrayList;

public class MediaResp {
    //数据分页
    private int page;
    private boolean morePage;

    private ArrayList<LocalMedia> list;

    /**
     * The argument order is page, morePage, list, the same as in MediaGpsResp.
     */
    public MediaResp(int page, boolean morePage, ArrayList<LocalMedia> list) {
        this.page = page;
        this.list = list;
        this.morePage = morePage;
    }

    public int getPage() {
        return page;
    }


    public ArrayList<LocalMedia> getList() {
        return list;
    }

    public boolean isMorePage() {
        return morePage;
    }
}
