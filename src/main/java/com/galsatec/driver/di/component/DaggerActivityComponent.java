/*
 * Builds the dependency graph for the app's screens with Dagger's runtime helpers. A Builder
 * collects an ActivityModule and an AppComponent. The constructor wraps the module's Context and
 * Activity in memoizing providers, and each public inject call fills one activity. An activity's
 * private injectMembers overload asks a createX method for its presenter. That method takes a bare
 * presenter from a static factory and runs it through the presenter's own injectMembers overload,
 * which sets Context, Activity, helpers and a model built by another createX method. Only Context
 * and Activity are shared; all other helpers and models are created anew on each call.
 */
package com.galsatec.driver.di.component;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.di.module.ActivityModule_ProvideActivityFactory;
import com.galsatec.comm.di.module.ActivityModule_ProvideContextFactory;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.map.model.BaseMapModel;
import com.galsatec.comm.ui.map.presenter.BaseMapPresenter_MembersInjector;
import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter_MembersInjector;
import com.galsatec.comm.ui.user.presenter.IUserInfoPresenter_MembersInjector;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.appt.ApptCheckInActivity;
import com.galsatec.driver.ui.appt.CheckInActivityMembersInjector;
import com.galsatec.driver.ui.appt.ApptCheckOutActivity;
import com.galsatec.driver.ui.appt.CheckOutActivityMembersInjector;
import com.galsatec.driver.ui.appt.model.ApptRepository;
import com.galsatec.driver.ui.appt.presenter.CheckInPresenter;
import com.galsatec.driver.ui.appt.presenter.CheckInPresenterFactory;
import com.galsatec.driver.ui.appt.presenter.CheckOutPresenter;
import com.galsatec.driver.ui.appt.presenter.CheckOutPresenterFactory;
import com.galsatec.driver.ui.appt.presenter.CheckOutPresenterMembersInjector;
import com.galsatec.driver.ui.appt.presenter.DockApptPresenterInjector;
import com.galsatec.driver.ui.batch.BatchDeliveryActivity;
import com.galsatec.driver.ui.batch.BatchDeliveryActivityMembersInjector;
import com.galsatec.driver.ui.batch.BatchHandOverActivity;
import com.galsatec.driver.ui.batch.BatchHandOverActivityMembersInjector;
import com.galsatec.driver.ui.batch.BatchPickUpActivity;
import com.galsatec.driver.ui.batch.BatchPickUpActivityMembersInjector;
import com.galsatec.driver.ui.batch.BatchUploadEPodActivity;
import com.galsatec.driver.ui.batch.BatchUploadEPodActivityMembersInjector;
import com.galsatec.driver.ui.batch.model.BatchBaseModel;
import com.galsatec.driver.ui.batch.model.BatchDeliveryModel;
import com.galsatec.driver.ui.batch.model.BatchHandOverModel;
import com.galsatec.driver.ui.batch.model.BatchPickUpModel;
import com.galsatec.driver.ui.batch.model.BatchUploadEPodModel;
import com.galsatec.driver.ui.batch.delivery.BaseBatchOrderPresenterMembersInjector;
import com.galsatec.driver.ui.batch.delivery.BatchDeliveryPresenter;
import com.galsatec.driver.ui.batch.delivery.BatchDeliveryPresenterFactory;
import com.galsatec.driver.ui.batch.delivery.BatchDeliveryPresenterMembersInjector;
import com.galsatec.driver.ui.batch.delivery.BatchEpodPresenter;
import com.galsatec.driver.ui.batch.delivery.BatchEpodPresenterFactory;
import com.galsatec.driver.ui.batch.delivery.BatchEpodPresenterMembersInjector;
import com.galsatec.driver.ui.batch.delivery.BatchHandOverPresenter;
import com.galsatec.driver.ui.batch.delivery.BatchHandOverPresenterFactory;
import com.galsatec.driver.ui.batch.delivery.BatchHandOverPresenterMembersInjector;
import com.galsatec.driver.ui.batch.delivery.BatchPickupPresenter;
import com.galsatec.driver.ui.batch.delivery.BatchPickupPresenterFactory;
import com.galsatec.driver.ui.batch.delivery.BatchPickupPresenterMembersInjector;
import com.galsatec.driver.ui.debug.DebugActivity;
import com.galsatec.driver.ui.debug.DebugActivityMembersInjector;
import com.galsatec.driver.ui.debug.presenter.DebugPresenter;
import com.galsatec.driver.ui.debug.presenter.DebugPresenterFactory;
import com.galsatec.driver.ui.debug.presenter.DebugPresenterMembersInjector;
import com.galsatec.driver.ui.discrepancy.DiscrepancyDetailsActivity;
import com.galsatec.driver.ui.discrepancy.DiscrepancyDetailsActivityMembersInjector;
import com.galsatec.driver.ui.discrepancy.model.DiscrepancyModel;
import com.galsatec.driver.ui.discrepancy.presenter.DiscrepancyPresenter;
import com.galsatec.driver.ui.discrepancy.presenter.DiscrepancyPresenterFactory;
import com.galsatec.driver.ui.discrepancy.presenter.DiscrepancyPresenterMembersInjector;
import com.galsatec.driver.ui.editablesku.EditableSkuActivity;
import com.galsatec.driver.ui.editablesku.EditableSkuActivityMembersInjector;
import com.galsatec.driver.ui.editablesku.UnEditableSkuActivity;
import com.galsatec.driver.ui.editablesku.UnEditableSkuActivityMembersInjector;
import com.galsatec.driver.ui.editablesku.model.EditSkuStringProvider;
import com.galsatec.driver.ui.editablesku.presenter.EditSkuPresenterImpl;
import com.galsatec.driver.ui.editablesku.presenter.EditSkuPresenterImpl_Factory;
import com.galsatec.driver.ui.editablesku.presenter.EditSkuPresenterImpl_MembersInjector;
import com.galsatec.driver.ui.editablesku.presenter.SkuDetailPresenterImpl;
import com.galsatec.driver.ui.editablesku.presenter.SkuDetailPresenterImpl_Factory;
import com.galsatec.driver.ui.editablesku.presenter.SkuDetailPresenterImpl_MembersInjector;
import com.galsatec.driver.ui.etc.BindEtcOrderListActivity;
import com.galsatec.driver.ui.etc.BindEtcOrderListActivityMembersInjector;
import com.galsatec.driver.ui.etc.Etc2OrderActivity;
import com.galsatec.driver.ui.etc.Etc2OrderActivityMembersInjector;
import com.galsatec.driver.ui.etc.Order2EtcActivity;
import com.galsatec.driver.ui.etc.Order2EtcActivityMembersInjector;
import com.galsatec.driver.ui.etc.VisibleEtcActivity;
import com.galsatec.driver.ui.etc.VisibleEtcActivityMembersInjector;
import com.galsatec.driver.ui.etc.model.BindEtcModelImpl;
import com.galsatec.driver.ui.etc.model.EtcDeviceModelImpl;
import com.galsatec.driver.ui.etc.model.EtcMessageModelImpl;
import com.galsatec.driver.ui.etc.model.EtcModelImpl;
import com.galsatec.driver.ui.etc.model.EtcOrderModelImpl;
import com.galsatec.driver.ui.etc.presenter.BaseEtcPresenter_MembersInjector;
import com.galsatec.driver.ui.etc.presenter.BindEtcOrderListPresenter;
import com.galsatec.driver.ui.etc.presenter.BindEtcOrderListPresenter_Factory;
import com.galsatec.driver.ui.etc.presenter.BindEtcOrderListPresenter_MembersInjector;
import com.galsatec.driver.ui.etc.presenter.EtcPresenterFactory;
import com.galsatec.driver.ui.etc.presenter.EtcPresenterMembersInjector;
import com.galsatec.driver.ui.etc.presenter.EtcTemperaturePresenter;
import com.galsatec.driver.ui.etc.presenter.OrderEtcBindPresenter;
import com.galsatec.driver.ui.etc.presenter.OrderEtcBindPresenterFactory;
import com.galsatec.driver.ui.etc.presenter.OrderEtcBindPresenterInjector;
import com.galsatec.driver.ui.etc.presenter.OrderEtcSelectPresenter;
import com.galsatec.driver.ui.etc.presenter.OrderEtcSelectPresenterFactory;
import com.galsatec.driver.ui.etc.presenter.OrderEtcSelectPresenterInjector;
import com.galsatec.driver.ui.guide.GuideActivity;
import com.galsatec.driver.ui.guide.GuideActivityMembersInjector;
import com.galsatec.driver.ui.handshake.ConfirmBatchHsActivity;
import com.galsatec.driver.ui.handshake.ConfirmBatchHsActivityMembersInjector;
import com.galsatec.driver.ui.handshake.ConfirmDispatchHsActivity2;
import com.galsatec.driver.ui.handshake.ConfirmDispatchHsActivity2MembersInjector;
import com.galsatec.driver.ui.handshake.ConfirmSingleHsActivity;
import com.galsatec.driver.ui.handshake.ConfirmSingleHsActivityMembersInjector;
import com.galsatec.driver.ui.handshake.DeliveryHsActivity;
import com.galsatec.driver.ui.handshake.DeliveryHsActivityMembersInjector;
import com.galsatec.driver.ui.handshake.InviteTruckActivity;
import com.galsatec.driver.ui.handshake.InviteTruckActivityMembersInjector;
import com.galsatec.driver.ui.handshake.PickupHsActivity;
import com.galsatec.driver.ui.handshake.PickupHsActivityMembersInjector;
import com.galsatec.driver.ui.handshake.QuickHsCodeActivity;
import com.galsatec.driver.ui.handshake.QuickHsCodeActivityInjector;
import com.galsatec.driver.ui.handshake.model.BatchHandshakeModel;
import com.galsatec.driver.ui.handshake.model.DispatchHandshakeModel;
import com.galsatec.driver.ui.handshake.model.HandshakeModel;
import com.galsatec.driver.ui.handshake.model.InvitationModel;
import com.galsatec.driver.ui.handshake.model.SingleHandshakeModel;
import com.galsatec.driver.ui.handshake.model.StringResourceModel;
import com.galsatec.driver.ui.handshake.model.TruckModel;
import com.galsatec.driver.ui.handshake.presenter.ConfirmBatchHsPresenter;
import com.galsatec.driver.ui.handshake.presenter.ConfirmBatchHsPresenterFactory;
import com.galsatec.driver.ui.handshake.presenter.ConfirmBatchHsPresenterMembersInjector;
import com.galsatec.driver.ui.handshake.presenter.ConfirmDispatchHsPresenter;
import com.galsatec.driver.ui.handshake.presenter.ConfirmDispatchHsPresenterFactory;
import com.galsatec.driver.ui.handshake.presenter.ConfirmDispatchHsPresenterMembersInjector;
import com.galsatec.driver.ui.handshake.presenter.DeliveryHsPresenter;
import com.galsatec.driver.ui.handshake.presenter.DeliveryHsPresenterFactory;
import com.galsatec.driver.ui.handshake.presenter.HandshakePresenterMembersInjector;
import com.galsatec.driver.ui.handshake.presenter.HsBasePresenter_MembersInjector;
import com.galsatec.driver.ui.handshake.presenter.InviteTruckPresenter;
import com.galsatec.driver.ui.handshake.presenter.NewInviteTruckPresenter;
import com.galsatec.driver.ui.handshake.presenter.PickupHsPresenter;
import com.galsatec.driver.ui.handshake.presenter.PickupHsPresenterFactory;
import com.galsatec.driver.ui.handshake.presenter.QrCountdownMembersInjector;
import com.galsatec.driver.ui.handshake.presenter.QuickHsPresenter;
import com.galsatec.driver.ui.handshake.presenter.QuickHsPresenterFactory;
import com.galsatec.driver.ui.handshake.presenter.QuickHsPresenter_MembersInjector;
import com.galsatec.driver.ui.handshake.presenter.SingleHandshakePresenter;
import com.galsatec.driver.ui.handshake.presenter.SingleHandshakePresenterFactory;
import com.galsatec.driver.ui.handshake.presenter.SingleHandshakePresenterMembersInjector;
import com.galsatec.driver.ui.login.LoginActivity;
import com.galsatec.driver.ui.login.LoginActivityMembersInjector;
import com.galsatec.driver.ui.login.RegistrationActivity;
import com.galsatec.driver.ui.login.RegistrationActivityMembersInjector;
import com.galsatec.driver.ui.login.WelcomeActivity;
import com.galsatec.driver.ui.login.WelcomeActivityMembersInjector;
import com.galsatec.driver.ui.login.model.LoginModelImpl;
import com.galsatec.driver.ui.login.model.TruckInfoModelImpl;
import com.galsatec.driver.ui.login.presenter.LoginPresenter;
import com.galsatec.driver.ui.login.presenter.LoginPresenterFactory;
import com.galsatec.driver.ui.login.presenter.LoginPresenterMembersInjector;
import com.galsatec.driver.ui.login.presenter.RegistrationPresenter;
import com.galsatec.driver.ui.login.presenter.RegistrationPresenterFactory;
import com.galsatec.driver.ui.login.presenter.RegistrationPresenterMembersInjector;
import com.galsatec.driver.ui.login.presenter.WelcomePresenter;
import com.galsatec.driver.ui.login.presenter.WelcomePresenterFactory;
import com.galsatec.driver.ui.login.presenter.WelcomePresenterMembersInjector;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.main.MainActivityMembersInjector;
import com.galsatec.driver.ui.main.model.MainModel;
import com.galsatec.driver.ui.main.presenter.MainPresenter;
import com.galsatec.driver.ui.main.presenter.MainPresenter_Factory;
import com.galsatec.driver.ui.main.presenter.MainPresenter_MembersInjector;
import com.galsatec.driver.ui.map.MapActivity;
import com.galsatec.driver.ui.map.MapActivityMembersInjector;
import com.galsatec.driver.ui.map.MapPointActivity;
import com.galsatec.driver.ui.map.MapPointActivityMembersInjector;
import com.galsatec.driver.ui.map.model.MapModelImpl;
import com.galsatec.driver.ui.map.model.MapPointModelImpl;
import com.galsatec.driver.ui.map.presenter.MapPointPresenterFactory;
import com.galsatec.driver.ui.map.presenter.MapPointPresenterImpl;
import com.galsatec.driver.ui.map.presenter.MapPointPresenterMembersInjector;
import com.galsatec.driver.ui.map.presenter.MapPresenterFactory;
import com.galsatec.driver.ui.map.presenter.MapPresenterImpl;
import com.galsatec.driver.ui.map.presenter.MapPresenterMembersInjector;
import com.galsatec.driver.ui.me.RatingDetailActivity;
import com.galsatec.driver.ui.me.RatingDetailActivityInjector;
import com.galsatec.driver.ui.me.model.RatingDetailModel;
import com.galsatec.driver.ui.me.presenter.RatingDetailPresenter;
import com.galsatec.driver.ui.me.presenter.RatingDetailPresenter_Factory;
import com.galsatec.driver.ui.me.presenter.RatingDetailPresenter_MembersInjector;
import com.galsatec.driver.ui.opencamera.ContinuousUploadEpodActivity;
import com.galsatec.driver.ui.opencamera.ContinuousUploadEpodActivityMembersInjector;
import com.galsatec.driver.ui.orderdetail.BatchReportEventActivity;
import com.galsatec.driver.ui.orderdetail.BatchReportEventMembersInjector;
import com.galsatec.driver.ui.orderdetail.IntransitReasonActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsMembersInjector;
import com.galsatec.driver.ui.orderdetail.RejectReasonActivity;
import com.galsatec.driver.ui.orderdetail.RejectReasonMembersInjector;
import com.galsatec.driver.ui.orderdetail.ReportEventActivity;
import com.galsatec.driver.ui.orderdetail.ReportEventMembersInjector;
import com.galsatec.driver.ui.orderdetail.model.BatchReportInteractor;
import com.galsatec.driver.ui.orderdetail.model.ExceptionReportInteractor;
import com.galsatec.driver.ui.orderdetail.model.InTransitReasonInteractor;
import com.galsatec.driver.ui.orderdetail.model.OrderDetailBaseInteractor;
import com.galsatec.driver.ui.orderdetail.model.OrderTabsInteractor;
import com.galsatec.driver.ui.orderdetail.model.RejectReasonInteractor;
import com.galsatec.driver.ui.orderdetail.presenter.BasePicCommentPresenter_MembersInjector;
import com.galsatec.driver.ui.orderdetail.presenter.BatchReportPresenter;
import com.galsatec.driver.ui.orderdetail.presenter.BatchReportPresenterFactory;
import com.galsatec.driver.ui.orderdetail.presenter.BatchReportPresenterMembersInjector;
import com.galsatec.driver.ui.orderdetail.presenter.CargoInfoPresenter_Factory;
import com.galsatec.driver.ui.orderdetail.presenter.CargoInfoPresenter_MembersInjector;
import com.galsatec.driver.ui.orderdetail.presenter.InTransitReasonPresenter;
import com.galsatec.driver.ui.orderdetail.presenter.InTransitReasonPresenterFactory;
import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailsPresenter;
import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailsPresenterFactory;
import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailsPresenterMembersInjector;
import com.galsatec.driver.ui.orderdetail.presenter.RejectReasonPresenter;
import com.galsatec.driver.ui.orderdetail.presenter.RejectReasonPresenterFactory;
import com.galsatec.driver.ui.orderdetail.presenter.RejectReasonPresenterMembersInjector;
import com.galsatec.driver.ui.orderdetail.presenter.ReportEventPresenter;
import com.galsatec.driver.ui.orderlist.HomeMenusActivity;
import com.galsatec.driver.ui.orderlist.HomeMenusActivityMembersInjector;
import com.galsatec.driver.ui.orderlist.SingleTabOrderControllerActivity;
import com.galsatec.driver.ui.orderlist.SingleTabOrderControllerActivityMembersInjector;
import com.galsatec.driver.ui.orderlist.SpecialOrderListActivity;
import com.galsatec.driver.ui.orderlist.SpecialOrderListActivityMembersInjector;
import com.galsatec.driver.ui.orderlist.inject.BaseOrderListMembersInjector;
import com.galsatec.driver.ui.orderlist.inject.ContextPresenterFactory;
import com.galsatec.driver.ui.orderlist.inject.HomeMenuPresenter;
import com.galsatec.driver.ui.orderlist.inject.HomeMenuPresenterFactory;
import com.galsatec.driver.ui.orderlist.inject.HomeMenuPresenterMembersInjector;
import com.galsatec.driver.ui.orderlist.inject.SpecialOrderListPresenter;
import com.galsatec.driver.ui.orderlist.inject.ContextPresenterMembersInjector;
import com.galsatec.driver.ui.orderlist.inject.TabOrderListMembersInjector2;
import com.galsatec.driver.ui.orderlist.inject.TabOrderListPresenter2;
import com.galsatec.driver.ui.orderlist.inject.TabOrderListPresenterFactory;
import com.galsatec.driver.ui.orderlist.model.EPodModel;
import com.galsatec.driver.ui.orderlist.model.NearbyModel;
import com.galsatec.driver.ui.orderlist.model.OrderListModel;
import com.galsatec.driver.ui.orderlist.model.TabOrderModel;
import com.galsatec.driver.ui.prompt.FTutorialActivity;
import com.galsatec.driver.ui.prompt.TutorialActivityInjector;
import com.galsatec.driver.ui.prompt.model.PromptResources;
import com.galsatec.driver.ui.prompt.presenter.PromptPresenterFactory;
import com.galsatec.driver.ui.prompt.presenter.PromptPresenterImpl;
import com.galsatec.driver.ui.prompt.presenter.PromptPresenterMembersInjector;
import com.galsatec.driver.ui.scan.ScanBaseActivityMembersInjector;
import com.galsatec.driver.ui.scan.ScanCodeActivity;
import com.galsatec.driver.ui.scan.ScanCodeActivityMembersInjector;
import com.galsatec.driver.ui.scan.ScanEtcActivity;
import com.galsatec.driver.ui.scan.ScanEtcActivityMembersInjector;
import com.galsatec.driver.ui.search.SearchOrderActivity;
import com.galsatec.driver.ui.search.SearchOrderActivityMembersInjector;
import com.galsatec.driver.ui.search.model.SearchOrderModel;
import com.galsatec.driver.ui.search.model.SearchOrderModelFactory;
import com.galsatec.driver.ui.search.model.SearchOrderModelMembersInjector;
import com.galsatec.driver.ui.search.inject.SearchOrderPresenter;
import com.galsatec.driver.ui.search.inject.SearchOrderPresenterFactory;
import com.galsatec.driver.ui.search.inject.SearchOrderPresenterMembersInjector;
import com.galsatec.driver.ui.settings.AuthenticationActivity;
import com.galsatec.driver.ui.settings.AuthenticationActivityInjector;
import com.galsatec.driver.ui.settings.FaceOnlineVerifyActivity;
import com.galsatec.driver.ui.settings.FaceOnlineVerifyActivityInjector;
import com.galsatec.driver.ui.settings.GroupingActivity;
import com.galsatec.driver.ui.settings.GroupingActivityInjector;
import com.galsatec.driver.ui.settings.MessageNotificationsActivity;
import com.galsatec.driver.ui.settings.MessageNotificationsActivityInjector;
import com.galsatec.driver.ui.settings.OrderCustomListActivity;
import com.galsatec.driver.ui.settings.OrderCustomListActivityInjector;
import com.galsatec.driver.ui.settings.model.IdCardModelImpl;
import com.galsatec.driver.ui.settings.model.PushSettingModelImpl;
import com.galsatec.driver.ui.settings.model.RealNameModelImpl;
import com.galsatec.driver.ui.settings.model.SettingDisplayModelImpl;
import com.galsatec.driver.ui.settings.injection.FaceOnlineVerifyPresenter;
import com.galsatec.driver.ui.settings.presenter.FaceOnlineVerifyPresenterFactory;
import com.galsatec.driver.ui.settings.presenter.FaceOnlineVerifyPresenterMembersInjector;
import com.galsatec.driver.ui.settings.injection.GroupingPresenter;
import com.galsatec.driver.ui.settings.presenter.GroupingPresenterFactory;
import com.galsatec.driver.ui.settings.presenter.GroupingPresenterMembersInjector;
import com.galsatec.driver.ui.settings.injection.MessageNotificationsPresenter;
import com.galsatec.driver.ui.settings.presenter.MessageNotificationsPresenterFactory;
import com.galsatec.driver.ui.settings.presenter.MessageNotificationsPresenterMembersInjector;
import com.galsatec.driver.ui.settings.injection.OrderCustomListPresenter;
import com.galsatec.driver.ui.settings.injection.RealNameAuthPresenter;
import com.galsatec.driver.ui.settings.injection.RealNameAuthPresenter_Factory;
import com.galsatec.driver.ui.settings.injection.RealNameAuthPresenter_MembersInjector;
import com.galsatec.driver.ui.settings.injection.SettingsViewFactory;
import com.galsatec.driver.ui.settings.injection.SettingsViewMembersInjector;
import com.galsatec.driver.ui.truck.BindTruckActivity;
import com.galsatec.driver.ui.truck.BindTruckActivityMembersInjector;
import com.galsatec.driver.ui.truck.TruckInfoActivity;
import com.galsatec.driver.ui.truck.TruckInfoActivityMembersInjector;
import com.galsatec.driver.ui.truck.TrucksActivity;
import com.galsatec.driver.ui.truck.TrucksActivityMembersInjector;
import com.galsatec.driver.ui.truck.model.BindTruckModel;
import com.galsatec.driver.ui.truck.model.TruckManageModel;
import com.galsatec.driver.ui.truck.presenter.BindTruckPresenter;
import com.galsatec.driver.ui.truck.presenter.BindTruckPresenterFactory;
import com.galsatec.driver.ui.truck.presenter.BindTruckPresenterMembersInjector;
import com.galsatec.driver.ui.truck.presenter.TruckInfoPresenter;
import com.galsatec.driver.ui.truck.presenter.TruckInfoPresenter_Factory;
import com.galsatec.driver.ui.truck.presenter.TruckInfoPresenter_MembersInjector;
import com.galsatec.driver.ui.uploadpic.CompulsoryEpodActivity;
import com.galsatec.driver.ui.uploadpic.CompulsoryEpodMembersInjector;
import com.galsatec.driver.ui.uploadpic.DeliveryEpodActivity;
import com.galsatec.driver.ui.uploadpic.DeliveryEpodMembersInjector;
import com.galsatec.driver.ui.uploadpic.UploadEpodActivity;
import com.galsatec.driver.ui.uploadpic.model.UploadPicModel;
import com.galsatec.driver.ui.uploadpic.presenter.CompulsoryEpodPresenter;
import com.galsatec.driver.ui.uploadpic.presenter.CompulsoryEpodPresenter_MembersInjector;
import com.galsatec.driver.ui.uploadpic.presenter.CompulsoryEpodPresenter_Factory;
import com.galsatec.driver.ui.uploadpic.presenter.DeliveryEpodPresenter;
import com.galsatec.driver.ui.uploadpic.presenter.DeliveryEpodPresenterFactory;
import com.galsatec.driver.ui.uploadpic.presenter.DeliveryEpodPresenterMembersInjector;
import com.galsatec.driver.ui.user.UserIdentityActivity;
import com.galsatec.driver.ui.user.UserIdentityMembersInjector;
import com.galsatec.driver.ui.user.identity.IdentityModel;
import com.galsatec.driver.ui.user.userinfo.UserInfoPresenter;
import com.galsatec.driver.ui.user.userinfo.UserInfoPresenterFactory;
import com.galsatec.driver.ui.user.userinfo.UserInfoPresenterMembersInjector;
import com.galsatec.driver.ui.webview.ContactActivity;
import com.galsatec.driver.ui.webview.ContactActivityMembersInjector;
import com.galsatec.driver.ui.webview.HelpActivity;
import com.galsatec.driver.ui.webview.HelpActivityMembersInjector;
import com.galsatec.driver.ui.webview.OtherWebViewActivity;
import com.galsatec.driver.ui.webview.OtherWebViewActivityMembersInjector;
import com.galsatec.driver.ui.webview.ServiceAgreementActivity;
import com.galsatec.driver.ui.webview.ServiceAgreementActivityMembersInjector;
import com.galsatec.driver.ui.webview.model.WebViewModel;
import com.galsatec.driver.ui.webview.presenter.ContactPresenter;
import com.galsatec.driver.ui.webview.presenter.ContactPresenterFactory;
import com.galsatec.driver.ui.webview.presenter.HelpPresenter;
import com.galsatec.driver.ui.webview.presenter.HelpPresenterFactory;
import com.galsatec.driver.ui.webview.presenter.OtherWebViewPresenter;
import com.galsatec.driver.ui.webview.presenter.OtherWebViewPresenterFactory;
import com.galsatec.driver.ui.webview.presenter.ServiceAgreementPresenter;
import com.galsatec.driver.ui.webview.presenter.ServiceAgreementPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ActivityComponent with plain method calls and no reflection. The injectMembers
 * overloads are private and Java picks among them at compile time by the static type of the
 * argument. So the declared return type of a presenter factory decides which overload fills the
 * presenter. A second component built from the same module gets its own pair of memoized providers
 * and shares no cached objects with the first.
 */
