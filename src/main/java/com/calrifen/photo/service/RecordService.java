/*
 * Runs as an unbound started service that, depending on the START_TYPE extra of each start intent,
 * either records microphone audio to an AAC file or plays a given audio file. Results reach the UI
 * only as AudioEvent posts on EventBus. While recording, updateMicStatus reposts itself every 100
 * ms with a decibel reading until mRecorder is cleared. While playing, mRunnable reposts itself
 * every 300 ms with the player position until mMediaPlayer is cleared. stopRecording is called
 * only from onDestroy, which then posts the file path; playback ends on completion or on destroy.
 */
package com.calrifen.photo.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;

import com.calrifen.photo.R;
import com.calrifen.photo.bean.event.AudioEvent;
import com.calrifen.photo.bridge.file.FileStorageManager;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 录音
 */

public class RecordService extends Service {

    private static final int BASE = 1;
    /**
     * Posted as the progress maximum when recording starts; playback instead posts the file
     * duration in milliseconds as its maximum.
     */
    public static final int MAX_RECORD_TIME = 600;//10min = 600

    public static final int START_RECORDING = BASE;//开始录音

    public static final int PLAY_RECORD = BASE + 1;//播放录音
    public static final String AUDIO_POSITION = "audio_play_position";


    public static final String AUDIO_PATH = "audio_path";
    public static final String AUDIO_DELETE = "del_audio";
    public static final String START_TYPE = "start_type";

    private MediaRecorder mRecorder;
    private String mFilePath;

    private String mAudioFileName;
    private String mPlayAudioPath;

