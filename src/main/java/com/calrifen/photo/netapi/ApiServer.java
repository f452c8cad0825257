package com.calrifen.photo.netapi;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.bean.PostDetailBean;
import com.calrifen.photo.bean.bean.SearchBean;
import com.calrifen.photo.bean.bean.SearchResultBean;
import com.calrifen.photo.bean.bean.ShareBean;
import com.calrifen.photo.bean.bean.UserInfoBean;
import com.calrifen.photo.bean.response.ActDelResp;
import com.calrifen.photo.bean.response.AdvertResp;
import com.calrifen.photo.bean.response.ApiUrlResp;
import com.calrifen.photo.bean.response.CheckActDelResp;
import com.calrifen.photo.bean.response.CheckLinkResp;
import com.calrifen.photo.bean.response.CheckPublishResp;
import com.calrifen.photo.bean.response.InitResp;
import com.calrifen.photo.bean.response.PostFileResp;
import com.calrifen.photo.bean.response.PubPostResp;
import com.calrifen.photo.bean.response.ReelResp;
import com.calrifen.photo.bean.response.ResetResp;
import com.calrifen.photo.bean.response.SetHeadResp;
import com.calrifen.photo.bean.response.UpdateResp;
import com.calrifen.photo.bean.response.UploadFileResp;
import com.calrifen.photo.bean.response.UserIndexResp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 所有接口请求集合
 */
public interface ApiServer {

    //获取基础API
    @FormUrlEncoded
    @POST
    Observable<ApiUrlResp> getBaseUrl(@Url String url, @FieldMap HashMap<String, String> map);

    //init
    @FormUrlEncoded
    @POST("init")
    Observable<InitResp> init(@FieldMap HashMap<String, String> map);

    //回显页文章
    @FormUrlEncoded
    @POST("scrollstream")
    Observable<BaseResponse<ReelResp>> getScrollStream(@FieldMap Map<String, String> map);

    //文章详情
    @FormUrlEncoded
    @POST("getdetail")
    Observable<BaseResponse<PostDetailBean>> getPostDetail(@FieldMap Map<String, String> map);

    //搜索界面
    //用户/文章 搜索
    @FormUrlEncoded
    @POST("dosearch")
    Observable<BaseResponse<List<SearchBean<SearchResultBean>>>> doSearchPersonal(@FieldMap Map<String, String> map);

    //上传单个文件
    @Multipart
    @POST("uploadfilev1")
    Observable<PostFileResp> uploadFile(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part imgList);

    //检查内容连接
    @FormUrlEncoded
    @POST("checkartlink")
    Observable<CheckLinkResp> checkLink(@FieldMap Map<String, String> map);

    //上传图片 => 意见反馈
    @Multipart
    @POST("otherupload")
    Observable<UploadFileResp> uploadImage(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part imgList);

    //发起普通发布
    @FormUrlEncoded
    @POST("publishv1")
    Observable<PubPostResp> publishNormalPost(@FieldMap Map<String, String> map);

    //发起多媒体发布
    @FormUrlEncoded
    @POST("publishmultimedia")
    Observable<PubPostResp> publishMediaPost(@FieldMap Map<String, String> map);

    //意见反馈
    @FormUrlEncoded
    @POST("feedback")
    Observable<BaseResponse> sendFeedback(@FieldMap Map<String, String> map);

    //举报
    @FormUrlEncoded
    @POST("report")
    Observable<BaseResponse> report(@FieldMap Map<String, String> map);

    //登录
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponse<LoginBean>> login(@FieldMap Map<String, String> map);

    //注册
    @FormUrlEncoded
    @POST("register")
    Observable<BaseResponse> register(@FieldMap Map<String, String> map);

    //用户主页
    @FormUrlEncoded
    @POST("vsuserindex")
    Observable<BaseResponse<UserIndexResp>> getUserIndex(@FieldMap Map<String, String> map);

    //设置 - 头像
    @Multipart
    @POST("setheadimg")
    Observable<SetHeadResp> setHeadImage(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part imgList);

    //获取用户信息
    @FormUrlEncoded
    @POST("getuserinfo")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@FieldMap Map<String, String> map);

    //设置 - 昵称
    @FormUrlEncoded
    @POST("setinfo")
    Observable<BaseResponse> setNickname(@FieldMap Map<String, String> map);

    //检测是否需要更新
    @FormUrlEncoded
    @POST("updateversion")
    Observable<UpdateResp> getUpdateVersion(@FieldMap Map<String, String> map);

    //设置 - 重置密码
    @FormUrlEncoded
    @POST("setpwd")
    Observable<BaseResponse> resetPassword(@FieldMap Map<String, String> map);

    //广告轮播图
    @FormUrlEncoded
    @POST("advertturns")
    Observable<AdvertResp> getAdvert(@FieldMap Map<String, String> map);

    //忘记密码 - 验证
    @FormUrlEncoded
    @POST("checkforgetpwd")
    Observable<ResetResp> resetPwd(@FieldMap Map<String, String> map);

    //忘记密码 - 重置密码
    @FormUrlEncoded
    @POST("closeforgetpwd")
    Observable<ResetResp> closeResetPwd(@FieldMap Map<String, String> map);

    //分享 - 邀请
    @FormUrlEncoded
    @POST("invite")
    Observable<BaseResponse<ShareBean>> getInvite(@FieldMap Map<String, String> map);

    /*Mix*/
    //提交前接口
    @FormUrlEncoded
    @POST("checkpublish")
    Observable<CheckPublishResp> checkPublish(@FieldMap Map<String, String> map);

    //发起专业版发布
    @FormUrlEncoded
    @POST("publishmix")
    Observable<PubPostResp> publishProPost(@FieldMap Map<String, String> map);

    /*更新 - start*/
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);
    /*更新 - end*/

    /*注销 - start*/
    //查询注销相关状态
    @FormUrlEncoded
    @POST
    Observable<CheckActDelResp> checkUnsubscribe(@Url String url, @FieldMap HashMap<String, String> map);

    //注销
    @FormUrlEncoded
    @POST
    Observable<ActDelResp> unsubscribe(@Url String url, @FieldMap HashMap<String, String> map);

    /*注销 - end*/

}
