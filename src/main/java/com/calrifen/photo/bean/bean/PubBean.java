/*
 * Collects everything for one submission in a single object: media, tags, titles, text, audio,
 * video, visibility flags, location, shop and chat identifiers, and the tag list handed to a map
 * screen, plus a list of ProAdapterBean drafts for submissions with several posts. It moves
 * between components through Parcel, and its nested objects go with it: the PreTagBean and
 * LocalMedia lists and the ProAdapterBean drafts are each written through their own writeToParcel
 * and rebuilt with their CREATOR. Most strings start empty rather than null, but the Parcel
 * constructor overwrites them with whatever was sent, so a null set before parceling comes back as
 * null.
 */
package com.calrifen.photo.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 投稿对象通用类，所有需要发布的内容（文字，图片，视频，音频，滤镜）都包含在这里
 */
public class PubBean implements Parcelable {
    private List<LocalMedia> mediaList;//投稿的图像
    private List<String> tagsList;//所有标签
    private List<ProAdapterBean> proList;//投稿的多个帖子
    /**
     * The empty-string defaults apply only to objects built through the no-argument constructor;
     * the setters accept null, and nothing here turns it back into an empty string.
     */
    private String audioPath = "";//投稿里存放的语音信息
    private String postTitle = "";//主贴标题
    private String postContent = "";//主贴内容
    private String endTitle = "";//数码故事结尾的title
    private String endDesc = "";//数码故事结尾的内容
    private LocalMedia video;
    private boolean onlyFriend;//仅好友可见
    private boolean showMap;//是否分享GPS
    private boolean isBusiness;//是否为商铺详情
    private String lat = "";//投稿经纬度,
    private String lng = "";
    private String key = "";//商铺ID
    private String postType = "";

    /**
     * Defaults to the text "0" rather than an empty string, so a fresh object already carries a
     * sub-post id value.
     */
    private String subPostId = "0";//子帖ID
    private int businessCount = 0;//商铺信息的数量
    private String chatId = "";
    private String chatType = "";
    private boolean map;//是否可切换地图信息
    private String tk = "";//当前标签
    private ArrayList<PreTagBean> mapSubTagList;//传递至地图画面的标签
    /**
     * This is an int flag rather than a boolean, and no range is enforced, so any int set here is
     * passed on unchanged.
     */
    private int isBusShow = 0;//传递至地图画面是否展示商铺信息
    private String link="";//连接

    public PubBean() {
    }

    public String getSubPostId() {
        return subPostId;
    }

    public void setSubPostId(String subPostId) {
        this.subPostId = subPostId;
    }

    public int getBusinessCount() {
        return businessCount;
    }

    public void setBusinessCount(int businessCount) {
        this.businessCount = businessCount;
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

    public boolean isMap() {
        return map;
    }

    public void setMap(boolean map) {
        this.map = map;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public ArrayList<PreTagBean> getMapSubTagList() {
        return mapSubTagList;
    }

    public void setMapSubTagList(ArrayList<PreTagBean> mapSubTagList) {
        this.mapSubTagList = mapSubTagList;
    }

    public int getIsBusShow() {
        return isBusShow;
    }

    public void setIsBusShow(int isBusShow) {
        this.isBusShow = isBusShow;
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

    public List<String> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<String> tagsList) {
        this.tagsList = tagsList;
    }

    public LocalMedia getVideo() {
        return video;
    }

    public void setVideo(LocalMedia video) {
        this.video = video;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isOnlyFriend() {
        return onlyFriend;
    }

    public void setOnlyFriend(boolean onlyFriend) {
        this.onlyFriend = onlyFriend;
    }

    public boolean isShowMap() {
        return showMap;
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    public void setBusiness(boolean business) {
        isBusiness = business;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public List<ProAdapterBean> getProList() {
        return proList;
    }

    public void setProList(List<ProAdapterBean> proList) {
        this.proList = proList;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel starts with the map and chat fields and puts the main content after them,
        // unlike the declaration order. The Parcel constructor reads in exactly this sequence, so
        // both must change together.
        dest.writeString(this.subPostId);
        dest.writeInt(this.businessCount);
        dest.writeString(this.chatId);
        dest.writeString(this.chatType);
        dest.writeByte(this.map ? (byte) 1 : (byte) 0);
        dest.writeString(this.tk);
        // writeTypedList sends each PreTagBean through its own writeToParcel, which also writes
        // that tag's child tags; a null list is written as -1.
        dest.writeTypedList(this.mapSubTagList);
        dest.writeInt(this.isBusShow);
        dest.writeString(this.postType);
        dest.writeString(this.postTitle);
        dest.writeString(this.postContent);
        dest.writeString(this.endTitle);
        dest.writeString(this.endDesc);
        dest.writeStringList(this.tagsList);
        // The single video goes through writeParcelable, which records its class, whereas
        // mediaList below uses writeTypedList, which does not. For that reason the reader must
        // name LocalMedia.CREATOR for the list.
        dest.writeParcelable(this.video, flags);
        dest.writeTypedList(this.mediaList);
        dest.writeString(this.audioPath);
        dest.writeString(this.link);
        dest.writeByte(this.onlyFriend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMap ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBusiness ? (byte) 1 : (byte) 0);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.key);
        // proList is written last, and each ProAdapterBean adds its own twenty-one values, so the
        // parcel grows with the number of drafts and their media.
        dest.writeTypedList(this.proList);
    }

    protected PubBean(Parcel in) {
        this.subPostId = in.readString();
        this.businessCount = in.readInt();
        this.chatId = in.readString();
        this.chatType = in.readString();
        this.map = in.readByte() != 0;
        this.tk = in.readString();
        // PreTagBean.CREATOR rebuilds each tag and, recursively, any child tags it carries.
        this.mapSubTagList = in.createTypedArrayList(PreTagBean.CREATOR);
        this.isBusShow = in.readInt();
        this.postType = in.readString();
        this.postTitle = in.readString();
        this.postContent = in.readString();
        this.endTitle = in.readString();
        this.endDesc = in.readString();
        this.tagsList = in.createStringArrayList();
        this.video = in.readParcelable(LocalMedia.class.getClassLoader());
        // createTypedArrayList needs the element CREATOR because writeTypedList stores no class
        // name; the result is an ArrayList, or null if a null list was written.
        this.mediaList = in.createTypedArrayList(LocalMedia.CREATOR);
        this.audioPath = in.readString();
        this.link = in.readString();
        this.onlyFriend = in.readByte() != 0;
        this.showMap = in.readByte() != 0;
        this.isBusiness = in.readByte() != 0;
        this.lat = in.readString();
        this.lng = in.readString();
        this.key = in.readString();
        // The nested drafts are rebuilt last, matching their position in writeToParcel.
        this.proList = in.createTypedArrayList(ProAdapterBean.CREATOR);
    }

    public static final Creator<PubBean> CREATOR = new Creator<PubBean>() {
        @Override
        public PubBean createFromParcel(Parcel source) {
            return new PubBean(source);
        }

        @Override
        public PubBean[] newArray(int size) {
            return new PubBean[size];
        }
    };
}
