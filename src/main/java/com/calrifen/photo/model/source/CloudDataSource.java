/*
 * Groups three calls: user index data, a personal search, and cloud stream data for reels. Each
 * takes a parameter object; the search and stream results arrive wrapped in BaseResponse, while
 * getUserIndex's callback receives UserIndexResp directly.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.BaseParam;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.SearchBean;
import com.calrifen.photo.bean.bean.SearchResultBean;
import com.calrifen.photo.bean.param.ReelParam;
import com.calrifen.photo.bean.param.SearchParam;
import com.calrifen.photo.bean.response.ReelResp;
import com.calrifen.photo.bean.response.UserIndexResp;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The search result is a list of SearchBean entries parameterised by SearchResultBean, all inside
 * one BaseResponse.
 */
public interface CloudDataSource {

    // --------------------------------------获取搜索界面头部和未登录状态界面数据-------------------------------------------
    Disposable getUserIndex(BaseParam baseParam, CallBack<UserIndexResp> callBack);

    // -----------------------------------------自己的搜索接口-------------------------------------------
    Disposable doSearchPersonal(SearchParam searchParam,
                                CallBack<BaseResponse<List<SearchBean<SearchResultBean>>>> callBack);

    // ------------------------------------------获取云端流数据-------------------------------------
    Disposable getScrollStream(ReelParam reelParam, CallBack<BaseResponse<ReelResp>> callBack);

}
