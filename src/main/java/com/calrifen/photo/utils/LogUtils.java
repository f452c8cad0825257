/*
 * Logging hook whose show method accepts a tag and message and does nothing.
 */
package com.calrifen.photo.utils;

public class LogUtils {

    public static void show(String tag, String msg){
    }
}
