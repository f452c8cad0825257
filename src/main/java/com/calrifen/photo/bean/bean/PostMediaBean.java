/*
 * Holds one media entry of a post, filled from the reply under the server's keys and passed
 * between screens as a Parcelable. The server fields are plain strings. itemType, position and
 * selected are local state that defaults to 0 and false. A multi-type list adapter picks the
 * layout from getItemType(), so itemType must be set after parsing. The parcel writer and reader
 * use one fixed order of 23 values.
 */
package com.calrifen.photo.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 帖子的图片或视频. type "video" is a video (itemType 2), any other an image (itemType 1); width and
 * height are integer strings, lat and lng "0" when there is none. The camera fields carry the keys
 * uploadfilev1 sends them under. itemType, position and selected are local state.
 */
public class PostMediaBean implements Parcelable, MultiItemEntity {

    /**
     * This class does not map type to itemType; a caller must call setItemType, with "video"
     * giving 2 and anything else, null included, giving 1.
     */
    private String type;
    private String imageUrl;
    private String thumbnail_image;
    private String video;
    /**
     * width and height are strings such as "1080", so layout math needs Integer.parseInt, which
     * throws on null or "".
     */
    private String width;
    private String height;
    private String imageTitle;
    private String imageDesc;
    /**
     * "0" marks no location, so a check for null alone misses that case.
     */
    private String lat;
    private String lng;
    private String make;
    private String model;
    private String lensModel;
    /**
     * These capitalized names match the upload keys exactly; renaming them to camel case would
     * stop them being filled from JSON.
     */
    private String ApertureFNumber;
    private String ExposureTime;
    private String ISOSpeedRatings;
    private String FocalLength;
    private String DateTimeOriginal;
    private String ExposureBiasValue;
    private String ExposureProgram;
    /**
     * Returned by getItemType for the adapter; it stays 0 until setItemType runs.
     */
    private int itemType;
    /**
     * Local index and selection flag, set by the screen that lists the items.
     */
    private int position;
    private boolean selected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnail_image() {
        return thumbnail_image;
    }

    public void setThumbnail_image(String thumbnail_image) {
        this.thumbnail_image = thumbnail_image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getLensModel() {
        return lensModel;
    }

    public String getApertureFNumber() {
        return ApertureFNumber;
    }

    public String getExposureTime() {
        return ExposureTime;
    }

    public String getISOSpeedRatings() {
        return ISOSpeedRatings;
    }

    public String getFocalLength() {
        return FocalLength;
    }

    public String getDateTimeOriginal() {
        return DateTimeOriginal;
    }

    public String getExposureBiasValue() {
        return ExposureBiasValue;
    }

    public String getExposureProgram() {
        return ExposureProgram;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format; the Parcel constructor reads the same values in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The 20 strings go first, then the three local fields; the Parcel constructor must read
        // them in this exact order.
        dest.writeString(this.type);
        dest.writeString(this.imageUrl);
        dest.writeString(this.thumbnail_image);
        dest.writeString(this.video);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.imageTitle);
        dest.writeString(this.imageDesc);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.make);
        dest.writeString(this.model);
        dest.writeString(this.lensModel);
        dest.writeString(this.ApertureFNumber);
        dest.writeString(this.ExposureTime);
        dest.writeString(this.ISOSpeedRatings);
        dest.writeString(this.FocalLength);
        dest.writeString(this.DateTimeOriginal);
        dest.writeString(this.ExposureBiasValue);
        dest.writeString(this.ExposureProgram);
        // The local state also travels, so a receiving screen sees the same itemType, position and
        // selected as the sender.
        dest.writeInt(this.itemType);
        dest.writeInt(this.position);
        // The boolean travels as one byte: 1 for true, 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field null or zero; JSON parsing or the setters fill it afterwards.
     */
    public PostMediaBean() {
    }

    /**
     * Reads back in write order. Adding a field means inserting its read and its write at matching
     * places; a mismatch shifts every later value into the wrong field.
     */
    protected PostMediaBean(Parcel in) {
        this.type = in.readString();
        this.imageUrl = in.readString();
        this.thumbnail_image = in.readString();
        this.video = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.imageTitle = in.readString();
        this.imageDesc = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.make = in.readString();
        this.model = in.readString();
        this.lensModel = in.readString();
        this.ApertureFNumber = in.readString();
        this.ExposureTime = in.readString();
        this.ISOSpeedRatings = in.readString();
        this.FocalLength = in.readString();
        this.DateTimeOriginal = in.readString();
        this.ExposureBiasValue = in.readString();
        this.ExposureProgram = in.readString();
        this.itemType = in.readInt();
        this.position = in.readInt();
        // Any non-zero byte reads as true, matching the 1 written for selected.
        this.selected = in.readByte() != 0;
    }

    /**
     * Android finds this creator by its exact name, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Parcelable.Creator<PostMediaBean> CREATOR = new Parcelable.Creator<PostMediaBean>() {
        @Override
        public PostMediaBean createFromParcel(Parcel source) {
            return new PostMediaBean(source);
        }

        @Override
        public PostMediaBean[] newArray(int size) {
            return new PostMediaBean[size];
        }
    };
}
