/*
 * Bottom-anchored dialog that lets the user pick one of two options and stores the choice under
 * the "media_msg" preference. Callers get it through Builder, which creates the dialog once and
 * can attach a listener. onCreate reads the stored value, which is true when absent, to mark the
 * current choice. Either option saves the new value, reports it to the listener and dismisses the
 * dialog, while a tap elsewhere on the root layout dismisses it with no change.
 */
package com.calrifen.photo.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrifen.photo.R;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;

public class MediaMsgDialog extends Dialog {

    /**
     * Set only through Builder and possibly null, so each click checks it before calling.
     */
    private OnShowStateListener mOnShowStateListener;
    public interface OnShowStateListener{
        void onShowState(boolean showMsg);
    }

    /**
     * Private, so instances come only from Builder.
     */
    private MediaMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_media_msg);

        RelativeLayout mMediaDialogLayout = findViewById(R.id.mMediaDialogLayout);
        LinearLayout mHaveMsgLayout = findViewById(R.id.mHaveMsgLayout);
        LinearLayout mNoMsgLayout = findViewById(R.id.mNoMsgLayout);
        ImageView mHaveCheckImg = findViewById(R.id.mHaveCheckImg);
        ImageView mNoCheckImg = findViewById(R.id.mNoCheckImg);

        SharedPrefInit spInit = SharedPrefManager.getInstance().getSharedPrefInit();
        // A missing preference counts as true, so the first option is selected by default.
        boolean showMediaMsg = spInit.getBoolean("media_msg",true);

        mHaveCheckImg.setSelected(showMediaMsg);
        mNoCheckImg.setSelected(!showMediaMsg);

        // A tap on the root layout that the option rows do not consume dismisses the dialog
        // without saving or calling the listener.
        mMediaDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Order matters here: update the check marks, persist, notify, then dismiss. By the time
        // the listener runs, the new value is already stored.
        mHaveMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHaveCheckImg.setSelected(true);
                mNoCheckImg.setSelected(false);
                spInit.saveBoolean("media_msg",true);
                if(mOnShowStateListener !=null){
                    mOnShowStateListener.onShowState(true);
                }
                dismiss();
            }
        });

        mNoMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHaveCheckImg.setSelected(false);
                mNoCheckImg.setSelected(true);
                spInit.saveBoolean("media_msg",false);
                if(mOnShowStateListener !=null){
                    mOnShowStateListener.onShowState(false);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The window is adjusted after super.show(), which on the first show also runs onCreate.
        // The result pins the dialog to the bottom edge at full width and content height.
        super.show();
        if(getWindow()!=null){
            ViewGroup.LayoutParams mParams = getWindow().getAttributes();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mParams;
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //去除定制背景上下space
            View decorView = getWindow().getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
    }

    public static class Builder {
        /**
         * One dialog per Builder. create returns the same instance on every call, so a listener
         * set after create still reaches that dialog.
         */
        private final MediaMsgDialog mDialog;

        public Builder(Context context) {
            // Uses the FullScreenDialog style when no theme is given.
            this(context, R.style.FullScreenDialog);
        }

        public Builder(Context context, int themeResId) {
            mDialog = new MediaMsgDialog(context, themeResId);
        }

        public Builder setOnShowStateListener(OnShowStateListener listener) {
            mDialog.mOnShowStateListener = listener;
            return this;
        }

        public MediaMsgDialog create() {
            return mDialog;
        }
    }
}
