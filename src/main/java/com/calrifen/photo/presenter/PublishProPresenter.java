/*
 * Drives the screen for composing a mixed post. Item 0 of the item list is a header (title,
 * description, cover, video), and each later item is a detail with a VR image, three numbered
 * images, descriptions and audio. Tags come from a fixed preset list plus history from
 * PublishPostModel. Publishing goes through DraftModel first, and only after the draft is saved
 * does the view publish it by the draft's primary key. Drafts are reloaded from Realm by key into
 * the caller's item list in place, with EXIF GPS read for each restored image. Each asynchronous
 * call adds its Disposable to the inherited mCompositeDisposable, and view callbacks are guarded
 * by isViewAttached.
 */
package com.calrifen.photo.presenter;

import androidx.exifinterface.media.ExifInterface;

import com.amap.api.location.AMapLocation;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.ProAdapterBean;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.event.DraftEvent;
import com.calrifen.photo.bean.realm.PostNormalRo;
import com.calrifen.photo.bean.realm.PostProDetailRo;
import com.calrifen.photo.bean.realm.UploadFileRo;
import com.calrifen.photo.bridge.realm.RealmObservable;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.PublishProContract;
import com.calrifen.photo.model.DraftModel;
import com.calrifen.photo.model.LocalMediaModel;
import com.calrifen.photo.model.PublishPostModel;
import com.calrifen.photo.model.SettingModel;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishProPresenter extends BasePresenter<PublishProContract.View> implements PublishProContract.Presenter {
    /**
     * The three models are created once in the constructor and shared by every call on this
     * presenter.
     */
    private DraftModel mDraftModel;
    private PublishPostModel mPublishPostModel;
    private SettingModel mSettingModel;

    public PublishProPresenter(PublishProContract.View view) {
        attachView(view);

        mDraftModel = new DraftModel();
        mPublishPostModel = new PublishPostModel();
        mSettingModel = new SettingModel();
    }

    /*获取标签*/
    @Override
    public void getTags(String tag, String keyword) {
        // The preset tags reach the view synchronously, before the history request starts, so they
        // appear even when the history request fails; that failure is ignored.
        List<String> list = new ArrayList<>();
        list.add("风景");
        list.add("人文");
        list.add("美食");
        list.add("娱乐");
        if(isViewAttached()){
            getView().showPreTag(list);
        }
        Disposable disposable = mPublishPostModel.getHistoryTags(new CallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // A history list failing GeneralUtils.isNotNull is dropped rather than shown.
                if(GeneralUtils.isNotNull(list) && isViewAttached()){
                    getView().showHistoryTag(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    /*获取图片经纬度*/
    @Override
    public String getImageExifLocation(String filePath) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filePath);
            // The raw GPS rational strings and hemisphere references are read; a file without
            // these tags gives null for them.
            String lat = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lng = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            if(GeneralUtils.isNotNull(lng) && GeneralUtils.isNotNull(lat)){
                // The result is longitude first, then three spaces, then latitude, each prefixed
                // with a minus for west or south. For example, lngRef W and latRef N give "-" plus
                // the converted longitude, three spaces, and the unsigned latitude. A missing
                // reference counts as east or north.
                return ("W".equalsIgnoreCase(lngRef) ? "-" : "") + GeneralUtils.convertToDegree(lng)+"   "+("S".equalsIgnoreCase(latRef) ? "-" : "") + GeneralUtils.convertToDegree(lat);
            }else{
                return "";
            }
        } catch (IOException e) {
            // An unreadable file gives an empty string, the same result as a file without GPS.
            e.printStackTrace();
            return "";
        }
    }

    /*保存草稿，按需发布*/
    @Override
    public void publishProPost(List<ProAdapterBean> list, PubBean pubBean, boolean isPublish, AMapLocation aMapLocation, String key) {
        // The list must hold at least one item. When the header's description, title, video and
        // cover are all null, nothing is saved and the button is left as it was.
        ProAdapterBean item = list.get(0);
        if(item.getPostDesc() == null && item.getTitle() == null && item.getVideo() == null && item.getCover() == null){
            return;
        }
        if(isViewAttached()){
            // The button is disabled for the save. It is re-enabled on failure or just before
            // publishing, but not on the exit path.
            getView().setPublishBtnEnable(false);
        }

        // Without a location, both coordinates are stored as empty strings rather than zero.
        pubBean.setLat(aMapLocation!=null ? String.valueOf(aMapLocation.getLatitude()) : "");
        pubBean.setLng(aMapLocation!=null? String.valueOf(aMapLocation.getLongitude()) : "");
        pubBean.setKey(key);
        // The post type is fixed to mix here, and the whole item list, header included, goes onto
        // the bean.
        pubBean.setPostType("mix");
        pubBean.setProList(list);
        Disposable disposable = mDraftModel.saveDraft(pubBean, new CallBack<PostNormalRo>() {
            @Override
            public void onSuccess(PostNormalRo postNormalRo) {
                /*刷新我的草稿箱*/
                DraftEvent draftEvent = new DraftEvent();
                // The draft-refresh event is posted on every successful save, whether or not the
                // view is still attached.
                draftEvent.setRefresh(true);
                EventBus.getDefault().post(draftEvent);

                // Publishing needs both isPublish and an attached view. With isPublish false the view
                // exits with the draft key. With a detached view nothing happens.
                if(isViewAttached() && isPublish){
                    getView().setPublishBtnEnable(true);
                    getView().publishPost(postNormalRo.getPrimaryKey());
                }else{
                    if(isViewAttached()){
                        getView().exitPublish(postNormalRo.getPrimaryKey());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    getView().setPublishBtnEnable(true);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    //检查锚点广告信息
    @Override
    public void checkArtLink() {
        Disposable disposable = mPublishPostModel.checkLink(new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if(isViewAttached()){
                    getView().setArtLink(s);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()){
                    // A failed check sets an empty link in the view rather than leaving an earlier
                    // value.
                    getView().setArtLink("");
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /*查找本地草稿*/
    @Override
    public void getDraft(String key, List<ProAdapterBean> dataList) {
        // The draft is looked up by primary key inside a Realm supplied by RealmObservable, on the
        // io scheduler.
        Disposable disposable = RealmObservable.createObservable(new Function<Realm, PostNormalRo>() {
            @Override
            public PostNormalRo apply(Realm realm) throws Exception {
                return realm.where(PostNormalRo.class).equalTo("primaryKey", key).findFirst();
            }
        }).subscribeOn(Schedulers.io()).doOnNext(new Consumer<PostNormalRo>() {
            @Override
            public void accept(PostNormalRo data) throws Exception {
                // This step runs on the io thread and mutates dataList in place. The view sees the
                // changes only after refreshData on the main thread.
                LocalMediaModel model = new LocalMediaModel();

                ProAdapterBean adapterBean = dataList.get(0);

                //封面
                if(data.getCoverFile()!=null){
                    UploadFileRo cover = data.getCoverFile();
                    // Each stored file is reloaded by media id when its id passes isNotNull,
                    // otherwise by its path, with a fixed MIME type per slot.
                    adapterBean.setCover(GeneralUtils.isNotNull(cover.getId()) ? model.loadMediaByID(cover.getId(), "image/png") : model.loadMediaByPath(cover.getPath(), "image/png"));
                }

                //视频
                if(data.getVideoFile()!=null){
                    UploadFileRo video = data.getVideoFile();
                    adapterBean.setVideo(GeneralUtils.isNotNull(video.getId()) ? model.loadMediaByID(video.getId(), "video/mp4") : model.loadMediaByPath(video.getPath(), "video/mp4"));
                }
                adapterBean.setTitle(data.getPostTitle());
                adapterBean.setPostDesc(data.getPostContent());
                adapterBean.setAdvertLink(data.getLink());
                // Tags are stored comma-joined, so "a,b" becomes [a, b] in a fixed-size list from
                // Arrays.asList. Tags failing isNotNull give a new empty ArrayList instead.
                adapterBean.setTags(GeneralUtils.isNotNull(data.getTags()) ? Arrays.asList(data.getTags().split(",")) : new ArrayList<>());

                RealmList<PostProDetailRo> roList = data.getDetailList();
                LocalMedia media;
                PostProDetailRo more;
                // The detail entry at position fills dataList item position+1, because item 0 is
                // the header. dataList must already hold at least one more item than the detail
                // list.
                for(int position=0; position<roList.size(); position++){
                    more = roList.get(position);
                    if(more != null){
                        //VR
                        if(more.getVRFile() != null){
                            UploadFileRo vr = more.getVRFile();
                            media = GeneralUtils.isNotNull(vr.getId()) ? model.loadMediaByID(vr.getId(), "image/png") : model.loadMediaByPath(vr.getPath(), "image/png");
                            dataList.get(position+1).setVRImage(media);
                            dataList.get(position+1).setVrImgDesc(vr.getImageDesc());
                            // The location comes from the EXIF of the loaded media's file path, so
                            // it reflects the file on disk.
                            dataList.get(position+1).setVRLocation(getImageExifLocation(media.getPath()));
                        }

                        //1
                        if(more.getFirstImgFile() != null){
                            UploadFileRo first = more.getFirstImgFile();
                            media = GeneralUtils.isNotNull(first.getId()) ? model.loadMediaByID(first.getId(), "image/png") : model.loadMediaByPath(first.getPath(), "image/png");
                            dataList.get(position+1).setFirstImg(media);
                            dataList.get(position+1).setFirstImgDesc(first.getImageDesc());
                            dataList.get(position+1).setFirstLocation(getImageExifLocation(media.getPath()));
                        }

                        //2
                        if(more.getSecondImgFile() != null){
                            UploadFileRo second = more.getSecondImgFile();
                            media = GeneralUtils.isNotNull(second.getId()) ? model.loadMediaByID(second.getId(), "image/png") : model.loadMediaByPath(second.getPath(), "image/png");
                            dataList.get(position+1).setSecondImg(media);
                            dataList.get(position+1).setSecondImgDesc(second.getImageDesc());
                            dataList.get(position+1).setSecondLocation(getImageExifLocation(media.getPath()));
                        }

                        //3
                        if(more.getThirdImgFile() != null){
                            UploadFileRo third = more.getThirdImgFile();
                            media = GeneralUtils.isNotNull(third.getId()) ? model.loadMediaByID(third.getId(), "image/png") : model.loadMediaByPath(third.getPath(), "image/png");
                            dataList.get(position+1).setThirdImg(media);
                            dataList.get(position+1).setThirdImgDesc(third.getImageDesc());
                            dataList.get(position+1).setThirdLocation(getImageExifLocation(media.getPath()));
                        }

                        //4
                        if(more.getAudioFile() != null){
                            UploadFileRo audio = more.getAudioFile();
                            // Audio keeps only its path; it is not loaded through LocalMediaModel
                            // like the images.
                            dataList.get(position+1).setAudioPath(audio.getPath());
                        }
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PostNormalRo>() {
            @Override
            public void accept(PostNormalRo realmObject) throws Exception {
                // The new PubBean carries only the sub-post id, chat id and chat type, each copied
                // only when it passes isNotNull.
                PubBean pubBean = new PubBean();
                if(GeneralUtils.isNotNull(realmObject.getSubPostId())){
                    pubBean.setSubPostId(realmObject.getSubPostId());
                }
                if(GeneralUtils.isNotNull(realmObject.getChatId())){
                    pubBean.setChatId(realmObject.getChatId());
                }
                if(GeneralUtils.isNotNull(realmObject.getChatType())){
                    pubBean.setChatType(realmObject.getChatType());
                }

                if(isViewAttached()){
                    getView().setPubBean(pubBean);
                }

                if(isViewAttached()){
                    // refreshData comes after setPubBean, so the view redraws with both the bean
                    // and the filled list in place.
                    getView().refreshData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors, including any thrown while filling the list, are only printed; the view
                // gets no callback and no refresh.
                throwable.printStackTrace();
            }
        });
        mCompositeDisposable.add(disposable);
    }

    //暂存本地标签
    @Override
    public void savePreTagLocal(List<String> list) {
        mPublishPostModel.savePreTagLocal(list);
    }

    /*保存草稿设置*/
    @Override
    public void setSaveDraft(boolean isSaveDraft){
        mSettingModel.setSaveDraftSet(isSaveDraft);
    }

    @Override
    public boolean getShowSaveDraft() {
        // The save_draft_show flag is read straight from shared preferences and defaults to true
        // when the key is absent.
        return SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("save_draft_show", true);
    }
}
