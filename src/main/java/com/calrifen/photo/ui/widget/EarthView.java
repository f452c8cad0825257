/*
 * Stacks full-size area images on top of the inflated layout_earth layout; Glide loads each one
 * from the asset "<name>.png". addArea adds all the images at once. addAreaAnim adds them one by
 * one through a Handler: each message adds the image at index arg1 and posts the next index 300 ms
 * later. Added images are tracked in mImageList so that clear can remove them, and pending
 * messages are dropped when the view leaves its window.
 */
package com.calrifen.photo.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrifen.photo.R;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EarthView extends RelativeLayout {

    private Context mContext;
    private RelativeLayout mMainLayout;
    private List<ImageView> mImageList;
    private List<String> mList;

    public EarthView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public EarthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public EarthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    void initView(){
        // The inflated layout serves as the base, and the area images are added into it so they
        // stack over its content.
        mMainLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_earth,null,false);
        addView(mMainLayout);
    }

    public void addAreaAnim(List<String> list){
        // Drops the pending step of any earlier sequence before starting a new one at index 0.
        mHandler.removeMessages(0);
        mImageList = new ArrayList<>();
        mList = list;

        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = 0;
        mHandler.sendMessage(msg);

    }

    // adds one area image per message, then schedules the next one
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Stops once arg1 reaches the list size; for example, three names add their
                    // images at 0, 300 and 600 ms.
                    if (msg.arg1<mList.size()){
                        String str = mList.get(msg.arg1);
                        LogUtils.show("Earth","addArea : "+str+" "+msg.arg1);

                        ImageView imageView = new ImageView(mContext);
                        // Each image fills the base layout, and FIT_XY stretches it to that size,
                        // so all the area images overlay the same area.
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlideApp.with(mContext).load("file:///android_asset/"+str+".png").into(imageView);
                        mMainLayout.addView(imageView);
                        mImageList.add(imageView);

                        Message msg1 = Message.obtain();
                        msg1.what = 0;
                        // Each message advances the index by one.
                        msg1.arg1 = ++msg.arg1;
                        mHandler.sendMessageDelayed(msg1,300);
                    }

                    break;
            }
            return false;
        }
    });



    public void addArea(List<String> list){
        // Starts a new tracking list, so clear removes only the images added by the most recent
        // call.
        mImageList = new ArrayList<>();
        for (String str:list){
            LogUtils.show("Earth","addArea : "+str);

            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideApp.with(mContext).load("file:///android_asset/"+str+".png").into(imageView);
            mMainLayout.addView(imageView);
            mImageList.add(imageView);
        }
    }

    public void clear(){
        // Removes only the tracked area images; the layout_earth base stays in place.
        if (mImageList != null && mImageList.size()>0){
            for (ImageView imageView:mImageList){
                mMainLayout.removeView(imageView);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null){
            // Cancels any pending step, so no image is added after the view is detached.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
