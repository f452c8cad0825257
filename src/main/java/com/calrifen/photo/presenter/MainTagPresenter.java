/*
 * Builds the main screen's login state from stored preferences and fetches the user-index response
 * from the cloud to build the preset tag list. getLoginMsg works synchronously on the calling
 * thread. getUserIndex returns at once and delivers its result later through the CloudModel
 * callback. Both methods hand their result to the view attached in the constructor, and only while
 * isViewAttached() still holds. The network subscription is kept in the presenter's composite
 * disposable so it can be disposed together with the others.
 */
package com.calrifen.photo.presenter;

import android.text.TextUtils;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseParam;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.bean.PreTagBean;
import com.calrifen.photo.bean.bean.TagsRemBean;
import com.calrifen.photo.bean.response.UserIndexResp;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.MainTagContract;
import com.calrifen.photo.model.CloudModel;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainTagPresenter extends BasePresenter<MainTagContract.View> implements MainTagContract.Presenter {

    /**
     * Created once in the constructor and reused for every getUserIndex request.
     */
    private CloudModel mCloudModel;

    public MainTagPresenter(MainTagContract.View view) {
        attachView(view);
        mCloudModel = new CloudModel();
    }

    @Override
    public void getLoginMsg() {
        // Each value defaults to an empty string when the key is absent, so the bean fields below
        // are never null from this source.
        SharedPrefInit pref = SharedPrefManager.getInstance().getSharedPrefInit();
        String userId = pref.getString("userId", "");
        String userToken = pref.getString("userToken", "");
        String mobile = pref.getString("mobile", "");
        String nickName = pref.getString("nick_name", "");
        String headurl = pref.getString("headImgUrl", "");
        String level = pref.getString("user_level", "");
        String level_prc = pref.getString("user_level_prc", "");

        // Login needs all four of user id, token, mobile and nick name to be non-empty; head image
        // and level values do not count. For example, with a user id and token set but an empty
        // nick name, isLogin is false, yet the bean still carries every stored value.
        boolean isLogin = false;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken) &&
                !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(nickName)) {
            isLogin = true;
        }

        LoginBean loginBean = new LoginBean();
        loginBean.setUser_id(userId);
        loginBean.setToken(userToken);
        loginBean.setMobile(mobile);
        loginBean.setNick_name(nickName);
        loginBean.setHeadimgurl(headurl);
        loginBean.setLevel(level);
        loginBean.setLevel_prc(level_prc);
        // The view is told in both cases, so it must handle isLogin false together with a partly
        // filled bean.
        if (isViewAttached()) getView().setLoginMsg(isLogin, loginBean);
    }

    @Override
    public void getUserIndex() {
        BaseParam baseParam = new BaseParam();
        // The request is authenticated with the token and user id held by the application rather
        // than the preference values read in getLoginMsg.
        baseParam.setToken(VSApplication.getUserToken());
        baseParam.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = mCloudModel.getUserIndex(baseParam, new CallBack<UserIndexResp>() {
            @Override
            public void onSuccess(UserIndexResp userIndexResp) {
                // The response's single type string is copied onto every tag built below.
                String type = userIndexResp.getTags().getType();
                List<TagsRemBean> remMarkList = userIndexResp.getTags().getRem_tags();
                List<String> tagsList = userIndexResp.getTags().getShow_tags();
                userIndexResp.getTags().getHide_tags();
                ArrayList<PreTagBean> preTagList = new ArrayList<>();
                // From the rem tags, only entries named exactly "全部" are kept, so they go first in
                // the list; their enable flag is true only when isclick equals 1.
                if (GeneralUtils.isNotNull(remMarkList)) {
                    for (TagsRemBean tagsRemBean : remMarkList) {
                        if (GeneralUtils.isNotNull(tagsRemBean.getName()) &&
                                tagsRemBean.getName().equals("全部")) {
                            PreTagBean preTagBean = new PreTagBean();
                            preTagBean.setSelected(false);
                            preTagBean.setName(tagsRemBean.getName());
                            preTagBean.setType(type);
                            preTagBean.setKeyword("");
                            preTagBean.setSubType("");
                            preTagBean.setTag(tagsRemBean.getName());
                            preTagBean.setEnable(tagsRemBean.getIsclick() == 1);
                            preTagList.add(preTagBean);
                        }
                    }
                }
                // Show tags follow in server order. Null names are skipped, and keyword and sub
                // type are blank for these too, but enable is not set here.
                if (GeneralUtils.isNotNull(tagsList)) {
                    for (String name : tagsList) {
                        if (GeneralUtils.isNotNull(name)) {
                            PreTagBean preTagBean = new PreTagBean();
                            preTagBean.setSelected(false);
                            preTagBean.setName(name);
                            preTagBean.setType(type);
                            preTagBean.setKeyword("");
                            preTagBean.setSubType("");
                            preTagBean.setTag(name);
                            preTagList.add(preTagBean);
                        }
                    }
                }
                // The list may be empty when both source lists are null or nothing matches, and it
                // is still passed to the view.
                if (isViewAttached()) getView().showPreTag(preTagList);
            }

            // A failed request produces no view call.
            @Override
            public void onFailure(int errorCode, String error) {

            }
        });
        // Without this the pending request could still call back after the presenter has been torn
        // down.
        mCompositeDisposable.add(disposable);

    }

}