public final class DaggerActivityComponent implements ActivityComponent {

    /**
     * Holds every app-wide dependency used here: resources, SHelper, the Rx order, picture, user
     * and ETC sources, the API service, the settings manager and the user info DB. It is read
     * again on every create and inject call and never cached. A null from any getter raises
     * NullPointerException through Preconditions.checkNotNull, carrying the message repeated at
     * each call site.
     */
    private AppComponent appComponent;

    /**
     * Set once in initialize to a DoubleCheck wrapper. The first get() asks the ActivityModule for
     * a Context, and every later get() returns that same object. So all presenters and helpers
     * built by one component instance hold a single shared Context.
     */
    private Provider<Context> contextProvider;
    /**
     * Memoized the same way as contextProvider, but for the Activity. IntentUtils, the presenter
     * factories that take arguments and every injectActivity call read from it, so they all refer
     * to the one Activity this component was built for.
     */
    private Provider<Activity> activityProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already rejected a missing
     * ActivityModule or AppComponent before this constructor runs.
     */
    private DaggerActivityComponent(Builder builder) {
        // Copied into a field because the create and inject methods reach the AppComponent long
        // after construction. The ActivityModule is not stored; after initialize it survives only
        // inside the two provider factories.
        this.appComponent = builder.appComponent;

        // Must finish before any inject call, because almost every presenter path calls
        // contextProvider.get() or activityProvider.get(). Until this line runs those fields are
        // null.
        initialize(builder);
    }

