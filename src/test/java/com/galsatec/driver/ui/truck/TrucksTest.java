/*
 * Tests truck management in two parts: the driver's own truck, added, edited and deleted through
 * TruckInfoActivity with its form checks; and a company truck found by plate and bound in
 * BindTruckActivity. Every outcome is read from the trucks map in the server state. ownTruck()
 * finds the driver's own record there. The tests that create one first remove truck 11 from the
 * state, so the only own truck ownTruck() can find is the one the test makes. find() and
 * clickable() locate a view by its exact text and climb to the view that takes the click.
 */
package com.galsatec.driver.ui.truck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.scan.ScanCodeTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Trucks from Settings: the driver's own truck is added, edited, then deleted; a company truck is found by plate and bound. */
@RunWith(RobolectricTestRunner.class)
public class TrucksTest {

    static final String PHONE = "13800000001";

    public static MainActivity main(AppRun run) {
        return run.startActivated(PHONE, MainActivity.class);
    }

    static JsonObject ownTruck(AppRun run) {
        for (JsonObject t : run.server.state().trucks.values()) {
            // A truck is the driver's own only when _driver equals PHONE and _own is true; a
            // record without _driver compares against null and is skipped, and one that matches
            // PHONE must also carry _own, or get() returns null and the call throws.
            if (PHONE.equals(t.has("_driver") ? t.get("_driver").getAsString() : null) && t.get("_own").getAsBoolean()) {
                return t;
            }
        }
        return null;
    }

    /** Settings → 车辆管理 (the trucks list). */
    static TrucksActivity trucks(AppRun run, MainActivity main) {
        run.current = main;
        run.tapTab("我的");
        run.tap(R.id.tv_trucks);
        TrucksActivity trucks = run.follow(TrucksActivity.class);
        // Waiting until the list shows any text ensures callers tap rows that have loaded.
        run.waitUntil(() -> !AppRun.texts(trucks).isEmpty());
        return trucks;
    }

    @Test
    public void ownTruckIsAddedEditedAndDeleted() throws Exception {
        try (AppRun run = new AppRun()) {
            run.server.state().trucks.remove(11L);
            // Adds capacity 6, a second one for a 4.2 m CLOSED truck; the picker's index 1 selects
            // it below.
            run.server.state().seed.getAsJsonArray("capacities").add(com.google.gson.JsonParser.parseString(
                    "{\"capacityId\": 6, \"truckType\": \"CLOSED\", \"length\": 4.2, \"mtCapacity\": 3, \"cbmCapacity\": 20}"));
            MainActivity main = main(run);
            TrucksActivity list = trucks(run, main);
            run.tap("添加自有车辆");
            TruckInfoActivity info = run.follow(TruckInfoActivity.class);
            // Waiting for the first capacity's label ensures the capacities have loaded before the
            // picker is opened.
            run.waitUntil(() -> AppRun.texts(info).contains("2吨/16立方"));
            run.type(R.id.et_truck_plate, "沪D88888");
            run.tap(R.id.siv_capacity);   // the second capacity of a 4.2 m 厢式车
            ((android.widget.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.options1)).setValue(1);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            // The confirmed pick reads 3吨/20立方, matching mtCapacity 3 and cbmCapacity 20 of
            // capacity 6.
            assertTrue(AppRun.texts(info).contains("3吨/20立方"));
            run.tap(R.id.btn_submit);
            // Submitting both saves on the server and finishes the form, so the wait needs both.
            run.waitUntil(() -> ownTruck(run) != null && info.isFinishing());
            JsonObject own = ownTruck(run);
            assertEquals("沪D88888", own.get("truckPlate").getAsString());
            assertEquals("CLOSED", own.get("type").getAsString());
            assertEquals(4.2, own.get("length").getAsDouble(), 0.001);
            assertEquals(6, own.get("capacityId").getAsLong());

            // back on the list, which reloads on the result
            org.robolectric.Shadows.shadowOf(list).receiveResult(info.getIntent(), android.app.Activity.RESULT_OK, new Intent());
            run.current = list;
            run.waitUntil(() -> AppRun.texts(list).contains("沪D88888"));
            run.tap("沪D88888");
            TruckInfoActivity edit = run.follow(TruckInfoActivity.class);
            // In edit mode the plate can no longer be changed.
            assertFalse(edit.findViewById(R.id.et_truck_plate).isEnabled());
            run.tap(R.id.siv_cargo_class);
            // Waits for the cargo-class popup to list the option before tapping it.
            run.waitUntil(() -> ScanCodeTest.dialogText().contains("冷藏货物"));
            run.tapPopup("冷藏货物");
            run.tap(R.id.btn_submit);
            // The chosen cargo class is stored on the server as TYPE_2.
            run.waitUntil(() -> "TYPE_2".equals(ownTruck(run).get("cargoType").getAsString()) && edit.isFinishing());
            org.robolectric.Shadows.shadowOf(list).receiveResult(edit.getIntent(), android.app.Activity.RESULT_OK, new Intent());
            run.current = list;
            // the saved truck is kept without its id until the list's reload brings the server's
            run.waitUntil(() -> {
                // Reads the list's private ownTruck field by reflection; requiring an id as well
                // as TYPE_2 means only the reloaded server copy passes, not the locally kept one.
                Truck shown = ReflectionHelpers.getField(list, "ownTruck");
                return shown.id != null && "TYPE_2".equals(shown.cargoType.name());
            });
            run.tap("沪D88888");
            TruckInfoActivity edited = run.follow(TruckInfoActivity.class);
            assertTrue(AppRun.texts(edited).contains("冷藏货物"));
            run.tap(R.id.btn_delete);
            // Delete removes the own truck on the server and closes the form.
            run.waitUntil(() -> ownTruck(run) == null && edited.isFinishing());
        }
    }

