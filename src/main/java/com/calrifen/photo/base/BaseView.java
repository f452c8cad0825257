/*
 * Messages a presenter can show through its view, as text or string resource id.
 */
package com.calrifen.photo.base;

/**
 * Presenter和View交互接口
 */
public interface BaseView {

    /** 显示消息 */
    void showMessage(String message);
    void showMessage(int messageId);

}
