/*
 * Part of the stand-in API server (see StandInServer): the routes of the app's checkout part
 * (cart, checkout and payment, orders, addresses, wallet). Collections of this part: "carts"
 * (one per user), "orders", "addresses", "localities", "wallets" (one wallet transaction each),
 * "withdrawals", "banks", "schedules", "vouchers"; listings are read from the shared "posts".
 * Checkout: a "carts" entry {_id, user, items: [post ids], address} is the user's cart; a buy-now
 * is a "quick_carts" entry {_id, user, items: [post id], address, offer, price}; "payment_orders"
 * {_id, cart, user, method, amount, paid, payment_id, used} is one payment asked of the gateway,
 * paid only when the gateway's payment id is handed back (Razorpay) or the gateway took the money
 * (Paytm); "gateway_payments" {_id, user, payment_order} is Paytm's record of a payment it took from
 * a user, which only a test's own call puts there (seeding it), claimed by the next Paytm order;
 * "vouchers" {_id (the code), discount, message}.
 */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;
import com.bradalia.standin.StandInServer.Request;
import com.bradalia.standin.StandInServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.bradalia.standin.routes.Shapes.error;
import static com.bradalia.standin.routes.Shapes.now;
import static com.bradalia.standin.routes.Shapes.ok;

public final class CheckoutRoutes implements StandInServer.Routes {

