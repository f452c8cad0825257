/*
 * Routes every Glide GlideUrl load through an OkHttp client that carries ProgressInterceptor, so
 * image downloads can report per-URL progress to listeners registered there; manifest-declared
 * Glide modules are not read.
 */
package com.calrifen.photo.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.calrifen.photo.utils.progress.ProgressInterceptor;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Glide的网络请求走OkHttp，并经过ProgressInterceptor报告下载进度
 */
@GlideModule
public class PhotoGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor())
                .build();
        // replace rather than append, so this OkHttp loader serves GlideUrl to InputStream in
        // place of Glide's built-in one and the interceptor sees each such download.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
