// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegProgress: RxFFmpeg is not served and bundles a native FFmpeg.
package io.microshow.rxffmpeg;

/** 一次进度或结束事件 */
public class RxFFmpegProgress {

    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISH = 2;

    public final int state;
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
