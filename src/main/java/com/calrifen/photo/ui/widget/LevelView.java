/*
 * Shows a user's level as a styled text badge next to an official icon. init inflates the layout
 * and caches both views. The setLevel overloads choose the badge background and label from
 * user-type and status strings, and setLevelImg loads the icon with Glide. The view's height is
 * pinned to one dimension resource, which is also the size the icon is decoded at.
 */
package com.calrifen.photo.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.GlideRequest;

public class LevelView extends RelativeLayout {

    private TextView mLevelTv;
    private ImageView mOfficialImg;
    /**
     * Pixel size read once in init from people_level_img_size. It serves both as the exact
     * measured height and as the Glide decode size.
     */
    private int mSize;

    public LevelView(Context context) {
        super(context);
        init();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mSize = getResources().getDimensionPixelSize(R.dimen.people_level_img_size);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_level, new RelativeLayout(getContext()), false);
        mOfficialImg = view.findViewById(R.id.mOfficialImg);
        mLevelTv = view.findViewById(R.id.mLevelTv);

        addView(view);
    }

    //高度测量规格直接使用等级图尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height spec is replaced, with EXACTLY mSize, while the parent's width spec
        // passes through. As a result, any layout_height given in XML has no effect on this view.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mSize, MeasureSpec.EXACTLY));
    }

    /**
     * 设置等级
     * @param peopleMsg
     * @param isAuth
     */
    public void setLevel(String peopleMsg,String isAuth){
        // VIP is checked first, so a user who passes both checks gets the VIP badge. isAuth is
        // compared only when the user is not VIP but is normal, and it must be non-null in that
        // case. For example, a normal user with isAuth "0" falls through to the business badge.
        if(VSApplication.isVipUser(peopleMsg)){
            mLevelTv.setBackgroundResource(R.drawable.shape_level_vip);
            mLevelTv.setText(getResources().getText(R.string.post_user_message));
        }else if(VSApplication.isNormalUser(peopleMsg) && isAuth.equals("1")){
            mLevelTv.setBackgroundResource(R.drawable.shape_level_free);
            mLevelTv.setText(getResources().getText(R.string.post_user_taste));
        }else{
            mLevelTv.setBackgroundResource(R.drawable.shape_level_business);
            mLevelTv.setText(getResources().getText(R.string.post_user_message));
        }
    }

    /**
     * 按认证状态设置等级
     * @param peopleMsg
     * @param auditState
     */
    public void setLevel(String peopleMsg,String auditState,String loveState){
        // auditState is switched as a String, so a null value throws NullPointerException. Values
        // other than "0", "1" and "2" match no case and leave the badge as it was. Case "0"
        // repeats the two-argument logic, with loveState taking the place of isAuth.
        switch (auditState){
            case "0": //普通
                if(VSApplication.isVipUser(peopleMsg)){
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_vip);
                    mLevelTv.setText(getResources().getText(R.string.post_user_message));
                }else if(VSApplication.isNormalUser(peopleMsg) && loveState.equals("1")){
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_free);
                    mLevelTv.setText(getResources().getText(R.string.post_user_taste));
                }else{
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_business);
                    mLevelTv.setText(getResources().getText(R.string.post_user_message));
                }
                break;
            case "1": //未认证
                mLevelTv.setBackgroundResource(R.drawable.shape_level_no_auth);
                mLevelTv.setText(getResources().getText(R.string.post_user_no_auth));
                break;
            case "2": //已认证
                // In case "2" normal users are tested before VIP, the reverse of case "0". The
                // label is the same whichever background is chosen.
                if(VSApplication.isNormalUser(peopleMsg)){
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_is_auth);
                }else if(VSApplication.isVipUser(peopleMsg)){
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_vip);
                }else{
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_business);
                }
                mLevelTv.setText(getResources().getText(R.string.post_user_message));
                break;
        }
    }

    public void setLevelImg(String iconUrl){
        GlideRequest<Drawable> request = GlideApp.with(this).load(iconUrl);
        // override(mSize, mSize) makes Glide decode the icon at the badge size instead of its
        // source size.
        request.override(mSize, mSize)
                .into(mOfficialImg);
    }
}
