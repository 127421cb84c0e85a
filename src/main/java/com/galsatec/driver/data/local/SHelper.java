/*
 * Stores the app's local settings and cached data in one private SharedPreferences file named
 * after the package plus _preferences. Each value has its own key constant and a getter that
 * supplies a default when the key is absent, usually false, 0 or an empty string, but true for a
 * few flags and 1 for the page number. Each writer opens a fresh editor and commits synchronously,
 * except putGroupingType, which applies asynchronously. Compound values such as the unread counts
 * and error tokens are flattened into comma-separated strings, and the last location is kept as
 * three string keys written together.
 */
package com.galsatec.driver.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.galsatec.driver.bean.groupconfig.GroupType;

/**
 * App的本地配置（SharedPreferences）：激活状态、服务器地址、缓存数据等。
 */
public class SHelper {

    /**
     * These key strings are the identifiers on disk; renaming one leaves any previously stored
     * value unreachable.
     */
    private static final String ACTIVATED = "activated";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String SERVER_HOST = "server_host";
    private static final String SERVER_TIME = "server_time";
    private static final String FIRST_SEND = "first_send";
    private static final String LAST_SEND = "last_send";
    private static final String SEND_COUNT = "send_count";
    private static final String REGISTRATION_TO_LOGIN = "registration_to_login";
    private static final String IS_TEST_ACCOUNT_BY_MOBILE = "is_test_account_by_mobile";
    private static final String FIRST_GUIDE = "first_guide";
    private static final String IS_FIRST_ENTER = "is_first_enter";
    /**
     * This is a prefix: getGuideStatus and putGuideStatus append the guide key to it.
     */
    private static final String GUIDE_STATUS = "guide_status_";
    private static final String JOB_SHEET_TIP_AVAILABLE = "job_sheet_tip_available";
    private static final String SHOW_BIND_ETC_TUTORIAL = "show_bind_etc_tutorial";
    private static final String NOT_REMIND = "not_remind";

    private static final String OWN_TRUCK_JSON = "own_truck_json";
    private static final String DISPATCH_TRUCK_JSON = "dispatch_truck_json";
    private static final String CAPACITY_LIST_JSON = "capacity_list_json";
    private static final String DRIVER_NAME = "driver_name";
    private static final String DRIVER_SETTING = "driver_setting";
    private static final String OFFLINE_USER_MAPPING_ID = "offline_user_mapping_id";
    private static final String OFFLINE_USER_MAPPING_PASSWORD = "offline_user_mapping_password";
    private static final String GROUPING_TYPE = "grouping_type";
    private static final String ERROR_TENDER_TOKENS = "error_tender_tokens";

    private static final String NEXT_PAGE_NUMBER = "next_page_number";
    private static final String LAST_VISIT_DATE = "last_visit_date";
    private static final String LAST_VISIT_STATE = "last_visit_state";
    private static final String LAST_REFRESH_LIST_DATE = "last_refresh_list_date";
    private static final String REFRESH_ORDER_LIST_NOW = "refresh_order_list_now";
    private static final String NEVER_READ_ORDER_COUNT = "never_read_order_count";
    private static final String LAST_UPDATE_SEARCH_TIME = "last_update_search_time";
    private static final String LAST_TENDER_REFRESH_TIME = "last_tender_refresh_time";
    private static final String LAST_ORDER_DELIVERY_TIME = "last_order_delivery_time";
    private static final String LAST_B_DELIVERY_TIME = "last_b_delivery_time";
    private static final String LAST_B_HS_DELIVERY_TIME = "last_b_hs_delivery_time";
    private static final String LAST_B_PICK_TIME = "last_b_pick_time";
    private static final String LAST_B_HS_PICK_TIME = "last_b_hs_pick_time";
    private static final String START_DELAY_REPORT_DATE = "start_delay_report_date";
    private static final String LAST_OPEN_APP = "last_open_app";
    private static final String LAST_UPLOAD_LOG_TIME = "last_upload_log_time";
    private static final String LAST_VERSION_CODE = "last_version_code";

    private static final String BD_LATITUDE = "bd_latitude";
    private static final String BD_LONGITUDE = "bd_longitude";
    private static final String BD_ADDRESS = "bd_address";
    private static final String CORP_RECT = "corp_rect";
    private static final String SURVEY = "survey";

