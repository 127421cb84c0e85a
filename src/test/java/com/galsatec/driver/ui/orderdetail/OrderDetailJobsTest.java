/*
 * Drives the screens reached from an order's cargo and timeline tabs, and batch event reporting
 * from the Drive map, with the helpers of OrderDetailsTest. Each test first changes the server's
 * JSON for an order to switch a feature on. It then acts as the driver would through dialogs,
 * pickers and the SKU editor, and ends by reading what the server state received (discrepancies or
 * milestones) as a JSON string and checking substrings. addSkuLineToDelivery builds the state
 * shared by the two SKU tests. addSku and type fill editor fields whose input sits inside a
 * wrapper view.
 */
package com.galsatec.driver.ui.orderdetail;

import android.app.Dialog;
import android.widget.EditText;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.discrepancy.DiscrepancyDetailsActivity;
import com.galsatec.driver.ui.editablesku.EditableSkuActivity;
import com.galsatec.driver.ui.editablesku.UnEditableSkuActivity;
import com.galsatec.driver.ui.handshake.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.LAT;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.LNG;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.firstEditText;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.open;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.order;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.reached;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.rowOf;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.selectTab;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.settle;
import static com.galsatec.driver.ui.orderdetail.OrderDetailsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order detail's screens opened from the cargo and timeline tabs: reject reasons, SKU lines, discrepancy details. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobsTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")   // the timeline's rows under its map are laid out
    public void aRejectedDeliveryCarriesItsReasonAndShowsItsDiscrepancy() throws Exception {
        try (AppRun run = new AppRun()) {
            // Both flags are set before open, because the app takes its copy of the order when it
            // syncs after activation.
            order(run, "1004").addProperty("hasRejection", true);   // the order's last leg, rejections allowed
            order(run, "1004").addProperty("isOrderAtEnd", true);
            open(run, "1004", false, LAT, LNG);
            selectTab(run, 1);
            run.waitUntil(() -> shows(run, "Cartons"));
            rowOf(run, "Cartons").performClick();
            // Tapping a cargo row opens a quantity dialog. Robolectric's ShadowDialog hands back
            // the most recent one, which is that dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) firstEditText(dialog.findViewById(R.id.asv_rejection))).setText("2");
            // Confirming the dialog records 2 rejected on the Cartons line.
            dialog.findViewById(R.id.btn_done).performClick();
            ((EditText) run.current.findViewById(R.id.edt_comment)).setText("two boxes refused");
            // With a rejection on a line, submitting the delivery first asks for a reason on
            // RejectReasonActivity.
            run.tap("提交送达");
            run.follow(RejectReasonActivity.class);
            run.waitUntil(() -> shows(run, "Consignee refused"));
            rowOf(run, "Consignee refused").performClick();
            run.tap(R.id.btn_submit);
            // Returning with a result lets the detail screen go on with the delivery, using the
            // chosen reason.
            run.backWithResult();
            // The order goes from in transit (MILESTONE_4) to delivered (MILESTONE_5) only once
            // the submission has reached the server.
            run.waitUntil(() -> reached(run, "1004").equals("MILESTONE_5"));
            String sent = order(run, "1004").get("discrepancies").toString();
            // The id is that of the reason row picked, and the quantity is the one typed in the
            // dialog.
            assertTrue(sent, sent.contains("\"orderRejectionReason\":{\"id\":3"));
            assertTrue(sent, sent.contains("\"rejectQuantity\":2"));
            // the timeline (shown after the delivery) offers the discrepancy's details
            run.waitUntil(() -> shows(run, run.app.getString(R.string.action_rejection_reported)));
            android.view.View row = rowOf(run, run.app.getString(R.string.action_rejection_reported));
            row.findViewById(R.id.tv_view_details).performClick();
            run.follow(DiscrepancyDetailsActivity.class);
            // The details screen shows the rejected count of 2 entered in the dialog.
            run.waitUntil(() -> shows(run, "拒收: 2"));
            assertTrue(AppRun.texts(run.current).contains("Cartons"));
        }
    }

    /** Opens in-transit order 1004's cargo tab and adds line SKU-9 with one damaged, as the driver does. */
    private static void addSkuLineToDelivery(AppRun run) throws Exception {
        // Set before open, so that the order the app syncs carries it.
        order(run, "1004").addProperty("allowReportDiscrepancyDetail", true);
        open(run, "1004", false, LAT, LNG);
        selectTab(run, 1);
        run.waitUntil(() -> shows(run, "Cartons"));
        addSku(run, "SKU-9", "1");
        // Submitting the editor and returning its result adds the line to the cargo tab under the
        // name addSku typed.
        run.tap(R.id.btn_submit);
        run.backWithResult();
        run.waitUntil(() -> shows(run, "Glass jars"));
    }

    @Test
    public void anSkuLineAddedAndEditedAtDeliveryReachesTheServer() throws Exception {
        try (AppRun run = new AppRun()) {
            addSkuLineToDelivery(run);
            // A line added by the driver opens read-only first; the edit button then opens it for
            // editing.
            rowOf(run, "Glass jars").performClick();   // the line the driver added opens read-only, then for editing
            run.follow(UnEditableSkuActivity.class);
            run.tap(R.id.btn_edit);
            run.follow(EditableSkuActivity.class);
            // Raises the damaged count from the 1 given when the line was added.
            type(run, R.id.sku_damage, "3");
            // The first submit returns the edit to the read-only screen, and the second returns
            // the line to the detail screen.
            run.tap(R.id.btn_submit);
            run.backWithResult();
            run.tap(R.id.btn_submit);
            run.backWithResult();
            ((EditText) run.current.findViewById(R.id.edt_comment)).setText("jars broken");
            run.tap("提交送达");
            run.waitUntil(() -> reached(run, "1004").equals("MILESTONE_5"));
            String sent = order(run, "1004").get("discrepancies").toString();
            assertTrue(sent, sent.contains("\"cargoCode\":\"SKU-9\""));
            // Seeing 3 rather than 1 shows that the edit, and not only the first entry, reached
            // the server.
            assertTrue(sent, sent.contains("\"damageQuantity\":3"));
        }
    }

    @Test
    public void theSkuEditorRefusesADuplicateCodeOrNoQuantityAndALineCanBeDeleted() throws Exception {
        try (AppRun run = new AppRun()) {
            addSkuLineToDelivery(run);
            // A second line with the code SKU-9, which the cargo tab already holds.
            addSku(run, "SKU-9", "1");
            run.tap(R.id.btn_submit);
            // The editor refuses with a toast and stays open, so the same editor can be retried
            // below.
            assertEquals(run.app.getString(R.string.sku_code_duplicate), ShadowToast.getTextOfLatestToast());
            // A new code but an empty damaged count is refused with another warning, and the
            // screen is still not finishing.
            type(run, R.id.sku_code, "SKU-10");
            type(run, R.id.sku_damage, "");
            run.tap(R.id.btn_submit);
            assertEquals(run.app.getString(R.string.sku_warning_cd), ShadowToast.getTextOfLatestToast());
            assertTrue(!run.current.isFinishing());
            // Leaving the editor without a result adds no line.
            run.back();
            rowOf(run, "Glass jars").performClick();
            run.follow(UnEditableSkuActivity.class);
            // Deleting from the read-only screen returns a result that removes the added line,
            // while the seeded Cartons line stays.
            run.tap(R.id.btn_delete);
            run.backWithResult();
            run.waitUntil(() -> !shows(run, "Glass jars") && shows(run, "Cartons"));
        }
    }

    /** From the cargo tab, opens the SKU editor ("add manually") and fills a line. */
    static void addSku(AppRun run, String code, String damage) {
        // The SKU box opens a popup menu, and its "add manually" item opens the editor.
        run.tap(R.id.skuBox);
        run.tapPopup(run.app.getString(R.string.add_manually));
        run.follow(EditableSkuActivity.class);
        type(run, R.id.sku_code, code);
        // Every line gets this name, and the tests find the added row by it.
        type(run, R.id.sku_name, "Glass jars");
        type(run, R.id.sku_unit, "box");
        type(run, R.id.sku_damage, damage);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")   // both orders of the group are laid out
    public void anEventReportedForABatchOfOrdersReachesEachOfThem() throws Exception {
        try (AppRun run = new AppRun()) {
            // A second in-transit order for the same driver at the same delivery point as 1003.
            // Gson's parser accepts the unquoted keys and single quotes. The id the server assigns
            // is read back from the returned object.
            String other = run.server.state().addOrder("13800000001", com.google.gson.JsonParser.parseString(
                    "{prevM: {id: MILESTONE_4}, isTransitReasonEnabled: true, to: {company: 'Suzhou Mall',"
                    + " addr: '3 Guanqian St, Suzhou', lat: 31.31, lng: 120.62}}").getAsJsonObject()).get("id").getAsString();
            // Places the device at the shared delivery point, where the map shows both orders.
            Drive.startAt(run, 31.31, 120.62);
            Drive.longPress(run, "3 Guanqian St, Suzhou");   // 1003 and the other order, both in transit
            run.follow(com.galsatec.driver.ui.batch.BatchDeliveryActivity.class);
            // The batch screen is used only once the other order is listed under its order number.
            Drive.await(run, "SO" + other);
            run.tap(R.id.btn_batch_report);
            run.follow(BatchReportEventActivity.class);
            // Gives the reasons time to load before one is picked from the popup.
            settle(run);
            run.tapPopup("Bad weather");
            ((EditText) run.current.findViewById(R.id.edt_comment)).setText("snow on the G2");
            run.tap(R.id.btn_submit);
            // The report screen finishing marks that the report was sent.
            run.waitUntil(() -> run.current.isFinishing());
            for (String id : new String[]{"1003", other}) {
                String events = order(run, id).get("milestones").toString();
                // The id is that of the reason picked. It has to appear in the milestones of every
                // order in the group, not only the first one.
                assertTrue(id + " " + events, events.contains("\"reasonId\":\"3\""));
            }
            // Reporting an event leaves the order at its milestone.
            assertEquals("MILESTONE_4", reached(run, "1003"));
        }
    }

    @Test
    public void aBatchReportForOrdersOfDifferentShippersIsRefused() throws Exception {
        try (AppRun run = new AppRun()) {
            // ownerId '2' puts this order under another shipper than 1003, while it shares 1003's
            // delivery point.
            run.server.state().addOrder("13800000001", com.google.gson.JsonParser.parseString(
                    "{prevM: {id: MILESTONE_4}, ownerId: '2', to: {company: 'Suzhou Mall',"
                    + " addr: '3 Guanqian St, Suzhou', lat: 31.31, lng: 120.62}}").getAsJsonObject());
            Drive.startAt(run, 31.31, 120.62);
            Drive.longPress(run, "3 Guanqian St, Suzhou");
            run.follow(com.galsatec.driver.ui.batch.BatchDeliveryActivity.class);
            Drive.await(run, "SO1003");
            run.tap(R.id.btn_batch_report);
            // The refusal is a dialog, and no report screen is started.
            run.waitUntil(() -> Drive.dialogShows(run.app.getString(R.string.disable_batch_report_envent)));
            assertEquals(null, org.robolectric.Shadows.shadowOf(run.app).getNextStartedActivity());
        }
    }

    /** Types into the text field of a SKU item (a title with an input). */
    static void type(AppRun run, int item, String text) {
        ((EditText) firstEditText(run.current.findViewById(item))).setText(text);
    }
}
