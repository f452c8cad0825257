/*
 * Base for the app's fragments: it inflates the layout id a subclass supplies, binds views with
 * ButterKnife, creates the subclass's presenter and applies the immersion status bar in
 * onViewCreated, then unbinds views and detaches the presenter in onDestroy. Back presses go first
 * to interceptBackPressed, then to BackHandlerHelper. The alpha fade helpers share the mAnim flag
 * and an optional OnAnimListener. The list helpers read visible positions from a staggered grid,
 * and shareImage and makePhoto hand a media list to ShareDialog or MakePhotoActivity.
 */
package com.calrifen.photo.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.media.UMImage;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.listener.FragmentBackHandler;
import com.calrifen.photo.ui.activity.MakePhotoActivity;
import com.calrifen.photo.ui.widget.ShareDialog;
import com.calrifen.photo.utils.BackHandlerHelper;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class BaseFragment extends Fragment implements BaseView , FragmentBackHandler {

    /**
     * Simple class name of the concrete subclass, used as the log tag.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Presenter returned by bindPresenter; it may be null, which onDestroy allows for.
     */
    private BasePresenter mBasePresenter;
    private Unbinder unbinder;
    /**
     * True while a fade started by toolBarAlpha or setAlphaAnim is running, and reset to false
     * when it ends.
     */
    protected boolean mAnim;
    /**
     * Optional listener told when setAlphaAnim shows or hides a view; toolBarAlpha never calls it.
     */
    protected OnAnimListener mOnAnimListener;

    /** 设置布局 */
    protected abstract int setLayoutId();

    /** 绑定Presenter */
    protected abstract BasePresenter bindPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager, not the inflater, adds the view to the
        // container.
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before bindPresenter runs, so a subclass's bindPresenter can already use
        // its bound fields.
        unbinder = ButterKnife.bind(this, view);
        mBasePresenter = bindPresenter();


        initImmersionBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.show(TAG, TAG + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings and, if a presenter was bound, detaches it so its
        // disposables are disposed.
        unbinder.unbind();
        if (mBasePresenter != null) mBasePresenter.detachView();
    }

    @Override
    public boolean onBackPressed() {
        // A subclass consumes the press by returning true from interceptBackPressed; otherwise
        // BackHandlerHelper gets it, and a false result leaves the press to the host.
        return interceptBackPressed() || BackHandlerHelper.handleBackPress(this);
    }

    /**
     * Hook for subclasses; the default lets every back press pass through.
     */
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.makeText(message);
    }

    @Override
    public void showMessage(int messageId) {
        // Resolves the resource id to text before toasting, so the fragment must be attached to a
        // context.
        ToastUtil.makeText(getResources().getString(messageId));
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).init();
    }

    protected String getLanguage() {
        // Language code of the default locale, for example "en" or "zh".
        return Locale.getDefault().getLanguage();
    }


    protected int getScreenWidth() {
        // Reads the current display metrics through the host activity; with no activity attached
        // it returns the fixed fallback of 720 pixels.
        if (getActivity() != null) {
            DisplayMetrics criteria = new DisplayMetrics();
            WindowManager windowManager = getActivity().getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(criteria);
            LogUtils.show(TAG, "screen width : " + criteria.widthPixels);
            return criteria.widthPixels;
        }
        return 720;
    }

    protected int getScreenHeight() {
        // Same as getScreenWidth but for height, falling back to 1080 pixels when no activity is
        // attached.
        if (getActivity() != null) {
            DisplayMetrics criteria = new DisplayMetrics();
            WindowManager windowManager = getActivity().getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(criteria);
            LogUtils.show(TAG, "screen height : " + criteria.heightPixels);
            return criteria.heightPixels;
        }
        return 1080;
    }

    /** 控制toolBar显示或隐藏动画 */
    protected boolean toolBarAlpha(View view, boolean show) {
        // Fades the view over 300 ms and returns the requested state, so a caller can store it in
        // one expression; unlike setAlphaAnim it does not notify mOnAnimListener.
        if (show) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible at the start so the fade-in can be seen.
                    view.setVisibility(View.VISIBLE);
                    mAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnim = false;
                }
            });
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hidden only at the end so the fade-out plays before the view leaves the
                    // layout.
                    view.setVisibility(View.GONE);
                    mAnim = false;
                }
            });
            animator.start();
        }
        return show;
    }

    protected void setAlphaAnim(View view, boolean show) {
        setAlphaAnim(view, show, 300);
    }

    protected void setAlphaAnim(View view, boolean show, long time) {
        // With no view there is nothing to animate, so the busy flag is cleared and no listener is
        // called.
        if (view == null) {
            mAnim = false;
            return;
        }
        if (show) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1f);
            animator.setDuration(time);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                    mAnim = true;
                    // The listener hears true as the fade-in begins, and false only after the
                    // fade-out ends, when the view is GONE.
                    if (mOnAnimListener != null) mOnAnimListener.onAnim(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnim = false;
                }
            });
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0f);
            animator.setDuration(time);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    mAnim = false;
                    if (mOnAnimListener != null) mOnAnimListener.onAnim(false);
                }
            });
            animator.start();
        }
    }

    protected void setOnAnimListener(OnAnimListener listener) {
        this.mOnAnimListener = listener;
    }

    public interface OnAnimListener {
        void onAnim(boolean show);
    }

    protected int[] getMovePosition(RecyclerView rv, int[] dPosition) {
        // The cast requires a StaggeredGridLayoutManager; any other layout manager makes it throw
        // ClassCastException.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rv.getLayoutManager();
        if (layoutManager != null) {
            // Returns one entry per span; null lets the manager allocate the array. The caller's
            // dPosition is returned instead when there is no manager or no entries.
            int[] firstItems = layoutManager.findFirstVisibleItemPositions(null);
            if (firstItems != null && firstItems.length > 0) {
                return firstItems;
            }
        }
        return dPosition;
    }

    protected int getFirstPosition(RecyclerView recyclerView) {
        int position = -1;
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int[] firstVisiblePositions = layoutManager.findFirstCompletelyVisibleItemPositions(null);
            if (firstVisiblePositions != null && firstVisiblePositions.length > 0) {
                // Sorting puts -1, which spans with no completely visible item report, first, so
                // the loop picks the smallest real position: spans [4, -1, 3] sort to [-1, 3, 4]
                // and give 3. The method returns -1 when there is no layout manager.
                Arrays.sort(firstVisiblePositions);
                LogUtils.show(TAG, "firstVisiblePositions : " + Arrays.toString(firstVisiblePositions));
                // falls back to 0 when every span reports -1
                position = 0;
                for (int firstVisiblePosition : firstVisiblePositions) {
                    if (firstVisiblePosition != -1) {
                        position = firstVisiblePosition;
                        break;
                    }
                }
            }
        }
        return position;
    }

    protected int getLastPosition(RecyclerView recyclerView) {
        int position = -1;
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int[] lastVisiblePositions = layoutManager.findLastCompletelyVisibleItemPositions(null);
            if (lastVisiblePositions != null && lastVisiblePositions.length > 0) {
                // After sorting, the last entry is the largest position: spans [7, 9] give 9. If
                // every span reports -1, the result stays -1.
                Arrays.sort(lastVisiblePositions);
                LogUtils.show(TAG, "lastVisiblePositions : " + Arrays.toString(lastVisiblePositions));
                position = lastVisiblePositions[lastVisiblePositions.length - 1];
            }
        }
        return position;
    }

    protected void shareImage(ArrayList<LocalMedia> list) {
        ArrayList<Uri> uri = new ArrayList<>();
        List<UMImage> mediaList = new ArrayList<>();
        boolean isVideo = false;
        // Any item of picture type 2 marks the whole share as video. Every item still yields both
        // a UMImage, with a thumbnail built from the same file, and a file Uri.
        for (LocalMedia localMedia : list) {
            if (localMedia.getPictureType() == 2) isVideo = true;
            File file = new File(localMedia.getPath());
            UMImage umImage = new UMImage(getActivity(), file);
            umImage.setThumb(new UMImage(getActivity(), file));
            mediaList.add(umImage);
            uri.add(Uri.fromFile(new File(localMedia.getPath())));
        }
        UMImage[] umImages = mediaList.toArray(new UMImage[0]);
        // The dialog receives the UMImage array, the Uri list and the original media list
        // together.
        ShareDialog dialog = new ShareDialog.Builder(getActivity())
                .setMedia(umImages)
                .setMedia(uri)
                .setMediaList(list)
                .isVideo(isVideo)
                .create();
        dialog.show();
    }

    protected void makePhoto(ArrayList<LocalMedia> list) {
        // Without a context neither the messages nor the activity launch can work, so nothing
        // happens.
        if (getContext() == null) return;
        ArrayList<LocalMedia> photo_list = new ArrayList<>();
        for (LocalMedia localMedia : list) {
            // Type 2 items, the ones shareImage treats as video, are dropped; only the rest go to
            // MakePhotoActivity.
            if (localMedia.getPictureType() != 2) photo_list.add(localMedia);
        }
        // The allowed count is 1 to 9 photos; for example, 12 items with 2 videos leave 10 photos
        // and show the maximum message formatted with 9.
        if (photo_list.size() == 0) {
            showMessage(String.format(getResources().getString(R.string.make_photo_min), 1));
            return;
        }
        if (photo_list.size() > 9) {
            showMessage(String.format(getResources().getString(R.string.make_photo_max), 9));
            return;
        }
        Intent makePhoto = new Intent();
        // The filtered photos travel as a parcelable list under the key "list".
        makePhoto.putParcelableArrayListExtra("list", photo_list);
        makePhoto.setClass(getContext(), MakePhotoActivity.class);
        getContext().startActivity(makePhoto);
    }

}
