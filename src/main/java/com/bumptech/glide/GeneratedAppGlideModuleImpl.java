/*
 * Hands Glide this app's single module and a factory for the app's own request manager type. The
 * constructor creates one PhotoGlideModule, and every later call is forwarded to it. Build options
 * come from that module alone. Components are registered by the OkHttp library module first and
 * the app module second. No module class is excluded.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.calrifen.photo.utils.PhotoGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in the shape glide-compiler generates (no annotation processor runs): Glide
 * loads this class by name to find the app's module and the GlideRequests factory.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The one app module instance that every override forwards to, created once in the
     * constructor.
     */
    private final PhotoGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new PhotoGlideModule();
        // The discovery messages are written only when the "Glide" tag is loggable at DEBUG, and
        // nothing else depends on them.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.calrifen.photo.utils.PhotoGlideModule");
            Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The library module registers first, so the app module's registrations run last in the
        // same registry and any replacement it makes is the one left in place.
        new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also reads modules from the manifest is left to the app module's own
        // answer.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // Returns a new factory on each call; the factory holds no state.
        return new GeneratedRequestManagerFactory();
    }
}
