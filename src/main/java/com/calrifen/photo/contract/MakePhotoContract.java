/*
 * Picture export contract: the presenter saves the content of a scroll view as a picture, and the
 * view receives the file with the isShare flag passed back and a media type.
 */
package com.calrifen.photo.contract;

import androidx.core.widget.NestedScrollView;

import com.calrifen.photo.base.BaseView;

import java.io.File;

public interface MakePhotoContract {

    interface View extends BaseView{
        void sharePictures(File file,boolean isShare,String mediaType);
    }

    interface Presenter{
        void savePictures(boolean isShare,NestedScrollView scrollView);
    }
}
