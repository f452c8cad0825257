package com.calrifen.photo.base;

/**
 * 中介者接口
 */
public interface Presenter<V> {

    /**
     * Name of this presenter; the other methods bind a view and release it on detach.
     */
    String getName();
    /***
     * 绑定View(也就是我们的Activity或Fragment)
     *
     * @param view 需要绑定的View
     */
    void attachView(V view);

    /**
     * 返回View(Activity或Fragment)
     *
     * @return View
     */
    V getView();

    /**
     * 判断是否View(Activity或Fragment)是否被绑定
     *
     * @return 是否被绑定
     */
    boolean isViewAttached();

    /**
     * 解除绑定,适用于View销毁的时候
     */
    void detachView();
}
