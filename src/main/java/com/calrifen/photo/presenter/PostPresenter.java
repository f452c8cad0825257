/*
 * Loads a post's details through PostDetailModel and turns the post and its media into AMap
 * markers for the attached PostContract.View. getPostDetail tags each media item with a list item
 * type and fills an empty business level image before passing the post to the view.
 * getMarkerOptions and getProMarkerOptions take such a post, build MarkerOptions from the
 * coordinates of its media with a single post-level marker as fallback, and end with showMarkers
 * whenever a view is attached, even when the list is empty. Media beans are changed in place,
 * because item type and position are set on the objects the post holds.
 */
package com.calrifen.photo.presenter;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.PostDetailBean;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.bean.bean.PostProVRBean;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.contract.PostContract;
import com.calrifen.photo.model.PostDetailModel;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GpsCorrectUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PostPresenter extends BasePresenter<PostContract.View> implements PostContract.Presenter {

    private PostDetailModel mPostDetailModel;

    public PostPresenter(PostContract.View view) {
        attachView(view);

        mPostDetailModel = new PostDetailModel();
    }

    @Override
    public void getPostDetail(String post_id) {
        if (isViewAttached()) {
            // The progress bar is switched on before the request and off in both callbacks, but
            // only while a view is attached.
            getView().showLoadProgressBar(true);
        }

        Disposable disposable = mPostDetailModel.getPostDetail(post_id, new CallBack<BaseResponse<PostDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<PostDetailBean> result) {
                // Every entry in photos becomes item type 1. In resource, a type of exactly
                // "video" gives 2 and anything else, including a missing type, gives 1.
                if (result.getResult() != null && GeneralUtils.isNotNull(result.getResult().getPhotos())) {
                    for (PostMediaBean resourceBean : result.getResult().getPhotos()) {
                        resourceBean.setItemType(1);
                    }
                }

                if (result.getResult() != null && GeneralUtils.isNotNull(result.getResult().getResource())) {
                    for (PostMediaBean resourceBean : result.getResult().getResource()) {
                        if (GeneralUtils.isNotNull(resourceBean.getType()) && resourceBean.getType().equals("video")) {
                            resourceBean.setItemType(2);
                        } else {
                            resourceBean.setItemType(1);
                        }
                    }
                }

                if (isViewAttached()) {
                    // Unlike the tagging above, this runs only with a view attached. A business
                    // level image that GeneralUtils.isNull reports as empty is filled from the
                    // post's level_prc.
                    if (result.getResult() != null && result.getResult().getBusinessinfo() != null && GeneralUtils.isNull(result.getResult().getBusinessinfo().getLevelImg())) {
                        result.getResult().getBusinessinfo().setLevelImg(result.getResult().getLevel_prc());
                    }

                    // getResult() is passed as it is, so a null result reaches showPostDetail as
                    // null before the bar is hidden.
                    getView().showPostDetail(result.getResult());

                    getView().showLoadProgressBar(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);

                    getView().showLoadProgressBar(false);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMarkerOptions(PostDetailBean postDetail) {
        // The list is shown even when empty. For example, a post whose own lat or lng fails
        // isNotNull skips all of its media too.
        List<MarkerOptions> markerOptionsList = new ArrayList<>();

        if (GeneralUtils.isNotNull(postDetail.getLat())
                && GeneralUtils.isNotNull(postDetail.getLng())) {
            List<PostMediaBean> mediaBeanList;
            // A post_type of "multimedia" reads resource and any other type reads photos; a null
            // list is treated as empty.
            if (postDetail.getPost_type().equals("multimedia")) {
                mediaBeanList = postDetail.getResource();
            } else {
                mediaBeanList = postDetail.getPhotos();
            }

            if (mediaBeanList == null) mediaBeanList = new ArrayList<>();
            int position = 0;
            for (PostMediaBean photoBean : mediaBeanList) {
                // A coordinate that is empty or the literal string "0" is skipped. A value such as
                // "0.0" does not match that check and is parsed.
                if (GeneralUtils.isNotNull(photoBean.getLat())
                        && !photoBean.getLat().equals("0")
                        && GeneralUtils.isNotNull(photoBean.getLng())
                        && !photoBean.getLng().equals("0")) {
                    try {
                        // The position is set before parsing and advanced only after the marker is
                        // added, so markers are numbered without gaps. With media A skipped for
                        // lat "0", B and C get 0 and 1.
                        photoBean.setPosition(position);

                        // The parsed coordinates go through GpsCorrectUtils.transformFromWGSToGCJ
                        // before placement. A NumberFormatException from a bad string drops only
                        // that item.
                        LatLng newLatLng = GpsCorrectUtils.transformFromWGSToGCJ(new LatLng(Double.parseDouble(photoBean.getLat()),
                                Double.parseDouble(photoBean.getLng())));
                        MarkerOptions markerOptions = new MarkerOptions();
                        // Each marker is draggable, anchored at its bottom centre, titled with the
                        // media's thumbnail image, and carries the whole bean as JSON in its
                        // snippet.
                        markerOptions.draggable(true)
                                .anchor(0.5f, 1f)
                                .position(new LatLng(newLatLng.latitude, newLatLng.longitude))
                                .title(photoBean.getThumbnail_image())
                                .snippet(GsonHelper.toJson(photoBean))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));

                        markerOptionsList.add(markerOptions);

                        position += 1;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only when no media produced a marker does the post's own coordinate become one
            // marker, under the same "0" and parse rules.
            if (GeneralUtils.isNull(markerOptionsList)) {
                if (GeneralUtils.isNotNull(postDetail.getLat())
                        && !postDetail.getLat().equals("0")
                        && GeneralUtils.isNotNull(postDetail.getLng())
                        && !postDetail.getLng().equals("0")) {
                    try {
                        LatLng newLatLng = GpsCorrectUtils.transformFromWGSToGCJ(new LatLng(Double.parseDouble(postDetail.getLat()),
                                Double.parseDouble(postDetail.getLng())));
                        MarkerOptions markerOptions = new MarkerOptions();
                        // The title defaults to the post's headimg. For a "video" post whose first
                        // photo is present, that photo's thumbnail is used instead. The snippet
                        // stays empty, unlike media markers, whose snippet holds JSON.
                        String title = postDetail.getHeadimg();
                        if (postDetail.getPost_type().equals("video") && GeneralUtils.isNotNull(postDetail.getPhotos()) && postDetail.getPhotos().get(0) != null) {
                            title = postDetail.getPhotos().get(0).getThumbnail_image();
                        }

                        markerOptions.draggable(true)
                                .anchor(0.5f, 1f)
                                .position(new LatLng(newLatLng.latitude, newLatLng.longitude))
                                .title(title)
                                .snippet("")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));

                        markerOptionsList.add(markerOptions);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (isViewAttached()) {
            getView().showMarkers(markerOptionsList);
        }
    }

    @Override
    public void getProMarkerOptions(PostDetailBean postDetail) {
        List<MarkerOptions> markerOptionsList = new ArrayList<>();

        if (postDetail.getDetailed() != null) {
            int position = 0;
            for (PostProVRBean proVRBean : postDetail.getDetailed()) {
                for (PostMediaBean photoBean : proVRBean.getImages()) {
                    if (GeneralUtils.isNotNull(photoBean.getLat())
                            && !photoBean.getLat().equals("0")
                            && GeneralUtils.isNotNull(photoBean.getLng())
                            && !photoBean.getLng().equals("0")) {
                        try {
                            photoBean.setPosition(position);

                            LatLng newLatLng = GpsCorrectUtils.transformFromWGSToGCJ(new LatLng(Double.parseDouble(photoBean.getLat()),
                                    Double.parseDouble(photoBean.getLng())));
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.draggable(true)
                                    .anchor(0.5f, 1f)
                                    .position(new LatLng(newLatLng.latitude, newLatLng.longitude))
                                    .snippet(GsonHelper.toJson(photoBean))
                                    .title(photoBean.getThumbnail_image());

                            markerOptionsList.add(markerOptions);

                            position += 1;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The fallback matches getMarkerOptions: a single marker at the post's coordinate, titled
        // with headimg and with an empty snippet, used only if no image produced a marker.
        if (GeneralUtils.isNull(markerOptionsList)) {
            if (GeneralUtils.isNotNull(postDetail.getLat())
                    && !postDetail.getLat().equals("0")
                    && GeneralUtils.isNotNull(postDetail.getLng())
                    && !postDetail.getLng().equals("0")) {
                try {
                    LatLng newLatLng = GpsCorrectUtils.transformFromWGSToGCJ(new LatLng(Double.parseDouble(postDetail.getLat()),
                            Double.parseDouble(postDetail.getLng())));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.draggable(true)
                            .anchor(0.5f, 1f)
                            .position(new LatLng(newLatLng.latitude, newLatLng.longitude))
                            .snippet("")
                            .title(postDetail.getHeadimg());

                    markerOptionsList.add(markerOptions);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // The view receives the list in every case, including an empty one when neither the images
        // nor the post yield a usable coordinate.
        if (isViewAttached()) {
            getView().showMarkers(markerOptionsList);
        }
    }
}
