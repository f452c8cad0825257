/*
 * Reads photos and videos from the platform MediaStore on RxJava background threads, turns each
 * row into a LocalMedia, and hands the results to callbacks on the main thread. The full scan in
 * loadLocalMedia reads every matching row once. It sorts items into type, map, folder and
 * date-section lists, updates the VR and city albums in one Realm transaction, and emits a batch
 * after every thirty accepted items plus a final one. The paged loaders fetch one LIMIT/OFFSET
 * page per call and return the next page index with a more-pages flag, while the folder loaders
 * group a whole table by bucket id. The single-item lookups run on the caller's thread, and
 * delMedia copies files to a recycle folder before deleting them and their MediaStore rows. Video
 * sizes that MediaStore lacks are read with MediaMetadataRetriever and cached as VideoSizeRo rows,
 * which four of the loaders both read and write.
 */
package com.calrifen.photo.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.LocalMediaFolder;
import com.calrifen.photo.bean.bean.MediaCursorBean;
import com.calrifen.photo.bean.bean.MediaSectionBean;
import com.calrifen.photo.bean.event.LoadEvent;
import com.calrifen.photo.bean.event.ReloadEvent;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bean.realm.LocationInfoRo;
import com.calrifen.photo.bean.realm.RecycleRo;
import com.calrifen.photo.bean.realm.VideoSizeRo;
import com.calrifen.photo.bean.response.MediaFolderResp;
import com.calrifen.photo.bean.response.MediaGpsResp;
import com.calrifen.photo.bean.response.MediaResp;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.bridge.sharePref.SharedPreVR;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.config.PictureMimeType;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.model.source.LocalMediaDataSource;
import com.calrifen.photo.ui.widget.map.ClusterItem;
import com.calrifen.photo.ui.widget.map.RegionItem;
import com.calrifen.photo.utils.DateUtils;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GpsCorrectUtils;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.MediaScanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no cursor, Realm instance or subscription between calls. Only the two orientation counters
 * below live on the instance, and the full scan resets them each time it starts.
 */
public class LocalMediaModel implements LocalMediaDataSource {
    private static final String TAG = "LocalMedia";
    /**
     * Minimum file size in bytes, 20 * 1024 = 20480. Every filter that uses it is a strict
     * greater-than, so a file of exactly 20480 bytes is left out.
     */
    private static final int IGNORE_SIZE = 20 * 1024;
    /**
     * Rows per page for the LIMIT/OFFSET queries; page 2 starts at offset 60. loadLocalMedia
     * sends its first batch at the same count.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * Filled by loadLocalMedia. verticalCount counts accepted items whose width, after that
     * method's swap, exceeds their height, and horizontalCount counts the rest. Both are written
     * to the init preferences under vertical_count and horizontal_count only after a successful
     * commit.
     */
    private int verticalCount = 0;
    private int horizontalCount = 0;

    /**
     *
     *  加载所有图片
     *
     * @param condition       条件
     * @param isShowSizeLimit 是否设置大小限制
     */
    private static String getSelectionArgsForImageMediaCondition(String condition, boolean isShowSizeLimit) {
        // The one placeholder is bound by the caller to the image media type. Example: an empty
        // condition with the limit on gives media_type=? AND _size>20480.
        String conditionStr =  MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        if (!TextUtils.isEmpty(condition)) {
            // The condition is written into the SQL text as a LIKE substring on the data column,
            // not bound as an argument, so single quotes are doubled to keep the literal closed.
            // For example, a condition a'b becomes LIKE '%a''b%'.
            conditionStr = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.DATA + " LIKE '%" + condition.replace("'", "''") + "%'";
        }
        // With the limit on, files of 20480 bytes or less are dropped. With it off the bound is 0,
        // which still drops rows whose size is zero.
        long sizeCondition = isShowSizeLimit ? IGNORE_SIZE : 0;
        return conditionStr + " AND " + MediaStore.MediaColumns.SIZE + ">" + sizeCondition;
    }

    /**
     *
     *  加载所有视频
     *
     * @param condition       条件
     * @param isShowSizeLimit 是否设置大小限制
     */
    private static String getSelectionArgsForVideoMediaCondition(String condition, boolean isShowSizeLimit) {
        // Same shape as the image builder, but the caller binds this placeholder to the video
        // media type, and the size bound is the same 20480 or 0.
        String conditionStr =  MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        if (!TextUtils.isEmpty(condition)) {
            conditionStr = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND "  + MediaStore.MediaColumns.DATA  + " LIKE '%" + condition.replace("'", "''") + "%'";
        }
        //设置最小值为20k
        long sizeCondition = isShowSizeLimit ? IGNORE_SIZE : 0;
        return conditionStr + " AND "
                + MediaStore.MediaColumns.SIZE + ">" + sizeCondition;
    }

