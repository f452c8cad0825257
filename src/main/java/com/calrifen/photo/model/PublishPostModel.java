/*
 * Prepares and publishes posts: it turns a locally stored post and its uploaded files into one of
 * three request bodies, sends it, and on success clears the local draft, records new tags and
 * deletes compressed files under the app's compress and record directories. Before publishing,
 * callers can compress images with Luban (copying EXIF data onto the result) and videos with
 * FFmpeg, grab a video frame as a cover, and look up a post's video file. Local state lives in the
 * default Realm, where post records are found by primaryKey, and in the shared preference keys
 * save_draft and local_pre_tag. Network and Realm work run on io or new threads and report through
 * the given callbacks on the Android main thread; compressVideo instead reports from the FFmpeg
 * subscriber or, when no compression is needed, at once on the calling thread.
 */
package com.calrifen.photo.model;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import androidx.exifinterface.media.ExifInterface;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.google.gson.reflect.TypeToken;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseParam;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.ProgressCallBack;
import com.calrifen.photo.bean.bean.ExifGPSBean;
import com.calrifen.photo.bean.bean.PostStateBean;
import com.calrifen.photo.bean.bean.ProPubDetailBean;
import com.calrifen.photo.bean.bean.ProPubImageBean;
import com.calrifen.photo.bean.bean.PublishMediaBean;
import com.calrifen.photo.bean.param.PostMediaParam;
import com.calrifen.photo.bean.param.PostNormalParam;
import com.calrifen.photo.bean.param.PostProParam;
import com.calrifen.photo.bean.realm.DraftRo;
import com.calrifen.photo.bean.realm.HistoryTagRo;
import com.calrifen.photo.bean.realm.PostNormalRo;
import com.calrifen.photo.bean.realm.PostProDetailRo;
import com.calrifen.photo.bean.realm.UploadFileRo;
import com.calrifen.photo.bean.response.CheckLinkResp;
import com.calrifen.photo.bean.response.CheckPublishResp;
import com.calrifen.photo.bean.response.PubPostResp;
import com.calrifen.photo.bridge.file.FileStorageManager;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.bridge.realm.RealmObservable;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.model.source.PublishPostDataSource;
import com.calrifen.photo.netapi.ApiServer;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.compress.Luban;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PublishPostDataSource without constructor arguments: every method reaches services
 * through singletons (RetrofitClient, SharedPrefManager, FileStorageManager, VSApplication) and
 * opens a Realm itself or gets one from RealmObservable, so an instance holds only the log tag and
 * the cover path field.
 */
public class PublishPostModel implements PublishPostDataSource {

    /**
     * Log tag passed to every LogUtils.show call in this class.
     */
    private String TAG = "PublishPostModel";
    /** 帖子封面的本地路径 */
    private String mPostCover = "";

