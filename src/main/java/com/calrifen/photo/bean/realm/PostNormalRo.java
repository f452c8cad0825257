/*
 * Realm model holding everything a post needs, keyed by the string primaryKey that
 * DraftRo.detailKey stores and DraftActivity passes on as "key" or "postData". Text and flags are
 * plain strings and primitives. Media are links to UploadFileRo rows: four single slots (video,
 * video cover, cover, audio), a list of photos, and a list of PostProDetailRo sections. The two
 * lists have getters but no setters. On a managed object Realm supplies them, and callers change
 * them in place inside a write transaction. On a new unmanaged object they are null, since nothing
 * here creates them.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A post being written or published (草稿/发布); the files link to UploadFileRo rows.
 * onlyFriend and showMap hold "Y" or "N"; tags are joined by commas.
 */
public class PostNormalRo extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private String postType;
    private String postTitle;
    private String postContent;
    private String endTitle;
    private String endDesc;
    /**
     * All tags in one comma-joined string, e.g. tags "sea" and "sun" are stored as "sea,sun".
     */
    private String tags;
    private String link;
    /**
     * Strings, not booleans: comparing with "Y".equals(field) keeps a null field from throwing.
     */
    private String onlyFriend;
    private String showMap;
    private boolean business;
    private int isBusShow;
    private String tk;
    private String subPostId;
    private String chatId;
    private String chatType;
    private String cur_lat;
    private String cur_lng;
    /**
     * Each slot is a single link. Setting another UploadFileRo replaces only the link, and Realm
     * leaves the old row in place unless it is deleted separately.
     */
    private UploadFileRo videoFile;
    private UploadFileRo videoCoverFile;
    private UploadFileRo coverFile;
    private UploadFileRo audioFile;
    /**
     * Photo order is list order. On a managed object this list is live, so adding, removing or
     * moving photos is a write and needs an open transaction.
     */
    private RealmList<UploadFileRo> uploadPhotoList;
    /**
     * The sections of a "mix" post, one PostProDetailRo each; the photo list above serves the
     * other post types.
     */
    private RealmList<PostProDetailRo> detailList;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getEndTitle() {
        return endTitle;
    }

    public void setEndTitle(String endTitle) {
        this.endTitle = endTitle;
    }

    public String getEndDesc() {
        return endDesc;
    }

    public void setEndDesc(String endDesc) {
        this.endDesc = endDesc;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOnlyFriend() {
        return onlyFriend;
    }

    public void setOnlyFriend(String onlyFriend) {
        this.onlyFriend = onlyFriend;
    }

    public String getShowMap() {
        return showMap;
    }

    public void setShowMap(String showMap) {
        this.showMap = showMap;
    }

    public boolean isBusiness() {
        return business;
    }

    public void setBusiness(boolean business) {
        this.business = business;
    }

    public int getIsBusShow() {
        return isBusShow;
    }

    public void setIsBusShow(int isBusShow) {
        this.isBusShow = isBusShow;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public String getSubPostId() {
        return subPostId;
    }

    public void setSubPostId(String subPostId) {
        this.subPostId = subPostId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getCur_lat() {
        return cur_lat;
    }

    public void setCur_lat(String cur_lat) {
        this.cur_lat = cur_lat;
    }

    public String getCur_lng() {
        return cur_lng;
    }

    public void setCur_lng(String cur_lng) {
        this.cur_lng = cur_lng;
    }

    public UploadFileRo getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(UploadFileRo videoFile) {
        this.videoFile = videoFile;
    }

    public UploadFileRo getVideoCoverFile() {
        return videoCoverFile;
    }

    public void setVideoCoverFile(UploadFileRo videoCoverFile) {
        this.videoCoverFile = videoCoverFile;
    }

    public UploadFileRo getCoverFile() {
        return coverFile;
    }

    public void setCoverFile(UploadFileRo coverFile) {
        this.coverFile = coverFile;
    }

    public UploadFileRo getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(UploadFileRo audioFile) {
        this.audioFile = audioFile;
    }

    public RealmList<UploadFileRo> getUploadPhotoList() {
        return uploadPhotoList;
    }

    public RealmList<PostProDetailRo> getDetailList() {
        return detailList;
    }
}
