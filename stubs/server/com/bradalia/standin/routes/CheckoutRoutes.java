/*
 * Part of the stand-in API server (see StandInServer): the routes of the app's checkout part
 * (cart, checkout and payment, orders, addresses, wallet). Collections of this part: "carts"
 * (one per user), "orders", "addresses", "localities", "wallets" (one wallet transaction each),
 * "withdrawals", "banks", "schedules", "vouchers"; listings are read from the shared "posts".
 */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;
import com.bradalia.standin.StandInServer.Request;
import com.bradalia.standin.StandInServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class CheckoutRoutes implements StandInServer.Routes {

    /** The least amount that may be cashed out, sent to the app as the wallet's cashout_limit. */
    static final int CASHOUT_LIMIT = 500;

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        registerWallet();
        registerAddresses();
    }

    // ---- addresses ---------------------------------------------------------------------------

    private void registerAddresses() {
        server.route("GET", "localities", req -> {
            JSONObject search = req.get("search") == null ? new JSONObject() : new JSONObject(req.get("search"));
            String pincode = search.optString("pincode");
            return ok().put("data", new JSONArray(server.all("localities", l -> pincode.equals(l.optString("pincode")))));
        });
        server.route("GET", "profiles/myprofile/addresses", req -> {
            String user = req.userId();
            if (user == null) {
                return error(401, "Please login to continue");
            }
            JSONArray data = new JSONArray();
            for (JSONObject address : server.all("addresses", a -> user.equals(a.optString("user")))) {
                data.put(presentAddress(address));
            }
            return ok().put("data", data);
        });
        server.route("POST", "addresses", req -> saveAddress(req, null));
        server.route("PUT", "addresses/{id}", req -> saveAddress(req, req.get("id")));
        server.route("DELETE", "addresses/{id}", req -> {
            JSONObject address = server.find("addresses", req.get("id"));
            if (address == null || !address.optString("user").equals(req.userId())) {
                return error(404, "Address not found");
            }
            server.remove("addresses", req.get("id"));
            return ok();
        });
    }

    /** Adds (id null) or edits an address of the caller from the form fields the app sends. */
    private Object saveAddress(Request req, String id) throws JSONException {
        String user = req.userId();
        if (user == null) {
            return error(401, "Please login to continue");
        }
        JSONObject address;
        if (id == null) {
            address = new JSONObject().put("user", user);
        } else {
            address = server.find("addresses", id);
            if (address == null || !user.equals(address.optString("user"))) {
                return error(404, "Address not found");
            }
        }
        JSONObject locality = server.find("localities", req.get("locality"));
        if (locality == null) {
            return error(400, "Please select a valid locality");
        }
        String phone = req.get("phone_number");
        if (phone == null || !phone.matches("[0-9]{10}")) {
            return error(400, "Please enter a valid mobile number");
        }
        if (blank(req.get("full_name")) || blank(req.get("street")) || blank(req.get("flat_number"))) {
            return error(400, "Please fill in the name and the address");
        }
        address.put("full_name", req.get("full_name")).put("street_address", req.get("street"))
                .put("flat_number", req.get("flat_number")).put("landmark", req.get("landmark"))
                .put("type", req.get("type")).put("email", req.get("email"))
                .put("locality", locality.optString("_id"))
                .put("phone", phone)
                .put("alternate_phone", req.get("alternate_phone_number"));
        JSONObject defaults = req.get("default_type") == null ? new JSONObject() : new JSONObject(req.get("default_type"));
        boolean first = server.all("addresses", a -> user.equals(a.optString("user")) && a != address).isEmpty();
        boolean delivery = defaults.optBoolean("delivery") || first;
        boolean pickup = defaults.optBoolean("pickup") || first;
        address.put("default_type", new JSONObject().put("delivery", delivery).put("pickup", pickup));
        // one default delivery and one default pickup address per user
        for (JSONObject other : server.all("addresses", a -> user.equals(a.optString("user")) && a != address)) {
            JSONObject d = other.optJSONObject("default_type");
            if (d != null) {
                d.put("delivery", d.optBoolean("delivery") && !delivery).put("pickup", d.optBoolean("pickup") && !pickup);
            }
        }
        server.put("addresses", address);
        return ok().put("data", presentAddress(address));
    }

    /** A stored address in the shape AddressItem.parseAddress reads (locality and phone expanded). */
    JSONObject presentAddress(JSONObject address) throws JSONException {
        JSONObject out = new JSONObject(address.toString());
        JSONObject locality = server.find("localities", address.optString("locality"));
        out.put("locality", locality == null ? JSONObject.NULL : locality);
        String phone = address.optString("phone");
        JSONObject user = server.find("users", address.optString("user"));
        JSONObject userPhone = user == null ? null : user.optJSONObject("phone");
        boolean verified = userPhone != null && phone.equals(userPhone.optString("number")) && userPhone.optBoolean("is_verified");
        out.put("phone", new JSONObject().put("number", phone).put("is_verified", verified));
        out.put("alternate_phone", address.isNull("alternate_phone") ? JSONObject.NULL
                : new JSONObject().put("number", address.optString("alternate_phone")));
        return out;
    }

    static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    // ---- wallet ------------------------------------------------------------------------------

    private void registerWallet() {
        server.route("GET", "profiles/myprofile/wallets", req -> {
            String user = req.userId();
            if (user == null) {
                return error(401, "Please login to continue");
            }
            JSONObject search = req.get("search") == null ? new JSONObject() : new JSONObject(req.get("search"));
            List<JSONObject> entries = server.all("wallets", e -> user.equals(e.optString("user")));
            int promo = 0;
            int nonPromo = 0;
            for (JSONObject e : entries) {
                int delta = e.optInt("credit") - e.optInt("debit");
                if (e.optBoolean("promo")) {
                    promo += delta;
                } else {
                    nonPromo += delta;
                }
            }
            List<JSONObject> shown = new ArrayList<>();
            for (int i = entries.size() - 1; i >= 0; i--) {
                JSONObject e = entries.get(i);
                if (search.optBoolean("paid") && e.optInt("debit") <= 0
                        || search.optBoolean("received") && e.optInt("credit") <= 0) {
                    continue;
                }
                shown.add(e);
            }
            return page(req, shown).put("meta_data", new JSONObject()
                    .put("wallet_balance", promo + nonPromo)
                    .put("promo_balance", promo)
                    .put("nonpromo_balance", nonPromo)
                    .put("cashout_limit", CASHOUT_LIMIT));
        });
        server.route("GET", "banks", req -> ok().put("data", new JSONArray(server.all("banks", null))));
        server.route("POST", "withdrawals", req -> {
            String user = req.userId();
            if (user == null) {
                return error(401, "Please login to continue");
            }
            int amount;
            try {
                amount = Integer.parseInt(req.get("amount"));
            } catch (NumberFormatException e) {
                return error(400, "Invalid amount");
            }
            int balance = 0;
            for (JSONObject e : server.all("wallets", e -> user.equals(e.optString("user")) && !e.optBoolean("promo"))) {
                balance += e.optInt("credit") - e.optInt("debit");
            }
            if (amount < CASHOUT_LIMIT || amount > balance) {
                return error(400, "You can cash out between \u20b9" + CASHOUT_LIMIT + " and \u20b9" + balance);
            }
            for (String field : new String[]{"full_name", "account_number", "bank_name", "ifsc"}) {
                if (req.get(field) == null || req.get(field).trim().isEmpty()) {
                    return error(400, "Missing " + field);
                }
            }
            JSONObject withdrawal = server.put("withdrawals", new JSONObject()
                    .put("user", user).put("full_name", req.get("full_name"))
                    .put("account_number", req.get("account_number")).put("bank_name", req.get("bank_name"))
                    .put("ifsc", req.get("ifsc")).put("amount", amount).put("status", "requested")
                    .put("created_on", now()));
            addWalletEntry(user, "Cash out to " + req.get("bank_name"), withdrawal.getString("_id"), 0, amount, false);
            return ok().put("data", withdrawal);
        });
    }

    /** Records one wallet transaction of a user (credit or debit in rupees). */
    JSONObject addWalletEntry(String user, String title, String subtitle, int credit, int debit, boolean promo)
            throws JSONException {
        int amount = credit - debit;
        String text = (amount < 0 ? "- " : "+ ") + "\u20b9" + Math.abs(amount);
        return server.put("wallets", new JSONObject()
                .put("user", user).put("created_on", now()).put("title", title).put("subtitle", subtitle)
                .put("redirect_url", "").put("amount", promo ? "" : text).put("promo_amount", promo ? text : "")
                .put("credit", credit).put("debit", debit).put("promo", promo));
    }

    // ---- helpers -----------------------------------------------------------------------------

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true);
    }

    /** An error in the shape ELAPIRequest reads: {"message": {code, display, message}}. */
    static Response error(int status, String message) {
        try {
            JSONObject body = new JSONObject().put("success", false).put("message", new JSONObject()
                    .put("code", status).put("status", status).put("display", message).put("message", message));
            return new Response(status, body.toString(), "application/json");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"success": true, "data": [...], "pagination": {...}} of one page (skip/limit parameters). */
    static JSONObject page(Request req, List<JSONObject> items) throws JSONException {
        int skip = parse(req.get("skip"), 0);
        int limit = parse(req.get("limit"), 24);
        JSONArray data = new JSONArray();
        for (int i = skip; i < items.size() && i < skip + limit; i++) {
            data.put(items.get(i));
        }
        return ok().put("data", data).put("pagination", new JSONObject()
                .put("skip", skip).put("limit", limit).put("count", items.size()).put("page", skip / Math.max(1, limit)));
    }

    static int parse(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
