/*
 * Upgrades the Realm schema one version at a time, using the version numbers in RealmManager. Each
 * block runs only when oldVersion equals its starting version and then raises oldVersion by one,
 * so the blocks chain: a file at version 1 passes through all five blocks, while a file at version
 * 4 runs only the last two. Blocks either create new classes or add fields to existing ones, and
 * most added fields get a transform that writes a default into every existing row. Each class is
 * created before any class whose list field points to it.
 */
package com.calrifen.photo.bridge.realm;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Starting from version 1, every class in this block is made new with create, not fetched
        // and altered.
        if (oldVersion == RealmManager.DATA_BASE_VERSION) {
            //广告
            RealmObjectSchema advertRoSchema = schema.create("AdvertRo");
            advertRoSchema.addField("advertTitle", String.class);  //广告名称
            advertRoSchema.addField("advertImage", String.class);  //广告图片地址
            advertRoSchema.addField("advertImageFold", String.class); //折叠地址
            advertRoSchema.addField("advertLink", String.class);  //广告跳转地址
            //广告等级
            RealmObjectSchema advertLevelRoSchema = schema.create("AdvertLevelRo");
            // name is the primary key, so no two levels can share a name.
            advertLevelRoSchema.addField("name", String.class, FieldAttribute.PRIMARY_KEY);  //等级名称
            advertLevelRoSchema.addField("index", String.class);  //等级
            // The list holds links to AdvertRo rows, which is why AdvertRo is created just above.
            advertLevelRoSchema.addRealmListField("adverts", advertRoSchema);  //等级下的广告
            //相册子 媒体
            RealmObjectSchema albumMediaRoSchema = schema.create("AlbumMediaRo");
            albumMediaRoSchema.addField("id", long.class);   //相册媒体id
            albumMediaRoSchema.addField("mimeType", String.class);   //相册媒体类型
            //相册
            RealmObjectSchema albumRoSchema = schema.create("AlbumRo");
            albumRoSchema.addField("id", long.class, FieldAttribute.PRIMARY_KEY);   //相簿id
            albumRoSchema.addField("albumName", String.class);   //相簿名称
            // Likewise, this list needs AlbumMediaRo to exist first.
            albumRoSchema.addRealmListField("mediaList", albumMediaRoSchema);  //相簿媒体
            //LocationInfo
            RealmObjectSchema locationInfoRoSchema = schema.create("LocationInfoRo");
            locationInfoRoSchema.addField("id",String.class, FieldAttribute.PRIMARY_KEY);//id
            locationInfoRoSchema.addField("latitude", String .class);  //纬度
            locationInfoRoSchema.addField("longitude", String .class);  //经度
            locationInfoRoSchema.addField("country", String .class);  //国家
            locationInfoRoSchema.addField("city", String .class);  //城市
            //照片保险箱
            RealmObjectSchema photoSecurityRoSchema = schema.create("PhotoVaultRo");
            photoSecurityRoSchema.addField("id", String.class,FieldAttribute.PRIMARY_KEY);   //id
            photoSecurityRoSchema.addField("userId",  String.class);  //用户id
            photoSecurityRoSchema.addField("photoName",  String.class);  //相片名称
            photoSecurityRoSchema.addField("password",  String.class);  //所有者密码
            photoSecurityRoSchema.addField("photoPath", String.class );  //相片路径
            //相片路径
            RealmObjectSchema photoSecurityPathRoSchema = schema.create("PhotoVaultPathRo");
            photoSecurityPathRoSchema.addField("id", String.class,FieldAttribute.PRIMARY_KEY);   //ID
            photoSecurityPathRoSchema.addField("userId",  String.class);  //用户id
            photoSecurityPathRoSchema.addField("photoName",  String.class);  //相片名称
            photoSecurityPathRoSchema.addField("originalPath",  String.class);  //原相片路径
            photoSecurityPathRoSchema.addField("path",  String.class);  //相片路径
            //回收站
            RealmObjectSchema recycleRoSchema = schema.create("RecycleRo");
            recycleRoSchema.addField("id", String.class,FieldAttribute.PRIMARY_KEY);   //id
            recycleRoSchema.addField("date",  long.class);  //文件创建日期
            recycleRoSchema.addField("path",  String.class);  //文件路径
            recycleRoSchema.addField("originalPath",  String.class);  //原文件路径
            recycleRoSchema.addField("check",  boolean.class);  //是否选中
            // Moves the file to version 2 so that the next block runs in the same call.
            oldVersion ++;
        }

        if (oldVersion == RealmManager.DATA_BASE_VERSION_A) {
            //添加轨迹的点
            RealmObjectSchema areaPointRoSchema = schema.create("AreaPointRo");
            areaPointRoSchema.addField("lat",  double.class);  //latitude
            areaPointRoSchema.addField("lng",  double.class);  //longitude

            //添加的点集合
            RealmObjectSchema areaRoPointListRoSchema = schema.create("AreaPointListRo");
            // The classes are built bottom-up: AreaRo holds lists of AreaPointListRo, and each of
            // those holds AreaPointRo points.
            areaRoPointListRoSchema.addRealmListField("pointRos", areaPointRoSchema);

            //添加轨迹
            RealmObjectSchema areaRoSchema = schema.create("AreaRo");
            areaRoSchema.addField("name",  String.class,FieldAttribute.PRIMARY_KEY);  //轨迹的名称
            areaRoSchema.addRealmListField("areaPointList", areaRoPointListRoSchema);  //几个区

            //上传文件
            RealmObjectSchema uploadFileRoSchema = schema.get("UploadFileRo");
            // UploadFileRo is altered only when the file already has that class; if get returns
            // null, the id step is skipped.
            if(uploadFileRoSchema != null){
                //添加id，旧数据默认为 0
                uploadFileRoSchema.addField("id", long.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.set("id", 0);
                    }
                });
            }
            // The version advances to 3 whether or not UploadFileRo existed.
            oldVersion ++;
        }

        // VideoSizeRo is a brand-new class, so there are no existing rows to fill and no transform
        // is needed.
        if (oldVersion == RealmManager.DATA_BASE_VERSION_B) {
            //视频大小
            RealmObjectSchema videoSizeRoSchema = schema.create("VideoSizeRo");
            // The key is this separate string, so id is not required to be unique across rows.
            videoSizeRoSchema.addField("primaryKey", String.class,FieldAttribute.PRIMARY_KEY);   //主键
            videoSizeRoSchema.addField("id",  long.class);
            videoSizeRoSchema.addField("path",  String.class);
            videoSizeRoSchema.addField("width",  int.class);
            videoSizeRoSchema.addField("height",  int.class);
            videoSizeRoSchema.addField("orientation",  String.class);
            oldVersion ++;
        }

        if (oldVersion == RealmManager.DATA_BASE_VERSION_C) {

            RealmObjectSchema locationInfoRoSchema = schema.get("LocationInfoRo");
            // LocationInfoRo, created in the first block, gains seven fields here, and each
            // transform runs right after its own addField.
            if(locationInfoRoSchema != null) {
                //添加部分字段
                locationInfoRoSchema.addField("province", String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Existing rows get an empty string in each new text field; for example,
                        // an older location ends up with province "" and street "" beside its kept
                        // latitude and longitude.
                        obj.set("province", "");
                    }
                });
                locationInfoRoSchema.addField("district", String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.set("district", "");
                    }
                });
                locationInfoRoSchema.addField("street", String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.set("street", "");
                    }
                });
                locationInfoRoSchema.addField("number", String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.set("number", "");
                    }
                });
                locationInfoRoSchema.addField("direction", String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.set("direction", "");
                    }
                });
                locationInfoRoSchema.addField("formatAddress", String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.set("formatAddress", "");
                    }
                });
                locationInfoRoSchema.addField("update", boolean.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // update starts as false for every existing row.
                        obj.set("update", false);
                    }
                });
            }
            oldVersion ++;
        }
        // This is the last step, reached from version 5 or through the chain above; nothing after
        // it reads oldVersion, so it is not raised.
        if (oldVersion == RealmManager.DATA_BASE_VERSION_D){

            RealmObjectSchema albumRoSchema = schema.get("AlbumRo");
            // Long.class makes idList and delIdList lists of plain boxed numbers rather than links
            // to another class.
            if(albumRoSchema != null) {
                //id列表
                albumRoSchema.addRealmListField("idList", Long.class);
                //已删除的id列表
                albumRoSchema.addRealmListField("delIdList", Long.class);
            }
        }
    }
}
