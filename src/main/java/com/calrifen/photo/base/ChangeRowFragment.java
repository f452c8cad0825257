/*
 * Turns a two-finger pinch into a change of a grid's row count, kept within bounds the subclass
 * gives, and animates the swap between an outgoing and an incoming view. onViewCreated reads the
 * subclass settings once, restores the saved row count, builds a ScaleGestureDetector and
 * registers a touch listener with the hosting BaseActivity, which feeds touches to the detector.
 * During a pinch, onScale cross-fades the two views set through setHidView and setShowView.
 * onScaleEnd then steps mRow by one, runs changeRowAnim and stores the count. OnChangeRowListener
 * lets the subclass supply the views and hear when a change begins and ends.
 */
package com.calrifen.photo.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.listener.FragmentOnTouchListener;
import com.calrifen.photo.utils.LogUtils;

/**
 * Subclasses supply the row key, bounds, mode and listener; each is read once in onViewCreated, so
 * later changes to their return values have no effect.
 */
public abstract class ChangeRowFragment extends BaseFragment {

    /**
     * 行数设置
     * */
    /**
     * 行状态类型 （可自定义）
     * */
    protected abstract String setRowType();
    /**
     * 最小行数
     * */
    protected abstract int setMinRow();
    /**
     * 最大行数
     * */
    protected abstract int setMaxRow();
    /** 行数是否在外部改变 */
    protected abstract boolean setImportType();

    /** 设置可相应回调 */
    protected abstract OnChangeRowListener setOnChangeRowListener();
    // 行数显示
    protected int mRow;

    // 最小行数
    private int mMinRow;
    // 最大行数
    private int mMaxRow;
    // 手指第一个点
    private float actionDownX, actionDownY;
    /**
     * When true, mRow starts at 6 and is neither restored from nor saved to shared preferences.
     */
    private
    // 是否在外部改变
    boolean mImportType;

    // 手势控制
    private ScaleGestureDetector mScaleGestureDetector;
    // 缩放比例
    private float mScaleFactor, mAlpha = 1.0f, mLastScale = 1.0f;
    // 防止连续改变行数
    private boolean mScaleFinish;

    // 隐藏的view
    private View mHideView;
    // 显示的view
    private View mShowView;
    // 行数类型
    private String mRowType;

    // 动画是否已开始
    private boolean isAnimStart;
    // 是否上下滑动
    protected boolean isMove;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRowType = setRowType();
        mMinRow = setMinRow();
        mMaxRow = setMaxRow();
        mImportType = setImportType();
        // setRowType must not return null, since the key is compared with equals below and again
        // in onDestroyView.
        mOnChangeRowListener = setOnChangeRowListener();

        // 假如是内部引用
        if (!mImportType) {
            // 取出上一次的行状态
            int defRow;
            // Fallback when nothing is stored under mRowType: 6 for "reel_main_row", 2 for
            // "reel_time_row", 4 otherwise.
            if (mRowType.equals( "reel_main_row" )) {
                defRow = 6;
            } else if (mRowType.equals( "reel_time_row" )){
                defRow = 2;
            } else {
                defRow = 4;
            }
            mRow = SharedPrefManager.getInstance().getSharedPrefInit().getInt( mRowType, defRow );
            // The stored or default count is clamped to the current bounds, e.g. a saved 8 with
            // max 6 becomes 6, and a default 4 with min 5 becomes 5.
            if (mRow > mMaxRow) {
                mRow = mMaxRow;
            }
            if (mRow < mMinRow) {
                mRow = mMinRow;
            }
        } else {
            mRow = 6;
        }

