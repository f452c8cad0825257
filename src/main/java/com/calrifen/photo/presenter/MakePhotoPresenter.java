/*
 * Renders the full scrollable content of a NestedScrollView into one bitmap, writes it as a JPEG
 * into the DCIM folder, registers it with the media scanner, and reports the file to the view. The
 * share flag passes through unchanged and only decides which message the view receives. The work
 * is split across threads: drawing on the main thread, compression and file writing on an IO
 * thread, and the view callback back on the main thread.
 */
package com.calrifen.photo.presenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.core.widget.NestedScrollView;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.contract.MakePhotoContract;
import com.calrifen.photo.utils.MediaScanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MakePhotoPresenter extends BasePresenter<MakePhotoContract.View> implements MakePhotoContract.Presenter {

    public MakePhotoPresenter(MakePhotoContract.View view) {
        attachView(view);
    }

    @Override
    public void savePictures(final boolean share, final NestedScrollView nestedScrollView) {
        // Capture runs on the main thread because of the subscribeOn(mainThread) further down,
        // which drawing a view needs. The observeOn(io) right after moves compression and writing
        // off that thread, and the final observeOn brings the File back to the main thread for the
        // view.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                if (nestedScrollView != null) {
                    //得到ScrollView子View的总高度
                    int height = 0;
                    // Height is the sum of the children's heights rather than the scroll view's
                    // own height, so content scrolled out of sight is captured. A 3000 px child in
                    // a 1500 px viewport gives a 3000 px tall bitmap. ARGB_8888 uses 4 bytes per
                    // pixel, so 1080 x 3000 takes about 13 MB, which is why OutOfMemoryError is
                    // caught and turned into a stream error.
                    try {
                        for (int i = 0; i < nestedScrollView.getChildCount(); i++) {
                            height = height + nestedScrollView.getChildAt(i).getHeight();
                        }
                        //创建bitmap
                        Bitmap bitmap = Bitmap.createBitmap(nestedScrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        nestedScrollView.draw(canvas);
                        e.onNext(bitmap);
                    } catch (OutOfMemoryError error) {
                        e.onError(new Throwable("OutOfMemoryError"));
                    }
                } else {
                    e.onError(new Throwable("view is null"));
                }
                // After onError this call has no effect, because the emitter has already
                // terminated.
                e.onComplete();
            }
        }).observeOn(Schedulers.io()).map(new Function<Bitmap, File>() {
            @Override
            public File apply(Bitmap bitmap) throws Exception {
                // The name comes from the current millisecond, so two saves in the same
                // millisecond would target the same file.
                File file = new File(FileUtil.getDCIMPath() + File.separator + System.currentTimeMillis() + ".jpg");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The whole JPEG at quality 100 is built in memory first and then written in one
                // call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // 创建FileOutputStream对象
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    // 写入数据
                    outputStream.write(baos.toByteArray());
                    outputStream.flush();
                } finally {
                    // Closing in finally releases the file handle even when the write fails. The
                    // write error still reaches the error consumer.
                    outputStream.close();
                }
                // 关闭打开的流对象
                baos.close();
                return file;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // If the view is gone, the file stays on disk but is neither scanned nor
                        // reported.
                        if (!isViewAttached()) return;
                        //插入媒体数据库
                        MediaScanner mediaScanner = new MediaScanner(VSApplication.getInstance().getApplicationContext());
                        // Scanning makes the new file visible to the system gallery.
                        mediaScanner.scanFiles(new String[]{file.getPath()});
                        // When sharing, the message is empty and the view is expected to share the
                        // file; otherwise the message carries the saved path.
                        getView().sharePictures(file, share,
                                share ? "" : "图片已保存到：" + file.getPath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The view always gets a null file and share false here; the share flag
                        // only picks between the share and save failure texts.
                        if (isViewAttached()) getView().sharePictures(null, false,
                                share ? "分享失败" : "保存图片失败");
                        throwable.printStackTrace();
                    }
                });
        mCompositeDisposable.add(disposable);

    }
}
