// Stand-in for the transport platform's backend: the in-memory state (drivers, trucks, orders, handshakes, ...) seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the stand-in knows. Keys starting with "_" are the server's own bookkeeping and are
 * stripped from every answer ({@link #out}). Tests reach it through {@code StubServer.state()}.
 */
public class StubState {

    /** The app's MilestoneNumber, in declaration order (ordinal = index). */
    static final List<String> MILESTONES = Arrays.asList("MILESTONE_1", "MILESTONE_1_1", "MILESTONE_2",
            "MILESTONE_2_1", "MILESTONE_3", "MILESTONE_3_1", "MILESTONE_4", "MILESTONE_4_1", "MILESTONE_5",
            "MILESTONE_5_1", "MILESTONE_6", "MILESTONE_6_1", "MILESTONE_7", "MILESTONE_7_1", "MILESTONE_8",
            "MILESTONE_8_1");
    /** TruckStatusType: name, key (the QR code and UpdateApptRequest carry the key). */
    static final String[][] TRUCK_STATUS = {
            {"NOT_ARRIVAL", "d81d928c-8abd-49e2-bc0b-5f6ed7b1f02c"},
            {"ARRIVAL", "0edf5a85-edc5-4512-a776-596c49ac9baa"},
            {"INBOUND", "ed9321b9-2163-4b8f-9258-4deca5247118"},
            {"OUTBOUND", "6169d134-de92-4f68-ab5e-de0a820f6b3c"}};

    static final long MIN = 60000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    public final Set<String> allowedPhones = new LinkedHashSet<>();
    public final Map<String, JsonObject> drivers = new LinkedHashMap<>();       // phone -> driver
    public final Map<String, JsonObject> companies = new LinkedHashMap<>();     // id -> Company
    public final Map<Long, JsonObject> trucks = new LinkedHashMap<>();          // id -> Truck (+_driver, _own)
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();        // id -> OrderDetails (+_driver ...)
    public final Map<String, JsonObject> handshakes = new LinkedHashMap<>();    // id -> handshake record
    public final Map<String, JsonObject> invitations = new LinkedHashMap<>();
    public final Map<String, JsonObject> tenders = new LinkedHashMap<>();       // id -> TenderTokenDetails (+_bids ...)
    public final Map<Integer, JsonObject> dockAppts = new LinkedHashMap<>();    // id -> DockAppt (+_driver)
    public final Map<String, JsonObject> etcDevices = new LinkedHashMap<>();    // deviceNumber -> {deviceNumber, ownerId}
    public final Map<String, List<JsonObject>> chats = new HashMap<>();         // orderId -> ChatMessage list
    public final List<JsonObject> files = new ArrayList<>();                    // every upload
    public final Map<String, List<JsonObject>> positions = new HashMap<>();     // phone -> reported coordinates
    public final List<JsonObject> logs = new ArrayList<>();
    public final Map<String, String> shortLinks = new HashMap<>();
    public JsonObject seed;

    final Map<String, Session> sessions = new HashMap<>();                     // device token -> session
    final Map<String, String> lastCodes = new HashMap<>();                     // phone -> last SMS code
    final AtomicLong ids = new AtomicLong(90000);
    final Random random = new Random();

    /** One device: made by activation, usable once login confirmed the SMS code. */
    static class Session {
        String token, phone, code, notificationId;
        long codeExpiry;
        boolean active;
    }

    // ------------------------------------------------------------------ seed

    public static StubState fromSeed(InputStream in) {
        StubState s = new StubState();
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        s.load(seed);
        return s;
    }

    synchronized void load(JsonObject raw) {
        seed = (JsonObject) relativeDates(raw.deepCopy());
        for (JsonElement p : arr(seed, "phones")) allowedPhones.add(p.getAsString());
        for (JsonElement e : arr(seed, "companies")) companies.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "drivers")) {
            JsonObject d = e.getAsJsonObject();
            drivers.put(str(d, "phone"), d);
        }
        for (JsonElement e : arr(seed, "trucks")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject c = companies.get(str(t, "companyId"));
            if (c != null && !t.has("companyName")) t.addProperty("companyName", str(c, "companyName"));
            trucks.put(t.get("id").getAsLong(), t);
        }
        for (JsonElement e : arr(seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            addOrder(str(o, "_driver"), o);
        }
        for (JsonElement e : arr(seed, "tenders")) tenders.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "dockAppts")) dockAppts.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "etcDevices")) etcDevices.put(str(e, "deviceNumber"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "invitations")) invitations.put(str(e, "hubInvitationId"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "handshakes")) {
            JsonObject h = e.getAsJsonObject();
            if (!h.has("_created")) h.addProperty("_created", now());
            handshakes.put(str(h, "id"), h);
        }
        for (JsonElement e : arr(seed, "chats")) {
            JsonObject c = e.getAsJsonObject();
            chatList(str(c, "orderId")).add(c);
        }
        for (Map.Entry<String, JsonElement> e : obj(seed, "shortLinks").entrySet()) shortLinks.put(e.getKey(), e.getValue().getAsString());
    }

    /** Seed strings "now", "+2h", "-30m", "+1d" become dates relative to the server's start. */
    static JsonElement relativeDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(relativeDates(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, relativeDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.equals("now")) return new JsonPrimitive(iso(now()));
            if (v.matches("[+-]\\d+[mhd]")) {
                long n = Long.parseLong(v.substring(1, v.length() - 1)) * (v.endsWith("m") ? MIN : v.endsWith("h") ? HOUR : DAY);
                return new JsonPrimitive(iso(now() + (v.startsWith("-") ? -n : n)));
            }
        }
        return e;
    }

    // ------------------------------------------------------------------ sessions / SMS codes

    synchronized Session activate(String phone) {
        Session s = new Session();
        s.token = "dt-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        s.phone = phone;
        s.code = String.format("%04d", random.nextInt(10000));
        s.codeExpiry = now() + HOUR;
        sessions.put(s.token, s);
        lastCodes.put(phone, s.code);
        return s;
    }

    /** The last SMS code "sent" to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Login: a device of the phone becomes the active one, its other devices are revoked (HTTP 421). */
    synchronized void login(Session s) {
        s.active = true;
        s.code = null;
        for (Session o : new ArrayList<>(sessions.values())) {
            if (o != s && o.phone.equals(s.phone)) sessions.remove(o.token);
        }
    }

    /** Revokes every device of the phone: its next call gets HTTP 421. */
    public synchronized void revoke(String phone) {
        for (Session o : new ArrayList<>(sessions.values())) if (o.phone.equals(phone)) sessions.remove(o.token);
    }

    /** The device token of the phone's active session, or null. */
    public synchronized String deviceToken(String phone) {
        for (Session o : sessions.values()) if (o.active && o.phone.equals(phone)) return o.token;
        return null;
    }

    synchronized JsonObject driver(String phone) {
        JsonObject d = drivers.get(phone);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("phone", phone);
            d.addProperty("firstActivate", true);
            drivers.put(phone, d);
        }
        return d;
    }

    // ------------------------------------------------------------------ orders

    /** Adds a fresh order for the driver at the given milestone (e.g. "MILESTONE_3" = to pick up). */
    public synchronized JsonObject addOrder(String phone, String milestone) {
        JsonObject o = new JsonObject();
        JsonObject prev = new JsonObject();
        prev.addProperty("id", milestone);
        o.add("prevM", prev);
        return addOrder(phone, o);
    }

    /** Adds an order in the app's OrderDetails shape (missing parts are filled in); phone may be null (unassigned). */
    public synchronized JsonObject addOrder(String phone, JsonObject o) {
        o = (JsonObject) relativeDates(o);
        if (!o.has("id")) o.addProperty("id", String.valueOf(ids.incrementAndGet()));
        String id = str(o, "id");
        long t = now();
        if (phone != null) o.addProperty("_driver", phone); else o.remove("_driver");
        if (!o.has("_assigned")) o.addProperty("_assigned", t);
        def(o, "num", "SO" + id);
        def(o, "erp", "ERP" + id);
        def(o, "barcode", "BC" + id);
        def(o, "shipper", "Demo Shipper");
        def(o, "creationDate", iso(t - DAY));
        def(o, "expirationDate", iso(t + 30 * DAY));
        if (!o.has("quantity")) o.addProperty("quantity", 10);
        if (!o.has("kg")) o.addProperty("kg", 500);
        if (!o.has("cmb")) o.addProperty("cmb", 2.5);
        def(o, "transportType", "FTL");
        def(o, "epodUploadIndicator", "MANDATORY");
        def(o, "ownerId", "1");
        if (!o.has("recalled")) o.addProperty("recalled", false);
        JsonObject from = o.has("from") ? o.getAsJsonObject("from") : new JsonObject();
        def(from, "company", "Shanghai DC");
        def(from, "addr", "1 Pudong Ave, Shanghai");
        def(from, "contact", "Zhang San");
        def(from, "mobile", "13900000001");
        if (!from.has("lat")) { from.addProperty("lat", 31.23); from.addProperty("lng", 121.47); }
        def(from, "start", iso(t - 2 * HOUR));
        def(from, "end", iso(t + 4 * HOUR));
        from.addProperty("orderid", id);
        o.add("from", from);
        JsonObject to = o.has("to") ? o.getAsJsonObject("to") : new JsonObject();
        def(to, "company", "Hangzhou Store");
        def(to, "addr", "8 West Lake Rd, Hangzhou");
        def(to, "contact", "Li Si");
        def(to, "mobile", "13900000002");
        if (!to.has("lat")) { to.addProperty("lat", 30.27); to.addProperty("lng", 120.15); }
        def(to, "start", iso(t + 6 * HOUR));
        def(to, "end", iso(t + DAY));
        to.addProperty("orderid", id);
        o.add("to", to);
        if (!o.has("lines")) {
            JsonArray lines = new JsonArray();
            JsonObject l = new JsonObject();
            l.addProperty("sequence", 1);
            l.addProperty("id", id + "-1");
            l.addProperty("orderLineId", id + "-1");
            l.addProperty("productCode", "P-100");
            l.addProperty("productName", "Cartons");
            l.addProperty("unitType", "BOX");
            l.add("quantity", o.get("quantity"));
            lines.add(l);
            o.add("lines", lines);
        }
        if (phone != null && !o.has("truckPlate")) {
            JsonObject tr = truckOf(phone);
            if (tr != null) o.addProperty("truckPlate", str(tr, "truckPlate"));
        }
        if (!o.has("milestones")) o.add("milestones", buildMilestones(o, str(obj(o, "prevM"), "id", "MILESTONE_3")));
        if (!o.has("epod")) {
            int p = ord(str(obj(o, "prevM"), "id", "MILESTONE_3"));
            if (!epodWanted(o)) o.addProperty("epod", "NOT_REQUIRED");
            else if (p >= ord("MILESTONE_6")) o.addProperty("epod", "DONE");
        }
        touch(o);
        orders.put(id, o);
        return o;
    }

    static boolean epodWanted(JsonObject o) {
        String ind = str(o, "epodUploadIndicator", "");
        return ind.equals("MANDATORY") || ind.equals("OPTIONAL");
    }

    JsonArray buildMilestones(JsonObject o, String prev) {
        int p = ord(prev);
        JsonArray ms = new JsonArray();
        List<String> flow = new ArrayList<>(Arrays.asList("MILESTONE_1", "MILESTONE_3", "MILESTONE_4", "MILESTONE_5"));
        if (epodWanted(o)) flow.add("MILESTONE_6");
        long t = now() - 20 * HOUR;
        for (String m : flow) {
            JsonObject md = new JsonObject();
            md.addProperty("orderId", str(o, "id"));
            md.addProperty("id", m);
            if (ord(m) <= p) {
                md.addProperty("actual", iso(t));
                md.addProperty("updateSource", ord(m) <= ord("MILESTONE_3") ? "SHIPPER" : "DRIVER");
                t += 2 * HOUR;
            }
            if (m.equals("MILESTONE_4")) { md.add("slaStart", obj(o, "from").get("start")); md.add("slaEnd", obj(o, "from").get("end")); }
            if (m.equals("MILESTONE_5")) { md.add("slaStart", obj(o, "to").get("start")); md.add("slaEnd", obj(o, "to").get("end")); }
            md.add("exceptions", new JsonArray());
            md.add("attachments", new JsonArray());
            ms.add(md);
        }
        return ms;
    }

    /** Recomputes prevM/nextM from the milestones (as OrderTable.findPre/NextMileStone do) and stamps the update time. */
    void touch(JsonObject o) {
        JsonObject prev = null, next = null;
        for (JsonElement e : arr(o, "milestones")) {
            JsonObject m = e.getAsJsonObject();
            int i = ord(str(m, "id"));
            boolean done = m.has("actual") && !m.get("actual").isJsonNull();
            if (done && (prev == null || i > ord(str(prev, "id")))) prev = m;
            if (!done && i >= ord("MILESTONE_4") && (next == null || i < ord(str(next, "id")))) next = m;
        }
        if (prev != null) o.add("prevM", prev);
        if (next != null) o.add("nextM", next); else o.add("nextM", prev);
        long t = now();
        o.addProperty("_updated", t);
        o.addProperty("lastUpdateDate", iso(t));
    }

    JsonObject milestone(JsonObject o, String id) {
        for (JsonElement e : arr(o, "milestones")) if (id.equals(str(e, "id"))) return e.getAsJsonObject();
        JsonObject m = new JsonObject();
        m.addProperty("orderId", str(o, "id"));
        m.addProperty("id", id);
        m.add("exceptions", new JsonArray());
        m.add("attachments", new JsonArray());
        o.getAsJsonArray("milestones").add(m);
        return m;
    }

    /** Marks an order recalled by the shipper: the driver's next list drops it. */
    public synchronized void recallOrder(String orderId) {
        JsonObject o = orders.get(orderId);
        o.addProperty("recalled", true);
        touch(o);
    }

    public synchronized JsonObject order(String orderId) {
        return orders.get(orderId);
    }

    /** The order as a driver sees it (handed-out orders show HAND_OVER_OUT to their former driver). */
    JsonObject view(JsonObject o, String phone) {
        JsonObject v = (JsonObject) out(o);
        // the app reads epod as always present (search results); NOT_REQUIRED is what it stores for "none yet"
        if (!v.has("epod")) v.addProperty("epod", "NOT_REQUIRED");
        if (phone != null && !phone.equals(str(o, "_driver")) && contains(arr(o, "_handedOut"), phone)) {
            v.addProperty("handOverType", "HAND_OVER_OUT");
        }
        // an order with a temperature range ({minTemperature, maxTemperature}) gets its boxes' last readings (_temps)
        if (v.has("temperatureDetail")) {
            JsonArray cur = new JsonArray();
            for (JsonElement dev : arr(o, "incubators")) {
                JsonObject e = new JsonObject(), d = etcDevices.get(dev.getAsString());
                e.add("name", dev);
                e.addProperty("currentTime", iso(now()));
                JsonArray temps = new JsonArray();
                for (JsonElement t : arr(d, "_temps")) {
                    JsonObject x = new JsonObject();
                    x.add("temp", t);
                    temps.add(x);
                }
                e.add("currentTimeTempratures", temps);
                cur.add(e);
            }
            v.getAsJsonObject("temperatureDetail").add("currentTemperatures", cur);
        }
        return v;
    }

    boolean visibleTo(JsonObject o, String phone) {
        return phone.equals(str(o, "_driver")) || contains(arr(o, "_handedOut"), phone);
    }

    List<JsonObject> ordersOf(String phone) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : orders.values()) if (visibleTo(o, phone)) l.add(o);
        return l;
    }

    // ------------------------------------------------------------------ trucks

    JsonObject truckOf(String phone) {
        for (JsonObject t : trucks.values()) if (phone.equals(str(t, "_driver")) && t.has("_own") && t.get("_own").getAsBoolean()) return t;
        for (JsonObject t : trucks.values()) if (phone.equals(str(t, "_driver"))) return t;
        return null;
    }

    long newId() {
        return ids.incrementAndGet();
    }

    // ------------------------------------------------------------------ handshakes, invitations, chat, tenders

    /**
     * A handshake made by the other side (shipper hub, consignee, dispatcher) that the driver scans.
     * kind: "batch" (v2 batchHandshake/{id}/orders), "dispatch" (v1 .../dispatch) or "single" (v1 handshake/{id}).
     */
    public synchronized String addHandshake(String kind, String milestone, String... orderIds) {
        JsonObject h = new JsonObject();
        String id = "HS" + newId();
        h.addProperty("id", id);
        h.addProperty("_kind", kind);
        h.addProperty("milestone", milestone);
        JsonArray a = new JsonArray();
        for (String o : orderIds) a.add(o);
        h.add("orderIds", a);
        h.addProperty("_created", now());
        h.addProperty("lifeTime", 300);
        handshakes.put(id, h);
        return id;
    }

    /** Ages a handshake or invitation so that it is expired. */
    public synchronized void expire(String id) {
        JsonObject h = handshakes.containsKey(id) ? handshakes.get(id) : invitations.get(id);
        h.addProperty("_created", now() - h.get("lifeTime").getAsLong() * 1000 - 1000);
    }

    static boolean expired(JsonObject h) {
        return h.get("_created").getAsLong() + h.get("lifeTime").getAsLong() * 1000 < now();
    }

    /** The other side scans the QR code the driver shows (v2 batchHandshake/{milestone}): the orders move on. */
    public synchronized boolean confirmHandshake(String handshakeId) {
        JsonObject h = handshakes.get(handshakeId);
        if (h == null || h.has("confirmedAt") || expired(h)) return false;
        JsonArray ok = new JsonArray(), failed = new JsonArray(), results = new JsonArray();
        String m = str(h, "milestone");
        for (JsonElement e : arr(h, "orderIds")) {
            JsonObject o = orders.get(e.getAsString());
            String err = o == null ? "200001" : advance(o, m, null, null, null, null, "HANDSHAKE");
            if (err != null) err = err.equals("recalled") ? "200004" : err.equals("already") ? "200006" : err.equals("cant") ? "200003" : err;
            JsonObject r = new JsonObject();
            r.addProperty("orderId", Long.valueOf(e.getAsString()));
            r.addProperty("errorCode", err == null ? "0" : err);
            r.addProperty("handshakeMode", "HANDSHAKE");
            r.addProperty("isPickupLeg", m.equals("MILESTONE_4"));
            r.addProperty("isDeliveryLeg", m.equals("MILESTONE_5"));
            results.add(r);
            (err == null ? ok : failed).add(Integer.valueOf(e.getAsString()));
        }
        h.add("successOrderIds", ok);
        h.add("failedOrderIds", failed);
        h.add("orderBatchOperationResults", results);
        h.addProperty("confirmedAt", iso(now()));
        return true;
    }

    /** The id of the last handshake the driver made or confirmed, or null. */
    public synchronized String lastHandshakeOf(String phone) {
        String last = null;
        for (JsonObject h : handshakes.values()) if (phone.equals(str(h, "_driver"))) last = str(h, "id");
        return last;
    }

    /** The client rejects the order's ePOD: it is back in the driver's ePOD tab and may be uploaded again. */
    public synchronized void rejectEpod(String orderId) {
        JsonObject o = orders.get(orderId);
        o.addProperty("epod", "CLIENT_REJECTED");
        touch(o);
    }

    /** Publishes an app version (what GET appVersion serves from now on): forced, or below minVersion forced too. */
    public synchronized void publishAppVersion(int latestVersion, int minVersion, boolean forceUpdate) {
        JsonObject v = obj(seed, "appVersion");
        v.addProperty("latestVersion", latestVersion);
        v.addProperty("minVersion", minVersion);
        v.addProperty("versionName", "3.0." + latestVersion);
        v.addProperty("forceUpdate", forceUpdate);
    }

    /** A hub invites trucks to join its company; the driver scans the invitation. */
    public synchronized String addHubInvitation(String companyId) {
        JsonObject i = new JsonObject();
        String id = "HI" + newId();
        i.addProperty("hubInvitationId", id);
        i.addProperty("companyId", companyId);
        i.addProperty("companyName", str(companies.get(companyId), "companyName", "Company " + companyId));
        i.addProperty("_created", now());
        i.addProperty("lifeTime", 600);
        invitations.put(id, i);
        return id;
    }

    List<JsonObject> chatList(String orderId) {
        List<JsonObject> l = chats.get(orderId);
        if (l == null) chats.put(orderId, l = new ArrayList<>());
        return l;
    }

    /** A chat message from the shipper or consignee ("Shipper" / "Consignee") to the driver. */
    public synchronized JsonObject addChat(String orderId, String fromRole, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("orderId", orderId);
        c.addProperty("createdAt", iso(now()));
        c.addProperty("source", fromRole);
        c.addProperty("receive", "Driver");
        c.addProperty("message", text);
        c.addProperty("resposStatue", "NONE");
        chatList(orderId).add(c);
        return c;
    }

    /** Adds a tender open to every driver; type "FREE_BID" or "FIFO". */
    public synchronized JsonObject addTender(String type, String orderNumber) {
        JsonObject t = new JsonObject();
        String id = "T" + newId();
        t.addProperty("id", id);
        t.addProperty("creationDate", iso(now()));
        t.addProperty("tenderType", type);
        t.addProperty("tenderExpirationDate", iso(now() + DAY));
        t.addProperty("tenderEndDate", iso(now() + 2 * DAY));
        t.addProperty("companyName", "Demo Logistics");
        JsonObject d = new JsonObject();
        d.addProperty("orderNumber", orderNumber);
        d.addProperty("tender_id", id);
        d.addProperty("shipperName", "Demo Shipper");
        d.addProperty("origin", "Shanghai");
        d.addProperty("destination", "Hangzhou");
        d.addProperty("pickupTimeFrom", iso(now() + DAY));
        d.addProperty("pickupTimeTo", iso(now() + DAY + 6 * HOUR));
        d.addProperty("deliveryTimeTo", iso(now() + 2 * DAY));
        // the figures of the order awardTender makes of it (addOrder's 10 pieces, 500 kg, 2.5 m³)
        d.addProperty("totalQuantity", 10);
        d.addProperty("totalWeight", 500);
        d.addProperty("totalVolume", 2.5);
        t.add("tenderOrderDetails", d);
        tenders.put(id, t);
        return t;
    }

    /** The tender goes to the driver (a FIFO accept, or the shipper picking a bid), who gets its order to pick up. */
    public synchronized JsonObject awardTender(String tenderId, String phone) {
        JsonObject t = tenders.get(tenderId);
        t.addProperty("_winner", phone);
        t.addProperty("_endedAt", iso(now()));
        JsonObject d = obj(t, "tenderOrderDetails");
        JsonObject o = new JsonObject();
        o.addProperty("num", str(d, "orderNumber"));
        o.addProperty("shipper", str(d, "shipperName"));
        JsonObject prev = new JsonObject();
        prev.addProperty("id", "MILESTONE_3");
        o.add("prevM", prev);
        return addOrder(phone, o);
    }

    // ------------------------------------------------------------------ milestones

    /**
     * Moves an order to the target milestone. Returns null on success, else an error key:
     * "recalled", "already", "cant", "notyours".
     */
    String advance(JsonObject o, String target, Double lat, Double lng, String comments, JsonArray files, String source) {
        if (o.get("recalled").getAsBoolean()) return "recalled";
        int p = ord(str(o.getAsJsonObject("prevM"), "id"));
        int t = ord(target);
        boolean rejectedEpod = str(o, "epod", "").contains("REJECTED");
        if (t == ord("MILESTONE_6") && p >= t && rejectedEpod) {
            // a rejected ePOD may be uploaded again
        } else if (t <= p) {
            return "already";
        } else if (!(t == ord("MILESTONE_4") && p >= ord("MILESTONE_3") && p <= ord("MILESTONE_3_1")
                || t == ord("MILESTONE_5") && p >= ord("MILESTONE_4") && p <= ord("MILESTONE_4_1")
                || t == ord("MILESTONE_6") && p >= ord("MILESTONE_5") && p <= ord("MILESTONE_5_1") && epodWanted(o))) {
            return "cant";
        }
        String when = iso(now());
        JsonObject m = milestone(o, target);
        m.addProperty("actual", when);
        if (lat != null) { m.addProperty("latitude", lat); m.addProperty("longitude", lng); }
        if (comments != null) m.addProperty("comments", comments);
        if (files != null) m.add("files", files);
        m.addProperty("updateSource", source);
        m.addProperty("operator", str(drivers.get(str(o, "_driver")), "name", "driver"));
        if (target.equals("MILESTONE_4")) o.getAsJsonObject("from").addProperty("actual", when);
        if (target.equals("MILESTONE_5")) {
            o.getAsJsonObject("to").addProperty("actual", when);
            o.addProperty("isOrderAtEnd", true);
            if (!epodWanted(o)) o.addProperty("epod", "NOT_REQUIRED");
            else if (files != null && files.size() > 0) advanceEpod(o, files);
        }
        if (target.equals("MILESTONE_6")) advanceEpod(o, files);
        touch(o);
        return null;
    }

    void advanceEpod(JsonObject o, JsonArray files) {
        JsonObject m = milestone(o, "MILESTONE_6");
        m.addProperty("actual", iso(now()));
        m.addProperty("epodStatus", "DONE");
        if (files != null) m.add("files", files);
        o.addProperty("epod", "DONE");
    }

    // ------------------------------------------------------------------ json helpers

    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    static String iso(long t) {
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    /** Reads the dates the app sends: ISO forms, epoch millis, or compact/hour keys in local time. */
    static Long parseTime(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        s = s.trim();
        if (s.matches("\\d{13}")) return Long.parseLong(s);
        String[] patterns = {DATE_FORMAT, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd-HH",
                "yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMddHH", "yyyy-MM-dd", "yyyyMMdd"};
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            try {
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                Date d = f.parse(s, pos);
                if (d != null && pos.getIndex() == s.length()) return d.getTime();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    static Long parseIso(JsonElement e) {
        return e == null || e.isJsonNull() ? null : parseTime(e.getAsString());
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static int ord(String milestone) {
        return MILESTONES.indexOf(milestone);
    }

    /** A copy without the server's own "_" keys. */
    static JsonElement out(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject c = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (!x.getKey().startsWith("_")) c.add(x.getKey(), out(x.getValue()));
            }
            return c;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(out(x));
            return a;
        }
        return e;
    }

    static String str(JsonElement o, String k) {
        return str(o, k, null);
    }

    static String str(JsonElement o, String k, String dflt) {
        if (o == null || !o.isJsonObject()) return dflt;
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? dflt : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonElement o, String k) {
        JsonElement v = o != null && o.isJsonObject() ? o.getAsJsonObject().get(k) : null;
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    static void def(JsonObject o, String k, String v) {
        if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, v);
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (v.equals(e.getAsString())) return true;
        return false;
    }

    /** Depth-first search for a key anywhere in a request body (wrappers like {request:{...}} vary). */
    static JsonElement find(JsonElement e, String key) {
        if (e == null) return null;
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull()) return o.get(key);
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                JsonElement f = find(x.getValue(), key);
                if (f != null) return f;
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                JsonElement f = find(x, key);
                if (f != null) return f;
            }
        }
        return null;
    }

    static String findStr(JsonElement e, String key) {
        JsonElement f = find(e, key);
        return f == null ? null : f.isJsonPrimitive() ? f.getAsString() : f.toString();
    }

    static Double findDouble(JsonElement e, String key) {
        JsonElement f = find(e, key);
        try {
            return f == null || !f.isJsonPrimitive() ? null : f.getAsDouble();
        } catch (NumberFormatException x) {
            return null;
        }
    }
}
