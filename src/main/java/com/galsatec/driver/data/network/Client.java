/*
 * Builds one HTTP request from a base URL plus added path segments and query parameters, sends it
 * synchronously on a shared OkHttpClient and returns the response body as a string. The builder
 * methods change one HttpUrl.Builder and return this for chaining, and each send method builds the
 * URL from its state at that moment. A non-2xx response becomes a ServerException carrying the
 * status code and body.
 */
package com.galsatec.driver.data.network;

import com.galsatec.driver.loader.ServerException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * XttClient用的简单HTTP请求：new Client(url).addPathSegment(..).addUrlParam(..).get/post/put/delete/postFile。
 * 返回响应内容；HTTP状态码不是2xx时抛出ServerException(状态码, 响应内容)。
 */
public class Client {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    /**
     * Shared by every Client: 60-second connect, read and write timeouts, and a failed connection
     * is not retried.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build();

    /**
     * Mutable; segments or parameters added after a request are included in any later request from
     * the same Client.
     */
    private final HttpUrl.Builder urlBuilder;

    public Client(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for input it cannot read, such as a string with no http or
        // https scheme, so a bad URL fails at construction instead of at send time.
        if (httpUrl == null) {
            throw new IllegalArgumentException("Invalid url: " + url);
        }
        urlBuilder = httpUrl.newBuilder();
    }

    public Client addPathSegment(String segment) {
        urlBuilder.addPathSegment(segment);
        return this;
    }

    public Client addPathSegment(int segment) {
        return addPathSegment(String.valueOf(segment));
    }

    public Client addUrlParam(String name, String value) {
        urlBuilder.addQueryParameter(name, value);
        return this;
    }

    public String get(Headers headers) throws ServerException, IOException {
        return execute(newRequest(headers).get().build());
    }

    public String post(String json, Headers headers) throws ServerException, IOException {
        return execute(newRequest(headers).post(RequestBody.create(JSON, json)).build());
    }

    public String put(String json, Headers headers) throws ServerException, IOException {
        return execute(newRequest(headers).put(RequestBody.create(JSON, json)).build());
    }

    public String delete(Headers headers) throws ServerException, IOException {
        return execute(newRequest(headers).delete().build());
    }

    public String postFile(File file, Headers headers,
                           ProgressRequestBody.ProgressRequestListener listener)
            throws ServerException, IOException {
        RequestBody body = new ProgressRequestBody(RequestBody.create(FILE, file), listener);
        return execute(newRequest(headers).post(body).build());
    }

    private Request.Builder newRequest(Headers headers) {
        return new Request.Builder().url(urlBuilder.build()).headers(headers);
    }

    private String execute(Request request) throws ServerException, IOException {
        Response response = HTTP_CLIENT.newCall(request).execute();
        try {
            // The body is read in full before the status check so error responses still carry
            // their text; an absent body becomes "".
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new ServerException(response.code(), body);
            }
            return body;
        } finally {
            // Closing in finally releases the connection on both the success path and the
            // ServerException path.
            response.close();
        }
    }
}
