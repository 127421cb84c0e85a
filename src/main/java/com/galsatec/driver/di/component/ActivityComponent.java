/*
 * Declares the Dagger component that fills the @Inject members of each listed screen at activity
 * scope. Dagger generates its implementation at compile time; its own bindings come from
 * ActivityModule, and app-wide objects come from AppComponent, its dependency. Because of that
 * dependency, an activity can only receive app-level types that AppComponent exposes through a
 * provision method, such as getApiService or getSHelper. A screen's injected fields stay unset
 * until it has called the inject overload for its own class. Removing an overload while its
 * activity still calls it breaks the build, so this list must change whenever screens with
 * injected members are added or removed.
 */
package com.galsatec.driver.di.component;

import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.di.scope.PerActivity;
import com.galsatec.driver.ui.appt.ApptCheckInActivity;
import com.galsatec.driver.ui.appt.ApptCheckOutActivity;
import com.galsatec.driver.ui.batch.BatchDeliveryActivity;
import com.galsatec.driver.ui.batch.BatchHandOverActivity;
import com.galsatec.driver.ui.batch.BatchPickUpActivity;
import com.galsatec.driver.ui.batch.BatchUploadEPodActivity;
import com.galsatec.driver.ui.debug.DebugActivity;
import com.galsatec.driver.ui.discrepancy.DiscrepancyDetailsActivity;
import com.galsatec.driver.ui.editablesku.EditableSkuActivity;
import com.galsatec.driver.ui.editablesku.UnEditableSkuActivity;
import com.galsatec.driver.ui.etc.BindEtcOrderListActivity;
import com.galsatec.driver.ui.etc.Etc2OrderActivity;
import com.galsatec.driver.ui.etc.Order2EtcActivity;
import com.galsatec.driver.ui.etc.VisibleEtcActivity;
import com.galsatec.driver.ui.guide.GuideActivity;
import com.galsatec.driver.ui.handshake.ConfirmBatchHsActivity;
import com.galsatec.driver.ui.handshake.ConfirmDispatchHsActivity2;
import com.galsatec.driver.ui.handshake.ConfirmSingleHsActivity;
import com.galsatec.driver.ui.handshake.DeliveryHsActivity;
import com.galsatec.driver.ui.handshake.InviteTruckActivity;
import com.galsatec.driver.ui.handshake.PickupHsActivity;
import com.galsatec.driver.ui.handshake.QuickHsCodeActivity;
import com.galsatec.driver.ui.login.LoginActivity;
import com.galsatec.driver.ui.login.RegistrationActivity;
import com.galsatec.driver.ui.login.WelcomeActivity;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.map.MapActivity;
import com.galsatec.driver.ui.map.MapPointActivity;
import com.galsatec.driver.ui.me.RatingDetailActivity;
import com.galsatec.driver.ui.opencamera.ContinuousUploadEpodActivity;
import com.galsatec.driver.ui.orderdetail.BatchReportEventActivity;
import com.galsatec.driver.ui.orderdetail.IntransitReasonActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.orderdetail.RejectReasonActivity;
import com.galsatec.driver.ui.orderdetail.ReportEventActivity;
import com.galsatec.driver.ui.orderlist.HomeMenusActivity;
import com.galsatec.driver.ui.orderlist.SingleTabOrderControllerActivity;
import com.galsatec.driver.ui.orderlist.SpecialOrderListActivity;
import com.galsatec.driver.ui.prompt.FTutorialActivity;
import com.galsatec.driver.ui.scan.ScanCodeActivity;
import com.galsatec.driver.ui.scan.ScanEtcActivity;
import com.galsatec.driver.ui.search.SearchOrderActivity;
import com.galsatec.driver.ui.settings.AuthenticationActivity;
import com.galsatec.driver.ui.settings.FaceOnlineVerifyActivity;
import com.galsatec.driver.ui.settings.GroupingActivity;
import com.galsatec.driver.ui.settings.MessageNotificationsActivity;
import com.galsatec.driver.ui.settings.OrderCustomListActivity;
import com.galsatec.driver.ui.truck.BindTruckActivity;
import com.galsatec.driver.ui.truck.TruckInfoActivity;
import com.galsatec.driver.ui.truck.TrucksActivity;
import com.galsatec.driver.ui.uploadpic.CompulsoryEpodActivity;
import com.galsatec.driver.ui.uploadpic.DeliveryEpodActivity;
import com.galsatec.driver.ui.uploadpic.UploadEpodActivity;
import com.galsatec.driver.ui.user.UserIdentityActivity;
import com.galsatec.driver.ui.webview.ContactActivity;
import com.galsatec.driver.ui.webview.HelpActivity;
import com.galsatec.driver.ui.webview.OtherWebViewActivity;
import com.galsatec.driver.ui.webview.ServiceAgreementActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = AppComponent.class, modules = ActivityModule.class
)
public interface ActivityComponent {

    void inject(ApptCheckInActivity activity);

    void inject(ApptCheckOutActivity activity);

    void inject(BatchDeliveryActivity activity);

    void inject(BatchHandOverActivity activity);

    void inject(BatchPickUpActivity activity);

    void inject(BatchUploadEPodActivity activity);

    void inject(DebugActivity activity);

    void inject(DiscrepancyDetailsActivity activity);

    void inject(EditableSkuActivity activity);

    void inject(UnEditableSkuActivity activity);

    void inject(BindEtcOrderListActivity activity);

    void inject(Etc2OrderActivity activity);

    void inject(Order2EtcActivity activity);

    void inject(VisibleEtcActivity activity);

    void inject(GuideActivity activity);

    void inject(ConfirmBatchHsActivity activity);

    void inject(ConfirmDispatchHsActivity2 activity);

    void inject(ConfirmSingleHsActivity activity);

    void inject(DeliveryHsActivity activity);

    void inject(InviteTruckActivity activity);

    void inject(PickupHsActivity activity);

    void inject(QuickHsCodeActivity activity);

    void inject(LoginActivity activity);

    void inject(RegistrationActivity activity);

    void inject(WelcomeActivity activity);

    void inject(MainActivity activity);

    void inject(MapActivity activity);

    void inject(MapPointActivity activity);

    void inject(RatingDetailActivity activity);

    void inject(ContinuousUploadEpodActivity activity);

    void inject(BatchReportEventActivity activity);

    void inject(IntransitReasonActivity activity);

    void inject(OrderDetailsActivity activity);

    void inject(RejectReasonActivity activity);

    void inject(ReportEventActivity activity);

    void inject(HomeMenusActivity activity);

    void inject(SingleTabOrderControllerActivity activity);

    void inject(SpecialOrderListActivity activity);

    void inject(FTutorialActivity activity);

    void inject(ScanCodeActivity activity);

    void inject(ScanEtcActivity activity);

    void inject(SearchOrderActivity activity);

    void inject(AuthenticationActivity activity);

    void inject(FaceOnlineVerifyActivity activity);

    void inject(GroupingActivity activity);

    void inject(MessageNotificationsActivity activity);

    void inject(OrderCustomListActivity activity);

    void inject(BindTruckActivity activity);

    void inject(TruckInfoActivity activity);

    void inject(TrucksActivity activity);

    void inject(CompulsoryEpodActivity activity);

    void inject(DeliveryEpodActivity activity);

    void inject(UploadEpodActivity activity);

    void inject(UserIdentityActivity activity);

    void inject(ContactActivity activity);

    void inject(HelpActivity activity);

    void inject(OtherWebViewActivity activity);

    void inject(ServiceAgreementActivity activity);
}
