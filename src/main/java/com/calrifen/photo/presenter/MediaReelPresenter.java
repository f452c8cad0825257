/*
 * Presenter that connects a media-reel view with four models: local media, settings, albums and
 * the photo vault. Most public methods start an asynchronous model call and add the returned
 * Disposable to the inherited mCompositeDisposable. Their callbacks check isViewAttached before
 * touching the view, so nothing reaches a detached view. Many flows call showProgress(true) before
 * the call and showProgress(false) in the callbacks. Local media arrives page by page; the last
 * page triggers a year/month index, built on a new thread and delivered to the main thread through
 * showReelDate.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.base.FileCallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaBean;
import com.calrifen.photo.bean.bean.MediaCursorBean;
import com.calrifen.photo.bean.bean.MediaDateBean;
import com.calrifen.photo.bean.bean.MovePathBean;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.contract.MediaReelContract;
import com.calrifen.photo.model.AlbumModel;
import com.calrifen.photo.model.LocalMediaModel;
import com.calrifen.photo.model.PhotoVaultModel;
import com.calrifen.photo.model.SettingModel;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaReelPresenter extends BasePresenter<MediaReelContract.View> implements MediaReelContract.Presenter {
	private LocalMediaModel mLocalMediaModel;
	private SettingModel mSettingModel;
	private AlbumModel mAlbumModel;
	private PhotoVaultModel mPhotoVaultModel;

	/**
	 * The view is attached before the models are created; each presenter builds its own model
	 * instances rather than sharing them.
	 */
	public MediaReelPresenter(MediaReelContract.View view) {
		attachView(view);
		mLocalMediaModel = new LocalMediaModel();
		mSettingModel = new SettingModel();
		mAlbumModel = new AlbumModel();
		mPhotoVaultModel = new PhotoVaultModel();
	}

	@Override
	public void getLocalMedia(String beanPath, int mediaType, boolean getVR, HashMap<Long, LocalMedia> originalPath) {
		// onSuccess can run once per page. Every page goes to showLocalMedia, and only the page
		// flagged last builds the date index and, when mediaType is 0, hands the complete lists to
		// showLoadDone.
		Disposable disposable = mLocalMediaModel.loadLocalMedia(beanPath, mediaType, getVR, originalPath, new CallBack<MediaCursorBean>() {
			@Override
			public void onSuccess(MediaCursorBean mediaCursor) {
				if (isViewAttached()) {
					getView().showLocalMedia(mediaCursor.getPage(), mediaCursor.getImages(), mediaCursor.getImageCount(), mediaCursor.getVideoCount(), mediaCursor.getVrCount());
					if (mediaCursor.isLastPage()) {
						LogUtils.show(getName(), "dateMap" + " : " + mediaCursor.getDateMap());
						sortDate(mediaCursor.getDateMap());
						// mediaType 0 is also the value that selects the full list in
						// getAlbumMedia.
						if (mediaType == 0) {
							getView().showLoadDone(mediaCursor.getAllList(), mediaCursor.getPictures(), mediaCursor.getVideos(), mediaCursor.getPanoramas());
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				if (isViewAttached()) {
					getView().setEmptyView();
				}
			}
		});
		// Tracked in the inherited composite so it can be disposed together with the presenter's
		// other work.
		mCompositeDisposable.add(disposable);
	}

	// 对时间降序排列
	private void sortDate(final HashMap<Integer, HashMap<Integer, Integer>> dateMap) {
		Disposable disposable = Observable.create(new ObservableOnSubscribe<List<MediaDateBean>>() {
			@Override
			public void subscribe(ObservableEmitter<List<MediaDateBean>> e) throws Exception {
				List<MediaDateBean> dateBeanList = new ArrayList<>();
				for (Map.Entry<Integer, HashMap<Integer, Integer>> entry : dateMap.entrySet()) {
					int year = entry.getKey();
					// Entries keyed 1970 are dropped from the index together with all their
					// months.
					if (year == 1970) {
						continue;
					}
					HashMap<Integer, Integer> monthMap = entry.getValue();
					List<MediaDateBean> monthDateList = new ArrayList<>();
					// Stays 0 when a year has no month-0 entry.
					int yearPosition = 0;
					for (Map.Entry<Integer, Integer> monthEntry : monthMap.entrySet()) {
						int month = monthEntry.getKey();
						int position = monthEntry.getValue();
						// Key 0 is not a month; it only supplies the year header position and gets
						// no bean of its own.
						if (month == 0) {
							yearPosition = position;
							continue;
						}
						MediaDateBean dateBean = new MediaDateBean();
						dateBean.setDate(month);
						dateBean.setPosition(position);
						monthDateList.add(dateBean);
					}
					// Calls the list overload, which sorts the months in place before they are
					// attached to the year bean.
					sortDate(monthDateList);
					MediaDateBean bean = new MediaDateBean();
					bean.setDate(year);
					bean.setPosition(yearPosition);
					bean.setList(monthDateList);
					bean.setYear(true);
					dateBeanList.add(bean);
				}
				sortDate(dateBeanList);
				// Emits exactly one list and then completes, so showReelDate runs at most once per
				// last page.
				e.onNext(dateBeanList);
				e.onComplete();
			}
		}).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<MediaDateBean>>() {
					@Override
					public void accept(List<MediaDateBean> dateBeanList) throws Exception {
						if (isViewAttached()) {
							getView().showReelDate(dateBeanList);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Errors are only printed, and the view receives no date index.
						throwable.printStackTrace();
					}
				});
		mCompositeDisposable.add(disposable);
	}

	/**
	 * Swapping lhs and rhs into Integer.compare gives descending order. Example: comparing dates 3
	 * and 5 computes compare(5, 3) = 1, so 5 sorts before 3.
	 */
	private void sortDate(List<MediaDateBean> list) {
		// 降序排列
		Collections.sort(list, new Comparator<MediaDateBean>() {
			@Override
			public int compare(MediaDateBean lhs, MediaDateBean rhs) {
				int right = lhs.getDate();
				int left = rhs.getDate();
				return Integer.compare(left, right);
			}
		});
	}

	@Override
	public void getAlbumMedia(Long albumKey, int mediaType) {
		if (isViewAttached()) {
			// Both callbacks hide this indicator again.
			getView().showProgress(true, "");
		}
		Disposable disposable = mAlbumModel.getAlbumMedia(albumKey, new CallBack<MediaBean>() {
			@Override
			public void onSuccess(MediaBean bean) {
				if (isViewAttached()) {
					getView().showProgress(false, "");
					// 0 selects the full list, 2 videos, 4 VR items and any other value images.
					// The three counts are passed unchanged whichever list is chosen, and a list
					// rejected by GeneralUtils.isNotNull shows the empty view instead.
					switch (mediaType) {
						case 0:
							if (GeneralUtils.isNotNull(bean.getList())) {
								// Page 0 is passed because the album result is delivered in a
								// single callback.
								getView().showLocalMedia(0, bean.getList(), bean.getImageCount(), bean.getVideoCount(), bean.getVrCount());
							} else {
								getView().setEmptyView();
							}
							break;
						case 2:
							if (GeneralUtils.isNotNull(bean.getVideoList())) {
								getView().showLocalMedia(0, bean.getVideoList(), bean.getImageCount(), bean.getVideoCount(), bean.getVrCount());
							} else {
								getView().setEmptyView();
							}
							break;
						case 4:
							if (GeneralUtils.isNotNull(bean.getVrList())) {
								getView().showLocalMedia(0, bean.getVrList(), bean.getImageCount(), bean.getVideoCount(), bean.getVrCount());
							} else {
								getView().setEmptyView();
							}
							break;
						default:
							if (GeneralUtils.isNotNull(bean.getImageList())) {
								getView().showLocalMedia(0, bean.getImageList(), bean.getImageCount(), bean.getVideoCount(), bean.getVrCount());
							} else {
								getView().setEmptyView();
							}
							break;
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				if (isViewAttached()) {
					getView().setEmptyView();
					getView().showProgress(false, "");
				}
			}
		});
		mCompositeDisposable.add(disposable);
	}

	@Override
	public void getVaultMedia(String path, int mediaType) {
		if (isViewAttached()) {
			getView().showProgress(true, "");
		}
		Disposable disposable = mPhotoVaultModel.getMediaFromFilePath(path, mediaType, new CallBack<MediaBean>() {
			@Override
			public void onSuccess(MediaBean bean) {
				if (isViewAttached()) {
					getView().showProgress(false, "");
					// Only the full list is checked here; any filtering by mediaType is left to
					// getMediaFromFilePath.
					if (bean.getList().isEmpty()) {
						getView().setEmptyView();
					} else {
						getView().showLocalMedia(0, bean.getList(), bean.getImageCount(), bean.getVideoCount(), bean.getVrCount());
					}
				}
			}

			@Override
			public void onFailure(int msg, String errorCode) {
				if (isViewAttached()) {
					getView().showProgress(false, "");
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
	public void getOriginalPath(String vault,List<LocalMedia> mediaList) {
		if (isViewAttached()) {
			getView().showProgress(true, "");
		}
		Disposable disposable = mPhotoVaultModel.getOriginalPath(vault,mediaList, new CallBack<List<PhotoVaultPathRo>>() {
			@Override
			public void onSuccess(List<PhotoVaultPathRo> vaultPathRos) {
				if (isViewAttached()) {
					getView().getOriginalPathSuccess(vaultPathRos);
				}
			}

			@Override
			public void onFailure(int msg, String errorCode) {
				if (isViewAttached()) {
					getView().showProgress(false, "");
				}
			}
		});
		mCompositeDisposable.add(disposable);
	}

	@Override
	public void originalMedia(List<PhotoVaultPathRo> vaultPathRos) {
		if (isViewAttached()) {
			getView().showProgress(true, "");
		}
		Disposable disposable = mPhotoVaultModel.originalMedia(vaultPathRos, new CallBack<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				if (isViewAttached()) {
					getView().originalMediaSuccess();
					getView().showProgress(false, "");
				}
			}

			@Override
			public void onFailure(int msg, String errorCode) {
				if (isViewAttached()) {
					getView().showProgress(false, "");
				}
			}
		});
		mCompositeDisposable.add(disposable);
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
					// Clears the caller's own list, and only while the view is attached.
					delPathList.clear();
					getView().delMediaSuccess();
					getView().showProgress(false, "");
				}
			}

			@Override
			public void onProgress(int progress, int total) {
				if (isViewAttached()) {
					// Fills the del_tips string with the current and total counts, so the same
					// dialog shows running progress.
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

	@Override
	public void delAlbumMedia(Long albumId, ArrayList<LocalMedia> delPathList) {
		// No progress indicator is shown for album deletions. A failure shows the model's message
		// string.
		Disposable disposable = mAlbumModel.delAlbumMedia(albumId,delPathList, new CallBack<List<AlbumMediaRo>>() {
			@Override
			public void onSuccess(List<AlbumMediaRo> albumMediaRos) {
				if (isViewAttached()) {
					getView().delMediaSuccess();
				}
			}

			@Override
			public void onFailure(int msg, String errorCode) {
				if (isViewAttached()) {
					getView().showMessage(errorCode);
				}
			}
		});
		mCompositeDisposable.add(disposable);
	}

	/**
	 * Runs synchronously on the calling thread. It flattens exactly one level: each entry under
	 * the old privacy path contributes its direct children, and nothing deeper is searched.
	 */
	@Override
	public void searchOldPrivacyPhoto() {
		String filePath = FileUtil.getOldPrivacyPath();
		File originalFile = new File(filePath);
		List<File> originalList = new ArrayList<>();
		if (originalFile.exists()) {
			// 铺平原始目录下所有文件(文件夹的文件)
			File[] fileArr = originalFile.listFiles();
			if (fileArr != null) {
				for (File file : fileArr) {
					// listFiles returns null for plain files, so top-level files are skipped and
					// contribute nothing.
					File[] fileFiles = file.listFiles();
					if (fileFiles != null) {
						originalList.addAll(Arrays.asList(fileFiles));
					}
				}
			}
		}
		// The view is told only when at least one file was found.
		if (GeneralUtils.isNotNull(originalList) && isViewAttached()) {
			getView().haveOldPrivacyPhoto(originalList);
		}
	}

	@Override
	public void originalOldPrivacyPhoto(List<File> originalList,String target) {
		Disposable disposable = mPhotoVaultModel.originalOldPrivacyPhoto(originalList,target, new CallBack<MovePathBean>() {
			@Override
			public void onSuccess(MovePathBean movePathBean) {
				if (isViewAttached()) {
					getView().showOldMedia(movePathBean);
				}
			}

			@Override
			public void onFailure(int msg, String errorCode) {

			}
		});
		mCompositeDisposable.add(disposable);
	}

	@Override
	public void saveOriginalPath(String vault, List<PhotoVaultPathRo> vaultPathList) {
		// Stamps every record with the vault name before saving, changing the caller's objects in
		// place.
		for (PhotoVaultPathRo photoVaultPathRo : vaultPathList) {
			photoVaultPathRo.setPhotoName(vault);
		}
		Disposable disposable = mPhotoVaultModel.saveOriginalPath(vaultPathList, new CallBack<List<PhotoVaultPathRo>>() {
			@Override
			public void onSuccess(List<PhotoVaultPathRo> vaultPathRos) {
				if (isViewAttached()) {
					getView().restoreOldMediaSuccess();
				}
			}

			@Override
			public void onFailure(int msg, String errorCode) {
				if (isViewAttached()) {
					getView().showMessage(R.string.folder_import_fail);
				}
			}
		});
		mCompositeDisposable.add(disposable);
	}

	@Override
	public void renameAlbum(final long albumKey, final String albumTitle) {
		Disposable disposable = mAlbumModel.updateAlbumName(albumKey, albumTitle, new CallBack<AlbumRo>() {
			@Override
			public void onSuccess(AlbumRo albumRo) {
				if (isViewAttached()) {
					// Passes the requested title to the view rather than reading it back from the
					// returned AlbumRo.
					getView().renameAlbumSuccess(albumTitle);
					getView().showMessage(R.string.album_rename_success);
				}
			}

			@Override
			public void onFailure(int msg, String errorCode) {
				if (isViewAttached()) {
					getView().showMessage(errorCode);
				}
			}
		});
		mCompositeDisposable.add(disposable);
	}

	@Override
	public void delAlbum(long albumKey) {
		Disposable disposable = mAlbumModel.delAlbum(albumKey, new CallBack<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				if (isViewAttached()) {
					getView().delAlbumSuccess();
					getView().showMessage(R.string.album_del_success);
				}
			}

			@Override
			public void onFailure(int msg, String errorCode) {
				if (isViewAttached()) {
					getView().showMessage(errorCode);
				}
			}
		});
		mCompositeDisposable.add(disposable);
	}
}
