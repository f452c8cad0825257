package com.calrifen.photo.base;

/**
 * 接口返回的公共结构: {code, msg, result}. code 1 is success (see RetrofitObserver); result holds
 * the payload of the endpoint and stays null when the server sends none.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
