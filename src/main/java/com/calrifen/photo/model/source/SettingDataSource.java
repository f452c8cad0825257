/*
 * Reads and writes three boolean settings, for saving drafts, VR tips and ignore, each with a
 * matching getter and setter.
 */
package com.calrifen.photo.model.source;

public interface SettingDataSource {

    boolean getSaveDraftSet();

    void setSaveDraftSet(boolean isSaveDraftSet);

    boolean getVRTipsSet();

    void setVRTipsSet(boolean isVRTipsSet);

    boolean getIgnoreSet();

    void setIgnoreSet(boolean isIgnoreSet);

}
