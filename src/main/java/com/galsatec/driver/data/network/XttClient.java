/*
 * Static HTTP helper for the driver app's server API. Each method builds a Client on a base URL,
 * appends path segments and query parameters, and attaches headers from one of the getBaseHeaders
 * overloads. It then sends a GET, POST, PUT, DELETE or file upload and returns the raw body string
 * or a Gson-parsed object. Call initServer first to set mServer and LOC_SERVER; until then mServer
 * is the bare production host with no driver path. Upload methods send the file's metadata as
 * extra request headers built from a map.
 */
package com.galsatec.driver.data.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.bean.DriverInfo;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.RequestSubmitTender;
import com.galsatec.driver.bean.TokenList;
import com.galsatec.driver.bean.loc.CoordinateWithDate;
import com.galsatec.driver.bean.loc.ReportResponseWithDate;
import com.galsatec.driver.bean.response.GetAppVersionResponse;
import com.galsatec.driver.bean.truck.DriverInfoRequest;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.loader.ServerException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

/**
 * Make actual network request to server.
 */
public class XttClient {
  public static final String TAG = "XttClient";

  /**
   * Header name and its two values: "1.0" is sent by getBaseHeaders and "2.0" by getBaseHeadersV2.
   */
  private static final String HEAD_VERSION_ID = "version";
  private static final String HEAD_VERSION_VALUE = "1.0";
  private static final String HEAD_VERSION_VALUE_V2 = "2.0";
  // Header for device token
  static final String HEAD_DEVICE_TOKEN_ID = "deviceTokenId";
  /**
   * Despite the HEAD_ prefix, getAppVersion sends this name and HEAD_ANDROID as a URL query
   * parameter, not a header.
   */
  static final String HEAD_OS = "systemType";
  static final String HEAD_ANDROID = "ANDROID";

  // ---------------------------------------------------------------------------------------------
  // Http to production
  // ---------------------------------------------------------------------------------------------
  public static String PRODUCT_HOST = "https://login.fleet.example";
  /**
   * Alternative hosts; because initServer takes any host string, these can be passed to it in
   * place of the production host.
   */
  public static String QA_HOST = "https://qa.fleet.example";
  public static String DEMO_HOST = "https://demo.fleet.example";

  public static String TEST_HOST = "http://192.168.3.184:49090/";

  /**
   * @return the production host.
   */
  public static String getDefaultHost() {
    // The host fields are mutable, so this returns whatever PRODUCT_HOST holds at call time.
    return PRODUCT_HOST;
  }

  // ---------------------------------------------------------------------------------------------
  // Server
  // ---------------------------------------------------------------------------------------------
  public static String mServer = getDefaultHost();

  public static void initServer(String server) {
    mServer = server;

    // LOC_SERVER must be built before the next line, while mServer still holds the bare host;
    // swapping the two lines would put the driver path inside the position URL.
    LOC_SERVER = mServer + "/ws/position";
    mServer = mServer + "/ws/driver/v1";

    LogUtil.info2(TAG, "Server URL:" + mServer);
    LogUtil.info2(TAG, "Location Server URL:" + LOC_SERVER);
  }

  /**
   * Posts one file to mServer/file/{orderIds}/{type path}. All metadata travels in headers, and
   * the response body is returned as is.
   */
  public static String uploadSingleFile(
      String deviceToken, Picture file, ProgressRequestBody.ProgressRequestListener listener)
      throws ServerException, IOException {
    LogUtil.info2(TAG, "Http Action API[uploadAttachment]"
        + "[orderId:" + file.orderIds + "] [filePath:" + file.filepath + "]");

    // A null path is rejected before new File(null) could throw a NullPointerException; the
    // exception message is then null.
    if (file.filepath == null) {
      throw new FileNotFoundException(file.filepath);
    }

    File toSubmit = new File(file.filepath);
    if (!toSubmit.exists()) {
      throw new FileNotFoundException(file.filepath);
    }

    // Optional content-disposition and longitude and latitude
    Map<String, String> cap = new HashMap<>();
    String contentDes = file.description;
    if (!StringUtils.isEmpty(contentDes)) {
      cap.put("Content-Disposition", contentDes);
    }
    // Both coordinates must be strictly positive, so a latitude of 0 or any negative longitude
    // drops both headers.
    if (file.latitude > 0 && file.longitude > 0) {
      cap.put("latitude", Double.toString(file.latitude));
      cap.put("longitude", Double.toString(file.longitude));
    }

    // Unlike the optional headers above, the handshake flag and total count are sent on every
    // call.
    cap.put("uploadByHandshake", String.valueOf(file.uploadByHandshake));

    cap.put("totalCount", String.valueOf(file.totalCount));

    if (!StringUtils.isEmpty(file.relationId)) {
      LogUtil.info2(file.type.name(), "Relation Id: " + file.relationId);
      cap.put("relationId", file.relationId);
    }

    Headers headers = getBaseHeaders(deviceToken, cap);
    // orderIds is used as a single path segment, so the server receives it exactly as stored.
    Client client = new Client(mServer).addPathSegment("file").addPathSegment(file.orderIds);
    client.addPathSegment(file.type.getPathName());
    int extindex = toSubmit.getName().lastIndexOf(".") + 1;
    String ext = "";
    if (extindex < toSubmit.getName().length()) {
      ext = toSubmit.getName().substring(extindex);
    }
    return client.postFile(toSubmit, headers, listener);
  }

