/*
 * Publishes one saved draft post in the background, using a chain of callbacks so that each stage
 * starts only after the one before it succeeds. onStartCommand reads the draft key from the
 * intent, and getPostObject loads it into a PostStateBean. A video post then goes through the
 * video cover, video location and video compression steps before image compression; any other post
 * starts at image compression. The compressed files are uploaded one at a time, each returned temp
 * id is written back into the stored post in Realm, and publishPost then sends the post itself.
 * Every stage reports through a PublishPostProgressEvent on EventBus and adds to the shared
 * mProgress counter, and any fatal failure ends in publishFailed, which stops the service.
 */
package com.calrifen.photo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.ProgressCallBack;
import com.calrifen.photo.bean.bean.PostStateBean;
import com.calrifen.photo.bean.event.PublishPostProgressEvent;
import com.calrifen.photo.bean.realm.PostNormalRo;
import com.calrifen.photo.bean.realm.PostProDetailRo;
import com.calrifen.photo.bean.realm.UploadFileRo;
import com.calrifen.photo.bean.response.PostFileResp;
import com.calrifen.photo.bean.response.PubPostResp;
import com.calrifen.photo.bridge.file.FileStorageManager;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.model.DraftModel;
import com.calrifen.photo.model.PublishPostModel;
import com.calrifen.photo.netapi.ApiServer;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.NetUtil;
import com.calrifen.photo.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PublishService extends Service {
    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    private String TAG  = getClass().getSimpleName();
    /**
     * Static flag that other code can read without a reference to the service. It is set true when
     * a publish starts, and set false on success, on every failure path, on a null intent and in
     * onDestroy.
     */
    public static boolean isRunning = false;
    private DraftModel mDraftModel;
    private PublishPostModel mPublishPostModel;
    /**
     * Collects the Disposables returned by the model calls so onDestroy can cancel them together.
     * It is recreated on every onStartCommand.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Running progress value shared by every stage. Video compression overwrites it with the
     * compressor's reported value and then 100. Image compression and each finished upload post
     * the current value and then add one. For example, after a video compresses the value is 100,
     * so the first image event reports 100 and leaves 101.
     */
    private int mProgress = 0;
    /**
     * Key counter shared by the concatMap and map steps of uploadFile. concatMap stores the file
     * under the current key before sending its request, and map reads that same key when the
     * response arrives, then increments it. concatMap subscribes to the next request only after
     * the previous inner observable completes, so the two steps never drift apart.
     */
    private int index = 0;
    /**
     * Maps each upload key to its file so the response handler can tell which UploadFileRo a
     * PostFileResp belongs to.
     */
    private SparseArray<UploadFileRo> mUploadMap = new SparseArray<>();


    /**
     * Returning null means the service cannot be bound, so it is driven only by start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start rebuilds both models and the disposable container, then begins loading the draft
     * whose key arrives in the "postData" extra. The system can deliver a null intent when it
     * restarts a service. In that case isRunning is cleared and the service stops at once. The
     * return value is left to the base Service implementation.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mDraftModel = new DraftModel();
        mPublishPostModel = new PublishPostModel();
        mCompositeDisposable = new CompositeDisposable();

        if(intent != null) {
            String primaryKey = intent.getStringExtra("postData");

            // Set before loading begins, so the publish counts as running for the whole pipeline,
            // including the asynchronous stages.
            isRunning = true;
            getPostObject(primaryKey);
        } else {
            isRunning = false;
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取草稿
     * @param primaryKey
     */
    private void getPostObject(final String primaryKey){
        // Loads the draft as a PostStateBean. The bean carries the stored post, the list of media
        // to upload, and the compress, upload and maximum progress counts used by every event
        // below. The Disposable is kept so onDestroy can cancel the lookup.
        Disposable disposable = mDraftModel.getPost(primaryKey, new CallBack<PostStateBean>() {
            @Override
            public void onSuccess(final PostStateBean postStateBean) {

                // This first event tells listeners that the upload has begun, sets the progress
                // maximum and shows zero against the upload count. With 4 files, for example, the
                // message reads 0/4 uploaded.
                PublishPostProgressEvent publishPostProgressEvent = new PublishPostProgressEvent();
                publishPostProgressEvent.setUpload(true);
                publishPostProgressEvent.setProgressMax(postStateBean.getMaxProgress());
                publishPostProgressEvent.setProgress(mProgress);
                publishPostProgressEvent.setPrimaryKey(primaryKey);
                String uploadMsg = "已上传文件" + 0 + "/" + postStateBean.getUploadCount();
                publishPostProgressEvent.setUploadMsg(uploadMsg);
                EventBus.getDefault().post(publishPostProgressEvent);

                LogUtils.show(TAG, "publish progress  : " + publishPostProgressEvent.getUploadMsg());

                LogUtils.show(TAG, "mMaxProgress : " + postStateBean.getMaxProgress());
                LogUtils.show(TAG, "mCompressCount : " + postStateBean.getCompressCount());
                LogUtils.show(TAG, "mUploadCount : " + postStateBean.getUploadCount());
                LogUtils.show(TAG, "uploadFileList.size() : " + postStateBean.getUploadMediaList().size());

                // A post with a video file goes through the cover, location and video compression
                // steps before images; any other post starts directly at image compression.
                if(postStateBean.getPostNormalRo().getVideoFile() != null){
                    saveVideoCover(postStateBean);
                } else {
                    compressImage(postStateBean);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtils.show(TAG, "search chat error : " + msg);

                // Passing an empty message makes publishFailed fall back to the generic failure
                // string.
                publishFailed(primaryKey, "");
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 1.保存视频封面
     * @param postStateBean
     */
    private void saveVideoCover(final PostStateBean postStateBean){
        PostNormalRo postNormalRo = postStateBean.getPostNormalRo();

        // An existing cover is reused and the step is skipped. Otherwise a frame is saved as a PNG
        // named video_cover plus the current millisecond time under the image compression
        // directory, for example video_cover1234.png, so repeated attempts get distinct file
        // names.
        if(postNormalRo.getVideoCoverFile() == null){
            String path = FileStorageManager.getInstance().getImageCompressPath();
            String fileName = "video_cover" + System.currentTimeMillis() + ".png";
            Disposable disposable = mPublishPostModel.saveVideoCover(postNormalRo, path + fileName, new CallBack<PostNormalRo>() {
                @Override
                public void onSuccess(PostNormalRo postNormalRo) {
                    // The cover from the callback is copied onto the bean's post. When it is not
                    // null, it is appended to the upload list and the upload count rises by one,
                    // so later progress messages include it in the total; for example, 3 files
                    // become 4.
                    postStateBean.getPostNormalRo().setVideoCoverFile(postNormalRo.getVideoCoverFile());

                    if(postNormalRo.getVideoCoverFile() != null){
                        int uploadCount = postStateBean.getUploadCount();
                        postStateBean.getUploadMediaList().add(postNormalRo.getVideoCoverFile());
                        postStateBean.setUploadCount(uploadCount + 1);
                    }

                    // A null cover still continues to the location step, just without adding a
                    // file. Only the failure callback ends the publish.
                    saveVideoLocation(postStateBean);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    LogUtils.show(TAG, "save video cover fail");
                    publishFailed(postStateBean.getPostNormalRo().getPrimaryKey(), "");
                }
            });
            mCompositeDisposable.add(disposable);
        }else{
            saveVideoLocation(postStateBean);
        }
    }

    /**
     * 2.查询视频拍摄地信息
     * @param postStateBean
     */
    private void saveVideoLocation(final PostStateBean postStateBean){
        PostNormalRo postNormalRo = postStateBean.getPostNormalRo();
        UploadFileRo uploadFileRo = postNormalRo.getVideoFile();
        // The location is looked up only when the video file has both a latitude and a longitude;
        // otherwise this step passes straight on to compression.
        if (GeneralUtils.isNotNull(uploadFileRo.getLat())
                && GeneralUtils.isNotNull(uploadFileRo.getLng())) {
            Disposable disposable = mPublishPostModel.getVideoLocation(postNormalRo, new CallBack<UploadFileRo>() {

                @Override
                public void onSuccess(UploadFileRo uploadFileRo) {
                    LogUtils.show(TAG, "search video location success !!!");

                    // The looked-up file replaces the bean's video file. When it has coordinates,
                    // they are copied to every "video" entry of the upload list, because the
                    // upload request reads lat and lng from those entries.
                    postStateBean.getPostNormalRo().setVideoFile(uploadFileRo);

                    if (GeneralUtils.isNotNull(uploadFileRo.getLng())
                            && GeneralUtils.isNotNull(uploadFileRo.getLat())) {

                        //只有视频文件保存地址信息
                        for (UploadFileRo ro : postStateBean.getUploadMediaList()) {
                            if (ro.getFileType().equals("video")) {
                                ro.setLat(uploadFileRo.getLat());
                                ro.setLng(uploadFileRo.getLng());
                            }
                        }
                    }

                    compressVideo(postStateBean);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // A failed lookup is not fatal: the pipeline still continues to video
                    // compression, keeping whatever coordinates the entries already had.
                    LogUtils.show(TAG, "search video location fail !!!");

                    compressVideo(postStateBean);
                }
            });
            mCompositeDisposable.add(disposable);
        } else {
            compressVideo(postStateBean);
        }
    }

    /**
     * 视频压缩
     * @param postStateBean
     */
    private void compressVideo(final PostStateBean postStateBean){
        UploadFileRo uploadFileRo = postStateBean.getPostNormalRo().getVideoFile();

        //检查是否已经压缩过则进行下一步
        if(GeneralUtils.isNotNull(uploadFileRo.getCompressPath())) {
            compressImage(postStateBean);
        } else {
            String path = uploadFileRo.getPath();
            // The output name joins the video compression directory, the file type, the current
            // millisecond time and .mp4. For example, type video at time 1234 gives video1234.mp4
            // in that directory.
            String compressPath = FileStorageManager.getInstance().getVideoCompressPath() + uploadFileRo.getFileType() + System.currentTimeMillis() + ".mp4";
            mPublishPostModel.compressVideo(path, compressPath, new ProgressCallBack<String>() {
                @Override
                public void onProgress(int progress) {
                    LogUtils.show(TAG, "compress video progress : " + progress);

                    // mProgress is replaced here rather than incremented, so the compressor's own
                    // progress value fills the bar during this step.
                    mProgress = progress;

                    PublishPostProgressEvent publishPostProgressEvent = new PublishPostProgressEvent();
                    publishPostProgressEvent.setUpload(true);
                    publishPostProgressEvent.setProgressMax(postStateBean.getMaxProgress());
                    publishPostProgressEvent.setProgress(mProgress);
                    publishPostProgressEvent.setPrimaryKey(postStateBean.getPostNormalRo().getPrimaryKey());
                    EventBus.getDefault().post(publishPostProgressEvent);

                    LogUtils.show(TAG, "publish progress  : " + progress + "/" +  postStateBean.getMaxProgress() + " 压缩视频");
                }

                @Override
                public void onSuccess(String compressPath) {
                    LogUtils.show(TAG, "compress video onSuccess : " + compressPath);

                    // On completion mProgress is pinned to 100, and the image and upload steps
                    // then add one per item from there.
                    mProgress = 100;

                    PublishPostProgressEvent publishPostProgressEvent = new PublishPostProgressEvent();
                    publishPostProgressEvent.setUpload(true);
                    publishPostProgressEvent.setProgressMax(postStateBean.getMaxProgress());
                    publishPostProgressEvent.setProgress(mProgress);
                    publishPostProgressEvent.setPrimaryKey(postStateBean.getPostNormalRo().getPrimaryKey());
                    EventBus.getDefault().post(publishPostProgressEvent);

                    // The compressed path is saved to the stored draft through DraftModel. It is
                    // then set on the in-memory video file and on each "video" entry of the upload
                    // list, so the upload step sends the compressed file instead of the original.
                    Disposable disposable = mDraftModel.updateVideoProgressPath(postStateBean.getPostNormalRo().getPrimaryKey(), compressPath);
                    mCompositeDisposable.add(disposable);

                    postStateBean.getPostNormalRo().getVideoFile().setCompressPath(compressPath);

                    //修改发布文件数组里的压缩文件地址
                    for (UploadFileRo ro : postStateBean.getUploadMediaList()) {
                        if (ro.getFileType().equals("video")) {
                            ro.setCompressPath(compressPath);
                        }
                    }

                    compressImage(postStateBean);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    LogUtils.show(TAG, "compress video fail");

                    // A compression failure ends the publish with the generic failure text.
                    publishFailed(postStateBean.getPostNormalRo().getPrimaryKey(), "");
                }
            });
        }
    }

    /**
     * 图片压缩
     * @param postStateBean
     */
    private void compressImage(final PostStateBean postStateBean){
        String path = FileStorageManager.getInstance().getImageCompressPath();
        String primaryKey = postStateBean.getPostNormalRo().getPrimaryKey();
        // The whole upload list and the image compression directory are handed to the model, and
        // the list it returns replaces the bean's list before uploading. Video entries already
        // carry the compressed path set by compressVideo.
        mPublishPostModel.compressImage(primaryKey, path, postStateBean.getUploadMediaList(), new ProgressCallBack<List<UploadFileRo>>() {
            @Override
            public void onProgress(int progress) {
                LogUtils.show(TAG, "compress progress : " + progress);

                // Events are posted only while the reported progress is below the compress count,
                // and each one posts mProgress and then adds one. For example, with 3 images,
                // reports 0, 1 and 2 each produce an event, while a report of 3 produces none.
                if(progress < postStateBean.getCompressCount()){
                    PublishPostProgressEvent publishPostProgressEvent = new PublishPostProgressEvent();
                    publishPostProgressEvent.setUpload(true);
                    publishPostProgressEvent.setProgressMax(postStateBean.getMaxProgress());
                    publishPostProgressEvent.setProgress(mProgress++);
                    publishPostProgressEvent.setPrimaryKey(postStateBean.getPostNormalRo().getPrimaryKey());
                    // The message comes from the publish_compress_image resource via
                    // MessageFormat, filled with the reported progress and the compress count.
                    String uploadMsg = MessageFormat.format(getResources().getString(R.string.publish_compress_image), progress, postStateBean.getCompressCount());
                    publishPostProgressEvent.setUploadMsg(uploadMsg);
                    EventBus.getDefault().post(publishPostProgressEvent);

                    LogUtils.show(TAG, "publish progress  : " + publishPostProgressEvent.getUploadMsg());
                }
            }

            @Override
            public void onSuccess(List<UploadFileRo> objects) {
                LogUtils.show(TAG, "compress onSuccess !!!" + objects);

                postStateBean.setUploadMediaList(objects);
                uploadFile(postStateBean);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtils.show(TAG, "compress image fail");

                // Any image compression failure ends the whole publish; there is no partial upload
                // of the files already compressed.
                publishFailed(postStateBean.getPostNormalRo().getPrimaryKey(), "");
            }
        });
    }

    /**
     * 上传已经压缩处理的文件
     * @param postStateBean
     */
    private void uploadFile(final PostStateBean postStateBean){
        // Holds the files whose temp id has already been recorded. retry(3) further down
        // resubscribes from the create block after an error, and this list keeps the
        // resubscription from sending those files again. Files still pending are sent in order, up
        // to three extra attempts, before onError runs.
        final List<UploadFileRo> uploadedList = new ArrayList<>();
        //rxjava的concat操作符具有前后顺序,用这个操作符实现有顺序的上传
        Observable
                .create(new ObservableOnSubscribe<UploadFileRo>() {
                    @Override
                    public void subscribe(ObservableEmitter<UploadFileRo> emitter) throws Exception {

                        //分解数组内文件,按照顺序排列
                        for (UploadFileRo ro : postStateBean.getUploadMediaList()) {
                            //文件存在的情况才需要上传
                            if(FileUtil.isFileExit(ro.getCompressPath()) && !uploadedList.contains(ro)){
                                // Entries are emitted in upload-list order, and only when their
                                // compressed path passes FileUtil.isFileExit and they are not
                                // already in uploadedList. An entry without a compressed file is
                                // never sent.
                                emitter.onNext(ro);
                            }
                        }

                        emitter.onComplete();
                    }
                })
                .concatMap(new Function<UploadFileRo, Observable<PostFileResp>>() {
                    @Override
                    public Observable<PostFileResp> apply(UploadFileRo ro) throws Exception {
                        LogUtils.show(TAG, "concatMap : index : " + index + " path : " + ro.getCompressPath());

                        //存入全局数组
                        mUploadMap.put(index, ro);

                        // Each request is a multipart form whose common fields carry the user
                        // token and id, the file type, the post type and the lens model; a missing
                        // lens model is sent as an empty string. A "_method" field with the value
                        // "DELETE" is always included.
                        HashMap<String, RequestBody> params = new HashMap<>();
                        params.put("_method", RetrofitUtil.convertToRequestBody("DELETE"));
                        params.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
                        params.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
                        params.put("file_type", RetrofitUtil.convertToRequestBody(ro.getFileType()));
                        params.put("post_type", RetrofitUtil.convertToRequestBody(ro.getPostType()));
                        params.put("lensModel", RetrofitUtil.convertToRequestBody(GeneralUtils.isNotNull(ro.getLensModel()) ? ro.getLensModel() : ""));

                        // Only video entries add location and the camera fields. The camera fields
                        // are sent empty. DateTimeOriginal is formatted from the date-modified
                        // value multiplied by the long literal 1000L, so the product is computed
                        // in long arithmetic, or it is sent empty when that value is absent.
                        if(ro.getFileType().equals("video")){
                            params.put("lng", RetrofitUtil.convertToRequestBody(GeneralUtils.isNotNull(ro.getLng()) ? ro.getLng() : ""));
                            params.put("lat", RetrofitUtil.convertToRequestBody(GeneralUtils.isNotNull(ro.getLat()) ? ro.getLat() : ""));
                            params.put("make", RetrofitUtil.convertToRequestBody(""));
                            params.put("model", RetrofitUtil.convertToRequestBody(""));
                            params.put("ApertureFNumber", RetrofitUtil.convertToRequestBody(""));
                            params.put("ExposureTime", RetrofitUtil.convertToRequestBody(""));
                            params.put("ISOSpeedRatings", RetrofitUtil.convertToRequestBody(""));
                            params.put("FocalLength", RetrofitUtil.convertToRequestBody(""));
                            params.put("DateTimeOriginal", RetrofitUtil.convertToRequestBody(GeneralUtils.isNotNull(ro.getDateModified()) ? GeneralUtils.formatTime(ro.getDateModified() * 1000L) : ""));
                        }

                        // Logs the form fields as JSON under the RetrofitClient tag before the
                        // request is built.
                        LogUtils.show(RetrofitClient.class.getSimpleName(), GsonHelper.toJson(params));

                        // The compressed file, not the original path, becomes the "file" part of
                        // the request.
                        File file = new File(ro.getCompressPath());
                        MultipartBody.Part files = RetrofitUtil.filesToMultipartBodyParts(file, "file");

                        // concatMap waits on this Retrofit observable, so the next file's request
                        // is not built until this one completes.
                        return RetrofitClient
                                .getInstance()
                                .create(ApiServer.class)
                                .uploadFile(params, files);

                    }
                })
                .map(new Function<PostFileResp, PostFileResp>() {
                    @Override
                    public PostFileResp apply(PostFileResp resp) throws Exception {
                        LogUtils.show(TAG, "map : index : " + index + " resp : " + resp.getTemp_id());

                        // The response is paired with the file stored under the current key. If
                        // nothing is found, the temp id write-back is skipped, but the key still
                        // advances.
                        UploadFileRo ro = mUploadMap.get(index);
                        if(ro != null){
                            String primaryKey = ro.getPrimaryKey();
                            //给临时id变量赋值
                            ro.setTempId(resp.getTemp_id());

                            // The temp id is also written into the stored post. This runs inside a
                            // Realm transaction on a non-main thread, before observeOn switches
                            // threads, so it opens its own default Realm instance and closes it
                            // after committing. The post is found by the bean's primary key.
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();

                            PostNormalRo postNormalRo = realm.where(PostNormalRo.class)
                                    .equalTo("primaryKey", postStateBean.getPostNormalRo().getPrimaryKey())
                                    .findFirst();

                            if(postNormalRo != null){
                                // Mix posts keep their files in typed slots and in per-detail
                                // entries, so the target slot is chosen by the file's pro file
                                // type. Matching uses the uploaded entry's primary key, so only
                                // the slot holding that same file receives the temp id.
                                if(postNormalRo.getPostType().equals("mix")){
                                    switch (ro.getProFileType()) {
                                        // A professional video is stored in the post's single
                                        // video slot.
                                        case "pro_video": {
                                            if (postNormalRo.getVideoFile() != null
                                                    && postNormalRo.getVideoFile().getPrimaryKey().equals(primaryKey)) {
                                                postNormalRo.getVideoFile().setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                            }

                                            break;
                                        }
                                        case "pro_audio": {
                                            // Audio can sit in any detail entry, so every
                                            // PostProDetailRo is searched for the audio file with
                                            // the matching key.
                                            if (GeneralUtils.isNotNull(postNormalRo.getDetailList())) {
                                                for (PostProDetailRo detailRo : postNormalRo.getDetailList()) {
                                                    if (detailRo.getAudioFile() != null && detailRo.getAudioFile().getPrimaryKey().equals(primaryKey)) {
                                                        detailRo.getAudioFile().setTempId(resp.getTemp_id());
                                                        LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                                    }
                                                }
                                            }

                                            break;
                                        }
                                        case "pro_vr": {
                                            // VR files are searched across all detail entries in
                                            // the same way as audio.
                                            if (GeneralUtils.isNotNull(postNormalRo.getDetailList())) {
                                                for (PostProDetailRo detailRo : postNormalRo.getDetailList()) {
                                                    if (detailRo.getVRFile() != null && detailRo.getVRFile().getPrimaryKey().equals(primaryKey)) {
                                                        detailRo.getVRFile().setTempId(resp.getTemp_id());
                                                        LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                                    }
                                                }
                                            }

                                            break;
                                        }
                                        case "pro_cover": {
                                            // The cover of a mix post lives in the post-level
                                            // cover slot, not in a detail entry.
                                            if (postNormalRo.getCoverFile() != null
                                                    && postNormalRo.getCoverFile().getPrimaryKey().equals(primaryKey)) {
                                                postNormalRo.getCoverFile().setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                            }

                                            break;
                                        }
                                        case "pro_video_cover": {
                                            if (postNormalRo.getVideoCoverFile() != null
                                                    && postNormalRo.getVideoCoverFile().getPrimaryKey().equals(primaryKey)) {
                                                postNormalRo.getVideoCoverFile().setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                            }

                                            break;
                                        }
                                        case "pro_img_first": {
                                            // The first, second and third detail images each have
                                            // their own getter, so each case scans every detail
                                            // entry for the one whose file matches the key.
                                            if (GeneralUtils.isNotNull(postNormalRo.getDetailList())) {
                                                for (PostProDetailRo detailRo : postNormalRo.getDetailList()) {
                                                    if (detailRo.getFirstImgFile() != null && detailRo.getFirstImgFile().getPrimaryKey().equals(primaryKey)) {
                                                        detailRo.getFirstImgFile().setTempId(resp.getTemp_id());
                                                        LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                                    }
                                                }
                                            }

                                            break;
                                        }
                                        case "pro_img_second": {
                                            if (GeneralUtils.isNotNull(postNormalRo.getDetailList())) {
                                                for (PostProDetailRo detailRo : postNormalRo.getDetailList()) {
                                                    if (detailRo.getSecondImgFile() != null && detailRo.getSecondImgFile().getPrimaryKey().equals(primaryKey)) {
                                                        detailRo.getSecondImgFile().setTempId(resp.getTemp_id());
                                                        LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                                    }
                                                }
                                            }

                                            break;
                                        }
                                        case "pro_img_third": {
                                            if (GeneralUtils.isNotNull(postNormalRo.getDetailList())) {
                                                for (PostProDetailRo detailRo : postNormalRo.getDetailList()) {
                                                    if (detailRo.getThirdImgFile() != null && detailRo.getThirdImgFile().getPrimaryKey().equals(primaryKey)) {
                                                        detailRo.getThirdImgFile().setTempId(resp.getTemp_id());
                                                        LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                                    }
                                                }
                                            }

                                            break;
                                        }
                                    }
                                }else {
                                    //图文和视频帖子
                                    switch (ro.getFileType()) {
                                        // For other posts the plain file type chooses the slot. A
                                        // video in a multimedia post lives in the upload photo
                                        // list; otherwise it is the post's video slot.
                                        case "video": {
                                            if (ro.getPostType().equals("multimedia")) {
                                                for (UploadFileRo fileRo : postNormalRo.getUploadPhotoList()) {
                                                    if (fileRo.getPrimaryKey().equals(primaryKey)) {
                                                        fileRo.setTempId(resp.getTemp_id());
                                                        LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                                    }
                                                }
                                            } else {
                                                //video
                                                if (postNormalRo.getVideoFile() != null
                                                        && postNormalRo.getVideoFile().getPrimaryKey().equals(primaryKey)) {
                                                    postNormalRo.getVideoFile().setTempId(resp.getTemp_id());
                                                    LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                                }
                                            }

                                            break;
                                        }
                                        // Audio is matched only against the post-level audio slot.
                                        case "audio": {
                                            if (postNormalRo.getAudioFile() != null
                                                    && postNormalRo.getAudioFile().getPrimaryKey().equals(primaryKey)) {
                                                postNormalRo.getAudioFile().setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                            }

                                            break;
                                        }
                                        // The video cover is matched against the post-level cover
                                        // slot that saveVideoCover filled.
                                        case "video_cover": {
                                            if (postNormalRo.getVideoCoverFile() != null
                                                    && postNormalRo.getVideoCoverFile().getPrimaryKey().equals(primaryKey)) {
                                                postNormalRo.getVideoCoverFile().setTempId(resp.getTemp_id());
                                                LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                            }

                                            break;
                                        }
                                        // Any other file type, images included, is matched by key
                                        // in the upload photo list.
                                        default: {
                                            //图文
                                            for (UploadFileRo fileRo : postNormalRo.getUploadPhotoList()) {
                                                if (fileRo.getPrimaryKey().equals(primaryKey)) {
                                                    fileRo.setTempId(resp.getTemp_id());
                                                    LogUtils.show(TAG, "save " + ro.getFileType() + " temp_id success!!!");
                                                }
                                            }

                                            break;
                                        }
                                    }
                                }
                            }

                            // The commit happens after every branch, including when no post was
                            // found, so the transaction begun above is always finished.
                            realm.commitTransaction();
                            realm.close();

                            // Adding the file to uploadedList marks it done, so a later retry
                            // skips it.
                            uploadedList.add(ro);
                        }

                        // The key advances after every response, matched or not. retry does not
                        // reset it, so keys used after a retry keep counting upward and never
                        // overwrite earlier entries in mUploadMap.
                        index++;

                        return resp;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Observer<PostFileResp>() {

                    // Keeps the subscription so onComplete can dispose it before moving on to
                    // publishing.
                    private Disposable mDisposable;

                    /**
                     * 上传完成的文件数
                     */
                    private int mUploadFinishCount = 0;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;

                        LogUtils.show(TAG, "add Disposable");
                    }

                    // Runs on the main thread because of observeOn. It counts finished files for
                    // the publish_upload_file message and adds one to mProgress per file. For
                    // example, the second response out of 4 files reads 2 of 4.
                    @Override
                    public void onNext(PostFileResp postFileResp) {
                        LogUtils.show(TAG, "onNext resp : " + postFileResp.getTemp_id());

                        mUploadFinishCount++;

                        PublishPostProgressEvent publishPostProgressEvent = new PublishPostProgressEvent();
                        publishPostProgressEvent.setUpload(true);
                        publishPostProgressEvent.setProgressMax(postStateBean.getMaxProgress());
                        publishPostProgressEvent.setProgress(mProgress++);
                        publishPostProgressEvent.setPrimaryKey(postStateBean.getPostNormalRo().getPrimaryKey());
                        String uploadMsg = MessageFormat.format(getResources().getString(R.string.publish_upload_file), mUploadFinishCount, postStateBean.getUploadCount());
                        publishPostProgressEvent.setUploadMsg(uploadMsg);
                        EventBus.getDefault().post(publishPostProgressEvent);
                    }

                    // Reached only after the retries are exhausted. With no network connection it
                    // passes the network error string; otherwise it passes an empty message, so
                    // publishFailed shows the generic failure text.
                    @Override
                    public void onError(Throwable e) {
                        publishFailed(postStateBean.getPostNormalRo().getPrimaryKey(), NetUtil.isNetworkConnected() ? "" : getResources().getString(R.string.download_error_network));
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.show(TAG, "upload file onComplete !!!");
                        LogUtils.show(TAG, "mDisposable.isDisposed() : " + mDisposable.isDisposed());

                        // The subscription is disposed before publishPost, so it ends before the
                        // post request begins.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();

                            LogUtils.show(TAG, "mDisposable.dispose() !!!");
                        }

                        //发送帖子接口
                        publishPost(postStateBean);
                    }
                });
    }

    /**
     * 发送帖子
     * @param postStateBean
     */
    private void publishPost(final PostStateBean postStateBean){
        // Sends the post using the bean, whose upload entries now carry temp ids. On success it
        // clears isRunning, posts a success event carrying the server response, shows a toast and
        // stops the service. On failure it passes the server message to publishFailed, which shows
        // that message instead of the generic text.
        Disposable disposable = mPublishPostModel.publishPost(postStateBean, new CallBack<PubPostResp>() {

            @Override
            public void onSuccess(PubPostResp pubPostResp) {
                isRunning = false;

                PublishPostProgressEvent publishPostProgressEvent = new PublishPostProgressEvent();
                publishPostProgressEvent.setSuccess(true);
                publishPostProgressEvent.setPrimaryKey(postStateBean.getPostNormalRo().getPrimaryKey());
                publishPostProgressEvent.setUploadMsg(getResources().getString(R.string.publish_success));
                publishPostProgressEvent.setPubPostResp(pubPostResp);
                EventBus.getDefault().post(publishPostProgressEvent);

                ToastUtil.makeText(getResources().getString(R.string.publish_success));

                //服务执行完会从服务队列中移除
                stopSelf();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                publishFailed(postStateBean.getPostNormalRo().getPrimaryKey(), msg);
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Common end for every failure. It clears isRunning and posts a failed event for the draft
     * key. The message is errorMsg, or the publish_failed string when GeneralUtils.isNotNull
     * rejects errorMsg, as with the empty string most callers pass. It then stops the service.
     */
    private void publishFailed(String primaryKey, String errorMsg){
        isRunning = false;

        PublishPostProgressEvent publishPostProgressEvent = new PublishPostProgressEvent();
        publishPostProgressEvent.setFailed(true);
        publishPostProgressEvent.setPrimaryKey(primaryKey);
        String uploadMsg = !GeneralUtils.isNotNull(errorMsg) ? getResources().getString(R.string.publish_failed) : errorMsg;
        publishPostProgressEvent.setUploadMsg(uploadMsg);
        EventBus.getDefault().post(publishPostProgressEvent);

        //服务执行完会从服务队列中移除
        stopSelf();
    }

    /**
     * Disposing the container cancels any pending model calls, so their callbacks do not run after
     * the service is gone. The null check covers a destroy that comes before any onStartCommand
     * has created the container. isRunning is cleared here as well, since destruction can happen
     * without passing through the success or failure paths.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mCompositeDisposable != null){
            //注意报空指针异常的情况
            mCompositeDisposable.dispose();

            LogUtils.show(TAG, "*** mCompositeDisposable dispose !!! ***");
        }

        isRunning = false;

        LogUtils.show(TAG, "*** publish service destroy !!! ***");
    }
}
