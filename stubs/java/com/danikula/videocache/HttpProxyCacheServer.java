// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), which no registry serves.
// Fetches each URL once, in the background, into <cache dir>/video-cache and from then on hands out the file's URL.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private final File mCacheDir;
    private final Set<String> mLoading = Collections.synchronizedSet(new HashSet<>());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "video-cache");
        thread.setDaemon(true);
        return thread;
    });

    public HttpProxyCacheServer(Context context) {
        mCacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /**
     * The cached file's URL once fetched; until then url itself, while it is fetched.
     */
    public String getProxyUrl(String url) {
        // The file is named by the URL's MD5 only, whereas AndroidVideoCache's default name also
        // keeps the URL's extension.
        File file = new File(mCacheDir, md5(url));
        if (file.exists())
            return Uri.fromFile(file).toString();
        if (url.startsWith("http") && mLoading.add(url))
            mExecutor.execute(() -> fetch(url, file));
        // Here AndroidVideoCache returns a local proxy URL that streams while it caches; this stub
        // returns the original URL instead.
        return url;
    }

    private void fetch(String url, File file) {
        File temp = new File(mCacheDir, file.getName() + ".download");
        try (InputStream in = new URL(url).openStream()) {
            mCacheDir.mkdirs();
            Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            temp.delete();
        } finally {
            mLoading.remove(url);
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
