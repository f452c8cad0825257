/*
 * Holds one page of ClusterItem results: the page number, a morePage flag and the items. All three
 * are fixed by the constructor, and there are no setters.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.ui.widget.map.ClusterItem;

import java.util.List;

public class MediaGpsResp {
    //数据分页
    private int page;
    private boolean morePage;

    private List<ClusterItem> clusterItemList;

    /**
     * The list is kept exactly as given, so any later change the caller makes to it shows through
     * getClusterItemList.
     */
    public MediaGpsResp(int page, boolean morePage, List<ClusterItem> clusterItemList) {
        this.page = page;
        this.morePage = morePage;
        this.clusterItemList = clusterItemList;
    }

    public int getPage() {
        return page;
    }

    public boolean isMorePage() {
        return morePage;
    }

    public List<ClusterItem> getClusterItemList() {
        return clusterItemList;
    }
}
