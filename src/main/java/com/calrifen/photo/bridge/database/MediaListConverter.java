/*
 * Stores a list of LocalMedia in one database column as JSON. Gson is set in both directions to
 * handle only fields marked @Expose.
 */
package com.calrifen.photo.bridge.database;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.calrifen.photo.bean.bean.LocalMedia;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MediaListConverter implements PropertyConverter<List<LocalMedia>, String> {
    //创建List与String的相互转化器
    @Override
    public List<LocalMedia> convertToEntityProperty(String databaseValue) {
        if(databaseValue == null){
            return null;
        }
        // Surrounding whitespace is trimmed before parsing. Fields without @Expose keep their
        // default values after reading, because they were never written.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(databaseValue.trim(), new TypeToken<List<LocalMedia>>(){}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<LocalMedia> entityProperty) {
        if(entityProperty == null){
            return null;
        }
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(entityProperty);
    }
}
