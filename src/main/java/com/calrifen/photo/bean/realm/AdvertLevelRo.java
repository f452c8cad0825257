package com.calrifen.photo.bean.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 广告等级. Also read from the advert API by Gson, so the field names are the JSON names.
 */
public class AdvertLevelRo extends RealmObject {
    @PrimaryKey
    private String name;  //等级名称
    private String index;  //等级
    private RealmList<AdvertRo> adverts;  //等级下的广告

    public String getName() {
        return name;
    }

    public RealmList<AdvertRo> getAdverts() {
        return adverts;
    }
}
