// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke: RxFFmpeg is not served and bundles a native FFmpeg.
// It runs the system's ffmpeg binary with the same arguments and reads progress from its log.
package io.microshow.rxffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final String TAG = "RxFFmpegInvoke";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final RxFFmpegInvoke sInstance = new RxFFmpegInvoke();

    private boolean mDebug;

    public static RxFFmpegInvoke getInstance() {
        return sInstance;
    }

    /** 开启时把 ffmpeg 的日志逐行打到 Logcat */
    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * 在 io 线程运行 ffmpeg（命令开头的 "ffmpeg" 即程序名），事件回到主线程：进度按日志的 time= 与输入时长算出，
     * 结束时进度 100 再完成；退出码非 0 时出错。取消订阅会结束进程。
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] commands) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            List<String> args = new ArrayList<>(Arrays.asList(commands));
            if (!args.isEmpty() && args.get(0).equals("ffmpeg")) {
                args.remove(0);
            }
            args.add(0, "ffmpeg");
            // Runs the ffmpeg binary found on the system path as a child process, unlike RxFFmpeg,
            // which runs its bundled native FFmpeg inside the app; if no binary is found, start()
            // throws and Flowable.create turns that into an error event.
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            emitter.setCancellable(process::destroy);
            long duration = 0;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (mDebug) {
                        Log.d(TAG, line);
                    }
                    Matcher matcher = DURATION.matcher(line);
                    if (duration == 0 && matcher.find()) {
                        duration = millis(matcher);
                    }
                    matcher = TIME.matcher(line);
                    if (duration > 0 && matcher.find()) {
                        long time = millis(matcher);
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING,
                                (int) Math.min(100, time * 100 / duration), time));
                    }
                }
            }
            int code = process.waitFor();
            if (code == 0) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING, 100, duration));
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, duration));
                emitter.onComplete();
            } else {
                emitter.tryOnError(new Exception("ffmpeg exited with code " + code));
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static long millis(Matcher matcher) {
        return (long) ((Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                + Double.parseDouble(matcher.group(3))) * 1000);
    }
}
