/*
 * Logs each OkHttp call as three messages: a one-line start message through log, a request block
 * through logRequestBody, and a response block through logResponseBody once chain.proceed returns.
 * The request block holds the headers and the body formatted with StringUtils.formatJson. The
 * response block holds the status, URL, elapsed milliseconds, and the body both raw and formatted.
 * A request body is replaced by a skip note when its URL contains any registered substring. A body
 * on either side is omitted when its Content-Encoding is anything other than identity. The skip
 * list is mutable state shared by every call through this instance.
 */
package com.galsatec.driver.data.remote;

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

/**
 * An OkHttp interceptor which logs request and response information.
 * <p>
 * 添加 ①可以屏蔽掉不想打印的url的请求body. ② 打印的json使用{@link StringUtils#formatJson(String)} 格式.
 */
public final class HttpLoggingInterceptor implements Interceptor {

  /**
   * Used whenever the content type is missing or names no charset.
   */
  private static final Charset UTF8 = Charset.forName("UTF-8");

  private final Logger logger;

  /**
   * Entries are matched as plain substrings of the whole request URL, and duplicate entries are
   * kept.
   */
  private List<String> skipRequestBody = new ArrayList<>();

  public void addSkipRequestUrl(String url) {
    skipRequestBody.add(url);
  }

  public void removeSkipRequestUrl(String url) {
    // List.remove(Object) drops only the first equal entry, so a URL added twice needs two
    // removals; removing an absent URL does nothing.
    skipRequestBody.remove(url);
  }

  /**
   * Provides HTTP request and response logs for debugging.
   */
  public interface Logger {
    /**
     * A {@link Logger} that discards all output.
     */
    Logger DEFAULT = new Logger() {
      @Override
      public void log(String message) {
      }

      @Override
      public void logRequestBody(String message) {
      }

      @Override
      public void logResponseBody(String message) {
      }
    };


    /**
     * Receives a multi-line block that starts with a newline and ends with "--> END" plus the
     * method.
     */
    void logRequestBody(String message);

    /**
     * Receives only the single-line "-->" start message, which is sent before the request block.
     */
    void log(String message);

    /**
     * Receives the whole response block as one string, including the early exit used when the
     * charset is unsupported.
     */
    void logResponseBody(String message);
  }

  public HttpLoggingInterceptor(Logger logger) {
    this.logger = logger;
  }

  public HttpLoggingInterceptor() {
    this(Logger.DEFAULT);
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Connection connection = chain.connection();
    // chain.connection() is null for application interceptors, so the start line then reports
    // HTTP/1.1 whatever protocol is actually used.
    Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
    String requestStartMessage =
        "--> "
            + request.method()
            + ' '
            + request.url()
            + ' '
            + protocol;
    logger.log(requestStartMessage);
    printRequestInfoLog(request);

    // Timing begins after the request has been logged, so formatting the request body is not
    // counted in tookMs.
    long startNs = System.nanoTime();
    Response response = chain.proceed(request);
    // The conversion truncates, for example 1,999,999 ns becomes 1 ms.
    long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
    printResponseInfoLog(response, tookMs);

    return response;
  }

