/*
 * Part of the stand-in API server (see StandInServer): the routes of the app's pickup scheduling
 * (orders). A seller's sold orders (the shared "orders", as CheckoutRoutes stores them) that are
 * placed and have no pickup yet wait for one; they are picked up at one of the seller's
 * "addresses" whose locality offers pickup, on one of the slots of the next working days.
 * Where the courier's doorstep pickup does not reach the address's pincode but direct shipment does
 * ("pickup_methods", MoreRoutes), direct shipment is offered to a seller who has chosen no method.
 * A scheduled pickup is stored in "schedules" and each of its orders is marked with it ("pickup"
 * and a "pickup_scheduled" event). Orders are cancelled through CheckoutRoutes' orders/{id}/cancel.
 */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;
import com.bradalia.standin.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.bradalia.standin.routes.Shapes.error;
import static com.bradalia.standin.routes.Shapes.now;
import static com.bradalia.standin.routes.Shapes.ok;

public final class PickupRoutes implements StandInServer.Routes {

    /** Working days offered, starting tomorrow (Sundays are skipped). */
    private static final int DAYS = 3;
    /** The day's pickup windows: start, end, as shown. */
    private static final String[][] SLOTS = {
            {"10:00", "13:00", "10 AM - 1 PM"}, {"13:00", "16:00", "1 PM - 4 PM"}, {"16:00", "19:00", "4 PM - 7 PM"}};

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        try {
            // the reasons a seller may give for cancelling a sold order
            server.put("reasons", new JSONObject().put("_id", "pickup_cancel").put("list", new JSONArray()
                    .put("Item is no longer available").put("Item is damaged").put("Buyer asked me to cancel")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.route("GET", "schedules", this::pickupDetails);
        server.route("POST", "schedules", this::schedule);
    }

    /** GET schedules/?address_id: the orders waiting, the slots and the pickup address (SchedulePickupFeed). */
    private Object pickupDetails(Request req) throws JSONException {
        String user = req.userId();
        if (user == null) {
            return error(401, "Please login to continue");
        }
        JSONArray orders = new JSONArray();
        for (JSONObject order : waiting(user)) {
            orders.put(presentOrder(order));
        }
        List<JSONObject> addresses = server.all("addresses", a -> user.equals(a.optString("user")));
        JSONObject address = pickupAddress(addresses, req.get("address_id"));
        JSONObject pickup = new JSONObject().put("count", addresses.size())
                .put("address", address == null ? new JSONObject() : presentAddress(address));
        JSONObject meta = new JSONObject().put("cancel_reasons", server.find("reasons", "pickup_cancel").getJSONArray("list"));
        JSONObject offer = directShipOffer(server.find("users", user), address);
        if (offer != null) {
            meta.put("direct_ship_data", offer);
        }
        return ok().put("data", new JSONObject().put("orders", orders).put("schedules", slots()).put("pickup", pickup))
                .put("meta_data", meta);
    }

    /** Direct shipment (ShipmentMethodItem's shape), where only it serves the address's pincode; else null. */
    private JSONObject directShipOffer(JSONObject seller, JSONObject address) throws JSONException {
        JSONObject locality = address == null ? null : server.find("localities", address.optString("locality"));
        JSONObject direct = server.find("pickup_methods", "direct_shipment");
        JSONObject doorstep = server.find("pickup_methods", "doorstep_pickup");
        if (locality == null || direct == null || seller == null || !seller.optString("pickup_method").isEmpty()
                || locality.optString("pincode").isEmpty()) {
            return null;
        }
        String zone = locality.optString("pincode").substring(0, 1);
        if (!direct.optString("zones").contains(zone) || (doorstep != null && doorstep.optString("zones").contains(zone))) {
            return null;
        }
        JSONObject offer = new JSONObject(direct.toString()).put("is_selected", false);
        offer.remove("zones");
        return offer;
    }

    /** POST schedules/ (orders, date, slot_start, slot_end, pickup_address): stores the pickup. */
    private Object schedule(Request req) throws JSONException {
        String user = req.userId();
        if (user == null) {
            return error(401, "Please login to continue");
        }
        JSONArray items = req.get("orders") == null ? new JSONArray() : new JSONArray(req.get("orders"));
        if (items.length() == 0) {
            return error(400, "Select at least one order");
        }
        List<JSONObject> waiting = waiting(user);
        List<JSONObject> orders = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject order = server.find("orders", items.getJSONObject(i).optString("_id"));
            if (order == null || !waiting.contains(order)) {
                return error(400, "An order you selected can no longer be picked up");
            }
            orders.add(order);
        }
        if (!offered(req.get("date"), req.get("slot_start"), req.get("slot_end"))) {
            return error(400, "This pickup slot is not available, please choose another");
        }
        JSONObject address = server.find("addresses", req.get("pickup_address"));
        JSONObject locality = address == null ? null : server.find("localities", address.optString("locality"));
        if (address == null || !user.equals(address.optString("user")) || locality == null || !locality.optBoolean("pickup")) {
            return error(400, "Pickup is not available at this address");
        }
        JSONArray ids = new JSONArray();
        for (JSONObject order : orders) {
            ids.put(order.getString("_id"));
        }
        JSONObject schedule = server.put("schedules", new JSONObject().put("user", user).put("orders", ids)
                .put("items", items).put("date", req.get("date")).put("slot_start", req.get("slot_start"))
                .put("slot_end", req.get("slot_end")).put("address", address.getString("_id"))
                .put("created_on", now()));
        for (JSONObject order : orders) {
            order.put("pickup", schedule.getString("_id"));
            order.getJSONArray("events").put(new JSONObject().put("status", "pickup_scheduled").put("on", now()));
        }
        return ok().put("data", schedule);
    }

    /** The seller's sold orders that are placed and have no pickup yet, oldest first. */
    private List<JSONObject> waiting(String seller) {
        return server.all("orders", o -> seller.equals(o.optString("seller")) && "placed".equals(o.optString("status"))
                && !o.has("pickup"));
    }

    /** The asked address if it is the seller's, else the default pickup address, else the first. */
    private static JSONObject pickupAddress(List<JSONObject> addresses, String asked) {
        for (JSONObject a : addresses) {
            if (a.optString("_id").equals(asked)) {
                return a;
            }
        }
        for (JSONObject a : addresses) {
            JSONObject defaults = a.optJSONObject("default_type");
            if (defaults != null && defaults.optBoolean("pickup")) {
                return a;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    /** The next working days from tomorrow, each with the day's windows: [{string, value, slots: [{string, start, end}]}]. */
    private static JSONArray slots() throws JSONException {
        JSONArray days = new JSONArray();
        Calendar day = Calendar.getInstance();
        while (days.length() < DAYS) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                continue;
            }
            JSONArray slots = new JSONArray();
            for (String[] slot : SLOTS) {
                slots.put(new JSONObject().put("string", slot[2]).put("start", slot[0]).put("end", slot[1]));
            }
            days.put(new JSONObject().put("string", new SimpleDateFormat("EEE, dd MMM", Locale.US).format(day.getTime()))
                    .put("value", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime())).put("slots", slots));
        }
        return days;
    }

    /** Whether the date and window are among those offered now. */
    private static boolean offered(String date, String start, String end) throws JSONException {
        JSONArray days = slots();
        for (int i = 0; i < days.length(); i++) {
            if (days.getJSONObject(i).getString("value").equals(date)) {
                JSONArray slots = days.getJSONObject(i).getJSONArray("slots");
                for (int j = 0; j < slots.length(); j++) {
                    if (slots.getJSONObject(j).getString("start").equals(start) && slots.getJSONObject(j).getString("end").equals(end)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** An order in the shape ScheduleOrderItem reads: the listing, its price and the buyer. */
    private JSONObject presentOrder(JSONObject order) throws JSONException {
        JSONObject post = server.find("posts", order.optString("post"));
        if (post == null) {
            post = new JSONObject().put("_id", order.optString("post")).put("title", "Item");
        }
        int price = post.optInt("selling_price", order.optInt("amount"));
        JSONArray images = new JSONArray();
        JSONArray ids = post.optJSONArray("images");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            images.put(ids.opt(i) instanceof JSONObject ? ids.opt(i) : new JSONObject().put("_id", ids.optString(i)));
        }
        JSONObject buyer = server.find("users", order.optString("buyer"));
        return new JSONObject().put("_id", order.getString("_id"))
                .put("order_subtotal", price).put("created_on", order.optString("created_on", now()))
                .put("item", new JSONObject().put("_id", post.optString("_id")).put("title", post.optString("title"))
                        .put("images", images))
                .put("details", new JSONObject().put("post", new JSONObject().put("selling_price", price)))
                .put("buyer", new JSONObject().put("_id", order.optString("buyer"))
                        .put("username", buyer == null ? "" : buyer.optString("username")));
    }

    /** A stored address in the shape AddressItem.parseAddress reads (locality and phone expanded). */
    private JSONObject presentAddress(JSONObject address) throws JSONException {
        JSONObject out = new JSONObject(address.toString());
        JSONObject locality = server.find("localities", address.optString("locality"));
        out.put("locality", locality == null ? JSONObject.NULL : locality);
        String phone = address.optString("phone");
        JSONObject user = server.find("users", address.optString("user"));
        JSONObject userPhone = user == null ? null : user.optJSONObject("phone");
        out.put("phone", new JSONObject().put("number", phone).put("is_verified",
                userPhone != null && phone.equals(userPhone.optString("number")) && userPhone.optBoolean("is_verified")));
        return out;
    }
}