  /**
   * Same upload but against the v2 API. It sends only a filename-based Content-Disposition, with
   * no coordinates or order data, and uses version header "2.0".
   */
  public static String uploadSingleFile2(
      String deviceToken, Picture file, ProgressRequestBody.ProgressRequestListener listener)
      throws ServerException, IOException {
    LogUtil.info2(TAG, "Http Action API[uploadAttachment]"
        + "[orderId:" + file.orderIds + "] [filePath:" + file.filepath + "]");

    if (file.filepath == null) {
      throw new FileNotFoundException(file.filepath);
    }

    File toSubmit = new File(file.filepath);
    if (!toSubmit.exists()) {
      throw new FileNotFoundException(file.filepath);
    }

    Map<String, String> cap = new HashMap<>();
    cap.put("Content-Disposition", "attachment;filename=" + toSubmit.getName());
    Headers headers = getBaseHeadersV2(deviceToken, cap);

    // String.replace swaps every "v1" in the URL, so ".../ws/driver/v1" becomes
    // ".../ws/driver/v2". This only has that effect after initServer has added the v1 suffix.
    Client client = new Client(mServer.replace("v1", "v2")).addPathSegment("file");
    client.addPathSegment("upload");
    return client.postFile(toSubmit, headers, listener);
  }

  /**
   * Batch event upload: orderIds is sent as a header instead of a path segment, and the path is
   * fixed to file/event/batch.
   */
  public static String uploadBathPicture(
      String deviceToken, Picture file, ProgressRequestBody.ProgressRequestListener listener)
      throws ServerException, IOException {
    if (file.filepath == null) {
      throw new FileNotFoundException(file.filepath);
    }
    File toSubmit = new File(file.filepath);
    if (!toSubmit.exists()) {
      throw new FileNotFoundException(file.filepath);
    }

    Map<String, String> cap = new HashMap<>();
    cap.put("Content-Disposition", "attachment;filename=" + toSubmit.getName());
    if (file.latitude > 0 && file.longitude > 0) {
      cap.put("latitude", Double.toString(file.latitude));
      cap.put("longitude", Double.toString(file.longitude));
    }

    cap.put("orderIds", file.orderIds);

    if (!StringUtils.isEmpty(file.relationId)) {
      cap.put("relationId", file.relationId);
    }

    Headers headers = getBaseHeaders(deviceToken, cap);
    Client client = new Client(mServer).addPathSegment("file").addPathSegment("event")
        .addPathSegment("batch");
    return client.postFile(toSubmit, headers, listener);
  }

  /**
   * GETs one page of tenders at tenders/{pageNum} and maps the JSON onto TokenList with a default
   * Gson.
   */
  public static TokenList listTenders(String deviceToken, int pageNum)
      throws ServerException, IOException {
    LogUtil.info2(TAG, "Http Action API[listTenders]");
    Client client = new Client(mServer);
    String result = client.addPathSegment("tenders").addPathSegment(pageNum).get(
        getBaseHeaders(deviceToken));
    return new Gson().fromJson(result, TokenList.class);
  }


  /**
   * Returns the tender's JSON unparsed, so the caller chooses how to deserialize it.
   */
  public static String tenderDetailJson(String deviceToken, String tenderId)
      throws ServerException, IOException {
    LogUtil.info2(TAG, "Http Action API[tenderDetailJson]");
    Client client = new Client(mServer);
    return client.addPathSegment("tender").addPathSegment(tenderId).get(
        getBaseHeaders(deviceToken));
  }

