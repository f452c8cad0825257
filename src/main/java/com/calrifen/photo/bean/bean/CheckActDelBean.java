package com.calrifen.photo.bean.bean;

/**
 * 注销条件: each condition is "1" when it is met.
 */
public class CheckActDelBean {

    private String condition1;
    private String condition2;
    private String condition3;

    public String getCondition1() {
        return condition1;
    }

    public String getCondition2() {
        return condition2;
    }

    public String getCondition3() {
        return condition3;
    }
}
