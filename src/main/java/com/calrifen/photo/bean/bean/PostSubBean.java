/*
 * Holds one sub-post summary as plain string fields plus a nested user object, and moves it
 * between Android components through Parcel. writeToParcel and the Parcel constructor must visit
 * the fields in the same order, because Parcel stores values by position rather than by name.
 * CREATOR is the entry point Android uses to rebuild an instance from a parcel.
 */
package com.calrifen.photo.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 子帖子信息
 */
public class PostSubBean implements Parcelable {
    private String post_id;
    private String title;
    /**
     * Stored as text, so a type such as 1 is held as the string "1", and nothing in this class
     * checks that the value is one of the three listed codes.
     */
    private String post_type;//帖子类型 图片0,声音1,视频2
    private String count_good;//好评数量
    private String count_comments;//评论数量
    private String post_img;//封面图
    /**
     * Width and height are strings too, so a caller that needs a number or a ratio must parse
     * them, and a null or non-numeric value passes through unchecked.
     */
    private String width;
    private String height;
    private UserBaseBean user;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getCount_good() {
        return count_good;
    }

    public void setCount_good(String count_good) {
        this.count_good = count_good;
    }

    public String getCount_comments() {
        return count_comments;
    }

    public void setCount_comments(String count_comments) {
        this.count_comments = count_comments;
    }

    public String getPost_img() {
        return post_img;
    }

    public void setPost_img(String post_img) {
        this.post_img = post_img;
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

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads these eight strings
        // back by position, so a field added here without the same change there shifts every later
        // value.
        dest.writeString(this.post_id);
        dest.writeString(this.title);
        dest.writeString(this.post_type);
        dest.writeString(this.count_good);
        dest.writeString(this.count_comments);
        dest.writeString(this.post_img);
        dest.writeString(this.width);
        dest.writeString(this.height);
        // writeParcelable records the concrete class name before the object, so a null user is
        // written as a null marker and is read back as null.
        dest.writeParcelable(this.user, flags);
    }

    public PostSubBean() {
    }

    protected PostSubBean(Parcel in) {
        this.post_id = in.readString();
        this.title = in.readString();
        this.post_type = in.readString();
        this.count_good = in.readString();
        this.count_comments = in.readString();
        this.post_img = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        // The UserBaseBean class loader lets readParcelable resolve the recorded class name to
        // that class's CREATOR.
        this.user = in.readParcelable(UserBaseBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PostSubBean> CREATOR = new Parcelable.Creator<PostSubBean>() {
        @Override
        public PostSubBean createFromParcel(Parcel source) {
            return new PostSubBean(source);
        }

        @Override
        public PostSubBean[] newArray(int size) {
            return new PostSubBean[size];
        }
    };
}
