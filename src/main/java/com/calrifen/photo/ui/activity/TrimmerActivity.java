/*
 * Lets the user trim one video from a list of selected media before publishing. onCreate reads the
 * list, the post type and a publish bean from the intent, finds the video to trim and sets up the
 * trimmer view. The trimmer then reports back through the listener methods: start shows a blocking
 * progress dialog, a result replaces the video's path and duration, an error shows a toast, and
 * cancel closes the screen. A finished trim either returns the updated list to the caller or opens
 * PublishNormalActivity, depending on the post type.
 */
package com.calrifen.photo.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bridge.file.FileStorageManager;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.ui.widget.videotrimmer.K4LVideoTrimmer;
import com.calrifen.photo.ui.widget.videotrimmer.interfaces.OnTrimVideoListener;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.ToastUtil;

import java.util.ArrayList;

/**- ======================================================================================================
 * <p>- <b>说明:</b> 修剪视频页面
 * <p></p>
 * ========================================================================================================== */
public class TrimmerActivity extends BaseActivity implements  OnTrimVideoListener {

    private ArrayList<LocalMedia> mSelectList;
    private String mPostType;
    private PubBean mPubBean;
    private ProgressDialog mProgressDialog;
    /**
     * Only one video is trimmed, and its index in mSelectList is fixed in onCreate.
     */
    private int mVideoPosition = 0; // 表示剪辑视频在选择数据中的位置
    @BindView(R.id.mVideoTrimmer)
    K4LVideoTrimmer mVideoTrimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is required: if the intent lacks it, the size call below throws.
        mSelectList = getIntent().getParcelableArrayListExtra("LocalMedia");
        mPostType = getIntent().getStringExtra("postType");
        mPubBean = getIntent().getParcelableExtra("pub");
        mProgressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so the user cannot leave the screen while a trim is
        // running.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.publish_edit_video_trimmer));
        String dst = FileStorageManager.getInstance().getVideoCompressPath();

        // The loop keeps the last item whose type is 2; for types [1, 2, 1, 2] it ends at 3. With
        // no such item it stays at 0, so the first item is loaded anyway.
        for(int i=0; i<mSelectList.size(); i++) {
            if (mSelectList.get(i).getPictureType() == 2) { // 视频
                mVideoPosition = i;
            }
        }

        // The view is checked for null because it comes from view binding; without it, no trimmer
        // settings are applied.
        if (mVideoTrimmer != null) {
            mVideoTrimmer.setMaxDuration(Constants.USER_VIDEO_TIME);
            mVideoTrimmer.setOnTrimVideoListener(this);
            mVideoTrimmer.setVideoInformationVisibility(true);
            mVideoTrimmer.setDestinationPath(dst);
            mVideoTrimmer.setVideoURI(Uri.parse(mSelectList.get(mVideoPosition).getPath()));
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_trimmer;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    public void onTrimStarted() {
        mProgressDialog.show();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 视频剪辑监听
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void getResult(final Uri uri) {
        mProgressDialog.dismiss();
        // The new file path is stored before the duration is measured, so the item points at the
        // trimmed file even if measuring fails.
        mSelectList.get(mVideoPosition).setPath(uri.getPath());
        // 设置视频时长
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(uri.getPath());
            mp.prepare();
            // MediaPlayer gives the duration in milliseconds; if the data source or prepare step
            // throws, the item keeps its old duration.
            double duration = mp.getDuration();
            mSelectList.get(mVideoPosition).setDuration((long)duration);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The player is released on every path, including failure, because each call creates a
            // new one.
            mp.release();
        }
        // Both "mix" and "add_video" send the updated list back to the caller with RESULT_OK; a
        // null or any other post type goes forward to PublishNormalActivity with the list and the
        // publish bean.
        if (GeneralUtils.isNotNull(mPostType) && mPostType.equals("mix")) {    //混合媒体发布
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("LocalMedia", mSelectList);
            setResult(RESULT_OK, intent);
            finish();
        }else if (GeneralUtils.isNotNull(mPostType) && mPostType.equals("add_video")){ //添加视频
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("LocalMedia", mSelectList);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            Intent intent = new Intent(TrimmerActivity.this, PublishNormalActivity.class);
            intent.putParcelableArrayListExtra("LocalMedia", mSelectList);
            intent.putExtra("pub", mPubBean);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void cancelAction() {
        // The trimmer's resources are freed before the activity finishes, and no result is set, so
        // the caller gets the default canceled result.
        mVideoTrimmer.destroy();
        finish();
    }

    @Override
    public void onError(String message) {
        mProgressDialog.dismiss();
        ToastUtil.makeText(message);
    }

    @Override
    protected void onDestroy() {
        // A dialog still on screen is dismissed before the window is torn down, which avoids a
        // leaked window when the activity is destroyed mid-trim.
        if (mProgressDialog != null && mProgressDialog.isShowing())  mProgressDialog.dismiss();
        super.onDestroy();
    }
}
