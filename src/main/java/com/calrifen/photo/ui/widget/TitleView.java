/*
 * Builds a reusable title bar that inflates a fixed layout, configures it once from XML attributes
 * in init, and then exposes setters that change it at runtime. Each of the three constructors ends
 * in init, which reads the attributes, finds the child views, applies the visual options and wires
 * the click handlers. Clicks on the confirm text, the confirm image and the select-all text go to
 * three separate listener interfaces, each only when its listener has been set. Setting a
 * select-all listener switches the bar into a mode that shows a toggle and hides the back arrow.
 */
package com.calrifen.photo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrifen.photo.R;

public class TitleView extends RelativeLayout {
    private String mTitleText = "";
    private String mSureText = "";
    private int mSureImage;
    private boolean mShowBottom = true;
    private boolean mGravityCenter = false;
    private boolean mDarkBackground = false;
    /**
     * Read from the attributes; it stays false when the view is created from code without
     * attributes.
     */
    private boolean mBackGone;

    private ImageView mBackImg;
    private TextView mTitleTv;
    private TextView mSureTv;
    private ImageView mSureImg;
    private TextView mSelectTv;
    private OnSureClickListener mOnSureClickListener;
    private OnImageClickListener mOnImageClickListener;
    private OnSelectAllListener mOnSelectAllListener;

    public TitleView(Context context) {
        super(context);
        init(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        // Without attributes the field defaults above apply, so the bottom line is shown and the
        // title is left-aligned.
        if (null != attrs) {
            // Indices into R.styleable.TitleView
            TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView);
            // getString returns null when the attribute is absent, and setText later shows null as
            // empty text.
            mTitleText = mTypedArray.getString(6);
            mSureText = mTypedArray.getString(5);
            // A default of 0 means no confirm image was given, and the branch further down relies
            // on this to choose between text and image.
            mSureImage = mTypedArray.getResourceId(4, 0);
            mShowBottom = mTypedArray.getBoolean(3, true);
            mGravityCenter = mTypedArray.getBoolean(2, false);
            mDarkBackground = mTypedArray.getBoolean(1, false);
            mBackGone = mTypedArray.getBoolean(0, false);
            // Recycle only after every read, because the TypedArray must not be used afterwards.
            mTypedArray.recycle();
        }
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // A throwaway parent lets the layout root's layout parameters be resolved without
        // attaching the view; the view is added to this bar at the end of init.
        View mView = mLayoutInflater.inflate(R.layout.layout_title_view,
                new RelativeLayout(context), false);
        mTitleTv = mView.findViewById(R.id.mTitleTv);
        mBackImg = mView.findViewById(R.id.mBackImg);
        mSureTv = mView.findViewById(R.id.mSureTv);
        mSureImg = mView.findViewById(R.id.mSureImg);
        mSelectTv = mView.findViewById(R.id.mSelectTv);
        View mBottomLine = mView.findViewById(R.id.mLineView);

        mBackImg.setVisibility(mBackGone ? GONE : VISIBLE);
        // Both sides get the same padding so a centered title stays centered. The larger padding
        // is used when the back arrow is shown and the 20dp margin when it is gone.
        mTitleTv.setPadding(mBackGone ? getResources().getDimensionPixelSize(R.dimen.base_margin_20dp) :
                getResources().getDimensionPixelSize(R.dimen.detail_title_height), 0,
                mBackGone ? getResources().getDimensionPixelSize(R.dimen.base_margin_20dp) :
                        getResources().getDimensionPixelSize(R.dimen.detail_title_height), 0);
        mBackImg.setImageResource(mDarkBackground ? R.drawable.back_white : R.drawable.back_normal);
        mTitleTv.setTextColor(ContextCompat.getColor(context, mDarkBackground ? R.color.white : R.color.text_color_normal));
        mTitleTv.setGravity(mGravityCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        mTitleTv.setText(mTitleText);
        mSureTv.setText(mSureText);
        mBottomLine.setVisibility(mShowBottom ? VISIBLE : GONE);

        // Only one of the confirm text and the confirm image is visible, and a non-zero image
        // resource wins over any confirm text.
        if (mSureImage != 0) {
            mSureTv.setVisibility(GONE);
            mSureImg.setVisibility(VISIBLE);
            mSureImg.setImageResource(mSureImage);
        } else {
            mSureTv.setVisibility(VISIBLE);
            mSureImg.setVisibility(GONE);
        }

        mSureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnSureClickListener) {
                    mOnSureClickListener.onTitleSureClick();
                }
            }
        });

        mSureImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnImageClickListener) {
                    mOnImageClickListener.onTitleImageClick();
                }
            }
        });

        mSelectTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no select-all listener a click does nothing and does not even toggle the
                // selected state.
                if (null != mOnSelectAllListener) {
                    mSelectTv.setSelected(!mSelectTv.isSelected());
                    // The label names what the next click will do, which is cancel once everything
                    // is selected.
                    mSelectTv.setText(mSelectTv.isSelected() ? getResources().getString(R.string.picture_selected_all_cancel) :
                            getResources().getString(R.string.picture_selected_all));
                    mOnSelectAllListener.onSelectAll(mSelectTv.isSelected());
                }
            }
        });

        addView(mView);
    }

    public void setOnSureClickListener(OnSureClickListener mOnSureClickListener) {
        this.mOnSureClickListener = mOnSureClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener mOnImageClickListener) {
        this.mOnImageClickListener = mOnImageClickListener;
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setSureText(String btnText) {
        if (TextUtils.isEmpty(btnText)) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mSureTv.setVisibility(INVISIBLE);
            mSureTv.setText("");
        } else {
            mSureTv.setVisibility(VISIBLE);
            mSureTv.setText(btnText);
        }
    }

    public void setOnSelectAllListener(OnSelectAllListener mOnSelectAllListener) {
        this.mOnSelectAllListener = mOnSelectAllListener;
        // Select-all mode hides the back arrow, centers the title and resets the toggle to
        // unselected with its matching label.
        mSelectTv.setVisibility(VISIBLE);
        mBackImg.setVisibility(View.GONE);
        mTitleTv.setGravity(Gravity.CENTER);
        mSelectTv.setSelected(false);
        mSelectTv.setText(getResources().getString(R.string.picture_selected_all));
    }

    /**
     * Updates the toggle and its label without calling the listener, so the state can be synced
     * from outside.
     */
    public void setSelectAll(boolean isSelected) {
        mSelectTv.setSelected(isSelected);
        mSelectTv.setText(isSelected ? getResources().getString(R.string.picture_selected_all_cancel) :
                getResources().getString(R.string.picture_selected_all));
    }

    public void hideBack(boolean isHide) {
        // INVISIBLE keeps the arrow's space, unlike the GONE used in init, and the title padding
        // is left unchanged.
        mBackImg.setVisibility(isHide ? INVISIBLE : VISIBLE);
    }

    public void hideTitle(boolean isHide) {
        mTitleTv.setVisibility(isHide ? INVISIBLE : VISIBLE);
    }

    public interface OnSureClickListener {
        void onTitleSureClick();
    }

    public interface OnImageClickListener {
        void onTitleImageClick();
    }

    public interface OnSelectAllListener {
        void onSelectAll(boolean isSelect);
    }
}