    @Test
    public void ownTruckNeedsAValidPlateALengthAndACapacity() throws Exception {
        try (AppRun run = new AppRun()) {
            run.server.state().trucks.remove(11L);
            trucks(run, main(run));
            run.tap("添加自有车辆");
            TruckInfoActivity info = run.follow(TruckInfoActivity.class);
            run.waitUntil(() -> AppRun.texts(info).contains("2吨/16立方"));
            assertFalse(info.findViewById(R.id.btn_submit).isEnabled());   // no plate yet
            run.type(R.id.et_truck_plate, "沪D888");
            run.tap(R.id.btn_submit);
            // The shorter plate fails the plate check, which is reported in a dialog, not a toast.
            assertTrue(ScanCodeTest.dialogText().contains(run.app.getString(R.string.truck_not_match)));
            run.type(R.id.et_truck_plate, "沪D88888");
            pickType(run, "飞翼车");   // no length of this type among the capacities
            run.tap(R.id.btn_submit);
            // The checks run in order (plate, length, capacity), so each fix moves the refusal on
            // to the next one.
            assertEquals(run.app.getString(R.string.select_truck_length), ShadowToast.getTextOfLatestToast());
            pickType(run, "轿运车");   // needs no length, but has no capacity either
            run.tap(R.id.btn_submit);
            assertEquals(run.app.getString(R.string.select_capacity), ShadowToast.getTextOfLatestToast());
            // None of the refused submits saved a truck.
            assertNull(ownTruck(run));
        }
    }

    /**
     * Opens the truck-type popup, waits until it lists the wanted type, then taps it.
     */
    static void pickType(AppRun run, String type) {
        run.tap(R.id.siv_truck_type);
        run.waitUntil(() -> ScanCodeTest.dialogText().contains(type));
        run.tapPopup(type);
    }

    @Test
    public void companyTruckIsFoundByPlateAndBound() throws Exception {
        try (AppRun run = new AppRun()) {
            main(run);
            // as the batch hand-over opens it when the driver has no truck of the order's company
            Intent intent = new Intent(run.app, BindTruckActivity.class);
            intent.putExtra("EXTRA_COMPANY_ID", 1L);
            run.open(intent);
            // Searching with an empty plate field only raises the input_truck_plate toast.
            run.tap(R.id.btn_search);
            assertEquals(run.app.getString(R.string.input_truck_plate), ShadowToast.getTextOfLatestToast());
            // Part of the plate is enough: searching C22222 lists 沪C22222.
            run.type(R.id.et_plate, "C22222");
            run.tap(R.id.btn_search);
            run.waitUntil(() -> AppRun.texts(run.current).contains("沪C22222"));
            // The plate label itself may not take clicks, so clickable() climbs to the row that
            // does.
            clickable(find(run.current.getWindow().getDecorView(), "沪C22222")).performClick();
            run.tap(R.id.btn_bind);
            JsonObject truck = run.server.state().trucks.get(14L);
            run.waitUntil(() -> truck.has("_driver"));
            assertEquals(PHONE, truck.get("_driver").getAsString());
            // Truck 13 stays unbound, so binding touched only truck 14.
            assertNull(run.server.state().trucks.get(13L).get("_driver"));
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; null
     * when no view matches.
     */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Walks from v up through its parents and returns the nearest view that is clickable, v itself
     * if it already is.
     */
    public static View clickable(View v) {
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(v.isClickable());
        return v;
    }
}
