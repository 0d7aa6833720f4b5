/* Part of the stand-in API server (see StandInServer): the routes of the app's sell part. */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;
import com.bradalia.standin.StandInServer.Request;
import com.bradalia.standin.StandInServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.util.List;
import java.util.Locale;

import static com.bradalia.standin.routes.Shapes.authorId;
import static com.bradalia.standin.routes.Shapes.ok;

/**
 * Listing a post: the wizard creates an empty post (POST posts/), fills it (PUT posts/{id}), reads
 * it back for an edit (GET posts/{id}), uploads its pictures (POST posts/{id}/images/), asks for
 * the charges on a price, keeps its variants, and deletes it (DELETE posts/{id}). Also the image
 * uploads of other parts that go through the app's upload worker: chat, look and return pictures
 * (POST chats/images/latest; the profile picture's PUT profiles/{id}/images is the profile part's).
 *
 * A listing in the shared "posts": _id, author (user id), type, catalog, status ("draft" until the
 * wizard has sent a title, then "approved"), is_available, created_on, title, description,
 * selling_price, purchase_price, quantity, sku, pickup_address (address id), category {_id, name},
 * condition {_id, display, description}, tags [{_id, name, count}], sizes [{_id, name}] and size
 * (the first), colors [{_id, name, code}] and color, brand {_id, name}, images [image ids],
 * variants [{_id, size, color, selling_price, quantity, active, images}].
 * Reference data the wizard lists, kept in collections of their own (filled with a small
 * catalogue on start when empty): "categories" (a tree: _id, name, size, color, brand, tags
 * specifications, children), "sizes" {_id, name, category[]}, "colors" {_id, name, code},
 * "brands" {_id, name}, "questions" {_id, type, choices [{_id, display, description}]},
 * "post_tags" {_id, name, count}, "cells" {_id (country code, or code-network), lat, lng, accuracy}:
 * where a home network places the device. Uploaded pictures: "images" {_id, user, kind, bytes, data
 * (the picture, base64), url}, served at their url (and a listing's at the urls the app builds from
 * its image id); the profile part keeps the profile pictures here too.
 */
public final class SellRoutes implements StandInServer.Routes {

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        try {
            seedCatalogue();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        // ---- the listing ---------------------------------------------------------------------
        server.route("POST", "posts", req -> {
            String user = req.userId();
            if (user == null) return Response.error(401, "Login required");
            JSONObject post = new JSONObject()
                    .put("_id", server.newId())
                    .put("author", user)
                    .put("type", req.params.getOrDefault("type", "shop"))
                    .put("catalog", req.params.getOrDefault("catalog", ""))
                    .put("status", "draft")
                    .put("is_available", false)
                    .put("images", new JSONArray())
                    .put("created_on", Instant.now().toString());
            server.put("posts", post);
            return ok().put("data", new JSONObject().put("_id", post.getString("_id")));
        });
        server.route("GET", "posts/{id}", req -> {
            JSONObject post = server.find("posts", req.get("id"));
            if (post == null || "deleted".equals(post.optString("status"))) return Response.error(404, "No such post");
            return ok().put("data", editView(post));
        });
        server.route("PUT", "posts/{id}", req -> {
            JSONObject post = own(req);
            if (post == null) return Response.error(404, "No such post");
            if (!req.userId().equals(authorId(post))) return Response.error(403, "Not your post");
            update(post, req);
            JSONObject share = share(post);
            return ok().put("share_content", share)
                    .put("data", new JSONObject().put("_id", post.getString("_id"))
                            .put("variants", post.optJSONArray("variants") != null
                                    && post.getJSONArray("variants").length() > 1)
                            .put("share_content", share));
        });
        server.route("DELETE", "posts/{id}", req -> {
            JSONObject post = own(req);
            if (post == null) return Response.error(404, "No such post");
            if (!req.userId().equals(authorId(post))) return Response.error(403, "Not your post");
            server.remove("posts", post.getString("_id"));
            return ok();
        });

        // ---- its pictures ---------------------------------------------------------------------
        server.route("POST", "posts/{id}/images", req -> {
            String user = req.userId();
            if (user == null) return Response.error(401, "Login required");
            JSONObject post = server.find("posts", req.get("id"));
            if (post == null) {
                // a variant's pictures go to the post that holds the variant
                for (JSONObject p : server.all("posts", p -> p.optJSONArray("variants") != null
                        && p.optJSONArray("variants").toString().contains("\"" + req.get("id") + "\""))) {
                    post = p;
                }
            }
            if (post == null) return Response.error(404, "No such post");
            if (!user.equals(authorId(post))) return Response.error(403, "Not your post");
            JSONObject image = storeImage(req, user, "post");
            if (image == null) return Response.error(400, "No picture sent");
            post.getJSONArray("images").put(image.getString("_id"));
            return ok().put("data", new JSONObject().put("_id", image.getString("_id")).put("url", image.getString("url")));
        });
        server.route("PUT", "posts/{id}/images", req -> {
            JSONObject post = own(req);
            if (post == null) return Response.error(404, "No such post");
            JSONArray gone = new JSONArray(req.params.getOrDefault("images", "[]"));
            JSONArray kept = new JSONArray();
            JSONArray images = post.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                boolean drop = false;
                for (int j = 0; j < gone.length(); j++) {
                    drop |= images.getString(i).equals(gone.getJSONObject(j).optString("_id"));
                }
                if (!drop) kept.put(images.getString(i));
            }
            post.put("images", kept);
            return ok();
        });

