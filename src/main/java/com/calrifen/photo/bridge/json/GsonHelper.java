/*
 * Converts between JSON text and objects through one shared Gson instance. The Class overload
 * suits plain types, and the Type overload suits generic types such as lists.
 */
package com.calrifen.photo.bridge.json;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Description: 用于Json 跟相应的数据转换
 */
public class GsonHelper {

    private static Gson gson = new Gson();

    public static <T> T toType(String json, Class<T> clazz) {
        // Null or empty input returns null without reaching Gson; any other input is trimmed
        // before parsing.
        if (!TextUtils.isEmpty(json)) return gson.fromJson(json.trim(), clazz);
        return null;
    }

    public static <T> T toType(String json, Type type) {
        if (!TextUtils.isEmpty(json)) return gson.fromJson(json.trim(), type);
        return null;
    }

    public static <T> String toJson(T t) {
        return gson.toJson(t);
    }




}
