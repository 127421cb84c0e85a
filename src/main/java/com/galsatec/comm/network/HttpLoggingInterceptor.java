/*
 * OkHttp interceptor that reports each call to a pluggable Logger. It logs the request line, then
 * the request headers and body, lets the chain proceed while timing it, and logs the status,
 * duration and response body. Bodies with a non-identity Content-Encoding are not printed, and
 * request bodies of URLs matching a registered substring are skipped. Response bodies are read
 * from a clone of the buffered source, so the caller still receives the full, unread body.
 */
package com.galsatec.comm.network;

import com.galsatec.comm.utils.StringUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class HttpLoggingInterceptor implements Interceptor {

    /**
     * Registers a substring; any request URL containing it has its body left out of the log, e.g.
     * "/upload" matches a URL ending in "/api/upload/file".
     */
    public void addSkipRequestUrl(String skipRequestBodyUrl) {
        this.skipRequestBody.add(skipRequestBodyUrl);
    }

    /**
     * Removes one equal entry; a string added twice stays matched until it is removed twice.
     */
    public void removeSkipRequestUrl(String skipRequestBodyUrl) {
        this.skipRequestBody.remove(skipRequestBodyUrl);
    }

    private List<String> skipRequestBody = new ArrayList<>();


    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;


    public interface Logger {
        /**
         * No-op logger used by the no-argument constructor, so without a custom Logger nothing is
         * written.
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
            }

            @Override
            public void logRequestBody(String s) {

            }

            @Override
            public void logResponseBody(String s) {

            }
        };

        /**
         * Receives only the request start line; the other two methods receive whole multi-line
         * blocks.
         */
        void log(String message);

        void logRequestBody(String message);

        void logResponseBody(String message);
    }


    public HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Connection connection = chain.connection();
        // Connection is null for application interceptors, so the protocol then defaults to
        // HTTP/1.1 in the log.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        logger.log(requestStartMessage);
        // Request details are logged before proceeding so they appear even if the call then
        // throws.
        printRequestInfoLog(request);

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // Elapsed time covers everything later in the chain until proceed returns.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        printResponseInfoLog(response, tookMs);

        return response;

    }


    /**
     * 打印返回数据
     */
    private void printResponseInfoLog(Response response, long tookMs) throws IOException {
        StringBuffer buffer = new StringBuffer();
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();

        buffer.append("\n");
        buffer.append("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        buffer.append("\n");


        Headers headers = response.headers();

        if (response == null) {
            buffer.append("<-- END HTTP");
            buffer.append("\n");
        } else if (bodyEncoded(response.headers())) {
            buffer.append("<-- END HTTP (encoded body omitted)");
            buffer.append("\n");
        } else {
            BufferedSource source = responseBody.source();
            // Forces the whole body into the source's buffer so it can be copied without consuming
            // what the caller will read.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer1 = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // Uses the charset parameter of Content-Type, falling back to UTF-8 when none
                    // is given.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    buffer.append("<-- Couldn't decode the response body; charset is likely malformed.").append("\n")
                            .append("<-- END HTTP").append("\n");

                    // The block is emitted early with its own END marker, skipping all body
                    // output.
                    logger.logResponseBody(buffer.toString());
                    return;
                }
            }

            // Only an explicit zero length skips the body; an unknown length of -1 still prints
            // it.
            if (contentLength != 0) {
                // Reading the clone leaves the original buffer intact for the response consumer.
                String resultString = buffer1.clone().readString(charset);


                buffer.append("<-- Response Body: ");
                buffer.append(resultString);
                buffer.append("\n");


                buffer.append("<-- Response Body formatted: ");
                // The same text is logged twice, first raw and then passed through
                // StringUtils.formatJson.
                buffer.append(StringUtils.formatJson(resultString));
                buffer.append("\n");


            }
            buffer.append("<-- END HTTP");
            buffer.append("\n");
        }

        logger.logResponseBody(buffer.toString());

    }


    /**
     * 打印请求数据
     */
    private void printRequestInfoLog(Request request) throws IOException {
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        StringBuffer buffer = new StringBuffer();
        Headers headers = request.headers();


        buffer.append("\n");
        buffer.append("-->");
        buffer.append(getHeader(headers));
        buffer.append("\n");

        // Three outcomes: no body, an encoded body, or a body that is either skipped by URL or
        // printed.
        if (!hasRequestBody) {
            buffer.append("--> END " + request.method());
            buffer.append("\n");
        } else if (bodyEncoded(request.headers())) {
            buffer.append("--> END " + request.method() + " (encoded body omitted)");
            buffer.append("\n");
        } else {
            if (isContainsSkipUrl(request.url().toString())) {
                buffer.append("--> SKip url: " + request.url());
                buffer.append("\n");
                buffer.append("--> END " + request.method());
                buffer.append("\n");
            } else {
                Buffer buffer1 = new Buffer();
                // Serializes the body into a private buffer, so reading it here does not consume
                // the request body object that proceeds down the chain.
                requestBody.writeTo(buffer1);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                // the charset comes from the media type, falling back to UTF-8
                String resultString = buffer1.readString(contentType != null ? contentType.charset(charset) : charset);

                buffer.append("-->Request Body: ");
                // Unlike the response, only the formatted form of the request body is logged.
                buffer.append(StringUtils.formatJson(resultString));
                buffer.append("\n");

                buffer.append("--> END " + request.method());
                buffer.append("\n");
            }

        }

        logger.logRequestBody(buffer.toString());
    }

    /**
     * 排除跳过的链接
     *
     * @param targetUrl URL
     * @return 是否包含跳过的URL链接
     */
    private boolean isContainsSkipUrl(String targetUrl) {
        // The first matching entry wins; an empty list means nothing is skipped.
        for (int i = 0; i < skipRequestBody.size(); i++) {
            if (targetUrl.contains(skipRequestBody.get(i))) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取请求Header
     */
    private String getHeader(Headers headers) {
        StringBuffer allHeaderString = new StringBuffer();
        int count = headers.size();
        for (int i = 0; i < count; i++) {
            String name = headers.name(i);
            if (allHeaderString.length() > 0) {
                allHeaderString.append(", ");
            }
            allHeaderString.append(name + ": " + headers.value(i));
        }
        return "Headers[" + allHeaderString.toString() + "]";
    }

    private boolean bodyEncoded(Headers headers) {
        // An absent value or "identity" in any case counts as plain; "gzip" or any other value
        // means encoded.
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
