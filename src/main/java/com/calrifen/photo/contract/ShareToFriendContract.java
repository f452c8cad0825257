/*
 * Pairs a View that receives a ShareBean invitation with a Presenter that requests it.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.ShareBean;

public interface ShareToFriendContract {
    interface View extends BaseView{
        void setInvite(ShareBean shareBean);
    }

    interface Presenter{
        void getInvite();
    }
}
