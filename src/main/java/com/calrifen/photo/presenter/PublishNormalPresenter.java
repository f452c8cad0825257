/*
 * Runs the publish screen for a normal post: it reloads a saved draft into the view, suggests
 * tags, caps how many items may be picked, saves the draft and then either starts publishing or
 * leaves, and builds map markers from photo coordinates. Work runs on RxJava pipelines or model
 * callbacks, and every result is handed to the attached view only after isViewAttached() is
 * checked. Each Disposable goes into mCompositeDisposable, inherited from BasePresenter, so
 * pending work can be disposed together. A draft is keyed by its primary key, which saving returns
 * and getDraft later reads.
 */
package com.calrifen.photo.presenter;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.event.AudioEvent;
import com.calrifen.photo.bean.event.DraftEvent;
import com.calrifen.photo.bean.realm.PostNormalRo;
import com.calrifen.photo.bean.realm.UploadFileRo;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.bridge.realm.RealmObservable;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.PublishNormalContract;
import com.calrifen.photo.model.DraftModel;
import com.calrifen.photo.model.LocalMediaModel;
import com.calrifen.photo.model.PublishPostModel;
import com.calrifen.photo.model.SettingModel;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GpsCorrectUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布普通图文/视频
 */
public class PublishNormalPresenter extends BasePresenter<PublishNormalContract.View> implements PublishNormalContract.Presenter {

    /**
     * Created once in the constructor and reused for every call; draft saving, post-related
     * network or history calls, and settings each go through their own model.
     */
    private DraftModel mDraftModel;
    private PublishPostModel mPublishPostModel;
    private SettingModel mSettingModel;

    /**
     * The view is attached before the models are built, so callbacks that later check
     * isViewAttached() see this view.
     */
    public PublishNormalPresenter(PublishNormalContract.View view) {
        attachView(view);
        mDraftModel = new DraftModel();
        mPublishPostModel = new PublishPostModel();
        mSettingModel = new SettingModel();
    }

