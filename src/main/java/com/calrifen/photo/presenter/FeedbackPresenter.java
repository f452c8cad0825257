/*
 * Sends user feedback, with optional screenshots, in a chain of steps. sendFeedBack checks the
 * input first. compressImage then compresses each image into the compress directory, and
 * uploadImage uploads each compressed file to collect server file ids. send posts the email, the
 * text, the device id and the joined ids, then deletes the compressed copies. Each step starts the
 * next from inside asynchronous callbacks. Counters and lists captured by those callbacks decide
 * when a step is complete.
 */
package com.calrifen.photo.presenter;

import android.text.TextUtils;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.FeedbackParam;
import com.calrifen.photo.bean.response.UploadFileResp;
import com.calrifen.photo.bridge.file.FileStorageManager;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.contract.FeedbackContract;
import com.calrifen.photo.model.FeedbackModel;
import com.calrifen.photo.utils.DeviceIDUtils;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.MediaScanner;
import com.calrifen.photo.utils.compress.Luban;
import com.calrifen.photo.utils.compress.OnCompressListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter{

    private FeedbackModel mFeedbackModel;

    public FeedbackPresenter(FeedbackContract.View view) {
        attachView(view);
        mFeedbackModel = new FeedbackModel();
    }

    @Override
    public void sendFeedBack(String email, String desc, List<String> imagePathList) {
        // The email is checked before the description. The first empty field shows its own string
        // resource and stops, so nothing is compressed or sent.
        if (TextUtils.isEmpty(email)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.feedback_input_email));
            }
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            if (isViewAttached()) {
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.feedback_input_content));
            }
            return;
        }
        // With no images, compression and upload are skipped and the feedback is sent with null id
        // and file lists.
        if (GeneralUtils.isNotNull(imagePathList)) {
            compressImage(email, desc, imagePathList);
        } else {
            send(email, desc, null, null);
        }
    }

    /**
     * 压缩图片
     */
    private void compressImage(String email, String desc, List<String> imagePathList) {
        String compressPath = FileStorageManager.getInstance().getImageCompressPath();
        // A one-element array lets the anonymous listeners update a counter they share. It counts
        // successes and errors together.
        final int[] compressFinishCount = {0};
        final List<String> imageCompressList = new ArrayList<>();
        for (String path : imagePathList) {
            // A separate compression is launched for each path. Finished files collect in
            // imageCompressList in the order they complete, not in input order.
            Luban.with(VSApplication.getInstance())
                    .load(path)
                    .ignoreBy(1024)
                    .setTargetDir(compressPath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            compressFinishCount[0]++;
                            LogUtils.show(getName(), "compress onSuccess : " + compressFinishCount[0] + " " + filePath);
                            imageCompressList.add(filePath);
                            // The upload starts only after every input image has finished.
                            // For example, 3 paths need 3 onSuccess or onError calls.
                            if (compressFinishCount[0] == imagePathList.size()) {
                                //压缩完成后请求上传图片
                                uploadImage(email, desc, imageCompressList);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed image is logged and counted as finished, but not uploaded.
                            compressFinishCount[0]++;
                            e.printStackTrace();
                            // If every image failed, imageCompressList is empty and the feedback
                            // goes out without images. For example, 2 paths that both fail lead to
                            // send with null lists.
                            if (compressFinishCount[0] == imagePathList.size()) {
                                if (imageCompressList.isEmpty()) {
                                    send(email, desc, null, null);
                                } else {
                                    uploadImage(email, desc, imageCompressList);
                                }
                            }
                        }
                    }).launch();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(String email, String desc, List<String> compressList) {
        // idList grows only on replies with code 1. A reply with another code shows its message
        // and adds no id.
        final List<String> idList = new ArrayList<>();
        for (int i = 0; i < compressList.size(); i++) {
            // Creating the File or starting the request for one entry is wrapped in a try block,
            // so an exception there is printed and the loop goes on to the next file.
            try {
                File file = new File(compressList.get(i));
                Disposable disposable = mFeedbackModel.uploadImage(file, new CallBack<UploadFileResp>() {
                    @Override
                    public void onSuccess(UploadFileResp uploadFileResp) {
                        LogUtils.show(getName(), "UploadFileResp : " + uploadFileResp.getFile_id() + " " + uploadFileResp.getMsg());

                        if (uploadFileResp.getCode() == 1) {
                            idList.add(uploadFileResp.getFile_id());
                        } else {
                            if (isViewAttached()) {
                                getView().showMessage(uploadFileResp.getMsg());
                            }
                        }
                        // send runs only when the id count reaches the number of compressed files.
                        // With 3 files, all 3 uploads must return code 1.
                        if (idList.size() == compressList.size()) {
                            //发起反馈
                            send(email, desc, idList, compressList);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A transport failure only shows the message. It adds nothing to idList.
                        if (isViewAttached()) {
                            getView().showMessage(msg);
                        }
                    }
                });
                mCompositeDisposable.add(disposable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发起反馈
     */
    private void send(String email, String desc, List<String> idList, final List<String> compressList) {
        FeedbackParam param = new FeedbackParam();
        param.setEmail(email);
        param.setDesc(desc);
        param.setDevice_id(DeviceIDUtils.getDeviceId(VSApplication.getInstance()));
        if (GeneralUtils.isNotNull(idList)) {
            // List.toString gives "[a, b, c]". Removing the brackets and the spaces leaves the
            // comma-separated "a,b,c" set as the images value.
            param.setImages(idList.toString().replace("[", "").replace("]", "").replace(" ", ""));
        }
        Disposable disposable = mFeedbackModel.sendFeedback(param, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    // Success is reported only for code 1. The compressed copies are still deleted
                    // on any reply that arrives while the view is attached.
                    if (response.getCode() == 1) {
                        getView().sendFeedbackSuccess();
                        getView().showMessage(R.string.feedback_success);
                    }

                    //删除压缩文件
                    if (GeneralUtils.isNotNull(compressList)) {
                        delCompressImage(compressList);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Deletes each compressed copy, then scans the same paths so the media library drops the
     * removed files.
     */
    private void delCompressImage(List<String> compressList) {
        //删除文件
        for (String path : compressList) {
            FileUtil.deleteFile(path);
        }
        //刷新媒体库
        MediaScanner mScanner = new MediaScanner(VSApplication.getInstance().getApplicationContext());
        mScanner.scanFiles(compressList.toArray(new String[compressList.size()]));
    }
}