        // ---- price, variants ------------------------------------------------------------------
        server.route("GET", "posts/{id}/charges", req -> {
            int price = intParam(req.get("selling_price"), 0);
            // 10 % commission, at least Rs. 20 on a priced item; the seller earns the rest
            int commission = price <= 0 ? 0 : Math.max(20, Math.round(price * 0.10f));
            int earning = Math.max(0, price - commission);
            return ok().put("data", new JSONArray()
                    .put(pair("selling_price", price))
                    .put(pair("commission", commission))
                    .put(pair("earning", earning)));
        });
        server.route("GET", "posts/{id}/variants", req -> {
            JSONObject post = server.find("posts", req.get("id"));
            if (post == null) return Response.error(404, "No such post");
            return ok().put("data", post.optJSONArray("variants") == null ? new JSONArray() : post.getJSONArray("variants"));
        });
        server.route("PUT", "posts/{id}/variants", req -> {
            JSONObject post = own(req);
            if (post == null) return Response.error(404, "No such post");
            JSONArray changes = new JSONArray(req.params.getOrDefault("data", "[]"));
            JSONArray variants = post.optJSONArray("variants") == null ? new JSONArray() : post.getJSONArray("variants");
            for (int i = 0; i < changes.length(); i++) {
                JSONObject change = changes.getJSONObject(i);
                for (int j = 0; j < variants.length(); j++) {
                    JSONObject v = variants.getJSONObject(j);
                    if (v.optString("_id").equals(change.optString("_id"))) {
                        for (String key : new String[]{"active", "selling_price", "quantity"}) {
                            if (change.has(key)) v.put(key, change.get(key));
                        }
                    }
                }
            }
            return ok();
        });

