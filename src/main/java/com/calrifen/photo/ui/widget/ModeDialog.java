/*
 * Shows a bottom-anchored dialog with up to three mode choices; each row is visible only if its
 * listener was supplied through the Builder. onCreate checks the listeners once, hiding rows whose
 * listener is null. It routes clicks on the remaining rows, and on the root layout, to this
 * class's onClick, which runs the chosen callback and dismisses. Because that check happens only
 * in onCreate, a listener set after the first show does not reveal its row.
 */
package com.calrifen.photo.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrifen.photo.R;

/**
 * Implements OnClickListener so one switch on view id handles every row and the background.
 */
public class ModeDialog extends Dialog implements View.OnClickListener {

    private OnLightClickListener mOnLightClickListener;

    private OnDarkClickListener mOnDarkClickListener;

    private OnSystemClickListener mOnSystemClickListener;

    private ModeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mode);
        RelativeLayout mMenuDialogLayout = findViewById(R.id.mMenuDialogLayout);
        TextView mLightTv = findViewById(R.id.mModeLightTv);
        TextView mDarkTv = findViewById(R.id.mModeDarkTv);
        TextView mSystemTv = findViewById(R.id.mModeSystemTv);
        // A tap that reaches the root layout dismisses the dialog with no callback.
        mMenuDialogLayout.setOnClickListener(this);

        // A hidden row gets no click listener, so its case in onClick only fires for rows shown
        // here.
        if (mOnLightClickListener != null) {
            mLightTv.setVisibility(View.VISIBLE);
            mLightTv.setOnClickListener(this);
        } else {
            mLightTv.setVisibility(View.GONE);
        }

        if (mOnDarkClickListener != null) {
            mDarkTv.setVisibility(View.VISIBLE);
            mDarkTv.setOnClickListener(this);
        } else {
            mDarkTv.setVisibility(View.GONE);
        }

        if (mOnSystemClickListener != null) {
            mSystemTv.setVisibility(View.VISIBLE);
            mSystemTv.setOnClickListener(this);
        } else {
            mSystemTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Applies the same window layout as MenuDialog (bottom, full width, wrap height) after the
        // window is shown.
        super.show();

        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onClick(View view) {
        // A view with any other id falls through without dismissing.
        switch (view.getId()) {
            case R.id.mMenuDialogLayout:
                dismiss();
                break;

            case R.id.mModeLightTv:
                // The callback runs before the dialog closes; the null check mirrors the guard in
                // onCreate.
                if (mOnLightClickListener != null) {
                    mOnLightClickListener.onClick();
                }
                dismiss();
                break;
            case R.id.mModeDarkTv:
                if (mOnDarkClickListener != null) {
                    mOnDarkClickListener.onClick();
                }
                dismiss();
                break;
            case R.id.mModeSystemTv:
                if (mOnSystemClickListener != null) {
                    mOnSystemClickListener.onClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Unlike MenuDialog's Builder, these setters only store listeners. Calling one twice keeps the
     * last listener, and call order does not matter because the layout fixes the row order.
     */
    public static class Builder {
        private final ModeDialog mDialog;

        public Builder(@NonNull Context context) {
            this(context, R.style.FullScreenDialog);
        }

        public Builder(@NonNull Context context, int themeResId) {
            mDialog = new ModeDialog(context, themeResId);
        }

        public Builder setOnLightClickListener(OnLightClickListener listener) {
            mDialog.mOnLightClickListener = listener;
            return this;
        }

        public Builder setOnDarkClickListener(OnDarkClickListener listener) {
            mDialog.mOnDarkClickListener = listener;
            return this;
        }

        public Builder setOnSystemClickListener(OnSystemClickListener listener) {
            mDialog.mOnSystemClickListener = listener;
            return this;
        }

        /**
         * Returns the same instance on every call.
         */
        public ModeDialog create() {
            return mDialog;
        }
    }

    public interface OnLightClickListener {
        void onClick();
    }

    public interface OnDarkClickListener {
        void onClick();
    }

    public interface OnSystemClickListener {
        void onClick();
    }
}
