package com.calrifen.photo.bean.event;

/**
 * Asks the tag page to show its tags.
 */
public class ShowTagsEvent {
}