        // ---- what the wizard lists ------------------------------------------------------------
        server.route("GET", "feeds/categories", req -> {
            JSONArray data = new JSONArray();
            for (JSONObject c : server.all("categories", c -> !c.has("parent_id"))) data.put(browsable(new JSONObject(c.toString())));
            return ok().put("data", data);
        });
        server.route("GET", "feeds/sizes", req -> list("sizes", req));
        server.route("GET", "feeds/colors", req -> list("colors", req));
        server.route("GET", "feeds/brands", req -> {
            if (req.get("search") == null) return list("brands", req);
            // the autocomplete: brands whose name starts with what the seller typed (sent in quotes)
            String typed = unquote(req.get("search")).toLowerCase(Locale.US);
            JSONArray data = new JSONArray();
            for (JSONObject b : server.all("brands", b -> b.optString("name").toLowerCase(Locale.US).startsWith(typed))) data.put(b);
            return ok().put("data", data);
        });
        server.route("GET", "questions", req -> {
            String type = req.get("search") == null ? null : new JSONObject(req.get("search")).optString("type", null);
            JSONArray data = new JSONArray();
            for (JSONObject q : server.all("questions", q -> type == null || type.equals(q.optString("type")))) data.put(q);
            JSONObject out = ok().put("data", data);
            if (req.get("profile") != null || req.get("entity") != null) {
                // the feedback questionnaire: what is reviewed, and whom
                JSONObject entity = req.get("entity") == null ? null : server.find("posts", req.get("entity"));
                JSONArray images = entity == null ? null : entity.optJSONArray("images");
                String image = images == null || images.length() == 0 ? "" : images.getString(0);
                if (!image.isEmpty() && !image.startsWith("http")) image = server.url() + "images/" + image;
                JSONObject reviewee = req.get("profile") == null ? null : server.find("users", req.get("profile"));
                out.put("meta_data", new JSONObject()
                        .put("entity_details", new JSONObject().put("image_url", image))
                        .put("reviewee", new JSONObject()
                                .put("username", reviewee == null ? "" : reviewee.optString("username"))
                                .put("display_picture", reviewee == null ? "" : reviewee.optString("display_picture"))));
            }
            return out;
        });
        server.route("GET", "post_tags", req -> {
            String search = unquote(req.get("search")).toLowerCase(Locale.US).replace("#", "");
            JSONArray data = new JSONArray();
            for (JSONObject t : server.all("post_tags", t -> t.optString("name").toLowerCase(Locale.US).startsWith(search))) {
                data.put(t);
            }
            return ok().put("data", data);
        });

        // ---- where the device is (the location fix's call to Google's geolocation API, whose
        // address the runner's "bradalia.geolocation_url" points here) ------------------------
        server.route("POST", "googleapis/geolocation/v1/geolocate", req -> {
            // from the home network's country (and network) code, as the cell towers place it
            String mcc = req.get("homeMobileCountryCode");
            String mnc = req.get("homeMobileNetworkCode");
            JSONObject cell = mcc == null ? null : server.find("cells", mcc + "-" + mnc);
            if (cell == null && mcc != null) cell = server.find("cells", mcc);
            if (cell == null) {
                return new Response(404, new JSONObject().put("error", new JSONObject().put("code", 404)
                        .put("message", "Not Found")).toString(), "application/json");
            }
            return new JSONObject().put("location", new JSONObject().put("lat", cell.getDouble("lat")).put("lng", cell.getDouble("lng")))
                    .put("accuracy", cell.optDouble("accuracy", 25000));
        });

