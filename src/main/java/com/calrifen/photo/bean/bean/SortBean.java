package com.calrifen.photo.bean.bean;

/**
 * 回显页排序项 (scrollstream sorts). The app reads none of its fields.
 */
public class SortBean {
}
