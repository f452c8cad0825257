/*
 * Holds one business profile as sixteen string fields and moves it between Android components
 * through Parcel. writeToParcel and the Parcel constructor handle the fields in one fixed order,
 * and CREATOR connects that constructor to the framework's unmarshalling. isNotNull reports
 * whether any of fourteen profile fields carries a value by passing each one to
 * GeneralUtils.isNotNull. The no-argument constructor leaves every field null, so a bean rebuilt
 * from a Parcel matches the original only for the fields that were set before writing.
 */
package com.calrifen.photo.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrifen.photo.utils.GeneralUtils;

public class BusinessBean implements Parcelable {
    private String com_name;//公司名称
    private String mobile;//公司联系方式
    private String address;//公司地址
    private String weibo;//微博
    private String weixin;//微信
    private String description;//公司描述
    private String banner_url;//商家图片url
    private String homepage;  //首页
    /**
     * Scores and counts are kept as strings, so callers must parse them before doing arithmetic or
     * numeric sorting on them.
     */
    private String total_score; //商家评分
    private String fans_count; //关注量
    private String count_good; //点赞量
    private String hot_count; //人气量
    private String headimg;     //头像图片
    private String username;     // 用户名称
    private String share_url;// 分享地址
    private String levelImg;// 等级图片

    public String getLevelImg() {
        return levelImg;
    }

    public void setLevelImg(String levelImg) {
        this.levelImg = levelImg;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Evaluates the fields from com_name through username left to right and stops at the first
     * that passes GeneralUtils.isNotNull, returning true. share_url and levelImg are not
     * consulted, so a bean holding only those two fields still returns false.
     */
    public boolean isNotNull() {
        if (GeneralUtils.isNotNull(com_name)
                || GeneralUtils.isNotNull(mobile)
                || GeneralUtils.isNotNull(address)
                || GeneralUtils.isNotNull(weibo)
                || GeneralUtils.isNotNull(weixin)
                || GeneralUtils.isNotNull(description)
                || GeneralUtils.isNotNull(banner_url)
                || GeneralUtils.isNotNull(homepage)
                || GeneralUtils.isNotNull(total_score)
                || GeneralUtils.isNotNull(fans_count)
                || GeneralUtils.isNotNull(count_good)
                || GeneralUtils.isNotNull(hot_count)
                || GeneralUtils.isNotNull(headimg)
                || GeneralUtils.isNotNull(username)) {
            return true;
        } else {
            return false;
        }
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public BusinessBean() {

    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getCount_good() {
        return count_good;
    }

    public void setCount_good(String count_good) {
        this.count_good = count_good;
    }

    public String getHot_count() {
        return hot_count;
    }

    public void setHot_count(String hot_count) {
        this.hot_count = hot_count;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no special objects such as file descriptors,
        // which matches writeToParcel writing only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position, so this write order must match the read order in
        // BusinessBean(Parcel) exactly. Swapping two lines or adding a field on only one side
        // would shift every later string into the wrong field.
        dest.writeString(this.com_name);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.weibo);
        dest.writeString(this.weixin);
        dest.writeString(this.description);
        dest.writeString(this.banner_url);
        dest.writeString(this.homepage);
        dest.writeString(this.total_score);
        dest.writeString(this.fans_count);
        dest.writeString(this.count_good);
        dest.writeString(this.hot_count);
        dest.writeString(this.headimg);
        dest.writeString(this.username);
        dest.writeString(this.share_url);
        dest.writeString(this.levelImg);
    }

    /**
     * Reads the sixteen strings back in the same order that writeToParcel wrote them. A null
     * written by writeString comes back as null.
     */
    protected BusinessBean(Parcel in) {
        this.com_name = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.weibo = in.readString();
        this.weixin = in.readString();
        this.description = in.readString();
        this.banner_url = in.readString();
        this.homepage = in.readString();
        this.total_score = in.readString();
        this.fans_count = in.readString();
        this.count_good = in.readString();
        this.hot_count = in.readString();
        this.headimg = in.readString();
        this.username = in.readString();
        this.share_url = in.readString();
        this.levelImg = in.readString();
    }

    /**
     * Android looks up this field by the exact name CREATOR when unmarshalling, so it must stay
     * public static final. createFromParcel hands the Parcel to the protected constructor, and
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<BusinessBean> CREATOR = new Parcelable.Creator<BusinessBean>() {
        @Override
        public BusinessBean createFromParcel(Parcel source) {
            return new BusinessBean(source);
        }

        @Override
        public BusinessBean[] newArray(int size) {
            return new BusinessBean[size];
        }
    };
}
