package com.calrifen.photo.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户简介 (scrollstream users, vsuserindex fans_img, PostSubBean user). The app reads none of its
 * fields, so nothing is kept or parcelled.
 */
public class UserBaseBean implements Parcelable {

    public UserBaseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<UserBaseBean> CREATOR = new Parcelable.Creator<UserBaseBean>() {
        @Override
        public UserBaseBean createFromParcel(Parcel source) {
            return new UserBaseBean();
        }

        @Override
        public UserBaseBean[] newArray(int size) {
            return new UserBaseBean[size];
        }
    };
}
