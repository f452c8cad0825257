/*
 * Describes a tag that can hold child tags of the same type, filled from JSON by Gson and passed
 * between screens through Parcel. Some fields accept several JSON keys through SerializedName
 * alternates, while cache, isSelected, checked and enable hold local UI state alongside the server
 * data. The Parcel path is recursive: writeToParcel writes subTag as a typed list of PreTagBean,
 * and the Parcel constructor rebuilds it with this class's own CREATOR, so a whole tag tree
 * travels in one parcel.
 */
package com.calrifen.photo.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * des:标签接口
 */
public class PreTagBean implements Parcelable {
    private String name;
    private String name_en;
    private String name_jp;
    private String type;
    /**
     * Gson writes this field under subType and, when reading, also accepts sub_type; if a JSON
     * object carries more than one of these names, the last one Gson meets wins.
     */
    @SerializedName(value = "subType", alternate = {"sub_type"})
    private String subType;
    private String keyword;
    /**
     * Any of tag, tk or tags in the JSON is read into this one string field, and serialising
     * writes it back only as tag.
     */
    @SerializedName(value = "tag", alternate = {"tk", "tags"})
    private String tag;
    private String is_frist;
    private String userId;
    private String prc_url;
    /**
     * Holds child tags of the same type, and the alternates let sublist or subtags fill the same
     * list. Gson nests PreTagBean objects to whatever depth the JSON has.
     */
    @SerializedName(value = "subTag", alternate = {"sublist", "subtags"})
    private ArrayList<PreTagBean> subTag;
    private int proportion;
    private String color;
    private String adv_no;
    private int checked;
    /**
     * Starts as true, so when Gson builds the object through the no-argument constructor and the
     * JSON lacks this key, the tag stays enabled.
     */
    private boolean enable = true;
    private boolean cache;//是否是历史记录
    private boolean isSelected;//是否点击了, 记录

    public PreTagBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIs_frist() {
        return is_frist;
    }

    public void setIs_frist(String is_frist) {
        this.is_frist = is_frist;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPrc_url() {
        return prc_url;
    }

    public void setPrc_url(String prc_url) {
        this.prc_url = prc_url;
    }

    public ArrayList<PreTagBean> getSubTag() {
        return subTag;
    }

    public void setSubTag(ArrayList<PreTagBean> subTag) {
        this.subTag = subTag;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName_jp() {
        return name_jp;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
    }

    public String getAdv_no() {
        return adv_no;
    }

    public void setAdv_no(String adv_no) {
        this.adv_no = adv_no;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.name_jp);
        dest.writeString(this.type);
        dest.writeString(this.subType);
        dest.writeString(this.keyword);
        dest.writeString(this.tag);
        // prc_url is written right after tag rather than in declaration order; the Parcel
        // constructor mirrors this, and the two must stay aligned.
        dest.writeString(this.prc_url);
        dest.writeString(this.is_frist);
        dest.writeString(this.userId);
        // Each boolean travels as one byte, 1 for true and 0 for false, and is decoded with != 0
        // on read.
        dest.writeByte(this.cache ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        // writeTypedList writes the size and then each child through its own writeToParcel. A null
        // list is written as size -1 and read back as null, and an empty list stays empty.
        dest.writeTypedList(this.subTag);
        dest.writeInt(this.proportion);
        dest.writeString(this.color);
        dest.writeString(this.adv_no);
        dest.writeInt(this.checked);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
    }

    protected PreTagBean(Parcel in) {
        this.name = in.readString();
        this.name_en = in.readString();
        this.name_jp = in.readString();
        this.type = in.readString();
        this.subType = in.readString();
        this.keyword = in.readString();
        this.tag = in.readString();
        this.prc_url = in.readString();
        this.is_frist = in.readString();
        this.userId = in.readString();
        this.cache = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        // For each child, reading the nested list calls this same constructor through CREATOR, and
        // it yields an ArrayList or null.
        this.subTag = in.createTypedArrayList(PreTagBean.CREATOR);
        this.proportion = in.readInt();
        this.color = in.readString();
        this.adv_no = in.readString();
        this.checked = in.readInt();
        // This replaces the true default from the field initializer with whatever value the sender
        // had.
        this.enable = in.readByte() != 0;
    }

    public static final Creator<PreTagBean> CREATOR = new Creator<PreTagBean>() {
        @Override
        public PreTagBean createFromParcel(Parcel source) {
            return new PreTagBean(source);
        }

        @Override
        public PreTagBean[] newArray(int size) {
            return new PreTagBean[size];
        }
    };
}
