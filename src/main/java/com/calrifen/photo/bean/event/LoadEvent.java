/*
 * Immutable message pairing a list of LocalMediaFolder entries with a list of AlbumRo records,
 * both set once in the constructor. Neither list is copied, so receivers share the sender's
 * instances, and either is null when passed as null.
 */
package com.calrifen.photo.bean.event;

import com.calrifen.photo.bean.bean.LocalMediaFolder;
import com.calrifen.photo.bean.realm.AlbumRo;

import java.util.ArrayList;
import java.util.List;

public class LoadEvent {

    private ArrayList<LocalMediaFolder> imageFolders;
    private List<AlbumRo> albumRoList;

    public LoadEvent(ArrayList<LocalMediaFolder> imageFolders, List<AlbumRo> albumRoList){
        this.imageFolders = imageFolders;
        this.albumRoList = albumRoList;
    }

    public ArrayList<LocalMediaFolder> getImageFolders() {
        return imageFolders;
    }

    public List<AlbumRo> getAlbumRoList() {
        return albumRoList;
    }
}