    /** The least amount that may be cashed out, sent to the app as the wallet's cashout_limit. */
    static final int CASHOUT_LIMIT = 500;

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        registerWallet();
        registerAddresses();
        registerCheckout();
        try {
            registerOrders();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- orders ------------------------------------------------------------------------------
    // An order is stored as {_id, number, buyer, seller, post, status, created_on, payments:[{type,
    // paid}], events:[{status, on}], address}; statuses: placed, shipped, delivered, completed,
    // cancelled, return_requested. What the app reads is computed from it by presentOrder.

    private static final String[] FLOW = {"placed", "shipped", "delivered", "completed"};

    private void registerOrders() throws JSONException {
        // the reasons a buyer may give, kept as the server's settings ("reasons" collection)
        server.put("reasons", new JSONObject().put("_id", "cancel").put("list", new JSONArray()
                .put("Ordered by mistake").put("Found a better price").put("Delivery takes too long")));
        server.put("reasons", new JSONObject().put("_id", "return").put("list", new JSONArray()
                .put(new JSONObject().put("message", "Item not as described").put("warning", ""))
                .put(new JSONObject().put("message", "Wrong size").put("warning", "Size returns need the tags intact"))
                .put(new JSONObject().put("message", "Damaged item").put("warning", "Please attach photos of the damage"))));
        // GET getreasons is one path for several parts: ProfileRoutes serves it and hands the
        // order reasons (reason=cancel|return) to orderReasons below.
        server.route("GET", "profiles/myprofile/orders", req -> orderList(req, "buyer"));
        server.route("GET", "profiles/myprofile/sales", req -> orderList(req, "seller"));
        server.route("GET", "orders/{id}/response", req -> {
            JSONObject order = myOrder(req);
            return order == null ? error(404, "Order not found") : ok().put("data", presentOrder(order));
        });
        server.route("GET", "orders/{id}/success", req -> {
            JSONObject order = myOrder(req);
            return order == null ? error(404, "Order not found") : orderSuccess(order);
        });
        server.route("PUT", "orders/{id}/cancel", req -> {
            JSONObject order = myOrder(req);
            if (order == null) {
                return error(404, "Order not found");
            }
            if (!isCancellable(order)) {
                return error(400, "This order can no longer be cancelled");
            }
            order.put("cancel_reason", req.get("reason")).put("cancel_remarks", req.get("remarks"));
            setStatus(order, "cancelled");
            // the buyer gets back what was paid
            int paid = 0;
            for (int i = 0; i < order.getJSONArray("payments").length(); i++) {
                paid += order.getJSONArray("payments").getJSONObject(i).optInt("paid");
            }
            if (paid > 0 && !"cod".equals(order.getJSONArray("payments").getJSONObject(0).optString("type"))) {
                addWalletEntry(order.getString("buyer"), "Refund for order #" + order.getString("number"),
                        order.getString("number"), paid, 0, false);
            }
            return ok();
        });
        server.route("PUT", "orders/{id}/return-request", req -> {
            JSONObject order = myOrder(req);
            if (order == null || !order.getString("buyer").equals(req.userId())) {
                return error(404, "Order not found");
            }
            if (!"delivered".equals(order.getString("status"))) {
                return error(400, "Only a delivered order can be returned");
            }
            order.put("return_reason", req.get("reason")).put("return_remarks", req.get("remarks"));
            setStatus(order, "return_requested");
            return ok();
        });
        server.route("PUT", "orders/{id}/complete", req -> {
            JSONObject order = myOrder(req);
            if (order == null || !order.getString("buyer").equals(req.userId())) {
                return error(404, "Order not found");
            }
            if (!"delivered".equals(order.getString("status"))) {
                return error(400, "The order is not delivered yet");
            }
            setStatus(order, "completed");
            return ok();
        });
    }

    /** GET getreasons?reason=cancel|return: {data: {cancel_reasons: [text]} or {return_reasons: [{message, warning}]}}. */
    public static Object orderReasons(StandInServer server, Request req) throws JSONException {
        JSONObject reasons = server.find("reasons", req.get("reason"));
        if (reasons == null) {
            return error(400, "Unknown reason type");
        }
        return ok().put("data", new JSONObject().put(req.get("reason") + "_reasons", reasons.getJSONArray("list")));
    }

    private JSONObject myOrder(Request req) {
        JSONObject order = server.find("orders", req.get("id"));
        String user = req.userId();
        if (order == null || user == null
                || !(user.equals(order.optString("buyer")) || user.equals(order.optString("seller")))) {
            return null;
        }
        return order;
    }

    private Object orderList(Request req, String role) throws JSONException {
        String user = req.userId();
        if (user == null) {
            return error(401, "Please login to continue");
        }
        JSONObject filters = req.get("filters") == null ? new JSONObject() : new JSONObject(req.get("filters"));
        JSONArray statuses = filters.optJSONArray("status");
        String search = req.get("search") == null ? "" : req.get("search").toLowerCase(Locale.ROOT);
        List<JSONObject> mine = server.all("orders", o -> user.equals(o.optString(role)));
        List<JSONObject> shown = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject order = presentOrder(mine.get(i));
            if (statuses != null && statuses.length() > 0 && !statuses.toString().contains("\"" + order.getString("status") + "\"")) {
                continue;
            }
            if (!search.isEmpty() && !(order.getString("number") + " " + order.getJSONObject("item").optString("title"))
                    .toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            shown.add(order);
        }
        return page(req, shown).put("meta_data", new JSONObject().put("is_filterable", true).put("is_searchable", true)
                .put("mini_filterable", new JSONObject().put("status", new JSONArray(FLOW).put("cancelled")))
                .put("schedule", "seller".equals(role) && !server.all("orders", o -> user.equals(o.optString("seller"))
                        && "placed".equals(o.optString("status")) && !o.has("pickup")).isEmpty()));
    }

    void setStatus(JSONObject order, String status) throws JSONException {
        order.put("status", status);
        order.getJSONArray("events").put(new JSONObject().put("status", status).put("on", now()));
    }

    static boolean isCancellable(JSONObject order) {
        return "placed".equals(order.optString("status"));
    }

    /** An order in the shape OrderBoughtItem reads (list rows, the track screen, the success screen). */
    JSONObject presentOrder(JSONObject order) throws JSONException {
        JSONObject post = server.find("posts", order.optString("post"));
        if (post == null) {
            post = new JSONObject().put("_id", order.optString("post")).put("title", "Item").put("images", new JSONArray().put("none"));
        }
        int price = post.optInt("selling_price", order.optInt("amount"));
        String status = order.getString("status");
        JSONObject seller = server.find("users", order.optString("seller"));
        JSONObject buyer = server.find("users", order.optString("buyer"));
        // posts keep image ids; the order rows read image objects
        JSONArray images = new JSONArray();
        JSONArray ids = post.optJSONArray("images");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            images.put(ids.opt(i) instanceof JSONObject ? ids.opt(i) : new JSONObject().put("_id", ids.optString(i)));
        }
        if (images.length() == 0) {
            images.put(new JSONObject().put("_id", post.optString("_id")));
        }
        JSONObject item = new JSONObject().put("_id", post.optString("_id")).put("title", post.optString("title"))
                .put("subtitle", post.optString("subtitle", "")).put("images", images).put("selling_price", price);

        JSONArray track = new JSONArray();
        JSONArray events = order.getJSONArray("events");
        for (String step : FLOW) {
            JSONArray tags = new JSONArray();
            String on = null;
            for (int i = 0; i < events.length(); i++) {
                if (step.equals(events.getJSONObject(i).getString("status"))) {
                    on = events.getJSONObject(i).getString("on");
                }
            }
            if (on != null) {
                tags.put(new JSONObject().put("title", capital(step)).put("subtitle", on).put("status", step).put("action", ""));
            }
            track.put(new JSONObject().put("color", on != null ? "#1fb36b" : "#9e9e9e").put("title", step)
                    .put("is_active", on != null).put("type", step).put("inactive_message", "Not " + step + " yet")
                    .put("tags", tags));
        }
        String title = "cancelled".equals(status) ? "Order cancelled"
                : "return_requested".equals(status) ? "Return requested" : "Order " + status;
        JSONObject display = new JSONObject().put("group", capital(status.replace('_', ' '))).put("title", title)
                .put("status", status).put("subtitle", "Order #" + order.getString("number"))
                .put("color", "cancelled".equals(status) ? "#e53935" : "#1fb36b")
                .put("state", new JSONObject().put("label", title).put("color", "#1fb36b").put("subtitle", ""));

        return new JSONObject().put("_id", order.getString("_id")).put("number", order.getString("number"))
                .put("order_subtotal", price).put("created_on", order.getString("created_on"))
                .put("details", new JSONObject().put("payments", order.getJSONArray("payments"))
                        .put("post", new JSONObject().put("selling_price", price)))
                .put("status", status).put("is_cancel", isCancellable(order))
                .put("is_return", "delivered".equals(status)).put("is_complete", "completed".equals(status))
                .put("is_sbs", false).put("item", item)
                .put("seller", seller == null ? new JSONObject() : new JSONObject().put("_id", seller.optString("_id"))
                        .put("username", seller.optString("username")))
                .put("buyer", buyer == null ? new JSONObject() : new JSONObject().put("_id", buyer.optString("_id"))
                        .put("username", buyer.optString("username")))
                .put("track", track).put("display", display);
    }