    /**
     * Opened once per instance; every read and write below goes through it.
     */
    private SharedPreferences prefs;

    /**
     * Same file name as the default preference store (package name plus _preferences), so code
     * using the default store sees these values too.
     */
    public SHelper(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    /**
     * Returns a new editor on each call, so puts made through separate editor() calls are not
     * batched; chain puts on one editor to save them together, as putBDLocation does.
     */
    private SharedPreferences.Editor editor() {
        return prefs.edit();
    }

    /**
     * Removes every key in the file and commits synchronously, so afterwards each getter returns
     * its default.
     */
    public void clearAll() {
        editor().clear().commit();
    }

    // ---------------------------------------------------------------------------------------------
    // 激活与登录
    // ---------------------------------------------------------------------------------------------

    public boolean getActivated() {
        // Defaults to false, so a fresh install counts as not activated.
        return prefs.getBoolean(ACTIVATED, false);
    }

    public void putActivated(boolean activated) {
        editor().putBoolean(ACTIVATED, activated).commit();
    }

    public String getDeviceToken() {
        // Empty string when no token has been saved yet.
        return prefs.getString(DEVICE_TOKEN, "");
    }

    public void putDeviceToken(String token) {
        // A null token removes the key, so the getter returns the empty string again.
        editor().putString(DEVICE_TOKEN, token).commit();
    }

    public String getPhoneNumber() {
        return prefs.getString(PHONE_NUMBER, "");
    }

    public void putPhoneNumber(String phoneNumber) {
        editor().putString(PHONE_NUMBER, phoneNumber).commit();
    }

    /**
     * 服务器地址（ConfServerActivity修改，退出登录后保留）
     */
    public String getServerValue(String defaultValue) {
        // The caller's default is returned until a server address is first saved.
        return prefs.getString(SERVER_HOST, defaultValue);
    }

    public void putServerValue(String value) {
        editor().putString(SERVER_HOST, value).commit();
    }

    /**
     * putLong unboxes serverTime, so a null value throws NullPointerException.
     */
    public void putServerTime(Long serverTime) {
        editor().putLong(SERVER_TIME, serverTime).commit();
    }

    /**
     * The first send, last send and send count values all default to 0 when unset.
     */
    public long getFirstSend() {
        return prefs.getLong(FIRST_SEND, 0);
    }

    public void putFirstSend(long time) {
        editor().putLong(FIRST_SEND, time).commit();
    }

    public long getLastSend() {
        return prefs.getLong(LAST_SEND, 0);
    }

    public void putLastSend(long time) {
        editor().putLong(LAST_SEND, time).commit();
    }

    public int getSendCount() {
        return prefs.getInt(SEND_COUNT, 0);
    }

    public void putSendCount(int count) {
        editor().putInt(SEND_COUNT, count).commit();
    }

    public boolean getRegistrationToLogin() {
        return prefs.getBoolean(REGISTRATION_TO_LOGIN, false);
    }

    public void putRegistrationToLogin(boolean value) {
        editor().putBoolean(REGISTRATION_TO_LOGIN, value).commit();
    }

    public boolean getIsTestAccountByMobile() {
        return prefs.getBoolean(IS_TEST_ACCOUNT_BY_MOBILE, false);
    }

    public void putIsTestAccountByMobile(boolean value) {
        editor().putBoolean(IS_TEST_ACCOUNT_BY_MOBILE, value).commit();
    }

    // ---------------------------------------------------------------------------------------------
    // 引导与提示
    // ---------------------------------------------------------------------------------------------

    public boolean isFirstGuide() {
        // Unlike most flags here, this defaults to true and reads true until false is stored.
        return prefs.getBoolean(FIRST_GUIDE, true);
    }

    public void putFirstGuide(boolean value) {
        editor().putBoolean(FIRST_GUIDE, value).commit();
    }

    public void putIsFirstEnter(boolean value) {
        editor().putBoolean(IS_FIRST_ENTER, value).commit();
    }

    public boolean getGuideStatus(String guideKey) {
        // One key per guide: the prefix plus guideKey, so guideKey "home" reads guide_status_home;
        // guides never stored default to false.
        return prefs.getBoolean(GUIDE_STATUS + guideKey, false);
    }

    public void putGuideStatus(String guideKey, boolean status) {
        editor().putBoolean(GUIDE_STATUS + guideKey, status).commit();
    }

    /**
     * Defaults to true until turned off.
     */
    public boolean isJobSheetTipAvailable() {
        return prefs.getBoolean(JOB_SHEET_TIP_AVAILABLE, true);
    }

    public void putJobSheetTipAvailable(boolean value) {
        editor().putBoolean(JOB_SHEET_TIP_AVAILABLE, value).commit();
    }

    /**
     * Defaults to true when unset.
     */
    public boolean isShowBindEtcTutorial() {
        return prefs.getBoolean(SHOW_BIND_ETC_TUTORIAL, true);
    }

    public boolean getNotRemind() {
        return prefs.getBoolean(NOT_REMIND, false);
    }

    public void putNotRemind(boolean value) {
        editor().putBoolean(NOT_REMIND, value).commit();
    }

    // ---------------------------------------------------------------------------------------------
    // 司机与车辆
    // ---------------------------------------------------------------------------------------------

    public String getOwnTruckJson() {
        // The truck, dispatch and capacity values are opaque strings here and come back empty when
        // unset; parsing them is left to callers.
        return prefs.getString(OWN_TRUCK_JSON, "");
    }

    public void putOwnTruckJson(String json) {
        editor().putString(OWN_TRUCK_JSON, json).commit();
    }

    public String getDispatchTruckJson() {
        return prefs.getString(DISPATCH_TRUCK_JSON, "");
    }

    public void putDispatchTruckJson(String json) {
        editor().putString(DISPATCH_TRUCK_JSON, json).commit();
    }

    public String getCapacityListJson() {
        return prefs.getString(CAPACITY_LIST_JSON, "");
    }

    public void putCapacityListJson(String json) {
        editor().putString(CAPACITY_LIST_JSON, json).commit();
    }

    public String getDriverName() {
        // Empty when no name has been saved.
        return prefs.getString(DRIVER_NAME, "");
    }

    public void putDriverName(String name) {
        editor().putString(DRIVER_NAME, name).commit();
    }

    public String getDriverSetting() {
        // The driver setting is kept as one string whose format the caller owns.
        return prefs.getString(DRIVER_SETTING, "");
    }

    public void putDriverSetting(String setting) {
        editor().putString(DRIVER_SETTING, setting).commit();
    }

    public String getOfflineUserMappingId() {
        return prefs.getString(OFFLINE_USER_MAPPING_ID, "");
    }

    public void putOfflineUserMappingId(String id) {
        editor().putString(OFFLINE_USER_MAPPING_ID, id).commit();
    }

    public String getOfflineUserMappingPassword() {
        return prefs.getString(OFFLINE_USER_MAPPING_PASSWORD, "");
    }

    public void putOfflineUserMappingPassword(String password) {
        editor().putString(OFFLINE_USER_MAPPING_PASSWORD, password).commit();
    }

    public GroupType getGroupingType() {
        // Stores the enum constant's name and uses ADDRESS when unset; a stored string that
        // matches no GroupType constant makes valueOf throw IllegalArgumentException.
        return GroupType.valueOf(prefs.getString(GROUPING_TYPE, GroupType.ADDRESS.name()));
    }

    public void putGroupingType(GroupType type) {
        // apply writes in the background: the new value is visible to reads at once but may not
        // reach disk if the process dies first.
        prefs.edit().putString(GROUPING_TYPE, type.name()).apply();
    }

    /**
     * 出错/无效的tender token，逗号分隔
     */
    public String getErrorTenderTokens() {
        return prefs.getString(ERROR_TENDER_TOKENS, "");
    }

    public void addErrorTenderTokens(String token) {
        String tokens = getErrorTenderTokens();
        // Adds a comma only when tokens already exist: starting from "", adding "a" gives "a",
        // then adding "b" gives "a,b"; a duplicate token is appended again.
        editor().putString(ERROR_TENDER_TOKENS, tokens.isEmpty() ? token : tokens + "," + token)
                .commit();
    }

    // ---------------------------------------------------------------------------------------------
    // 订单列表同步
    // ---------------------------------------------------------------------------------------------

    /**
     * 下一页页码，-1 表示已全部取完，之后只取变化的订单
     */
    public int getNextPageNumber() {
        // Defaults to 1, so an unsynced list starts at the first page.
        return prefs.getInt(NEXT_PAGE_NUMBER, 1);
    }

    public void putNextPageNumber(int pageNumber) {
        editor().putInt(NEXT_PAGE_NUMBER, pageNumber).commit();
    }

    /**
     * After removal, the next read returns 1 again, which restarts paging.
     */
    public void removeNextPageNumber() {
        editor().remove(NEXT_PAGE_NUMBER).commit();
    }

    public String getLastVisitDate() {
        // The date is kept as a string in whatever format the caller passes in.
        return prefs.getString(LAST_VISIT_DATE, "");
    }

    public void putLastVisitDate(String date) {
        editor().putString(LAST_VISIT_DATE, date).commit();
    }

    /**
     * After removal, the getter returns the empty string.
     */
    public void removeLastVisitDate() {
        editor().remove(LAST_VISIT_DATE).commit();
    }

    public boolean getLastVisitState() {
        return prefs.getBoolean(LAST_VISIT_STATE, false);
    }

    public void putLastVisitState(boolean state) {
        editor().putBoolean(LAST_VISIT_STATE, state).commit();
    }

    public long getLastRefreshListDate() {
        // 0 when no refresh time has been stored.
        return prefs.getLong(LAST_REFRESH_LIST_DATE, 0);
    }

    public void putLastRefreshListDate(long date) {
        editor().putLong(LAST_REFRESH_LIST_DATE, date).commit();
    }

    public void putRefreshOrderListNow(boolean now) {
        editor().putBoolean(REFRESH_ORDER_LIST_NOW, now).commit();
    }

    /**
     * 未读订单数：全部、待提货、运输中、回单、已完成
     */
    public String[] getNeverReadOrderCount() {
        // The default holds five zeros; split turns "3,1,2,0,0" into five strings in the order
        // all, pickup, transit, epod, done, which callers must parse to int.
        return prefs.getString(NEVER_READ_ORDER_COUNT, "0,0,0,0,0").split(",");
    }

    public void putNeverReadOrderCount(int all, int pickup, int transit, int epod, int done) {
        // Writes the five counts in the same order the getter splits them, for example 3,1,2,0,0.
        editor().putString(NEVER_READ_ORDER_COUNT,
                all + "," + pickup + "," + transit + "," + epod + "," + done).commit();
    }

    public long getLastUpdateSearchTime() {
        // The search and tender refresh times default to 0 when never stored.
        return prefs.getLong(LAST_UPDATE_SEARCH_TIME, 0);
    }

    public void putLastUpdateSearchTime(long time) {
        editor().putLong(LAST_UPDATE_SEARCH_TIME, time).commit();
    }

    public long getLastTenderRefreshTime() {
        return prefs.getLong(LAST_TENDER_REFRESH_TIME, 0);
    }

    public void putLastTenderRefreshTime(long time) {
        editor().putLong(LAST_TENDER_REFRESH_TIME, time).commit();
    }

    // ---------------------------------------------------------------------------------------------
    // 批量操作时间
    // ---------------------------------------------------------------------------------------------

    public long getLastOrderDeliveryTime() {
        // Each batch operation time has its own key and is a long that defaults to 0 when unset.
        return prefs.getLong(LAST_ORDER_DELIVERY_TIME, 0);
    }

    public void putLastOrderDeliveryTime(long time) {
        editor().putLong(LAST_ORDER_DELIVERY_TIME, time).commit();
    }

    public long getLastBDeliveryTime() {
        return prefs.getLong(LAST_B_DELIVERY_TIME, 0);
    }

    public void putLastBDeliveryTime(long time) {
        editor().putLong(LAST_B_DELIVERY_TIME, time).commit();
    }

    public long getLastBHsDeliveryTime() {
        return prefs.getLong(LAST_B_HS_DELIVERY_TIME, 0);
    }

    public void putLastBHsDeliveryTime(long time) {
        editor().putLong(LAST_B_HS_DELIVERY_TIME, time).commit();
    }

    public long getLastBPickTime() {
        return prefs.getLong(LAST_B_PICK_TIME, 0);
    }

    public void putLastBPickTime(long time) {
        editor().putLong(LAST_B_PICK_TIME, time).commit();
    }

    public long getLastBHsPickTime() {
        return prefs.getLong(LAST_B_HS_PICK_TIME, 0);
    }

    public void putLastBHsPickTime(long time) {
        editor().putLong(LAST_B_HS_PICK_TIME, time).commit();
    }

    public long getStartDelayReportDate() {
        // 0 when no delay report start has been stored.
        return prefs.getLong(START_DELAY_REPORT_DATE, 0);
    }

    public void removeStartDelayReportDate() {
        // Removes the key so the getter falls back to 0.
        editor().remove(START_DELAY_REPORT_DATE).commit();
    }

    // ---------------------------------------------------------------------------------------------
    // App
    // ---------------------------------------------------------------------------------------------

    public Long getLastOpenApp() {
        // getLong returns a primitive that is boxed into Long, so this never returns null and
        // gives 0 when unset.
        return prefs.getLong(LAST_OPEN_APP, 0);
    }

    /**
     * A null time throws NullPointerException when it is unboxed for putLong.
     */
    public void putLastOpenApp(Long time) {
        editor().putLong(LAST_OPEN_APP, time).commit();
    }

    public long getLastUploadLogTime() {
        // 0 until a log upload time is saved.
        return prefs.getLong(LAST_UPLOAD_LOG_TIME, 0);
    }

    public void putLastUploadLogTime(long time) {
        editor().putLong(LAST_UPLOAD_LOG_TIME, time).commit();
    }

    public int getLastVersionCode() {
        // 0 when no version has been recorded yet.
        return prefs.getInt(LAST_VERSION_CODE, 0);
    }

    public void putLastVersionCode(int versionCode) {
        editor().putInt(LAST_VERSION_CODE, versionCode).commit();
    }

    public String getSurvey() {
        // The survey content is kept as one string, empty until saved.
        return prefs.getString(SURVEY, "");
    }

    public void putSurvey(String survey) {
        editor().putString(SURVEY, survey).commit();
    }

    public String getCorpRect() {
        // Empty string when no rectangle has been saved.
        return prefs.getString(CORP_RECT, "");
    }

    public void putCorpRect(String rect) {
        editor().putString(CORP_RECT, rect).commit();
    }

    // ---------------------------------------------------------------------------------------------
    // 最近一次百度定位
    // ---------------------------------------------------------------------------------------------

    public void putBDLocation(BDLocation location) {
        // Uses the fix's own address string; location must be non-null, or getAddrStr throws
        // NullPointerException.
        putBDLocation(location, location.getAddrStr());
    }

    public void putBDLocation(BDLocation location, String address) {
        // Coordinates are stored as strings through String.valueOf, which keeps every digit of the
        // double, so 31.2304 is saved as "31.2304" and parses back to the same value. All three
        // keys go through one editor and one commit, so they are written together, and a null
        // address removes BD_ADDRESS.
        editor().putString(BD_LATITUDE, String.valueOf(location.getLatitude()))
                .putString(BD_LONGITUDE, String.valueOf(location.getLongitude()))
                .putString(BD_ADDRESS, address)
                .commit();
    }

    /**
     * @return 最近一次保存的位置，没有时为null
     */
    public BDLocation getBDLocation() {
        // Only the latitude key is checked; its presence marks a saved location, because
        // putBDLocation writes both coordinates together.
        if (!prefs.contains(BD_LATITUDE)) {
            return null;
        }
        BDLocation location = new BDLocation();
        // "0" is only a fallback for a missing key; a stored string that cannot be parsed makes
        // parseDouble throw NumberFormatException.
        location.setLatitude(Double.parseDouble(prefs.getString(BD_LATITUDE, "0")));
        location.setLongitude(Double.parseDouble(prefs.getString(BD_LONGITUDE, "0")));
        // The address comes from getAddress, so it is empty rather than null when none was saved.
        location.setAddrStr(getAddress());
        return location;
    }

    public LatLng getLocation() {
        // Uses the same presence test as getBDLocation but returns only the coordinate pair,
        // without an address.
        if (!prefs.contains(BD_LATITUDE)) {
            return null;
        }
        return new LatLng(Double.parseDouble(prefs.getString(BD_LATITUDE, "0")),
                Double.parseDouble(prefs.getString(BD_LONGITUDE, "0")));
    }

    public String getAddress() {
        // Empty when no address was saved or when a null address cleared the key.
        return prefs.getString(BD_ADDRESS, "");
    }
}
