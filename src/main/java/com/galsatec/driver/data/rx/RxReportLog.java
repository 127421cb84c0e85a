/*
 * Collects device and user details plus the text of local log files into a LogInfoRequest and
 * sends it to the server. getLogInfo builds the request lazily on subscription, on the IO
 * scheduler. reportAppLog posts a request through ApiService and turns the wrapped reply into true
 * or an error. The output of getLogInfo is the input reportAppLog takes.
 */
package com.galsatec.driver.data.rx;

import android.content.Context;
import android.os.Build;

import com.galsatec.comm.bean.request.LogInfoRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.response.RootResponse;
import com.galsatec.driver.data.exception.NetworkConnectionException;
import com.galsatec.driver.data.exception.ResponseException;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * App日志上报：读取本地日志文件（缓存目录下的driver*.log），上传到服务器。
 */
public class RxReportLog {

    private static final String TAG = "RxReportLog";

    private ApiService mApiService;
    private Context context;
    private SHelper sHelper;

    public RxReportLog(ApiService apiService, Context context) {
        this.mApiService = apiService;
        this.context = context;
        // Phone number and device token are read from this helper each time getLogInfo's callable
        // runs.
        this.sHelper = new SHelper(context);
    }

    /**
     * 组装日志上报信息
     */
    public Observable<LogInfoRequest> getLogInfo() {
        // fromCallable defers every read, file I/O included, until subscription; an IOException
        // from reading logs reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<LogInfoRequest>() {
            @Override
            public LogInfoRequest call() throws Exception {
                LogInfoRequest request = new LogInfoRequest();
                request.setMobilePhone(sHelper.getPhoneNumber());
                request.setDeviceToken(sHelper.getDeviceToken());
                request.setMobileApplication(context.getPackageName());
                request.setMobilePhoneModel(Build.MANUFACTURER + " " + Build.MODEL);
                request.setMobilePlatform("ANDROID " + Build.VERSION.RELEASE);
                request.setLogFileContent(readLogFiles());
                // A fresh formatter per request; the pattern gives local time with milliseconds
                // and a numeric zone offset such as +0800.
                request.setCreatedAt(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
                        .format(new Date()));
                request.setCreatedBy(sHelper.getPhoneNumber());
                return request;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 上传日志
     */
    public Observable<Boolean> reportAppLog(LogInfoRequest request) {
        return mApiService.reportAppLog(request)
                .flatMap(new Func1<RootResponse<BaseResponse<Boolean>>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(RootResponse<BaseResponse<Boolean>> response) {
                        // A missing reply or a missing MobileResponse is reported as a network
                        // failure rather than as a server rejection.
                        if (response == null || response.MobileResponse == null) {
                            return Observable.error(new NetworkConnectionException("网络异常"));
                        }
                        if (response.MobileResponse.isSuccess()) {
                            return Observable.just(true);
                        }
                        // The server answered without success, so the error carries the label and
                        // the server's code type.
                        return Observable.error(new ResponseException("上传日志",
                                response.MobileResponse.getCodeType()));
                    }
                }).subscribeOn(Schedulers.io());
    }

    private String readLogFiles() throws IOException {
        File[] files = context.getCacheDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("driver") && name.endsWith(".log");
            }
        });
        // listFiles returns null when the cache directory cannot be listed; the report then
        // carries an empty log instead of failing.
        if (files == null) {
            return "";
        }
        // Oldest file first by modification time, so the combined text reads in time order; the
        // files are joined with no separator.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
            }
        });
        StringBuilder content = new StringBuilder();
        for (File file : files) {
            content.append(readFile(file));
        }
        return content.toString();
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            // read may return fewer bytes than asked for, so the loop continues until the array is
            // full or end of file (-1) is reached.
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) > 0) {
                offset += read;
            }
            // Only the bytes actually read are decoded, so a file that shrank after its length was
            // taken gives a shorter string, and an empty file gives "".
            return new String(data, 0, offset, "UTF-8");
        } finally {
            in.close();
        }
    }
}
