/*
 * Callback that UiModeManager.setUiMode runs after the new night mode has been set.
 */
package com.calrifen.photo.uimode.intef;

/**
 * 深色/浅色模式切换后回调
 */
public interface UiModeChangeListener {
    void onUiModeChange();
}
