/*
 * Reports download progress for responses whose exact request URL has a listener in a static map
 * shared by every instance. intercept wraps such a response's body. The wrapper counts bytes as
 * the consumer reads and looks the listener up again on each read, so removing it mid-download
 * stops further reports. A listener must be registered before the response arrives, since
 * intercept checks the map only once per request.
 */
package com.calrifen.photo.utils.progress;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Glide的OkHttp拦截器：按URL报告下载进度
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Keyed by the full URL string that HttpUrl.toString produces, so a listener must be
     * registered under that exact form.
     */
    private static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        LISTENER_MAP.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENER_MAP.remove(url);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();
        // Responses with no listener or no body pass through untouched.
        if (!LISTENER_MAP.containsKey(url) || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(url, response.body())).build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final String mUrl;
        private final ResponseBody mBody;
        private BufferedSource mSource;

        ProgressResponseBody(String url, ResponseBody body) {
            mUrl = url;
            mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @NonNull
        @Override
        public BufferedSource source() {
            // The counting source is created once and reused, so the byte count and last
            // percentage carry across repeated source() calls.
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    long mRead;
                    int mLastProgress = -1;

                    @Override
                    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        long total = contentLength();
                        // End of stream sets the count to the total, so the final report reaches
                        // 100 even if earlier reads stopped short of it.
                        if (read == -1) {
                            mRead = total;
                        } else {
                            mRead += read;
                        }
                        ProgressListener listener = LISTENER_MAP.get(mUrl);
                        // Unknown length (-1) reports nothing.
                        if (listener != null && total > 0) {
                            // Long arithmetic before the cast: 3000 of 12000 bytes gives 300000 /
                            // 12000 = 25.
                            int progress = (int) (mRead * 100 / total);
                            // Only changed percentages are reported, so many small reads inside
                            // one percent cause a single call.
                            if (progress != mLastProgress) {
                                mLastProgress = progress;
                                listener.onProgress(progress);
                            }
                        }
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
