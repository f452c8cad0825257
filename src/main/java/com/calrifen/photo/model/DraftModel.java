/*
 * Saves post drafts to the default Realm and reads them back for display and upload. saveDraft
 * maps a PubBean onto a PostNormalRo, which is keyed by the bean's key or by a new
 * post-type-plus-time key. It also saves the post's UploadFileRo and PostProDetailRo children and
 * keeps one DraftRo summary row per post, linked through that row's detailKey. haveDraft and
 * getDraft query the DraftRo rows for the current user id, and delDraft removes a DraftRo together
 * with the post it points to. getPost turns a saved post into a PostStateBean that lists the files
 * to upload with compression and progress counts, and updateVideoProgressPath writes a compressed
 * video path back onto the stored post, the field getPost checks to decide whether a video still
 * needs compression. Each method does its Realm work on an io or new thread, and each method
 * except updateVideoProgressPath hands its result to the CallBack on the Android main thread.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.PostStateBean;
import com.calrifen.photo.bean.bean.ProAdapterBean;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.event.DraftEvent;
import com.calrifen.photo.bean.realm.DraftRo;
import com.calrifen.photo.bean.realm.PostNormalRo;
import com.calrifen.photo.bean.realm.PostProDetailRo;
import com.calrifen.photo.bean.realm.UploadFileRo;
import com.calrifen.photo.bridge.realm.RealmObservable;
import com.calrifen.photo.model.source.DraftDataSource;
import com.calrifen.photo.utils.GeneralUtils;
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
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DraftModel implements DraftDataSource {

    /**
     * Log tag for most logs in this class; the per-photo key log in saveDraft uses the class
     * simple name instead.
     */
    private String TAG = "DraftModel";

    /**
     * Upserts the draft in one Realm transaction on the io scheduler: find or create the
     * PostNormalRo, copy the shared fields, fill either the mix layout or the normal layout, then
     * find or create the DraftRo summary. The subscriber receives a detached copy of the post on
     * the main thread. Any exception, including one that aborts the transaction, reaches
     * callBack.onFailure with code 0 and an empty message.
     */
    @Override
    public Disposable saveDraft(PubBean pubBean, CallBack<PostNormalRo> callBack) {
        return Observable.create(new ObservableOnSubscribe<PostNormalRo>() {
            @Override
            public void subscribe(ObservableEmitter<PostNormalRo> emitter) throws Exception {
                // The instance is opened on the subscribing io thread, and the finally block below
                // closes it on that same thread.
                Realm realm = Realm.getDefaultInstance();
                try {
                // All writes below, including createObject and copyToRealm, need this open
                // transaction.
                realm.beginTransaction();
                PostNormalRo posNormalRo = null;
                // A key from an earlier save selects the stored post to overwrite; with no key, or
                // with a key that matches nothing, a new post is created.
                if(GeneralUtils.isNotNull(pubBean.getKey())) {
                    posNormalRo = realm.where(PostNormalRo.class).equalTo("primaryKey", pubBean.getKey()).findFirst();
                }
                if(posNormalRo == null) {
                    PostNormalRo postNormalRo = new PostNormalRo();
                    // A new key joins the post type and the current time, e.g. type "mix" at time
                    // 1234 gives "mix1234".
                    postNormalRo.setPrimaryKey(pubBean.getPostType() + System.currentTimeMillis());
                    posNormalRo = realm.copyToRealm(postNormalRo);
                }
                posNormalRo.setPostType(pubBean.getPostType());
                posNormalRo.setSubPostId(pubBean.getSubPostId());
                posNormalRo.setChatId(pubBean.getChatId());
                posNormalRo.setChatType(pubBean.getChatType());
                posNormalRo.setCur_lat(pubBean.getLat());
                posNormalRo.setCur_lng(pubBean.getLng());
                //混合发布保存
                if(pubBean.getPostType().equals("mix")) {
                    RealmList<PostProDetailRo> proDetailRoList = posNormalRo.getDetailList();
                    proDetailRoList.clear();
                    List<ProAdapterBean> list = pubBean.getProList();
                    // Item 0 of proList is the header, supplying title, text, link, tags, video
                    // and cover; every later item becomes one PostProDetailRo page. An empty
                    // proList leaves the header fields as they were and the page list empty.
                    if(!list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++){
                            if(i == 0) {
                                posNormalRo.setPostTitle(list.get(i).getTitle());
                                posNormalRo.setPostContent(list.get(i).getPostDesc());
                                posNormalRo.setLink(list.get(i).getAdvertLink());
                                // List.toString gives "[a, b c]"; stripping the brackets and every
                                // space yields "a,bc", so spaces inside a tag are removed too.
                                // Null tags are stored as an empty string.
                                posNormalRo.setTags(list.get(i).getTags() != null ? list.get(i).getTags().toString().replace("[", "").
                                        replace("]", "").replace(" ", "") : "");
                                //视频
                                if(list.get(i).getVideo() != null) {
                                    // An existing video row is reused and overwritten, so a
                                    // re-save keeps one video record; only a post without one gets
                                    // a new row keyed "video" plus the current time.
                                    if(posNormalRo.getVideoFile() == null) {
                                        long millis = System.currentTimeMillis();
                                        UploadFileRo uploadFileRo = realm.createObject(UploadFileRo.class, "video" + millis);
                                        posNormalRo.setVideoFile(uploadFileRo);
                                    }
                                    posNormalRo.getVideoFile().setId(list.get(i).getVideo().getId());
                                    posNormalRo.getVideoFile().setPath(list.get(i).getVideo().getPath());
                                    posNormalRo.getVideoFile().setHeight(list.get(i).getVideo().getHeight());
                                    posNormalRo.getVideoFile().setWidth(list.get(i).getVideo().getWidth());
                                    posNormalRo.getVideoFile().setImageDesc(list.get(i).getVideo().getImageDesc());
                                    posNormalRo.getVideoFile().setFileType("video");
                                    posNormalRo.getVideoFile().setPostType("mix");
                                    posNormalRo.getVideoFile().setProFileType("pro_video");
                                }
                                //封面
                                if(list.get(i).getCover() != null) {
                                    // The cover follows the same reuse-or-create rule as the
                                    // video, with new rows keyed "cover" plus the time.
                                    if(posNormalRo.getCoverFile() == null) {
                                        long millis = System.currentTimeMillis();
                                        UploadFileRo uploadFileRo = realm.createObject(UploadFileRo.class, "cover" + millis);
                                        posNormalRo.setCoverFile(uploadFileRo);
                                    }
                                    posNormalRo.getCoverFile().setId(list.get(i).getCover().getId());
                                    posNormalRo.getCoverFile().setPath(list.get(i).getCover().getPath());
                                    posNormalRo.getCoverFile().setHeight(list.get(i).getCover().getHeight());
                                    posNormalRo.getCoverFile().setWidth(list.get(i).getCover().getWidth());
                                    posNormalRo.getCoverFile().setImageDesc(list.get(i).getCover().getImageDesc());
                                    posNormalRo.getCoverFile().setFileType("cover");
                                    posNormalRo.getCoverFile().setPostType("mix");
                                    posNormalRo.getCoverFile().setProFileType("pro_cover");
                                }
                            } else {
                                // Each page gets its own row, keyed with its list index and the
                                // time, e.g. i = 2 at time 1234 gives "detail21234".
                                long millis = System.currentTimeMillis();
                                PostProDetailRo postProDetailRo = realm.createObject(PostProDetailRo.class, "detail" + i + millis);
                                //vr
                                if(list.get(i).getVRImage() != null) {
                                    millis = System.currentTimeMillis();
                                    UploadFileRo uploadFileRo = realm.createObject(UploadFileRo.class, "vr" + i + millis);
                                    uploadFileRo.setId(list.get(i).getVRImage().getId());
                                    uploadFileRo.setPath(list.get(i).getVRImage().getPath());
                                    uploadFileRo.setImageDesc(list.get(i).getVrImgDesc());
                                    uploadFileRo.setFileType("vr");
                                    uploadFileRo.setPostType("mix");
                                    uploadFileRo.setProFileType("pro_vr");
                                    // detailItem is i - 1 because item 0 is the header, so the
                                    // first page (i = 1) is numbered 0.
                                    uploadFileRo.setDetailItem(i - 1);
                                    postProDetailRo.setVRFile(uploadFileRo);
                                }
                                //第一张
                                if(list.get(i).getFirstImg() != null) {
                                    millis = System.currentTimeMillis();
                                    // The slot digit sits between the index and the time, so page
                                    // 3's first photo at time 1234 gets the key "photo311234".
                                    UploadFileRo uploadFileRo = realm.createObject(UploadFileRo.class, "photo" + i + "1" + millis);
                                    uploadFileRo.setId(list.get(i).getFirstImg().getId());
                                    uploadFileRo.setPath(list.get(i).getFirstImg().getPath());
                                    uploadFileRo.setImageDesc(list.get(i).getFirstImgDesc());
                                    uploadFileRo.setFileType("photo");
                                    uploadFileRo.setPostType("mix");
                                    uploadFileRo.setProFileType("pro_img_first");
                                    uploadFileRo.setDetailItem(i - 1);
                                    postProDetailRo.setFirstImgFile(uploadFileRo);
                                }
                                //第二张
                                if(list.get(i).getSecondImg() != null) {
                                    millis = System.currentTimeMillis();
                                    UploadFileRo uploadFileRo = realm.createObject(UploadFileRo.class, "photo" + i + "2" + millis);
                                    uploadFileRo.setId(list.get(i).getSecondImg().getId());
                                    uploadFileRo.setPath(list.get(i).getSecondImg().getPath());
                                    uploadFileRo.setImageDesc(list.get(i).getSecondImgDesc());
                                    uploadFileRo.setFileType("photo");
                                    uploadFileRo.setPostType("mix");
                                    uploadFileRo.setProFileType("pro_img_second");
                                    uploadFileRo.setDetailItem(i - 1);
                                    postProDetailRo.setSecondImgFile(uploadFileRo);
                                }
                                //第三张
                                if(list.get(i).getThirdImg() != null) {
                                    millis = System.currentTimeMillis();
                                    UploadFileRo uploadFileRo = realm.createObject(UploadFileRo.class, "photo" + i + "3" + millis);
                                    uploadFileRo.setId(list.get(i).getThirdImg().getId());
                                    uploadFileRo.setPath(list.get(i).getThirdImg().getPath());
                                    uploadFileRo.setImageDesc(list.get(i).getThirdImgDesc());
                                    uploadFileRo.setFileType("photo");
                                    uploadFileRo.setPostType("mix");
                                    uploadFileRo.setProFileType("pro_img_third");
                                    uploadFileRo.setDetailItem(i - 1);
                                    postProDetailRo.setThirdImgFile(uploadFileRo);
                                }
                                //音乐
                                if(GeneralUtils.isNotNull(list.get(i).getAudioPath())) {
                                    // The audio path is stored as both path and compress path.
                                    millis = System.currentTimeMillis();
                                    UploadFileRo uploadFileRo = realm.createObject(UploadFileRo.class, "audio" + i + millis);
                                    uploadFileRo.setPath(list.get(i).getAudioPath());
                                    uploadFileRo.setCompressPath(list.get(i).getAudioPath());
                                    uploadFileRo.setFileType("audio");
                                    uploadFileRo.setPostType("mix");
                                    uploadFileRo.setProFileType("pro_audio");
                                    uploadFileRo.setDetailItem(i - 1);
                                    postProDetailRo.setAudioFile(uploadFileRo);
                                }
                                // Only pages go into the list; the header item's data lives on the
                                // post itself.
                                proDetailRoList.add(postProDetailRo);
                            }
                        }
                    }
                } else {
                    // Non-mix posts take all text and flags straight from the PubBean; onlyFriend
                    // and showMap are stored as "Y" or "N" strings.
                    posNormalRo.setPostTitle(pubBean.getPostTitle());
                    posNormalRo.setPostContent(pubBean.getPostContent());
                    posNormalRo.setEndTitle(pubBean.getEndTitle());
                    posNormalRo.setEndDesc(pubBean.getEndDesc());
                    // Tags are flattened the same way as in the mix branch, e.g. [a, b] becomes
                    // "a,b".
                    posNormalRo.setTags(pubBean.getTagsList().toString().replace("[", "").
                            replace("]", "").replace(" ", ""));
                    posNormalRo.setLink(pubBean.getLink());
                    posNormalRo.setOnlyFriend(pubBean.isOnlyFriend() ? "Y" : "N");
                    posNormalRo.setShowMap(pubBean.isShowMap() ? "Y" : "N");
                    posNormalRo.setIsBusShow(pubBean.getIsBusShow());
                    posNormalRo.setBusiness(pubBean.isBusiness());
                    posNormalRo.setTk(pubBean.getTk());
                    RealmList<UploadFileRo> uploadFileRoList = posNormalRo.getUploadPhotoList();
                    // The photo list is cleared and rebuilt from the media list on every save, so
                    // its order and content follow the latest PubBean.
                    uploadFileRoList.clear();
                    //视频保存
                    if("video".equals(pubBean.getPostType()) && pubBean.getVideo() != null) {
                        if(posNormalRo.getVideoFile() == null) {
                            long millis = System.currentTimeMillis();
                            UploadFileRo uploadFileRo = realm.createObject(UploadFileRo.class, "video" + millis);
                            posNormalRo.setVideoFile(uploadFileRo);
                        }
                        posNormalRo.getVideoFile().setId(pubBean.getVideo().getId());
                        posNormalRo.getVideoFile().setPath(pubBean.getVideo().getPath());
                        posNormalRo.getVideoFile().setHeight(pubBean.getVideo().getHeight());
                        posNormalRo.getVideoFile().setWidth(pubBean.getVideo().getWidth());
                        posNormalRo.getVideoFile().setImageDesc(pubBean.getVideo().getImageDesc());
                        posNormalRo.getVideoFile().setImageTitle(pubBean.getVideo().getImageTitle());
                        posNormalRo.getVideoFile().setFileType("video");
                        posNormalRo.getVideoFile().setPostType(pubBean.getPostType());
                        posNormalRo.getVideoFile().setDateModified(pubBean.getVideo().getDateModified());
                        // Coordinates are saved, as strings, only when both pass the isNotNull
                        // check.
                        if (GeneralUtils.isNotNull(Double.valueOf(pubBean.getVideo().getLatitude())) && GeneralUtils.isNotNull(Double.valueOf(pubBean.getVideo().getLongitude()))) {
                            posNormalRo.getVideoFile().setLat(String.valueOf(pubBean.getVideo().getLatitude()));
                            posNormalRo.getVideoFile().setLng(String.valueOf(pubBean.getVideo().getLongitude()));
                        }
                        if(pubBean.getPostType().equals("mix")) {
                            posNormalRo.getVideoFile().setProFileType("pro_video");
                        }
                    } else {
                        // Unlinking the video means a post that switched away from video no longer
                        // hands a video file to getPost.
                        posNormalRo.setVideoFile(null);
                        //保存图片
                        for (int j = 0; j < pubBean.getMediaList().size(); j++) {
                            String index;
                            // Indexes below 10 get a leading zero, e.g. j = 3 gives "03" and j =
                            // 12 gives "12", so keys stay two digits wide up to 99.
                            if(j < 10) {
                                index = "0" + j;
                            } else {
                                index = String.valueOf(j);
                            }
                            LocalMedia localMedia = pubBean.getMediaList().get(j);
                            //保存发布信息
                            UploadFileRo uploadFileRo = new UploadFileRo();
                            uploadFileRo.setId(localMedia.getId());
                            uploadFileRo.setPath(localMedia.getPath());
                            uploadFileRo.setHeight(localMedia.getHeight());
                            uploadFileRo.setWidth(localMedia.getWidth());
                            uploadFileRo.setImageDesc(localMedia.getImageDesc());
                            uploadFileRo.setImageTitle(localMedia.getImageTitle());
                            uploadFileRo.setPostType(pubBean.getPostType());
                            uploadFileRo.setDateModified(localMedia.getDateModified());
                            uploadFileRo.setLat(String.valueOf(localMedia.getLatitude()));
                            uploadFileRo.setLng(String.valueOf(localMedia.getLongitude()));
                            //图片
                            if(localMedia.getPictureType() == 1) {
                                uploadFileRo.setFileType(pubBean.getPostType().equals("vr") ? "vr" : "photo");
                                uploadFileRo.setPrimaryKey(uploadFileRo.getFileType() + index + System.currentTimeMillis());
                                uploadFileRoList.add(uploadFileRo);
                            }  else if(localMedia.getPictureType() == 2) {
                                //视频
                                uploadFileRo.setPrimaryKey("video" + index + System.currentTimeMillis());
                                uploadFileRo.setFileType("video");
                                uploadFileRoList.add(uploadFileRo);
                            } else if(localMedia.getPictureType() == 4) {
                                //vr
                                uploadFileRo.setFileType("vr");
                                uploadFileRo.setPrimaryKey(uploadFileRo.getFileType() + index + System.currentTimeMillis());
                                uploadFileRoList.add(uploadFileRo);
                            }
                            LogUtils.show(getClass().getSimpleName(), "photo primaryKey : " + uploadFileRo.getPrimaryKey());
                        }
                    }
                    //音乐
                    if(GeneralUtils.isNotNull(pubBean.getAudioPath())) {
                        if(posNormalRo.getAudioFile() == null) {
                            long millis = System.currentTimeMillis();
                            UploadFileRo uploadFileRo = realm.createObject(UploadFileRo.class, "audio" + millis);
                            posNormalRo.setAudioFile(uploadFileRo);
                        }
                        posNormalRo.getAudioFile().setPath(pubBean.getAudioPath());
                        posNormalRo.getAudioFile().setCompressPath(pubBean.getAudioPath());
                        posNormalRo.getAudioFile().setFileType("audio");
                        posNormalRo.getAudioFile().setPostType(pubBean.getPostType());
                        // The modified time is stored in seconds, e.g. 1234567 ms becomes 1234.
                        posNormalRo.getAudioFile().setDateModified(System.currentTimeMillis() / 1000);
                    } else {
                        posNormalRo.setAudioFile(null);
                    }
                }

                //添加草稿变量条目
                DraftRo draftRo = realm.where(DraftRo.class).equalTo("detailKey", posNormalRo.getPrimaryKey()).findFirst();
                if(draftRo == null) {
                    DraftRo draftRo1 = new DraftRo();
                    draftRo1.setPrimaryKey(System.currentTimeMillis());
                    draftRo = realm.copyToRealm(draftRo1);
                }
                draftRo.setPostType(posNormalRo.getPostType());
                draftRo.setTitle(posNormalRo.getPostTitle());
                draftRo.setDetailKey(posNormalRo.getPrimaryKey());
                // Tagging the row with the current user id lets haveDraft and getDraft return only
                // this user's drafts.
                draftRo.setUserId(VSApplication.getUserId_2());
                draftRo.setTime(GeneralUtils.getRightNowDate("yyyy-MM-dd"));
                // The thumbnail is the cover path for a mix post, else the video path for a video
                // post, else the first media path, else an empty string. A mix post with no cover
                // falls through to the media list.
                if(pubBean.getPostType().equals("mix") && posNormalRo.getCoverFile() != null) {
                    draftRo.setImage(posNormalRo.getCoverFile().getPath());
                } else if(pubBean.getPostType().equals("video") && pubBean.getVideo() != null) {
                    draftRo.setImage(pubBean.getVideo().getPath());
                } else {
                    //照片
                    if(GeneralUtils.isNotNull(pubBean.getMediaList())) {
                        draftRo.setImage(pubBean.getMediaList().get(0).getPath());
                    } else {
                        //防止没有图片时出错
                        draftRo.setImage("");
                    }
                }

                // copyFromRealm detaches the post so the main-thread subscriber can still read it
                // after this Realm closes; it is emitted before the commit, while the transaction
                // is still open.
                emitter.onNext(realm.copyFromRealm(posNormalRo));
                realm.commitTransaction();
                } finally {
                    // A transaction is still open here only when something threw before the
                    // commit, so the partial writes are rolled back before the Realm closes.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    realm.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PostNormalRo>() {
            @Override
            public void accept(PostNormalRo postNormalRo) throws Exception {
                LogUtils.show(TAG, "PostNormalRo : " + postNormalRo.getPrimaryKey());
                callBack.onSuccess(postNormalRo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures report code 0 with an empty message; the stack trace is only printed.
                callBack.onFailure(0, "");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Counts the current user's DraftRo rows. An error is reported as a count of 0 through
     * onSuccess, so this method never calls onFailure.
     */
    @Override
    public Disposable haveDraft(CallBack<Integer> callBack) {
        return RealmObservable.createObservable(new Function<Realm, Integer>() {
            @Override
            public Integer apply(Realm realm) throws Exception {
                RealmResults<DraftRo> results = realm.where(DraftRo.class).equalTo("userId", VSApplication.getUserId_2()).findAll();
                return results != null ? results.size() : 0;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer size) throws Exception {
                callBack.onSuccess(size);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onSuccess(0);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Returns detached copies of the current user's drafts, so the list stays usable on the main
     * thread after the Realm closes. An empty result goes to onFailure rather than arriving as an
     * empty list.
     */
    @Override
    public Disposable getDraft(CallBack<List<DraftRo>> callBack) {
        return RealmObservable.createObservable(new Function<Realm, List<DraftRo>>() {
            @Override
            public List<DraftRo> apply(Realm realm) throws Exception {
                RealmResults<DraftRo> results = realm.where(DraftRo.class).equalTo("userId", VSApplication.getUserId_2()).findAll();
                return realm.copyFromRealm(results);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DraftRo>>() {
            @Override
            public void accept(List<DraftRo> draftRoList) throws Exception {
                if(draftRoList != null && draftRoList.size() > 0)
                    callBack.onSuccess(draftRoList);
                else
                    callBack.onFailure(0, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onFailure(0, "");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Deletes the DraftRo with the given key, then the PostNormalRo its detailKey names. The
     * result is false when no draft has that key.
     */
    @Override
    public Disposable delDraft(final long key, CallBack<Boolean> callBack) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                DraftRo draftRo = realm.where(DraftRo.class).equalTo("primaryKey", key).findFirst();
                if(draftRo != null) {
                    // detailKey is read before the delete because a Realm object cannot be read
                    // once it has been deleted.
                    String detailKey = draftRo.getDetailKey();
                    draftRo.deleteFromRealm();
                    PostNormalRo postNormalRo = realm.where(PostNormalRo.class).equalTo("primaryKey", detailKey).findFirst();
                    if(postNormalRo != null) {
                        postNormalRo.deleteFromRealm();
                    }
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                // The DraftEvent with delete set is posted after every successful run, including
                // when the result is false.
                callBack.onSuccess(result);
                DraftEvent event = new DraftEvent();
                event.setDelete(true);
                EventBus.getDefault().post(event);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onFailure(0, "");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Loads a saved post and builds the upload plan. The plan lists the files to send in order
     * (video, video cover, audio, then either the mix cover and page files or the photo list), how
     * many need compression, and a progress maximum.
     */
    @Override
    public Disposable getPost(final String primaryKey, CallBack<PostStateBean> callBack) {
        return RealmObservable.createObservable(new Function<Realm, PostStateBean>() {
            @Override
            public PostStateBean apply(Realm realm) throws Exception {
                // Stays null when no post has the key, and that null is what this function
                // returns.
                PostStateBean postNormalRo = null;
                PostNormalRo postNormalRoTemp = realm.where(PostNormalRo.class).equalTo("primaryKey", primaryKey).findFirst();

                if(postNormalRoTemp != null) {

                    // Working on a detached copy means the setVideoFile call below changes only
                    // the returned copy, not the stored post.
                    PostNormalRo postNormalRo1 = realm.copyFromRealm(postNormalRoTemp);

                    //检测需要压缩的文件数量
                    int mCompressCount = 0;
                    //需要上传的文件数量
                    int mUploadCount = 0;
                    // The maximum is 100 for each video without a compress path, plus one unit per
                    // upload and one per compression, e.g. an uncompressed video and an audio file
                    // give 100 + 2 + 1 = 103.
                    int mMaxProgress = 0;
                    //保存需要上传的图片
                    List<UploadFileRo> list;
                    LogUtils.show(TAG, "post type : " + postNormalRo1.getPostType());
                    list = new ArrayList<>();
                    if(postNormalRo1.getVideoFile() != null) {
                        list.add(postNormalRo1.getVideoFile());
                        mUploadCount ++;
                        // A video counts as needing compression only when no compress path is
                        // stored; unlike checkImageNeedCompress, this does not look for the file
                        // on disk.
                        if(GeneralUtils.isNull(postNormalRo1.getVideoFile().getCompressPath()))
                            mCompressCount ++;
                        if(GeneralUtils.isNull(postNormalRo1.getVideoFile().getCompressPath()))
                            mMaxProgress += 100;
                        LogUtils.show(TAG, "have " + postNormalRo1.getVideoFile().getFileType() + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + postNormalRo1.getVideoFile().getPath());
                    }
                    if(postNormalRo1.getVideoCoverFile() != null) {
                        list.add(postNormalRo1.getVideoCoverFile());
                        mUploadCount ++;
                        if(checkImageNeedCompress(postNormalRo1.getVideoCoverFile()))
                            mCompressCount ++;
                        LogUtils.show(TAG, "have " + postNormalRo1.getVideoCoverFile().getFileType() + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + postNormalRo1.getVideoCoverFile().getPath());
                    }
                    // Audio adds an upload but never a compression.
                    if(postNormalRo1.getAudioFile() != null) {
                        list.add(postNormalRo1.getAudioFile());
                        mUploadCount ++;
                        LogUtils.show(TAG, "have " + postNormalRo1.getAudioFile().getFileType() + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + postNormalRo1.getAudioFile().getPath());
                    }
                    // For mix posts the cover comes first, then each page's vr, first, second and
                    // third image and audio, in page order.
                    if("mix".equals(postNormalRo1.getPostType())) {
                        if(postNormalRo1.getCoverFile() != null) {
                            list.add(postNormalRo1.getCoverFile());
                            mUploadCount ++;
                            if(checkImageNeedCompress(postNormalRo1.getCoverFile()))
                                mCompressCount ++;
                            LogUtils.show(TAG, "have " + postNormalRo1.getCoverFile().getFileType() + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + postNormalRo1.getCoverFile().getPath());
                        }
                        for (PostProDetailRo postProDetailRo : postNormalRo1.getDetailList()) {
                            if(postProDetailRo.getVRFile() != null) {
                                list.add(postProDetailRo.getVRFile());
                                mUploadCount ++;
                                if(checkImageNeedCompress(postProDetailRo.getVRFile()))
                                    mCompressCount ++;
                                LogUtils.show(TAG, "have " + postProDetailRo.getVRFile().getFileType() + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + postProDetailRo.getVRFile().getPath());
                            }
                            if(postProDetailRo.getFirstImgFile() != null) {
                                list.add(postProDetailRo.getFirstImgFile());
                                mUploadCount ++;
                                if(checkImageNeedCompress(postProDetailRo.getFirstImgFile()))
                                    mCompressCount ++;
                                LogUtils.show(TAG, "have " + postProDetailRo.getFirstImgFile().getFileType() + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + postProDetailRo.getFirstImgFile().getPath());
                            }
                            if(postProDetailRo.getSecondImgFile() != null) {
                                list.add(postProDetailRo.getSecondImgFile());
                                mUploadCount ++;
                                if(checkImageNeedCompress(postProDetailRo.getSecondImgFile()))
                                    mCompressCount ++;
                                LogUtils.show(TAG, "have " + postProDetailRo.getSecondImgFile().getFileType() + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + postProDetailRo.getSecondImgFile().getPath());
                            }
                            if(postProDetailRo.getThirdImgFile() != null) {
                                list.add(postProDetailRo.getThirdImgFile());
                                mUploadCount ++;
                                if(checkImageNeedCompress(postProDetailRo.getThirdImgFile()))
                                    mCompressCount ++;
                                LogUtils.show(TAG, "have " + postProDetailRo.getThirdImgFile().getFileType() + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + postProDetailRo.getThirdImgFile().getPath());
                            }
                            if(postProDetailRo.getAudioFile() != null) {
                                list.add(postProDetailRo.getAudioFile());
                                mUploadCount ++;
                                LogUtils.show(TAG, "have " + postProDetailRo.getAudioFile().getFileType() + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + postProDetailRo.getAudioFile().getPath());
                            }
                        }
                    } else if(GeneralUtils.isNotNull(postNormalRo1.getUploadPhotoList())) {
                        for (UploadFileRo uploadFileRo : postNormalRo1.getUploadPhotoList()) {
                            list.add(uploadFileRo);
                            mUploadCount ++;
                            if(checkImageNeedCompress(uploadFileRo))
                                mCompressCount ++;
                            LogUtils.show(TAG, "have " + uploadFileRo.getFileType() + " mCompressCount : " + mCompressCount + " mUploadCount : " + mUploadCount + " path : " + uploadFileRo.getPath());
                            //用于多媒体视频支持
                            if(postNormalRo1.getPostType().equals("multimedia")) {
                                if(uploadFileRo.getFileType().equals("video")) {
                                    postNormalRo1.setVideoFile(uploadFileRo);
                                    if(GeneralUtils.isNull(postNormalRo1.getVideoFile().getCompressPath()))
                                        mMaxProgress += 100;
                                }
                            }
                        }
                    }
                    mMaxProgress += (mUploadCount + mCompressCount);

                    PostStateBean postStateBean = new PostStateBean();
                    postStateBean.setCompressCount(mCompressCount);
                    postStateBean.setMaxProgress(mMaxProgress);
                    postStateBean.setUploadCount(mUploadCount);
                    postStateBean.setPostNormalRo(postNormalRo1);
                    postStateBean.setUploadMediaList(list);
                    return postStateBean;
                }
                return postNormalRo;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PostStateBean>() {
            @Override
            public void accept(PostStateBean postStateBean) throws Exception {
                // A null bean is reported as a failure with its own message, separate from the
                // error path.
                if(postStateBean != null)
                    callBack.onSuccess(postStateBean);
                else
                    callBack.onFailure(0, "search post is null");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onFailure(0, "search post error");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * True when no compress path is stored or the file at that path no longer exists, so a
     * compressed copy that was deleted from disk is counted again.
     */
    private boolean checkImageNeedCompress(UploadFileRo uploadFileRo) {
        return (GeneralUtils.isNull(uploadFileRo.getCompressPath()) || !new File(uploadFileRo.getCompressPath()).exists());
    }

    /**
     * Records the compressed video path on the stored post: for multimedia posts on the first
     * video in the photo list, otherwise on the post's video file. The boolean, false when the
     * post or its video is missing, is only logged, and errors are only printed, so the caller
     * gets no result back.
     */
    @Override
    public Disposable updateVideoProgressPath(final String primaryKey, final String compressPath) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                PostNormalRo postNormalRo1 = realm.where(PostNormalRo.class).equalTo("primaryKey", primaryKey).findFirst();
                if (postNormalRo1 != null) {
                    //用于多媒体视频支持
                    if (postNormalRo1.getPostType().equals("multimedia")) {
                        // The return inside the loop stops at the first video item, so any later
                        // video item keeps its old compress path.
                        for (UploadFileRo uploadFileRo : postNormalRo1.getUploadPhotoList()) {
                            if (uploadFileRo.getFileType().equals("video")) {
                                uploadFileRo.setCompressPath(compressPath);
                                return true;
                            }
                        }
                    } else {
                        if (postNormalRo1.getVideoFile() != null) {
                            postNormalRo1.getVideoFile().setCompressPath(compressPath);
                            return true;
                        }
                    }
                }
                return false;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                LogUtils.show(TAG, "save video compress path " + aBoolean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }
}