    /**
     * Builds the request body from postStateBean by post type: "multimedia" and "mix" have their
     * own branches and any other type falls to the photo-post branch. Every branch reads server
     * ids from getTempId of the upload items, so the files must already be uploaded; the
     * multimedia and photo branches skip items whose tempId is empty. As a side effect the first
     * usable file path goes into mPostCover; once that field is non-empty it keeps its value for
     * later calls on the same instance.
     */
    @Override
    public Disposable publishPost(PostStateBean postStateBean, CallBack<PubPostResp> callBack) {

        PostNormalRo postNormalRo = postStateBean.getPostNormalRo();
        Observable<PubPostResp> postRespObservable = null;

        // Each request map carries "_method" set to "DELETE" and, added per branch, "result"
        // holding the whole parameter object as one JSON string.
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("_method", "DELETE");
        switch (postNormalRo.getPostType()) {
            case "multimedia":
                LogUtils.show(TAG, "publishMediaPost");

                // Starts as "0" and is replaced by the modification time of the first upload item
                // that has one, so later items cannot overwrite it.
                String tourTime = "0";
                PostMediaParam mediaParam = new PostMediaParam();
                mediaParam.setUser_id(VSApplication.getUserId_2());
                mediaParam.setToken(VSApplication.getUserToken());
                mediaParam.setPosttitle(postNormalRo.getPostTitle());
                mediaParam.setPostcontent(postNormalRo.getPostContent());
                mediaParam.setEnding_title(postNormalRo.getEndTitle());
                mediaParam.setEnding_desc(postNormalRo.getEndDesc());
                mediaParam.setIs_personal(postNormalRo.getOnlyFriend());
                mediaParam.setShare_location(postNormalRo.getShowMap());
                mediaParam.setTags(postNormalRo.getTags());
                mediaParam.setSub_post_id(postNormalRo.getSubPostId());
                mediaParam.setChat_id(postNormalRo.getChatId());
                mediaParam.setChat_type(postNormalRo.getChatType());
                mediaParam.setArt_link(postNormalRo.getLink());
                mediaParam.setIs_bus(postNormalRo.isBusiness() ? "1" : "0");
                mediaParam.setCur_lat(postNormalRo.getCur_lat());
                mediaParam.setCur_lng(postNormalRo.getCur_lng());
                mediaParam.setTk(postNormalRo.getTk());
                mediaParam.setIs_bus_show(postNormalRo.getIsBusShow());

                List<PublishMediaBean> mediaBeanList = new ArrayList<>();
                String coverId = "";
                // Items are walked in list order, so the order of resource entries, and which
                // photo becomes mPostCover, follows the upload list.
                for (UploadFileRo object : postStateBean.getUploadMediaList()) {
                    LogUtils.show(TAG, object.getFileType() + " object.getTempId() : " + object.getTempId());

                    // The tourTime.equals("0") check makes this fire once; if the first timestamp
                    // is itself 0 the string stays "0" and the next item with a timestamp gets
                    // another chance.
                    if (GeneralUtils.isNotNull(object.getDateModified()) && tourTime.equals("0")) {
                        long lastModified = object.getDateModified();
                        // A 13-digit value is taken as milliseconds and cut down to seconds, so
                        // 1234567890123 becomes 1234567890; values of any other length are sent
                        // unchanged.
                        if (String.valueOf(lastModified).length() == 13) lastModified = lastModified / 1000;
                        tourTime = String.valueOf(lastModified);
                    }

                    // Photos, VR images and videos become resource entries, the video cover only
                    // supplies an id for the videos, and audio goes to its own field; any other
                    // file type is ignored.
                    switch (object.getFileType()) {
                        case "photo":
                        case "vr":
                        case "video":
                            // An item with no tempId is left out of the resource list rather than
                            // sent with an empty id.
                            if (GeneralUtils.isNotNull(object.getTempId())) {
                                PublishMediaBean publishMediaBean = new PublishMediaBean();
                                publishMediaBean.setId(object.getTempId());
                                publishMediaBean.setType(object.getFileType());
                                if (GeneralUtils.isNotNull(object.getImageDesc())) {
                                    publishMediaBean.setText(object.getImageDesc());
                                }
                                if (GeneralUtils.isNotNull(object.getImageTitle())){
                                    publishMediaBean.setTitle(object.getImageTitle());
                                }
                                mediaBeanList.add(publishMediaBean);

                                if (GeneralUtils.isNull(mPostCover)) {
                                    mPostCover = object.getPath();
                                }
                            }
                            break;
                        case "video_cover":
                            // If several video_cover items exist the last one wins; there is no
                            // tempId check here, so an empty id can be kept.
                            coverId = object.getTempId();
                            break;
                        case "audio":
                            if (GeneralUtils.isNotNull(object.getTempId())) {
                                // Only one audio id is sent; a later audio item overwrites an
                                // earlier one.
                                mediaParam.setAudio(object.getTempId());
                            }
                            break;
                    }
                }
                // The cover id is attached in a second pass because the video_cover item can come
                // before or after the video in the list; with no cover item each video gets the
                // empty string.
                for (PublishMediaBean bean : mediaBeanList) {
                    if (bean.getType().equals("video")) {
                        bean.setCover_id(coverId);
                    }
                }
                mediaParam.setResource(mediaBeanList);
                mediaParam.setTour_time(tourTime);

                postMap.put("result", GsonHelper.toJson(mediaParam));
                postRespObservable = RetrofitClient.getInstance().create(ApiServer.class).publishMediaPost(postMap);
                break;
            case "mix":
                LogUtils.show(TAG, "publishProPost");

                // Mix posts send fixed values for sharing ("Y"), privacy ("N") and content (""),
                // and the post content goes into desc instead; video, video cover, cover and audio
                // start empty and are filled only if a matching upload item exists.
                PostProParam imgParam = new PostProParam();
                imgParam.setToken(VSApplication.getUserToken());
                imgParam.setUser_id(VSApplication.getUserId_2());
                imgParam.setPosttitle(postNormalRo.getPostTitle());
                imgParam.setPostcontent("");
                imgParam.setShare_location("Y");
                imgParam.setIs_personal("N");
                imgParam.setTags(postNormalRo.getTags());
                imgParam.setSub_post_id(postNormalRo.getSubPostId());
                imgParam.setChat_id(postNormalRo.getChatId());
                imgParam.setChat_type(postNormalRo.getChatType());
                imgParam.setVideo("");
                imgParam.setVideo_cover("");
                imgParam.setArt_link(postNormalRo.getLink());
                imgParam.setCover("");
                imgParam.setAudio("");
                imgParam.setDesc(postNormalRo.getPostContent());
                imgParam.setCur_lat(postNormalRo.getCur_lat());
                imgParam.setCur_lng(postNormalRo.getCur_lng());

                // One detail entry is pre-built per page of getDetailList, each with exactly three
                // empty image slots, so the indexes 0 to 2 used below always exist. getDetailItem
                // of an item must be a valid page index, or get throws IndexOutOfBoundsException
                // and publishPost returns no request. For example, two pages give two entries of
                // three slots; an item with detailItem 1 and "pro_img_third" fills entry 1, slot
                // 2.
                ArrayList<ProPubDetailBean> detailedList = new ArrayList<>();
                for (int currentPager = 0; currentPager < postNormalRo.getDetailList().size(); currentPager++) {
                    ProPubDetailBean detailBean = new ProPubDetailBean();
                    ArrayList<ProPubImageBean> pubImageBeanList = new ArrayList<>();
                    for (int i = 0;i < 3;i++){
                        pubImageBeanList.add(new ProPubImageBean());
                    }
                    detailBean.setImages(pubImageBeanList);
                    detailedList.add(detailBean);
                }
                for (UploadFileRo object : postStateBean.getUploadMediaList()) {
                    LogUtils.show(TAG, "getTempId : " + object.getProFileType() + " " + object.getTempId());
                    // Here the switch uses getProFileType, not getFileType; items whose pro type
                    // matches none of the cases are dropped, and the tempId is copied without the
                    // empty check used in the other branches.
                    switch (object.getProFileType()) {
                        case "pro_cover":
                            imgParam.setCover(object.getTempId());

                            if (GeneralUtils.isNull(mPostCover)) {
                                mPostCover = object.getPath();
                            }
                            break;
                        case "pro_video":
                            imgParam.setVideo(object.getTempId());
                            break;
                        case "pro_video_cover":
                            imgParam.setVideo_cover(object.getTempId());
                            break;
                        case "pro_vr":
                            detailedList.get(object.getDetailItem()).setVr(object.getTempId());
                            // The VR title is always sent empty.
                            detailedList.get(object.getDetailItem()).setVr_title("");
                            break;
                        case "pro_img_first":
                            // Slots 0, 1 and 2 hold the first, second and third image of a page;
                            // the description is copied even when it is empty or null.
                            detailedList.get(object.getDetailItem()).getImages().get(0).setUrl(object.getTempId());
                            detailedList.get(object.getDetailItem()).getImages().get(0).setPhotodesc(object.getImageDesc());
                            break;
                        case "pro_img_second":
                            detailedList.get(object.getDetailItem()).getImages().get(1).setUrl(object.getTempId());
                            detailedList.get(object.getDetailItem()).getImages().get(1).setPhotodesc(object.getImageDesc());
                            break;
                        case "pro_img_third":
                            detailedList.get(object.getDetailItem()).getImages().get(2).setUrl(object.getTempId());
                            detailedList.get(object.getDetailItem()).getImages().get(2).setPhotodesc(object.getImageDesc());
                            break;
                        case "pro_audio":
                            // Audio in a mix post belongs to a page, not to the whole post.
                            detailedList.get(object.getDetailItem()).setAudio(object.getTempId());
                            break;
                    }
                }

                imgParam.setDetailed(detailedList);

                postMap.put("result", GsonHelper.toJson(imgParam));
                postRespObservable = RetrofitClient.getInstance().create(ApiServer.class).publishProPost(postMap);
                break;
            default:
                LogUtils.show(TAG, "publishNormalPost");

                // Photo posts send images as one comma-joined id string plus parallel description
                // and title lists; video, video cover and audio each carry at most one id, the
                // last non-empty one in list order.
                PostNormalParam photoParam = new PostNormalParam();
                photoParam.setUser_id(VSApplication.getUserId_2());
                photoParam.setToken(VSApplication.getUserToken());
                photoParam.setPosttitle(postNormalRo.getPostTitle());
                photoParam.setPostcontent(postNormalRo.getPostContent());
                photoParam.setEnding_title(postNormalRo.getEndTitle());
                photoParam.setEnding_desc(postNormalRo.getEndDesc());
                photoParam.setIs_personal(postNormalRo.getOnlyFriend());
                photoParam.setShare_location(postNormalRo.getShowMap());
                photoParam.setTags(postNormalRo.getTags());
                photoParam.setSub_post_id(postNormalRo.getSubPostId());
                photoParam.setChat_id(postNormalRo.getChatId());
                photoParam.setChat_type(postNormalRo.getChatType());
                photoParam.setArt_link(postNormalRo.getLink());
                photoParam.setIs_bus(postNormalRo.isBusiness() ? "1" : "0");
                photoParam.setCur_lat(postNormalRo.getCur_lat());
                photoParam.setCur_lng(postNormalRo.getCur_lng());
                photoParam.setTk(postNormalRo.getTk());
                photoParam.setIs_bus_show(postNormalRo.getIsBusShow());

                List<String> photoIdList = new ArrayList<>();
                List<String> imageDescList = new ArrayList<>();
                List<String> imageTitleList = new ArrayList<>();
                // Same first-timestamp rule as tourTime in the multimedia branch.
                String time = "0";
                for (UploadFileRo object : postStateBean.getUploadMediaList()) {
                    LogUtils.show(TAG, object.getFileType() + " object.getTempId() : " + object.getTempId());

                    if (GeneralUtils.isNotNull(object.getDateModified()) && time.equals("0")) {
                        long lastModified = object.getDateModified();
                        if (String.valueOf(lastModified).length() == 13) lastModified = lastModified / 1000;
                        time = String.valueOf(lastModified);
                    }

                    switch (object.getFileType()) {
                        case "photo":
                        case "vr":
                            // An entry is added to all three lists at once, with "" for a missing
                            // description or title, so index n of each list refers to the same
                            // photo.
                            if (GeneralUtils.isNotNull(object.getTempId())) {
                                photoIdList.add(object.getTempId());
                                imageDescList.add(GeneralUtils.isNotNull(object.getImageDesc()) ? object.getImageDesc() : "");
                                imageTitleList.add(GeneralUtils.isNotNull(object.getImageTitle()) ? object.getImageTitle() : "");

                                if (GeneralUtils.isNull(mPostCover)) {
                                    mPostCover = object.getPath();
                                }
                            }
                            break;
                        case "video":
                            if (GeneralUtils.isNotNull(object.getTempId())) {
                                photoParam.setVideo(object.getTempId());
                            }
                            break;
                        case "video_cover":
                            if (GeneralUtils.isNotNull(object.getTempId())) {
                                photoParam.setVideo_cover(object.getTempId());

                                // The video cover is offered as post cover too, but only when no
                                // earlier photo or cover has already filled mPostCover.
                                if (GeneralUtils.isNull(mPostCover)) {
                                    mPostCover = object.getPath();
                                }
                            }
                            break;
                        case "audio":
                            if (GeneralUtils.isNotNull(object.getTempId())) {
                                photoParam.setAudio(object.getTempId());
                            }
                            break;
                    }
                }
                // The list's toString gives "[a, b]"; removing the brackets and every space yields
                // "a,b", and an empty list yields "". Spaces inside an id are removed as well.
                photoParam.setImages(photoIdList.toString().replace("[", "")
                        .replace("]", "").replace(" ", ""));
                photoParam.setImages_desc(imageDescList);
                photoParam.setImages_title(imageTitleList);
                photoParam.setTour_time(time);

                postMap.put("result", GsonHelper.toJson(photoParam));
                postRespObservable = RetrofitClient.getInstance().create(ApiServer.class).publishNormalPost(postMap);
                break;
        }

        // subscribeOn(io) runs the HTTP call in the background; doOnNext sits after
        // observeOn(mainThread), so the Realm transaction and file deletion below run on the main
        // thread before the observer receives the response.
        return postRespObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PubPostResp>() {
                    @Override
                    public void accept(PubPostResp pubPostResp) throws Exception {
                        LogUtils.show(TAG, "doOnNext : " + pubPostResp.getPost_id());

                        // Local cleanup happens only when the server returned a post id; otherwise
                        // nothing stored locally changes.
                        if (GeneralUtils.isNotNull(pubPostResp.getPost_id())) {
                            LogUtils.show(TAG, "doOnNext publish success delete draft");
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            // When save_draft is true (it defaults to false) the stored post, its
                            // draft entry and the compressed files are all kept.
                            boolean isSaveDraft = SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("save_draft", false);

                            if (!isSaveDraft) {
                                // The post record is matched by primaryKey and its draft entry by
                                // detailKey holding that same key; either may be missing, which is
                                // why both are null-checked.
                                PostNormalRo queryNormal = realm.where(PostNormalRo.class).equalTo("primaryKey", postNormalRo.getPrimaryKey()).findFirst();
                                if (queryNormal != null) {
                                    queryNormal.deleteFromRealm();
                                }
                                DraftRo queryDraft = realm.where(DraftRo.class).equalTo("detailKey", postNormalRo.getPrimaryKey()).findFirst();
                                if (queryDraft != null) {
                                    queryDraft.deleteFromRealm();
                                }
                            }

                            // Tag history is updated whether or not the draft is kept.
                            String tags = postNormalRo.getTags();
                            if (GeneralUtils.isNotNull(tags)) {
                                // local_pre_tag is the JSON list written by savePreTagLocal; tags
                                // already in it are not stored again as HistoryTagRo rows.
                                String historyTagStr = SharedPrefManager.getInstance().getSharedPrefInit().getString("local_pre_tag", "");
                                List<String> localList = null;
                                if (GeneralUtils.isNotNull(historyTagStr)) {
                                    localList = (List<String>) GsonHelper.toType(historyTagStr, new TypeToken<List<String>>() {
                                    }.getType());
                                }

                                // Tags are split on commas without trimming, so "a, b" yields "a"
                                // and " b". A tag repeated within one post is stored once per
                                // occurrence; getHistoryTags removes duplicates when reading.
                                String[] splitTag = tags.split(",");
                                for (int i = 0;i < splitTag.length;i++){
                                    if (GeneralUtils.isNull(localList) || (GeneralUtils.isNotNull(localList) && !localList.contains(splitTag[i]))) {
                                        HistoryTagRo historyTagRo = new HistoryTagRo();
                                        // Adding the index to the current time gives each tag of
                                        // one publish its own key: at time 1000, three tags get
                                        // keys "1000", "1001" and "1002".
                                        historyTagRo.setPrimaryKey(String.valueOf(i + System.currentTimeMillis()));
                                        historyTagRo.setTag(splitTag[i]);
                                        realm.copyToRealm(historyTagRo);
                                    }
                                }
                            }

                            // The deletes and tag inserts commit together; the realm is closed
                            // here because it was opened just for this step.
                            realm.commitTransaction();
                            realm.close();

                            // Files are deleted only when the draft is not kept, since a kept
                            // draft still refers to these compressed paths. A file is removed only
                            // if it lies under the image-compress, video-compress or record
                            // directory, so an original file outside them is not deleted even when
                            // compressPath equals its path.
                            if (!isSaveDraft) {
                                for (UploadFileRo object : postStateBean.getUploadMediaList()) {
                                    String deleteFile = object.getCompressPath();
                                    if (GeneralUtils.isNotNull(deleteFile) && (deleteFile.startsWith(FileStorageManager.getInstance().getImageCompressPath())
                                            || deleteFile.startsWith(FileStorageManager.getInstance().getVideoCompressPath())
                                            || deleteFile.startsWith(FileStorageManager.getInstance().getRecordPath()))) {
                                        LogUtils.show(TAG, "upload file success delete compress file : " + deleteFile);
                                        FileUtil.deleteFile(deleteFile);
                                    }
                                }
                            }
                        }
                    }
                })
                .subscribeWith(new RetrofitObserver<PubPostResp>() {
                    @Override
                    public void onSuccess(PubPostResp result) {
                        LogUtils.show(TAG, "onSuccess : " + result.getPost_id());

                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // Failure code and message reach the caller unchanged; doOnNext does not
                        // run then, so nothing local is cleared.
                        callBack.onFailure(code, error);
                    }
                });
    }

    /**
     * Grabs a frame from the post's video, writes it as a JPEG to outPath and records it as a new
     * UploadFileRo linked as the stored post's video cover. Path and compressPath are both outPath
     * and no tempId is set, so checkImageNeedCompress later finds the file present and leaves it
     * uncompressed, and publishPost picks it up by its "video_cover" (or "pro_video_cover") type.
     */
    @Override
    public Disposable saveVideoCover(PostNormalRo postNormalRo, String outPath, CallBack<PostNormalRo> callBack) {
        return RealmObservable.createObservable(new Function<Realm, PostNormalRo>() {
            @Override
            public PostNormalRo apply(Realm realm) throws Exception {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(postNormalRo.getVideoFile().getPath());
                // With no time argument MediaMetadataRetriever picks a representative frame; the
                // retriever is released at once because only this bitmap is needed.
                Bitmap bitmap = retriever.getFrameAtTime();
                retriever.release();

                try {
                    File imagePath = new File(outPath);
                    // An old file at outPath is removed first so the stream starts from an empty
                    // file.
                    if (imagePath.exists()) imagePath.delete();
                    FileOutputStream fos = new FileOutputStream(imagePath);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality is tuned by encoding into memory and measuring the bytes; the file
                    // itself is written once, below. Trace: 100 over 1048576 bytes → 95 → … → 25;
                    // the next step reaches 20, hits the floor and encodes at 20 even if still too
                    // large.
                    int options = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    // 超过 1MB 时逐步降低质量，最低 20
                    while (baos.toByteArray().length > 1048576) {
                        options = options - 5;
                        baos.reset();
                        if (options <= 20) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                            break;
                        }
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    }
                    // The bitmap is encoded again straight into the file with the last measured
                    // quality instead of copying the buffer, so only the final encoding touches
                    // disk.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, fos);
                    fos.flush();
                    fos.close();
                    bitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                long millis = System.currentTimeMillis();
                // The primary key is "video_cover" plus the current millisecond time; Realm only
                // allows createObject inside a write transaction.
                UploadFileRo localVideoCover = realm.createObject(UploadFileRo.class, "video_cover" + millis);
                localVideoCover.setPath(outPath);
                localVideoCover.setCompressPath(outPath);
                localVideoCover.setFileType("video_cover");
                localVideoCover.setPostType(postNormalRo.getPostType());
                // Mix posts also get the pro type so the mix branch of publishPost sends this file
                // as video_cover.
                if (postNormalRo.getPostType().equals("mix")) {
                    localVideoCover.setProFileType("pro_video_cover");
                }

                // The cover is attached to the stored copy of the post found by primaryKey, not to
                // the postNormalRo argument, and that stored record is what goes to
                // callBack.onSuccess.
                PostNormalRo query = realm.where(PostNormalRo.class).equalTo("primaryKey", postNormalRo.getPrimaryKey()).findFirst();
                if (query != null) {
                    query.setVideoCoverFile(localVideoCover);
                }

                return query;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PostNormalRo>() {
                    @Override
                    public void accept(PostNormalRo postNormalRo) throws Exception {
                        callBack.onSuccess(postNormalRo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures report code 0 with an empty message; the cause is only printed.
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reads the stored post by primaryKey and finds its video: for multimedia posts the loop does
     * not stop, so the last "video" item in getUploadPhotoList wins; other post types use
     * getVideoFile. The main-thread consumer fails when the found file has no path, and in RxJava
     * 2 a null returned from the map function becomes a NullPointerException that reaches the
     * error consumer, which also reports onFailure(0, "").
     */
    @Override
    public Disposable getVideoLocation(PostNormalRo postNormalRo, CallBack<UploadFileRo> callBack) {
        return RealmObservable.createObservable(new Function<Realm, PostNormalRo>() {
            @Override
            public PostNormalRo apply(Realm realm) throws Exception {
                return realm.where(PostNormalRo.class).equalTo("primaryKey", postNormalRo.getPrimaryKey()).findFirst();
            }
        }).map(new Function<PostNormalRo, UploadFileRo>() {
            @Override
            public UploadFileRo apply(PostNormalRo postNormalRo) throws Exception {
                // Fallback when a multimedia post has no video item; the consumer then decides by
                // its path.
                UploadFileRo uploadFileRo = new UploadFileRo();
                if (postNormalRo.getPostType().equals("multimedia")) {
                    for (UploadFileRo fileRo : postNormalRo.getUploadPhotoList()) {
                        if (fileRo.getFileType().equals("video")) {
                            uploadFileRo = fileRo;
                        }
                    }
                } else {
                    uploadFileRo = postNormalRo.getVideoFile();
                }

                return uploadFileRo;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadFileRo>() {
                    @Override
                    public void accept(UploadFileRo uploadFileRo) throws Exception {
                        if (uploadFileRo == null || GeneralUtils.isNull(uploadFileRo.getPath())) {
                            callBack.onFailure(0, "");
                        } else {
                            callBack.onSuccess(uploadFileRo);
                        }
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
     * Re-encodes the video with FFmpeg only when getVideoSize finds the file larger than its
     * duration allows; otherwise inPath is reported at once on the calling thread, so the path
     * passed to onSuccess is the one to use either way.
     */
    @Override
    public void compressVideo(String inPath, String outPath, ProgressCallBack<String> callBack) {
        String outputPath;

        if (getVideoSize(inPath)) {
            // -y overwrites outPath, -b 3300k targets 3300 kbit/s, -r 30 sets 30 frames per
            // second, and libx264 runs with the superfast preset. 3300 kbit/s is 412500 bytes per
            // second, under the 440000 bytes per second limit in getVideoSize.
            outputPath =
                    "ffmpeg -y -i " + inPath +
                            " -b 3300k -r 30 -vcodec libx264 -preset superfast " +
                            outPath;

            // The command is split on single spaces into arguments, so inPath and outPath must
            // contain no spaces or they break into separate arguments.
            String[] commands = outputPath.split(" ");
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(commands)
                    .subscribe(new RxFFmpegSubscriber() {
                        // onFinish reports outPath; progress values pass straight through, and
                        // cancel or error become onFailure with code 0 (with FFmpeg's message on
                        // error).
                        @Override
                        public void onFinish() {
                            callBack.onSuccess(outPath);
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            callBack.onProgress(progress);
                        }

                        @Override
                        public void onCancel() {
                            callBack.onFailure(0, "");
                        }

                        @Override
                        public void onError(String message) {
                            callBack.onFailure(0, message);
                        }
                    });
        } else {
            callBack.onSuccess(inPath);
        }
    }

    /**
     * Walks uploadFileList on an io thread inside one Realm write transaction. Each image item is
     * compressed with Luban into outPath when needed, gets its EXIF data copied over, and has its
     * compress path written back to the stored post identified by key; other items are skipped.
     * Progress is the 0-based index among image items only: for [photo, audio, photo] it emits 0
     * then 1. onSuccess receives the same list, whose items now carry compressPath and position.
     */
    @Override
    public void compressImage(String key, String outPath, List<UploadFileRo> uploadFileList, ProgressCallBack<List<UploadFileRo>> callBack) {
        Observable.create(new ObservableOnSubscribe<UploadFileRo>() {
            @Override
            public void subscribe(ObservableEmitter<UploadFileRo> emitter) throws Exception {
                // The realm is opened on the io thread that runs subscribe, since a Realm instance
                // may only be used on the thread that opened it.
                Realm realm = Realm.getDefaultInstance();
                try {
                // All record changes for every item happen inside this one transaction and commit
                // together after the last item.
                realm.beginTransaction();
                int position = 0;

                for (UploadFileRo object : uploadFileList) {
                    LogUtils.show(TAG, "compress emitter.onNext : " + position + " path : " + object.getPath());

                    if (checkIsImage(object)) {
                        if (checkImageNeedCompress(object)) {
                            // ignoreBy(2200) and the target directory are passed to the Luban
                            // builder; the path get returns becomes compressPath.
                            String compressPath = Luban.with(VSApplication.getInstance())
                                    .ignoreBy(2200)
                                    .setTargetDir(outPath)
                                    .get(object.getPath());
                            object.setCompressPath(compressPath);

                            // EXIF is copied after compressPath is set, because saveExif reads the
                            // new file's location from that field.
                            saveExif(object, realm);
                        } else {
                            // Items that need no compression get their original path as
                            // compressPath, replacing any earlier value.
                            object.setCompressPath(object.getPath());
                        }

                        // 更新
                        updateCompressImagePath(realm, object, key);

                        // position is stored on the item so the map step can report it; it counts
                        // only image items, because position++ sits inside the image branch.
                        object.setPosition(position);
                        emitter.onNext(object);

                        position++;
                    }
                }
                // If any step throws, commit is skipped, the finally block cancels the open
                // transaction so no Realm change is kept, and RxJava routes the exception to
                // onError, giving onFailure(0, "").
                realm.commitTransaction();
                } finally {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    realm.close();
                }
                // onComplete is emitted only after the transaction committed and the realm closed,
                // so onSuccess follows the saved paths.
                emitter.onComplete();
            }
        }).map(new Function<UploadFileRo, Integer>() {
            @Override
            public Integer apply(UploadFileRo uploadFileRo) throws Exception {
                LogUtils.show(TAG, "compress map : " + uploadFileRo.getPosition() + " compress path : " + uploadFileRo.getCompressPath());

                // Items are reduced to their position for progress; the list itself goes to
                // onSuccess at the end.
                return uploadFileRo.getPosition();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer progress) {
                        // progress is the image index from the map step, delivered on the main
                        // thread.
                        callBack.onProgress(progress);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callBack.onFailure(0, "");
                    }

                    @Override
                    public void onComplete() {
                        // onSuccess gets the list object that was passed in, whose items were
                        // updated in place during subscribe.
                        callBack.onSuccess(uploadFileList);

                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Sends the user token and id, turned into request parameters by RetrofitUtil.getParams, and
     * hands the parsed response to the callback on the main thread.
     */
    @Override
    public Disposable checkPublish(String uri, CallBack<CheckPublishResp> callBack) {
        BaseParam baseParam = new BaseParam();
        baseParam.setToken(VSApplication.getUserToken());
        baseParam.setUser_id(VSApplication.getUserId_2());

        return RetrofitClient.getInstance().create(ApiServer.class)
                .checkPublish(RetrofitUtil.getParams(baseParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<CheckPublishResp>() {
                    @Override
                    public void onSuccess(CheckPublishResp result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        callBack.onFailure(code, error);
                    }
                });
    }

    /**
     * Copies every HistoryTagRo out of Realm so the list can be used after the realm closes and on
     * other threads, then walks it from the end, drops empty and repeated tags and stops at five.
     * For tags [a, b, a, c, d, e, f] the walk gives f, e, d, c, a and stops there. Errors are only
     * printed and the callback is not called.
     */
    @Override
    public Disposable getHistoryTags(CallBack<List<String>> callBack) {
        return RealmObservable.createObservable(new Function<Realm, List<HistoryTagRo>>() {
            @Override
            public List<HistoryTagRo> apply(Realm realm) throws Exception {
                return realm.copyFromRealm(realm.where(HistoryTagRo.class).findAll());
            }
        }).map(new Function<List<HistoryTagRo>, List<String>>() {
            @Override
            public List<String> apply(List<HistoryTagRo> historyTagRoList) throws Exception {
                List<String> historyTags = new ArrayList<>();
                if (GeneralUtils.isNotNull(historyTagRoList)) {
                    for (int i = historyTagRoList.size() - 1;i >= 0;i--){
                        HistoryTagRo historyTagRo = historyTagRoList.get(i);
                        if (historyTagRo != null && GeneralUtils.isNotNull(historyTagRo.getTag())) {
                            if (!historyTags.contains(historyTagRo.getTag())) {
                                historyTags.add(historyTagRo.getTag());
                            }
                        }
                        if (historyTags.size() == 5) return historyTags;
                    }
                }
                return historyTags;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> tags) throws Exception {
                        callBack.onSuccess(tags);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Stores the list as JSON under local_pre_tag; publishPost reads this key and skips tags
     * already in it when saving history tags.
     */
    @Override
    public void savePreTagLocal(List<String> localHistoryTag) {
        SharedPrefManager.getInstance().getSharedPrefInit().saveString("local_pre_tag", GsonHelper.toJson(localHistoryTag));
    }

    /**
     * Same token and user id request as checkPublish, but only the art link string from the
     * response reaches the callback.
     */
    @Override
    public Disposable checkLink(CallBack<String> callBack) {
        BaseParam baseParam = new BaseParam();
        baseParam.setToken(VSApplication.getUserToken());
        baseParam.setUser_id(VSApplication.getUserId_2());

        return RetrofitClient.getInstance().create(ApiServer.class)
                .checkLink(RetrofitUtil.getParams(baseParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<CheckLinkResp>() {
                    @Override
                    public void onSuccess(CheckLinkResp result) {
                        callBack.onSuccess(result.getArt_link());
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        callBack.onFailure(code, error);
                    }
                });
    }

    /**
     * 判断视频文件大小是否超过 时长 * 440，超过则需要压缩
     */
    private boolean getVideoSize(String filePath) {
        // This MediaPlayer only reads the duration. If setDataSource or prepare throws, the
        // exception is printed and getDuration is still called on the player.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(filePath);
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Duration in milliseconds, held as a double.
        double duration = mp.getDuration();
        mp.release();

        long size = GeneralUtils.isNotNull(filePath) ? new File(filePath).length() : 0;

        // The limit is 440 bytes per millisecond, or 440000 bytes per second. Example: a 10 s
        // video (10000 ms) may be up to 4400000 bytes, so a 6000000-byte file returns true and is
        // compressed. An empty filePath gives size 0, which exceeds no non-negative limit.
        return size > (long) duration * 440;
    }

    /**
     * Photos, video covers, covers and VR images count as images for compression and EXIF; video
     * and audio do not. Matching calls equals on getFileType, so a null file type throws
     * NullPointerException.
     */
    private boolean checkIsImage(UploadFileRo fileRo) {
        return fileRo.getFileType().equals("photo")
                || fileRo.getFileType().equals("video_cover")
                || fileRo.getFileType().equals("cover")
                || fileRo.getFileType().equals("vr");
    }

    /**
     * Compression is needed when no compressed path exists yet, or when the item has not been
     * uploaded (empty tempId) and its compressed file is gone from disk. An uploaded item that has
     * a compressPath is not compressed again. The || short-circuits, so no File is built when
     * isNull rejects compressPath.
     */
    private boolean checkImageNeedCompress(UploadFileRo fileRo) {
        return GeneralUtils.isNull(fileRo.getCompressPath())
                || ((GeneralUtils.isNull(fileRo.getTempId()) && !new File(fileRo.getCompressPath()).exists()));
    }

    /**
     * 根据类型更新对应文件的压缩路径
     */
    private void updateCompressImagePath(Realm realm, UploadFileRo fileRo, String key) {
        // The post is looked up by key and each file record is matched by primaryKey, so an item
        // that is not itself the stored Realm object can still update it. For mix posts a null
        // proFileType makes the switch throw NullPointerException, which aborts the transaction in
        // compressImage. If no post has the key nothing changes and the log shows null.
        PostNormalRo query = realm.where(PostNormalRo.class).equalTo("primaryKey", key).findFirst();
        if (query != null) {
            if ("mix".equals(query.getPostType())) {
                // For mix posts, proFileType selects which detail slot to search. Other types,
                // including pro_video_cover, are left alone. Details whose slot is empty (pages
                // left blank) are passed over.
                switch (fileRo.getProFileType()) {
                    case "pro_cover":
                        // The cover is updated only when the stored cover is the same record by
                        // primary key.
                        if (query.getCoverFile() != null && query.getCoverFile().getPrimaryKey().equals(fileRo.getPrimaryKey())) {
                            query.getCoverFile().setCompressPath(fileRo.getCompressPath());
                        }
                        break;
                    case "pro_vr":
                        if (GeneralUtils.isNotNull(query.getDetailList())) {
                            // Every page is checked, so a file record found on several pages gets
                            // the new path on each.
                            for (PostProDetailRo detailRo : query.getDetailList()) {
                                if (detailRo.getVRFile() != null && detailRo.getVRFile().getPrimaryKey().equals(fileRo.getPrimaryKey())) {
                                    detailRo.getVRFile().setCompressPath(fileRo.getCompressPath());
                                }
                            }
                        }
                        break;
                    case "pro_img_first":
                        if (GeneralUtils.isNotNull(query.getDetailList())) {
                            for (PostProDetailRo detailRo : query.getDetailList()) {
                                if (detailRo.getFirstImgFile() != null && detailRo.getFirstImgFile().getPrimaryKey().equals(fileRo.getPrimaryKey())) {
                                    detailRo.getFirstImgFile().setCompressPath(fileRo.getCompressPath());
                                }
                            }
                        }
                        break;
                    case "pro_img_second":
                        if (GeneralUtils.isNotNull(query.getDetailList())) {
                            for (PostProDetailRo detailRo : query.getDetailList()) {
                                if (detailRo.getSecondImgFile() != null && detailRo.getSecondImgFile().getPrimaryKey().equals(fileRo.getPrimaryKey())) {
                                    detailRo.getSecondImgFile().setCompressPath(fileRo.getCompressPath());
                                }
                            }
                        }
                        break;
                    case "pro_img_third":
                        if (GeneralUtils.isNotNull(query.getDetailList())) {
                            for (PostProDetailRo detailRo : query.getDetailList()) {
                                if (detailRo.getThirdImgFile() != null && detailRo.getThirdImgFile().getPrimaryKey().equals(fileRo.getPrimaryKey())) {
                                    detailRo.getThirdImgFile().setCompressPath(fileRo.getCompressPath());
                                }
                            }
                        }
                        break;
                }
            } else {
                // Non-mix posts keep all files in getUploadPhotoList; every entry with the same
                // primary key gets the new path.
                for (UploadFileRo fileRo1 : query.getUploadPhotoList()) {
                    if (fileRo1.getPrimaryKey().equals(fileRo.getPrimaryKey())) {
                        fileRo1.setCompressPath(fileRo.getCompressPath());
                    }
                }
            }
        }
        LogUtils.show(TAG, "after update postNormalRo : " + query);
    }

    /**
     * Copies a fixed set of EXIF tags from the original image at getPath to the compressed copy at
     * getCompressPath, then saves the copy. It acts only on image items that have a compressed
     * path and no tempId yet. Every exception is caught and printed, so a failure leaves the
     * compressed file without the copied tags but lets compressImage carry on.
     */
    private void saveExif(UploadFileRo object, Realm realm) {
        LogUtils.show(TAG, "saveExif start !!!");
        try {
            if (checkIsImage(object) && GeneralUtils.isNotNull(object.getCompressPath())
                    && GeneralUtils.isNull(object.getTempId())) {
                androidx.exifinterface.media.ExifInterface exifInterface = new androidx.exifinterface.media.ExifInterface(object.getPath());
                androidx.exifinterface.media.ExifInterface compressExifInterface = new androidx.exifinterface.media.ExifInterface(object.getCompressPath());

                // Each tag is copied only when the original has a value, so a tag absent from the
                // original keeps whatever the compressed file already holds.
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_DATETIME))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_DATETIME, exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_MAKE))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_MAKE, exifInterface.getAttribute(ExifInterface.TAG_MAKE));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_MODEL))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_MODEL, exifInterface.getAttribute(ExifInterface.TAG_MODEL));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_FLASH))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_FLASH, exifInterface.getAttribute(ExifInterface.TAG_FLASH));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE, exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM, exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, exifInterface.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME, exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_F_NUMBER, exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, exifInterface.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED, exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, exifInterface.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_GPS_DATESTAMP))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, exifInterface.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_WHITE_BALANCE, exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
                }
                if (GeneralUtils.isNotNull(exifInterface.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD))) {
                    compressExifInterface.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, exifInterface.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
                }

                // When the original lacks latitude or longitude, the coordinates stored on the
                // item are written instead, provided both parse to non-zero numbers. A non-numeric
                // lat or lng makes parseDouble throw, which skips saveAttributes and so loses
                // every tag copied above.
                String lat = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String lng = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                if (GeneralUtils.isNull(lat) || GeneralUtils.isNull(lng)) {
                    if (GeneralUtils.isNotNull(object.getLng())
                            && GeneralUtils.isNotNull(object.getLat())
                            && Double.parseDouble(object.getLng()) != 0
                            && Double.parseDouble(object.getLat()) != 0) {
                        // GeneralUtils.getExifGPS turns the decimal latitude and longitude into
                        // the value and reference strings set on the next four lines.
                        ExifGPSBean gcjToWgs = GeneralUtils.getExifGPS(Double.parseDouble(object.getLat()), Double.parseDouble(object.getLng()));
                        compressExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gcjToWgs.getLatitude());
                        compressExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gcjToWgs.getLongitude());
                        compressExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, gcjToWgs.getLatRef());
                        compressExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, gcjToWgs.getLngRef());
                    }
                }

                // The lens model is read with metadata-extractor from the EXIF sub-IFD of the
                // original file; it is kept on the item as well as written to the copy.
                File file = new File(object.getPath());
                if (file.exists()) {
                    ExifSubIFDDirectory directory = ImageMetadataReader.readMetadata(file)
                            .getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                    if (directory != null) {
                        String lensModel = directory.getString(ExifSubIFDDirectory.TAG_LENS_MODEL);
                        LogUtils.show(TAG, "lensModel : " + lensModel);
                        if (GeneralUtils.isNotNull(lensModel)) {
                            object.setLensModel(lensModel);
                            compressExifInterface.setAttribute(androidx.exifinterface.media.ExifInterface.TAG_LENS_MODEL, lensModel);
                        }
                    }
                }

                // Nothing reaches the compressed file until saveAttributes, which rewrites it with
                // all the tags set above.
                compressExifInterface.saveAttributes();

                GeneralUtils.getExif(TAG, object.getCompressPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
