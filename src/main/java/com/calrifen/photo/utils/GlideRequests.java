/*
 * Request manager whose request-building calls return GlideRequest rather than Glide's plain
 * RequestBuilder, so callers can keep chaining without casting. New requests are created in the as
 * method, which builds a GlideRequest bound to this manager. The asBitmap, asGif, asDrawable, load
 * and download overrides call the base class, which builds its requests through as, and then cast
 * the result. Default-option setters return this subclass for chaining, and setRequestOptions
 * makes sure the stored default options are GlideOptions.
 */
package com.calrifen.photo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide,  lifecycle,  treeNode,  context ) ;
    }


    /**
     * Base-class helpers such as asBitmap and load create their requests through this method, so
     * the casts in the overrides below hold; for example, asBitmap ends up here with Bitmap.class.
     */
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceType){
        return new GlideRequest<ResourceType>(glide, this, resourceType, context) ;
    }

    /**
     * Merges the given options into the current defaults and returns this same manager, which is
     * why the cast to GlideRequests always succeeds.
     */
    public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions){
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions) ;
    }

    /**
     * Replaces the defaults instead of merging them; it is synchronized like the base method,
     * since defaults are shared by every later request from this manager.
     */
    public synchronized GlideRequests setDefaultRequestOptions(RequestOptions requestOptions){
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions) ;
    }
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener){
        return (GlideRequests) super.addDefaultRequestListener(requestListener) ;
    }


    public GlideRequest<Bitmap> asBitmap(){
        return (GlideRequest<Bitmap>) super.asBitmap() ;
    }
    public GlideRequest<GifDrawable> asGif(){
        return (GlideRequest<GifDrawable>) super.asGif() ;
    }
    public GlideRequest<Drawable> asDrawable(){
        return (GlideRequest<Drawable>) super.asDrawable() ;
    }
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap){
        return (GlideRequest<Drawable>) super.load(bitmap) ;
    }
    public GlideRequest<Drawable> load(@Nullable Drawable drawable){
        return (GlideRequest<Drawable>) super.load(drawable) ;
    }
    public GlideRequest<Drawable> load(@Nullable String str){
        return (GlideRequest<Drawable>) super.load(str) ;
    }
    public GlideRequest<Drawable> load(@Nullable Uri uri){
        return (GlideRequest<Drawable>) super.load(uri) ;
    }
    public GlideRequest<Drawable> load(@Nullable File file){
        return (GlideRequest<Drawable>) super.load(file) ;
    }
    public GlideRequest<Drawable> load(@DrawableRes @RawRes  @Nullable Integer resourceId){
        return (GlideRequest<Drawable>) super.load(resourceId) ;
    }

    /**
     * Kept only to mirror the deprecated base overload; it still delegates unchanged.
     */
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url){
        return (GlideRequest<Drawable>) super.load(url) ;
    }
    public GlideRequest<Drawable> load(@Nullable byte[] bytes){
        return (GlideRequest<Drawable>) super.load(bytes) ;
    }
    public GlideRequest<Drawable> load(@Nullable Object o){
        return (GlideRequest<Drawable>) super.load(o) ;
    }
    public GlideRequest<File> downloadOnly(){
        return (GlideRequest<File>) super.downloadOnly() ;
    }
    public GlideRequest<File> download(@Nullable Object o){
        return (GlideRequest<File>) super.download(o) ;
    }
    public GlideRequest<File> asFile(){
        return (GlideRequest<File>) super.asFile() ;
    }

    /**
     * Wraps any plain RequestOptions in a new GlideOptions through apply, so the stored defaults
     * are always GlideOptions; options that already are GlideOptions are stored as they are.
     */
    protected void setRequestOptions(RequestOptions requestOptions){
        if(requestOptions instanceof GlideOptions){
            super.setRequestOptions(requestOptions);
        }else{
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

}
