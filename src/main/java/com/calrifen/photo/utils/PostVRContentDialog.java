/*
 * Dialog that shows an author avatar and a text message in a scrollable area with a close button.
 * A Builder writes the avatar URL, message and optional size straight into the dialog's fields,
 * and create returns that same instance. The views exist only after onCreate has inflated the
 * layout, so the overridden show calls super.show first and then binds the stored values onto the
 * views.
 */
package com.calrifen.photo.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.calrifen.photo.R;

public class PostVRContentDialog extends Dialog {

    private ImageView mHeadImg;
    private NestedScrollView mNestedScrollView;
    private TextView mContentTv;
    private TextView mCloseTv;

    private int mContentHeight,mWidth;
    private String mHeadUrl;
    private String mContent;
    /**
     * Private so that instances come only from Builder, which owns the one dialog it configures.
     */
    private PostVRContentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_post_vr_content);

        mHeadImg = (ImageView) findViewById(R.id.mHeadImg);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.mNestedScrollView);
        mContentTv = (TextView) findViewById(R.id.mContentTv);
        mCloseTv = (TextView) findViewById(R.id.mCloseTv);
    }

    @Override
    public void show() {
        // Binding must come after super.show, because onCreate runs during the first show and only
        // then are the view fields non-null.
        super.show();
        show(this);
    }

    private void show(PostVRContentDialog dialog){
        // The avatar is loaded through GlideApp with a circle crop; an empty URL leaves the
        // layout's default image.
        if (!TextUtils.isEmpty(dialog.mHeadUrl)){
            GlideApp.with(getContext()).load(dialog.mHeadUrl).transform(new CircleCrop()).into(dialog.mHeadImg);
        }

        if (!TextUtils.isEmpty(dialog.mContent)){
            dialog.mContentTv.setText(dialog.mContent);
        }

        // The cast requires the scroll view's parent to be a LinearLayout. The width is applied
        // only along with a height, never alone.
        if (GeneralUtils.isNotNull(dialog.mContentHeight)){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.mNestedScrollView.getLayoutParams();
            layoutParams.height = dialog.mContentHeight;
            if (GeneralUtils.isNotNull(dialog.mWidth)){
                layoutParams.width = dialog.mWidth;
            }
            dialog.mNestedScrollView.setLayoutParams(layoutParams);
        }

        dialog.mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static class Builder{
        /**
         * Created once per Builder, so every setter changes the same dialog, and calling create
         * twice returns the same object.
         */
        private final PostVRContentDialog mDialog;

        public Builder(Context context) {
            // Uses R.style.CommonDialog as the default theme.
            this(context, R.style.CommonDialog);
        }

        public Builder(Context context, int themeResId) {
            mDialog = new PostVRContentDialog(context, themeResId);
        }

        public Builder setSize(int height, int width){
            mDialog.mContentHeight = height;
            mDialog.mWidth = width;
            return this;
        }

        public Builder setHeadUrl(String url){
            mDialog.mHeadUrl = url;
            return this;
        }

        public Builder setContent(String content){
            mDialog.mContent = content;
            return this;
        }

        public PostVRContentDialog create(){
            return mDialog;
        }
    }
}
