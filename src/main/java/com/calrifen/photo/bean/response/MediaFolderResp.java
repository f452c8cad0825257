/*
 * Wraps a list of LocalMediaFolder objects passed in at construction. The list is stored by
 * reference and cannot be replaced afterwards.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.bean.bean.LocalMediaFolder;

import java.util.ArrayList;

public class MediaFolderResp {
    private ArrayList<LocalMediaFolder> list;

    public MediaFolderResp(ArrayList<LocalMediaFolder> list) {
        this.list = list;
    }

    public ArrayList<LocalMediaFolder> getList() {
        return list;
    }
}