    /**
     * The order-placed feed of one checkout (OrderSuccessFeed.parseJSON): the orders placed together
     * with this one (same "checkout"), the delivery address, the payment and the amounts.
     */
    JSONObject orderSuccess(JSONObject order) throws JSONException {
        String checkout = order.optString("checkout", order.getString("_id"));
        List<JSONObject> together = server.all("orders", o -> checkout.equals(o.optString("checkout", o.optString("_id"))));
        JSONArray items = new JSONArray();
        JSONArray numbers = new JSONArray();
        JSONArray ids = new JSONArray();
        JSONArray entities = new JSONArray();
        int total = 0;
        int credits = 0;
        String method = "cod";
        for (JSONObject o : together) {
            JSONObject shown = presentOrder(o);
            JSONObject item = shown.getJSONObject("item");
            int price = item.getInt("selling_price");
            total += price;
            items.put(new JSONObject().put("_id", item.getString("_id")).put("images", item.getJSONArray("images"))
                    .put("display_price", "Rs. " + price).put("title", item.getString("title"))
                    .put("subtitle", item.optString("subtitle")).put("is_offer", o.has("offer"))
                    .put("number", o.getString("number")).put("display", shown.getJSONObject("display"))
                    .put("created_on", o.getString("created_on"))
                    .put("author", shown.getJSONObject("seller")));
            numbers.put(Long.parseLong(o.getString("number")));
            ids.put(o.getString("_id"));
            entities.put(new JSONObject().put("key", item.getString("title")).put("value", "Rs. " + price));
            JSONArray payments = o.getJSONArray("payments");
            for (int i = 0; i < payments.length(); i++) {
                String type = payments.getJSONObject(i).getString("type");
                if ("promo".equals(type) || "nonpromo".equals(type)) {
                    credits += payments.getJSONObject(i).getInt("paid");
                } else {
                    method = type;
                }
            }
        }
        if (credits > 0) {
            entities.put(new JSONObject().put("key", "Credits used").put("value", "- Rs. " + credits));
        }
        JSONObject address = server.find("addresses", order.optString("address"));
        JSONObject shownAddress = address == null ? new JSONObject().put("_id", "") : presentAddress(address);
        shownAddress.put("label", "Delivering to");
        return ok().put("data", new JSONObject().put("items", items).put("orders", numbers).put("orderIds", ids)
                .put("delivery", new JSONObject().put("estimated_time", "5-7 days").put("label", "Estimated delivery"))
                .put("payment_method", new JSONObject().put("payment_method", method)
                        .put("label", "cod".equals(method) ? "Cash on delivery" : "Paid online"))
                .put("address", shownAddress)
                .put("summary", new JSONObject().put("label", "Order summary").put("entities", entities)
                        .put("final_amount", new JSONObject().put("key", "Total").put("value", "Rs. " + (total - credits))))
                .put("voucher", order.optString("voucher")))
                .put("meta_data", new JSONObject().put("data_url", "feeds/latest"));
    }

