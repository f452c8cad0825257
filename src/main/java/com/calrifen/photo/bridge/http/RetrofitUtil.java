/*
 * Static helpers that shape request data for Retrofit: a string as a text/plain body, a file as a
 * multipart part, and an object as JSON inside a form-style map.
 */
package com.calrifen.photo.bridge.http;

import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.utils.LogUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Description: 工具类
 */

public class RetrofitUtil {

    // 转换体类型
    public static RequestBody convertToRequestBody(String param){
        RequestBody file =
                RequestBody.create(param,MediaType.parse("text/plain"));
        return file;
    }

    // 文件转为表单上传的 Part
    public static MultipartBody.Part filesToMultipartBodyParts(File file,String name) {
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        // The form field takes the caller's name, while the file name comes from the File itself;
        // for example, name "image" with a.jpg gives filename a.jpg.
        return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
    }

    /**
     * 接口参数：以 DELETE 方式提交，数据转为 Json 放入 result
     */
    public static <T> HashMap<String,String> getParams(T data){
        HashMap<String,String> params =new HashMap<>();
        // DELETE is carried as an ordinary map entry named _method, so the HTTP verb actually sent
        // is whatever the service interface declares.
        params.put("_method","DELETE");
        params.put("result", GsonHelper.toJson(data));
        LogUtils.show(RetrofitClient.TAG,"--> Params "+ GsonHelper.toJson(params));
        LogUtils.show(RetrofitClient.TAG,"--> Params "+ GsonHelper.toJson(data));
        return params;
    }

}