  private void printResponseInfoLog(Response response, long tookMs) throws IOException {
    StringBuilder sb = new StringBuilder();
    ResponseBody responseBody = response.body();
    // An unknown length is -1, so a chunked body is still printed; only an exact 0 skips the body
    // lines.
    long contentLength = responseBody.contentLength();
    sb.append("\n");
    sb.append("<-- "
        + response.code()
        + ' '
        + response.message()
        + ' '
        + response.request().url()
        + " ("
        + tookMs
        + "ms)");
    sb.append("\n");
    response.headers();

    if (response == null) {
      sb.append("<-- END HTTP");
      sb.append("\n");
    } else if (bodyEncoded(response.headers())) {
      sb.append("<-- END HTTP (encoded body omitted)");
      sb.append("\n");
    } else {
      BufferedSource source = responseBody.source();
      // Reads the whole body into the source's buffer without consuming it, so the caller can
      // still read the response returned by intercept.
      source.request(Long.MAX_VALUE); // Buffer the entire body.
      Buffer buffer = source.buffer();
      Charset charset = UTF8;
      MediaType contentType = responseBody.contentType();
      if (contentType != null) {
        try {
          // Returns the content type's charset parameter, or UTF8 when there is none, and throws
          // for a charset name the runtime does not know.
          charset = contentType.charset(UTF8);
        } catch (UnsupportedCharsetException e) {
          sb.append("<-- Couldn't decode the response body; charset is likely malformed.").append("\n")
                  .append("<-- END HTTP").append("\n");
          logger.logResponseBody(sb.toString());
          return;
        }
      }

      if (contentLength != 0) {
        // Reading from a copy leaves the buffered bytes in place for whoever reads the body next.
        Buffer clone = buffer.clone();
        String json = clone.readString(charset);
        sb.append("<-- Response Body: ");
        sb.append(json);
        sb.append("\n");
        sb.append("<-- Response Body formatted: ");
        sb.append(StringUtils.formatJson(json));
        sb.append("\n");
      }

      sb.append("<-- END HTTP");
      sb.append("\n");
    }
    logger.logResponseBody(sb.toString());
  }

  private void printRequestInfoLog(Request request) throws IOException {
    RequestBody requestBody = request.body();
    boolean hasRequestBody = requestBody != null; //有无请求参数
    StringBuilder sb = new StringBuilder();
    Headers headers = request.headers();
    sb.append("\n");
    sb.append("-->");
    sb.append(getHeader(headers));
    sb.append("\n");
    // Checks run in order: no body, then encoded body, then skip URL, so a skipped URL with an
    // encoded body is logged as encoded.
    if (!hasRequestBody) {
      sb.append("--> END " + request.method());
      sb.append("\n");
    } else if (bodyEncoded(request.headers())) {
      sb.append("--> END " + request.method() + " (encoded body omitted)");
      sb.append("\n");
    } else if (isContainsSkipUrl(request.url().toString())) {
      sb.append("--> SKip url: " + request.url());
      sb.append("\n");
      sb.append("--> END " + request.method());
      sb.append("\n");
    } else {
      Buffer buffer = new Buffer();
      // Serializes the body into a fresh local buffer, so consuming it below does not touch the
      // request itself.
      requestBody.writeTo(buffer);

      Charset charset = UTF8;
      MediaType contentType = requestBody.contentType();
      if (contentType != null) {
        charset = contentType.charset(UTF8);
      }
      String bodyString = buffer.readString(charset);//请求参数

      sb.append("-->Request Body: ");
      sb.append(StringUtils.formatJson(bodyString));
      sb.append("\n");

      sb.append("--> END " + request.method());
      sb.append("\n");
    }
    logger.logRequestBody(sb.toString());
  }

  /**
   * Returns true at the first entry contained in the URL and false for an empty list; for example,
   * entry "upload" matches a URL with the path "/api/upload/photo".
   */
  private boolean isContainsSkipUrl(String url) {
    boolean skip = false;
    for (int i = 0; i < skipRequestBody.size(); i++) {
      if (url.contains(skipRequestBody.get(i))) {
        skip = true;
        break;
      }
    }
    return skip;
  }

  /**
   * Two headers A=1 and B=2 give "Headers[A: 1, B: 2]", and no headers give "Headers[]".
   */
  private String getHeader(Headers headers) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0, count = headers.size(); i < count; i++) {
      String name = headers.name(i);
      if (sb.length() > 0) {
        sb.append(", ");
      }
      sb.append(name + ": " + headers.value(i));
    }
    return "Headers[" + sb.toString() + "]";
  }

  private boolean bodyEncoded(Headers headers) {
    String contentEncoding = headers.get("Content-Encoding");
    // A missing header or "identity" in any letter case counts as plain; a value such as "gzip"
    // counts as encoded.
    return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
  }
}
