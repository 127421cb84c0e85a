/*
 * OkHttp interceptor that gzips request bodies. It passes through requests that have no body or
 * already carry a Content-Encoding. Otherwise it sets Content-Encoding: gzip and swaps in a
 * compressed body. Compression runs at interception time into an in-memory buffer, so the new body
 * reports an exact Content-Length instead of being sent chunked.
 */
package com.galsatec.driver.data.remote;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 用gzip压缩请求体（Content-Encoding: gzip），压缩后的长度先算好，不用分块传输。
 */
public class GzipRequestInterceptor2 implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // An existing Content-Encoding means the body is already encoded, so it is not compressed
        // twice.
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), forceContentLength(gzip(originalRequest.body())))
                .build();
        return chain.proceed(compressedRequest);
    }

    private RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
        final Buffer buffer = new Buffer();
        // Writes the whole gzipped body into memory now, so the size of a request is bounded by
        // available memory.
        requestBody.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // snapshot copies the bytes without consuming the buffer, so this body can be
                // written more than once.
                sink.write(buffer.snapshot());
            }
        };
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1; // 压缩后的长度未知
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing writes the gzip trailer, without which the stream would be cut short; it
                // also closes the sink that was passed in.
                gzipSink.close();
            }
        };
    }
}
