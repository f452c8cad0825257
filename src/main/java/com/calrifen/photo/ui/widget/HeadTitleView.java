/*
 * Builds a reusable title bar. The constructors pass styled XML attributes to init, which inflates
 * the bar layout, applies colors, visibility, text and images, and adds the layout as a child.
 * After that, public setters change the title, the title image and the right-hand slot. That slot
 * holds either a text button or an image button, and most setters that show one of them hide the
 * other. Clicks on those two views go to whichever listener is registered when the click happens.
 */
package com.calrifen.photo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrifen.photo.R;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

public class HeadTitleView extends RelativeLayout {

    private TextView mHeadTitleTv,mHeadTitleRightTv;
    private ImageView mHeadTitleRightImg,mHeadIconImg,mHeadTitleImg;
    /**
     * Both listeners may be null. The click handlers set in init read these fields on each click,
     * so a listener set or replaced later takes effect without binding again.
     */
    private OnRightTextClickListener mRightTextListener;
    private onRightImageClickListener mRightImageListener;

    //属性
    private String mTitleText,mRightText;
    private int mShowBack,mShowLine;//0:显示 4：隐藏 8：消失
    /**
     * Colors are ARGB ints. The image fields are drawable resource ids, and 0 means the attribute
     * was not given, since that is the default passed to getResourceId.
     */
    private int mBackgroundColor,mTitleColor,mRightColor,mRightImage,mLeftImage,mTitleImage;
    private boolean mPublish;//是否是发布


    public HeadTitleView(Context context) {
        super(context);
        init(null);
    }

