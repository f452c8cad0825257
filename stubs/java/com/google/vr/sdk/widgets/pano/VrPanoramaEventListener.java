// Stand-in for Google VR's com.google.vr.sdk.widgets.pano.VrPanoramaEventListener: the VR widget renders through GL and native code that cannot run here.
package com.google.vr.sdk.widgets.pano;

/** 全景视图的事件；子类按需覆盖 */
public class VrPanoramaEventListener {

    public void onLoadSuccess() {
    }

    public void onLoadError(String errorMessage) {
    }

    public void onClick() {
    }

    public void onDisplayModeChanged(int newDisplayMode) {
    }
}
