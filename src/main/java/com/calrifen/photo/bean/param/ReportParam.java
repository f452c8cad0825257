/*
 * Carries a post id, a discussion id and the report text for a report request, plus the fields
 * inherited from BaseParam; any id left unset stays null.
 */
package com.calrifen.photo.bean.param;

import com.calrifen.photo.base.BaseParam;

/**
 * 举报参数 (report).
 */
public class ReportParam extends BaseParam {

    private String post_id;
    private String discuss_id;
    private String reportcontent;

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setDiscuss_id(String discuss_id) {
        this.discuss_id = discuss_id;
    }

    public void setReportcontent(String reportcontent) {
        this.reportcontent = reportcontent;
    }
}