        // The detector only sees events passed in by mOnTouchListener, so it stays idle unless the
        // activity registration below happens and canTouch is true.
        mScaleGestureDetector = new ScaleGestureDetector( getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A factor below 1 (fingers closing) moves toward more rows, above 1 toward fewer;
                // nothing happens once mRow sits at the bound in that direction.
                mScaleFactor = detector.getScaleFactor();

                // 行数未到上下限时才改变
                if ((mScaleFactor < 1.0f && mRow < mMaxRow)  || (mScaleFactor > 1.0f && mRow > mMinRow)) {
                    // 单view单View改变，以及其他设置
                    if ((mHideView == null || mShowView == null) && mOnChangeRowListener != null) {
                        // Called on every qualifying scale event until both views are set, so the
                        // subclass can pick them from the direction of the factor.
                        mOnChangeRowListener.onSetView( mScaleFactor );
                    }

                    if (mHideView != null && mShowView != null) {
                        // 开始缩放
                        if (mLastScale == 1.0f) {
                            // mLastScale keeps the most extreme factor seen in the current
                            // direction, and mScaleFinish turns true once the factor eases back
                            // from it. For example, 0.7 then 0.8 while pinching in freezes the
                            // fade at its deepest point.
                            mLastScale = mScaleFactor;
                        }
                        if (mScaleFactor > 1.0f) {
                            mScaleFinish = mLastScale > mScaleFactor;
                            if (mLastScale <= mScaleFactor) {
                                mLastScale = mScaleFactor;
                            }
                        } else if (mScaleFactor < 1.0f) {
                            mScaleFinish = mLastScale < mScaleFactor;
                            if (mLastScale >= mScaleFactor) {
                                mLastScale = mScaleFactor;
                            }
                        }
                        if (!mScaleFinish) {
                            // 缩放到0.5 alpha 0～1
                            if (mScaleFactor < 1.0f) {
                                // Pinching in maps factor 0.5–1 to alpha 0–1, so 0.75 gives 0.5;
                                // spreading maps 1–2 to alpha 1–0, so 1.5 gives 0.5. Factors at or
                                // past 2 leave mAlpha as it was.
                                mAlpha = (mScaleFactor - 0.5f) / 0.5f;
                            } else if (mScaleFactor > 1.0f && mScaleFactor < 2.0f) {
                                // 放到2.0f alpha 1～0
                                mAlpha = 2.0f - mScaleFactor;
                            }
                            // 隐藏的view逐渐隐藏
                            mHideView.setAlpha( mAlpha );
                            // 显示的view逐渐显示
                            mShowView.setAlpha( 1.0f - mAlpha );
                            mShowView.setScaleX( 1.0f );
                            mShowView.setScaleY( 1.0f );
                            // The incoming view stays at natural size and only fades in, while the
                            // outgoing one shrinks toward 0.9 when pinching in or grows toward 1.1
                            // when spreading; at alpha 0.5 that is 0.95 or 1.05.
                            if (mScaleFactor < 1.0f) {
                                mHideView.setScaleX( 0.9f + 0.1f* mAlpha );
                                mHideView.setScaleY( 0.9f + 0.1f* mAlpha );
                            } else {
                                mHideView.setScaleX( 1.1f - 0.1f* mAlpha );
                                mHideView.setScaleY( 1.1f - 0.1f* mAlpha );
                            }
                        }
                    }
                }
                return super.onScale( detector );
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                LogUtils.show( TAG, "--------------------------" );
                LogUtils.show( TAG, "onScaleBegin !!!" );
                // Clamps mRow before a new gesture so the bound checks in onScale start from a
                // valid count.
                resetRow();

                if (mOnChangeRowListener != null) {
                    mOnChangeRowListener.onChangeBegin();
                }
                // Per-gesture state is reset so fade tracking in onScale starts from full opacity
                // and an unfinished state.
                mAnim = true;
                mAlpha = 1.0f;
                mScaleFinish = false;
                mLastScale = 1.0f;
                return super.onScaleBegin( detector );
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                LogUtils.show( TAG, "onScaleEnd !!!" );
                // With both views set, the count steps by one in the pinch direction and is
                // clamped, e.g. max 6 and row 6 stays 6. Without views no animation runs, so the
                // change ends here.
                if (mHideView != null && mShowView != null) {
                    if (mScaleFactor < 1.0f) {
                        mRow ++;
                    } else {
                        mRow --;
                    }
                    resetRow();
                    // 缩放结束
                    changeRowAnim( mHideView, false, mAlpha, mScaleFactor < 1.0f );
                    changeRowAnim( mShowView, true, 1.0f - mAlpha, mScaleFactor < 1.0f );
                } else {
                    mAnim = false;
                    if (mOnChangeRowListener != null) {
                        mOnChangeRowListener.onChangeEnd();
                    }
                }
                // Saved under mRowType even when no view swap ran, so the next onViewCreated
                // restores it.
                if (!mImportType) {
                    SharedPrefManager.getInstance().getSharedPrefInit().saveInt( mRowType, mRow );
                }
                super.onScaleEnd( detector );
            }
        } );


        // Only the three named row types register; for any other type the detector never receives
        // touches. onDestroyView must unregister through the matching method.
        BaseActivity mainActivity = (BaseActivity) getActivity();
        if (mainActivity != null
                && (mRowType.equals( "reel_row" ) || mRowType.equals( "reel_main_row" ))) {
            mainActivity.registerFragmentOnTouchListener( mOnTouchListener );
        }
        if (mainActivity != null && mRowType.equals( "reel_time_row" )) {
            mainActivity.registerFragmentOnTimeTouchListener( mOnTouchListener );
        }
    }

    /**
     * 重置行
     * */
    private void resetRow() {
        if (mRow > mMaxRow) {
            mRow = mMaxRow;
        }
        if (mRow < mMinRow) {
            mRow = mMinRow;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onViewCreated so the activity stops calling a listener whose
        // views are gone.
        BaseActivity mainActivity = (BaseActivity) getActivity();
        if (mainActivity != null
                && (mRowType.equals( "reel_row" ) || mRowType.equals( "reel_main_row" ))) {
            mainActivity.unregisterFragmentOnTouchListener( mOnTouchListener );
        }
        if (mainActivity != null && mRowType.equals( "reel_time_row" )) {
            mainActivity.unregisterFragmentOnTimeTouchListener( mOnTouchListener );
        }
    }

    /** 处理缩放动态效果的View */
    protected void setHidView(View view) {
        // The view is made visible at once so it can take part in the alpha and scale changes of
        // onScale; onAnimationEnd clears both references after a swap.
        mHideView = view;
        mHideView.setVisibility( View.VISIBLE );
    }

    protected void setShowView(View view) {
        mShowView = view;
        mShowView.setVisibility( View.VISIBLE );
    }

    // 可手势缩放
    private boolean canTouch = true;
    protected void setCanTouch(boolean s) {
        // When false, touches still update isMove and mAnim, but the && in onTouchEvent stops them
        // reaching the scale detector.
        canTouch = s;
    }

    protected void changeRowAnim(final View view, final boolean showStatus, float alpha, final boolean minToMax) {
        // A null view clears mAnim and returns with no animation and no onChangeEnd call.
        if (view == null) {
            mAnim = false;
            return;
        }
        AnimatorSet animatorSet1 = new AnimatorSet();
        if (showStatus) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat( view, "alpha", alpha, 1.0f );
            animatorSet1.play( animator1 );
        } else {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat( view, "alpha", alpha, 0.0f );
            ObjectAnimator animator2;
            ObjectAnimator animator3;
            // minToMax is true when pinching in. The outgoing view then finishes shrinking to 0.9;
            // otherwise it finishes growing to 1.1, continuing the scale set in onScale.
            if (minToMax) {
                animator2 = ObjectAnimator.ofFloat( view, "scaleX", 0.9f + 0.1f * alpha, 0.9f );
                animator3 = ObjectAnimator.ofFloat( view, "scaleY", 0.9f + 0.1f * alpha, 0.9f );
            } else {
                animator2 = ObjectAnimator.ofFloat( view, "scaleX", 1.1f - 0.1f * alpha, 1.1f );
                animator3 = ObjectAnimator.ofFloat( view, "scaleY", 1.1f - 0.1f * alpha, 1.1f );
            }

            animatorSet1.playTogether( animator1, animator2, animator3 );
        }
        // Both animations in a swap last 300 ms.
        animatorSet1.setDuration( 300 );
        animatorSet1.addListener( new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The outgoing view is hidden and reset to scale 1 so it can be reused, and only
                // the incoming view's end reports onChangeEnd. Either end clears mHideView and
                // mShowView; the other animator keeps working because it holds its own final
                // reference to its view.
                isAnimStart = false;
                mAnim = false;
                if (showStatus) {
                    view.setAlpha( 1.0f );
                    if (mOnChangeRowListener != null) {
                        mOnChangeRowListener.onChangeEnd();
                    }
                } else {
                    view.setVisibility( View.GONE );
                    view.setScaleX( 1.0f );
                    view.setScaleY( 1.0f );
                }
                if (mOnAnimListener != null) {
                    mOnAnimListener.onAnim( mAnim );
                }
                mHideView = null;
                mShowView = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isAnimStart = true;
                mAnim = true;
                if (showStatus) {
                    // The incoming view is made visible at start in case an earlier swap left it
                    // gone.
                    view.setVisibility( View.VISIBLE );
                }
                if (mOnAnimListener != null) {
                    mOnAnimListener.onAnim( mAnim );
                }
            }
        } );
        animatorSet1.start();
    }

    // 设置监听
    private OnChangeRowListener mOnChangeRowListener;
    /**
     * onSetView fires during a pinch until both views are set, and onChangeBegin at each pinch
     * start. onChangeEnd fires after the incoming view's fade, or straight away when a pinch ends
     * without views.
     */
    public interface OnChangeRowListener {
        void onSetView(float scaleFactor);
        void onChangeBegin();
        void onChangeEnd();
    }


    /**
     * 触摸事件
     */
    private Handler mHandler = new Handler( new Handler.Callback() {
        // Runs 200 ms after a finger lifts, unless a later one-finger move cancels it, and clears
        // the vertical-swipe flag.
        @Override
        public boolean handleMessage(Message msg) {
            isMove = false;
            return false;
        }
    } );

    private FragmentOnTouchListener mOnTouchListener = new FragmentOnTouchListener() {

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any multi-finger event sets mAnim; lifting or cancelling clears it unless a swap
            // animation is still running.
            if (event.getPointerCount() > 1) {
                mAnim = true;
            }
            if (!isAnimStart) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    mAnim = false;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                mHandler.sendEmptyMessageDelayed( 0, 200 );
            }
            // The single finger's down position is the origin for the swipe test below.
            if (1 == event.getPointerCount() && event.getAction() == MotionEvent.ACTION_DOWN) {
                actionDownY = event.getY();
                actionDownX = event.getX();
            }
            if (1 == event.getPointerCount() && event.getAction() == MotionEvent.ACTION_MOVE) {
                mHandler.removeCallbacksAndMessages( null );
                float moveY = event.getY();
                float moveX = Math.abs(event.getX() - actionDownX);
                // A one-finger move counts as a vertical swipe when it travels over 50 px up or
                // down while drifting under 30 px sideways, e.g. down at y 100, now at y 160, x
                // drift 10.
                if (actionDownY - moveY > 50 && moveX < 30) {
                    isMove = true;
                } else if (moveY - actionDownY > 50 && moveX < 30) {
                    isMove = true;
                }
            }
            return canTouch && mScaleGestureDetector.onTouchEvent( event );
        }
    };
}
