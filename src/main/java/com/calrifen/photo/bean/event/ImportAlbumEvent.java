package com.calrifen.photo.bean.event;

/**
 * Posted after media were imported into an album, so the album lists reload.
 */
public class ImportAlbumEvent {
}
