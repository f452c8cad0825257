/*
 * Shows a download progress dialog whose caller drives the progress bar and content text through
 * the getters. setReload switches the dialog between a close button and a reload button. Builder
 * sets the title, message and download URL, and show() copies them onto the views and wires up
 * both buttons. The reload button restarts DownloadService with the stored URL as its "url" extra.
 */
package com.calrifen.photo.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrifen.photo.R;
import com.calrifen.photo.service.DownloadService;

public class DownloadDialog extends Dialog {

    private TextView mSureTv,mReloadTv;
    private TextView mContentTv;
    private TextView mTitleTv;
    private ProgressBar mProgressBar;

    /**
     * Kept so the reload button can start DownloadService.
     */
    private Context mContext;

    private String mTitle;
    private String mMessage;
    /**
     * Without a URL here, the reload button does nothing.
     */
    private String mDownloadUrl;//重连使用

    private DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);

        mContentTv = findViewById(R.id.content);
        mTitleTv = findViewById(R.id.title);
        mSureTv = findViewById(R.id.submit);
        mReloadTv = findViewById(R.id.reload);
        mProgressBar = findViewById(R.id.pb_progress);
    }

    /**
     * Returns null until the dialog has been shown, because the views are bound in onCreate; the
     * same holds for getProgressBar and setReload.
     */
    public TextView getContentView(){
        return mContentTv;
    }

    public ProgressBar getProgressBar(){
        return mProgressBar;
    }

    /**
     * Keeps exactly one of the two buttons visible: true shows reload and hides close, and false
     * does the reverse. Each visibility is changed only when it differs from the target.
     */
    public void setReload(boolean reload){
        if (reload){
            if (mSureTv.getVisibility() != View.GONE)
                mSureTv.setVisibility(View.GONE);
            if (mReloadTv.getVisibility() != View.VISIBLE)
                mReloadTv.setVisibility(View.VISIBLE);
        }else{
            if (mSureTv.getVisibility() != View.VISIBLE)
                mSureTv.setVisibility(View.VISIBLE);
            if (mReloadTv.getVisibility() != View.GONE)
                mReloadTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        show(this);
    }

    private void show(final DownloadDialog mDialog){

        if (!TextUtils.isEmpty(mDialog.mTitle)) {
            mDialog.mTitleTv.setText(mDialog.mTitle);
        }

        // An empty title or message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.mContentTv.setText(mDialog.mMessage);
        }

        mDialog.mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        mDialog.mReloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the service has been started, the close button comes back until a caller
                // sets reload again.
                if (!TextUtils.isEmpty(mDownloadUrl)){
                    Intent intent = new Intent(mContext, DownloadService.class);
                    intent.putExtra("url",mDownloadUrl);
                    mContext.startService(intent);
                    setReload(false);
                }
            }
        });
    }

    public static class Builder {
        private final DownloadDialog mDialog;

        public Builder(Context context) {
            this(context, R.style.CommonDialog);
        }

        public Builder(Context context, int themeResId) {
            mDialog = new DownloadDialog(context, themeResId);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;

            return this;
        }

        public Builder setMessage(String message){
            mDialog.mMessage = message;

            return this;
        }

        public Builder setDownloadUrl(String url){
            mDialog.mDownloadUrl = url;
            return this;
        }

        /**
         * Returns the same instance on every call, so later setters still change the dialog.
         */
        public DownloadDialog create() {
            return mDialog;
        }
    }

}