    /**
     *
     *  加载所有的图片和视频
     *
     * @param condition       条件
     * @param isShowSizeLimit 是否设置大小限制
     */
    private static String getSelectionArgsForAllMediaCondition(String condition, boolean isShowSizeLimit) {
        //设置最小值为20k
        long sizeCondition = isShowSizeLimit ? IGNORE_SIZE : 0;
        // The two media-type tests sit inside one pair of parentheses, so the size test and the
        // optional path test apply to both types. SQL gives AND higher precedence than OR, so
        // without the parentheses they would bind only to the second test. The caller binds image
        // first, then video.
        String conditionStr = "("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)"
                + " AND " + MediaStore.MediaColumns.SIZE + ">" + sizeCondition;
        if (!TextUtils.isEmpty(condition)) {
            // Unlike the single-type builders, the path filter is appended after the size test
            // instead of replacing the base text, but the resulting condition is the same.
            conditionStr = conditionStr + " AND " +  MediaStore.MediaColumns.DATA   + " LIKE '%" + condition.replace("'", "''") + "%'";
        }
        return conditionStr;
    }

    @Override
    public Disposable loadLocalMedia(int imageType,boolean isShowSize, CallBack<MediaCursorBean> callBack) {
        // An empty search path means the whole library. That is also the case in which the
        // subscriber broadcasts a LoadEvent for each batch.
        return loadLocalMedia("", imageType,isShowSize, callBack);
    }

    @Override
    public Disposable loadLocalMedia(String path,int imageType,boolean isShowSize, CallBack<MediaCursorBean> callBack) {
        // A fresh empty map is passed, so every LocalMedia emitted through this overload has
        // checked set to false.
        return loadLocalMedia(path, imageType, isShowSize,new HashMap<Long,LocalMedia>(), callBack);
    }

    @Override
    public Disposable loadLocalMedia(String searchPath, int mediaType,boolean isShowSize,HashMap<Long,LocalMedia> selectMap, CallBack<MediaCursorBean> callBack) {
        // The scan runs on an io thread and each MediaCursorBean reaches callBack.onSuccess on the
        // main thread. Disposing the returned Disposable stops the loop after the current row,
        // because the loop condition checks emitter.isDisposed. Each batch carries cumulative data
        // (allList, pictures, videos, panoramas, folders, counts, date map) together with
        // per-batch lists that hold only rows added since the previous batch (images, the cluster
        // lists, the section lists and the orientation lists).
        return Observable.create(new ObservableOnSubscribe<MediaCursorBean>() {
            @Override
            public void subscribe(ObservableEmitter<MediaCursorBean> emitter) throws Exception {
                // LOAD_DONE stays false from here until the transaction is committed at the end of
                // the scan, or cancelled if the scan fails.
                Constants.LOAD_DONE = false;
                // Reset at the start of each scan so the values saved after the commit describe
                // only this run.
                verticalCount = 0;
                horizontalCount = 0;

                // Queries the combined Files table, so images and videos come back in one cursor
                // ordered by date taken.
                Uri queryUri = MediaStore.Files.getContentUri("external");

                // 定义媒体信息数组
                String[] projection;
                // From Android Q the projection leaves out the latitude and longitude columns, and
                // location is read later from each file's Exif data instead. Older releases read
                // both columns straight from the cursor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH
                            , MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DISPLAY_NAME,
                            MediaStore.MediaColumns.SIZE,MediaStore.Images.Media.ORIENTATION, MediaStore.Video.VideoColumns.BUCKET_ID};
                } else {
                    projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH
                            , MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATE_TAKEN,MediaStore.Images.ImageColumns.LATITUDE,
                            MediaStore.Images.ImageColumns.LONGITUDE,MediaStore.MediaColumns.DISPLAY_NAME,
                            MediaStore.MediaColumns.SIZE,MediaStore.Images.Media.ORIENTATION, MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Images.ImageColumns.MINI_THUMB_MAGIC};
                }

                // 按类型区分查询条件：视频、图片（含全景）或所有媒体文件
                String selection;
                String[] selectionArgs;
                // mediaType 1 and 4 run the same image query, and 4 is narrowed to panoramas
                // inside the loop. Any value other than 1, 2 or 4 selects both images and videos,
                // binding two placeholders.
                switch (mediaType) {
                    case 2:
                        selection = getSelectionArgsForVideoMediaCondition(searchPath,isShowSize);
                        selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
                        break;
                    case 1:
                        selection = getSelectionArgsForImageMediaCondition(searchPath,isShowSize);
                        selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
                        break;
                    case 4:
                        selection = getSelectionArgsForImageMediaCondition(searchPath,isShowSize);
                        selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
                        break;
                    default:
                        selection = getSelectionArgsForAllMediaCondition(searchPath,isShowSize);
                        selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
                        break;
                }

                // 按拍摄时间倒序排序
                String sort = MediaStore.MediaColumns.DATE_TAKEN + " DESC ";

                ContentResolver contentResolver = VSApplication.getInstance().getContentResolver();
                // The cursor is closed on each exit from the try: after the empty-result error,
                // after the loop, or in the outer catch when anything throws.
                Cursor cursor = contentResolver.query(queryUri, projection, selection,
                        selectionArgs, sort);

                LogUtils.show(TAG, "type : " + mediaType + " onLoadFinished begin!!!");
                List<LocalMediaFolder> imageFolders = new ArrayList<>();//图片文件夹List
                List<LocalMedia> images = new ArrayList<>();//原先图片List
                List<LocalMedia> allList = new ArrayList<>();//所有图片List
                List<LocalMedia> pictures = new ArrayList<>();//单独的图片List
                List<LocalMedia> videos = new ArrayList<>();//视频List
                List<LocalMedia> panoramas = new ArrayList<>();//全景图片List
                List<ClusterItem> clusterItems = new ArrayList<>();//地图所有图片List
                List<ClusterItem> imageClusters = new ArrayList<>();//地图图片List
                List<ClusterItem> videoClusters = new ArrayList<>();//地图视频List
                List<ClusterItem> vrClusters = new ArrayList<>();//地图VRList
                List<MediaSectionBean> monthList = new ArrayList<>();//月份表头
                List<MediaSectionBean> dayList = new ArrayList<>();//日期表头
                List<LocalMedia> verticalImages = new ArrayList<>();//竖屏图片
                List<LocalMedia> horizontalImages = new ArrayList<>();//横屏图片

                // One Realm transaction covers the whole scan. VR album members, cached video
                // sizes and city albums are all written inside it. The album queries made for each
                // batch run inside it too, so they already see this run's changes. Everything is
                // committed together after the last batch, or discarded by cancelTransaction if
                // any step throws.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                try {

                // A null cursor reports an error, but execution still reaches the commit and
                // LOAD_DONE below. The RxJava emitter ignores the later onComplete because the
                // stream has already ended with the error.
                if(cursor==null){
                    emitter.onError(new Throwable("cursor is null"));
                }else {
                    // These second handles are used only to delete MediaStore rows whose files no
                    // longer exist.
                    Uri uri = MediaStore.Files.getContentUri("external");
                    ContentResolver resolver = VSApplication.getInstance().getContentResolver();

                    LogUtils.show(TAG, "cursor.getCount : " + cursor.getCount());
                    if (cursor.getCount() > 0) {
                        List<Long> idList = null;
                        // Ids stored in the NOT_VR_NORMAL preference as a JSON list of longs are
                        // never promoted to panoramas, even when their ratio fits. A missing
                        // value, or a parse that yields null, leaves the list empty, so every
                        // matching ratio counts.
                        String notVR = SharedPrefManager.getInstance().getSharedPreVR().getString(SharedPreVR.NOT_VR_NORMAL,"");
                        if(!notVR.isEmpty()){
                            idList = (List<Long>) GsonHelper.toType(notVR, new TypeToken<List<Long>>(){}.getType());
                        }
                        if(idList==null){
                            idList = new ArrayList<>();
                        }
                        LogUtils.show(TAG, "idList : " + idList);

                        // The VR album with Constants.ALBUM_VR_ID is created on the first scan
                        // that finds rows, inside the open transaction, so panoramas found below
                        // always have an album to join.
                        AlbumRo albumRo = realm.where(AlbumRo.class).equalTo("id", Constants.ALBUM_VR_ID).findFirst();
                        LogUtils.show(TAG, "albumRo : " + albumRo);
                        if(albumRo==null){
                            albumRo = new AlbumRo();
                            albumRo.setId(Constants.ALBUM_VR_ID);
                            albumRo.setAlbumName("VR");
                            albumRo = realm.copyToRealm(albumRo);
                        }

                        // lastMonth and lastDay hold the header text of the last section started.
                        // A new header is added whenever the current item's formatted month or day
                        // differs from it.
                        String lastMonth = "";
                        String lastDay = "";
                        int mImageCount = 0;
                        int mVideoCount = 0;
                        int mPanoramaCount = 0;
                        // mPosition and position both start at 0 and advance once per accepted
                        // item, after the panorama-only skip. The first is stored on LocalMedia
                        // and the second on the section beans, so the two stay equal for each
                        // item.
                        int mPosition = 0;
                        int position = 0;
                        // Zero-based index of the next batch to emit. It increases only when a
                        // batch is sent.
                        int page = 0;
                        // 每满30条发送一页数据
                        int showCount = 1;

                        // Maps a year to a map from month (1 to 12) to the position of the first
                        // item seen in that month. Key 0 in each month map holds the year's first
                        // position. No real month can clash with it, because getDate returns
                        // months starting from 1.
                        HashMap<Integer,HashMap<Integer,Integer>> yearList = new HashMap<>();

                        // One retriever is shared by every video that needs probing. It is
                        // released after the loop, both on normal exit and in the catch just
                        // before the exception is rethrown.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();

                        try {
                        // The count was checked to be positive, so moveToFirst lands on a row
                        // before the do-while reads it.
                        cursor.moveToFirst();
                        do {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));//图片路径
                            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                            int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
                            int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
                            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION));
                            long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN));
                            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                            String buildId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID));//id：某个相册的id
                            // Orientation is read as a string so that a null can be told apart
                            // from 0. For videos, a null sends the row to the cache or the
                            // retriever below.
                            String orientation = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));//图片方向
                            Uri src;
                            // The content URI uses the Video or the Images base, chosen by mime
                            // type. It becomes the item's uri, and on Android Q and later it is
                            // also where the Exif data is read from.
                            if (PictureMimeType.isVideo(mimeType)) {
                                src = ContentUris.withAppendedId(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            } else {
                                src = ContentUris.withAppendedId(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            }

                            // A row whose file is gone is deleted from MediaStore at once, then
                            // skipped by the check below. This delete sits outside the Realm
                            // transaction and is not undone if the scan later fails.
                            File file = new File(path);
                            boolean exists = file.exists();
                            if(!exists){
                                LogUtils.show(TAG, "!exists :  path : " + path);
                                String selection2 = MediaStore.MediaColumns.DATA + "=?";
                                resolver.delete(uri, selection2, new String[]{path});
                            }

                            // With a search path, only files directly inside that directory pass.
                            // The row's full path must equal searchPath plus the separator plus
                            // the display name, so files in subfolders that the LIKE filter
                            // matched are dropped. Example: searchPath /a/b keeps /a/b/x.jpg but
                            // not /a/b/c/x.jpg.
                            boolean isFilter = true;
                            if(!TextUtils.isEmpty(searchPath)){
                                isFilter = path.equals(searchPath+File.separator+displayName) ? true : false;
                            }

                            // A row needs a mime type, an existing file, the search-path match,
                            // and an image or video mime type. Any other row is skipped without
                            // touching a counter, the positions or showCount.
                            if (!TextUtils.isEmpty(mimeType) && exists && isFilter && (PictureMimeType.isImage(mimeType)||PictureMimeType.isVideo(mimeType))) {

                                // A video that lacks a width, height or orientation in MediaStore
                                // takes them from the VideoSizeRo cache if a row exists for its
                                // id, or else from the retriever, whose result is then cached. If
                                // the retriever gives no width or height, parseInt throws, the
                                // transaction is cancelled and the stream ends with an error,
                                // after any batches already sent.
                                if ((PictureMimeType.isVideo(mimeType)) &&
                                        (width<=0 || height<=0 || GeneralUtils.isNull(orientation))){

                                    VideoSizeRo videoSizeRo = realm.where(VideoSizeRo.class).equalTo("id",id).findFirst();
                                    if(videoSizeRo!=null){
                                        width = videoSizeRo.getWidth();
                                        height = videoSizeRo.getHeight();
                                        orientation = videoSizeRo.getOrientation();
                                        LogUtils.show(TAG, "realm video id : " + id + " orientation : " + orientation);
                                    }else{
                                        media.setDataSource(path);

                                        orientation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                                        String heightString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                        String widthString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

                                        width = Integer.parseInt(widthString);
                                        height = Integer.parseInt(heightString);

                                        VideoSizeRo videoSize = new VideoSizeRo();
                                        // The cache key joins the id with the current time in
                                        // milliseconds, so each miss adds a new row rather than
                                        // replacing one. The lookup above matches on id alone and
                                        // takes whichever row findFirst returns.
                                        videoSize.setPrimaryKey(String.valueOf(id) + System.currentTimeMillis());
                                        videoSize.setId(id);
                                        videoSize.setWidth(width);
                                        videoSize.setHeight(height);
                                        videoSize.setOrientation(orientation);
                                        realm.copyToRealmOrUpdate(videoSize);
                                        LogUtils.show(TAG, "retriever video id : " + id + " orientation : " + orientation);
                                    }

                                }else if(PictureMimeType.isImage(mimeType)&&(width<=0 || height<=0)){
                                    // An image with no stored size is measured by decoding only
                                    // the file header, which allocates no pixels. If decoding
                                    // fails, BitmapFactory sets the outputs to -1.
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(path, options);
                                    width = options.outWidth;
                                    height = options.outHeight;
                                }

                                // A missing orientation counts as 0 from here on.
                                if(GeneralUtils.isNull(orientation)) {
                                    orientation = "0";
                                }
                                // 未旋转时交换宽高
                                if(!orientation.equals("90") &&
                                        !orientation.equals("270")){
                                    // Width and height are exchanged unless the orientation is 90
                                    // or 270. Example: an unrotated frame stored as 4000x2000
                                    // leaves this step with width 2000 and height 4000, while the
                                    // same frame tagged 90 keeps 4000x2000.
                                    int tmp = width;
                                    width = height;
                                    height = tmp;
                                }

                                // Type 2 marks a video here. Any other value is reset below to 1
                                // or 4, so only those three values reach the lists.
                                int type = PictureMimeType.isPictureType(mimeType);
                                // Together with the swap above, height over width equals the
                                // displayed width over the displayed height. The unrotated
                                // 4000x2000 frame gives 4000 / 2000 = 2.0, and the same frame
                                // tagged 90 gives 0.5. A zero width gives an infinite or NaN
                                // ratio, which falls outside the panorama range.
                                float ratio = (float) height/width;

                                if (type==2){
                                    mVideoCount++;
                                }else {
                                    // A panorama is an image whose ratio lies strictly between
                                    // 1.99 and 2.01 and whose id is not in the opt-out list. It is
                                    // linked to the VR album once, and the check against the
                                    // album's id list stops later scans from adding it again.
                                    if(ratio>1.99 && ratio<2.01 && !idList.contains(id)){
                                        mPanoramaCount++;
                                        type = 4;
                                        if(!albumRo.getIdList().contains(id)){
                                            AlbumMediaRo mediaRo = new AlbumMediaRo();
                                            mediaRo.setId(id);
                                            mediaRo.setMimeType(mimeType);
                                            albumRo.getMediaList().add(mediaRo);
                                            albumRo.getIdList().add(id);
                                        }
                                    }else{
                                        mImageCount++;
                                        type = 1;
                                    }
                                }

                                // In panorama-only mode, plain images are dropped here after
                                // mImageCount was already raised, so the image count in each batch
                                // still includes them. continue inside a do-while jumps to the
                                // loop condition, so the dropped row also skips showCount and the
                                // positions.
                                if(mediaType==4 && type !=4){
                                    continue;
                                }

                                String model = "";
                                double latitude;
                                double longitude;
                                // On Android Q and later the original file is opened through
                                // setRequireOriginal so that the Exif GPS tags are read from the
                                // file itself, and the same Exif object supplies the camera model.
                                // A null stream, or a file with no GPS tags, leaves the location
                                // at 0,0.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    InputStream inputStream = VSApplication.getInstance().getContentResolver().openInputStream(MediaStore.setRequireOriginal(src));
                                    if (inputStream != null) {
                                        ExifInterface exifInterface = new ExifInterface(inputStream);
                                        double[] latlong = exifInterface.getLatLong();
                                        if(latlong != null){
                                            latitude = latlong[0];
                                            longitude = latlong[1];
                                        }else{
                                            latitude = 0.0;
                                            longitude = 0.0;
                                        }
                                        model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);

                                        inputStream.close();
                                    }else{
                                        latitude = 0.0;
                                        longitude = 0.0;
                                    }
                                }else {
                                    // Older releases take the location from the cursor columns and
                                    // read the camera model from Exif opened by path. A file Exif
                                    // cannot open throws and fails the whole scan.
                                    latitude = cursor.getFloat(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.LATITUDE));
                                    longitude = cursor.getFloat(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.LONGITUDE));

                                    ExifInterface exifInterface = new ExifInterface(path);
                                    model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
                                }

                                LocalMedia localMedia = new LocalMedia(path, duration, time, type, mimeType,height,width,latitude,longitude,displayName,size);

                                localMedia.setId(id);
                                localMedia.setUri(src);
                                localMedia.setBucketId(buildId);
                                localMedia.setModel(model);
                                // selectMap is keyed by MediaStore id here. The paged loaders
                                // below key their maps by file path instead.
                                localMedia.setChecked(selectMap.containsKey(localMedia.getId()));

                                // The first accepted item in a directory creates the folder and
                                // becomes its first image path. Because rows arrive newest first,
                                // that is the newest item in the folder.
                                LocalMediaFolder folder = getImageFolderForPath(path, imageFolders);

                                localMedia.setPosition(mPosition++);

                                // Only items with both coordinates non-zero go on the map, so a
                                // point lying exactly on the equator or the prime meridian counts
                                // as having no location. The point is converted with
                                // GpsCorrectUtils.transformFromWGSToGCJ, then added to the
                                // all-media cluster list and to the cluster list for its type.
                                if(latitude != 0 && longitude != 0) {
                                    LatLng latLng = new LatLng(latitude, longitude);
                                    LatLng latLng2 = GpsCorrectUtils.transformFromWGSToGCJ(latLng);
                                    clusterItems.add(new RegionItem(latLng2, localMedia));

                                    switch (type) {
                                        case 1:
                                            imageClusters.add(new RegionItem(latLng2, localMedia));
                                            break;
                                        case 2:
                                            videoClusters.add(new RegionItem(latLng2, localMedia));
                                            break;
                                        case 4:
                                            vrClusters.add(new RegionItem(latLng2, localMedia));
                                            break;
                                    }


                                    // The converted coordinate is the key for the LocationInfoRo
                                    // lookup, which matches latitude and longitude as exact
                                    // strings. Only a stored record that has a city sets the
                                    // item's city and address and files the item under a city
                                    // album.
                                    LatLng wgsLatLng = new LatLng(latitude, longitude);
                                    LatLng gcjLatLng = GpsCorrectUtils.transformFromWGSToGCJ(wgsLatLng);

                                    LocationInfoRo infoRo = realm.where(LocationInfoRo.class).equalTo("latitude",String.valueOf(gcjLatLng.latitude))
                                            .equalTo("longitude",String.valueOf(gcjLatLng.longitude)).findFirst();
                                    if(infoRo!=null){
                                        if(GeneralUtils.isNotNull(infoRo.getCity())){
                                            localMedia.setCity(infoRo.getCity());
                                            localMedia.setFormatAddress(infoRo.getFormatAddress());

                                            // City albums are looked up by name and created on
                                            // first use, with the current time plus the media id
                                            // as their id, or the next id not yet taken. An item is
                                            // added only if the album neither lists it already nor
                                            // holds it in its del id list.
                                            AlbumRo albumRo1 = realm.where(AlbumRo.class).equalTo("albumName", localMedia.getCity()).findFirst();
                                            if(albumRo1==null){
                                                albumRo1 = new AlbumRo();
                                                long albumId = System.currentTimeMillis() + localMedia.getId();
                                                while (realm.where(AlbumRo.class).equalTo("id", albumId).findFirst() != null) albumId++;
                                                albumRo1.setId(albumId);
                                                albumRo1.setAlbumName(localMedia.getCity());
                                                albumRo1 = realm.copyToRealm(albumRo1);
                                            }
                                            if(!albumRo1.getIdList().contains(localMedia.getId()) && !albumRo1.getDelIdList().contains(localMedia.getId())){
                                                AlbumMediaRo mediaRo = new AlbumMediaRo();
                                                mediaRo.setId(localMedia.getId());
                                                mediaRo.setMimeType(localMedia.getMimeType());
                                                albumRo1.getMediaList().add(mediaRo);
                                                albumRo1.getIdList().add(localMedia.getId());
                                            }
                                        }
                                    }

                                }

                                // Every accepted item is added to its folder and to both images
                                // and allList. Only images is cleared after each batch, so allList
                                // keeps every item from the start of the scan.
                                folder.getImages().add(localMedia);

                                images.add(localMedia);
                                allList.add(localMedia);

                                switch (type) {
                                    case 1:
                                        pictures.add(localMedia);
                                        break;
                                    case 2:
                                        videos.add(localMedia);
                                        break;
                                    case 4:
                                        panoramas.add(localMedia);
                                        break;
                                }

                                // Items wider than tall after the earlier swap go to
                                // verticalImages, and all the rest, including square ones, go to
                                // horizontalImages. The matching counter is raised alongside.
                                if (width > height) {
                                    verticalImages.add(localMedia);
                                    verticalCount++;
                                } else {
                                    horizontalImages.add(localMedia);
                                    horizontalCount++;
                                }

                                // Example: the first item of a new year Y, in month 7 at position
                                // 40, creates {0: 40, 7: 40}. A later month-6 item at position 55
                                // then adds 6: 55, and further month-7 items change nothing.
                                int year = getDate(localMedia,Calendar.YEAR);
                                int month = getDate(localMedia,Calendar.MONTH);

                                if (yearList.containsKey(year)) {
                                    if (!yearList.get(year).containsKey(month)) {
                                        yearList.get(year).put(month, localMedia.getPosition());
                                    }

                                } else {
                                    HashMap<Integer, Integer> monthMap = new HashMap<>();
                                    monthMap.put(0, localMedia.getPosition());
                                    monthMap.put(month, localMedia.getPosition());
                                    yearList.put(year, monthMap);
                                }

                                // Rows arrive newest first, so a month header is inserted each
                                // time the formatted month text changes. The header carries the
                                // position of the item that follows it, and it is placed in
                                // monthList ahead of that item.
                                if (!lastMonth.equals(getTime(localMedia, Calendar.MONTH))) {
                                    MediaSectionBean sectionBean = new MediaSectionBean(true, getTime(localMedia, Calendar.MONTH));
                                    sectionBean.setYear(getDate(localMedia, Calendar.YEAR));
                                    sectionBean.setMonth(getDate(localMedia, Calendar.MONTH));
                                    sectionBean.setDay(getDate(localMedia, Calendar.DAY_OF_MONTH));
                                    sectionBean.setDate(time);
                                    sectionBean.setPosition(position);

                                    monthList.add(sectionBean);
                                    lastMonth = sectionBean.header;
                                }

                                // Day headers follow the same rule, using the full date text, so a
                                // new month always starts a new day section as well.
                                if (!lastDay.equals(getTime(localMedia, Calendar.DAY_OF_MONTH))) {
                                    MediaSectionBean sectionBean = new MediaSectionBean(true, getTime(localMedia, Calendar.DAY_OF_MONTH));
                                    sectionBean.setYear(getDate(localMedia, Calendar.YEAR));
                                    sectionBean.setMonth(getDate(localMedia, Calendar.MONTH));
                                    sectionBean.setDay(getDate(localMedia, Calendar.DAY_OF_MONTH));
                                    sectionBean.setDate(time);
                                    sectionBean.setPosition(position);

                                    dayList.add(sectionBean);
                                    lastDay = sectionBean.header;
                                }

                                // The item itself goes into both section lists, so each list
                                // interleaves headers and items in display order.
                                MediaSectionBean sectionBean = new MediaSectionBean(localMedia);
                                sectionBean.setYear(getDate(localMedia, Calendar.YEAR));
                                sectionBean.setMonth(getDate(localMedia, Calendar.MONTH));
                                sectionBean.setDay(getDate(localMedia, Calendar.DAY_OF_MONTH));
                                sectionBean.setDate(time);
                                sectionBean.setPosition(position);
                                monthList.add(sectionBean);
                                dayList.add(sectionBean);

                                position++;

                                // showCount starts at 1 and is checked before it is raised, so the
                                // batch is sent while the thirtieth accepted item of the page is
                                // handled. It is then reset to 0 and raised back to 1 at the end
                                // of the same pass. Example: accepted items 1 to 30 send page 0,
                                // and items 31 to 60 send page 1.
                                if(showCount >= PAGE_SIZE){
                                    // Albums are read inside the open transaction and ordered like
                                    // album, then VR album, then all others. copyFromRealm
                                    // detaches them so they can be used on the main thread after
                                    // this Realm is closed.
                                    RealmResults<AlbumRo> likeRo = realm.where(AlbumRo.class).equalTo("id", Constants.ALBUM_LIKE_ID).findAll();
                                    RealmResults<AlbumRo> vrRo = realm.where(AlbumRo.class).equalTo("id", Constants.ALBUM_VR_ID).findAll();
                                    RealmResults<AlbumRo> albumRos = realm.where(AlbumRo.class).notEqualTo("id", Constants.ALBUM_LIKE_ID).notEqualTo("id", Constants.ALBUM_VR_ID).findAll();

                                    List<AlbumRo> albumList = new ArrayList<>();
                                    albumList.addAll(realm.copyFromRealm(likeRo));
                                    albumList.addAll(realm.copyFromRealm(vrRo));
                                    albumList.addAll(realm.copyFromRealm(albumRos));

                                    LogUtils.show(TAG, "likeRo : " + likeRo.size());
                                    LogUtils.show(TAG, "vrRo : " + vrRo.size());
                                    LogUtils.show(TAG, "albumRos : " + albumRos.size());
                                    LogUtils.show(TAG, "albumList : " + albumList.size());

                                    LogUtils.show(TAG, "page : " + page + " emitter.isDisposed : " + emitter.isDisposed());
                                    // The working lists are copied into new ArrayLists because
                                    // they keep changing, and several are cleared right after the
                                    // emit. The date map is passed without copying.
                                    MediaCursorBean item = new MediaCursorBean();
                                    item.setPage(page);
                                    item.setImages(new ArrayList<>(images));
                                    item.setAllList(new ArrayList<>(allList));
                                    item.setPictures(new ArrayList<>(pictures));
                                    item.setVideos(new ArrayList<>(videos));
                                    item.setPanoramas(new ArrayList<>(panoramas));
                                    item.setImageFolders(new ArrayList<>(imageFolders));
                                    item.setClusterItems(new ArrayList<>(clusterItems));
                                    item.setVideoClusters(new ArrayList<>(videoClusters));
                                    item.setImageClusters(new ArrayList<>(imageClusters));
                                    item.setVrClusters(new ArrayList<>(vrClusters));
                                    item.setMonthList(new ArrayList<>(monthList));
                                    item.setDayList(new ArrayList<>(dayList));
                                    item.setVerticalImages(new ArrayList<>(verticalImages));
                                    item.setHorizontalImages(new ArrayList<>(horizontalImages));
                                    item.setImageCount(mImageCount);
                                    item.setVideoCount(mVideoCount);
                                    item.setVrCount(mPanoramaCount);
                                    item.setAlbumRoList(albumList);
                                    item.setDateMap(yearList);
                                    // True only when this batch ends exactly on the cursor's last
                                    // row. Otherwise the closing batch after the loop is the one
                                    // that carries lastPage true.
                                    item.setLastPage(cursor.getCount()==(cursor.getPosition()+1));
                                    emitter.onNext(item);

                                    // Only the per-batch lists are cleared here. allList,
                                    // pictures, videos, panoramas, the folders, the counts and the
                                    // date map carry over to the next batch.
                                    images.clear();
                                    clusterItems.clear();
                                    videoClusters.clear();
                                    imageClusters.clear();
                                    vrClusters.clear();
                                    monthList.clear();
                                    dayList.clear();
                                    verticalImages.clear();
                                    horizontalImages.clear();

                                    page++;
                                    showCount = 0;
                                }

                                showCount++;
                            }
                        } while (!cursor.isClosed()&&cursor.moveToNext() && !emitter.isDisposed());

                        // After the last row, or once the subscriber disposes, one more batch is
                        // emitted with lastPage true, holding whatever rows came after the
                        // previous batch. Example: 60 accepted items send pages 0 and 1 from the
                        // loop, then a page 2 with an empty images list. After disposal the
                        // emitter drops this onNext.
                        if (!cursor.isClosed()) {
                            RealmResults<AlbumRo> likeRo = realm.where(AlbumRo.class).equalTo("id", Constants.ALBUM_LIKE_ID).findAll();
                            RealmResults<AlbumRo> vrRo = realm.where(AlbumRo.class).equalTo("id", Constants.ALBUM_VR_ID).findAll();
                            RealmResults<AlbumRo> albumRos = realm.where(AlbumRo.class).notEqualTo("id", Constants.ALBUM_LIKE_ID).notEqualTo("id", Constants.ALBUM_VR_ID).findAll();

                            List<AlbumRo> albumList = new ArrayList<>();
                            albumList.addAll(realm.copyFromRealm(likeRo));
                            albumList.addAll(realm.copyFromRealm(vrRo));
                            albumList.addAll(realm.copyFromRealm(albumRos));

                            LogUtils.show(TAG, "likeRo : " + likeRo.size());
                            LogUtils.show(TAG, "vrRo : " + vrRo.size());
                            LogUtils.show(TAG, "albumRos : " + albumRos.size());
                            LogUtils.show(TAG, "albumList : " + albumList.size());

                            MediaCursorBean item = new MediaCursorBean();
                            item.setPage(page);
                            item.setImages(new ArrayList<>(images));
                            item.setAllList(new ArrayList<>(allList));
                            item.setPictures(new ArrayList<>(pictures));
                            item.setVideos(new ArrayList<>(videos));
                            item.setPanoramas(new ArrayList<>(panoramas));
                            item.setImageFolders(new ArrayList<>(imageFolders));
                            item.setClusterItems(new ArrayList<>(clusterItems));
                            item.setVideoClusters(new ArrayList<>(videoClusters));
                            item.setImageClusters(new ArrayList<>(imageClusters));
                            item.setVrClusters(new ArrayList<>(vrClusters));
                            item.setMonthList(new ArrayList<>(monthList));
                            item.setDayList(new ArrayList<>(dayList));
                            item.setVerticalImages(new ArrayList<>(verticalImages));
                            item.setHorizontalImages(new ArrayList<>(horizontalImages));
                            item.setImageCount(mImageCount);
                            item.setVideoCount(mVideoCount);
                            item.setVrCount(mPanoramaCount);
                            item.setAlbumRoList(albumList);
                            item.setDateMap(yearList);
                            item.setLastPage(true);
                            emitter.onNext(item);
                        }
                        } catch (Exception e) {
                            // Releases the retriever before the exception leaves, so the outer
                            // handler can roll back without it still being held.
                            media.release();
                            throw e;
                        }
                        media.release();
                    } else {
                        // An empty result counts as a failure for this stream, so the subscriber
                        // calls onFailure.
                        cursor.close();
                        emitter.onError(new Throwable("count is 0"));
                    }
                    cursor.close();
                }
                } catch (Exception e) {
                    // Any failure closes the cursor and cancels the transaction, so none of this
                    // run's album or size-cache changes are kept. It also marks loading as done
                    // and rethrows, which RxJava passes to the error consumer.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    realm.cancelTransaction();
                    realm.close();
                    Constants.LOAD_DONE = true;
                    throw e;
                }

                // Other Realm instances see this run's album changes only from this commit onward.
                // The orientation counts are saved after it, and onComplete then ends the stream.
                realm.commitTransaction();
                realm.close();
                Constants.LOAD_DONE = true;
                SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
                sharedPrefInit.saveInt("vertical_count",verticalCount);
                sharedPrefInit.saveInt("horizontal_count",horizontalCount);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MediaCursorBean>() {
                    @Override
                    public void accept(MediaCursorBean item) throws Exception {
                        // Runs on the main thread once for each batch, in emission order.
                        callBack.onSuccess(item);
                        // Only whole-library scans broadcast the folders and albums through a
                        // LoadEvent. A directory search reports only to its own callback.
                        if(searchPath.isEmpty()){
                            EventBus.getDefault().post(new LoadEvent(item.getImageFolders(),item.getAlbumRoList()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The callback gets a fixed code of 0 and an empty message, and the cause
                        // is only printed.
                        callBack.onFailure(0, "");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void delMedia(List<LocalMedia> mediaList, FileCallBack<List<String>> callBack) {
        // Collects the paths whose original file was actually deleted. The same list is reported
        // to the callback and carried in the ReloadEvent.
        List<String> delPath= new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Recycled copies go to a recycle folder under the app's external Pictures
                // directory. If that directory is unavailable, nothing is touched and the stream
                // completes with an empty path list.
                File ext = VSApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if(ext != null){
                    String filePath = ext.getAbsolutePath();
                    List<Long> mediaId = new ArrayList<>();
                    String directory = filePath+ File.separator+"recycle";
                    Uri uri = MediaStore.Files.getContentUri("external");
                    ContentResolver resolver = VSApplication.getInstance().getContentResolver();
                    // Each item is copied to the recycle folder before its original is deleted. If
                    // the delete then fails, both files remain, no RecycleRo is stored and the
                    // MediaStore row is kept.
                    for(int i = 0; i<mediaList.size(); i++){
                        LocalMedia media = mediaList.get(i);
                        String path = media.getPath();
                        if(!TextUtils.isEmpty(path)){
                            File file = new File(path);
                            String recyclePath = FileUtil.copyFile(path,directory);
                            RecycleRo recycleRo = new RecycleRo();
                            // The record id is the current time in milliseconds followed by the
                            // loop index as text. Items handled within the same millisecond
                            // therefore still get distinct ids, for example T0, T1 and so on.
                            recycleRo.setId(String.valueOf(System.currentTimeMillis())+i);
                            recycleRo.setDate(System.currentTimeMillis());
                            recycleRo.setPath(recyclePath);
                            // Only the parent directory of the original is kept, as the place the
                            // file came from.
                            recycleRo.setOriginalPath(file.getParent());
                            boolean b = FileUtil.deleteFile(path);
                            LogUtils.show(TAG, "delete : " + b);

                            // Each successful delete stores its RecycleRo in its own short
                            // transaction, then removes the MediaStore row that matches the
                            // original path.
                            if(b){
                                Realm realm = Realm.getDefaultInstance();
                                realm.beginTransaction();
                                realm.copyToRealm(recycleRo);
                                realm.commitTransaction();
                                realm.close();
                                delPath.add(path);
                                mediaId.add(media.getId());

                                String selection = MediaStore.MediaColumns.DATA + "=?";
                                resolver.delete(uri, selection, new String[]{path});
                            }
                        }else{
                            // An entry without a path is not copied or deleted on disk. Only a
                            // MediaStore delete matched on the data column is issued for it.
                            String selection = MediaStore.MediaColumns.DATA +"='"+ path + "'";
                            resolver.delete(uri, selection, null);
                        }
                        // Progress is the zero-based index of the item just handled. It is sent
                        // whether or not that item's delete succeeded.
                        emitter.onNext(i);
                    }

                    // After the loop, one transaction removes every AlbumMediaRo whose id was
                    // deleted, from every album. Removing through the iterator of the managed
                    // Realm list takes the entry out of that list in the database.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    RealmResults<AlbumRo> albumRos = realm.where(AlbumRo.class).findAll();
                    if(GeneralUtils.isNotNull(albumRos)){
                        for(AlbumRo albumRo : albumRos){
                            if(GeneralUtils.isNotNull(albumRo.getMediaList())){
                                Iterator<AlbumMediaRo> iterator = albumRo.getMediaList().iterator();
                                while (iterator.hasNext()){
                                    AlbumMediaRo mediaRo = iterator.next();
                                    if(mediaId.contains(mediaRo.getId())){
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    realm.commitTransaction();
                    realm.close();

                    // The stream completes only from the scanner's completion callback, so
                    // onSuccess and the ReloadEvent wait until the deleted paths have been
                    // scanned.
                    MediaScanner mediaScanner = new MediaScanner(VSApplication.getInstance().getApplicationContext());
                    mediaScanner.scanFiles(delPath.toArray(new String[0]), new MediaScanner.OnScanListener() {
                        @Override
                        public void onScanCompleted() {
                            emitter.onComplete();
                        }
                    });
                }else{
                    emitter.onComplete();
                }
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
                    public void onNext(Integer integer) {
                        // Progress is the zero-based index of the item just handled, reported
                        // against the total list size. Example: the last of five items arrives as
                        // 4 of 5.
                        callBack.onProgress(integer,mediaList.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the callback gets no details and no ReloadEvent is sent.
                        // Files already handled stay in the recycle folder.
                        callBack.onFailure();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Success reports only the paths whose files were actually deleted, then
                        // broadcasts them in a ReloadEvent with the delete flag set.
                        callBack.onSuccess(delPath);
                        ReloadEvent event = new ReloadEvent();
                        event.setDelete(true);
                        event.setDelPath(delPath);
                        EventBus.getDefault().post(event);
                        if(disposable!=null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Finds the folder for the file's parent directory by scanning the list built so far, or
     * appends a new one. The scan compares against the parent's path as given, while new folders
     * store the absolute path, and the two agree whenever the file path is absolute.
     */
    private LocalMediaFolder getImageFolderForPath(String path, List<LocalMediaFolder> folders) {
        File file = new File(path);
        File imageFile = file.getParentFile();
        for (LocalMediaFolder folder : folders) {
            if (folder.getPath().equals(imageFile.getPath())) {
                return folder;
            }
        }

        LocalMediaFolder newFolder = new LocalMediaFolder();
        newFolder.setName(imageFile.getName());
        newFolder.setPath(imageFile.getAbsolutePath());
        newFolder.setFirstImagePath(path);
        folders.add(newFolder);
        return newFolder;
    }

    /**
     * Formats the item's date taken as header text at year, month or day precision, and any other
     * field falls back to the yyyyMMdd pattern. The full scan uses this text both for display and
     * to detect section changes, so two items share a section exactly when their texts match.
     */
    private String getTime(LocalMedia image, int type) {
        String t = "yyyyMMdd";
        switch (type) {
            case Calendar.YEAR:
                t = "yyyy年";
                break;
            case Calendar.MONTH:
                t = "yyyy年MM月";
                break;
            case Calendar.DAY_OF_MONTH:
                t = "yyyy年MM月dd日";
                break;
        }
        return DateUtils.formatTime(image.getDateTaken(), t);
    }

    /**
     * Splits the date taken into calendar fields in the device's default time zone. Months are
     * returned as 1 to 12 rather than Calendar's 0 to 11, and any field other than year, month or
     * day yields 0.
     */
    private int getDate(LocalMedia image, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(image.getDateTaken()));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        switch (type) {
            case Calendar.YEAR:
                return year;
            case Calendar.MONTH:
                return month;
            case Calendar.DAY_OF_MONTH:
                return day;
        }
        return 0;
    }


    @Override
    public void loadMedia(int page,int imageType, String parentPath, HashMap<String,LocalMedia>selectMap, CallBack<MediaResp> callBack) {
        // Type 4 uses the image loader, which keeps only panoramas. A type other than 1, 2 or 4
        // matches no case, so the callback is never called.
        switch (imageType) {
            case 1:
            case 4:
                loadImage(page,imageType,parentPath,selectMap,callBack);
                break;
            case 2:
                loadVideo(page,parentPath,selectMap,callBack);
                break;
        }
    }

    @Override
    public void loadMediaFolder(int imageType, HashMap<String,LocalMedia> selectMap, CallBack<MediaFolderResp> callBack) {
        // Same dispatch as loadMedia. A type outside 1, 2 and 4 produces no callback.
        switch (imageType) {
            case 1:
            case 4:
                loadImageFolder(imageType,selectMap,callBack);
                break;
            case 2:
                loadVideoFolder(selectMap,callBack);
                break;
        }
    }

    @Override
    public void loadGPSMedia(int page, int imageType,HashMap<String,LocalMedia>selectMap, CallBack<MediaGpsResp> callBack) {
        // Same dispatch for the map loaders. A type outside 1, 2 and 4 produces no callback.
        switch (imageType) {
            case 1:
            case 4:
                loadGPSImage(page,imageType,selectMap,callBack);
                break;
            case 2:
                loadGPSVideo(page,selectMap,callBack);
                break;
        }
    }

    @Override
    public LocalMedia loadMediaByID(long id,String mimeType) throws Exception {
        if (PictureMimeType.isImage(mimeType)) {
            // The mime type only chooses which table is queried, and an unknown type falls back to
            // the combined Files query. The helpers treat id 0 as a request to look up by path.
            return loadImageByIDorPath(id,"");
        } else if (PictureMimeType.isVideo(mimeType)) {
            return loadVideoByIDorPath(id, "");
        } else {
            return loadMediaByIDorPath(id, "");
        }
    }

    @Override
    public LocalMedia loadMediaByPath(String path,String mimeType) throws Exception {
        if (PictureMimeType.isImage(mimeType)) {
            // Passing id 0 makes each helper select by exact path instead of by id.
            return loadImageByIDorPath(0,path);
        } else if (PictureMimeType.isVideo(mimeType)) {
            return loadVideoByIDorPath(0,path);
        } else {
            return loadMediaByIDorPath(0,path);
        }
    }

    /**
     * Loads one page of images on a new thread and delivers a MediaResp on the main thread.
     * parentPath is compared with BUCKET_ID, so it has to hold a bucket id and not a directory
     * path. Errors reach the callback as onFailure with code 0.
     */
    private void loadImage(int page,int imageType,String parentPath,HashMap<String,LocalMedia>selectMap, CallBack<MediaResp> callBack){
        Observable.create(new ObservableOnSubscribe<MediaResp>() {
            @Override
            public void subscribe(ObservableEmitter<MediaResp> emitter) throws Exception {

                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                // 定义媒体信息数组
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.MIME_TYPE,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DATE_MODIFIED,
                        MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT,
                        MediaStore.Images.Media.LATITUDE,
                        MediaStore.Images.Media.LONGITUDE,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.MINI_THUMB_MAGIC,
                        MediaStore.MediaColumns.ORIENTATION
                };

                String[] selectionArgs;
                String selection;
                // Without a bucket id, every image over 20480 bytes qualifies. With one, the page
                // is limited to that bucket.
                if (TextUtils.isEmpty(parentPath)) {
                    selectionArgs = new String[]{String.valueOf(IGNORE_SIZE)};
                    selection = MediaStore.MediaColumns.SIZE + ">?";
                } else
                {
                    selectionArgs = new String[]{String.valueOf(IGNORE_SIZE), parentPath};
                    selection = MediaStore.MediaColumns.SIZE + ">? AND " + MediaStore.MediaColumns.BUCKET_ID + "=?";
                }
                // Paging is added to the sort-order text as limit and offset clauses. Example:
                // page 3 asks for 30 rows starting at offset 90.
                String sortOrder = MediaStore.MediaColumns.DATE_TAKEN + " DESC limit " + PAGE_SIZE + " offset " + page * PAGE_SIZE;

                ContentResolver contentResolver = VSApplication.getInstance().getContentResolver();
                Cursor cursor = contentResolver.query(queryUri, projection, selection,
                        selectionArgs, sortOrder);

                if (cursor != null) {
                    ArrayList<LocalMedia> mImages = new ArrayList<>();
                    // 获取图片的路径
                    if (cursor.getCount() > 0 && !cursor.isClosed()) {
                        cursor.moveToFirst();
                        do {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));//图片路径
                            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                            int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                            int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                            String buildId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID));//id：某个相册的id
                            String thumbId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                            int orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION));
                            Uri src = ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                            double latitude;
                            double longitude;

                            // Location is read for every row before the filters below run, so
                            // rejected rows also cost an Exif read on Android Q and later.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                InputStream inputStream = VSApplication.getInstance().getContentResolver().openInputStream(MediaStore.setRequireOriginal(src));
                                if (inputStream != null) {

                                    ExifInterface exifInterface = new ExifInterface(inputStream);
                                    double[] latlong = exifInterface.getLatLong();

                                    if(latlong != null){
                                        latitude = latlong[0];
                                        longitude = latlong[1];
                                    }else{
                                        latitude = 0.0;
                                        longitude = 0.0;
                                    }

                                    inputStream.close();
                                }else{
                                    latitude = 0.0;
                                    longitude = 0.0;
                                }
                            }else {
                                latitude = cursor.getFloat(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE));
                                longitude = cursor.getFloat(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE));
                            }

                            // A row needs a mime type, an image mime type and an existing file.
                            // Any other row is only logged and is left out of the page.
                            if (GeneralUtils.isNotNull(mimeType)&&PictureMimeType.isImage(mimeType) && FileUtil.isFileExit(path)) {

                                if(width<=0 || height<=0){
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(path, options);
                                    width = options.outWidth;
                                    height = options.outHeight;
                                    LogUtils.show(TAG, "width : " + width + " height : " + height + " orientation : " + orientation);

                                }

                                // Width and height are exchanged only for 90 and 270, so
                                // afterwards they describe the image as displayed.
                                if(orientation==90 ||
                                        orientation==270){
                                    int tmp = width;
                                    width = height;
                                    height = tmp;
                                }

                                // In mode 4 an image is kept only when width over height is
                                // strictly between 1.99 and 2.01, and the NOT_VR_NORMAL opt-out
                                // list is not read here. Mode 1 keeps every image. Example: a
                                // displayed 5000x2500 image gives 2.0 and is kept in both modes.
                                float ratio = (float)width/height;
                                LocalMedia localMedia = null;
                                if ((imageType ==4 && (ratio>1.99 && ratio<2.01)) || imageType ==1){
                                    if(imageType ==4){
                                        LogUtils.show(TAG, "VR ratio : " + ratio + " path : " + path);
                                        localMedia = new LocalMedia(path, displayName, 4, size, dateModified, width, height, latitude, longitude, buildId, thumbId, orientation, mimeType);
                                    }else{
                                        localMedia = new LocalMedia(path, displayName, 1, size, dateModified, width, height, latitude, longitude, buildId, thumbId, orientation, mimeType);
                                    }
                                }

                                if (localMedia != null) {
                                    // selectMap is keyed by file path here. A selected item is
                                    // marked checked and takes the selection number stored on the
                                    // map's entry.
                                    if (selectMap != null && selectMap.containsKey(path)) {
                                        localMedia.setChecked(true);
                                        LocalMedia media = selectMap.get(path);
                                        if (media != null) {
                                            localMedia.setNum(media.getNum());
                                        }
                                    } else {
                                        localMedia.setChecked(false);
                                    }

                                    mImages.add(localMedia);
                                }
                            }else{
                                LogUtils.show(TAG, "error path : " + path + " mimeType  : " + (mimeType==null ? "null" : mimeType));
                            }
                        } while (!cursor.isClosed()&&cursor.moveToNext());
                    }
                    // The response carries the next page index, and it reports more pages whenever
                    // the cursor returned a full page. Example: 60 matching rows give true for
                    // pages 0 and 1, then an empty page 2 with false. The flag counts raw rows, so
                    // a page with rejected rows can hold fewer than 30 items and still report
                    // more.
                    MediaResp mediaResp = new MediaResp(page+1, cursor.getCount()==PAGE_SIZE, mImages);

                    LogUtils.show(TAG, "page : " + mediaResp.getPage() + " morePage : " + mediaResp.isMorePage()
                            +" mediaList.size() : " + mediaResp.getList().size());
                    cursor.close();
                    emitter.onNext(mediaResp);
                }
                // onComplete is sent even when the query returned a null cursor, and in that case
                // the callback receives nothing at all.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaResp>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MediaResp mediaResp) {
                        callBack.onSuccess(mediaResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed and reported to the callback.
                        callBack.onFailure(0, "");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if(disposable!=null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Loads one page of videos on a new thread. parentPath, when set, is compared with bucket_id.
     * Unlike loadImage there is no size filter, and a row needs a positive duration. Sizes
     * MediaStore lacks come from the VideoSizeRo cache or the retriever, inside a Realm
     * transaction that is committed after the page is emitted.
     */
    private void loadVideo(int page,String parentPath,HashMap<String,LocalMedia>selectMap, CallBack<MediaResp> callBack){
        Observable.create(new ObservableOnSubscribe<MediaResp>() {
            @Override
            public void subscribe(ObservableEmitter<MediaResp> emitter) throws Exception {
        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // 检查视频表是否包含方向列
        Cursor testCursor = VSApplication.getInstance().getContentResolver().query(queryUri, null, null, null, null);
        boolean isOri = false;
        if(testCursor!=null){
            LogUtils.show(TAG, "getColumnNames : " + Arrays.toString(testCursor.getColumnNames()));
            // A query with no projection returns every column, so its column names show whether
            // this release exposes ORIENTATION for videos. The real projection requests that
            // column only when it is present.
            isOri = Arrays.asList(testCursor.getColumnNames()).contains(MediaStore.MediaColumns.ORIENTATION);
            testCursor.close();
        }

        // 定义媒体信息数组
        List<String> projections = new ArrayList<>();
        projections.add(MediaStore.Video.Media._ID);
        projections.add(MediaStore.Video.Media.DATA);
        projections.add(MediaStore.Video.Media.DISPLAY_NAME);
        projections.add(MediaStore.Video.Media.MIME_TYPE);
        projections.add(MediaStore.Video.Media.SIZE);
        projections.add(MediaStore.Video.Media.DATE_MODIFIED);
        projections.add(MediaStore.Video.Media.WIDTH);
        projections.add(MediaStore.Video.Media.HEIGHT);
        projections.add(MediaStore.Video.Media.LATITUDE);
        projections.add(MediaStore.Video.Media.LONGITUDE);
        projections.add(MediaStore.Video.Media.BUCKET_ID);
        projections.add(MediaStore.Video.Media.MINI_THUMB_MAGIC);
        if(isOri) {
            projections.add(MediaStore.MediaColumns.ORIENTATION);
        }
        projections.add(MediaStore.Video.Media.DURATION);

        String[] projection2 = projections.toArray(new String[0]);

        String[] selectionArgs;
        String selection;
        if(!TextUtils.isEmpty(parentPath)){
            selectionArgs = new String[]{parentPath};
            selection = "bucket_id=?";
        }else{
            selectionArgs = null;
            selection = null;
        }
        // Same limit and offset paging as loadImage, newest first by date taken.
        String sortOrder = MediaStore.MediaColumns.DATE_TAKEN + " DESC limit " + PAGE_SIZE + " offset " + page * PAGE_SIZE;

        ContentResolver contentResolver = VSApplication.getInstance().getContentResolver();
        Cursor cursor = contentResolver.query(queryUri, projection2, selection,
                selectionArgs, sortOrder);
        if (cursor != null) {
            // The transaction covers the whole page so that sizes read by the retriever are cached
            // together. Any exception closes the cursor, cancels the transaction and rethrows into
            // onError.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            ArrayList<LocalMedia> mImages = new ArrayList<>();
            try {
            // 获取视频的路径
            if (!cursor.isClosed() && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));//视频路径
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                    double latitude = cursor.getDouble(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LATITUDE));
                    double longitude = cursor.getDouble(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LONGITUDE));
                    String buildId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID));//id：某个相册的id
                    String thumbId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MINI_THUMB_MAGIC));//视频缩略图
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // orientation stays null when the column is absent, which sends every such row
                    // to the cache or the retriever below.
                    String orientation = null;
                    if(isOri) {
                        orientation = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION));
                    }

                    if (GeneralUtils.isNotNull(mimeType) && duration>0&&FileUtil.isFileExit(path)) {
                        // The cache or the retriever is used when width, height or orientation is
                        // missing, and only in that case are width and height exchanged for 90 or
                        // 270. A row with full MediaStore data keeps its stored size as it is.
                        if (width <= 0 || height <= 0 || GeneralUtils.isNull(orientation)) {
                            VideoSizeRo videoSizeRo = realm.where(VideoSizeRo.class).equalTo("id", id).findFirst();
                            if (videoSizeRo != null) {
                                width = videoSizeRo.getWidth();
                                height = videoSizeRo.getHeight();
                                orientation = videoSizeRo.getOrientation();
                                LogUtils.show(TAG, "realm video id : " + id + " orientation : " + orientation);
                            } else {
                                MediaMetadataRetriever media = new MediaMetadataRetriever();

                                // The retriever is released in finally, so a failed read or an
                                // unparsable size does not keep it open. The exception still ends
                                // the page through the catch below.
                                try {
                                media.setDataSource(path);
                                String heightString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                String widthString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                orientation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                                width = Integer.parseInt(widthString);
                                height = Integer.parseInt(heightString);
                                } finally {
                                media.release();
                                }

                                VideoSizeRo videoSize = new VideoSizeRo();
                                // As in the full scan, the key joins the id with the current time,
                                // so each miss adds a new cache row.
                                videoSize.setPrimaryKey(String.valueOf(id) + System.currentTimeMillis());
                                videoSize.setId(id);
                                videoSize.setWidth(width);
                                videoSize.setHeight(height);
                                videoSize.setOrientation(orientation);
                                realm.copyToRealmOrUpdate(videoSize);
                                LogUtils.show(TAG, "retriever video id : " + id + " orientation : " + orientation);
                            }
                            if(!GeneralUtils.isNotNull(orientation)){
                                orientation = "0";
                            }
                            if (orientation.equals("90") || orientation.equals("270")) {
                                int tmp = width;
                                width = height;
                                height = tmp;
                            }
                        }
                        LocalMedia localMedia = new LocalMedia(path, displayName,2, size, duration, dateModified,width,height,latitude,longitude,buildId, thumbId, mimeType);
                        Uri uri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                        localMedia.setUri(uri);
                        if (selectMap != null && selectMap.containsKey(path)) {
                            localMedia.setChecked(true);
                            LocalMedia media = selectMap.get(path);
                            if ( media != null) {
                                localMedia.setNum(media.getNum());
                            }
                        } else {
                            localMedia.setChecked(false);
                        }

                        mImages.add(localMedia);
                    }else{
                        LogUtils.show(TAG, "error path : " + path + " mimeType  : " + (mimeType==null ? "null" : mimeType));
                    }
                } while (!cursor.isClosed()&&cursor.moveToNext());
            }
            } catch (Exception e) {
                cursor.close();
                realm.cancelTransaction();
                realm.close();
                throw e;
            }
            // The more-pages flag counts raw rows, as in loadImage, so skipped rows still count
            // toward a full page.
            MediaResp mediaResp = new MediaResp(page+1, cursor.getCount()==PAGE_SIZE, mImages);

            LogUtils.show(TAG, "page : " + mediaResp.getPage() + " morePage : " + mediaResp.isMorePage()
                    +" mediaList.size() : " + mediaResp.getList().size());

            cursor.close();
            // The page is emitted before the commit, and the cached sizes are committed right
            // after it.
            emitter.onNext(mediaResp);
            realm.commitTransaction();
            realm.close();
        }

        emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaResp>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MediaResp mediaResp) {
                        callBack.onSuccess(mediaResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFailure(0, "");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if(disposable!=null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Groups all images over 20480 bytes into folders by bucket id on a new thread, then delivers
     * the folders sorted by item count. In mode 4 only panoramas are counted. selectMap, keyed by
     * path, sets each folder's checked count. Errors are only printed, so the callback hears
     * nothing on failure.
     */
    private void loadImageFolder(int imageType,HashMap<String,LocalMedia>selectMap, CallBack<MediaFolderResp> callBack){
        Observable.create(new ObservableOnSubscribe<MediaFolderResp>() {
            @Override
            public void subscribe(ObservableEmitter<MediaFolderResp> emitter) throws Exception {
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // 定义媒体信息数组
        String[] projection = new String[] {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.MINI_THUMB_MAGIC,
                MediaStore.Images.Media.ORIENTATION,};

        String[] selectionArgs = new String[]{String.valueOf(IGNORE_SIZE)};
        String selection = MediaStore.MediaColumns.SIZE + ">?";
        // There is no paging, so the whole table is read in one pass, newest first, and each
        // folder is created from its newest image.
        String sortOrder = MediaStore.MediaColumns.DATE_TAKEN + " DESC";

        ContentResolver contentResolver = VSApplication.getInstance().getContentResolver();
        Cursor cursor = contentResolver.query(queryUri, projection, selection,
                selectionArgs, sortOrder);

        if (cursor != null) {
            Map<String, LocalMediaFolder> mFolderHashMap = new HashMap<>();

            // 获取图片的路径
            if (!cursor.isClosed()&&cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                    String buildId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID));//id：某个相册的id
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String thumbId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                    int orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION));

                    if (GeneralUtils.isNotNull(mimeType)&&PictureMimeType.isImage(mimeType) && FileUtil.isFileExit(path)) {

                        if(width<=0 || height<=0){
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            width = options.outWidth;
                            height = options.outHeight;
                            LogUtils.show(TAG, "width : " + width + " height : " + height + " orientation : " + orientation);

                        }

                        if(orientation==90 ||
                                orientation==270){
                            int tmp = width;
                            width = height;
                            height = tmp;
                        }

                        LocalMediaFolder localMediaFolder = null;
                        float ratio = (float)width/height;
                        // Uses the same 1.99 to 2.01 width-over-height rule as loadImage. Example:
                        // in mode 4, an image displayed 3000x3000 gives 1.0 and joins no folder,
                        // so a bucket without panoramas never appears.
                        if ((imageType ==4 && (ratio>1.99 && ratio<2.01)) || imageType ==1){
                            if(imageType ==4){
                                LogUtils.show(TAG, "VR  path : " + path);
                                localMediaFolder = getFolder(mFolderHashMap,bucketDisplayName,buildId,path,thumbId);
                            }else{
                                localMediaFolder = getFolder(mFolderHashMap,bucketDisplayName,buildId,path,thumbId);
                            }
                        }

                        if (localMediaFolder != null) {
                            if (selectMap != null && selectMap.containsKey(path)) {
                                // Each selected path in a folder raises its checkedNum by one and
                                // marks the folder checked.
                                localMediaFolder.setCheckedNum(localMediaFolder.getCheckedNum() + 1);
                                localMediaFolder.setChecked(true);
                                LogUtils.show(TAG, "add folder path : " + path + " selectMap.size() : " + selectMap.size());
                            }
                        }
                    }else{
                        LogUtils.show(TAG, "error path : " + path + " mimeType  : " + (mimeType==null ? "null" : mimeType));
                    }
                } while (!cursor.isClosed()&&cursor.moveToNext());
            }

            // 遍历HashMap将结果转换为List
            ArrayList<LocalMediaFolder> folders = new ArrayList<>();
            // HashMap iteration order is arbitrary, so the list has a meaningful order only after
            // the sort below.
            if (!mFolderHashMap.isEmpty()) {
                Iterator<Map.Entry<String, LocalMediaFolder>> iterator = mFolderHashMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, LocalMediaFolder> entry = iterator.next();
                    folders.add(entry.getValue());
                }
            }

            if (!folders.isEmpty()) {
                sortFolder(folders);
            }

            MediaFolderResp mediaFolderResp = new MediaFolderResp(folders);
            LogUtils.show(TAG, "mediaFolderResp.size() : " + mediaFolderResp.getList().size());

            // A table with no matching rows still yields a response with an empty list.
            emitter.onNext(mediaFolderResp);

            cursor.close();
        }

        emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaFolderResp>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MediaFolderResp mediaFolderResp) {
                        callBack.onSuccess(mediaFolderResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if(disposable!=null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Groups every video with a positive duration into folders by bucket id, with no size filter
     * and no panorama mode. Selection counts and sorting work as in loadImageFolder, and errors
     * are only printed.
     */
    private void loadVideoFolder(HashMap<String,LocalMedia>selectMap, CallBack<MediaFolderResp> callBack){
        Observable.create(new ObservableOnSubscribe<MediaFolderResp>() {
            @Override
            public void subscribe(ObservableEmitter<MediaFolderResp> emitter) throws Exception {
        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // 定义媒体信息数组
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.DURATION
        };

        String[] selectionArgs = null;
        String selection = null;
        String sortOrder = MediaStore.MediaColumns.DATE_TAKEN + " DESC";

        ContentResolver contentResolver = VSApplication.getInstance().getContentResolver();
        Cursor cursor = contentResolver.query(queryUri, projection, selection,
                selectionArgs, sortOrder);

        if (cursor != null) {
            Map<String, LocalMediaFolder> mFolderHashMap = new HashMap<>();

            // 获取视频的路径
            if (!cursor.isClosed() && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // The Images column constants name the same data, mime type, bucket display
                    // name and thumbnail columns that the Video projection asked for, so these
                    // lookups resolve.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    String buildId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID));//id：某个相册的id
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String thumbId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    if (GeneralUtils.isNotNull(mimeType) && duration>0 && FileUtil.isFileExit(path)) {

                        LocalMediaFolder localMediaFolder = getFolder(mFolderHashMap,bucketDisplayName,buildId,path,thumbId);

                        if (localMediaFolder != null) {
                            if (selectMap != null && selectMap.containsKey(path)) {
                                localMediaFolder.setCheckedNum(localMediaFolder.getCheckedNum() + 1);
                                localMediaFolder.setChecked(true);
                            }
                        }
                    }else{
                        LogUtils.show(TAG, "error path : " + path + " mimeType  : " + (mimeType==null ? "null" : mimeType));
                    }
                } while (!cursor.isClosed()&&cursor.moveToNext());
            }

            // 遍历HashMap将结果转换为List
            ArrayList<LocalMediaFolder> folders = new ArrayList<>();
            if (!mFolderHashMap.isEmpty()) {
                Iterator<Map.Entry<String, LocalMediaFolder>> iterator = mFolderHashMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, LocalMediaFolder> entry = iterator.next();
                    folders.add(entry.getValue());
                }
            }

            if (!folders.isEmpty()) {
                sortFolder(folders);
            }

            MediaFolderResp mediaFolderResp = new MediaFolderResp(folders);
            LogUtils.show(TAG, "mediaFolderResp.size() : " + mediaFolderResp.getList().size());

            emitter.onNext(mediaFolderResp);

            cursor.close();
        }
        emitter.onComplete();

            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaFolderResp>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MediaFolderResp mediaFolderResp) {
                        callBack.onSuccess(mediaFolderResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if(disposable!=null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Returns the folder for a bucket id. The first row seen creates it, passing its display name,
     * path and thumb id to the constructor, and each later row for the same bucket raises the
     * count by one. A null bucket id is a valid HashMap key, so all rows without one share a
     * single folder.
     */
    private LocalMediaFolder getFolder(Map<String, LocalMediaFolder> mFolderHashMap,String bucketDisplayName,String buildId,String path,String thumbId){
        LocalMediaFolder folder = null;
        if (mFolderHashMap.containsKey(buildId)) {
            folder = mFolderHashMap.get(buildId);
            if(folder!=null){
                folder.setCount(folder.getCount() + 1);
            }
        } else {
            folder = new LocalMediaFolder(bucketDisplayName,buildId, path, thumbId);
            mFolderHashMap.put(buildId, folder);
        }
        return folder;
    }

    /**
     * Sorts in place by item count, largest first, because Integer.compare is called with the
     * arguments reversed. Example: counts 3 and 10 put the 10-item folder first. Collections.sort
     * is stable, so folders with equal counts keep the order the map gave them.
     */
    private void sortFolder(List<LocalMediaFolder> imageFolders) {
        // 文件夹按图片数量排序
        Collections.sort(imageFolders, new Comparator<LocalMediaFolder>() {
            @Override
            public int compare(LocalMediaFolder lhs, LocalMediaFolder rhs) {
                int lSize = lhs.getCount();
                int rSize = rhs.getCount();
                return Integer.compare(rSize, lSize);
            }
        });
    }

    /**
     * Loads one page of images for the map. It uses the same query and panorama rule as loadImage,
     * without a bucket filter, and keeps only rows with both coordinates non-zero, each wrapped in
     * a RegionItem. Errors are only printed.
     */
    private void loadGPSImage(int page,int imageType,HashMap<String,LocalMedia>selectMap, CallBack<MediaGpsResp> callBack){
        Observable.create(new ObservableOnSubscribe<MediaGpsResp>() {
            @Override
            public void subscribe(ObservableEmitter<MediaGpsResp> emitter) throws Exception {
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // 定义媒体信息数组
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.MINI_THUMB_MAGIC,
                MediaStore.MediaColumns.ORIENTATION
        };

        String selection = MediaStore.MediaColumns.SIZE + ">?";
        String[] selectionArgs = {
                String.valueOf(IGNORE_SIZE)
        };
        String sortOrder = MediaStore.MediaColumns.DATE_TAKEN + " DESC limit " + PAGE_SIZE + " offset " + page * PAGE_SIZE;

        ContentResolver contentResolver = VSApplication.getInstance().getContentResolver();
        Cursor cursor = contentResolver.query(queryUri, projection, selection,
                selectionArgs, sortOrder);

        if (cursor != null) {
            List<ClusterItem> mImages = new ArrayList<>();
            // 获取图片的路径
            if (!cursor.isClosed() && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));//图片路径
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                    String buildId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID));//id：某个相册的id
                    String thumbId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                    int orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION));
                    Uri src = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    double latitude;
                    double longitude;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        InputStream inputStream = VSApplication.getInstance().getContentResolver().openInputStream(MediaStore.setRequireOriginal(src));
                        if (inputStream != null) {
                            ExifInterface exifInterface = new ExifInterface(inputStream);
                            double[] latlong = exifInterface.getLatLong();
                            if(latlong != null){
                                latitude = latlong[0];
                                longitude = latlong[1];
                            }else{
                                latitude = 0.0;
                                longitude = 0.0;
                            }
                            inputStream.close();
                        }else{
                            latitude = 0.0;
                            longitude = 0.0;
                        }
                    }else {
                        latitude = cursor.getFloat(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE));
                        longitude = cursor.getFloat(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE));
                    }

                    // Location is tested first, and a zero on either axis means the row has no
                    // point on the map.
                    if((latitude!=0 && longitude!=0) && GeneralUtils.isNotNull(mimeType)&&FileUtil.isFileExit(path)
                            && PictureMimeType.isImage(mimeType)){

                        if(width<=0 || height<=0){
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            width = options.outWidth;
                            height = options.outHeight;
                            LogUtils.show(TAG, "width : " + width + " height : " + height + " orientation : " + orientation);
                        }

                        if(orientation==90 ||
                                orientation==270){
                            int tmp = width;
                            width = height;
                            height = tmp;
                        }

                        LocalMedia localMedia = null;
                        float ratio = (float)width/height;
                        if ((imageType ==4 && (ratio>1.99 && ratio<2.01)) || imageType ==1){
                            if(imageType ==4){
                                LogUtils.show(TAG, "VR ratio : " + ratio + " path : " + path);
                                localMedia = new LocalMedia(path, displayName, 4, size, dateModified, width, height, latitude, longitude, buildId, thumbId, orientation, mimeType);
                            }else{
                                localMedia = new LocalMedia(path, displayName, 1, size, dateModified, width, height, latitude, longitude, buildId, thumbId, orientation, mimeType);
                            }
                        }

                        if (localMedia != null) {
                            if (selectMap != null && selectMap.containsKey(path)) {
                                localMedia.setChecked(true);
                                LocalMedia media = selectMap.get(path);
                                if ( media != null) {
                                    localMedia.setNum(media.getNum());
                                }
                            } else {
                                localMedia.setChecked(false);
                            }
                            // The map point is converted with GpsCorrectUtils, while the
                            // LocalMedia keeps the coordinates as they were read.
                            LatLng latLng = new LatLng(latitude, longitude);
                            LatLng latLng2 = GpsCorrectUtils.transformFromWGSToGCJ(latLng);
                            mImages.add(new RegionItem(latLng2,localMedia));
                        }
                    }
                } while (!cursor.isClosed()&&cursor.moveToNext());
            }

            // The more-pages flag follows the raw row count, so a page can hold few or no map
            // items and still report more. The caller has to keep paging until the flag turns
            // false.
            MediaGpsResp mediaResp = new MediaGpsResp(page+1, cursor.getCount()==PAGE_SIZE, mImages);

            LogUtils.show(TAG, "page : " + mediaResp.getPage() + " morePage : " + mediaResp.isMorePage()
                    +" mediaList.size() : " + mediaResp.getClusterItemList().size());

            emitter.onNext(mediaResp);

            cursor.close();
        }
        emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaGpsResp>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MediaGpsResp mediaResp) {
                        callBack.onSuccess(mediaResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if(disposable!=null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Loads one page of located videos for the map, with no bucket or size filter, in a Realm
     * transaction used for the size cache. A row needs both coordinates non-zero, a positive
     * duration and an existing file. Errors are only printed.
     */
    private void loadGPSVideo(int page,HashMap<String,LocalMedia>selectMap, CallBack<MediaGpsResp> callBack){
        Observable.create(new ObservableOnSubscribe<MediaGpsResp>() {
            @Override
            public void subscribe(ObservableEmitter<MediaGpsResp> emitter) throws Exception {

        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // 定义媒体信息数组
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.LATITUDE,
                MediaStore.Video.Media.LONGITUDE,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.DURATION
        };

        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = MediaStore.MediaColumns.DATE_TAKEN + " DESC limit " + PAGE_SIZE + " offset " + page * PAGE_SIZE;

        ContentResolver contentResolver = VSApplication.getInstance().getContentResolver();
        Cursor cursor = contentResolver.query(queryUri, projection, selection,
                selectionArgs, sortOrder);

            if (cursor != null) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                List<ClusterItem> mVideos = new ArrayList<>();
                // 获取视频的路径
                if (!cursor.isClosed() && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));//视频路径
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                        int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                        int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                        double latitude = cursor.getDouble(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LATITUDE));
                        double longitude = cursor.getDouble(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LONGITUDE));
                        String buildId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID));//id：某个相册的id
                        String thumbId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MINI_THUMB_MAGIC));//视频缩略图
                        int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                        if((latitude!=0 && longitude!=0) &&GeneralUtils.isNotNull(mimeType) && duration>0
                                &&FileUtil.isFileExit(path)){

                            LocalMedia localMedia;
                            // Only a missing width or height triggers the lookup here. A stored
                            // size is kept as it is, whatever the rotation.
                            if (width <= 0 || height <= 0) {
                                VideoSizeRo videoSizeRo = realm.where(VideoSizeRo.class).equalTo("id", id).findFirst();
                                if(videoSizeRo!=null){
                                    width = videoSizeRo.getWidth();
                                    height = videoSizeRo.getHeight();
                                    String orientation = videoSizeRo.getOrientation();
                                    LogUtils.show(TAG, "realm video id : " + id + " orientation : " + orientation);

                                    // A cached record without a rotation counts as 0.
                                    if ("90".equals(orientation) || "270".equals(orientation)) {
                                        int tmp = width;
                                        width = height;
                                        height = tmp;
                                    }
                                }else{
                                    MediaMetadataRetriever media = new MediaMetadataRetriever();

                                    media.setDataSource(path);
                                    String heightString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                    String widthString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                    String orientation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                                    media.release();
                                    int videoHeight = Integer.parseInt(heightString);
                                    int videoWidth = Integer.parseInt(widthString);

                                    VideoSizeRo videoSize = new VideoSizeRo();
                                    videoSize.setPrimaryKey(String.valueOf(id) + System.currentTimeMillis());
                                    videoSize.setId(id);
                                    videoSize.setWidth(videoWidth);
                                    videoSize.setHeight(videoHeight);
                                    videoSize.setOrientation(orientation);
                                    realm.copyToRealmOrUpdate(videoSize);
                                    LogUtils.show(TAG, "retriever video id : " + id + " orientation : " + orientation);

                                    // The retriever's raw size is cached without rotation, and the
                                    // swap for 90 or 270 is applied only to the values returned. A
                                    // later cache hit applies the same swap again, as done above.
                                    if ("90".equals(orientation) || "270".equals(orientation)) {
                                        width = videoHeight;
                                        height = videoWidth;
                                    } else {
                                        width = videoWidth;
                                        height = videoHeight;
                                    }
                                }
                            }
                            Uri uri = ContentUris.withAppendedId(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            localMedia = new LocalMedia(path, displayName, 2, size, duration, dateModified, width, height, latitude, longitude, buildId, thumbId, mimeType);
                            localMedia.setUri(uri);
                            if (selectMap != null && selectMap.containsKey(path)) {
                                localMedia.setChecked(true);
                                LocalMedia media = selectMap.get(path);
                                if ( media != null) {
                                    localMedia.setNum(media.getNum());
                                }
                            } else {
                                localMedia.setChecked(false);
                            }

                            LatLng latLng = new LatLng(latitude, longitude);
                            LatLng latLng2 = GpsCorrectUtils.transformFromWGSToGCJ(latLng);
                            mVideos.add(new RegionItem(latLng2,localMedia));
                        }
                    } while (!cursor.isClosed()&&cursor.moveToNext());
                }

                // As with the image pages, the more-pages flag counts raw rows rather than the
                // located videos kept.
                MediaGpsResp mediaResp = new MediaGpsResp(page+1, cursor.getCount()==PAGE_SIZE, mVideos);

                LogUtils.show(TAG, "page : " + mediaResp.getPage() + " morePage : " + mediaResp.isMorePage()
                        +" mediaList.size() : " + mediaResp.getClusterItemList().size());

                emitter.onNext(mediaResp);
                cursor.close();
                realm.commitTransaction();
                realm.close();
            }
            emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaGpsResp>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MediaGpsResp mediaResp) {
                        callBack.onSuccess(mediaResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if(disposable!=null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Fetches one image on the calling thread, by MediaStore id or, when id is 0, by exact path.
     * It returns null when no row over 20480 bytes matches, when the mime type is not an image or
     * when the file is gone. Only the first row is used, and an Exif read that fails throws out of
     * the method.
     */
    private LocalMedia loadImageByIDorPath(long id,String path) throws Exception {
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // 定义媒体信息数组
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.MINI_THUMB_MAGIC,
                MediaStore.MediaColumns.ORIENTATION
        };

        // id不为0时按id查询，否则按路径查询
        String[] selectionArgs;
        String selection;
        if (id!=0) {
            selectionArgs = new String[]{String.valueOf(IGNORE_SIZE), String.valueOf(id)};
            selection = MediaStore.MediaColumns.SIZE + ">? AND " + MediaStore.Images.Media._ID + "=?";
        } else {
            selectionArgs = new String[]{String.valueOf(IGNORE_SIZE), path};
            selection = MediaStore.MediaColumns.SIZE + ">? AND " + MediaStore.Images.Media.DATA + "=?";
        }
        String sortOrder = MediaStore.MediaColumns.DATE_TAKEN + " DESC ";

        Cursor cursor = VSApplication.getInstance().getContentResolver().query(queryUri, projection, selection,
                selectionArgs, sortOrder);

        LocalMedia localMedia = null;
        if (cursor != null) {
            // The panorama opt-out list is loaded the same way as in the full scan.
            List<Long> idList = null;
            String notVR = SharedPrefManager.getInstance().getSharedPreVR().getString(SharedPreVR.NOT_VR_NORMAL,"");
            if(!notVR.isEmpty()){
                idList = (List<Long>) GsonHelper.toType(notVR, new TypeToken<List<Long>>(){}.getType());
            }
            if(idList==null){
                idList = new ArrayList<>();
            }
            LogUtils.show(TAG, "idList : " + idList);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // The arguments are overwritten with the row's values, so the returned item
                // carries the stored id and path even after a lookup by path.
                id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));//图片路径
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                String buildId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID));//id：某个相册的id
                String thumbId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                int orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION));

                Uri src = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                double latitude;
                double longitude;
                String model = "";
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    InputStream inputStream = VSApplication.getInstance().getContentResolver().openInputStream(MediaStore.setRequireOriginal(src));
                    if (inputStream != null) {
                        ExifInterface exifInterface = new ExifInterface(inputStream);
                        double[] latlong = exifInterface.getLatLong();
                        if(latlong != null){
                            latitude = latlong[0];
                            longitude = latlong[1];
                        }else{
                            latitude = 0.0;
                            longitude = 0.0;
                        }

                        model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
                        inputStream.close();
                    }else{
                        latitude = 0.0;
                        longitude = 0.0;
                    }
                }else {
                    latitude = cursor.getFloat(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE));
                    longitude = cursor.getFloat(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE));

                    ExifInterface exifInterface = new ExifInterface(path);
                    model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
                }

                if (GeneralUtils.isNotNull(mimeType)&&PictureMimeType.isImage(mimeType) && FileUtil.isFileExit(path)) {

                    if(width<=0 || height<=0){
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        width = options.outWidth;
                        height = options.outHeight;
                        LogUtils.show(TAG, "width : " + width + " height : " + height + " orientation : " + orientation);
                    }

                    if(orientation==90 ||
                            orientation==270){
                        int tmp = width;
                        width = height;
                        height = tmp;
                    }

                    int type = 1;
                    float ratio = (float)width/height;
                    // Width over height after the swap, strictly between 1.99 and 2.01, makes the
                    // image type 4 unless its id is opted out. Example: a displayed 4000x2000
                    // image not in the list becomes type 4.
                    if(ratio>1.99 && ratio<2.01 && !idList.contains(id)){
                        type = 4;

                    }

                    localMedia = new LocalMedia(path, displayName, type, size, dateModified, width, height, latitude, longitude, buildId, thumbId, orientation, mimeType);
                    localMedia.setChecked(false);
                    localMedia.setId(id);
                    localMedia.setUri(src);
                    localMedia.setModel(model);

                    // Looks up the city only for items with a location, using the item's
                    // coordinates as read as exact string keys. The transaction is opened for that
                    // read alone.
                    if(longitude!=0 && latitude!=0){
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        LocationInfoRo infoRo = realm.where(LocationInfoRo.class).equalTo("latitude",String.valueOf(localMedia.getLatitude()))
                                .equalTo("longitude",String.valueOf(localMedia.getLongitude())).findFirst();
                        if(infoRo != null){
                            localMedia.setCity(infoRo.getCity());
                        }
                        realm.commitTransaction();
                        realm.close();
                    }

                    cursor.close();
                }else{
                    cursor.close();
                    LogUtils.show(TAG, "error path : " + path + " mimeType  : " + (mimeType==null ? "null" : mimeType));
                }
            } else {
                cursor.close();
            }
        }
        return localMedia;
    }

    /**
     * Fetches one video on the calling thread, by id or, when id is 0, by exact path, with no size
     * filter. It returns null unless the row has a mime type, a positive duration and an existing
     * file. The Realm transaction serves the size cache and is committed even when nothing
     * matched.
     */
    private LocalMedia loadVideoByIDorPath(long id,String path) {
        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // 定义媒体信息数组
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.LATITUDE,
                MediaStore.Video.Media.LONGITUDE,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.DURATION
        };

        // id不为0时按id查询，否则按路径查询
        String[] selectionArgs;
        String selection;
        if (id!=0) {
            selectionArgs = new String[]{String.valueOf(id)};
            selection = MediaStore.Video.Media._ID + "=?";
        } else {
            selectionArgs = new String[]{path};
            selection = MediaStore.Video.Media.DATA + "=?";
        }

        String sortOrder = MediaStore.MediaColumns.DATE_TAKEN + " DESC ";

        Cursor cursor = VSApplication.getInstance().getContentResolver().query(queryUri, projection, selection,
                selectionArgs, sortOrder);

        LocalMedia localMedia = null;
        if (cursor != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));//视频路径
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                double latitude = cursor.getDouble(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LATITUDE));
                double longitude = cursor.getDouble(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LONGITUDE));
                String buildId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID));//id：某个相册的id
                String thumbId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MINI_THUMB_MAGIC));//视频缩略图
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                if (GeneralUtils.isNotNull(mimeType)&&duration>0 && FileUtil.isFileExit(path)) {

                    if (width <= 0 || height <= 0) {
                        VideoSizeRo videoSizeRo = realm.where(VideoSizeRo.class).equalTo("id", id).findFirst();
                        if(videoSizeRo!=null){
                            width = videoSizeRo.getWidth();
                            height = videoSizeRo.getHeight();
                            String orientation = videoSizeRo.getOrientation();
                            LogUtils.show(TAG, "realm video id : " + id + " orientation : " + orientation);

                            // Same rule as loadGPSVideo: a cached record without a rotation counts
                            // as 0.
                            if ("90".equals(orientation) || "270".equals(orientation)) {
                                int tmp = width;
                                width = height;
                                height = tmp;
                            }
                        }else{
                            MediaMetadataRetriever media = new MediaMetadataRetriever();

                            media.setDataSource(path);
                            String heightString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            String widthString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String orientation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            // A failure during release is printed and ignored, so the values
                            // already read can still be used.
                            try {
                                media.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int videoHeight = Integer.parseInt(heightString);
                            int videoWidth = Integer.parseInt(widthString);

                            VideoSizeRo videoSize = new VideoSizeRo();
                            videoSize.setPrimaryKey(String.valueOf(id) + System.currentTimeMillis());
                            videoSize.setId(id);
                            videoSize.setWidth(videoWidth);
                            videoSize.setHeight(videoHeight);
                            videoSize.setOrientation(orientation);
                            realm.copyToRealmOrUpdate(videoSize);
                            LogUtils.show(TAG, "retriever video id : " + id + " orientation : " + orientation);

                            // As in loadGPSVideo, the raw size goes to the cache and only the
                            // returned values are swapped for 90 or 270.
                            if ("90".equals(orientation) || "270".equals(orientation)) {
                                width = videoHeight;
                                height = videoWidth;
                            } else {
                                width = videoWidth;
                                height = videoHeight;
                            }
                        }

                    }

                    Uri uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    localMedia = new LocalMedia(path, displayName, 2, size, duration, time,width, height, latitude, longitude, buildId, thumbId, mimeType);
                    localMedia.setId(id);
                    localMedia.setChecked(false);
                    localMedia.setUri(uri);
                    cursor.close();

                } else {
                    cursor.close();
                    LogUtils.show(TAG, "error path : " + path + " mimeType  : " + (mimeType==null ? "null" : mimeType));
                }
            } else {
                cursor.close();
            }
            realm.commitTransaction();
            realm.close();
        }
        return localMedia;
    }

    /**
     * Fetches one item of either kind from the Files table, by id or, when id is 0, by path,
     * keeping only rows over 20480 bytes. A row whose file is missing is deleted from MediaStore
     * and null is returned. For an existing file, the type comes from PictureMimeType.fileToType
     * on the file itself rather than from the stored mime type.
     */
    private LocalMedia loadMediaByIDorPath(long id,String path) throws Exception {
        Uri queryUri = MediaStore.Files.getContentUri("external");

        // 定义媒体信息数组
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DURATION,
                MediaStore.MediaColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.LATITUDE,
                MediaStore.Images.ImageColumns.LONGITUDE,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.MINI_THUMB_MAGIC
        };

        // id不为0时按id查询，否则按路径查询
        String[] selectionArgs;
        String selection;
        if (id!=0) {
            selectionArgs = new String[]{String.valueOf(IGNORE_SIZE), String.valueOf(id)};
            selection = MediaStore.MediaColumns.SIZE + ">? AND " + MediaStore.MediaColumns._ID + "=?";
        } else {
            selectionArgs = new String[]{String.valueOf(IGNORE_SIZE), path};
            selection = MediaStore.MediaColumns.SIZE + ">? AND " + MediaStore.MediaColumns.DATA + "=?";
        }
        String sortOrder = MediaStore.MediaColumns.DATE_TAKEN + " DESC ";

        Cursor cursor = VSApplication.getInstance().getContentResolver().query(queryUri, projection, selection,
                selectionArgs, sortOrder);

        LocalMedia localMedia = null;
        if (cursor != null) {
            List<Long> idList = null;
            String notVR = SharedPrefManager.getInstance().getSharedPreVR().getString(SharedPreVR.NOT_VR_NORMAL,"");
            if(!notVR.isEmpty()){
                idList = (List<Long>) GsonHelper.toType(notVR, new TypeToken<List<Long>>(){}.getType());
            }
            if(idList==null){
                idList = new ArrayList<>();
            }
            LogUtils.show(TAG, "idList : " + idList);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION));
                long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                int orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION));
                String buildId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID));//id：某个相册的id
                String thumbId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                // The Images or Video content URI by the row's mime type; location is read
                // through it.
                Uri uri = ContentUris.withAppendedId(PictureMimeType.isVideo(mimeType)
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                double latitude;
                double longitude;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    InputStream inputStream = VSApplication.getInstance().getContentResolver().openInputStream(MediaStore.setRequireOriginal(uri));
                    if (inputStream != null) {
                        ExifInterface exifInterface = new ExifInterface(inputStream);
                        double[] latlong = exifInterface.getLatLong();
                        if(latlong != null){
                            latitude = latlong[0];
                            longitude = latlong[1];
                        }else{
                            latitude = 0.0;
                            longitude = 0.0;
                        }
                        inputStream.close();
                    }else{
                        latitude = 0.0;
                        longitude = 0.0;
                    }
                }else {
                    latitude = cursor.getFloat(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE));
                    longitude = cursor.getFloat(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE));
                }

                File file = new File(path);
                boolean b = file.exists();
                if(!b){
                    LogUtils.show(TAG, "!exists :  path : " + path);
                    String selection2 = MediaStore.MediaColumns.DATA + "=?";
                    Uri uri2 = MediaStore.Files.getContentUri("external");
                    VSApplication.getInstance().getContentResolver().delete(uri2, selection2, new String[]{path});
                }
                // Type 1 from the file-based check is the only value that can become 4 below, so
                // videos keep their type.
                if (!TextUtils.isEmpty(mimeType) && b) {

                    int type = PictureMimeType.isPictureType(PictureMimeType.fileToType(file));
                    // Sizes read by the retriever here are not cached. A missing rotation counts
                    // as 0.
                    if (PictureMimeType.isVideo(mimeType) &&
                            (width<=0 || height<=0)){
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(path);

                        String heightString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String widthString = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String orientationS = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        media.release();
                        width = Integer.parseInt(widthString);
                        height = Integer.parseInt(heightString);
                        // An empty rotation counts as 0. A non-numeric one makes parseInt throw
                        // out of this method, as does a missing width or height.
                        orientation = TextUtils.isEmpty(orientationS) ? 0 : Integer.parseInt(orientationS);

                    }else if(width<=0 || height<=0){
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        width = options.outWidth;
                        height = options.outHeight;
                    }

                    // For probed videos, the retriever's rotation has replaced the column value.
                    // The same 90-or-270 swap then applies to both images and videos.
                    if(orientation==90 ||
                            orientation==270){
                        int tmp = width;
                        width = height;
                        height = tmp;
                    }

                    if ((PictureMimeType.isVideo(mimeType))) {
                        uri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    }

                    // Example: a photo stored as 6000x3000 with orientation 0 gives 2.0 and,
                    // unless opted out, becomes type 4. The same photo tagged 90 gives 0.5 and
                    // stays type 1.
                    float ratio = (float)width/height;
                    if(type==1 && ratio>1.99 && ratio<2.01 && !idList.contains(id)){
                        type = 4;
                    }

                    localMedia = new LocalMedia(path, duration, time, type, mimeType,width,height,latitude,longitude,displayName,size);
                    localMedia.setId(id);
                    localMedia.setUri(uri);
                    localMedia.setBucketId(buildId);
                    localMedia.setThumbId(thumbId);
                    cursor.close();
                }else{
                    cursor.close();
                    LogUtils.show(TAG, "mimeType : " + mimeType + " exists : " + b);
                }
            } else {
                cursor.close();
            }
        }
        return localMedia;
    }
}
