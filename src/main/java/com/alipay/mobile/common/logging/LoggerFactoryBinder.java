/*
 * Initializes the logging runtime once per process. It can first check a signed configuration
 * license taken from the manifest meta-data, then creates process info, device properties, crash
 * handling, the log context and five logger implementations, and registers them with LoggerFactory
 * in a fixed order. The license check runs at most once per calendar day, tracked by a date stored
 * in the "mpaas_crypto_plus" preferences. The check builds a '^'-separated key=value trail that a
 * delayed background task later parses into parameters for a behavior log; the task skips the log
 * when the trail's MD5 matches the last one sent. write and mergeCalledByJni forward integer-coded
 * calls to the trace and monitor loggers, and the native declarations expose transaction calls
 * keyed by a log path.
 */
package com.alipay.mobile.common.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.fulllink.msg.FieldInfo;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.common.logging.event.ClientEventHelper;
import com.alipay.mobile.common.logging.impl.BehavorloggerImpl;
import com.alipay.mobile.common.logging.impl.EventLoggerImpl;
import com.alipay.mobile.common.logging.impl.MonitorLoggerImpl;
import com.alipay.mobile.common.logging.impl.MpaasLoggerImpl;
import com.alipay.mobile.common.logging.impl.TraceLoggerImpl;
import com.alipay.mobile.common.logging.util.ApplicationInfoProvider;
import com.alipay.mobile.common.logging.util.Base64;
import com.alipay.mobile.common.logging.util.HybridEncryption;
import com.alipay.mobile.common.logging.util.LoggingAsyncTaskExecutor;
import com.alipay.mobile.common.logging.util.LoggingSPCache;
import com.alipay.mobile.common.logging.util.LoggingUtil;
import com.alipay.mobile.common.logging.util.MD5Util;
import com.alipay.mobile.common.logging.util.ReflectUtil;
import com.alipay.mobile.common.logging.util.perf.Judge;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoggerFactoryBinder {
    /**
     * Set by the first bind and never cleared, so every later bind call only logs an error and
     * returns. Reads and writes happen under bind's class-level lock.
     */
    private static boolean bound = false;

    /**
     * Must run before any LoggerFactory getter is relied on, because the loggers, log context and
     * device property are bound only here.
     */
    synchronized public static void bind(Context context) {

        if(bound) {
            Log.e("LoggerFactory", "bind repeated.");
            return;
        }
        bound = true;

        // The application context replaces the given one when it exists, so an Activity is not
        // what gets stored. A null context is passed on unchanged.
        if(context != null) {
            Context temp = context.getApplicationContext();
            if(temp != null) {
                context = temp;
            }
        }
        ApplicationInfoProvider.getInstance().setContext(context);

        final Context applicationContext = context;
        // These builders are captured by the anonymous runnables below. detailBuilder ends up
        // holding only the computed environment name, dialogBuilder the user-facing message,
        // calEnvContentBuilder the '^'-delimited trail, and summaryBuilder "cost=<ms>".
        final StringBuilder detailBuilder = new StringBuilder();
        final StringBuilder summaryBuilder = new StringBuilder();
        final StringBuilder dialogBuilder = new StringBuilder();
        final StringBuilder calEnvContentBuilder = new StringBuilder();
        // True only when the meta-data value is exactly "yes". It skips both the license check
        // here and the license record in the delayed task.
        boolean deleteAnytime = TextUtils.equals("yes", getMetaDataString("mpl_delete_anytime", ""));
        String lastTimeDate = "";
        String currentTimeDate = "";
        try {
            // If reading the preferences throws, both dates stay empty, so fatigue below becomes
            // true and the check is skipped on this run.
            lastTimeDate = ApplicationInfoProvider.getInstance().getContext().getSharedPreferences("mpaas_crypto_plus", Context.MODE_PRIVATE).getString(LAST_CHECK_LICENSE_TIME, "");
            currentTimeDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if (currentTimeDate == null) {
                currentTimeDate = "";
            }
        }catch (Exception ex) {
            Log.e(MPAAS_LICENSE, "license fatigue error.", ex);
        }
        // True when the stored date string equals today's yyyy-MM-dd string, meaning a check
        // already ran today.
        boolean fatigue = currentTimeDate.equals(lastTimeDate);

        // Start time for the cost value that the finally block writes into summaryBuilder.
        long begin = System.currentTimeMillis();
        if(!deleteAnytime && !fatigue) {
            boolean isDebug = ApplicationInfoProvider.getInstance().isDebuggable();
            calEnvContentBuilder.append("baseline=");
            calEnvContentBuilder.append("10.1.68.20");
            calEnvContentBuilder.append("^");

            calEnvContentBuilder.append("debuggable=" + isDebug);
            calEnvContentBuilder.append("^");
            // checkSuccess stays false unless a signature verifies. env starts as PRIVATE_CLOUD,
            // so if an exception is thrown before env is computed, the finally block treats the
            // run as not ONEX_CLOUD and shows no toast.
            boolean checkSuccess = false;
            String env = "PRIVATE_CLOUD";
            try {
                //检测license内容是否配置正常
                String version = getMetaDataString("mpaasConfigVersion", "");
                String appId = getMetaDataString("mobilegw.appid", "");
                String workspaceId = getMetaDataString("workspaceId", "");
                String packageName = applicationContext.getPackageName();
                String logGW = getMetaDataString("logging.gateway", "");
                String mpaasAPI = getMetaDataString("mpaasapi", "");
                String configEnv = getMetaDataString("mpaasConfigEnv", "");
                String pluginExpired = getMetaDataString("mpaasConfigPluginExpired", "");
                String license = getMetaDataString("mpaasConfigLicense", "");

                calEnvContentBuilder.append("version=" + version);
                calEnvContentBuilder.append("^");
                calEnvContentBuilder.append("appId=" + appId);
                calEnvContentBuilder.append("^");
                calEnvContentBuilder.append("workspaceId=" + workspaceId);
                calEnvContentBuilder.append("^");
                calEnvContentBuilder.append("packageName=" + packageName);
                calEnvContentBuilder.append("^");
                calEnvContentBuilder.append("logGW=" + logGW);
                calEnvContentBuilder.append("^");
                calEnvContentBuilder.append("mpaasapi=" + mpaasAPI);
                calEnvContentBuilder.append("^");
                calEnvContentBuilder.append("env=" + configEnv);
                calEnvContentBuilder.append("^");
                calEnvContentBuilder.append("pluginExpired=" + pluginExpired);
                calEnvContentBuilder.append("^");

                // In debuggable builds with no app id, a separate thread posts three long toasts
                // to the main looper, 3 seconds apart. The sleeping happens on that thread, not on
                // the main thread.
                if (TextUtils.isEmpty(appId) && isDebug) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            for (int i = 0; i < 3; i++) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(ApplicationInfoProvider.getInstance().getContext(), "未检测到 Config 信息，请参考文档进行配置。\n接入 Android > 将 mPaaS 添加到您的项目中 > Step 2 将配置文件添加到项目中", Toast.LENGTH_LONG);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }
                                });
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }

                //这里加密过程是先将实际的内容进行base64编码输出
                String public_gateway_str = "aHR0cHM6Ly9tcGFhcy1tYXMtbG9nZ3cuYWxpeXVuY3MuY29tLGh0dHBzOi8vY24taGFuZ3pob3UtY29tcG9uZW50LWd3LmNsb3VkLmFsaXBheS5jb20vbWd3Lmh0bSxodHRwczovL2NuLWhhbmd6aG91LW1hcy1sb2cuY2xvdWQuYWxpcGF5LmNvbSxodHRwczovL2NuLWhhbmd6aG91LWNvbXBvbmVudC1ndy5jbG91ZC5hbGlwYXkuY29tL21ndy5odG0=";
                // baseConvertStr returns null on decode failure. TextUtils.isEmpty accepts null,
                // so that case falls through to the base64Error branch.
                String origin_gateway_str = baseConvertStr(public_gateway_str);
                String[] gatewaysList = new String[]{"","","",""};

                // Precedence for choosing env: an explicit mpaasConfigEnv wins, then the ONEX app
                // id rule, then the gateway comparison. Example: with no configured env, an appId
                // of "ONEX" plus 13 more characters (length 17) gives ONEX_CLOUD.
                if (!TextUtils.isEmpty(configEnv)) {
                    env = configEnv;
                    calEnvContentBuilder.append("calEnvProcess=useConfig^");
                }
                //未配置环境时，以ONEX开头且长度为17的appId视为ONEX_CLOUD环境
                else if (!TextUtils.isEmpty(appId) && appId.startsWith("ONEX") && ((appId.length() == 17))) {
                    env = "ONEX_CLOUD";
                    calEnvContentBuilder.append("calEnvProcess=startWithOnex_Public^");
                }
                else if(!TextUtils.isEmpty(origin_gateway_str) && origin_gateway_str.contains(",")
                        && origin_gateway_str.split(",").length == 4) {
                    gatewaysList = origin_gateway_str.split(",");
                    if (logGW.equals(gatewaysList[2]) && mpaasAPI.equals(gatewaysList[3])) {
                        env = "ANT_CLOUD";
                        calEnvContentBuilder.append("calEnvProcess=startWithoutOnex_Public^");
                    } else {
                        env = "PRIVATE_CLOUD";
                        calEnvContentBuilder.append("calEnvProcess=startWithoutOnex_Private^");
                    }
                }
                else {
                    env = "PRIVATE_CLOUD";
                    calEnvContentBuilder.append("calEnvProcess=base64Error^");
                }
                // detailBuilder receives nothing but this name. The delayed task compares it to
                // ONEX_CLOUD to decide whether to record the trail.
                detailBuilder.append(env);
                calEnvContentBuilder.append("calEnv=" + env);
                calEnvContentBuilder.append("^");

                // Only ONEX_CLOUD goes on to the version and signature checks. Every other env
                // records result=skip with checkSuccess still false, and that is harmless because
                // both the toast and the record task also require ONEX_CLOUD.
                if(isNotOnexCloud(env)) {
                    calEnvContentBuilder.append("result=skip^");
                }
                else {
                    // A failed version check writes the message into dialogBuilder and leaves
                    // checkSuccess false, so a debuggable build gets the warning toast in the
                    // finally block.
                    if(TextUtils.isEmpty(version) || !"V_1.0".endsWith(version)) {
                        dialogBuilder.append("您的 mPaaS Config 版本不正确，请从后台配置中心从新下载 Config，并将 'com.android.boost.easyconfig:easyconfig' 升级至 2.4.3 及以上版本。");
                        calEnvContentBuilder.append("result=version_not_match_" + version);
                        calEnvContentBuilder.append("^");
                    } else {
                        if(!"PRIVATE_CLOUD".equals(env)) {
                            //公有云key验证流程
                            StringBuffer sb = new StringBuffer();
                            // The signed text is the fields joined by commas in this exact order,
                            // with an empty fourth field:
                            // version,appId,packageName,,workspaceId,logGW,mpaasAPI,configEnv,pluginExpired.
                            // Reordering or changing any field makes existing licenses fail to
                            // verify.
                            String data = sb.append(version).append(',').append(appId).append(',').append(packageName).append(',').append("").append(',').append(workspaceId).append(',').append(logGW).append(',').append(mpaasAPI).append(',').append(configEnv).append(',').append(pluginExpired).toString();
                            String public_key_str = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0VwrpV6ux/gYVyJqRH14BVRn8fnAs4gSi3UI83/AQFVVtchNmxh5oqlsUbLYyUbL5kBrKOizoDG0l4NCnkGkzDz02QL+rgbDU4vqtqjqT40iJwUfC1sRGLj26nDQJ/Qafb0qgMkynZWoTI807tz51RnNNxYf/TDlxSxnNwbWOt1Jevv9qv/J7l+0FCwGqnfyq+p9vKMkVYRvVf4bsZoWGneZMNhEKjAGzh/0/adfU3/FgQxEWGmQSGV8PHP26zRfqCJ7dfTRs02fTcTM3EPHcmIZ2GVo0f8+qRrCXf+cEG+dT0CPKMwTQW5XU+16IIRzsgbGMfSM9AB+ut02iKHVOQIDAQAB";
                            // The key is a Base64 X.509 RSA public key. The license meta-data is
                            // Base64-decoded and checked as a SHA256withRSA signature over the
                            // text above.
                            PublicKey public_key = decodePublicKey(public_key_str);
                            Signature signature = Signature.getInstance("SHA256withRSA");
                            signature.initVerify(public_key);
                            signature.update(data.getBytes());
                            // verify returns false for a non-matching signature. Exceptions from
                            // key parsing, decoding or verification go to the catch block instead.
                            checkSuccess = signature.verify(Base64.decode(license));
                            calEnvContentBuilder.append("digestProcess=PUBLIC_CLOUD^");
                        }
                        else {
                            //私有云验证流程
                            StringBuffer sb = new StringBuffer();
                            // Same layout as the branch above, but workspaceId, logGW and mpaasAPI
                            // are left out, so the text has six fields.
                            String data = sb.append(version).append(',').append(appId).append(',').append(packageName).append(',').append("").append(',').append(configEnv).append(',').append(pluginExpired).toString();
                            String public_key_str = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0VwrpV6ux/gYVyJqRH14BVRn8fnAs4gSi3UI83/AQFVVtchNmxh5oqlsUbLYyUbL5kBrKOizoDG0l4NCnkGkzDz02QL+rgbDU4vqtqjqT40iJwUfC1sRGLj26nDQJ/Qafb0qgMkynZWoTI807tz51RnNNxYf/TDlxSxnNwbWOt1Jevv9qv/J7l+0FCwGqnfyq+p9vKMkVYRvVf4bsZoWGneZMNhEKjAGzh/0/adfU3/FgQxEWGmQSGV8PHP26zRfqCJ7dfTRs02fTcTM3EPHcmIZ2GVo0f8+qRrCXf+cEG+dT0CPKMwTQW5XU+16IIRzsgbGMfSM9AB+ut02iKHVOQIDAQAB";
                            PublicKey public_key = decodePublicKey(public_key_str);
                            Signature signature = Signature.getInstance("SHA256withRSA");
                            signature.initVerify(public_key);
                            signature.update(data.getBytes());
                            checkSuccess = signature.verify(Base64.decode(license));
                            calEnvContentBuilder.append("digestProcess=PRIVATE_CLOUD^");
                        }
                        // On failure the message explains that a package-name mismatch or an
                        // edited config can cause it; the trail records verify_false.
                        if(checkSuccess) {
                            calEnvContentBuilder.append("result=success^");
                        }
                        else {
                            //license字段不对，算错误
                            dialogBuilder.append("您的 mPaaS Config License 验证失败\n请确认您的 packageName 和您运行时的包名一致，且 Config 内容没有人为修改，请从后台配置中心从新下载 Config，并将 'com.android.boost.easyconfig:easyconfig' 升级至 2.4.3 及以上版本。");
                            calEnvContentBuilder.append("result=verify_false^");
                        }
                    }
                }
            }catch (Exception ex) {
                dialogBuilder.append("您的 mPaaS Config License 验证过程中发生意外" + ex.toString() + "，请从后台配置中心从新下载 Config，并将 'com.android.boost.easyconfig:easyconfig' 升级至 2.4.3 及以上版本。");
                calEnvContentBuilder.append("result=catch_error_" + ex.toString());
                calEnvContentBuilder.append("^");
            } finally {
                //如果检验不通过、当前为ONEX_CLOUD环境并且为调试包就提示弹框
                if(!isNotOnexCloud(env) && !checkSuccess && isDebug) {
                    dialogBuilder.append("\n\n您可以通过工单或加入钉钉群：00000000 来获取帮助");
                    // The thread logs the framed message and posts a toast three times, 3 seconds
                    // apart. dialogBuilder is not appended to after this point, so every
                    // repetition shows the same text.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            for (int i = 0; i < 3; i++) {
                                Log.e(MPAAS_LICENSE, "----------请注意-----------");
                                Log.e(MPAAS_LICENSE, "----------请注意-----------");
                                Log.e(MPAAS_LICENSE, "----------请注意-----------");
                                Log.e(MPAAS_LICENSE, dialogBuilder.toString());
                                Log.e(MPAAS_LICENSE, "----------请注意-----------");
                                Log.e(MPAAS_LICENSE, "----------请注意-----------");
                                Log.e(MPAAS_LICENSE, "----------请注意-----------");
                                //若不在主线程，则转换到主线程
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(ApplicationInfoProvider.getInstance().getContext(), dialogBuilder.toString(), Toast.LENGTH_LONG);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }
                                });
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
                // The cost covers only the synchronous check on the calling thread, not the toast
                // threads.
                long cost = System.currentTimeMillis() - begin;
                summaryBuilder.append("cost=");
                summaryBuilder.append(cost);
                Log.d(MPAAS_LICENSE, "param4:" + calEnvContentBuilder.toString());
                Log.d(MPAAS_LICENSE, summaryBuilder.toString());
                // The date is stamped even when verification failed, so later binds on the same
                // day skip the check and report nothing.
                try {
                    ApplicationInfoProvider.getInstance().getContext().getSharedPreferences("mpaas_crypto_plus", Context.MODE_PRIVATE)
                            .edit()
                            .putString(LAST_CHECK_LICENSE_TIME, currentTimeDate)
                            .apply();
                } catch (Exception ex) {
                    Log.e(MPAAS_LICENSE, "license fatigue2 error.", ex);
                }
            }
        }else {
            // On this path the builders stay empty, and the delayed task returns early because
            // deleteAnytime or fatigue is true.
            Log.d(MPAAS_LICENSE, "do not check license, deleteAnytime: " + deleteAnytime + ", fatigue: " + fatigue);
        }

        // The steps below follow a required order. Process info and the device property come
        // first. LoggerFactory.bind must come before getTraceLogger is used further down, and the
        // log context must be attached before putDeviceInfoParams and the getLogContext calls.
        ProcessInfoImpl processInfo = new ProcessInfoImpl(applicationContext);
        LoggerFactory.attachProcessInfo(processInfo);

        // The startup reason is prepared here, before the loggers exist; its parameters are added
        // only after they are bound.
        processInfo.prepareStartupReason();

        LoggerFactory.bindImpls(new DevicePropertyImpl(applicationContext));

        CrashBridge.bind();

        final Context context1 = applicationContext;
        LoggingSPCache.createInstance(context1);
        // The exception handler is created here but initialized only after the loggers are bound.
        CrashBridge.createExceptionHandler(context1);
		HybridEncryption.createInstance(context1);

        // The context is attached to LoggerFactory before initialize and before the logger
        // constructors receive it.
        final LogContextImpl logContextImpl = new LogContextImpl(context1);
        LoggerFactory.attachLogContext(logContextImpl);
        logContextImpl.initialize();

        TraceLoggerImpl traceLogger = new TraceLoggerImpl(logContextImpl);
        BehavorloggerImpl behavorLogger = new BehavorloggerImpl(logContextImpl);
        MonitorLoggerImpl monitorLogger = new MonitorLoggerImpl(logContextImpl);
        EventLoggerImpl eventLogger = new EventLoggerImpl(logContextImpl);
        MpaasLoggerImpl mpaasLogger = new MpaasLoggerImpl(logContextImpl);
        // From here on, LoggerFactory's logger getters return these instances, which the warn call
        // below and the delayed tasks depend on.
        LoggerFactory.bind(traceLogger, behavorLogger, monitorLogger, eventLogger, mpaasLogger);

        CrashBridge.initExceptionHandler(context1);

        processInfo.addStartupReasonParams();

        // Puts the process setup timestamp from ClientEventHelper into the crash header info as a
        // string.
        CrashBridge.addCrashHeadInfo("processSetupTimestamp", String.valueOf(ClientEventHelper.getInstance().processSetupTimestamp));

        putDeviceInfoParams();

        Judge judge = Judge.getInstance(context1);

        // A push process runs the non-UI judgment instead of anything main-process-specific.
        if(processInfo.isPushProcess()) {
            judge.judgeForNoneUIProcess();
        }

        // A static method is called by reflection with a null target. If the class is absent or
        // the call fails, the Throwable is logged as a warning through the trace logger that was
        // just bound.
        try {
            ReflectUtil.invokeMethod("com.alipay.mobile.tianyanadapter.logging.LoggingReflectedEntry",
                    "onSetupLogging",
                    new Class[]{Context.class},
                    null, new Object[]{context1});
        } catch (Throwable throwable) {
            LoggerFactory.getTraceLogger().warn("LoggerFactory", throwable);
        }

        // In the main or lite process, a log interceptor is initialized by reflection only when
        // the meta-data boolean "perf_test" is true. Any Throwable, including a missing class or
        // meta-data, is swallowed.
        if(processInfo.isMainProcess() || processInfo.isLiteProcess()) {
            try {
                context1.getPackageManager()
                        .getPackageInfo(context1.getPackageName(), PackageManager.GET_META_DATA);
                if (ApplicationInfoProvider.getInstance().getMetaDataAppInfo().metaData.getBoolean("perf_test")) {
                    ReflectUtil.invokeMethod("com.alipay.loginterceptor.LogInterceptManager", "init",
                            new Class[]{Context.class},
                            null, new Object[]{context1});
                }
            } catch (Throwable ignored) {
            }
        }

        // Only the main process refreshes the session, schedules the daily and license records,
        // and starts the debug tools.
        if(processInfo.isMainProcess()) {

            String mpaasBaseline = LoggerFactory.getLogContext().getMpaasBaseline();
            LoggerFactory.getTraceLogger().info("LoggerFactory", "mPaaS baseline: " + mpaasBaseline);

            //刷新会话
            logContextImpl.refreshSessionId();

            // Runs 3 seconds later on the logging executor, after bind has returned. It reads the
            // builders that bind filled and still holds.
            LoggingAsyncTaskExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        SharedPreferences sharedPreferences = ApplicationInfoProvider.getInstance().getContext().getSharedPreferences("mpaas_crypto_plus", Context.MODE_PRIVATE);
                        String lastTimeDate = sharedPreferences.getString("last_pv_time", "");
                        String currentTimeDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                        // The daily page-view event is sent only after privacy agreement and only
                        // when today's date differs from last_pv_time. mp_mode falls back to "pb"
                        // when the mode is empty, and the date is stored only after the event is
                        // logged.
                        if (PrivacyUtil.isUserAgreed(context1) && !TextUtils.isEmpty(currentTimeDate) && !currentTimeDate.equals(lastTimeDate)) {
                            Map<String, String> params = new HashMap<String, String>(1);
                            String mode = LoggerFactory.getLogContext().getMpaasMode();
                            params.put("mp_mode", TextUtils.isEmpty(mode) ? "pb" : mode);
                            LoggerFactory.getMpaasLogger().behavior("mpaas_client_pv", BizType.MPAAS_CLIENT, params);
                            sharedPreferences.edit().putString("last_pv_time", currentTimeDate).apply();
                        }
                    }catch (final Exception ex){
                        LoggerFactory.getTraceLogger().error("LoggerFactory", "mpaas client pv error ", ex);
                    }

                    // Recording also requires privacy agreement and a check that actually ran in
                    // this process.
                    if(!PrivacyUtil.isUserAgreed(context1) || deleteAnytime || fatigue) {
                        Log.d(MPAAS_LICENSE, "do not record license, deleteAnytime: " + deleteAnytime + ", fatigue: " + fatigue);
                        return;
                    }
                    try {
                        // Only ONEX_CLOUD results are recorded; detailBuilder holds exactly the
                        // env name.
                        if(isNotOnexCloud(detailBuilder.toString())) {
                            return;
                        }
                        SharedPreferences sharedPreferences = ApplicationInfoProvider.getInstance().getContext().getSharedPreferences("mpaas_crypto_plus", Context.MODE_PRIVATE);
                        String licenseMD5 = sharedPreferences.getString("licenseMD5", "");
                        // The MD5 is taken over the trail before the cost is appended below, so a
                        // different cost alone does not defeat the deduplication against the last
                        // recorded trail.
                        String md5 = MD5Util.encrypt(calEnvContentBuilder.toString());
                        if(md5 == null) {
                            md5 = "";
                        }
                        if(!TextUtils.isEmpty(licenseMD5) && md5.equals(licenseMD5)) {
                            Log.d(MPAAS_LICENSE, "mpaas license log is same.");
                            return;
                        }

                        Map<String,String> params = new HashMap();
                        try {
                            // append changes calEnvContentBuilder itself. Example:
                            // "env=ONEX_CLOUD^result=success^" plus "cost=12" splits into keys
                            // env, result and cost. An entry with an empty value such as "appId="
                            // yields one piece and is dropped, a value containing '=' keeps only
                            // its text before that '=', and a repeated key keeps its last value.
                            StringBuilder summaryDetailBuilder = calEnvContentBuilder.append(summaryBuilder.toString());
                            String summaryDetail = summaryDetailBuilder.toString();
                            String[] kvGroupList = summaryDetail.split("\\^");
                            if(kvGroupList != null) {
                                for(String kvItem : kvGroupList) {
                                    String[] kvItemList = kvItem.split("=");
                                    if(kvItemList != null && kvItemList.length >= 2) {
                                        params.put(kvItemList[0], kvItemList[1]);
                                    }
                                }
                            }
                        }catch (Exception e) {
                            Log.e(MPAAS_LICENSE, "license parse error.", e);
                        }

                        // The MD5 is saved after the behavior log returns, so a later run with an
                        // identical trail logs "same" and sends nothing.
                        LoggerFactory.getMpaasLogger().behavior("mpaas_license", BizType.MPAAS_CLIENT, params);
                        sharedPreferences.edit().putString("licenseMD5", md5).apply();
                        Log.d(MPAAS_LICENSE, "mpaas license log recorded.");
                    } catch (Exception ex) {
                        Log.e(MPAAS_LICENSE, "mpaas license record error ", ex);
                    }
                }
            }, 3, TimeUnit.SECONDS);

            // In debuggable builds, a singleton is read from the static INSTANCE field and its
            // launch(Context) is invoked by reflection. Any Exception, such as a missing class, is
            // ignored.
            if(LoggingUtil.isDebuggable(context1)) {
                LoggingAsyncTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Class<?> clazz = Class.forName("com.alipay.stamper.Stamper");
                            Field field = clazz.getField("INSTANCE");
                            Object instance = field.get(null);
                            Method launch = clazz.getMethod("launch", new Class[]{Context.class});
                            launch.invoke(instance, context1);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // Runs when the app is debuggable or when release trace printing is enabled. A static
            // createInstance(Context) is invoked reflectively, and every Throwable is ignored.
            if(LoggingUtil.isDebuggable(context1) || LoggerFactory.getLogContext().isPrintTraceLogRelease()) {
                LoggingAsyncTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Class<?> clazz = Class.forName("com.mpaas.diagnose.DiagnoseService");
                            Method createInstance = clazz.getMethod("createInstance", new Class[]{Context.class});
                            createInstance.invoke(null, context1);
                        } catch (Throwable ignored) {

                        }
                    }
                });
            }
        }
    }

    /**
     * Adds brand and ROM version as biz extern params, skipping null or empty values. The device
     * property and log context must already be bound, so it is only called after both.
     */
    private static void putDeviceInfoParams() {
        String brand = LoggerFactory.getDeviceProperty().getBrandName();
        if(!TextUtils.isEmpty(brand)) {
            LoggerFactory.getLogContext().putBizExternParams("brand", brand);
        }

        String romVersion = LoggerFactory.getDeviceProperty().getRomVersion();
        if(!TextUtils.isEmpty(romVersion)) {
            LoggerFactory.getLogContext().putBizExternParams("romVersion", romVersion);
        }
    }

    /**
     * Maps this method's own priority scale onto the trace logger: 1 verbose, 2 debug, 3 info, 4
     * warn, 5 error. Only warn and error pass the throwable on, for example prio 5 with a non-null
     * tr calls error(tag, msg, tr).
     */
    public static void write(int prio, String tag, String msg, Throwable tr) {
        if(tag == null) {
            return;
        }

        if(msg == null) {
            return;
        }

        // A null tag, a null message or prio 0 is dropped silently. Any other value outside 1 to 5
        // reaches the default branch and writes an error to logcat.
        if(prio == 0) {
            return;
        }

        switch (prio) {
            case 1:
                LoggerFactory.getTraceLogger().verbose(tag, msg);
                break;
            case 2:
                LoggerFactory.getTraceLogger().debug(tag, msg);
                break;
            case 3:
                LoggerFactory.getTraceLogger().info(tag, msg);
                break;
            case 4:
                if(tr == null) {
                    LoggerFactory.getTraceLogger().warn(tag, msg);
                } else {
                    LoggerFactory.getTraceLogger().warn(tag, msg, tr);
                }
                break;
            case 5:
                if(tr == null) {
                    LoggerFactory.getTraceLogger().error(tag, msg);
                } else {
                    LoggerFactory.getTraceLogger().error(tag, msg, tr);
                }
                break;
            default:
                android.util.Log.e("LoggerFactory", "native log with error prio");
        }
    }

    /**
     * Every call writes the key and value to logcat at error level. The merge is dropped when
     * getMonitorLogger returns null, as it can before bind has registered the loggers.
     */
    public static void mergeCalledByJni(String key, int value) {
        android.util.Log.e("LoggerFactory", "mergeCalledByJni," + "msg: " + key + " ," + "sampleRate: " + value);

        if(null == LoggerFactory.getMonitorLogger()) {
            return;
        }
        LoggerFactory.getMonitorLogger().mergeLog(key, value);
    }

    /**
     * 判断是否为非ONEX_CLOUD环境
     */
    private static boolean isNotOnexCloud(String signCode) {
        // Exact, case-sensitive match, so null or "onex_cloud" also counts as not ONEX_CLOUD.
        return !("ONEX_CLOUD".equals(signCode));
    }

    /**
     * 从manifest的meta-data中取参数。如果为空则返回默认值
     */
    private static String getMetaDataString(String metaDataKey, String defaultValue) {
        // An empty meta-data string is treated like a missing one and yields the default. The
        // metaData bundle is dereferenced directly, so it must be non-null or a
        // NullPointerException is thrown.
        String appId = ApplicationInfoProvider.getInstance().getMetaDataAppInfo().metaData
                .getString(metaDataKey);
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        return defaultValue;
    }

    /**
     * Holds the same Base64 text that bind decodes from its local literal.
     */
    public static final String PUBLIC_URLS =
            "aHR0cHM6Ly9tcGFhcy1tYXMtbG9nZ3cuYWxpeXVuY3MuY29tLGh0dHBzOi8vY24taGFuZ3pob3UtY29tcG9uZW50LWd3LmNsb3VkLmFsaXBheS5jb20vbWd3Lmh0bSxodHRwczovL2NuLWhhbmd6aG91LW1hcy1sb2cuY2xvdWQuYWxpcGF5LmNvbSxodHRwczovL2NuLWhhbmd6aG91LWNvbXBvbmVudC1ndy5jbG91ZC5hbGlwYXkuY29tL21ndy5odG0=";
    /**
     * Base64-decodes the string and reads the bytes as UTF-8. It returns null for null input, and
     * also for a decode failure after printing the stack trace.
     */
    public static String baseConvertStr(String s) {
        if(s != null) try {
            byte[] array = Base64.decode(s);
            return new String(array, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 解码出公钥
     */
    private static PublicKey decodePublicKey(String keyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Carriage returns and line feeds are stripped first, so wrapped key text decodes. An
        // unsupported algorithm or a bad key spec throws to the caller, and bind's catch then
        // records it as catch_error.
        byte[] decodeKey = Base64.decode(keyStr.replace("\r", "").replace("\n", ""));
        X509EncodedKeySpec spec = new X509EncodedKeySpec(decodeKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(spec);
    }

    /**
     * Logcat tag used by every line of the license flow.
     */
    private static final String MPAAS_LICENSE = "mPaaSConfigLicense";
    /**
     * Preference key in "mpaas_crypto_plus" that holds the yyyy-MM-dd date of the last license
     * check.
     */
    private static final String LAST_CHECK_LICENSE_TIME = "last_check_license_time";

    /**
     * Calling any of these native methods before a library that provides them has been loaded
     * throws UnsatisfiedLinkError.
     */
    public static native int nativeInit();
    public static native int nativeFree();
    /**
     * The start, record, end and rollback calls all name the same transaction by logPath. Start
     * takes trace and seed ids plus key and value arrays, and record takes a timestamp, raw
     * content bytes and field descriptions.
     */
    public static native int linkStartTransaction(String logPath, String traceId, String seedId,
                                                  String[] openKey, String[] openValue);
    public static native int linkRecordTransaction(
            String logPath, long recordTime, byte[] content, List<FieldInfo> fieldInfos);
    public static native int linkEndTransaction(String logPath);
    public static native int linkRollbackTransaction(String logPath);
}
