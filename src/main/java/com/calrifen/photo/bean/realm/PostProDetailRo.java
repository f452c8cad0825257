/*
 * Realm model of one section of a professional post, keyed by a string primaryKey and holding five
 * separate links to UploadFileRo rows. The key has no getter or setter here, so it has to be given
 * when the object is created, as in createObject(PostProDetailRo.class, key). Any slot may be
 * null, and the row is still stored.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One section of a mix post: a VR image, three photos and a voice note.
 */
public class PostProDetailRo extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private UploadFileRo VRFile;
    private UploadFileRo firstImgFile;
    private UploadFileRo secondImgFile;
    private UploadFileRo thirdImgFile;
    private UploadFileRo audioFile;

    public UploadFileRo getVRFile() {
        return VRFile;
    }

    public void setVRFile(UploadFileRo VRFile) {
        this.VRFile = VRFile;
    }

    public UploadFileRo getFirstImgFile() {
        return firstImgFile;
    }

    public void setFirstImgFile(UploadFileRo firstImgFile) {
        this.firstImgFile = firstImgFile;
    }

    public UploadFileRo getSecondImgFile() {
        return secondImgFile;
    }

    public void setSecondImgFile(UploadFileRo secondImgFile) {
        this.secondImgFile = secondImgFile;
    }

    public UploadFileRo getThirdImgFile() {
        return thirdImgFile;
    }

    public void setThirdImgFile(UploadFileRo thirdImgFile) {
        this.thirdImgFile = thirdImgFile;
    }

    public UploadFileRo getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(UploadFileRo audioFile) {
        this.audioFile = audioFile;
    }
}
