/*
 * Downloads one file, named by the "url" extra of each start command, either as an app update
 * package or, when the "isApk" extra is false, as a document into the cache directory.
 * onStartCommand sets the URL, the mode and a fresh notification builder before it calls
 * downloadFile, and this order matters because downloadFile and its callbacks read those fields.
 * The response body is streamed to disk on an IO thread, while progress, errors and completion are
 * handled on the main thread. There the notification is updated and, for update packages,
 * DownloadApkBean events are posted on EventBus. Every outcome ends with stopSelf, and onDestroy
 * disposes the request and removes the notification.
 */
package com.calrifen.photo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.DownloadApkBean;
import com.calrifen.photo.bean.event.DownloadEvent;
import com.calrifen.photo.bridge.file.FileStorageManager;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.bridge.http.DownloadInfo;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.netapi.ApiServer;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.MediaScanner;
import com.calrifen.photo.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载服务
 *
 */
public class DownloadService extends Service {
    /**
     * Used as the user-visible channel name; the channel ID itself is the package name.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "downloadAPK";
    /**
     * The same notification ID is reused for every update, so each notify replaces the previous
     * progress display and cancel removes it.
     */
    private static final int NOTIFICATION_NO = 103;

    private String TAG = getClass().getSimpleName();
    private String mDownloadUrl;
    /**
     * Holds the download subscription so onDestroy can stop a download that is still running.
     */
    private CompositeDisposable mCompositeDisposable;