  /**
   * POSTs a body with only the bid set. The date format matters only if RequestSubmitTender
   * carries Date fields; it matches the pattern used elsewhere in this class.
   */
  public static String submitFreeBidTender(String deviceToken, String tenderId, BigDecimal bid)
      throws ServerException, IOException {
    LogUtil.info2(TAG, "Http Action API[submitFreeBidTender]");
    Client client = new Client(mServer);

    RequestSubmitTender tender = new RequestSubmitTender();
    tender.tendBidInfo.bid = bid;
    Gson gson =
        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    return client.addPathSegment("tender").addPathSegment(tenderId).post(
        gson.toJson(tender), getBaseHeaders(deviceToken));
  }

  /**
   * Accepting is a PUT with an empty body to the same tender URL that dismissTender DELETEs.
   */
  public static String acceptFifoTender(String deviceToken, String tenderId)
      throws ServerException, IOException {
    LogUtil.info2(TAG, "Http Action API[acceptFifoTender]");
    Client client = new Client(mServer);
    return client.addPathSegment("tender").addPathSegment(tenderId).put("",
        getBaseHeaders(deviceToken));
  }

  public static String dismissTender(String deviceToken, String tenderId)
      throws ServerException, IOException {
    LogUtil.info2(TAG, "Http Action API[dismissTender]");
    Client client = new Client(mServer);
    return client.addPathSegment("tender").addPathSegment(tenderId).delete(
        getBaseHeaders(deviceToken));
  }

  /**
   * With a null or empty lastMsgFeed no "since" parameter is added, so the request has no since
   * filter.
   */
  public static String queryChatMessages(String deviceToken, String orderId, String lastMsgFeed)
      throws ServerException, IOException {
    LogUtil.info2(TAG, "Http Action API[queryChatMessages]");
    Client client = new Client(mServer);
    client.addPathSegment("order").addPathSegment(orderId).addPathSegment("chats");
    if (!TextUtils.isEmpty(lastMsgFeed)) {
      client.addUrlParam("since", lastMsgFeed);
    }
    String response = client.get(getBaseHeaders(deviceToken));
    LogUtil.verbose(TAG, "response " + response);
    return response;
  }

  /**
   * Wraps the name as {"driverInfo":{"driverName":...}}; default Gson leaves out null fields, so
   * the other DriverInfo fields are not sent.
   */
  public static String updateDriverName(String deviceToken, String name)
      throws ServerException, IOException {
    LogUtil.info2(TAG, "Http Action API[updateDriverName]");
    Client client = new Client(mServer);
    client.addPathSegment("driverInfo");

    DriverInfo driverInfo = new DriverInfo();
    driverInfo.driverName = name;
    DriverInfoRequest driverInfoRequest = new DriverInfoRequest();
    driverInfoRequest.driverInfo = driverInfo;
    return client.post(new Gson().toJson(driverInfoRequest), getBaseHeaders(deviceToken));
  }

  /**
   * ePod batch upload to file/batch/driverepod. It sends the same headers as uploadSingleFile plus
   * orderIds. Without a null check a null filepath fails inside new File with a
   * NullPointerException instead of FileNotFoundException.
   */
  public static String batchUploadEpod(
      String deviceToken, Picture file, ProgressRequestBody.ProgressRequestListener listener)
      throws IOException, ServerException {
    LogUtil.info2(TAG, "Http Action API[ePod]");
    File toSubmit = new File(file.filepath);
    if (!toSubmit.exists()) {
      throw new FileNotFoundException(file.filepath);
    }

    // Optional content-disposition and longitude and latitude
    Map<String, String> cap = new HashMap<>();
    String contentDes = file.description;
    if (!StringUtils.isEmpty(contentDes)) {
      cap.put("Content-Disposition", contentDes);
    }
    if (file.latitude > 0 && file.longitude > 0) {
      cap.put("latitude", Double.toString(file.latitude));
      cap.put("longitude", Double.toString(file.longitude));
    }
    cap.put("orderIds", file.orderIds);
    cap.put("uploadByHandshake", String.valueOf(file.uploadByHandshake));

    if (!StringUtils.isEmpty(file.relationId)) {
      cap.put("relationId", file.relationId);
    }

    cap.put("totalCount", String.valueOf(file.totalCount));

    Headers headers = getBaseHeaders(deviceToken, cap);
    Client client = new Client(mServer).addPathSegment("file").addPathSegment("batch");
    client.addPathSegment("driverepod");
    int extindex = toSubmit.getName().lastIndexOf(".") + 1;
    String ext = "";
    if (extindex < toSubmit.getName().length()) {
      ext = toSubmit.getName().substring(extindex);
    }
    return client.postFile(toSubmit, headers, listener);
  }

