/*
 * Wires presenters and their models into eleven fragment types, taking app-wide values from an
 * AppComponent and per-fragment values from a FragmentModule. A Builder must be given both; the
 * constructor stores the AppComponent and wraps the module's context, activity and fragment
 * factories in caching providers. Each public inject call passes the fragment to a private injectX
 * method, which builds a presenter through a createX helper; that presenter's own injectX method
 * then fills its fields with models built from AppComponent getters. Only the three module
 * providers cache anything, so each inject call builds a fresh presenter graph, and injecting one
 * fragment twice replaces its presenter.
 */
package com.galsatec.driver.di.component;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.di.module.FragmentModule;
import com.galsatec.comm.di.module.FragmentModule_ProvideActivityFactory;
import com.galsatec.comm.di.module.FragmentModule_ProvideContextFactory;
import com.galsatec.comm.di.module.FragmentModule_ProvideFragmentFactory;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.orderdetail.model.BaseTimeLineModel;
import com.galsatec.comm.ui.orderdetail.presenter.BaseTimeLinePresenter_MembersInjector;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.me.fragment.MeFragment;
import com.galsatec.driver.ui.me.fragment.MeFragment_MembersInjector;
import com.galsatec.driver.ui.me.model.MeModel;
import com.galsatec.driver.ui.me.presenter.MePresenter;
import com.galsatec.driver.ui.me.presenter.MePresenter_Factory;
import com.galsatec.driver.ui.me.presenter.MePresenter_MembersInjector;
import com.galsatec.driver.ui.orderdetail.fragment.CargoInfoFragment;
import com.galsatec.driver.ui.orderdetail.fragment.CargoInfoFragmentMembersInjector;
import com.galsatec.driver.ui.orderdetail.fragment.ChatFragment;
import com.galsatec.driver.ui.orderdetail.fragment.ChatFragmentMembersInjector;
import com.galsatec.driver.ui.orderdetail.fragment.DetailFragment;
import com.galsatec.driver.ui.orderdetail.fragment.DetailFragmentMembersInjector;
import com.galsatec.driver.ui.orderdetail.fragment.TimeLineFragment;
import com.galsatec.driver.ui.orderdetail.fragment.TimeLineFragmentMembersInjector;
import com.galsatec.driver.ui.orderdetail.model.ChatInteractor;
import com.galsatec.driver.ui.orderdetail.model.MilestoneInteractor;
import com.galsatec.driver.ui.orderdetail.model.OrderUpdateInteractor;
import com.galsatec.driver.ui.orderdetail.model.TimeLineInteractor;
import com.galsatec.driver.ui.orderdetail.presenter.ApiResourcePresenterFactory;
import com.galsatec.driver.ui.orderdetail.presenter.CargoInfoPresenter;
import com.galsatec.driver.ui.orderdetail.presenter.ChatPresenter;
import com.galsatec.driver.ui.orderdetail.presenter.ChatPresenterFactory;
import com.galsatec.driver.ui.orderdetail.presenter.ChatPresenterMembersInjector;
import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailPresenter;
import com.galsatec.driver.ui.orderdetail.presenter.ApiResourcePresenterMembersInjector;
import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailTimelinePresenter;
import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailTimelinePresenter_Factory;
import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailTimelinePresenter_MembersInjector;
import com.galsatec.driver.ui.orderdetail.presenter.ReportDialogFactory;
import com.galsatec.driver.ui.orderdetail.presenter.ReportDialogMembersInjector;
import com.galsatec.driver.ui.orderlist.fragment.DoneFragment;
import com.galsatec.driver.ui.orderlist.fragment.DoneFragmentMembersInjector;
import com.galsatec.driver.ui.orderlist.fragment.EPodFragment;
import com.galsatec.driver.ui.orderlist.fragment.EPodFragmentMembersInjector;
import com.galsatec.driver.ui.orderlist.fragment.InTransitFragment;
import com.galsatec.driver.ui.orderlist.fragment.InTransitFragmentMembersInjector;
import com.galsatec.driver.ui.orderlist.fragment.OrderTabFragment;
import com.galsatec.driver.ui.orderlist.fragment.OrderTabFragmentMembersInjector;
import com.galsatec.driver.ui.orderlist.fragment.PendingFragment;
import com.galsatec.driver.ui.orderlist.fragment.PendingFragmentMembersInjector;
import com.galsatec.driver.ui.orderlist.inject.DoneOrderListMembersInjector;
import com.galsatec.driver.ui.orderlist.inject.DoneOrderListPresenter;
import com.galsatec.driver.ui.orderlist.inject.DoneOrderListPresenterFactory;
import com.galsatec.driver.ui.orderlist.inject.EpodOrderListPresenter;
import com.galsatec.driver.ui.orderlist.inject.EpodOrderListPresenterFactory;
import com.galsatec.driver.ui.orderlist.inject.InTransitOrderListPresenter;
import com.galsatec.driver.ui.orderlist.inject.InTransitOrderListPresenterFactory;
import com.galsatec.driver.ui.orderlist.inject.InTransitOrderListPresenterMembersInjector;
import com.galsatec.driver.ui.orderlist.inject.OrderListFragmentMembersInjector;
import com.galsatec.driver.ui.orderlist.inject.OrderTabPresenter;
import com.galsatec.driver.ui.orderlist.inject.OrderTabPresenterFactory;
import com.galsatec.driver.ui.orderlist.inject.OrderTabPresenter_MembersInjector;
import com.galsatec.driver.ui.orderlist.inject.PendingOrderListMembersInjector;
import com.galsatec.driver.ui.orderlist.inject.PendingOrderListPresenter;
import com.galsatec.driver.ui.orderlist.inject.PendingOrderListPresenterFactory;
import com.galsatec.driver.ui.orderlist.inject.TabOrderListMembersInjector;
import com.galsatec.driver.ui.orderlist.model.BaseOrderModel;
import com.galsatec.driver.ui.orderlist.model.DoneModel;
import com.galsatec.driver.ui.orderlist.model.HomeModel;
import com.galsatec.driver.ui.orderlist.model.InTransitModel;
import com.galsatec.driver.ui.orderlist.model.PendingModel;
import com.galsatec.driver.ui.orderlist.model.PickupModel;
import com.galsatec.driver.ui.settings.fragment.SettingsFragment;
import com.galsatec.driver.ui.settings.fragment.SettingsFragmentMembersInjector;
import com.galsatec.driver.ui.settings.injection.SettingsPresenter;
import com.galsatec.driver.ui.settings.injection.SettingsPresenterFactory;
import com.galsatec.driver.ui.settings.injection.SettingsPresenterMembersInjector;
import com.galsatec.driver.ui.settings.model.AccountInfoModelImpl;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * DoubleCheck fills this on the first get() and then keeps that value, so every presenter built
   * by one component instance sees the same Context. It stays null until initialize runs.
   */
  private Provider<Context> contextProvider;

  /**
   * Read only by createIntentUtils, so only the four order-list presenters depend on the module's
   * Activity.
   */
  private Provider<Activity> activityProvider;

  /**
   * The module's androidx Fragment, cached like the Context. It goes to the presenter factories
   * and to the list and timeline presenters through field injection.
   */
  private Provider<androidx.fragment.app.Fragment> fragmentProvider;

  /**
   * Source of every app-wide value used here. The getters are called again each time a value is
   * needed, and every result passes through checkNotNull, so a null return fails injection with a
   * NullPointerException carrying the message shown.
   */
  private AppComponent appComponent;

  /**
   * Reached only from Builder.build, which has already rejected a missing module or AppComponent.
   * initialize must run here, because every inject path calls the providers it creates.
   */
  private DaggerFragmentComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the model for OrderDetailPresenter from the order-details source and resources.
   * injectDetailPresenter calls it, so each detail presenter gets its own instance.
   */
  private MilestoneInteractor createDetailPresenter() {
    return new MilestoneInteractor(
        Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The presenter takes the cached Context and Fragment as constructor arguments.
   * injectDetailPresenter then sets its four remaining fields before it is returned, so
   * DetailFragment never holds a half-filled presenter.
   */
  private OrderDetailPresenter createDetailInjector() {
    return injectDetailPresenter(
        ApiResourcePresenterFactory.create(contextProvider.get(), fragmentProvider.get()));
  }

  /**
   * Combines the order-details source, the picture-details source and resources. It becomes the
   * order-detail service of CargoInfoPresenter.
   */
  private OrderUpdateInteractor createCargoInfoPresenter() {
    return new OrderUpdateInteractor(
        Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getRxPictureDetails(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same two-step pattern as the detail path: construct with Context and Fragment, then fill the
   * service and helper fields through injectCargoInfoPresenter.
   */
  private CargoInfoPresenter createCargoInfoInjector() {
    return injectCargoInfoPresenter(
        ReportDialogFactory.createWithContext(contextProvider.get(), fragmentProvider.get()));
  }

  /**
   * Model for ChatPresenter, built from the chat-details source and resources.
   */
  private ChatInteractor createChatPresenter() {
    return new ChatInteractor(
        Preconditions.checkNotNull(appComponent.getRxChatDetails(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  private ChatPresenter createChatInjector() {
    return injectChatPresenter(
        ChatPresenterFactory.create(contextProvider.get(), fragmentProvider.get()));
  }

  /**
   * Takes four app-level values, passed in this order: user info, order details, report log,
   * resources. The result is injected as the SettingsPresenter's settings repository.
   */
  private AccountInfoModelImpl createSettingsPresenter() {
    return new AccountInfoModelImpl(
        Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getRxReportLog(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Constructed with the cached Context and Fragment, then given its helper, repository and API
   * service by injectSettingsPresenter.
   */
  private SettingsPresenter createSettingsInjector() {
    return injectSettingsPresenter(SettingsPresenterFactory.createInstance(
            contextProvider.get(),
            fragmentProvider.get()));
  }

  /**
   * Built from order details, user info, resources and the SHelper. injectOrderTabPresenter sets
   * it as the OrderTabPresenter's repository.
   */
  private HomeModel createOrderTabPresenter() {
    return new HomeModel(
        Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Uses the AppComponent's application context, not the module's Context from contextProvider.
   */
  private LocationProvider createOrderTabRepository() {
    return new LocationProvider(Preconditions.checkNotNull(appComponent.getApplicationContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Construct-then-inject pattern: the factory receives Context and Fragment, and
   * injectOrderTabPresenter adds the repository, helper and location provider.
   */
  private OrderTabPresenter createOrderTabInjector() {
    return injectOrderTabPresenter(
        OrderTabPresenterFactory.newInstance(contextProvider.get(), fragmentProvider.get()));
  }

  /**
   * Model for MePresenter, built from the Me source and resources.
   */
  private MeModel createMePresenter() {
    return new MeModel(
        Preconditions.checkNotNull(appComponent.getRxMe(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The presenter also receives the user-info source directly, beside this model, in
   * injectMePresenter.
   */
  private MePresenter createMeInjector() {
    return injectMePresenter(MePresenter_Factory.create(contextProvider.get(), fragmentProvider.get()));
  }

  /**
   * A new instance on each call, all wrapping the same cached Activity. Each of the four list
   * presenters receives its own IntentUtils.
   */
  private IntentUtils createIntentUtils() {
    return new IntentUtils(activityProvider.get());
  }

  /**
   * Injected as the order-query model into all four list presenters (pending, in transit, ePOD,
   * done). Each presenter gets a separate instance built on the same order-list source.
   */
  private BaseOrderModel createOrderListPresenter() {
    return new BaseOrderModel(
        Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * PickupModel over the order-list source. It is set as the pending presenter's pickup
   * repository, next to the shared BaseOrderModel.
   */
  private PickupModel createPendingPresenter() {
    return new PickupModel(
        Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The presenter is created with no arguments. Context, Fragment and the rest arrive only through
   * field injection in injectPendingPresenter, so its constructor cannot use them.
   */
  private PendingOrderListPresenter createPendingInjector() {
    return injectPendingPresenter(PendingOrderListPresenterFactory.createEmpty());
  }

  /**
   * Returns a DoneModel, which injectInTransitPresenter installs as the in-transit presenter's
   * order actions.
   */
  private DoneModel createInTransitPresenter() {
    return new DoneModel(
        Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  private InTransitOrderListPresenter createInTransitInjector() {
    return injectInTransitPresenter(InTransitOrderListPresenterFactory.newEmptyInstance());
  }

  /**
   * Returns an InTransitModel, which injectEPodPresenter installs as the ePOD presenter's adapter
   * field.
   */
  private InTransitModel createEPodPresenter() {
    return new InTransitModel(
        Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  private EpodOrderListPresenter createEPodInjector() {
    return injectEPodPresenter(EpodOrderListPresenterFactory.newInstance());
  }

  /**
   * Returns a PendingModel, which injectDonePresenter installs as the done presenter's done-order
   * model.
   */
  private PendingModel createDonePresenter() {
    return new PendingModel(
        Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  private DoneOrderListPresenter createDoneInjector() {
    return injectDonePresenter(DoneOrderListPresenterFactory.newInstance());
  }

  /**
   * Model for the timeline base presenter. It needs only resources, unlike the TimeLineInteractor
   * injected beside it.
   */
  private BaseTimeLineModel createTimeLineModel() {
    return new BaseTimeLineModel(Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  private TimeLineInteractor createTimeLinePresenter() {
    return new TimeLineInteractor(
        Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * No-argument construction; injectTimeLinePresenter supplies both the base-class and the
   * subclass fields.
   */
  private OrderDetailTimelinePresenter createTimeLineInjector() {
    return injectTimeLinePresenter(OrderDetailTimelinePresenter_Factory.create());
  }

  /**
   * All three providers read the same FragmentModule. For example, injecting a PendingFragment
   * calls contextProvider.get() once, and a later TimeLineFragment injection on this component
   * gets that same cached Context back.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = DoubleCheck.provider(FragmentModule_ProvideContextFactory.create(builder.fragmentModule));
    this.activityProvider = DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_ProvideFragmentFactory.create(builder.fragmentModule));
  }

  /**
   * Each inject override only delegates to a private injectX method, which discards the instance
   * it returns. Which override runs depends on the fragment's static type.
   */
  @Override
  public void inject(DetailFragment fragment) {
    injectDetailFragment(fragment);
  }

  @Override
  public void inject(CargoInfoFragment fragment) {
    injectCargoInfoFragment(fragment);
  }

  @Override
  public void inject(ChatFragment fragment) {
    injectChatFragment(fragment);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  @Override
  public void inject(OrderTabFragment fragment) {
    injectOrderTabFragment(fragment);
  }

  @Override
  public void inject(MeFragment fragment) {
    injectMeFragment(fragment);
  }

  @Override
  public void inject(PendingFragment fragment) {
    injectPendingFragment(fragment);
  }

  @Override
  public void inject(InTransitFragment fragment) {
    injectInTransitFragment(fragment);
  }

  @Override
  public void inject(EPodFragment fragment) {
    injectEPodFragment(fragment);
  }

  @Override
  public void inject(DoneFragment fragment) {
    injectDoneFragment(fragment);
  }

  @Override
  public void inject(TimeLineFragment fragment) {
    injectTimeLineFragment(fragment);
  }

  /**
   * Four independent setters: the MilestoneInteractor model, the SHelper, resources and the API
   * service. The same instance is returned so createDetailInjector can hand it straight to the
   * fragment.
   */
  private OrderDetailPresenter injectDetailPresenter(OrderDetailPresenter instance) {
    ApiResourcePresenterMembersInjector.setModel(
        instance, createDetailPresenter());

    ApiResourcePresenterMembersInjector.setHelper(
        instance,
        Preconditions.checkNotNull(
            appComponent.getSHelper(),
            "Cannot return null from a non-@Nullable component method"));

    ApiResourcePresenterMembersInjector.setResources(
        instance,
        Preconditions.checkNotNull(
            appComponent.getResources(),
            "Cannot return null from a non-@Nullable component method"));

    ApiResourcePresenterMembersInjector.setApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The only field set on DetailFragment is its presenter, built fresh on every call.
   */
  private DetailFragment injectDetailFragment(DetailFragment instance) {
    DetailFragmentMembersInjector.injectPresenterField(instance, createDetailInjector());
    return instance;
  }

  /**
   * Sets the OrderUpdateInteractor as the order-detail service, then the SHelper.
   */
  private CargoInfoPresenter injectCargoInfoPresenter(CargoInfoPresenter instance) {
    ReportDialogMembersInjector.setOrderDetailService(instance, createCargoInfoPresenter());
    ReportDialogMembersInjector.setSHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CargoInfoFragment injectCargoInfoFragment(CargoInfoFragment instance) {
    CargoInfoFragmentMembersInjector.injectPresenterField(instance, createCargoInfoInjector());
    return instance;
  }

  /**
   * Sets the ChatInteractor model and the SHelper, then returns the presenter to
   * createChatInjector.
   */
  private ChatPresenter injectChatPresenter(ChatPresenter instance) {
    ChatPresenterMembersInjector.setModel(instance, createChatPresenter());
    ChatPresenterMembersInjector.setHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ChatFragment injectChatFragment(ChatFragment instance) {
    ChatFragmentMembersInjector.injectPresenterField(instance, createChatInjector());
    return instance;
  }

  /**
   * Sets the SHelper, then the AccountInfoModelImpl as repository, then the API service. None of
   * these setters reads another's result.
   */
  private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
    SettingsPresenterMembersInjector.setSHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    SettingsPresenterMembersInjector.setSettingsRepository(instance, createSettingsPresenter());
    SettingsPresenterMembersInjector.setApiService(
        instance,
        Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragmentMembersInjector.injectPresenterField(instance, createSettingsInjector());
    return instance;
  }

  /**
   * Sets the HomeModel repository, the SHelper and a LocationProvider. The LocationProvider is
   * built fresh on each call from the application context.
   */
  private OrderTabPresenter injectOrderTabPresenter(OrderTabPresenter instance) {
    OrderTabPresenter_MembersInjector.injectRepository(instance, createOrderTabPresenter());
    OrderTabPresenter_MembersInjector.injectHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    OrderTabPresenter_MembersInjector.injectLocationProvider(instance, createOrderTabRepository());
    return instance;
  }

  private OrderTabFragment injectOrderTabFragment(OrderTabFragment instance) {
    OrderTabFragmentMembersInjector.injectPresenter(instance, createOrderTabInjector());
    return instance;
  }

  /**
   * Sets the MeModel and the user-info source; MeModel is built from a separate Me source.
   */
  private MePresenter injectMePresenter(MePresenter instance) {
    MePresenter_MembersInjector.injectModel(instance, createMePresenter());
    MePresenter_MembersInjector.injectRxUserInfo(
        instance,
        Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MeFragment injectMeFragment(MeFragment instance) {
    MeFragment_MembersInjector.injectPresenter(instance, createMeInjector());
    return instance;
  }

  /**
   * The first five calls fill the fields shared by all four list presenters: Context, Fragment,
   * SHelper, IntentUtils and BaseOrderModel. The last call adds the pending-specific PickupModel.
   * The in-transit, ePOD and done methods below repeat the same five calls.
   */
  private PendingOrderListPresenter injectPendingPresenter(PendingOrderListPresenter instance) {
    TabOrderListMembersInjector.injectContext(instance, contextProvider.get());
    TabOrderListMembersInjector.injectFragment(instance, fragmentProvider.get());
    TabOrderListMembersInjector.injectDataHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    TabOrderListMembersInjector.injectIntentUtils(instance, createIntentUtils());
    TabOrderListMembersInjector.injectOrderQuery(instance, createOrderListPresenter());
    PendingOrderListMembersInjector.setPickupRepository(instance, createPendingPresenter());
    return instance;
  }

  /**
   * The fragment receives the fully built presenter and also its own SHelper reference, taken from
   * the same AppComponent getter as the presenter's.
   */
  private PendingFragment injectPendingFragment(PendingFragment instance) {
    PendingFragmentMembersInjector.injectPresenter(instance, createPendingInjector());
    PendingFragmentMembersInjector.injectSHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Shared list-presenter fields first, then the DoneModel as order actions.
   */
  private InTransitOrderListPresenter injectInTransitPresenter(InTransitOrderListPresenter instance) {
    TabOrderListMembersInjector.injectContext(instance, contextProvider.get());
    TabOrderListMembersInjector.injectFragment(instance, fragmentProvider.get());
    TabOrderListMembersInjector.injectDataHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    TabOrderListMembersInjector.injectIntentUtils(instance, createIntentUtils());
    TabOrderListMembersInjector.injectOrderQuery(instance, createOrderListPresenter());
    InTransitOrderListPresenterMembersInjector.setOrderActions(instance, createInTransitPresenter());
    return instance;
  }

  /**
   * Like the pending fragment, this one also takes the SHelper directly besides its presenter.
   */
  private InTransitFragment injectInTransitFragment(InTransitFragment instance) {
    InTransitFragmentMembersInjector.injectPresenter(instance, createInTransitInjector());
    InTransitFragmentMembersInjector.injectHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Shared list-presenter fields, then the InTransitModel through OrderListFragmentMembersInjector
   * as the adapter.
   */
  private EpodOrderListPresenter injectEPodPresenter(EpodOrderListPresenter instance) {
    TabOrderListMembersInjector.injectContext(instance, contextProvider.get());
    TabOrderListMembersInjector.injectFragment(instance, fragmentProvider.get());
    TabOrderListMembersInjector.injectDataHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    TabOrderListMembersInjector.injectIntentUtils(instance, createIntentUtils());
    TabOrderListMembersInjector.injectOrderQuery(instance, createOrderListPresenter());
    OrderListFragmentMembersInjector.injectAdapter(instance, createEPodPresenter());
    return instance;
  }

  /**
   * Only the presenter is set; unlike the pending and in-transit fragments, no SHelper is injected
   * here.
   */
  private EPodFragment injectEPodFragment(EPodFragment instance) {
    EPodFragmentMembersInjector.injectPresenter(instance, createEPodInjector());
    return instance;
  }

  /**
   * Shared list-presenter fields, then the PendingModel as the done-order model.
   */
  private DoneOrderListPresenter injectDonePresenter(DoneOrderListPresenter instance) {
    TabOrderListMembersInjector.injectContext(instance, contextProvider.get());
    TabOrderListMembersInjector.injectFragment(instance, fragmentProvider.get());
    TabOrderListMembersInjector.injectDataHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    TabOrderListMembersInjector.injectIntentUtils(instance, createIntentUtils());
    TabOrderListMembersInjector.injectOrderQuery(instance, createOrderListPresenter());
    DoneOrderListMembersInjector.injectDoneOrderModel(instance, createDonePresenter());
    return instance;
  }

  /**
   * Like the ePOD fragment, only the presenter is set.
   */
  private DoneFragment injectDoneFragment(DoneFragment instance) {
    DoneFragmentMembersInjector.injectPresenter(instance, createDoneInjector());
    return instance;
  }

  /**
   * Fills the base timeline presenter's mContext, mFragment and mModel (BaseTimeLineModel) first.
   * It then sets the subclass's separate model (TimeLineInteractor) and SHelper, so the presenter
   * holds two distinct model objects.
   */
  private OrderDetailTimelinePresenter injectTimeLinePresenter(OrderDetailTimelinePresenter instance) {
    BaseTimeLinePresenter_MembersInjector.injectMContext(instance, contextProvider.get());
    BaseTimeLinePresenter_MembersInjector.injectMFragment(instance, fragmentProvider.get());
    BaseTimeLinePresenter_MembersInjector.injectMModel(instance, createTimeLineModel());
    OrderDetailTimelinePresenter_MembersInjector.injectModel(instance, createTimeLinePresenter());
    OrderDetailTimelinePresenter_MembersInjector.injectSHelper(
        instance,
        Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Presenter is rebuilt on each call, with the cached Context and Fragment.
   */
  private TimeLineFragment injectTimeLineFragment(TimeLineFragment instance) {
    TimeLineFragmentMembersInjector.injectPresenterField(instance, createTimeLineInjector());
    return instance;
  }

  /**
   * Collects the two required inputs. The setters reject null at once, and a second call to either
   * setter replaces the earlier value.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the missing type if either setter was never called. Each
     * call builds a separate component with its own provider caches.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