    /**
     * Callers get a fresh Builder here, set both activityModule(...) and appComponent(...), then
     * call build(). Leaving either out fails at build time.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Model for OrderDetailsPresenter, built from the Rx order-details source and the resources. A
     * new interactor is made on each OrderDetailsPresenter injection, so presenters never share
     * one.
     */
    private OrderTabsInteractor createOrderTabsInteractor() {
        return new OrderTabsInteractor(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Wraps the component's one memoized Activity. The result is not cached, so each call makes a
     * separate IntentUtils. For example, injecting a BindEtcOrderListPresenter calls this twice
     * and yields two instances that wrap the same Activity.
     */
    private IntentUtils createIntentUtils() {
        return new IntentUtils(
                activityProvider.get());
    }

    /**
     * Built from the application context returned by AppComponent, not from contextProvider, so it
     * does not hold this screen's Context. Each call makes a new provider; one
     * OrderDetailsPresenter injection creates exactly one.
     */
    private LocationProvider createLocationProvider() {
        return new LocationProvider(
                Preconditions.checkNotNull(appComponent.getApplicationContext(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Gets an unconfigured presenter from its factory with no arguments. It then passes it through
     * the OrderDetailsPresenter overload of injectMembers, which sets all seven fields before the
     * presenter reaches the activity.
     */
    private OrderDetailsPresenter createOrderDetailsPresenter() {
        return injectMembers(OrderDetailsPresenterFactory.newOrderDetailsPresenter());
    }

    /**
     * Built from the order-details source and resources. It is called only from the
     * RejectReasonPresenter overload, which uses it as that presenter's model.
     */
    private RejectReasonInteractor createRejectReasonInteractor() {
        return new RejectReasonInteractor(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Unlike most presenters here, this one gets Context and Activity as factory arguments rather
     * than through a members injector. Its injectMembers overload therefore adds only the model.
     * Both arguments are the memoized objects shared with the rest of the component.
     */
    private RejectReasonPresenter createRejectReasonPresenter() {
        return injectMembers(
                RejectReasonPresenterFactory.newRejectReasonPresenter(
                        contextProvider.get(),
                        activityProvider.get()));
    }

    /**
     * Picture-upload model shared by three presenters: DeliveryEpodPresenter, the uploadpic
     * BatchEpodPresenter and CompulsoryEpodPresenter. Each injection builds its own instance from
     * three AppComponent lookups: order details, picture details and resources.
     */
    private UploadPicModel createUploadPicModel() {
        return new UploadPicModel(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxPictureDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Starts from an empty presenter. Context, Activity, upload repository and local store are all
     * set afterwards by the DeliveryEpodPresenter overload, so the presenter is not usable until
     * that overload returns.
     */
    private DeliveryEpodPresenter createDeliveryEpodPresenter() {
        return injectMembers(DeliveryEpodPresenterFactory.newEmptyPresenter());
    }

    /**
     * Resource wrapper passed to injectHandshakeResources by QrCountdownMembersInjector. It is
     * called once per injection of the pickup, delivery, invite-truck and quick handshake
     * presenters, and each gets its own instance.
     */
    private StringResourceModel createStringResourceModel() {
        return new StringResourceModel(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Handshake interactor for both the pickup and delivery handshake presenters. It needs four
     * app-wide values: order details, picture details, the handshake cache from getRxHsCache and
     * resources. A null from any one stops the presenter injection.
     */
    private HandshakeModel createHandshakeModel() {
        return new HandshakeModel(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxPictureDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxHsCache(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Context and Activity go in as factory arguments, and both come from the memoized providers.
     * Its injectMembers overload then adds only the QR-countdown fields and the handshake
     * interactor.
     */
    private PickupHsPresenter createPickupHsPresenter() {
        return injectMembers(
                PickupHsPresenterFactory.createInstance(
                        contextProvider.get(),
                        activityProvider.get()));
    }

    /**
     * Built like the pickup presenter, with the two memoized objects passed to
     * DeliveryHsPresenterFactory.create. The DeliveryHsPresenter overload then finishes it.
     */
    private DeliveryHsPresenter createDeliveryHsPresenter() {
        return injectMembers(
                DeliveryHsPresenterFactory.create(
                        contextProvider.get(),
                        activityProvider.get()));
    }

    /**
     * Reads order details and resources. It is used only as the model set by
     * InTransitReasonPresenterMembersInjector.setModel.
     */
    private InTransitReasonInteractor createInTransitReasonInteractor() {
        return new InTransitReasonInteractor(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Another presenter that takes Context and Activity as factory arguments. That is why its
     * injectMembers overload sets nothing but the model.
     */
    private InTransitReasonPresenter createInTransitReasonPresenter() {
        return injectMembers(
                InTransitReasonPresenterFactory.create(
                        contextProvider.get(),
                        activityProvider.get()));
    }

    /**
     * WelcomePresenterFactory.newInstance() returns an unconfigured presenter. The
     * WelcomePresenter overload then sets Context, Activity, IntentUtils and the SHelper through
     * setter-style injector methods.
     */
    private WelcomePresenter createWelcomePresenter() {
        return injectMembers(
                WelcomePresenterFactory.newInstance());
    }

    /**
     * Builds the uploadpic package's BatchEpodPresenter, which is a separate class from the
     * batch.delivery BatchEpodPresenter imported above. The fully qualified type makes the call
     * bind to the uploadpic overload of injectMembers. The result goes only to UploadEpodActivity.
     */
    private com.galsatec.driver.ui.uploadpic.presenter.BatchEpodPresenter createUploadBatchEpodPresenter() {
        return injectMembers(
                com.galsatec.driver.ui.uploadpic.presenter.BatchEpodPresenterFactory.createEmpty());
    }

    /**
     * Reads only resources. It is called once in each of the editable and read-only SKU presenter
     * overloads, so the two screens never share a provider.
     */
    private EditSkuStringProvider createEditSkuStringProvider() {
        return new EditSkuStringProvider(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Empty presenter from EditSkuPresenterImpl_Factory. Its five fields are set by the
     * EditSkuPresenterImpl overload before EditableSkuActivity receives it.
     */
    private EditSkuPresenterImpl createEditSkuPresenterImpl() {
        return injectMembers(
                EditSkuPresenterImpl_Factory.newEmptyPresenter());
    }

    /**
     * Same pattern as the editable SKU presenter: an empty SkuDetailPresenterImpl, filled through
     * its own injector class with the same five kinds of value.
     */
    private SkuDetailPresenterImpl createSkuDetailPresenterImpl() {
        return injectMembers(
                SkuDetailPresenterImpl_Factory.newEmptyPresenter());
    }

    /**
     * Resources-only model, set by DiscrepancyPresenterMembersInjector.injectModel during each
     * discrepancy presenter injection.
     */
    private DiscrepancyModel createDiscrepancyModel() {
        return new DiscrepancyModel(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The factory's create() takes no arguments, so Context and Activity come afterwards from
     * DiscrepancyPresenterMembersInjector.
     */
    private DiscrepancyPresenter createDiscrepancyPresenter() {
        return injectMembers(
                DiscrepancyPresenterFactory.create());
    }

    /**
     * Model for the batch handshake confirmation. It reads order details, picture details and
     * resources but not the handshake cache, which is the only AppComponent difference from
     * HandshakeModel.
     */
    private BatchHandshakeModel createBatchHandshakeModel() {
        return new BatchHandshakeModel(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxPictureDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Bare presenter that the ConfirmBatchHsPresenter overload fills with six fields. Three of
     * those are new objects: an IntentUtils, a BatchHandshakeModel and a LocationProvider.
     */
    private ConfirmBatchHsPresenter createConfirmBatchHsPresenter() {
        return injectMembers(
                ConfirmBatchHsPresenterFactory.newInstance());
    }

    /**
     * Base-map model set by BaseMapPresenter_MembersInjector.injectMModel on both map presenters.
     * Each map presenter injection builds its own from resources.
     */
    private BaseMapModel createBaseMapModel() {
        return new BaseMapModel(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Map-point specific model built from order details and resources. MapPointPresenterImpl
     * receives it in addition to the BaseMapModel.
     */
    private MapPointModelImpl createMapPointModelImpl() {
        return new MapPointModelImpl(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * No-argument factory call. All seven fields of the map-point presenter come from the
     * MapPointPresenterImpl overload.
     */
    private MapPointPresenterImpl createMapPointPresenterImpl() {
        return injectMembers(
                MapPointPresenterFactory.create());
    }

    /**
     * The only model here that also goes through injectMembers. The factory takes the order list
     * and resources, then the SearchOrderModel overload adds the SHelper, API service and order
     * details. Building one search model therefore costs five AppComponent lookups.
     */
    private SearchOrderModel createSearchOrderModel() {
        return injectMembers(
                SearchOrderModelFactory.createSearchOrderModel(
                        Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
                        Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method")));
    }

    /**
     * Plain factory call. The SearchOrderPresenter overload then builds and attaches the search
     * model, so a search presenter injection also triggers the model's own injection.
     */
    private SearchOrderPresenter createSearchOrderPresenter() {
        return injectMembers(
                SearchOrderPresenterFactory.create());
    }

    /**
     * Resources-only model shared by four web view presenters: help, service agreement, contact
     * and other web view. Each of their injections builds a separate instance.
     */
    private WebViewModel createWebViewModel() {
        return new WebViewModel(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * No-argument factory. The HelpPresenter overload applies the common web view injector to it.
     */
    private HelpPresenter createHelpPresenter() {
        return injectMembers(
                HelpPresenterFactory.create());
    }

    /**
     * Same construction path as HelpPresenter, with a different factory and overload.
     */
    private ServiceAgreementPresenter createServiceAgreementPresenter() {
        return injectMembers(
                ServiceAgreementPresenterFactory.create());
    }

    /**
     * Login model built from the Rx login source and resources.
     * LoginPresenterMembersInjector.setLoginModel receives it.
     */
    private LoginModelImpl createLoginModelImpl() {
        return new LoginModelImpl(
                Preconditions.checkNotNull(appComponent.getRxLogin(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * LoginPresenterFactory.create() yields a presenter with no collaborators set. The
     * LoginPresenter overload then adds four fields.
     */
    private LoginPresenter createLoginPresenter() {
        return injectMembers(
                LoginPresenterFactory.create());
    }

    /**
     * Built from the login source and resources. RegistrationPresenter uses it as its truck info
     * model; TruckInfoPresenter does not, and takes a TruckManageModel instead.
     */
    private TruckInfoModelImpl createTruckInfoModelImpl() {
        return new TruckInfoModelImpl(
                Preconditions.checkNotNull(appComponent.getRxLogin(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Registration presenter from its factory, completed by the RegistrationPresenter overload
     * with four setter calls.
     */
    private RegistrationPresenter createRegistrationPresenter() {
        return injectMembers(
                RegistrationPresenterFactory.newInstance());
    }

    /**
     * Main-screen repository needing five AppComponent values: order details, report log, user
     * info, resources and the SHelper. A null from any of them stops MainActivity injection before
     * the activity's presenter field is set.
     */
    private MainModel createMainModel() {
        return new MainModel(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxReportLog(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * MainPresenter_Factory.create() returns the bare presenter that the MainPresenter overload
     * fills with eight fields.
     */
    private MainPresenter createMainPresenter() {
        return injectMembers(
                MainPresenter_Factory.create());
    }

    /**
     * Base ETC model. Its constructor takes resources first and the ETC source second, the reverse
     * of most models here, so argument order matters when editing it. Both ETC binding presenters
     * get their own instance.
     */
    private EtcModelImpl createEtcModelImpl() {
        return new EtcModelImpl(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxEtcDetails(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Order-side ETC model, set as the data manager of OrderEtcSelectPresenter. Constructor
     * arguments are resources first, then the ETC source.
     */
    private EtcOrderModelImpl createEtcOrderModelImpl() {
        return new EtcOrderModelImpl(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxEtcDetails(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Factory call with no arguments. The OrderEtcSelectPresenter overload sets BaseEtcPresenter
     * fields first and then this subclass's own.
     */
    private OrderEtcSelectPresenter createOrderEtcSelectPresenter() {
        return injectMembers(
                OrderEtcSelectPresenterFactory.newInstance());
    }

    /**
     * Device-side ETC model, set as the data manager of OrderEtcBindPresenter. Arguments follow
     * the same resources-then-ETC-source order.
     */
    private EtcDeviceModelImpl createEtcDeviceModelImpl() {
        return new EtcDeviceModelImpl(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxEtcDetails(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Mirrors createOrderEtcSelectPresenter, but the result goes to Etc2OrderActivity through the
     * OrderEtcBindPresenter overload.
     */
    private OrderEtcBindPresenter createOrderEtcBindPresenter() {
        return injectMembers(
                OrderEtcBindPresenterFactory.newInstance());
    }

    /**
     * Order model for the base order-list fields. Both BindEtcOrderListPresenter and
     * SpecialOrderListPresenter get one from BaseOrderListMembersInjector.injectOrderModel.
     */
    private OrderListModel createOrderListModel() {
        return new OrderListModel(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Takes the same three sources as OrderListModel. It becomes the subclass model of
     * BindEtcOrderListPresenter, which therefore holds two separately built models.
     */
    private BindEtcModelImpl createBindEtcModelImpl() {
        return new BindEtcModelImpl(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Empty presenter from BindEtcOrderListPresenter_Factory.newPresenter(). Eight fields are set
     * by its overload.
     */
    private BindEtcOrderListPresenter createBindEtcOrderListPresenter() {
        return injectMembers(
                BindEtcOrderListPresenter_Factory.newPresenter());
    }

    /**
     * Resources-only model passed to EtcPresenterMembersInjector.setEtc for the temperature
     * presenter.
     */
    private EtcMessageModelImpl createEtcMessageModelImpl() {
        return new EtcMessageModelImpl(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * EtcPresenterFactory.newEmptyInstance() supplies the object, and the EtcTemperaturePresenter
     * overload finishes it with five setter calls.
     */
    private EtcTemperaturePresenter createEtcTemperaturePresenter() {
        return injectMembers(
                EtcPresenterFactory.newEmptyInstance());
    }

    /**
     * The presenter comes back uninjected from the factory. The DebugPresenter overload then sets
     * only Context, Activity and a new LocationProvider.
     */
    private DebugPresenter createDebugPresenter() {
        return injectMembers(
                DebugPresenterFactory.createUninjectedPresenter());
    }

    /**
     * Resource holder for the prompt presenter, built from resources on each injection.
     */
    private PromptResources createPromptResources() {
        return new PromptResources(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * PromptPresenterFactory.create() has no arguments. Its five fields are filled by the
     * PromptPresenterImpl overload.
     */
    private PromptPresenterImpl createPromptPresenterImpl() {
        return injectMembers(
                PromptPresenterFactory.create());
    }

    /**
     * Base model for the pic-comment report presenters, built from order details, picture details
     * and resources. Each ReportEventPresenter or BatchReportPresenter injection builds one of
     * these plus its own specific interactor.
     */
    private OrderDetailBaseInteractor createOrderDetailBaseInteractor() {
        return new OrderDetailBaseInteractor(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxPictureDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Takes the same three sources as OrderDetailBaseInteractor. It is passed to
     * CargoInfoPresenter_MembersInjector.injectInteractor, so a ReportEventPresenter holds both
     * models.
     */
    private ExceptionReportInteractor createExceptionReportInteractor() {
        return new ExceptionReportInteractor(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxPictureDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The object comes from CargoInfoPresenter_Factory but is declared as ReportEventPresenter.
     * The ReportEventPresenter overload fills it with the pic-comment base fields and then the
     * exception report interactor.
     */
    private ReportEventPresenter createReportEventPresenter() {
        return injectMembers(
                CargoInfoPresenter_Factory.newInstance());
    }

    /**
     * Batch variant of the report model, from order details, picture details and resources. It is
     * set as BatchReportPresenter's order detail service.
     */
    private BatchReportInteractor createBatchReportInteractor() {
        return new BatchReportInteractor(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxPictureDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Empty batch report presenter. Its overload sets eleven fields, the pic-comment base ones
     * first.
     */
    private BatchReportPresenter createBatchReportPresenter() {
        return injectMembers(
                BatchReportPresenterFactory.newEmptyInstance());
    }

    /**
     * Contact presenter via its factory, then the shared web view injector in its overload.
     */
    private ContactPresenter createContactPresenter() {
        return injectMembers(
                ContactPresenterFactory.create());
    }

    /**
     * Base order model for all four batch presenters: pickup, delivery, ePOD and hand-over.
     * Arguments go order list, order details, then resources, which differs from OrderListModel's
     * order-details-first layout.
     */
    private BatchBaseModel createBatchBaseModel() {
        return new BatchBaseModel(
                Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Pickup-specific batch model with the same three-source signature as BatchBaseModel. A pickup
     * presenter therefore receives two batch models built from identical sources.
     */
    private BatchPickUpModel createBatchPickUpModel() {
        return new BatchPickUpModel(
                Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Factory instance completed by the BatchPickupPresenter overload, which sets the shared batch
     * base fields and then the pickup model.
     */
    private BatchPickupPresenter createBatchPickupPresenter() {
        return injectMembers(
                BatchPickupPresenterFactory.newInstance());
    }

    /**
     * Delivery-specific batch model, injected through
     * BatchDeliveryPresenterMembersInjector.injectBatchModel.
     */
    private BatchDeliveryModel createBatchDeliveryModel() {
        return new BatchDeliveryModel(
                Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Factory instance routed to the BatchDeliveryPresenter overload.
     */
    private BatchDeliveryPresenter createBatchDeliveryPresenter() {
        return injectMembers(
                BatchDeliveryPresenterFactory.newInstance());
    }

    /**
     * Batch ePOD model, set on the batch.delivery BatchEpodPresenter, not on the uploadpic class
     * of the same simple name.
     */
    private BatchUploadEPodModel createBatchUploadEPodModel() {
        return new BatchUploadEPodModel(
                Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Uses the imported batch.delivery BatchEpodPresenterFactory, so the batch.delivery overload
     * of injectMembers runs, not the uploadpic one.
     */
    private BatchEpodPresenter createBatchEpodPresenter() {
        return injectMembers(
                BatchEpodPresenterFactory.newInstance());
    }

    /**
     * Hand-over model with a fourth argument, the SHelper, after the usual order list, order
     * details and resources.
     */
    private BatchHandOverModel createBatchHandOverModel() {
        return new BatchHandOverModel(
                Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Factory instance filled by the BatchHandOverPresenter overload. That overload also sets the
     * Rx user info source directly.
     */
    private BatchHandOverPresenter createBatchHandOverPresenter() {
        return injectMembers(
                BatchHandOverPresenterFactory.newBatchHandOverPresenter());
    }

    /**
     * Grouping presenter from its factory. Its model is a SettingDisplayModelImpl, not a
     * grouping-specific class.
     */
    private GroupingPresenter createGroupingPresenter() {
        return injectMembers(
                GroupingPresenterFactory.create());
    }

    /**
     * Repository for dock appointments, built from order details and resources. Check-in and
     * check-out presenters each get a separate instance.
     */
    private ApptRepository createApptRepository() {
        return new ApptRepository(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Empty check-in presenter. DockApptPresenterInjector fills six fields in its overload.
     */
    private CheckInPresenter createCheckInPresenter() {
        return injectMembers(
                CheckInPresenterFactory.createEmpty());
    }

    /**
     * Empty check-out presenter. It gets the same six dock appointment fields plus one of its own.
     */
    private CheckOutPresenter createCheckOutPresenter() {
        return injectMembers(
                CheckOutPresenterFactory.createEmpty());
    }

    /**
     * Resources-only model that MapPresenterMembersInjector.setModel puts on MapPresenterImpl
     * after the base-map fields.
     */
    private MapModelImpl createMapModelImpl() {
        return new MapModelImpl(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Map presenter from MapPresenterFactory.create(), finished by the MapPresenterImpl overload.
     */
    private MapPresenterImpl createMapPresenterImpl() {
        return injectMembers(
                MapPresenterFactory.create());
    }

    /**
     * Built from the getRxMe source and resources, and used only as RatingDetailPresenter's model.
     */
    private RatingDetailModel createRatingDetailModel() {
        return new RatingDetailModel(
                Preconditions.checkNotNull(appComponent.getRxMe(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Factory instance filled with five fields by its overload.
     */
    private RatingDetailPresenter createRatingDetailPresenter() {
        return injectMembers(
                RatingDetailPresenter_Factory.create());
    }

    /**
     * Built from getRxMe and resources. HsBasePresenter_MembersInjector sets it as the handshake
     * tool on the invite-truck presenter.
     */
    private InvitationModel createInvitationModel() {
        return new InvitationModel(
                Preconditions.checkNotNull(appComponent.getRxMe(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The instance comes from NewInviteTruckPresenter.create with the memoized Context and
     * Activity. Its declared type, InviteTruckPresenter, sends it to that overload for the
     * QR-countdown fields and the invitation model.
     */
    private InviteTruckPresenter createInviteTruckPresenter() {
        return injectMembers(
                NewInviteTruckPresenter.create(
                        contextProvider.get(),
                        activityProvider.get()));
    }

    /**
     * Three-source model (getRxMe, user info, resources) that
     * QuickHsPresenter_MembersInjector.setTruckRepository installs.
     */
    private TruckModel createHandshakeTruckModel() {
        return new TruckModel(
                Preconditions.checkNotNull(appComponent.getRxMe(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Context and Activity enter through the factory arguments, as with the other QR-countdown
     * presenters, and the overload adds the rest.
     */
    private QuickHsPresenter createQuickHsPresenter() {
        return injectMembers(
                QuickHsPresenterFactory.createInstance(
                        contextProvider.get(),
                        activityProvider.get()));
    }

    /**
     * Resources-only settings display model. Both GroupingPresenter and OrderCustomListPresenter
     * receive their own copy.
     */
    private SettingDisplayModelImpl createSettingDisplayModelImpl() {
        return new SettingDisplayModelImpl(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * SettingsViewFactory.newEmptyInstance() produces the object, and the OrderCustomListPresenter
     * overload fills it through SettingsViewMembersInjector.
     */
    private OrderCustomListPresenter createOrderCustomListPresenter() {
        return injectMembers(
                SettingsViewFactory.newEmptyInstance());
    }

    /**
     * Dispatch handshake model from order details, user info and resources. The confirm-dispatch
     * presenter gets a new one per injection.
     */
    private DispatchHandshakeModel createDispatchHandshakeModel() {
        return new DispatchHandshakeModel(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Empty presenter that the ConfirmDispatchHsPresenter overload fills with seven fields, three
     * of them new objects.
     */
    private ConfirmDispatchHsPresenter createConfirmDispatchHsPresenter() {
        return injectMembers(
                ConfirmDispatchHsPresenterFactory.newEmptyInstance());
    }

    /**
     * Two-source model (order details, resources) that becomes the single handshake presenter's
     * interactor.
     */
    private SingleHandshakeModel createSingleHandshakeModel() {
        return new SingleHandshakeModel(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Context and Activity are factory arguments, so the SingleHandshakePresenter overload only
     * adds the SHelper, resources and this model.
     */
    private SingleHandshakePresenter createSingleHandshakePresenter() {
        return injectMembers(
                SingleHandshakePresenterFactory.newInstance(
                        contextProvider.get(),
                        activityProvider.get()));
    }

    /**
     * Built from the order list and resources. TabOrderListMembersInjector2.setTabRepository
     * installs it on TabOrderListPresenter2.
     */
    private NearbyModel createNearbyModel() {
        return new NearbyModel(
                Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Empty tab presenter, completed by the TabOrderListPresenter2 overload with five setter
     * calls.
     */
    private TabOrderListPresenter2 createTabOrderListPresenter() {
        return injectMembers(
                TabOrderListPresenterFactory.createEmpty());
    }

    /**
     * Last of the four web view presenters, built and injected the same way as help, service
     * agreement and contact.
     */
    private OtherWebViewPresenter createOtherWebViewPresenter() {
        return injectMembers(
                OtherWebViewPresenterFactory.create());
    }

    /**
     * Three-source model passed to ContextPresenterMembersInjector.injectOrderGroupModel for the
     * special order list presenter.
     */
    private TabOrderModel createTabOrderModel() {
        return new TabOrderModel(
                Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * ContextPresenterFactory.newInstance() supplies a SpecialOrderListPresenter, which gets both
     * base order-list fields and subclass fields in its overload.
     */
    private SpecialOrderListPresenter createSpecialOrderListPresenter() {
        return injectMembers(
                ContextPresenterFactory.newInstance());
    }

    /**
     * Factory instance completed by CompulsoryEpodPresenter_MembersInjector after the pic-comment
     * base fields.
     */
    private CompulsoryEpodPresenter createCompulsoryEpodPresenter() {
        return injectMembers(
                CompulsoryEpodPresenter_Factory.newCompulsoryEpodPresenter());
    }

    /**
     * Resources-only model set on HomeMenuPresenter via setModel.
     */
    private EPodModel createEPodModel() {
        return new EPodModel(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Empty home menu presenter, filled by its overload with five setter calls.
     */
    private HomeMenuPresenter createHomeMenuPresenter() {
        return injectMembers(
                HomeMenuPresenterFactory.newEmptyInstance());
    }

    /**
     * Built from the login source, user info and resources.
     * TruckInfoPresenter_MembersInjector.setTruckApi receives it.
     */
    private TruckManageModel createTruckManageModel() {
        return new TruckManageModel(
                Preconditions.checkNotNull(appComponent.getRxLogin(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Factory instance finished by the TruckInfoPresenter overload.
     */
    private TruckInfoPresenter createTruckInfoPresenter() {
        return injectMembers(
                TruckInfoPresenter_Factory.create());
    }

    /**
     * Identity model from user info and resources, set on UserInfoPresenter via
     * injectIdentityModel.
     */
    private IdentityModel createIdentityModel() {
        return new IdentityModel(
                Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * UserInfoPresenterFactory.newInstance() supplies the presenter. Fields declared for
     * IUserInfoPresenter are filled before the subclass's own.
     */
    private UserInfoPresenter createUserInfoPresenter() {
        return injectMembers(
                UserInfoPresenterFactory.newInstance());
    }

    /**
     * Push settings model. Its constructor takes resources before user info, the reverse of
     * IdentityModel and IdCardModelImpl.
     */
    private PushSettingModelImpl createPushSettingModelImpl() {
        return new PushSettingModelImpl(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Factory instance that the MessageNotificationsPresenter overload completes.
     */
    private MessageNotificationsPresenter createMessageNotificationsPresenter() {
        return injectMembers(
                MessageNotificationsPresenterFactory.create());
    }

    /**
     * Resources-only model set as RealNameAuthPresenter's resource model.
     */
    private RealNameModelImpl createRealNameModelImpl() {
        return new RealNameModelImpl(
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Empty presenter from RealNameAuthPresenter_Factory, filled by four setter calls.
     */
    private RealNameAuthPresenter createRealNameAuthPresenter() {
        return injectMembers(
                RealNameAuthPresenter_Factory.newRealNameAuthPresenter());
    }

    /**
     * User info and resources model, injected into FaceOnlineVerifyPresenter as its model.
     */
    private IdCardModelImpl createIdCardModelImpl() {
        return new IdCardModelImpl(
                Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Factory instance finished by the FaceOnlineVerifyPresenter overload.
     */
    private FaceOnlineVerifyPresenter createFaceOnlineVerifyPresenter() {
        return injectMembers(
                FaceOnlineVerifyPresenterFactory.create());
    }

    /**
     * Built from user info and resources, and installed as BindTruckPresenter's truck repository.
     */
    private BindTruckModel createBindTruckModel() {
        return new BindTruckModel(
                Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Last presenter factory call in the file. The BindTruckPresenter overload sets its five
     * fields.
     */
    private BindTruckPresenter createBindTruckPresenter() {
        return injectMembers(
                BindTruckPresenterFactory.create());
    }

    /**
     * Wraps each ActivityModule factory in DoubleCheck.provider. That wrapper calls the module at
     * most once per component and caches the result using double-checked locking, so later get()
     * calls from any thread return the cached object. Only these two bindings are cached; every
     * other object is created on demand.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Nothing is asked of the module yet. The provide method runs on the first
        // contextProvider.get(), which is normally inside the first injected presenter.
        this.contextProvider =
                DoubleCheck.provider(ActivityModule_ProvideContextFactory.create(builder.activityModule));
        // Also lazy. The Activity is fetched when IntentUtils or a presenter first needs it, and
        // reused for every later request on this component.
        this.activityProvider =
                DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    }

    /**
     * Each public inject override forwards to the private overload with the same parameter type.
     * The presenter graph is built completely before the activity's field is set. If any
     * AppComponent getter returns null, the NullPointerException leaves the activity without a
     * presenter rather than with a half-filled one.
     */
    @Override
    public void inject(com.galsatec.driver.ui.orderdetail.OrderDetailsActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(RejectReasonActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(DeliveryEpodActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(PickupHsActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(DeliveryHsActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(IntransitReasonActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(WelcomeActivity instance) {
        injectMembers(instance);
    }

    /**
     * UploadEpodActivity receives the uploadpic BatchEpodPresenter, while BatchUploadEPodActivity
     * below receives the batch.delivery class with the same simple name.
     */
    @Override
    public void inject(UploadEpodActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(EditableSkuActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(UnEditableSkuActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(DiscrepancyDetailsActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(ConfirmBatchHsActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(MapPointActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(SearchOrderActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(HelpActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(ServiceAgreementActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(LoginActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(RegistrationActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(MainActivity instance) {
        injectMembers(instance);
    }

    /**
     * One of the few activities with no presenter. Its overload sets API service, SHelper, a
     * LocationProvider and two Rx sources directly on the activity.
     */
    @Override
    public void inject(ScanCodeActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(ScanEtcActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(Order2EtcActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(Etc2OrderActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(BindEtcOrderListActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(VisibleEtcActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(DebugActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(FTutorialActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(ReportEventActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(BatchReportEventActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(ContactActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(BatchPickUpActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(BatchDeliveryActivity instance) {
        injectMembers(instance);
    }

    /**
     * Receives the batch.delivery BatchEpodPresenter together with a BatchBaseModel and a
     * BatchUploadEPodModel, unlike UploadEpodActivity above.
     */
    @Override
    public void inject(BatchUploadEPodActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(BatchHandOverActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(GroupingActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(ApptCheckInActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(ApptCheckOutActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(MapActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(RatingDetailActivity instance) {
        injectMembers(instance);
    }

    /**
     * No presenter object is built for this screen. The overload passes the SHelper straight to
     * GuideActivityMembersInjector.
     */
    @Override
    public void inject(GuideActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(InviteTruckActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(QuickHsCodeActivity instance) {
        injectMembers(instance);
    }

    /**
     * Takes three AppComponent values directly (SHelper, picture details and order details)
     * without any presenter.
     */
    @Override
    public void inject(ContinuousUploadEpodActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(OrderCustomListActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(ConfirmDispatchHsActivity2 instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(ConfirmSingleHsActivity instance) {
        injectMembers(instance);
    }

    /**
     * Gets both a tab order presenter and a separate SHelper value on the activity itself.
     */
    @Override
    public void inject(SingleTabOrderControllerActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(OtherWebViewActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(SpecialOrderListActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(CompulsoryEpodActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(HomeMenusActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(TruckInfoActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(UserIdentityActivity instance) {
        injectMembers(instance);
    }

    /**
     * Receives only the Rx user info source, which makes it the smallest injection in this
     * component.
     */
    @Override
    public void inject(TrucksActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(MessageNotificationsActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(AuthenticationActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(FaceOnlineVerifyActivity instance) {
        injectMembers(instance);
    }

    @Override
    public void inject(BindTruckActivity instance) {
        injectMembers(instance);
    }

    /**
     * Sets seven fields: the memoized Context and Activity, the SHelper, a new
     * OrderTabsInteractor, a new IntentUtils, a new LocationProvider and the order-details source.
     * getRxOrderDetails is called twice per injection, once inside createOrderTabsInteractor and
     * once on the last line. Presenter and model each hold whatever those separate calls returned.
     */
    private OrderDetailsPresenter injectMembers(OrderDetailsPresenter instance) {
        // Context and Activity come first; both are the memoized objects, so this presenter shares
        // them with every other object from this component.
        OrderDetailsPresenterMembersInjector.injectContext(instance, contextProvider.get());
        OrderDetailsPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        // Checked for null here, at injection time, so a missing SHelper fails while the screen
        // opens rather than later inside the presenter.
        OrderDetailsPresenterMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        // This line and the next two each build a new collaborator. One presenter injection
        // creates three objects that no other presenter sees.
        OrderDetailsPresenterMembersInjector.injectModel(instance, createOrderTabsInteractor());
        OrderDetailsPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        OrderDetailsPresenterMembersInjector.injectLocationHelper(instance, createLocationProvider());
        // A second, separate lookup of the order-details source, in addition to the one made while
        // building the interactor two lines above.
        OrderDetailsPresenterMembersInjector.injectRxOrderDetails(instance, Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The parameter is written fully qualified but names the same imported OrderDetailsActivity.
     * Overload resolution is unaffected.
     */
    private com.galsatec.driver.ui.orderdetail.OrderDetailsActivity injectMembers(com.galsatec.driver.ui.orderdetail.OrderDetailsActivity instance) {
        // createOrderDetailsPresenter finishes all its lookups before injectPresenter is called.
        // On any failure the activity field keeps its previous value.
        OrderDetailsMembersInjector.injectPresenter(instance, createOrderDetailsPresenter());
        return instance;
    }

    /**
     * Only the model is set here; Context and Activity were passed to the factory in
     * createRejectReasonPresenter. The presenter never receives an SHelper or IntentUtils from
     * this component.
     */
    private RejectReasonPresenter injectMembers(RejectReasonPresenter instance) {
        // A new interactor per presenter, reading order details and resources when it is built.
        RejectReasonPresenterMembersInjector.injectModel(instance, createRejectReasonInteractor());
        return instance;
    }

    /**
     * A single presenter assignment, with the presenter fully built before the call.
     */
    private RejectReasonActivity injectMembers(RejectReasonActivity instance) {
        RejectReasonMembersInjector.injectPresenter(instance, createRejectReasonPresenter());
        return instance;
    }

    /**
     * Fields declared for IPicCommentPresenter are set first, then the
     * DeliveryEpodPresenter-specific ones. The upload repository is a new UploadPicModel and the
     * local store is the SHelper from AppComponent.
     */
    private DeliveryEpodPresenter injectMembers(DeliveryEpodPresenter instance) {
        // The M-prefixed pic-comment injectors also appear in the uploadpic BatchEpod, compulsory
        // ePOD and report presenter overloads. They always receive the memoized Context and
        // Activity.
        IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        DeliveryEpodPresenterMembersInjector.injectUploadPicRepository(instance, createUploadPicModel());
        DeliveryEpodPresenterMembersInjector.injectLocalStore(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The delivery ePOD screen gets exactly one presenter, built fresh for this injection.
     */
    private DeliveryEpodActivity injectMembers(DeliveryEpodActivity instance) {
        DeliveryEpodMembersInjector.injectPresenter(instance, createDeliveryEpodPresenter());
        return instance;
    }

    /**
     * The first three steps are shared with the delivery, invite-truck and quick handshake
     * presenters: QrCountdownMembersInjector sets the SHelper, resources and a new
     * StringResourceModel. Resources are looked up twice per injection, once directly and once
     * inside createStringResourceModel. The last step adds a new HandshakeModel.
     */
    private PickupHsPresenter injectMembers(PickupHsPresenter instance) {
        QrCountdownMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        QrCountdownMembersInjector.injectResources(instance, Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
        QrCountdownMembersInjector.injectHandshakeResources(instance, createStringResourceModel());
        // HandshakeModel needs four AppComponent values. A null handshake cache fails here, after
        // the three QR-countdown fields are already set on this presenter.
        HandshakePresenterMembersInjector.injectHandshakeInteractor(instance, createHandshakeModel());
        return instance;
    }

    /**
     * Matches the pickup overload field by field. Only the presenter type and the factory that
     * created the instance differ, so changes to one usually belong in the other.
     */
    private DeliveryHsPresenter injectMembers(DeliveryHsPresenter instance) {
        QrCountdownMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        QrCountdownMembersInjector.injectResources(instance, Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
        QrCountdownMembersInjector.injectHandshakeResources(instance, createStringResourceModel());
        HandshakePresenterMembersInjector.injectHandshakeInteractor(instance, createHandshakeModel());
        return instance;
    }

    /**
     * The pickup handshake screen receives a presenter whose Context and Activity were set through
     * its factory arguments.
     */
    private PickupHsActivity injectMembers(PickupHsActivity instance) {
        PickupHsActivityMembersInjector.injectPresenter(instance, createPickupHsPresenter());
        return instance;
    }

    /**
     * Same shape as the pickup activity overload, using DeliveryHsActivityMembersInjector.
     */
    private DeliveryHsActivity injectMembers(DeliveryHsActivity instance) {
        DeliveryHsActivityMembersInjector.injectPresenter(instance, createDeliveryHsPresenter());
        return instance;
    }

    /**
     * The injector class is fully qualified because it is not imported. setModel is its only step,
     * since Context and Activity came through the factory.
     */
    private InTransitReasonPresenter injectMembers(InTransitReasonPresenter instance) {
        com.galsatec.driver.ui.orderdetail.presenter.InTransitReasonPresenterMembersInjector.setModel(instance, createInTransitReasonInteractor());
        return instance;
    }

    /**
     * Also uses a fully qualified injector class, IntransitReasonMembersInjector, for the single
     * presenter field.
     */
    private IntransitReasonActivity injectMembers(IntransitReasonActivity instance) {
        com.galsatec.driver.ui.orderdetail.IntransitReasonMembersInjector.injectPresenter(instance, createInTransitReasonPresenter());
        return instance;
    }

    /**
     * Four setter-style calls: Context, Activity, a new IntentUtils and the SHelper. The fully
     * qualified type is the imported WelcomePresenter.
     */
    private com.galsatec.driver.ui.login.presenter.WelcomePresenter injectMembers(com.galsatec.driver.ui.login.presenter.WelcomePresenter instance) {
        WelcomePresenterMembersInjector.setContext(instance, contextProvider.get());
        WelcomePresenterMembersInjector.setActivity(instance, activityProvider.get());
        WelcomePresenterMembersInjector.setIntentUtils(instance, createIntentUtils());
        WelcomePresenterMembersInjector.setHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The welcome screen's presenter is set through setPresenter rather than an inject-prefixed
     * method, but the effect is the same field assignment.
     */
    private WelcomeActivity injectMembers(WelcomeActivity instance) {
        WelcomeActivityMembersInjector.setPresenter(instance, createWelcomePresenter());
        return instance;
    }

    /**
     * Fills the uploadpic BatchEpodPresenter: pic-comment base fields first, then a new
     * UploadPicModel as the picture model. setLocationHelper receives the value returned by
     * getSHelper.
     */
    private com.galsatec.driver.ui.uploadpic.presenter.BatchEpodPresenter injectMembers(com.galsatec.driver.ui.uploadpic.presenter.BatchEpodPresenter instance) {
        IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        com.galsatec.driver.ui.uploadpic.presenter.BatchEpodPresenterMembersInjector.setPicModel(instance, createUploadPicModel());
        com.galsatec.driver.ui.uploadpic.presenter.BatchEpodPresenterMembersInjector.setLocationHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * UploadEpodMembersInjector is fully qualified here and receives the uploadpic presenter built
     * by createUploadBatchEpodPresenter.
     */
    private UploadEpodActivity injectMembers(UploadEpodActivity instance) {
        com.galsatec.driver.ui.uploadpic.UploadEpodMembersInjector.injectPresenter(instance, createUploadBatchEpodPresenter());
        return instance;
    }

    /**
     * Sets the memoized Context and Activity, the SHelper, a new EditSkuStringProvider and a new
     * IntentUtils. SkuDetailPresenterImpl below gets the same five kinds of value through its own
     * injector class.
     */
    private EditSkuPresenterImpl injectMembers(EditSkuPresenterImpl instance) {
        EditSkuPresenterImpl_MembersInjector.injectContext(instance, contextProvider.get());
        EditSkuPresenterImpl_MembersInjector.injectActivity(instance, activityProvider.get());
        EditSkuPresenterImpl_MembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        EditSkuPresenterImpl_MembersInjector.injectStringProvider(instance, createEditSkuStringProvider());
        EditSkuPresenterImpl_MembersInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * The editable SKU screen gets an EditSkuPresenterImpl; the read-only screen below gets a
     * SkuDetailPresenterImpl instead.
     */
    private EditableSkuActivity injectMembers(EditableSkuActivity instance) {
        EditableSkuActivityMembersInjector.injectPresenter(instance, createEditSkuPresenterImpl());
        return instance;
    }

    /**
     * Same five values as the editable SKU overload, with its own string provider and IntentUtils
     * instances.
     */
    private SkuDetailPresenterImpl injectMembers(SkuDetailPresenterImpl instance) {
        SkuDetailPresenterImpl_MembersInjector.injectContext(instance, contextProvider.get());
        SkuDetailPresenterImpl_MembersInjector.injectActivity(instance, activityProvider.get());
        SkuDetailPresenterImpl_MembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        SkuDetailPresenterImpl_MembersInjector.injectStringProvider(instance, createEditSkuStringProvider());
        SkuDetailPresenterImpl_MembersInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * The read-only SKU activity is paired with SkuDetailPresenterImpl.
     */
    private UnEditableSkuActivity injectMembers(UnEditableSkuActivity instance) {
        UnEditableSkuActivityMembersInjector.injectPresenter(instance, createSkuDetailPresenterImpl());
        return instance;
    }

    /**
     * Four fields: Context, Activity, a new DiscrepancyModel and the SHelper. The model is set
     * before the SHelper, so a null SHelper leaves the model already assigned.
     */
    private DiscrepancyPresenter injectMembers(DiscrepancyPresenter instance) {
        DiscrepancyPresenterMembersInjector.injectContext(instance, contextProvider.get());
        DiscrepancyPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        DiscrepancyPresenterMembersInjector.injectModel(instance, createDiscrepancyModel());
        DiscrepancyPresenterMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Uses assignPresenter rather than injectPresenter; it still takes the fully built discrepancy
     * presenter.
     */
    private DiscrepancyDetailsActivity injectMembers(DiscrepancyDetailsActivity instance) {
        DiscrepancyDetailsActivityMembersInjector.assignPresenter(instance, createDiscrepancyPresenter());
        return instance;
    }

    /**
     * Six fields. Per injection it creates three new objects: an IntentUtils, a
     * BatchHandshakeModel and a LocationProvider. The handshake model is set between the SHelper
     * and the location provider.
     */
    private ConfirmBatchHsPresenter injectMembers(ConfirmBatchHsPresenter instance) {
        ConfirmBatchHsPresenterMembersInjector.injectContext(instance, contextProvider.get());
        ConfirmBatchHsPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        ConfirmBatchHsPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        ConfirmBatchHsPresenterMembersInjector.injectLocalHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        ConfirmBatchHsPresenterMembersInjector.injectHandshakeModel(instance, createBatchHandshakeModel());
        ConfirmBatchHsPresenterMembersInjector.injectLocationProvider(instance, createLocationProvider());
        return instance;
    }

    /**
     * Batch handshake confirmation activity receives its newly built presenter.
     */
    private ConfirmBatchHsActivity injectMembers(ConfirmBatchHsActivity instance) {
        ConfirmBatchHsActivityMembersInjector.injectPresenter(instance, createConfirmBatchHsPresenter());
        return instance;
    }

    /**
     * Base-map fields come first: Context, Activity, a new IntentUtils and a new BaseMapModel.
     * Then MapPointPresenter's own SHelper, a MapPointModelImpl, and a new LocationProvider passed
     * to setRepository. Resources are read from AppComponent twice, once for each model.
     */
    private MapPointPresenterImpl injectMembers(MapPointPresenterImpl instance) {
        BaseMapPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        BaseMapPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        BaseMapPresenter_MembersInjector.injectIntentUtils(instance, createIntentUtils());
        BaseMapPresenter_MembersInjector.injectMModel(instance, createBaseMapModel());
        MapPointPresenterMembersInjector.setLocalHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        MapPointPresenterMembersInjector.setModel(instance, createMapPointModelImpl());
        MapPointPresenterMembersInjector.setRepository(instance, createLocationProvider());
        return instance;
    }

    /**
     * Map point screen with its presenter assigned through setPresenter.
     */
    private MapPointActivity injectMembers(MapPointActivity instance) {
        MapPointActivityMembersInjector.setPresenter(instance, createMapPointPresenterImpl());
        return instance;
    }

    /**
     * Called only from createSearchOrderModel. It finishes the model SearchOrderModelFactory
     * started, so every search model returned by this component has SHelper, API service and order
     * details set.
     */
    private SearchOrderModel injectMembers(SearchOrderModel instance) {
        SearchOrderModelMembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        SearchOrderModelMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        SearchOrderModelMembersInjector.injectRxOrderDetails(instance, Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Seven fields. Both the presenter and its use-case model receive the order-list and
     * order-details sources, each from separate AppComponent calls. Building the use case inside
     * this overload means one search presenter injection makes eight AppComponent lookups, five
     * for the model and three here.
     */
    private SearchOrderPresenter injectMembers(SearchOrderPresenter instance) {
        SearchOrderPresenterMembersInjector.injectContext(instance, contextProvider.get());
        SearchOrderPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        SearchOrderPresenterMembersInjector.injectUseCase(instance, createSearchOrderModel());
        SearchOrderPresenterMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        SearchOrderPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        SearchOrderPresenterMembersInjector.injectRxOrderList(instance, Preconditions.checkNotNull(appComponent.getRxOrderList(), "Cannot return null from a non-@Nullable component method"));
        SearchOrderPresenterMembersInjector.injectRxOrderDetails(instance, Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The search screen's presenter arrives with its model already built and injected.
     */
    private SearchOrderActivity injectMembers(SearchOrderActivity instance) {
        SearchOrderActivityMembersInjector.injectPresenter(instance, createSearchOrderPresenter());
        return instance;
    }

    /**
     * WebViewPresenterMembersInjector is applied in full to the help, service agreement, contact
     * and other web view presenters. Each receives Context, Activity, a new WebViewModel, the
     * SHelper and a new IntentUtils in that order. A change to the web view base fields has to be
     * repeated in all four overloads.
     */
    private HelpPresenter injectMembers(HelpPresenter instance) {
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectContext(instance, contextProvider.get());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectModel(instance, createWebViewModel());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * Help screen receives its presenter through HelpActivityMembersInjector.
     */
    private HelpActivity injectMembers(HelpActivity instance) {
        HelpActivityMembersInjector.injectPresenter(instance, createHelpPresenter());
        return instance;
    }

    /**
     * Identical in order and content to the help overload. Only the presenter type differs.
     */
    private ServiceAgreementPresenter injectMembers(ServiceAgreementPresenter instance) {
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectContext(instance, contextProvider.get());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectModel(instance, createWebViewModel());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * Service agreement screen gets its own presenter, never shared with the help screen.
     */
    private ServiceAgreementActivity injectMembers(ServiceAgreementActivity instance) {
        ServiceAgreementActivityMembersInjector.injectPresenter(instance, createServiceAgreementPresenter());
        return instance;
    }

    /**
     * Four setter calls: Context, Activity, a new LoginModelImpl and the SHelper. The login model
     * is built before the SHelper lookup.
     */
    private LoginPresenter injectMembers(LoginPresenter instance) {
        LoginPresenterMembersInjector.setContext(instance, contextProvider.get());
        LoginPresenterMembersInjector.setActivity(instance, activityProvider.get());
        LoginPresenterMembersInjector.setLoginModel(instance, createLoginModelImpl());
        LoginPresenterMembersInjector.setHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The login screen gets its presenter through setPresenter.
     */
    private LoginActivity injectMembers(LoginActivity instance) {
        LoginActivityMembersInjector.setPresenter(instance, createLoginPresenter());
        return instance;
    }

    /**
     * Same four-field layout as the login presenter, but the model is a TruckInfoModelImpl.
     */
    private RegistrationPresenter injectMembers(RegistrationPresenter instance) {
        RegistrationPresenterMembersInjector.setContext(instance, contextProvider.get());
        RegistrationPresenterMembersInjector.setActivity(instance, activityProvider.get());
        RegistrationPresenterMembersInjector.setTruckInfoModel(instance, createTruckInfoModelImpl());
        RegistrationPresenterMembersInjector.setHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Registration screen with a new presenter on each injection.
     */
    private RegistrationActivity injectMembers(RegistrationActivity instance) {
        RegistrationActivityMembersInjector.setPresenter(instance, createRegistrationPresenter());
        return instance;
    }

    /**
     * Eight fields. Together with the five lookups inside createMainModel, one injection calls
     * AppComponent nine times: getSHelper and getRxOrderDetails twice each, and getRxReportLog,
     * getRxUserInfo, getResources, getUserInfoDB and getApiService once each.
     */
    private MainPresenter injectMembers(MainPresenter instance) {
        MainPresenter_MembersInjector.setContext(instance, contextProvider.get());
        MainPresenter_MembersInjector.setActivity(instance, activityProvider.get());
        // The repository is built here, before the SHelper, user info DB and API service lookups
        // below. A null from one of those later getters still leaves the model assigned to this
        // presenter.
        MainPresenter_MembersInjector.setRepository(instance, createMainModel());
        MainPresenter_MembersInjector.setSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        MainPresenter_MembersInjector.setIntentUtils(instance, createIntentUtils());
        // The user info DB is read directly from AppComponent. It is the only place in this
        // component that calls getUserInfoDB.
        MainPresenter_MembersInjector.setUserInfoDB(instance, Preconditions.checkNotNull(appComponent.getUserInfoDB(), "Cannot return null from a non-@Nullable component method"));
        MainPresenter_MembersInjector.setApiService(instance, Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        MainPresenter_MembersInjector.setRxOrderDetails(instance, Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Main screen assigned a presenter that has passed through all nine AppComponent lookups.
     */
    private MainActivity injectMembers(MainActivity instance) {
        MainActivityMembersInjector.injectPresenter(instance, createMainPresenter());
        return instance;
    }

    /**
     * No presenter: the scanning activity receives its collaborators directly. The API service is
     * injected twice, once for the field handled by ScanBaseActivityMembersInjector and once for
     * ScanCodeActivity's own, each through a separate getApiService() call. A new LocationProvider
     * goes to injectOrderHelper.
     */
    private ScanCodeActivity injectMembers(ScanCodeActivity instance) {
        ScanBaseActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        ScanCodeActivityMembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        ScanCodeActivityMembersInjector.injectOrderHelper(instance, createLocationProvider());
        ScanCodeActivityMembersInjector.injectRxOrderDetails(instance, Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"));
        ScanCodeActivityMembersInjector.injectRxUserInfo(instance, Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"));
        ScanCodeActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Only the API service, set twice: through the scan-base injector and through
     * ScanEtcActivity's own injector, from two separate lookups.
     */
    private ScanEtcActivity injectMembers(ScanEtcActivity instance) {
        ScanBaseActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        ScanEtcActivityMembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * BaseEtcPresenter fields come first: Context, Activity, a new EtcModelImpl and the SHelper.
     * Then the subclass's data manager, a new EtcOrderModelImpl, and a new IntentUtils. Two ETC
     * models are built per injection, each calling getResources and getRxEtcDetails.
     */
    private OrderEtcSelectPresenter injectMembers(OrderEtcSelectPresenter instance) {
        BaseEtcPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BaseEtcPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
        BaseEtcPresenter_MembersInjector.injectModel(instance, createEtcModelImpl());
        BaseEtcPresenter_MembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        OrderEtcSelectPresenterInjector.injectDataManager(instance, createEtcOrderModelImpl());
        OrderEtcSelectPresenterInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * The order-to-ETC screen gets the select presenter.
     */
    private Order2EtcActivity injectMembers(Order2EtcActivity instance) {
        Order2EtcActivityMembersInjector.injectPresenter(instance, createOrderEtcSelectPresenter());
        return instance;
    }

    /**
     * Same base fields as the select presenter. The data manager here is an EtcDeviceModelImpl
     * instead of an EtcOrderModelImpl.
     */
    private OrderEtcBindPresenter injectMembers(OrderEtcBindPresenter instance) {
        BaseEtcPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BaseEtcPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
        BaseEtcPresenter_MembersInjector.injectModel(instance, createEtcModelImpl());
        BaseEtcPresenter_MembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        OrderEtcBindPresenterInjector.injectDataManager(instance, createEtcDeviceModelImpl());
        OrderEtcBindPresenterInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * The ETC-to-order screen gets the bind presenter.
     */
    private Etc2OrderActivity injectMembers(Etc2OrderActivity instance) {
        Etc2OrderActivityMembersInjector.injectPresenter(instance, createOrderEtcBindPresenter());
        return instance;
    }

    /**
     * Base order-list fields first, then the subclass's model and IntentUtils. Each injection
     * creates five new objects: two IntentUtils (one per injector, both wrapping the memoized
     * Activity), an OrderListModel, a LocationProvider and a BindEtcModelImpl.
     */
    private BindEtcOrderListPresenter injectMembers(BindEtcOrderListPresenter instance) {
        BaseOrderListMembersInjector.injectContext(instance, contextProvider.get());
        BaseOrderListMembersInjector.injectActivity(instance, activityProvider.get());
        BaseOrderListMembersInjector.injectDataHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseOrderListMembersInjector.injectIntentUtils(instance, createIntentUtils());
        BaseOrderListMembersInjector.injectOrderModel(instance, createOrderListModel());
        BaseOrderListMembersInjector.injectLocationSource(instance, createLocationProvider());
        BindEtcOrderListPresenter_MembersInjector.injectModel(instance, createBindEtcModelImpl());
        // A second IntentUtils for the subclass's own field, separate from the instance set three
        // lines above.
        BindEtcOrderListPresenter_MembersInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * The bind-ETC order list screen gets the presenter with both order models already attached.
     */
    private BindEtcOrderListActivity injectMembers(BindEtcOrderListActivity instance) {
        BindEtcOrderListActivityMembersInjector.injectPresenter(instance, createBindEtcOrderListPresenter());
        return instance;
    }

    /**
     * Five setter calls. setEtc receives a new EtcMessageModelImpl, and the SHelper lookup comes
     * after that model is built.
     */
    private EtcTemperaturePresenter injectMembers(EtcTemperaturePresenter instance) {
        EtcPresenterMembersInjector.setContext(instance, contextProvider.get());
        EtcPresenterMembersInjector.setActivity(instance, activityProvider.get());
        EtcPresenterMembersInjector.setEtc(instance, createEtcMessageModelImpl());
        EtcPresenterMembersInjector.setHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        EtcPresenterMembersInjector.setIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * The ETC temperature screen receives the presenter through VisibleEtcActivityMembersInjector.
     */
    private VisibleEtcActivity injectMembers(VisibleEtcActivity instance) {
        VisibleEtcActivityMembersInjector.injectPresenter(instance, createEtcTemperaturePresenter());
        return instance;
    }

    /**
     * Three fields only: Context, Activity and a new LocationProvider. The debug presenter gets no
     * SHelper or IntentUtils.
     */
    private DebugPresenter injectMembers(DebugPresenter instance) {
        DebugPresenterMembersInjector.setContext(instance, contextProvider.get());
        DebugPresenterMembersInjector.setActivity(instance, activityProvider.get());
        DebugPresenterMembersInjector.setLocationService(instance, createLocationProvider());
        return instance;
    }

    /**
     * Uses assignPresenter, like the discrepancy screen.
     */
    private DebugActivity injectMembers(DebugActivity instance) {
        DebugActivityMembersInjector.assignPresenter(instance, createDebugPresenter());
        return instance;
    }

    /**
     * Five fields. Prompt resources are built before the SHelper lookup and IntentUtils creation.
     */
    private PromptPresenterImpl injectMembers(PromptPresenterImpl instance) {
        PromptPresenterMembersInjector.injectContext(instance, contextProvider.get());
        PromptPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        PromptPresenterMembersInjector.injectPromptResources(instance, createPromptResources());
        PromptPresenterMembersInjector.injectStorageHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        PromptPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * FTutorialActivity is served by TutorialActivityInjector.assignPresenter.
     */
    private FTutorialActivity injectMembers(FTutorialActivity instance) {
        TutorialActivityInjector.assignPresenter(instance, createPromptPresenterImpl());
        return instance;
    }

    /**
     * Context and Activity are each set twice, through the IPicCommentPresenter injector and the
     * BasePicCommentPresenter injector. Both read the memoized providers, so all four fields hold
     * the same two objects. The base model, SHelper, a new LocationProvider, settings manager and
     * picture details follow, then the exception report interactor.
     */
    private ReportEventPresenter injectMembers(ReportEventPresenter instance) {
        IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BasePicCommentPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectModel(instance, createOrderDetailBaseInteractor());
        BasePicCommentPresenter_MembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        // injectAppConfig receives a newly created LocationProvider. The component has no other
        // binding for this field.
        BasePicCommentPresenter_MembersInjector.injectAppConfig(instance, createLocationProvider());
        // The settings manager is requested only by the two pic-comment report presenters in this
        // component.
        BasePicCommentPresenter_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNull(appComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"));
        BasePicCommentPresenter_MembersInjector.injectPictureDetails(instance, Preconditions.checkNotNull(appComponent.getRxPictureDetails(), "Cannot return null from a non-@Nullable component method"));
        // The last step adds the exception report interactor. The presenter then holds two
        // interactors, each from separate order-details and picture-details lookups.
        CargoInfoPresenter_MembersInjector.injectInteractor(instance, createExceptionReportInteractor());
        return instance;
    }

    /**
     * The report event screen gets the presenter that CargoInfoPresenter_Factory created.
     */
    private ReportEventActivity injectMembers(ReportEventActivity instance) {
        ReportEventMembersInjector.injectPresenter(instance, createReportEventPresenter());
        return instance;
    }

    /**
     * Same nine pic-comment base steps as ReportEventPresenter, then an order detail service and a
     * direct order-details source. That is eleven fields in all.
     */
    private BatchReportPresenter injectMembers(BatchReportPresenter instance) {
        IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BasePicCommentPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectModel(instance, createOrderDetailBaseInteractor());
        BasePicCommentPresenter_MembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        BasePicCommentPresenter_MembersInjector.injectAppConfig(instance, createLocationProvider());
        BasePicCommentPresenter_MembersInjector.injectSettingManager(instance, Preconditions.checkNotNull(appComponent.getSettingManager(), "Cannot return null from a non-@Nullable component method"));
        BasePicCommentPresenter_MembersInjector.injectPictureDetails(instance, Preconditions.checkNotNull(appComponent.getRxPictureDetails(), "Cannot return null from a non-@Nullable component method"));
        BatchReportPresenterMembersInjector.injectOrderDetailService(instance, createBatchReportInteractor());
        // A separate order-details lookup, in addition to the ones made while building the two
        // interactors above.
        BatchReportPresenterMembersInjector.injectRxOrderDetails(instance, Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Batch report screen receives the eleven-field presenter.
     */
    private BatchReportEventActivity injectMembers(BatchReportEventActivity instance) {
        BatchReportEventMembersInjector.injectPresenter(instance, createBatchReportPresenter());
        return instance;
    }

    /**
     * Web view base injection again, here for the contact presenter, in the same five-field order.
     */
    private ContactPresenter injectMembers(ContactPresenter instance) {
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectContext(instance, contextProvider.get());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectModel(instance, createWebViewModel());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * The contact screen gets its own web view presenter.
     */
    private ContactActivity injectMembers(ContactActivity instance) {
        ContactActivityMembersInjector.injectPresenter(instance, createContactPresenter());
        return instance;
    }

    /**
     * The BaseBatchOrderPresenterMembersInjector lines are repeated unchanged in the four batch
     * presenters. Each gets its own BatchBaseModel, and the operation-specific model is set last.
     * A pickup injection therefore creates two batch models that both read the order list and
     * order details.
     */
    private BatchPickupPresenter injectMembers(BatchPickupPresenter instance) {
        BaseBatchOrderPresenterMembersInjector.injectContext(instance, contextProvider.get());
        BaseBatchOrderPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        BaseBatchOrderPresenterMembersInjector.injectLocalHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseBatchOrderPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        BaseBatchOrderPresenterMembersInjector.injectOrderModel(instance, createBatchBaseModel());
        BatchPickupPresenterMembersInjector.injectModel(instance, createBatchPickUpModel());
        return instance;
    }

    /**
     * Batch pickup screen with its presenter.
     */
    private BatchPickUpActivity injectMembers(BatchPickUpActivity instance) {
        BatchPickUpActivityMembersInjector.injectPresenter(instance, createBatchPickupPresenter());
        return instance;
    }

    /**
     * Shared batch base fields, then BatchDeliveryModel through injectBatchModel.
     */
    private BatchDeliveryPresenter injectMembers(BatchDeliveryPresenter instance) {
        BaseBatchOrderPresenterMembersInjector.injectContext(instance, contextProvider.get());
        BaseBatchOrderPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        BaseBatchOrderPresenterMembersInjector.injectLocalHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseBatchOrderPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        BaseBatchOrderPresenterMembersInjector.injectOrderModel(instance, createBatchBaseModel());
        BatchDeliveryPresenterMembersInjector.injectBatchModel(instance, createBatchDeliveryModel());
        return instance;
    }

    /**
     * Batch delivery screen with its presenter.
     */
    private BatchDeliveryActivity injectMembers(BatchDeliveryActivity instance) {
        BatchDeliveryActivityMembersInjector.injectPresenter(instance, createBatchDeliveryPresenter());
        return instance;
    }

    /**
     * The batch.delivery BatchEpodPresenter: shared base fields, then a BatchUploadEPodModel
     * through injectModel.
     */
    private BatchEpodPresenter injectMembers(BatchEpodPresenter instance) {
        BaseBatchOrderPresenterMembersInjector.injectContext(instance, contextProvider.get());
        BaseBatchOrderPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        BaseBatchOrderPresenterMembersInjector.injectLocalHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseBatchOrderPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        BaseBatchOrderPresenterMembersInjector.injectOrderModel(instance, createBatchBaseModel());
        BatchEpodPresenterMembersInjector.injectModel(instance, createBatchUploadEPodModel());
        return instance;
    }

    /**
     * Batch ePOD upload screen with the batch.delivery presenter.
     */
    private BatchUploadEPodActivity injectMembers(BatchUploadEPodActivity instance) {
        BatchUploadEPodActivityMembersInjector.injectPresenter(instance, createBatchEpodPresenter());
        return instance;
    }

    /**
     * Shared batch base fields, then the hand-over model and the Rx user info source. The SHelper
     * is looked up twice per injection, once directly and once inside createBatchHandOverModel.
     */
    private BatchHandOverPresenter injectMembers(BatchHandOverPresenter instance) {
        BaseBatchOrderPresenterMembersInjector.injectContext(instance, contextProvider.get());
        BaseBatchOrderPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        BaseBatchOrderPresenterMembersInjector.injectLocalHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseBatchOrderPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        BaseBatchOrderPresenterMembersInjector.injectOrderModel(instance, createBatchBaseModel());
        BatchHandOverPresenterMembersInjector.setBatchOrderModel(instance, createBatchHandOverModel());
        BatchHandOverPresenterMembersInjector.setUserInfo(instance, Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Batch hand-over screen with its presenter.
     */
    private BatchHandOverActivity injectMembers(BatchHandOverActivity instance) {
        BatchHandOverActivityMembersInjector.injectPresenter(instance, createBatchHandOverPresenter());
        return instance;
    }

    /**
     * Context, Activity, SHelper and a new SettingDisplayModelImpl, set in that order.
     */
    private GroupingPresenter injectMembers(GroupingPresenter instance) {
        GroupingPresenterMembersInjector.injectContext(instance, contextProvider.get());
        GroupingPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        GroupingPresenterMembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        GroupingPresenterMembersInjector.injectModel(instance, createSettingDisplayModelImpl());
        return instance;
    }

    /**
     * The grouping screen is wired through GroupingActivityInjector.
     */
    private GroupingActivity injectMembers(GroupingActivity instance) {
        GroupingActivityInjector.injectPresenter(instance, createGroupingPresenter());
        return instance;
    }

    /**
     * DockApptPresenterInjector sets six fields: Context, Activity, the SHelper as local store, a
     * new ApptRepository, a new IntentUtils and a new LocationProvider.
     */
    private CheckInPresenter injectMembers(CheckInPresenter instance) {
        DockApptPresenterInjector.injectContext(instance, contextProvider.get());
        DockApptPresenterInjector.injectActivity(instance, activityProvider.get());
        DockApptPresenterInjector.injectLocalStore(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        DockApptPresenterInjector.injectApptRepository(instance, createApptRepository());
        DockApptPresenterInjector.injectIntentUtils(instance, createIntentUtils());
        DockApptPresenterInjector.injectLocationProvider(instance, createLocationProvider());
        return instance;
    }

    /**
     * Check-in screen with its dock appointment presenter.
     */
    private ApptCheckInActivity injectMembers(ApptCheckInActivity instance) {
        CheckInActivityMembersInjector.injectPresenter(instance, createCheckInPresenter());
        return instance;
    }

    /**
     * Same six base fields as CheckInPresenter. Then CheckOutPresenterMembersInjector sets one
     * more IntentUtils, so a check-out presenter holds two distinct IntentUtils instances wrapping
     * the same Activity.
     */
    private CheckOutPresenter injectMembers(CheckOutPresenter instance) {
        DockApptPresenterInjector.injectContext(instance, contextProvider.get());
        DockApptPresenterInjector.injectActivity(instance, activityProvider.get());
        DockApptPresenterInjector.injectLocalStore(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        DockApptPresenterInjector.injectApptRepository(instance, createApptRepository());
        DockApptPresenterInjector.injectIntentUtils(instance, createIntentUtils());
        DockApptPresenterInjector.injectLocationProvider(instance, createLocationProvider());
        CheckOutPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * Check-out screen with its presenter.
     */
    private ApptCheckOutActivity injectMembers(ApptCheckOutActivity instance) {
        CheckOutActivityMembersInjector.injectPresenter(instance, createCheckOutPresenter());
        return instance;
    }

    /**
     * Four base-map fields, then a MapModelImpl through setModel. Unlike the map-point presenter,
     * it gets no SHelper or LocationProvider.
     */
    private MapPresenterImpl injectMembers(MapPresenterImpl instance) {
        BaseMapPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        BaseMapPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        BaseMapPresenter_MembersInjector.injectIntentUtils(instance, createIntentUtils());
        BaseMapPresenter_MembersInjector.injectMModel(instance, createBaseMapModel());
        MapPresenterMembersInjector.setModel(instance, createMapModelImpl());
        return instance;
    }

    /**
     * Map screen assigned through setPresenter.
     */
    private MapActivity injectMembers(MapActivity instance) {
        MapActivityMembersInjector.setPresenter(instance, createMapPresenterImpl());
        return instance;
    }

    /**
     * Five fields: Context, Activity, a new RatingDetailModel, the SHelper and a new IntentUtils.
     */
    private RatingDetailPresenter injectMembers(RatingDetailPresenter instance) {
        RatingDetailPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        RatingDetailPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
        RatingDetailPresenter_MembersInjector.injectModel(instance, createRatingDetailModel());
        RatingDetailPresenter_MembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        RatingDetailPresenter_MembersInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * Rating detail screen wired through RatingDetailActivityInjector.
     */
    private RatingDetailActivity injectMembers(RatingDetailActivity instance) {
        RatingDetailActivityInjector.injectPresenter(instance, createRatingDetailPresenter());
        return instance;
    }

    /**
     * The value passed to injectPresenter is the SHelper from AppComponent. No presenter object is
     * created for this screen.
     */
    private GuideActivity injectMembers(GuideActivity instance) {
        GuideActivityMembersInjector.injectPresenter(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same QR-countdown fields as the pickup and delivery handshake presenters. The handshake tool
     * is set through HsBasePresenter_MembersInjector and is an InvitationModel rather than a
     * HandshakeModel.
     */
    private InviteTruckPresenter injectMembers(InviteTruckPresenter instance) {
        QrCountdownMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        QrCountdownMembersInjector.injectResources(instance, Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
        QrCountdownMembersInjector.injectHandshakeResources(instance, createStringResourceModel());
        HsBasePresenter_MembersInjector.setHandshakeTool(instance, createInvitationModel());
        return instance;
    }

    /**
     * The invite-truck screen gets the presenter NewInviteTruckPresenter created.
     */
    private InviteTruckActivity injectMembers(InviteTruckActivity instance) {
        InviteTruckActivityMembersInjector.injectPresenter(instance, createInviteTruckPresenter());
        return instance;
    }

    /**
     * QR-countdown fields, then a TruckModel as truck repository and the API service. Each
     * injection builds one StringResourceModel and one TruckModel.
     */
    private QuickHsPresenter injectMembers(QuickHsPresenter instance) {
        QrCountdownMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        QrCountdownMembersInjector.injectResources(instance, Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
        QrCountdownMembersInjector.injectHandshakeResources(instance, createStringResourceModel());
        QuickHsPresenter_MembersInjector.setTruckRepository(instance, createHandshakeTruckModel());
        QuickHsPresenter_MembersInjector.setApiService(instance, Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The quick handshake code screen is wired through QuickHsCodeActivityInjector.
     */
    private QuickHsCodeActivity injectMembers(QuickHsCodeActivity instance) {
        QuickHsCodeActivityInjector.injectPresenter(instance, createQuickHsPresenter());
        return instance;
    }

    /**
     * No presenter: three AppComponent values go straight onto the activity. A null from any of
     * them stops injection at that line.
     */
    private ContinuousUploadEpodActivity injectMembers(ContinuousUploadEpodActivity instance) {
        ContinuousUploadEpodActivityMembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        ContinuousUploadEpodActivityMembersInjector.injectRxPictureDetails(instance, Preconditions.checkNotNull(appComponent.getRxPictureDetails(), "Cannot return null from a non-@Nullable component method"));
        ContinuousUploadEpodActivityMembersInjector.injectRxOrderDetails(instance, Preconditions.checkNotNull(appComponent.getRxOrderDetails(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Context, Activity, SHelper and a new PushSettingModelImpl, in that order.
     */
    private MessageNotificationsPresenter injectMembers(MessageNotificationsPresenter instance) {
        MessageNotificationsPresenterMembersInjector.injectContext(instance, contextProvider.get());
        MessageNotificationsPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        MessageNotificationsPresenterMembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        MessageNotificationsPresenterMembersInjector.injectModel(instance, createPushSettingModelImpl());
        return instance;
    }

    /**
     * The custom order list screen gets a presenter built by SettingsViewFactory.
     */
    private OrderCustomListActivity injectMembers(OrderCustomListActivity instance) {
        OrderCustomListActivityInjector.injectPresenter(instance, createOrderCustomListPresenter());
        return instance;
    }

    /**
     * Seven fields, three of them new objects: an IntentUtils, a DispatchHandshakeModel and a
     * LocationProvider. User info is read twice per injection, once inside the model and once on
     * its own line.
     */
    private ConfirmDispatchHsPresenter injectMembers(ConfirmDispatchHsPresenter instance) {
        ConfirmDispatchHsPresenterMembersInjector.injectContext(instance, contextProvider.get());
        ConfirmDispatchHsPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        ConfirmDispatchHsPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        ConfirmDispatchHsPresenterMembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        ConfirmDispatchHsPresenterMembersInjector.injectModel(instance, createDispatchHandshakeModel());
        ConfirmDispatchHsPresenterMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"));
        ConfirmDispatchHsPresenterMembersInjector.injectLocationManager(instance, createLocationProvider());
        return instance;
    }

    /**
     * ConfirmDispatchHsActivity2 gets the dispatch handshake presenter.
     */
    private ConfirmDispatchHsActivity2 injectMembers(ConfirmDispatchHsActivity2 instance) {
        ConfirmDispatchHsActivity2MembersInjector.injectPresenter(instance, createConfirmDispatchHsPresenter());
        return instance;
    }

    /**
     * No Context or Activity here; they went in through
     * SingleHandshakePresenterFactory.newInstance. Resources are read twice, once directly and
     * once inside createSingleHandshakeModel.
     */
    private SingleHandshakePresenter injectMembers(SingleHandshakePresenter instance) {
        SingleHandshakePresenterMembersInjector.setLocalHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        SingleHandshakePresenterMembersInjector.setResources(instance, Preconditions.checkNotNull(appComponent.getResources(), "Cannot return null from a non-@Nullable component method"));
        SingleHandshakePresenterMembersInjector.setHandshakeInteractor(instance, createSingleHandshakeModel());
        return instance;
    }

    /**
     * The single handshake confirmation screen gets its presenter.
     */
    private ConfirmSingleHsActivity injectMembers(ConfirmSingleHsActivity instance) {
        ConfirmSingleHsActivityMembersInjector.injectPresenter(instance, createSingleHandshakePresenter());
        return instance;
    }

    /**
     * Five setter calls. The tab repository is a new NearbyModel, built from the order list and
     * resources.
     */
    private TabOrderListPresenter2 injectMembers(TabOrderListPresenter2 instance) {
        TabOrderListMembersInjector2.setContext(instance, contextProvider.get());
        TabOrderListMembersInjector2.setActivity(instance, activityProvider.get());
        TabOrderListMembersInjector2.setTabRepository(instance, createNearbyModel());
        TabOrderListMembersInjector2.setSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        TabOrderListMembersInjector2.setIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * The presenter is built and assigned first, then the activity gets its own SHelper value from
     * a separate getSHelper() call.
     */
    private SingleTabOrderControllerActivity injectMembers(SingleTabOrderControllerActivity instance) {
        SingleTabOrderControllerActivityMembersInjector.injectPresenter(instance, createTabOrderListPresenter());
        SingleTabOrderControllerActivityMembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Web view base injection for the remaining web view presenter, in the same five-field order.
     */
    private OtherWebViewPresenter injectMembers(OtherWebViewPresenter instance) {
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectContext(instance, contextProvider.get());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectModel(instance, createWebViewModel());
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        com.galsatec.driver.ui.webview.presenter.WebViewPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * Other web view screen gets its presenter.
     */
    private OtherWebViewActivity injectMembers(OtherWebViewActivity instance) {
        OtherWebViewActivityMembersInjector.injectPresenter(instance, createOtherWebViewPresenter());
        return instance;
    }

    /**
     * Base order-list fields first, then ContextPresenterMembersInjector's IntentUtils and order
     * group model. Each injection creates five new objects: two IntentUtils, an OrderListModel, a
     * LocationProvider and a TabOrderModel.
     */
    private SpecialOrderListPresenter injectMembers(SpecialOrderListPresenter instance) {
        BaseOrderListMembersInjector.injectContext(instance, contextProvider.get());
        BaseOrderListMembersInjector.injectActivity(instance, activityProvider.get());
        BaseOrderListMembersInjector.injectDataHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseOrderListMembersInjector.injectIntentUtils(instance, createIntentUtils());
        BaseOrderListMembersInjector.injectOrderModel(instance, createOrderListModel());
        BaseOrderListMembersInjector.injectLocationSource(instance, createLocationProvider());
        ContextPresenterMembersInjector.injectIntentUtils(instance, createIntentUtils());
        ContextPresenterMembersInjector.injectOrderGroupModel(instance, createTabOrderModel());
        return instance;
    }

    /**
     * Special order list screen gets its presenter with both order models attached.
     */
    private SpecialOrderListActivity injectMembers(SpecialOrderListActivity instance) {
        SpecialOrderListActivityMembersInjector.injectPresenter(instance, createSpecialOrderListPresenter());
        return instance;
    }

    /**
     * Pic-comment base Context and Activity, then a new UploadPicModel and the SHelper.
     */
    private CompulsoryEpodPresenter injectMembers(CompulsoryEpodPresenter instance) {
        IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        CompulsoryEpodPresenter_MembersInjector.injectModel(instance, createUploadPicModel());
        CompulsoryEpodPresenter_MembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Compulsory ePOD screen gets its presenter.
     */
    private CompulsoryEpodActivity injectMembers(CompulsoryEpodActivity instance) {
        CompulsoryEpodMembersInjector.injectPresenter(instance, createCompulsoryEpodPresenter());
        return instance;
    }

    /**
     * Five setter calls, with a new EPodModel as model.
     */
    private HomeMenuPresenter injectMembers(HomeMenuPresenter instance) {
        HomeMenuPresenterMembersInjector.setContext(instance, contextProvider.get());
        HomeMenuPresenterMembersInjector.setActivity(instance, activityProvider.get());
        HomeMenuPresenterMembersInjector.setModel(instance, createEPodModel());
        HomeMenuPresenterMembersInjector.setSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        HomeMenuPresenterMembersInjector.setIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * Home menu screen gets its presenter.
     */
    private HomeMenusActivity injectMembers(HomeMenusActivity instance) {
        HomeMenusActivityMembersInjector.injectPresenter(instance, createHomeMenuPresenter());
        return instance;
    }

    /**
     * Context, Activity, a new TruckManageModel as truck API, the SHelper as storage and a new
     * IntentUtils.
     */
    private TruckInfoPresenter injectMembers(TruckInfoPresenter instance) {
        TruckInfoPresenter_MembersInjector.setContext(instance, contextProvider.get());
        TruckInfoPresenter_MembersInjector.setActivity(instance, activityProvider.get());
        TruckInfoPresenter_MembersInjector.setTruckApi(instance, createTruckManageModel());
        TruckInfoPresenter_MembersInjector.setStorage(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        TruckInfoPresenter_MembersInjector.setIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * Truck info screen gets its presenter.
     */
    private TruckInfoActivity injectMembers(TruckInfoActivity instance) {
        TruckInfoActivityMembersInjector.injectPresenter(instance, createTruckInfoPresenter());
        return instance;
    }

    /**
     * IUserInfoPresenter base fields first (Context, Activity, a new IntentUtils), then the
     * identity model, the SHelper and a new LocationProvider.
     */
    private UserInfoPresenter injectMembers(UserInfoPresenter instance) {
        IUserInfoPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IUserInfoPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        IUserInfoPresenter_MembersInjector.injectIntentUtils(instance, createIntentUtils());
        UserInfoPresenterMembersInjector.injectIdentityModel(instance, createIdentityModel());
        UserInfoPresenterMembersInjector.injectStorageHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        UserInfoPresenterMembersInjector.injectLocationProvider(instance, createLocationProvider());
        return instance;
    }

    /**
     * The user identity screen is wired through UserIdentityMembersInjector.setPresenter.
     */
    private UserIdentityActivity injectMembers(UserIdentityActivity instance) {
        UserIdentityMembersInjector.setPresenter(instance, createUserInfoPresenter());
        return instance;
    }

    /**
     * Only the Rx user info source is set. This screen has no presenter in this component.
     */
    private TrucksActivity injectMembers(TrucksActivity instance) {
        TrucksActivityMembersInjector.injectRxUserInfo(instance, Preconditions.checkNotNull(appComponent.getRxUserInfo(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * SettingsViewMembersInjector sets Context, Activity, the SHelper and a new
     * SettingDisplayModelImpl as settings repository.
     */
    private OrderCustomListPresenter injectMembers(OrderCustomListPresenter instance) {
        SettingsViewMembersInjector.setContext(instance, contextProvider.get());
        SettingsViewMembersInjector.setActivity(instance, activityProvider.get());
        SettingsViewMembersInjector.setSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        SettingsViewMembersInjector.setSettingsRepository(instance, createSettingDisplayModelImpl());
        return instance;
    }

    /**
     * The message notification screen gets its presenter.
     */
    private MessageNotificationsActivity injectMembers(MessageNotificationsActivity instance) {
        MessageNotificationsActivityInjector.injectPresenter(instance, createMessageNotificationsPresenter());
        return instance;
    }

    /**
     * Context, Activity, SHelper, then a new RealNameModelImpl as resource model.
     */
    private RealNameAuthPresenter injectMembers(RealNameAuthPresenter instance) {
        RealNameAuthPresenter_MembersInjector.setContext(instance, contextProvider.get());
        RealNameAuthPresenter_MembersInjector.setActivity(instance, activityProvider.get());
        RealNameAuthPresenter_MembersInjector.setSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        RealNameAuthPresenter_MembersInjector.setResourceModel(instance, createRealNameModelImpl());
        return instance;
    }

    /**
     * The authentication screen gets the real-name presenter.
     */
    private AuthenticationActivity injectMembers(AuthenticationActivity instance) {
        AuthenticationActivityInjector.injectPresenter(instance, createRealNameAuthPresenter());
        return instance;
    }

    /**
     * Context, Activity, SHelper, then a new IdCardModelImpl.
     */
    private FaceOnlineVerifyPresenter injectMembers(FaceOnlineVerifyPresenter instance) {
        FaceOnlineVerifyPresenterMembersInjector.injectContext(instance, contextProvider.get());
        FaceOnlineVerifyPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        FaceOnlineVerifyPresenterMembersInjector.injectSHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        FaceOnlineVerifyPresenterMembersInjector.injectModel(instance, createIdCardModelImpl());
        return instance;
    }

    /**
     * The face verification screen gets its presenter.
     */
    private FaceOnlineVerifyActivity injectMembers(FaceOnlineVerifyActivity instance) {
        FaceOnlineVerifyActivityInjector.injectPresenter(instance, createFaceOnlineVerifyPresenter());
        return instance;
    }

    /**
     * Context, Activity, SHelper, a new BindTruckModel and a new IntentUtils.
     */
    private BindTruckPresenter injectMembers(BindTruckPresenter instance) {
        BindTruckPresenterMembersInjector.setContext(instance, contextProvider.get());
        BindTruckPresenterMembersInjector.setActivity(instance, activityProvider.get());
        BindTruckPresenterMembersInjector.setHelper(instance, Preconditions.checkNotNull(appComponent.getSHelper(), "Cannot return null from a non-@Nullable component method"));
        BindTruckPresenterMembersInjector.setTruckRepository(instance, createBindTruckModel());
        BindTruckPresenterMembersInjector.setIntentUtils(instance, createIntentUtils());
        return instance;
    }

    /**
     * The final activity overload assigns the bind truck presenter.
     */
    private BindTruckActivity injectMembers(BindTruckActivity instance) {
        BindTruckActivityMembersInjector.injectPresenter(instance, createBindTruckPresenter());
        return instance;
    }

    /**
     * Collects the two required inputs. The setters reject null right away through checkNotNull,
     * so a null argument fails at the setter rather than at build(). Calling a setter twice keeps
     * only the last value.
     */
    public static final class Builder {
        /**
         * Read once, in initialize, and then held only by the two provider factories.
         */
        private ActivityModule activityModule;
        /**
         * Copied into the component's own field by the private constructor.
         */
        private AppComponent appComponent;

        /**
         * Private so that builder() is the only way to get a Builder.
         */
        private Builder() {
        }

        /**
         * Returns this so calls can be chained. Passing null throws NullPointerException here.
         */
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Same chaining and null rejection as activityModule(...).
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the class whose setter was
         * never called. The ActivityModule is checked first, so if both are missing the error
         * names ActivityModule.
         */
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);

            // Each build() makes a new component with its own DoubleCheck providers. Two
            // components built from this Builder share the module but not the cached Context or
            // Activity, and each asks the module again on first use.
            return new DaggerActivityComponent(this);
        }
    }

}
