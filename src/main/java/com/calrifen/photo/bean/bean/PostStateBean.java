/*
 * Mutable holder for one publish task's state, with a plain getter and setter per field and no
 * checks, so keeping the list and the counts consistent is left to whoever sets them.
 */
package com.calrifen.photo.bean.bean;

import com.calrifen.photo.bean.realm.PostNormalRo;
import com.calrifen.photo.bean.realm.UploadFileRo;

import java.util.List;

/**
 * 发布任务状态: the post, the files still to upload, and the counts that size the progress bar.
 */
public class PostStateBean {

    private PostNormalRo postNormalRo;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through here.
     */
    private List<UploadFileRo> uploadMediaList;
    /**
     * Primitive ints, so each count reads 0 until its setter runs.
     */
    private int maxProgress;
    private int uploadCount;
    private int compressCount;

    public PostNormalRo getPostNormalRo() {
        return postNormalRo;
    }

    public void setPostNormalRo(PostNormalRo postNormalRo) {
        this.postNormalRo = postNormalRo;
    }

    public List<UploadFileRo> getUploadMediaList() {
        return uploadMediaList;
    }

    public void setUploadMediaList(List<UploadFileRo> uploadMediaList) {
        this.uploadMediaList = uploadMediaList;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public int getCompressCount() {
        return compressCount;
    }

    public void setCompressCount(int compressCount) {
        this.compressCount = compressCount;
    }
}