  /**
   * Starts as the production position URL and is overwritten by initServer.
   */
  public static String LOC_SERVER = "https://login.fleet.example/ws/position";

  /**
   * POSTs the coordinate list to LOC_SERVER/d/{truckId}/reportPositionList using the token-less
   * headers. One Gson instance both writes the request and reads the reply, so dates use one
   * format both ways.
   */
  public static ReportResponseWithDate reportPositions(
      String truckId, List<CoordinateWithDate> coordinatesToSubmit)
      throws ServerException, IOException {
    LogUtil.info2(TAG, "Http Action API[reportPositions]");
    Client client = new Client(LOC_SERVER);
    client.addPathSegment("d").addPathSegment(truckId).addPathSegment("reportPositionList");
    Gson gson =
        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    String result = client.post(gson.toJson(coordinatesToSubmit), XttClient.getBaseHeaders());
    return gson.fromJson(result, ReportResponseWithDate.class);
  }

  /**
   * Queries appVersion?systemType=ANDROID. The device token comes from local storage through
   * SHelper, and the request carries only that header, without content type or version.
   */
  public static GetAppVersionResponse getAppVersion(Context context)
      throws IOException, ServerException {
    Log.i(TAG, "API-getAppVersion");
    Client client = new Client(mServer);
    client.addPathSegment("appVersion").addUrlParam(HEAD_OS, HEAD_ANDROID);
    SHelper sHelper = new SHelper(context);
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    Headers headers = new Headers.Builder().add(HEAD_DEVICE_TOKEN_ID, sHelper.getDeviceToken()).build();
    String result = client.get(headers);
    Log.v(TAG, "getMessage response: " + result);

    Type type = new TypeToken<GetAppVersionResponse>() {
    }.getType();
    GetAppVersionResponse getAppVersionResponse = gson.fromJson(result, type);
    // On success the full body is written at error log level; failures are returned without extra
    // logging.
    if (getAppVersionResponse.isSuccess()) {
      Log.e(TAG,result);
    }
    return getAppVersionResponse;
  }

  /**
   * Builds a new Gson each call with the same date pattern used by the request methods above.
   */
  public static Gson getGson() {
    return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
  }

  /**
   * add the default header
   */
  public static Headers getBaseHeaders() {
    // Header set without a device token; in this class only reportPositions uses it.
    return new Headers.Builder()
        .add("Content-type", "application/json")
        .add("version", HEAD_VERSION_VALUE)
        .build();
  }

  public static Headers getBaseHeaders(String deviceToken) {
    return getBaseHeaders(deviceToken, null);
  }

  public static Headers getBaseHeaders(String deviceToken, Map<String, String> cap) {
    return getBaseHeaders(deviceToken, cap, HEAD_VERSION_VALUE);
  }

  public static Headers getBaseHeadersV2(String deviceToken, Map<String, String> cap) {
    return getBaseHeaders(deviceToken, cap, HEAD_VERSION_VALUE_V2);
  }

  /**
   * Builds the headers shared by the token-bearing overloads: the defaults come first, then each
   * cap entry. Headers.Builder.add appends rather than replaces, so a cap key such as "version"
   * would produce two headers of that name. The order of cap entries follows HashMap iteration,
   * which is unspecified.
   */
  private static Headers getBaseHeaders(String deviceToken, Map<String, String> cap, String ver) {
    Headers.Builder builder = new Headers.Builder();
    builder.add("Content-type", "application/json");
    builder.add(HEAD_DEVICE_TOKEN_ID, deviceToken);
    builder.add(HEAD_VERSION_ID, ver);
    if (cap != null && cap.size() > 0) {
      for (String key : cap.keySet()) {
        builder.add(key, cap.get(key));
      }
    }
    return builder.build();
  }

  /**
   * Format pattern with one %s placeholder that has to be filled before the URL is used.
   */
  public static String helpUrl = "%s/help/kaka/1.1/zh-cn/kaka-android/index.html";

  public static String serviceAgreementUrl = "https://login.fleet.example/#/user/eula";
}
