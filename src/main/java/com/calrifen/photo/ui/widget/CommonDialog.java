/*
 * Shows a general confirm dialog whose Builder writes straight into the dialog's private fields,
 * which show() then copies onto the views bound in onCreate. Besides a title, a message and two
 * buttons, it can show a text field whose content is handed to the sure listener. It can also show
 * a checkbox that stores either the VR tips setting or the save-draft setting through SettingModel
 * and posts a matching EventBus event. For permission prompts, transformText turns permission
 * names into a deduplicated list of group labels, and setPermissionMessage joins them into the
 * message.
 */
package com.calrifen.photo.ui.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrifen.photo.R;
import com.calrifen.photo.bean.event.SaveDraftEvent;
import com.calrifen.photo.bean.event.VRTipsEvent;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.model.SettingModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonDialog extends Dialog{
    private TextView mSureTv;
    private TextView mCancelTv;
    private TextView mContentTv;
    private EditText mEditText;
    private TextView mTitleTv;
    private View mHorizontalLine;

    private LinearLayout mCheckLayout;
    private CheckBox mCheckBox;

    private String mTitle;
    private String mMessage;
    private String mSureButtonText;
    private String mCancelButtonText;
    private String mInitEditText;
    /**
     * The value -1 means no gravity was set, and show() then centres the content text instead.
     */
    private int mGravity = -1;
    /**
     * Controls two things in show(): whether back press and outside touch cancel the dialog, and
     * whether the cancel button and its divider line are shown.
     */
    private boolean mCancelable = true;

    /**
     * When both checkbox flags are set, the checkbox listener acts only on the VR setting.
     */
    private boolean mShowVRCheckBox;//显示VR提示
    private boolean mShowDraftCheckBox;//显示存草稿提示
    private SettingModel mSettingModel;

    private OnSureClickListener mOnSureClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private boolean mShowEdit;//显示输入框


    /**
     * Private, so instances come only from Builder, which fills the fields before show() reads
     * them.
     */
    private CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate on the first show, so every view field below stays null until the
        // dialog has been shown once.
        setContentView(R.layout.dialog_common);

        mContentTv = findViewById(R.id.content);
        mTitleTv = findViewById(R.id.title);
        mSureTv = findViewById(R.id.submit);
        mCancelTv = findViewById(R.id.cancel);
        mHorizontalLine = findViewById(R.id.horizontalLine);

        mCheckLayout = findViewById(R.id.mCheckLayout);
        mCheckBox = findViewById(R.id. mCheckBox);
        mEditText = findViewById(R.id.mEditText);

        // Lets a long message scroll inside its own TextView rather than stretching the dialog.
        mContentTv.setMovementMethod(new ScrollingMovementMethod());

        // A fresh SettingModel is made on each creation, and the checkbox listener writes the
        // chosen setting through it.
        mSettingModel = new SettingModel();
    }

    @Override
    public void show() {
        // super.show() must come first, because on the first show it runs onCreate, which binds
        // the views that show(this) writes to; in the reverse order those fields would still be
        // null.
        super.show();
        show(this);
    }

    private void show(final CommonDialog mDialog){
        // A null or empty title, message or button text leaves whatever text the layout defines
        // for that view.
        if (!TextUtils.isEmpty(mDialog.mTitle)) {
            mDialog.mTitleTv.setText(mDialog.mTitle);
        }

        if (!TextUtils.isEmpty(mDialog.mMessage)) {
            mDialog.mContentTv.setText(mDialog.mMessage);
        }

        if (!TextUtils.isEmpty(mDialog.mSureButtonText)) {
            mDialog.mSureTv.setText(mDialog.mSureButtonText);
        }

        if (!TextUtils.isEmpty(mDialog.mCancelButtonText)) {
            mDialog.mCancelTv.setText(mDialog.mCancelButtonText);
        }

        mDialog.setCancelable(mDialog.mCancelable);

        // A dialog that cannot be cancelled hides the cancel button and the divider line beside
        // it, leaving only the sure button.
        mDialog.mCancelTv.setVisibility(mDialog.mCancelable ? View.VISIBLE : View.GONE);
        mDialog.mHorizontalLine.setVisibility(mDialog.mCancelable ? View.VISIBLE : View.GONE);

        mDialog.mEditText.setVisibility(mShowEdit ? View.VISIBLE:View.GONE);
        // The initial text is only set while the field is shown, and the cursor is placed after
        // it; for example, "abc" puts the selection at 3.
        if (mShowEdit && !TextUtils.isEmpty(mInitEditText)){
            mDialog.mEditText.setText(mInitEditText);
            mDialog.mEditText.setSelection(mInitEditText.length());
        }
        if (mGravity != -1) {
            mContentTv.setGravity(mGravity);
        } else {
            mContentTv.setGravity(Gravity.CENTER);
        }

        // The row appears if either flag is set, and its listener is attached again on every
        // show().
        mCheckLayout.setVisibility( mShowVRCheckBox || mShowDraftCheckBox ? View.VISIBLE : View.GONE);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking or unchecking stores the new state and posts it as an event, so other
                // screens can follow the setting.
                if (mShowVRCheckBox){
                    mSettingModel.setVRTipsSet(isChecked);
                    EventBus.getDefault().post(new VRTipsEvent(isChecked));
                }else if (mShowDraftCheckBox){
                    mSettingModel.setSaveDraftSet(isChecked);
                    EventBus.getDefault().post(new SaveDraftEvent(isChecked));
                    //如果设置为不提醒存草稿，就不再进行过草稿是否要跳转的提醒
                    if (isChecked){
                        // Checking writes false to save_draft_show, while unchecking writes
                        // nothing back, so once the flag has been cleared here it stays false.
                        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("save_draft_show", false);
                    }
                }
            }
        });

        mDialog.mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sure listener receives the dialog and the field's current text and has to
                // dismiss the dialog itself. With no listener, the dialog closes only when it is
                // cancelable, so a non-cancelable dialog without a sure listener stays open.
                if (mDialog.mOnSureClickListener != null) {
                    String mEditStr = mEditText.getText().toString();//当前用户输入的字
                    mDialog.mOnSureClickListener.onSureClick(mDialog, mEditStr);
                } else if (mDialog.mCancelable) {
                    dismiss();
                }

            }
        });

        mDialog.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a cancel listener is set, it replaces the default dismiss, so the listener
                // decides whether the dialog closes.
                if (mDialog.mOnCancelClickListener != null) {
                    mDialog.mOnCancelClickListener.onCancelClick(mDialog);
                } else {
                    dismiss();
                }

            }
        });
    }


    /**
     * Transform permission group name to string, like "Location Calendar Storage"
     * 将需要申请的权限组名转换成字符串，来做个权限弹框
     */
    private static List<String> transformText(Context context, List<String> permissions) {
        // Maps each permission to its group label and adds each label only once, in the order it
        // first appears; permissions not listed add nothing. For example, [CAMERA, READ_CALENDAR,
        // WRITE_CALENDAR] gives [camera label, calendar label], and an empty input gives an empty
        // list.
        List<String> messageList = new ArrayList<>();

        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    String calendar = context.getString(R.string.permission_name_calendar);
                    if (!messageList.contains(calendar)) messageList.add(calendar);
                    break;

                case Manifest.permission.CAMERA:
                    String camera = context.getString(R.string.permission_name_camera);
                    if (!messageList.contains(camera)) messageList.add(camera);
                    break;

                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    String contacts = context.getString(R.string.permission_name_contacts);
                    if (!messageList.contains(contacts)) messageList.add(contacts);
                    break;

                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    String location = context.getString(R.string.permission_name_location);
                    if (!messageList.contains(location)) messageList.add(location);
                    break;

                case Manifest.permission.RECORD_AUDIO:
                    String microphone = context.getString(R.string.permission_name_microphone);
                    if (!messageList.contains(microphone)) messageList.add(microphone);
                    break;

                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                    String phone = context.getString(R.string.permission_name_phone);
                    if (!messageList.contains(phone)) messageList.add(phone);
                    break;
                // USE_SIP uses the same phone label, so it merges with the phone permissions above
                // into a single entry.
                case Manifest.permission.USE_SIP:
                    String phone1 = context.getString(R.string.permission_name_phone);
                    if (!messageList.contains(phone1)) messageList.add(phone1);
                    break;
                case Manifest.permission.BODY_SENSORS:
                    String sensors = context.getString(R.string.permission_name_sensors);
                    if (!messageList.contains(sensors)) messageList.add(sensors);
                    break;

                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    String sms = context.getString(R.string.permission_name_sms);
                    if (!messageList.contains(sms)) messageList.add(sms);
                    break;

                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    String storage = context.getString(R.string.permission_name_storage);
                    if (!messageList.contains(storage)) messageList.add(storage);

                default:
                    break;

            }
        }

        return messageList;
    }

    public static class Builder {
        /**
         * Every setter mutates this one dialog. create() hands back this same instance on every
         * call, so setters called after create still take effect at the next show().
         */
        private final CommonDialog mDialog;
        /**
         * Resolves the resource-id overloads to strings at the moment each setter is called, not
         * at show time.
         */
        private Context mContext;

        public Builder(Context context) {
            // Falls back to the app's CommonDialog style as the theme.
            this(context, R.style.CommonDialog);
            mContext = context;
        }

        public Builder(Context context, int themeResId) {
            mDialog = new CommonDialog(context, themeResId);
            mContext = context;
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;

            return this;
        }

        public Builder setTitle(int resId) {
            mDialog.mTitle = mContext.getResources().getString(resId);

            return this;
        }
        public Builder setMessage(String message) {
            mDialog.mMessage = message;

            return this;
        }

        public Builder setMessage(int resId) {
            mDialog.mMessage = mContext.getResources().getString(resId);

            return this;
        }

        /**
         * Set permission dialog message
         * 设置权限提醒弹框
         */
        public Builder setPermissionMessage(List<String> permissions) {
            List<String> text = transformText(mContext, permissions);
            // The labels are joined one per line and passed as the format argument of
            // permission_denied_msg.
            mDialog.mMessage =  mContext.getString(R.string.permission_denied_msg, TextUtils.join("\n", text));

            return this;
        }


        public Builder setSureButton(String buttonText) {
            mDialog.mSureButtonText = buttonText;

            return this;
        }

        public Builder setSureButton(int resId) {
            mDialog.mSureButtonText = mContext.getResources().getString(resId);

            return this;
        }

        public Builder setCancelButton(String buttonText) {
            mDialog.mCancelButtonText = buttonText;

            return this;
        }

        public Builder setCancelButton(int resId) {
            mDialog.mCancelButtonText = mContext.getResources().getString(resId);

            return this;
        }

        /**
         * Takes any Gravity flags; passing -1 is the same as not calling this, so the content is
         * centred.
         */
        public Builder setContentGravity(final int gravity) {
            mDialog.mGravity = gravity;

            return this;
        }

        public Builder setOnSureClickListener(OnSureClickListener onSureClickListener) {
            mDialog.mOnSureClickListener = onSureClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
            mDialog.mOnCancelClickListener = onCancelClickListener;
            return this;
        }

        /**
         * Also decides whether the cancel button is visible and whether a missing sure listener
         * lets the sure button dismiss the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            mDialog.mCancelable = cancelable;

            return this;
        }

        /**
         * 是否显示VR设置弹框
         */
        public Builder setShowVRCheckBox(boolean showVRCheckBox) {
            mDialog.mShowVRCheckBox = showVRCheckBox;
            return this;
        }

        /**
         * 是否显示保存草稿弹框
         */
        public Builder setShowDraftCheckBox(boolean showDraftCheckBox){
            mDialog.mShowDraftCheckBox = showDraftCheckBox;
            return this;
        }

        /**
         * 是否显示输入框
         */
        public Builder setShowEditText(boolean showEdit){
            // The field is created with the layout either way, and this flag only changes its
            // visibility.
            mDialog.mShowEdit = showEdit;
            return this;
        }

        /**
         * 输出框初始值
         */
        public Builder setEditTextInitText(String editText){
            mDialog.mInitEditText = editText;
            return this;
        }

        public CommonDialog create() {
            return mDialog;
        }
    }

    /**
     * text is read from the text field every time sure is pressed, even while the field is hidden.
     */
    public interface OnSureClickListener {
        void onSureClick(Dialog dialog, String text);
    }

    /**
     * Setting this listener removes the automatic dismiss from the cancel button.
     */
    public interface OnCancelClickListener {
        void onCancelClick(Dialog dialog);
    }
}