    @Override
    public void getDraft(final String key) {
        // The Realm query returns the first PostNormalRo whose primaryKey equals the key; the
        // chain then fills the text fields on the main thread and rebuilds the media list on an io
        // thread.
        Disposable disposable = RealmObservable.createObservable(new Function<Realm, PostNormalRo>() {
            @Override
            public PostNormalRo apply(Realm realm) throws Exception {
                PostNormalRo postRo = realm
                        .where(PostNormalRo.class)
                        .equalTo("primaryKey", key)
                        .findFirst();
                return postRo;
            }
        }).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PostNormalRo>() {
                    @Override
                    public void accept(PostNormalRo postRo) throws Exception {
                        PubBean pubBean = new PubBean();
                        // The map flag is true only when the draft holds a tk value; optional ids
                        // are copied only when present, so PubBean keeps its defaults for missing
                        // ones.
                        pubBean.setMap(GeneralUtils.isNotNull(postRo.getTk()));
                        pubBean.setIsBusShow(postRo.getIsBusShow());
                        if (GeneralUtils.isNotNull(postRo.getSubPostId())) {
                            pubBean.setSubPostId(postRo.getSubPostId());
                        }
                        if (GeneralUtils.isNotNull(postRo.getChatId())) {
                            pubBean.setChatId(postRo.getChatId());
                        }
                        if (GeneralUtils.isNotNull(postRo.getChatType())) {
                            pubBean.setChatType(postRo.getChatType());
                        }

                        if (isViewAttached()) {
                            getView().setPubBean(pubBean);
                            // Null text fields are replaced by empty strings, and tags are split
                            // on commas, so "a,b" becomes ["a","b"]; the two flags are true only
                            // when the stored value is exactly "Y".
                            getView().setPostMsg(postRo.getPostTitle()
                                    , GeneralUtils.isNotNull(postRo.getPostContent()) ? postRo.getPostContent() : ""
                                    , GeneralUtils.isNotNull(postRo.getEndTitle()) ? postRo.getEndTitle() : ""
                                    , GeneralUtils.isNotNull(postRo.getEndDesc()) ? postRo.getEndDesc() : ""
                                    , GeneralUtils.isNotNull(postRo.getTags()) ? Arrays.asList(postRo.getTags().split(",")) : new ArrayList<String>()
                                    , GeneralUtils.isNotNull(postRo.getLink()) ? postRo.getLink() : ""
                                    , postRo.getOnlyFriend().equals("Y")
                                    , postRo.getShowMap().equals("Y"));
                        }

                        //音频
                        if (postRo.getAudioFile() != null) {
                            // The audio path travels over EventBus rather than through the view,
                            // so whatever subscribes to AudioEvent receives the draft's recording.
                            AudioEvent event = new AudioEvent();
                            event.setAudioPath(postRo.getAudioFile().getPath());
                            event.setEventType(event.getTypePath());
                            EventBus.getDefault().post(event);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<PostNormalRo, List<LocalMedia>>() {
                    @Override
                    public List<LocalMedia> apply(PostNormalRo postRo) throws Exception {
                        // Each media item gets a 1-based order from the list size at insertion; a
                        // draft video, when present, is always number 1 and photos continue from
                        // 2.
                        List<LocalMedia> files = new ArrayList<>();

                        LocalMediaModel mediaUtils = new LocalMediaModel();
                        //视频
                        if (postRo.getVideoFile() != null) {
                            UploadFileRo fileRo = postRo.getVideoFile();
                            LocalMedia media;
                            // When the stored file has an id, the media is looked up by that id;
                            // otherwise it is loaded from the saved file path.
                            if (GeneralUtils.isNotNull(fileRo.getId())) {
                                media = mediaUtils.loadMediaByID(fileRo.getId(), "video/mp4");
                            } else {
                                media = mediaUtils.loadMediaByPath(fileRo.getPath(), "video/mp4");
                            }
                            media.setImageTitle(fileRo.getImageTitle());
                            media.setImageDesc(fileRo.getImageDesc());
                            media.setNum(files.size() + 1);//记录照片顺序
                            files.add(media);
                        }

                        //照片
                        if (GeneralUtils.isNotNull(postRo.getUploadPhotoList())) {
                            LocalMedia localMedia;
                            for (UploadFileRo fileRo : postRo.getUploadPhotoList()) {

                                LogUtils.show(getName(), "FileType : " + fileRo.getFileType());

                                // Only "photo", "vr" and "video" entries are loaded; any other
                                // file type is skipped and takes no order number, so numbering
                                // stays gap-free. Photo and vr entries are loaded with an
                                // "image/png" type.
                                switch (fileRo.getFileType()) {
                                    case "photo":
                                    case "vr":
                                        if (GeneralUtils.isNotNull(fileRo.getId())) {
                                            localMedia = mediaUtils.loadMediaByID(fileRo.getId(), "image/png");
                                        } else {
                                            localMedia = mediaUtils.loadMediaByPath(fileRo.getPath(), "image/png");
                                        }
                                        localMedia.setImageTitle(fileRo.getImageTitle());
                                        localMedia.setImageDesc(fileRo.getImageDesc());
                                        localMedia.setNum(files.size() + 1);//记录照片顺序

                                        files.add(localMedia);
                                        break;
                                    case "video":
                                        if (GeneralUtils.isNotNull(fileRo.getId())) {
                                            localMedia = mediaUtils.loadMediaByID(fileRo.getId(), "video/mp4");
                                        } else {
                                            localMedia = mediaUtils.loadMediaByPath(fileRo.getPath(), "video/mp4");
                                        }
                                        localMedia.setImageTitle(fileRo.getImageTitle());
                                        localMedia.setImageDesc(fileRo.getImageDesc());
                                        localMedia.setNum(files.size() + 1);//记录照片顺序

                                        files.add(localMedia);
                                        break;
                                }
                            }
                        }

                        return files;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalMedia>>() {
                    @Override
                    public void accept(List<LocalMedia> files) throws Exception {
                        // The rebuilt list reaches the view through init only after the text
                        // fields above were set on the main thread.
                        if (isViewAttached()) {
                            getView().init(files);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors anywhere in the chain, including a failed lookup, end here and
                        // are only printed.
                        throwable.printStackTrace();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getTags(String tag,String keyword) {
        // Four fixed preset tags are shown at once, before the history request starts, so the view
        // has tags even if history never arrives.
        List<String> tags = new ArrayList<>();
        tags.add("风景");
        tags.add("人文");
        tags.add("美食");
        tags.add("娱乐");
        if (isViewAttached()) {
            getView().showPreTag(tags);
        }
        Disposable disposable = mPublishPostModel.getHistoryTags(new CallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // History tags are shown only when the model returns a list that passes isNotNull;
                // failures are ignored and leave the presets alone.
                if (GeneralUtils.isNotNull(list) && isViewAttached()) {
                    getView().showHistoryTag(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void initTypeSelectedCount(List<LocalMedia> files) {
        // Derives the media kind from the picked files and the matching selection cap. The loop
        // lets later files overwrite earlier ones: picture type 2 gives "video" for a single file
        // or "multimedia" otherwise, type 4 gives "vr", and other types leave the value unchanged.
        // For example [type 1, type 2] gives "multimedia", while [type 2, type 4] ends as "vr".
        int maxCount = 1;
        String pictureType = "photo";
        if (GeneralUtils.isNotNull(files)) {
            pictureType = "photo";
            for (LocalMedia file : files) {
                switch (file.getPictureType()) {
                    case 2:
                        if (files.size() == 1) {
                            pictureType = "video";
                        } else {
                            pictureType = "multimedia";
                        }
                        break;
                    case 4:
                        pictureType = "vr";
                        break;
                }
            }
        }

        //每次都要进行判断，并初始化
        if (VSApplication.isNormalUser()) {
            //普通用户
            maxCount = 16;
        } else {
            //会员用户
            maxCount = 24;
        }


        // Normal users: vr 9, a single video 1, photo 16, and multimedia keeps the base 16.
        // Members: multimedia 25, vr 9, and photo or video keep the base 24. So a member picking
        // one video may select 24, a normal user only 1.
        if (VSApplication.isNormalUser()) {
            //普通用户
            switch (pictureType) {
                case "vr":
                    maxCount = 9;
                    break;
                case "video":
                    maxCount = 1;
                    break;
                case "photo":
                    maxCount = 16;
                    break;
            }
        } else {
            //会员用户
            switch (pictureType) {
                case "multimedia":
                    maxCount = 25;
                    break;
                case "vr":
                    maxCount = 9;
                    break;
            }
        }

        // The files are passed back with the kind and cap so the view can apply both together.
        if (isViewAttached()) {
            getView().setTypeSelectedCount(files, pictureType, maxCount);
        }
    }

    @Override
    public void publishPost(PubBean pubBean, final boolean isPublish) {
        // The button is disabled first so repeated taps cannot start a second save; each path
        // below that ends the attempt re-enables it.
        if (isPublish && isViewAttached()) {
            getView().setPublishBtnEnable(false);
        }

        // Title and media checks apply only when publishing; saving without publishing skips them
        // and always goes straight to the draft save, even with an empty title.
        if (isPublish && GeneralUtils.isNull(pubBean.getPostTitle())) {
            //判断标题是否填写了
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.publish_edit_check_title));
                getView().emptyTitle();
                getView().setPublishBtnEnable(true);
            }
        } else if (isPublish && GeneralUtils.isNull(pubBean.getMediaList())) {
            //判断图片是否为空
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.publish_edit_check_image));
                getView().setPublishBtnEnable(true);
            }
        } else {
            //保存草稿
            Disposable disposable = mDraftModel.saveDraft(pubBean, new CallBack<PostNormalRo>() {
                @Override
                public void onSuccess(PostNormalRo postRo) {
                    // A refresh DraftEvent is posted on every successful save, whether or not the
                    // view is still attached, so draft lists elsewhere can reload.
                    DraftEvent event = new DraftEvent();
                    event.setRefresh(true);
                    EventBus.getDefault().post(event);

                    // With isPublish the view starts publishing under the saved key; without it
                    // the view exits, also with the key.
                    if (isViewAttached() && isPublish) {
                        //释放按钮，开始发布
                        getView().setPublishBtnEnable(true);
                        getView().publishPost(postRo.getPrimaryKey());
                    } else if (isViewAttached()) {
                        //退出发布
                        getView().exitPublish(postRo.getPrimaryKey());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (isViewAttached()) {
                        // On save failure the button is re-enabled only when publishing, because
                        // only that path disabled it.
                        getView().showMessage(R.string.detail_save_fail);
                        if (isPublish) {
                            getView().setPublishBtnEnable(true);
                        }
                    }
                }
            });
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void getMarkerOptions(final List<LocalMedia> list) {
        if (GeneralUtils.isNotNull(list)) {
            // Builds one map marker for each media item that has both latitude and longitude, on a
            // new thread, and delivers the list on the main thread.
            Disposable disposable = Observable.create(new ObservableOnSubscribe<List<MarkerOptions>>() {
                @Override
                public void subscribe(ObservableEmitter<List<MarkerOptions>> e) throws Exception {
                    List<MarkerOptions> options = new ArrayList<>();
                    // A default Realm instance is opened with a transaction around the loop, then
                    // committed and closed before emitting, so it does not outlive this call.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    // count advances only for items that get a marker, so positions are indexes
                    // among located items: with three items where the middle one has no
                    // coordinates, the markers get positions 0 and 1.
                    int count = 0;
                    for (LocalMedia media : list) {
                        if (GeneralUtils.isNotNull(media.getLatitude()) && GeneralUtils.isNotNull(media.getLongitude())) {
                            try {
                                PostMediaBean pmBean = new PostMediaBean();
                                pmBean.setHeight(String.valueOf(media.getHeight()));
                                pmBean.setWidth(String.valueOf(media.getWidth()));
                                pmBean.setThumbnail_image(media.getPath());
                                pmBean.setImageUrl(media.getPath());
                                pmBean.setPosition(count);

                                LatLng sourceLatLng = new LatLng(media.getLatitude(), media.getLongitude());
                                // Stored coordinates are treated as WGS-84 and converted to GCJ-02
                                // before being placed on the AMap map.
                                LatLng desLatLng = GpsCorrectUtils.transformFromWGSToGCJ(sourceLatLng);
                                MarkerOptions opt = new MarkerOptions();
                                // Each marker carries the media path as its title and a JSON
                                // PostMediaBean as its snippet, so a marker tap can recover the
                                // image, its size and its position.
                                opt.draggable(true)
                                        .anchor(.5f, 1f)
                                        .position(new LatLng(desLatLng.latitude, desLatLng.longitude))
                                        .title(media.getPath())
                                        .snippet(GsonHelper.toJson(pmBean))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));

                                options.add(opt);
                                count++;
                            } catch (NumberFormatException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    realm.commitTransaction();
                    realm.close();

                    e.onNext(options);
                    e.onComplete();
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<MarkerOptions>>() {
                        @Override
                        public void accept(List<MarkerOptions> markerOptions) throws Exception {
                            if (isViewAttached()) {
                                getView().showMarkers(markerOptions);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
            mCompositeDisposable.add(disposable);
        } else {
            if (isViewAttached()) {
                // An empty or null list still sends an empty marker list so the view can clear its
                // map.
                getView().showMarkers(new ArrayList<MarkerOptions>());
            }
        }
    }

    @Override
    public void checkArtLink() {
        // A link is passed to the view only when the model returns one that passes isNotNull;
        // failures are silent.
        Disposable disposable = mPublishPostModel.checkLink(new CallBack<String>() {
            @Override
            public void onSuccess(String link) {
                if (GeneralUtils.isNotNull(link) && isViewAttached()) {
                    getView().setArtLink(link);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void savePreTagLocal(List<String> tags) {
        mPublishPostModel.savePreTagLocal(tags);
    }

    @Override
    public String getPublishPostType(List<LocalMedia> selectImages, String defaultType) {
        // Normal users always get the caller's default type, however mixed their selection is.
        if (VSApplication.isNormalUser()) {
            return defaultType;
        }

        // Picture types are compared with the first item: any difference gives "multimedia";
        // otherwise 1 maps to "photo", 2 to "video", 4 to "vr", and any other code falls back to
        // defaultType. For example [2,2] gives "video" and [1,4] gives "multimedia".
        if (GeneralUtils.isNotNull(selectImages)) {
            LocalMedia firstImg = selectImages.get(0);
            if (firstImg != null) {
                int firstImgMediaType = firstImg.getPictureType();
                int eachMimeType;
                for (LocalMedia image : selectImages) {
                    eachMimeType = image.getPictureType();
                    if (eachMimeType != firstImgMediaType) {
                        return "multimedia";
                    }
                }

                if (firstImgMediaType == 1) {
                    return "photo";
                } else if (firstImgMediaType == 2) {
                    return "video";
                } else if (firstImgMediaType == 4) {
                    return "vr";
                }
            }
        }

        return defaultType;
    }

    @Override
    public void delRadio(String path) {
        // Reports false when the path is missing or empty, without touching the file system;
        // otherwise it reports FileUtil's result, and the view is told in both cases.
        boolean isDelSuccess = false;
        if (GeneralUtils.isNotNull(path)) {
            isDelSuccess = FileUtil.deleteFile(path);
        }

        if (isViewAttached()) {
            getView().delRadioFinish(isDelSuccess);
        }
    }

    @Override
    public void setSaveDraft(boolean isSaveDraft) {
        // The choice is written through SettingModel; getShowSaveDraft reads shared preferences
        // directly.
        mSettingModel.setSaveDraftSet(isSaveDraft);
    }

    @Override
    public boolean getShowSaveDraft() {
        // Returns true when the "save_draft_show" key has never been written.
        return SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("save_draft_show", true);
    }

}
