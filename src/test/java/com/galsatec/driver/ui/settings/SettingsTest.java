/*
 * Drives the app's Settings tab end to end under Robolectric and checks each entry both on screen
 * and in the state of the server that AppRun owns. Each test seeds that state if it needs to, then
 * opens its own AppRun in try-with-resources. It reaches the tab through settings() and follows an
 * entry with open(). Most checks poll with run.waitUntil, because the screens load from the server
 * and upload to it asynchronously. JUnit runs leave() after every test, whether it passed or
 * failed, so Activated.leave() always gets its turn.
 */
package com.galsatec.driver.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.ui.orderlist.fragment.PendingFragment;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.login.LoginActivity;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.redpacket.RedPacketListActivity;
import com.galsatec.driver.ui.search.SearchOrderActivity;
import com.galsatec.driver.ui.user.UserIdentityActivity;
import com.galsatec.photoselector.item.Photo;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import com.galsatec.driver.ui.me.Activated;
import com.galsatec.driver.ui.webview.HelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab and the screens it opens, against the server's state. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Account used by most tests; it must exist in the server's drivers map, since the tests use
     * drivers.get(DRIVER) without a null check.
     */
    private static final String DRIVER = "13800000001";

    /** From the start to the Settings tab, showing the account. */
    private static MainActivity settings(AppRun run, String phone) {
        // Waiting for the phone number to appear means the account has loaded from the server
        // before any caller reads or taps the tab.
        MainActivity main = Activated.main(run, phone);
        run.tapTab("设置");
        run.waitUntil(() -> AppRun.texts(main).contains(phone));
        return main;
    }

    /** Taps a Settings entry and follows to the screen it opens. */
    private static <T extends Activity> T open(AppRun run, MainActivity main, int entry, Class<T> screen) {
        // run.current is pointed back at the main screen first, so the tap lands on Settings even
        // after an earlier open() moved the run to another screen.
        run.current = main;
        // Clearing the queued started intents means the next started activity seen afterwards is
        // the one this tap launches, not one left over from earlier navigation.
        Shadows.shadowOf(run.app).clearNextStartedActivities();
        run.tap(entry);
        return run.follow(screen);
    }

    /**
     * Depth-first search of a view tree for the first WebView; a leaf that is neither a WebView
     * nor a ViewGroup, or a group with none inside, yields null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @After
    public void leave() throws Exception {
        Activated.leave();
    }

    @Test
    public void settingsTabShowsTheServersAccount() throws Exception {
        try (AppRun run = new AppRun()) {
            // The name is changed on the server before the tab opens, so seeing it on screen shows
            // the tab reads the account from the server.
            run.server.state().drivers.get(DRIVER).addProperty("name", "Li Wei Senior");
            MainActivity main = settings(run, DRIVER);
            run.waitUntil(() -> AppRun.texts(main).contains("Li Wei Senior"));
        }
    }

    @Test
    public void changingGroupingRegroupsThePendingList() throws Exception {
        try (AppRun run = new AppRun()) {
            // a second pickup address today: two address groups, one date group
            run.server.state().addOrder(DRIVER, new com.google.gson.JsonParser()
                    .parse("{prevM: {id: 'MILESTONE_3'}, from: {addr: '8 Harbour Rd, Ningbo'}}").getAsJsonObject());
            MainActivity main = settings(run, DRIVER);
            // Only rows that are laid out are children of the RecyclerView; the loop clicks
            // whichever of them carries the label 按日期.
            RecyclerView types = open(run, main, R.id.tv_grouping, GroupingActivity.class).findViewById(R.id.recycler_view);
            for (int i = 0; i < types.getChildCount(); i++) {
                TextView type = types.getChildAt(i).findViewById(R.id.item_tv);
                if (type.getText().toString().equals("按日期")) types.getChildAt(i).performClick();
            }
            // The choice is stored through SHelper at once on click, before the grouping screen is
            // left.
            assertEquals(GroupType.DATE, new SHelper(run.app).getGroupingType());
            run.back();
            run.tapTab("订单");
            // PendingFragment sits in the child fragment manager of one of the main screen's
            // fragments, so the search flattens one level of nesting; get() throws if no such
            // fragment exists.
            PendingFragment pending = (PendingFragment) main.getSupportFragmentManager().getFragments().stream()
                    .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                    .filter(f -> f instanceof PendingFragment).findFirst().get();
            // Passes only when groups exist, the first is a DATE group, and the address text has
            // also left the screen, so a list that reports DATE groups but still renders the old
            // grouping fails.
            run.waitUntil(() -> !pending.getTypedPresenter().getGroups().isEmpty()
                    && ((OrderParentNode) pending.getTypedPresenter().getGroups().get(0)).getGroupType() == GroupType.DATE
                    && !AppRun.texts(main).contains("1 Pudong Ave, Shanghai"));
        }
    }

    @Test
    public void uploadLogSendsTheAppLogToTheServer() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = settings(run, DRIVER);
            // The upload is asynchronous: the wait ends when the server records its first log,
            // which must carry the driver's phone and a line the app wrote while loading orders.
            run.tap(R.id.tv_upload_log);
            run.waitUntil(() -> !run.server.state().logs.isEmpty());
            JsonObject log = run.server.state().logs.get(0);
            assertEquals(DRIVER, log.get("_phone").getAsString());
            assertTrue(log.get("logFileContent").getAsString().contains("LoadTabOrders-Orders"));
            run.waitUntil(() -> main.getString(R.string.settings_upload_log_success).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void logoutReturnsToLoginAndClearsLocalData() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = settings(run, DRIVER);
            // Logout first asks for confirmation; clicking the positive action of the latest
            // MaterialDialog confirms it, and only then does the login screen open.
            run.tap(R.id.btn_logout);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            run.follow(LoginActivity.class);
            SHelper helper = new SHelper(run.app);
            // Local state after logout: the activation flag is off and the stored device token is
            // empty.
            assertFalse(helper.getActivated());
            assertEquals("", helper.getDeviceToken());
        }
    }

    @Test
    public void turningPushOffCallsTheServer() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = settings(run, DRIVER);
            MessageNotificationsActivity push = open(run, main, R.id.tv_message_notifications, MessageNotificationsActivity.class);
            CompoundButton pushSwitch = push.findViewById(R.id.switch_push);
            // Push starts on for this account.
            assertTrue(pushSwitch.isChecked());
            // Waiting until the server holds pushList keeps the click from racing the screen's own
            // registration, so its later absence can only come from turning the switch off.
            run.waitUntil(() -> run.server.state().drivers.get(DRIVER).has("pushList"));
            pushSwitch.performClick();
            run.waitUntil(() -> !run.server.state().drivers.get(DRIVER).has("pushList"));
            assertFalse(pushSwitch.isChecked());
        }
    }

    @Test
    public void realNameWithNameAndIdReachesTheServerCheck() throws Exception {
        try (AppRun run = new AppRun()) {
            // Both real-name tests use this second account rather than DRIVER.
            String phone = "13800000002";
            MainActivity main = settings(run, phone);
            AuthenticationActivity auth = open(run, main, R.id.tv_real_name, AuthenticationActivity.class);
            run.type(R.id.et_name, "王芳");
            run.type(R.id.et_idcard, "11010519491231002X");
            run.tap(R.id.btn_check);
            // A valid name and ID number move the flow on to the face verification screen.
            FaceOnlineVerifyActivity face = run.follow(FaceOnlineVerifyActivity.class);
            // the liveness screen (a stand-in) answers at once with its best frame
            Intent livenessIntent = Shadows.shadowOf(face).getNextStartedActivityForResult().intent;
            // The liveness activity is built from the intent the face screen started for a result,
            // and its result intent is fed back to the face screen by hand, since Robolectric does
            // not deliver activity results on its own.
            Activity liveness = run.open(livenessIntent);
            Shadows.shadowOf(face).receiveResult(livenessIntent, Activity.RESULT_OK, Shadows.shadowOf(liveness).getResultIntent());
            // The server marks the driver verified and stores the ID number typed on the form.
            run.waitUntil(() -> run.server.state().drivers.get(phone).has("realNameVerified"));
            assertEquals("11010519491231002X", run.server.state().drivers.get(phone).get("idCardNumber").getAsString());
        }
    }

    @Test
    public void malformedIdNumberOrNonChineseNameIsRefused() throws Exception {
        try (AppRun run = new AppRun()) {
            String phone = "13800000002";
            MainActivity main = settings(run, phone);
            AuthenticationActivity auth = open(run, main, R.id.tv_real_name, AuthenticationActivity.class);
            run.type(R.id.et_name, "王芳");
            // An ID two characters shorter than the accepted one is refused with a toast.
            run.type(R.id.et_idcard, "1101051949123100");
            run.tap(R.id.btn_check);
            assertEquals(auth.getString(R.string.enter_correct_id_number), ShadowToast.getTextOfLatestToast());
            // A name in Latin letters is refused even with a valid ID number.
            run.type(R.id.et_name, "Wang Fang");
            run.type(R.id.et_idcard, "11010519491231002X");
            run.tap(R.id.btn_check);
            assertEquals(auth.getString(R.string.enter_your_real_name), ShadowToast.getTextOfLatestToast());
            // Neither refusal started an activity from the form.
            assertTrue(Shadows.shadowOf(auth).getNextStartedActivity() == null);
        }
    }

    @Test
    public void helpOpensItsPage() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = settings(run, DRIVER);
            HelpActivity help = open(run, main, R.id.tv_help, HelpActivity.class);
            // webView() walks the whole window to find the page; the loaded URL must be the
            // server's base URL plus a fixed help path.
            assertEquals(run.server.url() + "/help/kaka/1.1/zh-cn/kaka-android/index.html",
                    Shadows.shadowOf(webView(help.getWindow().getDecorView())).getLastLoadedUrl());
        }
    }

    @Test
    public void settingsShowTheDriversRedPacketCountAndOpenTheirList() throws Exception {
        try (AppRun run = new AppRun()) {
            JsonObject packet = new JsonObject();   // a second packet besides the seed's SO1007
            packet.addProperty("id", "RP-2");
            packet.addProperty("driverPhone", DRIVER);
            packet.addProperty("driverOrderNumber", "SO1005");
            packet.addProperty("redpacketType", "PICKUP");
            // Adding the packet to the seed before the tab opens means the count the tab loads
            // already includes it: the seed's packet plus this one makes 2.
            run.server.state().seed.getAsJsonArray("redPackets").add(packet);
            MainActivity main = settings(run, DRIVER);
            TextView count = main.findViewById(R.id.tv_red_packet_count);
            // contentEquals compares against the CharSequence from getText, so no toString is
            // needed.
            run.waitUntil(() -> "2".contentEquals(count.getText()));
            RedPacketListActivity list = open(run, main, R.id.ll_red_packet, RedPacketListActivity.class);
            // Each row shows the order number with a label for the packet type, so the PICKUP
            // packet added above appears as SO1005 with 提货红包.
            run.waitUntil(() -> AppRun.texts(list).containsAll(java.util.Arrays.asList("SO1007  送达红包", "SO1005  提货红包")));
        }
    }

    @Test
    public void orderListDisplayChoosesTheFieldsTheListsShow() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = settings(run, DRIVER);
            OrderCustomListActivity display = open(run, main, R.id.tv_order_custom_list, OrderCustomListActivity.class);
            CompoundButton from = display.findViewById(R.id.cb_from);
            // all fields start hidden: show the pickup place only
            assertFalse(from.isChecked());
            // Checking the box alone is the whole change; the screen is then finished and
            // run.current reset so later taps go to the main screen.
            from.performClick();
            display.finish();
            run.current = main;
            run.tapTab("订单");
            // The search is reached by calling the order tab fragment's menu handler directly with
            // a RoboMenuItem that carries the search item id.
            main.getSupportFragmentManager().findFragmentByTag("OrderTabFragment")
                    .onOptionsItemSelected(new RoboMenuItem(R.id.search_menu_item));
            SearchOrderActivity search = run.follow(SearchOrderActivity.class);
            run.type(R.id.et_keyword, "SO1001");
            // An ENTER key-up on the keyword field starts the search.
            search.findViewById(R.id.et_keyword).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            RecyclerView results = search.findViewById(R.id.recycler_view);
            // A one-element array lets the lambda record the row it found; if several rows have a
            // from_layout, the last one is kept.
            View[] row = new View[1];
            run.waitUntil(() -> {
                for (int i = 0; i < results.getChildCount(); i++) {
                    if (results.getChildAt(i).findViewById(R.id.from_layout) != null) row[0] = results.getChildAt(i);
                }
                return row[0] != null;
            });
            // Only the pickup field was chosen, so from_layout is visible and to_layout is GONE.
            assertEquals(View.VISIBLE, row[0].findViewById(R.id.from_layout).getVisibility());
            assertEquals(View.GONE, row[0].findViewById(R.id.to_layout).getVisibility());
        }
    }

    /** The photo the album screen hands back for the side the driver tapped. */
    private static void pickPhoto(UserIdentityActivity identity, int side, File file) throws Exception {
        // A few bytes are written so the file exists with content before its path is handed to the
        // form.
        java.nio.file.Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Side 0 clicks the front image button, any other value the back one.
        identity.findViewById(side == 0 ? R.id.ib_front_view : R.id.ib_back_view).performClick();
        Photo photo = new Photo();
        photo.setPath(file.getAbsolutePath());
        ArrayList<Photo> pictures = new ArrayList<>();
        pictures.add(photo);
        // The side doubles as the request code, and the selected photo comes back under
        // EXTRA_SELECT_PICS, the way the album screen returns its result.
        identity.onActivityResult(side, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_SELECT_PICS", pictures));
    }

    @Test
    public void eSignatureIdentitySubmitReachesTheServerAndLocksTheForm() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = settings(run, DRIVER);
            // The status must read 待提交 before the form is filled, and 已提交 once the submission has
            // gone through.
            run.waitUntil(() -> AppRun.texts(main).contains("待提交"));
            UserIdentityActivity identity = open(run, main, R.id.ll_esign, UserIdentityActivity.class);
            // Name and ID number are set straight on the form's fields through its getters rather
            // than typed.
            identity.getTvName().setContent("李伟");
            identity.getTvId().setContent("11010519491231002X");
            pickPhoto(identity, 0, new File(run.app.getFilesDir(), "front.jpg"));
            pickPhoto(identity, 1, new File(run.app.getFilesDir(), "back.jpg"));
            run.tap(R.id.btn_done);
            JsonObject driver = run.server.state().drivers.get(DRIVER);
            // Waits for the signature record and its status; the stored ID number and the two
            // uploaded images are checked after that.
            run.waitUntil(() -> driver.has("signature") && driver.getAsJsonObject("signature").has("status"));
            assertEquals("11010519491231002X", driver.getAsJsonObject("signature").get("idNumber").getAsString());
            assertEquals(2, driver.getAsJsonObject("signature").getAsJsonArray("images").size());
            // submitted: Settings says so, and the form opens locked
            run.waitUntil(() -> AppRun.texts(main).contains("已提交"));
            UserIdentityActivity submitted = open(run, main, R.id.ll_esign, UserIdentityActivity.class);
            // A submitted form hides its done button and shows the ID number stored for the
            // driver.
            assertEquals(View.GONE, submitted.findViewById(R.id.btn_done).getVisibility());
            assertEquals("11010519491231002X", submitted.getTvId().getContent());
        }
    }
}
