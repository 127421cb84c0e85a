/*
 * Implements AppComponent in the form Dagger generates: initialize wires one caching provider per
 * binding, each provision method returns that provider's object, and each inject method hands the
 * cached objects to a members injector. Bindings form a chain: Context and SHelper feed the
 * OkHttpClient, the client and SHelper feed ApiService, and ApiService feeds every Rx* repository.
 * Nothing is constructed when the component is built; each object is created on its first get and
 * then reused for the component's lifetime. Builder is the only way to create the component, and
 * it requires an AppModule.
 */
package com.galsatec.driver.di.component;

import android.content.Context;
import android.content.res.Resources;

import com.galsatec.comm.manager.SettingManager;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoDB;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxChatDetails;
import com.galsatec.driver.data.rx.RxEtcDetails;
import com.galsatec.driver.data.rx.RxHsCache;
import com.galsatec.driver.data.rx.RxLogin;
import com.galsatec.driver.data.rx.RxMe;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.data.rx.RxReportLog;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.di.provider.ApiServiceFactory;
import com.galsatec.driver.di.provider.AppModule;
import com.galsatec.driver.di.provider.ContextFactory;
import com.galsatec.driver.di.provider.NetworkModule;
import com.galsatec.driver.di.provider.OkHttpClientFactory;
import com.galsatec.driver.di.provider.ResourcesFactory;
import com.galsatec.driver.di.provider.RxChatDetailsFactory;
import com.galsatec.driver.di.provider.RxEtcDetailsFactory;
import com.galsatec.driver.di.provider.RxHsCacheFactory;
import com.galsatec.driver.di.provider.RxLoginFactory;
import com.galsatec.driver.di.provider.RxMeFactory;
import com.galsatec.driver.di.provider.RxOrderDetailsFactory;
import com.galsatec.driver.di.provider.RxOrderListFactory;
import com.galsatec.driver.di.provider.RxPictureDetailsFactory;
import com.galsatec.driver.di.provider.RxReportLogFactory;
import com.galsatec.driver.di.provider.RxUserInfoFactory;
import com.galsatec.driver.di.provider.SHelperFactory;
import com.galsatec.driver.di.provider.SettingManagerFactory;
import com.galsatec.driver.di.provider.UserInfoDBFactory;
import com.galsatec.driver.service.uploadfile.UploadFileService;
import com.galsatec.driver.service.uploadfile.UploadFileService_MembersInjector;
import com.galsatec.driver.ui.DialogActivity;
import com.galsatec.driver.ui.DialogActivityMembersInjector;
import com.galsatec.driver.ui.ocr.EpodUploader;
import com.galsatec.driver.ui.ocr.EpodUploader_MembersInjector;
import com.galsatec.driver.ui.redpacket.RedPacketListActivity;
import com.galsatec.driver.ui.redpacket.RedPacketListActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<SHelper> sHelperProvider;

  /**
   * The OkHttpClient has no provision method on AppComponent, so it is reachable only as an input
   * to apiServiceProvider.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<RxOrderDetails> rxOrderDetailsProvider;

  private Provider<RxOrderList> rxOrderListProvider;

  private Provider<RxPictureDetails> rxPictureDetailsProvider;

  private Provider<RxReportLog> rxReportLogProvider;

  private Provider<RxChatDetails> rxChatDetailsProvider;

  private Provider<RxLogin> rxLoginProvider;

  private Provider<RxEtcDetails> rxEtcDetailsProvider;

  private Provider<RxUserInfo> rxUserInfoProvider;

  private Provider<RxHsCache> rxHsCacheProvider;

  private Provider<RxMe> rxMeProvider;

  private Provider<UserInfoDB> userInfoDBProvider;

  private Provider<SettingManager> settingManagerProvider;

  /**
   * Only Builder.build calls this, after it has checked the AppModule and filled in a
   * NetworkModule, so initialize can read both without null checks.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows dependency order: each factory captures the provider fields passed to
   * it at this moment, so moving a line above one of the providers it uses would hand it null.
   * DoubleCheck.provider wraps each factory so that the first get builds the object under a lock
   * and later gets return that same object, which gives singleton behaviour per component
   * instance.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.resourcesProvider =
        DoubleCheck.provider(ResourcesFactory.create(builder.appModule));
    this.sHelperProvider =
        DoubleCheck.provider(SHelperFactory.create(builder.appModule));
    // extraModule holds the NetworkModule; the client takes SHelper and Context from the two
    // providers assigned just above.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                builder.extraModule, sHelperProvider, contextProvider));
    // Every Rx* provider below receives this same provider, so they all share one ApiService
    // instance.
    this.apiServiceProvider =
        DoubleCheck.provider(
            ApiServiceFactory.create(
                builder.extraModule, okHttpClientProvider, sHelperProvider));
    this.rxOrderDetailsProvider =
        DoubleCheck.provider(
            RxOrderDetailsFactory.create(builder.appModule, apiServiceProvider));
    this.rxOrderListProvider =
        DoubleCheck.provider(RxOrderListFactory.create(builder.appModule, apiServiceProvider));
    this.rxPictureDetailsProvider =
        DoubleCheck.provider(
            RxPictureDetailsFactory.create(builder.appModule, apiServiceProvider));
    this.rxReportLogProvider =
        DoubleCheck.provider(RxReportLogFactory.create(builder.appModule, apiServiceProvider));
    this.rxChatDetailsProvider =
        DoubleCheck.provider(
            RxChatDetailsFactory.create(builder.appModule, apiServiceProvider));
    this.rxLoginProvider =
        DoubleCheck.provider(RxLoginFactory.create(builder.appModule, apiServiceProvider));
    this.rxEtcDetailsProvider =
        DoubleCheck.provider(RxEtcDetailsFactory.create(builder.appModule, apiServiceProvider));
    this.rxUserInfoProvider =
        DoubleCheck.provider(RxUserInfoFactory.create(builder.appModule, apiServiceProvider));
    this.rxHsCacheProvider =
        DoubleCheck.provider(RxHsCacheFactory.create(builder.appModule, apiServiceProvider));
    this.rxMeProvider =
        DoubleCheck.provider(RxMeFactory.create(builder.appModule, apiServiceProvider));
    // UserInfoDB and SettingManager come straight from AppModule with no network dependency.
    this.userInfoDBProvider =
        DoubleCheck.provider(UserInfoDBFactory.create(builder.appModule));
    this.settingManagerProvider =
        DoubleCheck.provider(SettingManagerFactory.create(builder.appModule));
  }

  /**
   * Each getter forwards to its cached provider, so repeated calls return the same instance.
   */
  @Override
  public Context getApplicationContext() {
    return contextProvider.get();
  }

  @Override
  public Resources getResources() {
    return resourcesProvider.get();
  }

  @Override
  public SHelper getSHelper() {
    return sHelperProvider.get();
  }

  @Override
  public ApiService getApiService() {
    return apiServiceProvider.get();
  }

  @Override
  public RxOrderDetails getRxOrderDetails() {
    return rxOrderDetailsProvider.get();
  }

  @Override
  public RxOrderList getRxOrderList() {
    return rxOrderListProvider.get();
  }

  @Override
  public RxPictureDetails getRxPictureDetails() {
    return rxPictureDetailsProvider.get();
  }

  @Override
  public RxReportLog getRxReportLog() {
    return rxReportLogProvider.get();
  }

  @Override
  public RxChatDetails getRxChatDetails() {
    return rxChatDetailsProvider.get();
  }

  @Override
  public RxLogin getRxLogin() {
    return rxLoginProvider.get();
  }

  @Override
  public RxEtcDetails getRxEtcDetails() {
    return rxEtcDetailsProvider.get();
  }

  @Override
  public RxUserInfo getRxUserInfo() {
    return rxUserInfoProvider.get();
  }

  @Override
  public RxHsCache getRxHsCache() {
    return rxHsCacheProvider.get();
  }

  @Override
  public RxMe getRxMe() {
    return rxMeProvider.get();
  }

  @Override
  public UserInfoDB getUserInfoDB() {
    return userInfoDBProvider.get();
  }

  @Override
  public SettingManager getSettingManager() {
    return settingManagerProvider.get();
  }

  /**
   * Each public inject forwards to a private helper that sets the members and returns the
   * instance; the return value is unused here.
   */
  @Override
  public void inject(UploadFileService uploadFileService) {
    injectUploadFileService(uploadFileService);
  }

  @Override
  public void inject(RedPacketListActivity redPacketListActivity) {
    injectRedPacketListActivity(redPacketListActivity);
  }

  @Override
  public void inject(DialogActivity dialogActivity) {
    injectDialogActivity(dialogActivity);
  }

  @Override
  public void inject(EpodUploader epodUploader) {
    injectEpodUploader(epodUploader);
  }

  /**
   * Sets three members: SHelper, RxPictureDetails and RxHsCache. Because the providers cache, the
   * service receives the same objects that every other consumer of this component gets.
   */
  private UploadFileService injectUploadFileService(UploadFileService instance) {
    UploadFileService_MembersInjector.setHelper(instance, sHelperProvider.get());
    UploadFileService_MembersInjector.setPictureDetails(
        instance, rxPictureDetailsProvider.get());
    UploadFileService_MembersInjector.setHsCache(instance, rxHsCacheProvider.get());
    return instance;
  }

  /**
   * Only the ApiService and SHelper are set; since the activity is injected here rather than
   * through ActivityComponent, it gets nothing from ActivityModule.
   */
  private RedPacketListActivity injectRedPacketListActivity(RedPacketListActivity instance) {
    RedPacketListActivityMembersInjector.injectApiService(instance, apiServiceProvider.get());
    RedPacketListActivityMembersInjector.injectStorageHelper(instance, sHelperProvider.get());
    return instance;
  }

  private DialogActivity injectDialogActivity(DialogActivity instance) {
    DialogActivityMembersInjector.injectHelper(instance, sHelperProvider.get());
    return instance;
  }

  /**
   * EpodUploader gets SHelper plus the picture and order-details repositories, both built on the
   * one shared ApiService.
   */
  private EpodUploader injectEpodUploader(EpodUploader instance) {
    EpodUploader_MembersInjector.injectShelper(instance, sHelperProvider.get());
    EpodUploader_MembersInjector.injectMRxPictureDetails(
        instance, rxPictureDetailsProvider.get());
    EpodUploader_MembersInjector.injectMRxOrderDetails(
        instance, rxOrderDetailsProvider.get());
    return instance;
  }

  /**
   * Only appModule has a setter; extraModule is set only by build, which always supplies a fresh
   * NetworkModule.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule extraModule;

    private Builder() {
    }

    /**
     * Each call makes a new component with its own provider caches, though components built from
     * the same Builder share the same AppModule.
     */
    public AppComponent build() {
      // Building without first calling appModule fails here with an IllegalStateException naming
      // AppModule.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (extraModule == null) {
        this.extraModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module fails
      // here rather than later inside build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
