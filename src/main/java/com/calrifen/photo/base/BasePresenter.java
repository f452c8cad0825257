/*
 * Holds one view reference and one CompositeDisposable per attachment: attachView stores the view
 * and creates a fresh container, and detachView disposes it and clears the view, so subscriptions
 * added to mCompositeDisposable end with the view.
 */
package com.calrifen.photo.base;

import com.calrifen.photo.utils.LogUtils;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {

    private V mvpView;
    protected CompositeDisposable mCompositeDisposable;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        mCompositeDisposable = new CompositeDisposable();
        LogUtils.show(getName(),"attachView!!!");
    }

    @Override
    public void detachView() {
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
        // Logged before the view is cleared, so the tag is still the view's class name rather than
        // "Empty View".
        LogUtils.show(getName(),"detachView!!!");
        mvpView = null;
    }

    @Override
    public boolean isViewAttached() {
        return mvpView != null;
    }

    @Override
    public V getView() {
        return mvpView;
    }

    @Override
    public String getName() {
        return getView() != null ? getView().getClass().getSimpleName() : "Empty View";

    }
}
