/*
 * Bundles the draft of one post: a cover, title, video, description, three tag lists, an optional
 * VR image, up to three images each with its own description and location text, and an audio path.
 * Media items are LocalMedia objects carried as nested Parcelables, while the rest are strings or
 * string lists. writeToParcel and the Parcel constructor must walk the same sequence of twenty-one
 * values, because Parcel reads by position. The setters store the references they are given, so a
 * list passed to setTags is shared with the caller rather than copied.
 */
package com.calrifen.photo.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * des:投稿包装类
 */
public class ProAdapterBean implements Parcelable {
    private LocalMedia cover;
    private String title;
    private LocalMedia video;
    private String postDesc;
    /**
     * Three separate tag lists are kept here; nothing in this class merges or deduplicates them,
     * so one tag may appear in more than one list.
     */
    private List<String> tags;
    private List<String> historyTags;
    private List<String> normalTags;
    private String advertLink;

    //投稿VR相关
    private LocalMedia VRImage;//VR图内容
    private String vrImgDesc;//VR图描述
    private String VRLocation;//VR图定位以及相关信息

    //投稿图相关
    private LocalMedia firstImg;
    /**
     * Each image slot pairs a LocalMedia with description and location strings. The slots are
     * independent, so the second image may be set while the first is null, and each null survives
     * the parcel round trip.
     */
    private String firstImgDesc;
    private String firstLocation;

    private LocalMedia secondImg;
    private String secondImgDesc;
    private String secondLocation;

    private LocalMedia thirdImg;
    private String thirdImgDesc;
    private String thirdLocation;

    /**
     * This is a path string rather than a LocalMedia, so it is written with writeString and needs
     * no class loader.
     */
    private String audioPath;

    public LocalMedia getCover() {
        return cover;
    }

    public void setCover(LocalMedia cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LocalMedia getVideo() {
        return video;
    }

    public void setVideo(LocalMedia video) {
        this.video = video;
    }

    public String getPostDesc() {
        return postDesc;
    }

    public void setPostDesc(String postDesc) {
        this.postDesc = postDesc;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getNormalTags() {
        return normalTags;
    }

    public void setNormalTags(List<String> normalTags) {
        this.normalTags = normalTags;
    }

    public List<String> getHistoryTags() {
        return historyTags;
    }

    public void setHistoryTags(List<String> historyTags) {
        this.historyTags = historyTags;
    }

    public LocalMedia getVRImage() {
        return VRImage;
    }

    public void setVRImage(LocalMedia VRImage) {
        this.VRImage = VRImage;
    }

    public LocalMedia getFirstImg() {
        return firstImg;
    }

    public void setFirstImg(LocalMedia firstImg) {
        this.firstImg = firstImg;
    }

    public String getFirstImgDesc() {
        return firstImgDesc;
    }

    public void setFirstImgDesc(String firstImgDesc) {
        this.firstImgDesc = firstImgDesc;
    }

    public LocalMedia getSecondImg() {
        return secondImg;
    }

    public void setSecondImg(LocalMedia secondImg) {
        this.secondImg = secondImg;
    }

    public String getSecondImgDesc() {
        return secondImgDesc;
    }

    public void setSecondImgDesc(String secondImgDesc) {
        this.secondImgDesc = secondImgDesc;
    }

    public LocalMedia getThirdImg() {
        return thirdImg;
    }

    public void setThirdImg(LocalMedia thirdImg) {
        this.thirdImg = thirdImg;
    }

    public String getThirdImgDesc() {
        return thirdImgDesc;
    }

    public void setThirdImgDesc(String thirdImgDesc) {
        this.thirdImgDesc = thirdImgDesc;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getVRLocation() {
        return VRLocation;
    }

    public void setVRLocation(String VRLocation) {
        this.VRLocation = VRLocation;
    }

    public String getFirstLocation() {
        return firstLocation;
    }

    public void setFirstLocation(String firstLocation) {
        this.firstLocation = firstLocation;
    }

    public String getSecondLocation() {
        return secondLocation;
    }

    public void setSecondLocation(String secondLocation) {
        this.secondLocation = secondLocation;
    }

    public String getThirdLocation() {
        return thirdLocation;
    }

    public void setThirdLocation(String thirdLocation) {
        this.thirdLocation = thirdLocation;
    }

    public String getVrImgDesc() {
        return vrImgDesc;
    }

    public void setVrImgDesc(String vrImgDesc) {
        this.vrImgDesc = vrImgDesc;
    }

    public String getAdvertLink() {
        return advertLink;
    }

    public void setAdvertLink(String advertLink) {
        this.advertLink = advertLink;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each LocalMedia's class name first, which lets a null media slot
        // be written and later read back as null.
        dest.writeParcelable(this.cover, flags);
        dest.writeString(this.title);
        dest.writeParcelable(this.video, flags);
        dest.writeString(this.postDesc);
        // advertLink is written fifth, ahead of the tag lists, even though it is declared after
        // them; the reader follows the same order.
        dest.writeString(this.advertLink);
        // writeStringList writes a count and then each string, so a null list is written as -1 and
        // comes back null, not empty.
        dest.writeStringList(this.tags);
        dest.writeStringList(this.normalTags);
        dest.writeStringList(this.historyTags);
        dest.writeParcelable(this.VRImage, flags);
        dest.writeString(this.vrImgDesc);
        dest.writeString(this.VRLocation);
        dest.writeParcelable(this.firstImg, flags);
        dest.writeString(this.firstImgDesc);
        dest.writeString(this.firstLocation);
        dest.writeParcelable(this.secondImg, flags);
        dest.writeString(this.secondImgDesc);
        dest.writeString(this.secondLocation);
        dest.writeParcelable(this.thirdImg, flags);
        dest.writeString(this.thirdImgDesc);
        dest.writeString(this.thirdLocation);
        dest.writeString(this.audioPath);
    }

    public ProAdapterBean() {
    }

    protected ProAdapterBean(Parcel in) {
        // Passing LocalMedia's class loader lets readParcelable resolve the recorded class name to
        // its CREATOR, and the same loader serves all five media reads below.
        this.cover = in.readParcelable(LocalMedia.class.getClassLoader());
        this.title = in.readString();
        this.video = in.readParcelable(LocalMedia.class.getClassLoader());
        this.postDesc = in.readString();
        this.advertLink = in.readString();
        // createStringArrayList always builds a fresh ArrayList, so the List implementation the
        // sender used is not kept.
        this.tags = in.createStringArrayList();
        this.normalTags = in.createStringArrayList();
        this.historyTags = in.createStringArrayList();
        this.VRImage = in.readParcelable(LocalMedia.class.getClassLoader());
        this.vrImgDesc = in.readString();
        this.VRLocation = in.readString();
        this.firstImg = in.readParcelable(LocalMedia.class.getClassLoader());
        this.firstImgDesc = in.readString();
        this.firstLocation = in.readString();
        this.secondImg = in.readParcelable(LocalMedia.class.getClassLoader());
        this.secondImgDesc = in.readString();
        this.secondLocation = in.readString();
        this.thirdImg = in.readParcelable(LocalMedia.class.getClassLoader());
        this.thirdImgDesc = in.readString();
        this.thirdLocation = in.readString();
        this.audioPath = in.readString();
    }

    public static final Parcelable.Creator<ProAdapterBean> CREATOR = new Parcelable.Creator<ProAdapterBean>() {
        @Override
        public ProAdapterBean createFromParcel(Parcel source) {
            return new ProAdapterBean(source);
        }

        @Override
        public ProAdapterBean[] newArray(int size) {
            return new ProAdapterBean[size];
        }
    };
}