        // ---- pictures uploaded by the app's upload worker for other parts ---------------------
        server.route("POST", "chats/images/latest", req -> {
            String user = req.userId();
            if (user == null) return Response.error(401, "Login required");
            JSONObject image = storeImage(req, user, req.get("type") == null ? "chat" : req.get("type"));
            if (image == null) return Response.error(400, "No picture sent");
            return ok().put("data", new JSONObject().put("url", image.getString("url")).put("status", true));
        });
        // An uploaded picture at the url its upload answered (images/{kind}/{id}.jpg), and a
        // listing's at the urls the app builds from the image id (images/{size}_{density}_post_image_{id}).
        server.route("GET", "images/{kind}/{file}", req -> picture(req.get("file").replace(".jpg", "")));
        server.route("GET", "images/{file}", req -> picture(req.get("file").substring(req.get("file").indexOf("post_image_") + "post_image_".length())));
    }

    private Object picture(String id) {
        JSONObject image = server.find("images", id);
        if (image == null || !image.has("data")) return Response.error(404, "No such picture");
        return new Response(200, java.util.Base64.getDecoder().decode(image.optString("data")), "image/jpeg");
    }

    // ---- the store ---------------------------------------------------------------------------

    private JSONObject own(Request req) {
        if (req.userId() == null) return null;
        return server.find("posts", req.get("id"));
    }

    /** Keeps an uploaded picture (multipart field "file"); null when none was sent. */
    private JSONObject storeImage(Request req, String user, String kind) throws JSONException {
        String file = req.params.get("file");
        if (file == null || !file.startsWith("file:") || "file:0".equals(file)) return null;
        String id = server.newId();
        return server.put("images", new JSONObject().put("_id", id).put("user", user).put("kind", kind)
                .put("bytes", Integer.parseInt(file.substring("file:".length())))
                .put("data", java.util.Base64.getEncoder().encodeToString(req.files.get("file")))
                .put("url", server.url() + "images/" + kind + "/" + id + ".jpg"));
    }

    /** Applies the wizard's fields (form values; lists and objects as JSON text). */
    private void update(JSONObject post, Request req) throws JSONException {
        java.util.Map<String, String> p = req.params;
        for (String key : new String[]{"title", "description", "sku", "pickup_address", "type", "catalog"}) {
            if (p.containsKey(key)) post.put(key, p.get(key));
        }
        for (String key : new String[]{"selling_price", "purchase_price", "quantity"}) {
            if (p.containsKey(key)) post.put(key, intParam(p.get(key), 0));
        }
        if (p.containsKey("condition")) post.put("condition", new JSONObject(p.get("condition")));
        if (p.containsKey("subjective_tags")) post.put("tags", new JSONArray(p.get("subjective_tags")));
        if (p.containsKey("category")) {
            JSONObject category = findCategory(p.get("category"));
            post.put("category", category == null ? new JSONObject().put("_id", p.get("category")).put("name", p.get("category"))
                    : new JSONObject().put("_id", category.getString("_id")).put("name", category.getString("name")));
        }
        if (p.containsKey("brand")) {
            // a picked suggestion sends the brand's id; anything else is a name the seller typed
            String brand = p.get("brand");
            JSONObject known = server.find("brands", brand);
            post.put("brand", known != null ? new JSONObject().put("_id", known.getString("_id")).put("name", known.getString("name"))
                    : new JSONObject().put("_id", brand).put("name", brand));
        }
        if (p.containsKey("sizes")) {
            post.put("sizes", named("sizes", new JSONArray(p.get("sizes"))));
            post.put("size", post.getJSONArray("sizes").length() > 0 ? post.getJSONArray("sizes").getJSONObject(0) : new JSONObject());
        }
        if (p.containsKey("colors")) {
            post.put("colors", named("colors", new JSONArray(p.get("colors"))));
            post.put("color", post.getJSONArray("colors").length() > 0 ? post.getJSONArray("colors").getJSONObject(0) : new JSONObject());
        }
        if (post.has("sizes") || post.has("colors")) {
            post.put("variants", variants(post));
        }
        if (!post.optString("title").isEmpty() && "draft".equals(post.optString("status"))) {
            post.put("status", "approved").put("is_available", true);
        }
    }

    /** One variant per size and colour chosen, keeping what was set on the ones already there. */
    private JSONArray variants(JSONObject post) throws JSONException {
        JSONArray sizes = post.optJSONArray("sizes") == null || post.getJSONArray("sizes").length() == 0
                ? new JSONArray().put(new JSONObject()) : post.getJSONArray("sizes");
        JSONArray colors = post.optJSONArray("colors") == null || post.getJSONArray("colors").length() == 0
                ? new JSONArray().put(new JSONObject()) : post.getJSONArray("colors");
        JSONArray old = post.optJSONArray("variants") == null ? new JSONArray() : post.getJSONArray("variants");
        JSONArray out = new JSONArray();
        for (int i = 0; i < sizes.length(); i++) {
            for (int j = 0; j < colors.length(); j++) {
                JSONObject size = sizes.getJSONObject(i);
                JSONObject color = colors.getJSONObject(j);
                JSONObject variant = null;
                for (int k = 0; k < old.length(); k++) {
                    JSONObject v = old.getJSONObject(k);
                    if (v.optJSONObject("size").optString("_id").equals(size.optString("_id"))
                            && v.optJSONObject("color").optString("_id").equals(color.optString("_id"))) {
                        variant = v;
                    }
                }
                if (variant == null) {
                    variant = new JSONObject().put("_id", server.newId()).put("size", size).put("color", color)
                            .put("selling_price", post.optInt("selling_price", 0))
                            .put("quantity", Math.max(1, post.optInt("quantity", 1))).put("active", true)
                            .put("images", new JSONArray());
                }
                out.put(variant);
            }
        }
        return out;
    }

    /** The ids sent, as {_id, name(, code)} from the reference collection. */
    private JSONArray named(String collection, JSONArray ids) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject known = server.find(collection, ids.getString(i));
            JSONObject item = new JSONObject().put("_id", ids.getString(i))
                    .put("name", known == null ? ids.getString(i) : known.optString("name"));
            if (known != null && known.has("code")) item.put("code", known.getString("code"));
            out.put(item);
        }
        return out;
    }

    /** The post as the wizard's edit parser reads it (every list and object present). */
    private JSONObject editView(JSONObject post) throws JSONException {
        JSONObject out = new JSONObject(post.toString());
        for (String key : new String[]{"brand", "category"}) {
            if (!(out.opt(key) instanceof JSONObject)) out.put(key, new JSONObject());
        }
        for (String key : new String[]{"images", "sizes", "colors", "tags"}) {
            if (!(out.opt(key) instanceof JSONArray)) out.put(key, new JSONArray());
        }
        if (out.optJSONObject("category").length() > 0) {
            JSONObject category = findCategory(out.getJSONObject("category").optString("_id"));
            if (category != null) out.put("category", categoryWithParents(category));
        }
        JSONObject catalog = post.optString("catalog").isEmpty() ? null : server.find("catalogs", post.optString("catalog"));
        out.put("catalog", new JSONObject().put("_id", post.optString("catalog"))
                .put("type", catalog != null ? catalog.optString("type", post.optString("type", "shop")) : post.optString("type", "shop")));
        JSONObject address = server.find("addresses", post.optString("pickup_address", null));
        out.remove("pickup_address");
        if (address != null) out.put("pickup_address", pickupAddress(address));
        return out;
    }

    /** A stored address (the checkout part's "addresses") as AddressItem.parseAddress reads it. */
    private JSONObject pickupAddress(JSONObject address) throws JSONException {
        JSONObject out = new JSONObject(address.toString());
        JSONObject locality = server.find("localities", address.optString("locality"));
        out.put("locality", locality == null ? JSONObject.NULL : locality);
        out.put("phone", new JSONObject().put("number", address.optString("phone")).put("is_verified", false));
        out.remove("alternate_phone");
        return out;
    }

    private JSONObject categoryWithParents(JSONObject category) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"_id", "name", "size", "color", "brand", "tags"}) {
            if (category.has(key)) out.put(key, category.get(key));
        }
        if (category.has("parent_id")) {
            JSONObject parent = findCategory(category.getString("parent_id"));
            if (parent != null) out.put("parent", categoryWithParents(parent));
        }
        return out;
    }

    private JSONObject findCategory(String id) {
        return id == null ? null : server.find("categories", id);
    }

    private JSONObject share(JSONObject post) throws JSONException {
        return new JSONObject().put("subject", post.optString("title"))
                .put("content", "Check out " + post.optString("title") + " for Rs. " + post.optInt("selling_price"))
                .put("link", server.url() + "post/" + post.getString("_id"));
    }

    private Object list(String collection, Request req) throws JSONException {
        int skip = intParam(req.get("skip"), 0);
        int limit = intParam(req.get("limit"), 1000);
        List<JSONObject> all = server.all(collection, null);
        JSONArray data = new JSONArray();
        for (int i = skip; i < Math.min(all.size(), skip + limit); i++) data.put(all.get(i));
        return ok().put("data", data);
    }

    /** A small catalogue of categories, sizes, colours, brands, conditions and tags. */
    private void seedCatalogue() throws JSONException {
        if (server.all("categories", null).isEmpty()) {
            // specifications: 2 = the wizard asks for it, 1 = optional, 0 = not asked
            category("women", "Women", null, 1, 1, 1, 1);
            category("women-tops", "Tops", "women", 2, 2, 1, 1);
            category("women-bags", "Bags", "women", 0, 2, 1, 2);
            category("men", "Men", null, 1, 1, 1, 1);
            category("men-shirts", "Shirts", "men", 2, 1, 1, 1);
        }
        if (server.all("sizes", null).isEmpty()) {
            for (String size : new String[]{"XS", "S", "M", "L", "XL"}) {
                server.put("sizes", new JSONObject().put("_id", "size-" + size.toLowerCase(Locale.US)).put("name", size)
                        .put("category", new JSONArray().put("women-tops").put("men-shirts")));
            }
        }
        if (server.all("colors", null).isEmpty()) {
            String[][] colors = {{"black", "Black", "#000000"}, {"white", "White", "#ffffff"},
                    {"red", "Red", "#e53935"}, {"blue", "Blue", "#1e88e5"}};
            for (String[] c : colors) {
                server.put("colors", new JSONObject().put("_id", "color-" + c[0]).put("name", c[1]).put("code", c[2]));
            }
        }
        if (server.all("brands", null).isEmpty()) {
            for (String brand : new String[]{"Zara", "Mango", "Levis"}) {
                server.put("brands", new JSONObject().put("_id", "brand-" + brand.toLowerCase(Locale.US)).put("name", brand));
            }
        }
        if (server.all("questions", null).isEmpty()) {
            server.put("questions", new JSONObject().put("_id", "post-condition").put("type", "post_condition")
                    .put("choices", new JSONArray()
                            .put(new JSONObject().put("_id", "new").put("display", "New with tags").put("description", "Never used, tags on"))
                            .put(new JSONObject().put("_id", "like-new").put("display", "Like new").put("description", "Used once or twice"))
                            .put(new JSONObject().put("_id", "used").put("display", "Gently used").put("description", "Some signs of wear"))));
        }
        if (server.all("cells", null).isEmpty()) {
            // country code (and network) -> where its cells are
            server.put("cells", new JSONObject().put("_id", "404").put("lat", 28.6139).put("lng", 77.2090).put("accuracy", 30000));
            server.put("cells", new JSONObject().put("_id", "405").put("lat", 19.0760).put("lng", 72.8777).put("accuracy", 30000));
            server.put("cells", new JSONObject().put("_id", "404-45").put("lat", 12.9716).put("lng", 77.5946).put("accuracy", 8000));
        }
        if (server.all("post_tags", null).isEmpty()) {
            for (String tag : new String[]{"summer", "party", "vintage", "casual"}) {
                server.put("post_tags", new JSONObject().put("_id", "tag-" + tag).put("name", tag).put("count", 0));
            }
        }
    }

    private void category(String id, String name, String parent, int size, int color, int brand, int tags) throws JSONException {
        JSONObject c = new JSONObject().put("_id", id).put("name", name).put("slug", id)
                .put("size", size).put("color", color).put("brand", brand).put("tags", tags);
        if (parent != null) {
            c.put("parent_id", parent);
            JSONObject p = server.find("categories", parent);
            JSONArray children = p.optJSONArray("children") == null ? new JSONArray() : p.getJSONArray("children");
            children.put(new JSONObject().put("_id", id).put("name", name).put("slug", id)
                    .put("size", size).put("color", color).put("brand", brand).put("tags", tags));
            p.put("children", children);
        }
        server.put("categories", c);
    }

    /** A category as the browse list reads it: its link and the count of its listings. */
    private JSONObject browsable(JSONObject c) throws JSONException {
        String id = c.getString("_id");
        int count = server.all("posts", p -> id.equals(p.optString("category"))
                && !"sold".equals(p.optString("status"))).size();
        JSONArray children = c.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            count += browsable(children.getJSONObject(i)).getInt("post_count");
        }
        return c.put("uri", "bradalia://category/" + id).put("post_count", count);
    }

    // ---- small helpers -------------------------------------------------------------------------

    private static JSONObject pair(String key, int value) throws JSONException {
        return new JSONObject().put("key", key).put("value", value);
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String unquote(String value) {
        if (value == null) return "";
        String v = value.trim();
        return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
    }
}