    private NotificationManager notificationManager = null;
    private Notification.Builder mBuilder;
    /**
     * Ensures the channel is created at most once per service instance on API 26 and above.
     */
    private boolean isCreateChannel = false;
    /**
     * Static so other code can see whether a download is in progress; it turns true on the first
     * progress update, not when the request starts, and false on completion or destroy.
     */
    public static boolean isDownload = false;
    private boolean isApk = true;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.show(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.show(TAG, "onStartCommand");
        // A disposed CompositeDisposable disposes anything added to it afterwards at once, so a
        // new one is needed after a previous dispose.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // A null intent, as when the system restarts the service, starts no download.
        if (intent != null) {
            if (notificationManager == null) {
                // The manager must exist before buildNotification, which uses it to create the
                // channel.
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            mBuilder = buildNotification();
            mDownloadUrl = intent.getStringExtra("url");
            // Defaults to update-package mode when the extra is missing.
            isApk = intent.getBooleanExtra("isApk", true);
            LogUtils.show(TAG, "mDownloadUrl : " + mDownloadUrl);
            downloadFile();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        isDownload = false;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            LogUtils.show(TAG, "*** mCompositeDisposable dispose !!! ***");
        }
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_NO);
        }
        super.onDestroy();
        LogUtils.show(TAG, "onDestroy !!!");
    }

    /**
     * 更新通知显示的进度值
     */
    private void updateProgress(int progress, long readSize) {
        // Runs on the main thread for each emitted progress step; readSize carries the average
        // speed in bytes per second, which is then formatted as a size such as 1.5 KB.
        isDownload = true;
        LogUtils.show(TAG, "progress : " + progress + " speed : " + readSize + " isApk : " + isApk);
        String msg = String.format(Locale.getDefault(), getString(R.string.download_progress), progress, getReadableFileSize(readSize));
        // The title depends on the mode, and the bar maximum stays at 100 so the percentage maps
        // onto it directly.
        mBuilder.setContentTitle(isApk ? getResources().getString(R.string.download_notification_title) : "下载认证公函")
                .setContentText(msg).setProgress(100, progress, false);
        notificationManager.notify(NOTIFICATION_NO, mBuilder.build());

        if (isApk) {
            DownloadApkBean apkBean = new DownloadApkBean();
            apkBean.setComplete(false);
            apkBean.setProgress(progress);
            apkBean.setMsg(msg);
            // Only update-package downloads report progress over EventBus; document downloads show
            // it in the notification alone.
            EventBus.getDefault().post(apkBean);
        }
    }

    //格式化文件大小和速度
    private static final String[] UNITS = new String[]{"B", "KB", "MB", "GB", "TB"};

    /**
     * Picks the 1024-based unit from the base-1024 logarithm: for 1536 the exponent is 1, giving
     * 1.5 followed by KB. Zero or negative sizes return "0" with no unit, which also keeps log10
     * away from non-positive input.
     */
    private String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        int flag = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, flag)) + " " + UNITS[flag];
    }

    /*
     *构建通知对象*
     */
    private Notification.Builder buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above a notification needs a channel, identified here by the package
            // name.
            String id = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel mChannel = new NotificationChannel(id, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.BLUE);
                mChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(mChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), id);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.dialog_download_backstage))
                .setWhen(System.currentTimeMillis())
                .setProgress(100, 0, false);
        return builder;
    }

    /**
     * 文件下载
     */
    public void downloadFile() {
        final DownloadInfo downloadInfo = new DownloadInfo();
        // Keeps what follows the last slash: a URL ending in /files/app.apk gives /app.apk, and
        // the replace strips the slash to leave app.apk.
        final String fileName = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/")).replace("/", "");
        LogUtils.show(TAG, "fileName : " + fileName);
        // Update packages go to the version-update path, and other files go to the cache path.
        final String destDir = isApk ? FileStorageManager.getInstance().getVersionUpdatePath() :
                FileUtil.getCacheFilePath();

        if (isApk) {
            // Tells listeners at once that the download is being prepared, at progress 0, before
            // any bytes arrive.
            DownloadApkBean apkBean = new DownloadApkBean();
            apkBean.setComplete(false);
            apkBean.setProgress(0);
            apkBean.setMsg(getResources().getString(R.string.download_status_prepare));
            EventBus.getDefault().post(apkBean);
        }

        // The request is made and the body is copied on an IO thread; observeOn further down moves
        // the callbacks to the main thread, where the notification and events are handled.
        RetrofitClient.getInstance().create(ApiServer.class)
                .downloadFile(mDownloadUrl)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(final ResponseBody responseBody) throws Exception {
                        // Wrapping the copy in Observable.create lets one response yield a stream
                        // of progress values followed by a single completion or error.
                        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
                            @Override
                            public void subscribe(ObservableEmitter<DownloadInfo> e) throws Exception {
                                InputStream inputStream = null;
                                FileOutputStream fos = null;
                                try {
                                    byte[] buf = new byte[2048];
                                    // The body length reported by the response, used as the
                                    // divisor for the percentage.
                                    long total = responseBody.contentLength();
                                    long sum = 0;
                                    int preProgress = 0;
                                    inputStream = responseBody.byteStream();
                                    File file = new File(destDir, fileName);
                                    // The one DownloadInfo object is mutated and re-emitted every
                                    // time, so observers see its latest state rather than a
                                    // snapshot.
                                    downloadInfo.setFile(file);
                                    downloadInfo.setFileSize(total);
                                    File dir = new File(destDir);
                                    if (!dir.exists()) {
                                        // Creates missing parent folders before the output file is
                                        // opened.
                                        dir.mkdirs();
                                    }
                                    fos = new FileOutputStream(file);
                                    long startTime = System.currentTimeMillis();//记录开始时间

                                    while (true) {
                                        int len = inputStream.read(buf);
                                        if (len == -1) break;
                                        fos.write(buf, 0, len);
                                        sum += len;
                                        // Percentage from the bytes copied so far: with a total of
                                        // 10,000 bytes and 2,048 read, 2048 * 100 / 10000 gives
                                        // 20. Because sum is a long, the multiplication is done in
                                        // 64 bits.
                                        int progress = (int) (sum * 100 / total);
                                        // Elapsed whole seconds since the copy began; during the
                                        // first second this is 0, and it is raised to 1 so the
                                        // next division cannot divide by zero.
                                        long endTime = (System.currentTimeMillis() - startTime)/1000;//得到开始了多久，毫秒数需要除以1000
                                        if(endTime == 0){
                                            endTime = 1;
                                        }
                                        // Average bytes per second since the start: 3,000,000
                                        // bytes after 2.5 seconds gives 3,000,000 / 2 = 1,500,000.
                                        long speed = sum /endTime;
                                        // Emits only when the whole percentage is above 0 and has
                                        // changed, so a large file yields about one event per
                                        // percent instead of one per 2,048-byte read.
                                        if (progress > 0 && progress != preProgress) {
                                            downloadInfo.setSpeed(speed);
                                            downloadInfo.setProgress(progress);
                                            downloadInfo.setCurrentSize(sum);
                                            e.onNext(downloadInfo);
                                        }
                                        preProgress = progress;
                                    }
                                    // The stream is flushed before completion is signalled, so
                                    // onComplete runs with the whole file written.
                                    fos.flush();
                                    downloadInfo.setFile(file);
                                    e.onComplete();
                                } catch (Exception error) {
                                    // Any open, read or write failure is recorded on the shared
                                    // info object and ends the stream with an error.
                                    downloadInfo.setErrorMsg(error);
                                    e.onError(error);
                                } finally {
                                    // Both streams are closed whatever happened; a failure while
                                    // closing is only printed, so it cannot replace the outcome
                                    // already signalled.
                                    try {
                                        if (fos != null) fos.close();
                                        if (inputStream != null) inputStream.close();
                                    } catch (Exception closeError) {
                                        closeError.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DownloadInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription lets onDestroy cancel a download that is still in
                // progress.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(DownloadInfo value) {
                updateProgress(value.getProgress(), value.getSpeed());
            }

            @Override
            public void onError(Throwable e) {
                String str = String.format(Locale.getDefault(), getString(R.string.download_error), e.getMessage());
                if (isApk) {
                    DownloadApkBean apkBean = new DownloadApkBean();
                    apkBean.setComplete(false);
                    // For update packages, progress -1 with complete false tells listeners that
                    // the download failed.
                    apkBean.setProgress(-1);
                    apkBean.setMsg(str);
                    EventBus.getDefault().post(apkBean);
                } else {
                    ToastUtil.makeText(str);
                }
                // onDestroy clears isDownload and cancels the notification.
                stopSelf();
            }

            @Override
            public void onComplete() {
                LogUtils.show(TAG, "download onComplete : " + downloadInfo.getFile().getPath());
                // Clears the flag and removes the progress notification before the events are
                // posted, rather than waiting for onDestroy.
                isDownload = false;
                if (notificationManager != null) {
                    notificationManager.cancel(NOTIFICATION_NO);
                }

                if (isApk) {
                    DownloadApkBean apkBean = new DownloadApkBean();
                    apkBean.setPath(downloadInfo.getFile().getPath());
                    apkBean.setComplete(true);
                    // Progress -1 together with complete true and the file path marks a finished
                    // update package.
                    apkBean.setProgress(-1);
                    apkBean.setMsg(getResources().getString(R.string.download_status_finish));
                    EventBus.getDefault().post(apkBean);
                } else {
                    //广播相册更新
                    MediaScanner scanner = new MediaScanner(VSApplication.getInstance().getApplicationContext());
                    String[] strings = new String[]{downloadInfo.getFile().getPath()};
                    // After the media scanner is asked to index the saved file, its path is also
                    // announced on EventBus.
                    scanner.scanFiles(strings);
                    EventBus.getDefault().post(new DownloadEvent(downloadInfo.getFile().getPath()));
                }
                stopSelf();
            }
        });

    }
}
