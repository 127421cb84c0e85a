/*
 * Supplies the main screen's data operations on top of three Rx sources and a Resources instance,
 * all injected through the constructor. Every public Observable is switched to the Android main
 * thread before it reaches the caller. loadInitialData runs four startup requests together, logs
 * and nulls their errors, and passes on only the truck result. buildCompanyNotice compares two
 * truck lists by company id and turns the differences into notice text from two string resources.
 */
package com.galsatec.driver.ui.main.model;

import android.content.res.Resources;
import android.text.TextUtils;

import com.galsatec.comm.bean.request.LogInfoRequest;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.VersionResponse;
import com.galsatec.driver.bean.dock.DockAppt;
import com.galsatec.driver.bean.request.PushClientRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.bean.truck.TruckResult;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxReportLog;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.main.contract.MainContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class MainModel implements MainContract.MainContractModel {

    RxOrderDetails rxOrderDetails;
    RxReportLog rxReportLog;
    RxUserInfo rxUserInfo;

    private Resources resources;
    private SHelper sHelper;

    @Inject
    public MainModel(RxOrderDetails rxOrderDetails, RxReportLog rxReportLog, RxUserInfo rxUserInfo, Resources resources, SHelper sHelper) {
        this.rxOrderDetails = rxOrderDetails;
        this.rxReportLog = rxReportLog;
        this.rxUserInfo = rxUserInfo;
        this.resources = resources;
        this.sHelper = sHelper;
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    public Observable<Boolean> clearAllLocalData() {
        // The 3000L value is passed through unchanged. No subscribeOn is set here, so the thread
        // the work runs on is decided by rxUserInfo.
        return rxUserInfo.removeAllLocalData(3000L)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Example: remote trucks of companies A(1) and B(2), local trucks of B(2) and C(3). The first
     * list is [A] and the second is [C]. The result is company_noti_content formatted with "A", a
     * newline, then term_noti_content formatted with "C".
     */
    public String buildCompanyNotice(List<Truck> trucks, List<Truck> remoteTrucks) {
        List<String> localCompanyNames = collectCompanyNames(remoteTrucks, trucks);
        List<String> remoteCompanyNames = collectLocalOnlyCompanyNames(remoteTrucks, trucks);
        String authorisedCompanyNames = null;
        if (localCompanyNames != null && localCompanyNames.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < localCompanyNames.size(); i++) {
                builder.append(localCompanyNames.get(i));
                builder.append(",");
            }
            // Each name is followed by a comma, and the last one is deleted: ["A","B"] gives
            // "A,B," and then "A,B". The size check keeps deleteCharAt off an empty builder.
            authorisedCompanyNames = builder.deleteCharAt(builder.length() - 1).toString();
        }
        String newCompanyNames = null;
        if (remoteCompanyNames != null && remoteCompanyNames.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < remoteCompanyNames.size(); i++) {
                builder.append(remoteCompanyNames.get(i));
                builder.append(",");
            }
            newCompanyNames = builder.deleteCharAt(builder.length() - 1).toString();
        }

        StringBuilder noticeBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(authorisedCompanyNames) || !TextUtils.isEmpty(newCompanyNames)) {
            if (!TextUtils.isEmpty(authorisedCompanyNames)) {
                noticeBuilder.append(getString(R.string.company_noti_content, authorisedCompanyNames));
            }
            if (!TextUtils.isEmpty(newCompanyNames)) {
                // The newline is added only when the first notice is present, so a lone second
                // notice has no leading blank line.
                if (noticeBuilder.length() > 0) {
                    noticeBuilder.append("\n");
                }
                noticeBuilder.append(getString(R.string.term_noti_content, newCompanyNames));
            }
        }

        // Returns an empty string, never null, when neither list yields a name.
        return noticeBuilder.toString();
    }

    // Names of the companies in remoteTrucks that have no truck in localTrucks; null when remoteTrucks is empty
    private List<String> collectCompanyNames(List<Truck> remoteTrucks, List<Truck> localTrucks) {
        // A company with several unmatched trucks is added once per truck, so names can repeat.
        // The nested scan costs remote size times local size comparisons.
        List<String> authorisedCompanyNames = new ArrayList<>();
        if (remoteTrucks == null || remoteTrucks.size() == 0) {
            return null;
        }

        for (int i = 0; i < remoteTrucks.size(); i++) {
            Long remoteCompanyId = remoteTrucks.get(i).companyId;
            String remoteCompanyName = remoteTrucks.get(i).companyName;

            // An empty or null local list matches nothing, so every remote company name is
            // collected.
            if (localTrucks == null || localTrucks.size() == 0) {
                authorisedCompanyNames.add(remoteCompanyName);
            } else {
                boolean isExisted = false;
                for (int j = 0; j < localTrucks.size(); j++) {
                    Long localCompanyId = localTrucks.get(j).companyId;
                    if (localCompanyId.compareTo(remoteCompanyId) == 0) {
                        isExisted = true;
                        break;
                    }
                }

                if (!isExisted) {
                    authorisedCompanyNames.add(remoteCompanyName);
                }
            }
        }
        return authorisedCompanyNames;
    }

    // Names of the companies in localTrucks that have no truck in remoteTrucks
    private List<String> collectLocalOnlyCompanyNames(List<Truck> remoteTrucks, List<Truck> localTrucks) {
        List<String> companyNames = new ArrayList<>();
        // A null or empty local list yields an empty list, not null, unlike collectCompanyNames.
        if (localTrucks != null && localTrucks.size() != 0) {
            for (int i = 0; i < localTrucks.size(); i++) {
                Long localCompanyId = localTrucks.get(i).companyId;
                String localCompanyName = localTrucks.get(i).companyName;

                if (remoteTrucks == null || remoteTrucks.size() == 0) {
                    companyNames.add(localCompanyName);
                } else {
                    boolean isExisted = false;
                    for (int j = 0; j < remoteTrucks.size(); j++) {
                        Long remoteCompanyId = remoteTrucks.get(j).companyId;
                        if (remoteCompanyId.compareTo(localCompanyId) == 0) {
                            isExisted = true;
                            break;
                        }
                    }

                    if (!isExisted) {
                        companyNames.add(localCompanyName);
                    }
                }
            }
        }
        return companyNames;
    }

    public Observable<TruckResult> loadInitialData(String numberPlate, PushClientRequest pushClientRequest) {
        // Each source's error is logged and replaced by a null item, so one failing request does
        // not fail the zip below.
        Observable<VersionResponse> versionInfoFromServer = rxUserInfo.checkSession(numberPlate)
                .onErrorReturn(new Func1<Throwable, VersionResponse>() {
                    @Override
                    public VersionResponse call(Throwable throwable) {
                        LogUtil.exception("checkSession()", throwable);
                        return null;
                    }
                });
        Observable<TruckResult> getTrucks = rxUserInfo.getTrucks()
                .onErrorReturn(new Func1<Throwable, TruckResult>() {
                    @Override
                    public TruckResult call(Throwable throwable) {
                        LogUtil.exception("getTrucks()", throwable);
                        return null;
                    }
                });
        Observable<BaseResponse> registerPush = rxUserInfo.registerPushId(pushClientRequest)
                .onErrorReturn(new Func1<Throwable, BaseResponse>() {
                    @Override
                    public BaseResponse call(Throwable throwable) {
                        LogUtil.exception("registerPushId()", throwable);
                        return null;
                    }
                });
        Observable<List<DockAppt>> getDockAppt = rxUserInfo.getDockAppt()
                .onErrorReturn(new Func1<Throwable, List<DockAppt>>() {
                    @Override
                    public List<DockAppt> call(Throwable throwable) {
                        LogUtil.exception("getDockAppt()", throwable);
                        return null;
                    }
                });

        // zip waits for one item from each source and emits only truckResult, which is null when
        // getTrucks failed. The other three results are dropped.
        return Observable.zip(versionInfoFromServer, getTrucks, registerPush, getDockAppt, new Func4<VersionResponse, TruckResult, BaseResponse, List<DockAppt>, TruckResult>() {
            @Override
            public TruckResult call(VersionResponse versionResponse, TruckResult truckResult, BaseResponse registerPush, List<DockAppt> dockAppts) {
                return truckResult;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LogInfoRequest> fetchLogInfo() {
        // No error handler is attached, so failures from getLogInfo reach the subscriber on the
        // main thread.
        return rxReportLog.getLogInfo()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> uploadLogInfo(LogInfoRequest logInfoRequest) {
        return rxReportLog.reportAppLog(logInfoRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