    private String TAG = getClass().getSimpleName();
    private MediaPlayer mMediaPlayer;
    private Handler mHandler = new Handler();
    /**
     * Stays -1 when the play intent has no AUDIO_POSITION extra; every playback event echoes it
     * back so listeners can tell which item it belongs to.
     */
    private int mPosition = -1;
    private boolean delAudio;
    /**
     * Set on a data source failure or a player error, cleared once the player is prepared, and
     * carried into the final stop event.
     */
    private boolean playError;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getIntExtra defaults to 0, which matches neither START_RECORDING nor PLAY_RECORD. A null
        // intent, such as a sticky restart, or one without a type therefore does nothing, but the
        // service keeps running.
        if (intent != null && intent.getIntExtra(START_TYPE, 0) == START_RECORDING) {
            LogUtils.show(TAG, "startRecording");
            // If the extra is missing, string concatenation in setFileNameAndPath appends the text
            // "null" to the record path.
            mAudioFileName = intent.getStringExtra("audioFileName");
            startRecording();
        } else if (intent != null && intent.getIntExtra(START_TYPE, 0) == PLAY_RECORD) {
            mPosition = intent.getIntExtra(AUDIO_POSITION, -1);
            delAudio = intent.getBooleanExtra(AUDIO_DELETE, false);
            mPlayAudioPath = intent.getStringExtra(AUDIO_PATH);
            LogUtils.show(TAG, "playRecord : " + mPosition);
            // A new play request replaces any current player. Playback and recording are
            // independent, so one request does not stop the other.
            startPlaying(mPlayAudioPath);
        }
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        if (mRecorder != null) {
            stopRecording();
        }
        if (mMediaPlayer != null) {
            // Reports an exit stop using the last played path and the current playError. The file
            // is still deleted if delAudio was set.
            stopPlaying(new AudioEvent().stopTypeExit(),mPlayAudioPath,playError);
        }
        super.onDestroy();
    }

    private void startRecording() {
        setFileNameAndPath();

        // Posted before the recorder exists, so listeners get the maximum even if prepare later
        // fails.
        AudioEvent audioEvent = new AudioEvent();
        audioEvent.setEventType(audioEvent.getTypeProgressMax());
        audioEvent.setProgressMax(MAX_RECORD_TIME);
        audioEvent.setProgressMaxTime(getResources().getString(R.string.publish_edit_radio_time_all));
        EventBus.getDefault().post(audioEvent);

        mRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder and its
        // parameters, then output file, all before prepare. Here that means mono, 11025 Hz
        // sampling and a 128000 bit rate.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        mRecorder.setAudioSamplingRate(11025);
        mRecorder.setAudioEncodingBitRate(128000);
        mRecorder.setOutputFile(mFilePath);

        try {
            mRecorder.prepare();
            mRecorder.start();
            // Starts the decibel polling loop. It runs only while mRecorder is non-null.
            updateMicStatus();
        } catch (IOException e) {
            LogUtils.show(TAG, "prepare() failed");
            // Releasing and nulling the recorder means onDestroy skips stopRecording, so no path
            // event is posted for a failed start.
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
    }


    private void setFileNameAndPath() {
        mFilePath = FileStorageManager.getInstance().getRecordPath();
        // No separator is inserted: the name is appended directly to whatever getRecordPath
        // returns.
        mFilePath += mAudioFileName;
        LogUtils.show(TAG, "mFilePath : " + mFilePath);
    }

    private void stopRecording() {
        try {
            // stop throws RuntimeException when no valid data was captured. It is swallowed so the
            // recorder is still released and the path event still posted.
            mRecorder.stop();
        } catch (RuntimeException e) {
            LogUtils.show(TAG, "stop() failed");
        }
        mRecorder.reset();
        mRecorder.release();
        // Nulling the recorder makes the next updateMicStatus tick end the polling loop.
        mRecorder = null;

        AudioEvent audioEvent = new AudioEvent();
        audioEvent.setAudioPath(mFilePath);
        audioEvent.setEventType(audioEvent.getTypePath());
        EventBus.getDefault().post(audioEvent);
    }


    private void startPlaying(String path) {
        LogUtils.show(TAG, "play path : " + path);
        // An earlier player is dropped without a stop event, so listeners see no stop for the
        // replaced item.
        if (mMediaPlayer != null) {
            mHandler.removeCallbacks(mRunnable);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        //初始化加载
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            // prepareAsync returns at once and playback begins in onPrepared. The callbacks are
            // delivered through this thread's looper, so registering the listeners after this call
            // still catches them.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // On a synchronous failure an error event and then a completion stop event with error
            // set are posted. The method returns before any listener or progress loop is set up.
            playError = true;
            mMediaPlayer.release();
            mMediaPlayer = null;
            AudioEvent errorEvent = new AudioEvent();
            errorEvent.setEventType(errorEvent.playError());
            errorEvent.setAudioPath(path);
            errorEvent.setPosition(mPosition);
            EventBus.getDefault().post(errorEvent);
            AudioEvent stopEvent = new AudioEvent();
            stopEvent.setEventType(stopEvent.getTypeStop());
            stopEvent.setStopType(new AudioEvent().stopTypeCompletion());
            stopEvent.setPosition(mPosition);
            stopEvent.setError(true);
            EventBus.getDefault().post(stopEvent);
            return;
        }
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                playError = false;
                AudioEvent audioEvent = new AudioEvent();
                audioEvent.setEventType(audioEvent.getTypeProgressMax());
                // Duration is in milliseconds. For example, 75000 becomes the maximum, with the
                // label "01:15".
                audioEvent.setProgressMax(mMediaPlayer.getDuration());
                audioEvent.setProgressMaxTime(getTimeString(mMediaPlayer.getDuration()));
                EventBus.getDefault().post(audioEvent);
                mMediaPlayer.start();
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playError = true;
                AudioEvent audioEvent = new AudioEvent();
                audioEvent.setEventType(audioEvent.playError());
                audioEvent.setAudioPath(path);
                audioEvent.setPosition(mPosition);
                EventBus.getDefault().post(audioEvent);
                // Returning false makes MediaPlayer call the completion listener next, so
                // stopPlaying then runs with playError true.
                return false;
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlaying(new AudioEvent().stopTypeCompletion(),path,playError);
            }
        });

        // The progress loop starts before preparation finishes and stops itself once mMediaPlayer
        // becomes null.
        updateSeekBar();
    }

    /**
     * The playError parameter shadows the field, and each caller passes the field's current value.
     * The method needs mMediaPlayer to be non-null.
     */
    private void stopPlaying(int stopType,String path,boolean playError) {
        mHandler.removeCallbacks(mRunnable);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        // Deletion happens after release, whatever the stop type, whenever the last play intent
        // asked for it.
        if (delAudio) {
            FileUtil.deleteFile(path);
        }
        AudioEvent audioEvent = new AudioEvent();
        audioEvent.setEventType(audioEvent.getTypeStop());
        audioEvent.setStopType(stopType);
        audioEvent.setPosition(mPosition);
        audioEvent.setError(playError);
        EventBus.getDefault().post(audioEvent);

    }

    /**
     * Formats as mm:ss. For 75000 ms: minutes = 1, seconds = 75 − 60 = 15, giving "01:15". Minutes
     * are not capped, so 6000000 ms gives "100:00".
     */
    private String getTimeString(int millis) {
        StringBuffer buf = new StringBuffer();
        int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(millis));
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes));
        buf.append(String.valueOf(minutes < 10 ? "0" + minutes : String.valueOf(minutes))).append(":").append(String.valueOf(seconds < 10 ? "0" + seconds : String.valueOf(seconds)));
        return buf.toString();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null) {
                int mCurrentPosition = mMediaPlayer.getCurrentPosition();
                LogUtils.show(TAG, "setProgress ； " + mCurrentPosition);
                String time = getTimeString(mCurrentPosition);
                LogUtils.show(TAG, time);

                AudioEvent audioEvent = new AudioEvent();
                audioEvent.setEventType(audioEvent.getTypeProgress());
                audioEvent.setProgress(mCurrentPosition);
                audioEvent.setProgressTime(time);
                EventBus.getDefault().post(audioEvent);
                // Reschedules itself; stopPlaying removes the pending callback and the null check
                // ends the loop.
                updateSeekBar();
            }
        }
    };

    private void updateSeekBar() {
        mHandler.postDelayed(mRunnable, 300);
    }

    /**
     * 显示话筒状态
     */
    private final Handler mMicHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    private void updateMicStatus() {
        if (mRecorder != null) {
            // getMaxAmplitude returns the peak since the previous call, so each reading covers
            // about the last 100 ms. The dB value is 20·log10(amplitude): 1000 gives 60 and 32767
            // gives about 90.3. Amplitudes of 1 or less report 0.
            double ratio = (double) mRecorder.getMaxAmplitude() / 1;
            double db = 0;// 分贝
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
            }
            LogUtils.show(TAG, "分贝值：" + db+"     " + Math.log10(ratio));

            AudioEvent audioEvent = new AudioEvent();
            audioEvent.setEventType(audioEvent.getTypeDecibelProgress());
            audioEvent.setProgress((int) db);
            audioEvent.setDecibel((int) db);
            EventBus.getDefault().post(audioEvent);

            mMicHandler.postDelayed(mUpdateMicStatusTimer, 100);
        }
    }



}
