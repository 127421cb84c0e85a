/*
 * Wraps another RequestBody and reports upload progress. Content type and length come from the
 * wrapped body, and writeTo routes its bytes through a counting sink that calls the listener after
 * each chunk is passed on to the real sink.
 */
package com.galsatec.driver.data.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带上传进度回调的RequestBody。
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressRequestListener {
        void onRequestProgress(long bytesWritten, long contentLength, boolean done);
    }

    private final RequestBody requestBody;
    private final ProgressRequestListener listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The buffer sits above the counting sink, so counts reflect bytes passed downstream, not
        // bytes the wrapped body has produced.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        requestBody.writeTo(bufferedSink);
        // Without this flush the last buffered bytes would not reach the counting sink, and the
        // final callback with done set to true would not fire.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0L;
        /**
         * -1 means not yet fetched; the outer contentLength() is asked only on the first write.
         * Both counters start fresh on each writeTo call.
         */
        private long contentLength = -1L;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            if (contentLength == -1L) {
                contentLength = contentLength();
            }
            bytesWritten += byteCount;
            if (listener != null) {
                // done is true only when the count equals the length, e.g. 4096 of 4096; if the
                // wrapped body reports -1, done stays false.
                listener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        }
    }
}
