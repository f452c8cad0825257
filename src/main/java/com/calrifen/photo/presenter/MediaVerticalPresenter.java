/*
 * Presenter for a two-row vertical media layout. getViewLayout turns the screen size and the
 * stored horizontal/vertical counts into span counts and row heights in a MediaVerticalBean, and
 * hands that bean to the view. getLocalMedia fills the top and down image lists of a bean it is
 * given, deciding which row gets which images from the heights already stored. The bean should
 * therefore carry getViewLayout's heights before it is passed in. delMedia mirrors the reel
 * presenter's deletion flow.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaCursorBean;
import com.calrifen.photo.bean.bean.MediaVerticalBean;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.MediaVerticalContract;
import com.calrifen.photo.model.LocalMediaModel;
import com.calrifen.photo.model.SettingModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MediaVerticalPresenter extends BasePresenter<MediaVerticalContract.View> implements MediaVerticalContract.Presenter {
	private LocalMediaModel mLocalMediaModel;
	private SettingModel mSettingModel;

	public MediaVerticalPresenter(MediaVerticalContract.View view) {
		attachView(view);
		mLocalMediaModel = new LocalMediaModel();
		mSettingModel = new SettingModel();
	}

	@Override
	public void getViewLayout(int screenWidth, int screenHeight, boolean resetView) {
		// Four columns below a 1920-pixel screen width, five from 1920 up.
		int totalWidth = 4;
		// 设置总宽度
		if (screenWidth < 1920) {
			totalWidth = 4;
		} else {
			totalWidth = 5;
		}
		// 获取分割比例
		SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
		int horizontalCount = sharedPrefInit.getInt("horizontal_count", 3);
		int verticalCount = sharedPrefInit.getInt("vertical_count", 1);
		// Float division with defaults 3 and 1 gives 3. A vertical count of 0 gives Infinity,
		// which takes the first branch, and 0 over 0 gives NaN, which fails every comparison.
		float ratio = (float) horizontalCount / (float) verticalCount;
		int topSpan = 4;
		int downSpan = 1;
		int topHeight = 0;
		int downHeight = 0;
		// Example: height 1080 with the default ratio 3 gives height 240, spans 3 and 1, topHeight
		// 240 and downHeight 360.
		if (totalWidth == 4) {
			if (ratio >= 3) {// 上面更大
				float height = screenHeight / 4.5f;
				topSpan = 3;
				topHeight = (int) height;
				downHeight = (int) (height * 1.5f);
			} else if (ratio < 3 && ratio >= (1f / 3f)) {// 平分
				float height = screenHeight / 5f;
				topSpan = 2;
				downSpan = 2;
				topHeight = (int) height;
				downHeight = (int) (height * 1.5f);
			} else if (ratio < (1f / 3f)) {// 下面更大
				float height = screenHeight / 5.5f;
				topSpan = 3;
				downHeight = (int) height;
				topHeight = (int) (height * 1.5f);
			} else {// 比例无效
				topSpan = 0;
				downSpan = 0;
			}
		} else {
			// The first and last branches here keep the default spans of 4 and 1. Example: ratio 3
			// and height 1100 give height 200, topHeight 200 and downHeight 300.
			if (ratio >= 3) {// 上面更大
				float height = screenHeight / 5.5f;
				topHeight = (int) height;
				downHeight = (int) (height * 1.5f);
			} else if (ratio < 3 && ratio >= 1) {// 上面更大
				float height = screenHeight / 6f;
				topSpan = 3;
				downSpan = 2;
				topHeight = (int) height;
				downHeight = (int) (height * 1.5f);
			} else if (ratio < 1 && ratio >= (1f / 3f)) {// 平分
				float height = screenHeight / 6.5f;
				topSpan = 3;
				downSpan = 2;
				downHeight = (int) height;
				topHeight = (int) (height * 1.5f);
			} else if (ratio < (1f / 3f)) {// 下面更大
				float height = screenHeight / 7f;
				downHeight = (int) height;
				topHeight = (int) (height * 1.5f);
			} else {// 比例无效
				topSpan = 0;
				downSpan = 0;
			}
		}
		MediaVerticalBean bean = new MediaVerticalBean();
		bean.setTopSpanCount(topSpan);
		bean.setTopHeight(topHeight);
		bean.setDownSpanCount(downSpan);
		bean.setDownHeight(downHeight);
		if (isViewAttached()) {
			getView().setMediaVerticalBean(bean, resetView);
		}
	}

	@Override
	public void getLocalMedia(int mediaType, boolean getVR, final MediaVerticalBean verticalBean) {
		// An empty path is passed as the location, and the callback may fire once per page.
		Disposable disposable = mLocalMediaModel.loadLocalMedia("", mediaType, getVR, new CallBack<MediaCursorBean>() {
			@Override
			public void onSuccess(MediaCursorBean mediaCursor) {
				if (isViewAttached()) {
					getView().setAllMedia(mediaCursor.getPage(), mediaCursor.getImages());
				}
				// The bean is updated even when the view has detached.
				verticalBean.setPage(mediaCursor.getPage());
				// The taller row receives the vertical images. Example: top 360 and down 240 put
				// vertical images on top and horizontal ones below; equal heights put horizontal
				// images on top.
				if (verticalBean.getTopHeight() > verticalBean.getDownHeight()) {
					verticalBean.setTopImages(mediaCursor.getVerticalImages());
					verticalBean.setDownImages(mediaCursor.getHorizontalImages());
				} else {
					verticalBean.setTopImages(mediaCursor.getHorizontalImages());
					verticalBean.setDownImages(mediaCursor.getVerticalImages());
				}
				if (isViewAttached()) {
					getView().showLocalMedia(verticalBean);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				if (isViewAttached()) {
					getView().setEmptyView();
				}
			}
		});
		mCompositeDisposable.add(disposable);
	}

	@Override
	public boolean getIgnoreSet() {
		return mSettingModel.getIgnoreSet();
	}

	@Override
	public boolean getVRTipsSet() {
		return mSettingModel.getVRTipsSet();
	}

	@Override
	public void delMedia(final ArrayList<LocalMedia> delPathList) {
		if (isViewAttached()) {
			getView().showProgress(true, "");
		}
		mLocalMediaModel.delMedia(delPathList, new FileCallBack<List<String>>() {
			@Override
			public void onSuccess(List<String> list) {
				if (isViewAttached()) {
					// Clears the caller's list, and only while the view is attached.
					delPathList.clear();
					getView().delMediaSuccess();
					getView().showProgress(false, "");
				}
			}

			@Override
			public void onProgress(int progress, int total) {
				if (isViewAttached()) {
					// Shows the running count through the del_tips format string, formatted with
					// the current progress and the total.
					getView().showProgress(true, String.format(VSApplication.getInstance().getResources().getString(R.string.del_tips), progress, total));
				}
			}

			@Override
			public void onFailure() {
				if (isViewAttached()) {
					getView().showMessage(R.string.album_del_fail);
					getView().showProgress(false, "");
				}
			}
		});
	}
}
