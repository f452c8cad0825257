package com.calrifen.photo.bean.bean;

/**
 * 回显页文章项 (scrollstream list): the same post summary as PostSubBean.
 */
public class ReelDetailBean extends PostSubBean {
}
