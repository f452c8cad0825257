/*
 * Paged list model that, unlike most response types here, extends nothing. It carries
 * ReelDetailBean entries in list, PreTagBean entries in related_tags, UserBaseBean entries in
 * users and SortBean entries in sorts, alongside the paging counters curpage and more_page. Each
 * list field stays null until it is set, so callers must check it before iterating.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.bean.bean.PreTagBean;
import com.calrifen.photo.bean.bean.ReelDetailBean;
import com.calrifen.photo.bean.bean.SortBean;
import com.calrifen.photo.bean.bean.UserBaseBean;

import java.util.List;

public class ReelResp {

    private List<PreTagBean> related_tags;
    /**
     * more_page is an int rather than a boolean, unlike the morePage flag in MediaResp, so callers
     * compare it against a number.
     */
    private int more_page;
    private int curpage;
    private List<ReelDetailBean> list;
    private List<UserBaseBean> users;
    private List<SortBean> sorts;

    public List<PreTagBean> getRelated_tags() {
        return related_tags;
    }

    public void setRelated_tags(List<PreTagBean> related_tags) {
        this.related_tags = related_tags;
    }

    public int getMore_page() {
        return more_page;
    }

    public void setMore_page(int more_page) {
        this.more_page = more_page;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public List<ReelDetailBean> getList() {
        return list;
    }

    public void setList(List<ReelDetailBean> list) {
        this.list = list;
    }

    public List<UserBaseBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserBaseBean> users) {
        this.users = users;
    }

    public List<SortBean> getSorts() {
        return sorts;
    }

    public void setSorts(List<SortBean> sorts) {
        this.sorts = sorts;
    }
}