    public HeadTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HeadTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * attrs is null only for the code-only constructor. In that case every attribute field keeps
     * its Java default (null, 0, false), and the styled defaults below are never read.
     */
    private void init(AttributeSet attrs){
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HeadTitleView);
            // The numeric indices are positions in the R.styleable.HeadTitleView array, so they
            // must stay in step with the order of attributes declared there. Reordering those
            // attributes would silently swap the values these fields receive.
            mTitleText = typedArray.getString(6);
            mRightText = typedArray.getString(5);
            mShowBack = typedArray.getInt(9,0);
            mShowLine = typedArray.getInt(10,0);
            mBackgroundColor = typedArray.getColor(0, ContextCompat.getColor(getContext(),R.color.background_normal));
            mTitleColor = typedArray.getColor(7,ContextCompat.getColor(getContext(),R.color.text_color_normal));
            mRightColor =  typedArray.getColor(2,ContextCompat.getColor(getContext(),R.color.text_color_normal));
            mRightImage = typedArray.getResourceId(3, 0);
            mLeftImage = typedArray.getResourceId(1, 0);
            mTitleImage = typedArray.getResourceId(8,0);
            mPublish = typedArray.getBoolean(4,false);
            // recycle hands the array back to the framework, so no read of typedArray may come
            // after this line.
            typedArray.recycle();
        }

        // Inflating against a throwaway RelativeLayout with attachToRoot false gives the root's
        // layout_ attributes a parent to be resolved against without attaching the view. The
        // addView at the end of init does the attaching.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_title, new RelativeLayout(getContext()), false);
        view.setBackgroundColor(mBackgroundColor);

        mHeadTitleTv = view.findViewById(R.id.mHeadTitleTv);
        mHeadTitleRightTv = view.findViewById(R.id.mHeadTitleRightTv);
        ImageView mHeadTitleBackImg = view.findViewById(R.id.mHeadTitleBackImg);
        ImageView mHeadTitleLineImg = view.findViewById(R.id.mHeadTitleLineImg);
        mHeadTitleRightImg = view.findViewById(R.id.mHeadTitleRightImg);
        mHeadTitleImg = view.findViewById(R.id.mHeadTitleImg);
        mHeadIconImg = view.findViewById(R.id.mHeadIconImg);
        mHeadTitleTv.setTextColor(mTitleColor);
        mHeadTitleRightTv.setTextColor(mRightColor);

        // The styled int is compared with View.VISIBLE (0), INVISIBLE (4) and GONE (8). Any other
        // value matches no case and leaves the visibility from the layout. The divider switch
        // below works the same way.
        switch (mShowBack){
            case VISIBLE:
                mHeadTitleBackImg.setVisibility(VISIBLE);
                break;
            case INVISIBLE:
                mHeadTitleBackImg.setVisibility(INVISIBLE);
                break;
            case GONE:
                mHeadTitleBackImg.setVisibility(GONE);
                break;
        }
        switch (mShowLine){
            case VISIBLE:
                mHeadTitleLineImg.setVisibility(VISIBLE);
                break;
            case INVISIBLE:
                mHeadTitleLineImg.setVisibility(INVISIBLE);
                break;
            case GONE:
                mHeadTitleLineImg.setVisibility(GONE);
                break;
        }

        if(GeneralUtils.isNotNull(mTitleText)){
            mHeadTitleTv.setText(mTitleText);
        }
        if(GeneralUtils.isNotNull(mRightText)){
            mHeadTitleRightTv.setText(mRightText);
        }
        if(GeneralUtils.isNotNull(mLeftImage)){
            mHeadTitleBackImg.setImageResource(mLeftImage);
        }
        if(GeneralUtils.isNotNull(mTitleImage)){
            mHeadTitleImg.setVisibility(VISIBLE);
            mHeadTitleImg.setImageResource(mTitleImage);
        }
        // A right image takes the slot over from the right text, so when both attributes are set
        // only the image shows.
        if(GeneralUtils.isNotNull(mRightImage)){
            mHeadTitleRightImg.setVisibility(VISIBLE);
            mHeadTitleRightTv.setVisibility(GONE);
            mHeadTitleRightImg.setImageResource(mRightImage);
        }
        // The right drawable is cast to AnimationDrawable, so publish mode requires the right
        // image attribute to be an animation-list drawable. selectDrawable(0) makes playback begin
        // at the first frame.
        if(mPublish && GeneralUtils.isNotNull(mRightImage)){
            AnimationDrawable animationDrawable = (AnimationDrawable) mHeadTitleRightImg.getDrawable();
            animationDrawable.selectDrawable(0);
            animationDrawable.start();
        }


        mHeadTitleRightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRightTextListener !=null){
                    mRightTextListener.onTitleRightTextClick();
                }
            }
        });
        mHeadTitleRightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRightImageListener !=null){
                    mRightImageListener.onTitleRightImageClick();
                }
            }
        });

        addView(view);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        if(mHeadTitleTv !=null){
            mHeadTitleTv.setText(title);
        }
    }

    /**
     * Returns the text currently shown, whether it came from the title attribute or from setTitle,
     * and returns an empty string rather than null.
     */
    public String getTitle(){
        if(mHeadTitleTv !=null){
            return mHeadTitleTv.getText().toString();
        }
        return "";
    }

    /**
     * 设置右边文本单击事件监听器
     * @param rightTextListener 监听器
     */
    public void setOnRightTextClickListener(OnRightTextClickListener rightTextListener) {
        // Registering a text listener commits the right slot to text: the right image is hidden,
        // but the visibility of the text itself is left unchanged.
        this.mRightTextListener = rightTextListener;
        mHeadTitleRightImg.setVisibility(GONE);
    }
    /**
     * 设置右边图片单击事件监听器
     * @param rightImageListener 监听器
     */
    public void setOnRightImageClickListener(onRightImageClickListener rightImageListener) {
        // Mirror of the text case: the right text is hidden, and the image keeps whatever
        // visibility it already had.
        this.mRightImageListener = rightImageListener;
        mHeadTitleRightTv.setVisibility(GONE);
    }

    /**
     * 设置右边文字按钮是否可用
     */
    public void setRightEnabled(boolean isEnabled){
        // A disabled view does not deliver clicks, so disabling the text also stops the right-text
        // listener from firing.
        if(mHeadTitleRightTv !=null){
            mHeadTitleRightTv.setEnabled(isEnabled);
        }
    }

    /**
     * Unlike setRightImage, this does not skip an id of 0. Whatever id is passed is applied, and
     * the image is made visible.
     */
    public void setTitleImage(int source){
        if(mHeadTitleImg !=null){
            mHeadTitleImg.setVisibility(VISIBLE);
            mHeadTitleImg.setImageResource(source);
        }
    }

    /**
     * Exposes the icon view so callers can fill it directly. init only looks it up and never sets
     * its image or visibility.
     */
    public ImageView getHeadIconView(){
        return mHeadIconImg;
    }

    /**
     * Each flag is applied on its own: true makes that view GONE and false makes it VISIBLE. So
     * hideRight(false, false) shows the text and the image together, which no other right-slot
     * setter does.
     */
    public void hideRight(boolean hideText,boolean hideImage){
        if(hideText){
            if(mHeadTitleRightTv !=null){
                mHeadTitleRightTv.setVisibility(GONE);
            }
        }else{
            if(mHeadTitleRightTv !=null){
                mHeadTitleRightTv.setVisibility(VISIBLE);
            }
        }

        if(hideImage){
            if(mHeadTitleRightImg !=null){
                mHeadTitleRightImg.setVisibility(GONE);
            }
        }else{
            if(mHeadTitleRightImg !=null){
                mHeadTitleRightImg.setVisibility(VISIBLE);
            }
        }
    }

    public void setRightText(String rightText){
        // When rightText fails GeneralUtils.isNotNull, only the text view is hidden and the image
        // is left as it was. Otherwise the text replaces the image in the slot.
        if(mHeadTitleRightTv !=null && GeneralUtils.isNotNull(rightText)){
            mHeadTitleRightTv.setText(rightText);
            mHeadTitleRightTv.setVisibility(VISIBLE);
            if(mHeadTitleRightImg !=null){
                mHeadTitleRightImg.setVisibility(GONE);
            }
        }else{
            if(mHeadTitleRightTv !=null){
                mHeadTitleRightTv.setVisibility(GONE);
            }
        }
    }

    /**
     * Loads through Glide rather than setImageResource, so an animated GIF resource plays. An id
     * of 0 is ignored and leaves the slot unchanged.
     */
    public void setRightGif(int source){
        if(mHeadTitleRightImg !=null && source !=0){
            GlideApp.with(this)
                    .load(source)
                    .into(mHeadTitleRightImg);
            mHeadTitleRightImg.setVisibility(VISIBLE);
            if(mHeadTitleRightTv !=null){
                mHeadTitleRightTv.setVisibility(GONE);
            }
        }
    }

    /**
     * Same slot switch as setRightGif, but the drawable is set at once as a static image. An id of
     * 0 is again ignored.
     */
    public void setRightImage(int source){
        if(mHeadTitleRightImg !=null && source !=0){
            mHeadTitleRightImg.setImageResource(source);
            mHeadTitleRightImg.setVisibility(VISIBLE);
            if(mHeadTitleRightTv !=null){
                mHeadTitleRightTv.setVisibility(GONE);
            }
        }
    }

    public interface OnRightTextClickListener {
        /**
         * 右边文本单击回调接口
         */
        void onTitleRightTextClick();
    }
    public interface onRightImageClickListener {
        /**
         * 右边图片单击回调接口
         */
        void onTitleRightImageClick();
    }

}
