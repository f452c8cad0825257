/*
 * Tag screen contract: the presenter loads the login state and the user index, and the view gets a
 * success flag with the login bean, plus a list of previous tags.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.bean.PreTagBean;

import java.util.ArrayList;

public interface MainTagContract {

    interface View extends BaseView{
        void setLoginMsg(boolean loginSuccess, LoginBean loginBean);

        void showPreTag(ArrayList<PreTagBean> preTagBeanList);
    }

    interface Presenter{
        void getLoginMsg();

        void getUserIndex();
    }
}
