/*
 * Converts a list of AdvertBean to and from a JSON string, using GsonHelper in both directions, so
 * a GreenDao entity can keep the whole list in one text column.
 */
package com.calrifen.photo.bridge.database;

import com.google.gson.reflect.TypeToken;
import com.calrifen.photo.bean.bean.AdvertBean;
import com.calrifen.photo.bridge.json.GsonHelper;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * @描述 GreenDao 广告数据库转换器
 */
public class AdvertConverter implements PropertyConverter<List<AdvertBean>, String> {

    @Override
    public List<AdvertBean> convertToEntityProperty(String databaseValue) {
        // A null column maps back to a null list rather than an empty one, which mirrors
        // convertToDatabaseValue.
        if (databaseValue == null) {
            return null;
        }
        return GsonHelper.toType(databaseValue, new TypeToken<List<AdvertBean>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<AdvertBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return GsonHelper.toJson(entityProperty);
        }
    }
}
