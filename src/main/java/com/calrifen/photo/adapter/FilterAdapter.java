/*
 * Shows one preview per filter, made by applying that filter to a downsampled copy of the current
 * photo with GPUImage on a background thread. setLocalMedia sets the source photo and rebinds all
 * rows, so it must be called before rows bind. A weak map from image view to its running render
 * lets a rebind cancel the render started earlier for the same recycled view, so a late bitmap
 * does not land on a row now showing another filter.
 */
package com.calrifen.photo.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.FilterBean;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.utils.GPUImageFilterTools;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.util.Map;
import java.util.WeakHashMap;

public class FilterAdapter extends BaseQuickAdapter<FilterBean,BaseViewHolder> {
    private int size;
    private LocalMedia localMedia;
    /**
     * Keys are weak, so entries for views that are garbage collected drop out without explicit
     * cleanup.
     */
    private final Map<ImageView, Disposable> renders = new WeakHashMap<>();
    public FilterAdapter(int width) {
        super(R.layout.item_filter);
        // Width minus five 10dp gaps, divided by 4.5; 1080 px with 10dp at 30 px gives (1080 -
        // 150) / 4.5 = 206 px per side.
        size = (int) ((width-VSApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.base_margin_10dp)*5)/4.5f);
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final FilterBean item) {
        helper.setText(R.id.mFilterNameTv,item.getTitle());

        final ImageView mFilterImg = helper.getView(R.id.mFilterImg);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFilterImg.getLayoutParams();
        lp.width = size;
        lp.height =size;
        mFilterImg.setLayoutParams(lp);

        Disposable previous = renders.remove(mFilterImg);
        if (null != previous && !previous.isDisposed()) {
            previous.dispose();
        }

        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                GPUImage gpuImage = new GPUImage(mContext);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Integer division of the shorter side by 200: a 3000 x 4000 photo gives 15,
                // shrinking the short side to about 200 px; sides under 400 give 0 or 1, which
                // BitmapFactory treats as no downsampling.
                options.inSampleSize = (int) (Math.min(localMedia.getWidth(),localMedia.getHeight()) / 200f);
                LogUtils.show(TAG, "options.inSampleSize : "+options.inSampleSize);
                gpuImage.setImage(BitmapFactory.decodeFile(localMedia.getPath(),options));
                gpuImage.setFilter(GPUImageFilterTools.createFilterForType(mContext,item.getType()));
                emitter.onNext(gpuImage.getBitmapWithFilterApplied());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Registered here, before any item arrives, so a rebind of the same view
                        // can dispose this render.
                        renders.put(mFilterImg, d);
                    }

                    @Override
                    public void onNext(Bitmap resource) {
                        mFilterImg.setImageBitmap(resource);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Only clear the entry if it still belongs to this render; a later bind of
                        // the same view may have replaced it.
                        if (renders.get(mFilterImg) == disposable) {
                            renders.remove(mFilterImg);
                        }
                        if (null != disposable && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }
}
