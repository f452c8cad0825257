package com.calrifen.photo.bean.bean;

/**
 * 广告 (old greenDAO store, read back through AdvertConverter). The app reads none of its
 * fields any more: the adverts now live in Realm as AdvertRo.
 */
public class AdvertBean {
}