    /** Stores a new order of a listing by a buyer, paid as given; returns the stored order. */
    JSONObject newOrder(String buyer, JSONObject post, JSONArray payments) throws JSONException {
        JSONObject order = new JSONObject().put("number", String.valueOf(100000 + server.all("orders", null).size() + 1))
                .put("buyer", buyer).put("seller", post.optString("user", post.optJSONObject("user") == null ? ""
                        : post.getJSONObject("user").optString("_id")))
                .put("post", post.getString("_id")).put("amount", post.optInt("selling_price"))
                .put("status", "placed").put("created_on", now()).put("payments", payments)
                .put("events", new JSONArray().put(new JSONObject().put("status", "placed").put("on", now())));
        return server.put("orders", order);
    }

    static String capital(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    // ---- cart, checkout, payment -------------------------------------------------------------

    /** What cash on delivery costs on top of the order. */
    static final int COD_CHARGE = 49;
    static final String DELIVERY_TIME = "3-5 days";

    private void registerCheckout() {
        server.route("GET", "carts/mycart", req -> {
            JSONObject cart = myCart(req.userId());
            return cart == null ? error(401, "Please login to continue") : ok().put("data", cartFeed(cart, req.userId()));
        });
        server.route("POST", "carts/mycart/item", req -> {
            JSONObject cart = myCart(req.userId());
            JSONObject post = server.find("posts", req.get("item"));
            if (cart == null) {
                return error(401, "Please login to continue");
            }
            if (post == null || !Shapes.available(post) || req.userId().equals(Shapes.authorId(post))) {
                return error(400, "This item can not be added to your cart");
            }
            if (!cart.getJSONArray("items").toString().contains("\"" + req.get("item") + "\"")) {
                cart.getJSONArray("items").put(req.get("item"));
            }
            return ok();
        });
        server.route("PUT", "carts/mycart/item", req -> {
            JSONObject cart = myCart(req.userId());
            if (cart == null) {
                return error(401, "Please login to continue");
            }
            JSONArray kept = new JSONArray();
            for (int i = 0; i < cart.getJSONArray("items").length(); i++) {
                if (!cart.getJSONArray("items").getString(i).equals(req.get("item"))) {
                    kept.put(cart.getJSONArray("items").getString(i));
                }
            }
            cart.put("items", kept);
            return ok();
        });
        // the shipping step: the address chosen here is the one the order goes to
        server.route("GET", "carts/mycart/delivery", req -> {
            JSONObject cart = myCart(req.userId());
            if (cart == null) {
                return error(401, "Please login to continue");
            }
            JSONObject address = chooseAddress(cart, req);
            List<JSONObject> posts = cartPosts(cart);
            return ok().put("data", summary(cart, posts, new JSONObject())
                    .put("delivery_method", new JSONObject().put("price", delivery(posts)).put("time", DELIVERY_TIME))
                    .put("address_count", addressCount(req.userId()))
                    .put("default_address", address == null ? new JSONObject() : shippingAddress(address)));
        });
        server.route("GET", "carts/mycart/checkout", req -> {
            JSONObject cart = myCart(req.userId());
            if (cart == null) {
                return error(401, "Please login to continue");
            }
            List<JSONObject> posts = cartPosts(cart);
            JSONObject data = payment(cart, posts, req.userId(), chooseAddress(cart, req)).put("cart_id", cart.getString("_id"));
            String invalid = invalidReason(cart, posts);
            return ok().put("data", data.put("is_valid", invalid == null).put("validity_message", invalid == null ? "" : invalid));
        });
        // buy now: a checkout of one listing, kept apart from the cart
        server.route("GET", "posts/{id}/checkout", req -> {
            String user = req.userId();
            JSONObject post = server.find("posts", req.get("id"));
            if (user == null) {
                return error(401, "Please login to continue");
            }
            if (post == null) {
                return error(404, "No such post");
            }
            List<JSONObject> mine = server.all("quick_carts", c -> user.equals(c.optString("user"))
                    && c.optJSONArray("items") != null && req.get("id").equals(c.optJSONArray("items").optString(0)));
            JSONObject cart = mine.isEmpty() ? server.put("quick_carts", new JSONObject().put("user", user)
                    .put("items", new JSONArray().put(req.get("id")))) : mine.get(0);
            if (req.get("offer") != null) {
                cart.put("offer", req.get("offer")).put("price", parse(req.get("selling_price"), post.optInt("selling_price")));
            }
            JSONObject address = chooseAddress(cart, req);
            List<JSONObject> posts = cartPosts(cart);
            String invalid = invalidReason(cart, posts);
            JSONObject item = cartItem(posts.get(0), user, cart);
            JSONObject data = payment(cart, posts, user, address).put("address_count", addressCount(user))
                    .put("cart_details", new JSONObject().put("_id", cart.getString("_id")).put("items", new JSONArray().put(item))
                            .put("is_valid", invalid == null).put("validity_message", invalid == null ? "" : invalid));
            if (req.get("voucher_code") != null && !req.get("voucher_code").isEmpty()) {
                JSONObject voucher = server.find("vouchers", req.get("voucher_code"));
                data.put("voucher", new JSONObject().put("code", req.get("voucher_code"))
                        .put("discount", voucher == null ? 0 : voucher.optInt("discount"))
                        .put("message", voucher == null ? "Invalid coupon code" : voucher.optString("message"))
                        .put("success", voucher != null));
            }
            return ok().put("data", data);
        });
        server.route("GET", "vouchers/{code}/validate", req -> {
            JSONObject voucher = server.find("vouchers", req.get("code"));
            if (voucher == null) {
                return error(400, 646, "Invalid coupon code");
            }
            return ok().put("data", new JSONObject().put("code", req.get("code"))
                    .put("discount", voucher.optInt("discount")).put("message", voucher.optString("message")));
        });
        // the amount to take for a cart, and a payment order for the gateway to take it under
        server.route("GET", "carts/{id}/amount", req -> {
            JSONObject cart = anyCart(req.get("id"), req.userId());
            if (cart == null) {
                return error(404, "Cart not found");
            }
            int[] amounts = amounts(cart, req);
            JSONObject order = server.put("payment_orders", new JSONObject().put("cart", cart.getString("_id"))
                    .put("user", req.userId()).put("method", req.get("payment_method")).put("amount", amounts[0])
                    .put("paid", false));
            return ok().put("data", new JSONObject().put("paid", amounts[0]).put("payment_order_id", order.getString("_id")));
        });
        // the app hands back what the gateway answered: the payment order is paid under that payment id
        server.route("POST", "payments/razorpay/paymentdetails/{id}", req -> {
            JSONObject order = server.find("payment_orders", req.get("id"));
            if (order == null || !order.optString("user").equals(req.userId())) {
                return error(404, "Payment not found");
            }
            if (blank(req.get("razorpay_payment_id"))) {
                return error(400, "Payment not completed");
            }
            order.put("paid", true).put("payment_id", req.get("razorpay_payment_id"));
            return ok();
        });
        server.route("POST", "orders", req -> {
            JSONObject cart = myCart(req.userId());
            return cart == null ? error(401, "Please login to continue") : placeOrders(cart, req);
        });
        server.route("POST", "posts/{id}/order", req -> {
            String user = req.userId();
            List<JSONObject> mine = server.all("quick_carts", c -> c.optString("user").equals(user)
                    && c.optJSONArray("items") != null && req.get("id").equals(c.optJSONArray("items").optString(0)));
            return mine.isEmpty() ? error(400, "Please check out the item first") : placeOrders(mine.get(0), req);
        });
    }

    /** The user's cart, made on first use; null for a guest. */
    private JSONObject myCart(String user) throws JSONException {
        if (user == null) {
            return null;
        }
        List<JSONObject> carts = server.all("carts", c -> user.equals(c.optString("user")));
        return carts.isEmpty() ? server.put("carts", new JSONObject().put("user", user).put("items", new JSONArray())) : carts.get(0);
    }

    private JSONObject anyCart(String id, String user) {
        JSONObject cart = server.find("carts", id);
        if (cart == null) {
            cart = server.find("quick_carts", id);
        }
        return cart == null || !cart.optString("user").equals(user) ? null : cart;
    }

    private List<JSONObject> cartPosts(JSONObject cart) throws JSONException {
        List<JSONObject> posts = new ArrayList<>();
        for (int i = 0; i < cart.getJSONArray("items").length(); i++) {
            JSONObject post = server.find("posts", cart.getJSONArray("items").getString(i));
            if (post != null) {
                posts.add(post);
            }
        }
        return posts;
    }

    /** What the buyer pays for a listing in this cart: an accepted offer's price, else its price. */
    static int price(JSONObject post, JSONObject cart) {
        return cart.has("price") ? cart.optInt("price") : post.optInt("selling_price");
    }

    static int delivery(List<JSONObject> posts) {
        int sum = 0;
        for (JSONObject post : posts) {
            sum += post.optInt("delivery_charges", 0);
        }
        return sum;
    }

    private static String invalidReason(JSONObject cart, List<JSONObject> posts) {
        for (JSONObject post : posts) {
            if (!Shapes.available(post) || cart.optString("user").equals(Shapes.authorId(post))) {
                return "\"" + post.optString("title") + "\" is no longer available";
            }
        }
        return null;
    }

    /** The address a checkout goes to: the one asked for (and kept), the one kept, else the default. */
    private JSONObject chooseAddress(JSONObject cart, Request req) throws JSONException {
        String user = cart.getString("user");
        JSONObject asked = req.get("address_id") == null ? null : server.find("addresses", req.get("address_id"));
        if (asked != null && user.equals(asked.optString("user"))) {
            cart.put("address", asked.getString("_id"));
            return asked;
        }
        JSONObject kept = server.find("addresses", cart.optString("address"));
        if (kept != null) {
            return kept;
        }
        List<JSONObject> mine = server.all("addresses", a -> user.equals(a.optString("user")));
        for (JSONObject a : mine) {
            if (a.optJSONObject("default_type") != null && a.getJSONObject("default_type").optBoolean("delivery")) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    private int addressCount(String user) {
        return server.all("addresses", a -> user.equals(a.optString("user"))).size();
    }

    /** An address as the checkout parsers read it (a landmark always present). */
    private JSONObject shippingAddress(JSONObject address) throws JSONException {
        JSONObject out = presentAddress(address);
        if (!out.has("landmark")) {
            out.put("landmark", "");
        }
        return out;
    }

    /** One cart row (CartItem and the buy-now ProductItem read it). */
    private JSONObject cartItem(JSONObject post, String user, JSONObject cart) throws JSONException {
        JSONObject seller = server.find("users", Shapes.authorId(post));
        JSONObject item = new JSONObject().put("_id", post.getString("_id")).put("title", post.optString("title"))
                .put("author", new JSONObject().put("_id", Shapes.authorId(post))
                        .put("username", seller == null ? "" : seller.optString("username"))
                        .put("display_picture", seller == null ? "" : seller.optString("display_picture")))
                .put("images", post.optJSONArray("images") == null ? new JSONArray() : post.getJSONArray("images"))
                .put("delivery_method", new JSONObject().put("price", post.optInt("delivery_charges", 0)).put("time", DELIVERY_TIME))
                .put("selling_price", price(post, cart))
                .put("purchase_price", post.optInt("purchase_price", post.optInt("selling_price")))
                .put("is_available", Shapes.available(post))
                .put("is_valid", Shapes.available(post) && !user.equals(Shapes.authorId(post)));
        for (String key : new String[]{"size", "brand"}) {
            JSONObject value = post.optJSONObject(key);
            item.put(key, value != null && value.has("name") ? new JSONObject().put("name", value.getString("name")) : new JSONObject());
        }
        return item;
    }

    /** cart_summary and inspection_method of a cart (the amounts every checkout step reads). */
    private JSONObject summary(JSONObject cart, List<JSONObject> posts, JSONObject out) throws JSONException {
        int selling = 0;
        int purchase = 0;
        for (JSONObject post : posts) {
            selling += price(post, cart);
            purchase += post.optInt("purchase_price", post.optInt("selling_price"));
        }
        return out.put("cart_summary", new JSONObject().put("total_items", posts.size()).put("total_selling_price", selling)
                .put("total_purchase_price", purchase).put("total_markdown", Math.max(0, purchase - selling)))
                .put("inspection_method", new JSONObject().put("price", 0));
    }

    /** GET carts/mycart: CartFeed.parseJSON's shape. */
    private JSONObject cartFeed(JSONObject cart, String user) throws JSONException {
        List<JSONObject> posts = cartPosts(cart);
        JSONArray items = new JSONArray();
        for (JSONObject post : posts) {
            items.put(cartItem(post, user, cart));
        }
        String invalid = invalidReason(cart, posts);
        return summary(cart, posts, new JSONObject()).put("tip", "").put("cart", new JSONObject().put("items", items))
                .put("validity_message", invalid == null ? "" : invalid);
    }

    /** The payment step's data (PaymentItem.parseJSON / parseBuyNowJSON). */
    private JSONObject payment(JSONObject cart, List<JSONObject> posts, String user, JSONObject address) throws JSONException {
        JSONObject profile = server.find("users", user);
        JSONArray methods = new JSONArray()
                .put(method("cod", "Cash on Delivery", "Pay when the order arrives", COD_CHARGE))
                .put(method("paytm", "Paytm", "Wallet, cards and netbanking", 0))
                .put(method("razorpay", "Cards, UPI and netbanking", "", 0));
        return summary(cart, posts, new JSONObject()).put("netbanking_message", "").put("payment_methods", methods)
                .put("delivery_method", new JSONObject().put("price", delivery(posts)).put("time", DELIVERY_TIME))
                .put("wallet_balance", balance(user)).put("is_voucher", !server.all("vouchers", null).isEmpty())
                .put("buyer", new JSONObject().put("profile", new JSONObject().put("_id", user)
                                .put("email", profile == null ? "" : profile.optString("email")))
                        .put("address", address == null ? new JSONObject() : shippingAddress(address)));
    }

    static JSONObject method(String type, String name, String subtitle, int price) throws JSONException {
        return new JSONObject().put("_id", type).put("type", type).put("name", name).put("subtitle", subtitle)
                .put("price", price).put("is_active", true).put("is_selected", false).put("error", new JSONObject());
    }

    private int balance(String user) {
        int balance = 0;
        for (JSONObject e : server.all("wallets", e -> user.equals(e.optString("user")))) {
            balance += e.optInt("credit") - e.optInt("debit");
        }
        return balance;
    }

    /** {to pay, credits used, voucher discount} of a cart for the request's method, voucher and credits. */
    private int[] amounts(JSONObject cart, Request req) {
        List<JSONObject> posts;
        try {
            posts = cartPosts(cart);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        int total = delivery(posts) + ("cod".equals(req.get("payment_method")) ? COD_CHARGE : 0);
        for (JSONObject post : posts) {
            total += price(post, cart);
        }
        JSONObject voucher = blank(req.get("voucher_code")) ? null : server.find("vouchers", req.get("voucher_code"));
        int discount = voucher == null ? 0 : Math.min(total, voucher.optInt("discount"));
        int credits = "true".equals(req.get("is_credits")) ? Math.max(0, Math.min(balance(cart.optString("user")), total - discount)) : 0;
        return new int[]{total - discount - credits, credits, discount};
    }

    /**
     * Places one order per listing of the cart, paid as the request says: online only under a
     * payment order of this cart that the gateway's answer made paid (for Paytm: a payment that
     * Paytm's record says it took), cash on delivery only for a buyer with a verified number.
     */
    private Object placeOrders(JSONObject cart, Request req) throws JSONException {
        String user = req.userId();
        List<JSONObject> posts = cartPosts(cart);
        if (posts.isEmpty()) {
            return error(400, "Your cart is empty");
        }
        String invalid = invalidReason(cart, posts);
        if (invalid != null) {
            return error(400, invalid);
        }
        JSONObject address = chooseAddress(cart, req);
        if (address == null) {
            return error(400, "Please add a delivery address");
        }
        String method = req.get("payment_method");
        int[] amounts = amounts(cart, req);
        JSONObject paymentOrder = server.find("payment_orders", req.get("payment_order_id"));
        if (amounts[0] > 0 && "cod".equals(method)) {
            JSONObject buyer = server.find("users", user);
            JSONObject phone = buyer == null ? null : buyer.optJSONObject("phone");
            if (phone == null || !phone.optBoolean("is_verified")) {
                return error(400, "Please verify your mobile number to pay on delivery");
            }
        } else if (amounts[0] > 0) {
            if (paymentOrder == null || !paymentOrder.optString("cart").equals(cart.getString("_id"))
                    || paymentOrder.optBoolean("used") || !paymentOrder.optBoolean("paid") && !("paytm".equals(method) && takenByPaytm(user, paymentOrder))) {
                return error(400, "Payment not received");
            }
            paymentOrder.put("used", true);
        }
        String checkout = server.newId();
        JSONObject first = null;
        for (JSONObject post : posts) {
            JSONArray payments = new JSONArray().put(new JSONObject().put("type", amounts[0] > 0 ? method : "wallet")
                    .put("paid", first == null ? amounts[0] : 0));
            if (first == null && amounts[1] > 0) {
                payments.put(new JSONObject().put("type", "nonpromo").put("paid", amounts[1]));
            }
            JSONObject order = newOrder(user, post, payments).put("checkout", checkout).put("address", address.getString("_id"))
                    .put("amount", price(post, cart));
            if (!blank(req.get("voucher_code"))) {
                order.put("voucher", req.get("voucher_code"));
            }
            if (cart.has("offer")) {
                order.put("offer", cart.getString("offer"));
            }
            post.put("is_available", false);
            if (first == null) {
                first = order;
            }
        }
        if (amounts[1] > 0) {
            addWalletEntry(user, "Paid for order #" + first.getString("number"), first.getString("number"), 0, amounts[1], false);
        }
        if (server.find("quick_carts", cart.getString("_id")) != null) {
            server.remove("quick_carts", cart.getString("_id"));
        } else {
            cart.put("items", new JSONArray()).remove("address");
        }
        return orderSuccess(first);
    }

    /** Claims for the payment order a payment that Paytm's record says it took from the user; false if none. */
    private boolean takenByPaytm(String user, JSONObject paymentOrder) throws JSONException {
        List<JSONObject> taken = server.all("gateway_payments", p -> user.equals(p.optString("user")) && !p.has("payment_order"));
        if (taken.isEmpty()) {
            return false;
        }
        taken.get(0).put("payment_order", paymentOrder.getString("_id"));
        paymentOrder.put("paid", true);
        return true;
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

}
