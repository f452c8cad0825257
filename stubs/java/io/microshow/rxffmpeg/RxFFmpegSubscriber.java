// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegSubscriber: RxFFmpeg is not served and bundles a native FFmpeg.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/** 把 runCommandRxJava 的事件分发为进度、完成与出错 */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress progress) {
        if (progress.state == RxFFmpegProgress.STATE_FINISH) {
            onFinish();
        } else {
            onProgress(progress.progress, progress.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
