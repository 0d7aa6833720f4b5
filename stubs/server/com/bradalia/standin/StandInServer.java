/*
 * Stand-in for the app's own servers (the REST API and the hosts config), which cannot be had here:
 * a small in-memory HTTP server on 127.0.0.1. It serves only the paths and methods the app calls,
 * with the JSON shapes the app's parsers read; what one call stores the next call reads back.
 * Each part of the app adds its routes in a file of its own under routes/.
 */
package com.bradalia.standin;

import com.bradalia.standin.routes.CheckoutRoutes;
import com.bradalia.standin.routes.ChatRoutes;
import com.bradalia.standin.routes.HomeRoutes;
import com.bradalia.standin.routes.MoreRoutes;
import com.bradalia.standin.routes.PickupRoutes;
import com.bradalia.standin.routes.ProductRoutes;
import com.bradalia.standin.routes.ProfileRoutes;
import com.bradalia.standin.routes.SellRoutes;
import com.bradalia.standin.routes.StartRoutes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** Answers one request: a JSONObject, a JSONArray, a String body, or a {@link Response}. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One part's routes. */
    public interface Routes {
        void register(StandInServer server);
    }

    private static StandInServer instance;

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Map<String, JSONObject>> collections = new LinkedHashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 << 20);

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        for (Routes part : new Routes[]{new StartRoutes(), new HomeRoutes(), new ProductRoutes(),
                new ProfileRoutes(), new SellRoutes(), new CheckoutRoutes(), new PickupRoutes(), new ChatRoutes(), new MoreRoutes()}) {
            part.register(this);
        }
        http.start();
    }

    /** The one server of this JVM, started on a free port on first use. */
    public static synchronized StandInServer get() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The base url the app is pointed at, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Adds a route: method GET/POST/PUT/DELETE, path relative to the base url with {name} parts. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    // ---- the store --------------------------------------------------------------------------

    /** A new id in the 24-hex-digit form the app's ids have. */
    public String newId() {
        return String.format("%024x", ids.incrementAndGet());
    }

    /** Stores an object under its "_id" (given one if it has none) and returns it. */
    public synchronized JSONObject put(String collection, JSONObject object) {
        try {
            if (!object.has("_id")) {
                object.put("_id", newId());
            }
            collections.computeIfAbsent(collection, c -> new LinkedHashMap<>()).put(object.getString("_id"), object);
            return object;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized JSONObject find(String collection, String id) {
        Map<String, JSONObject> objects = collections.get(collection);
        return objects == null || id == null ? null : objects.get(id);
    }

    /** The stored objects that match, oldest first. */
    public synchronized List<JSONObject> all(String collection, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        Map<String, JSONObject> objects = collections.get(collection);
        if (objects != null) {
            for (JSONObject o : objects.values()) {
                if (filter == null || filter.test(o)) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    public synchronized JSONObject remove(String collection, String id) {
        Map<String, JSONObject> objects = collections.get(collection);
        return objects == null ? null : objects.remove(id);
    }

    // ---- for tests, which run in another class loader: JSON text in and out ------------------

    /** The stored objects of a collection as a JSON array text. */
    public synchronized String dump(String collection) {
        return new JSONArray(all(collection, null)).toString();
    }

    /** Stores an object given as JSON text; returns its id. */
    public String seed(String collection, String json) {
        try {
            return put(collection, new JSONObject(json)).getString("_id");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** "METHOD path?query" of every request served so far, oldest first. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    // ---- serving ----------------------------------------------------------------------------

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(this, exchange);
            requestLog.add(request.method + " " + request.path
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
            Route best = null;
            Map<String, String> vars = null;
            for (Route route : routes) {
                Map<String, String> match = route.match(request.method, request.path);
                if (match != null && (best == null || route.variables < best.variables)) {
                    best = route;
                    vars = match;
                }
            }
            if (best == null) {
                System.err.println("stand-in server: no route for " + request.method + " " + request.path);
                response = Response.error(404, "No route for " + request.method + " " + request.path);
            } else {
                request.vars.putAll(vars);
                response = Response.of(best.handler.handle(request));
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.error(500, String.valueOf(e));
        }
        byte[] body = response.bytes != null ? response.bytes : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final int variables;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(trim(path));
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile(regex.toString());
            this.variables = names.size();
        }

        final Handler handler;

        Map<String, String> match(String method, String path) {
            if (!this.method.equals(method)) {
                return null;
            }
            Matcher m = pattern.matcher(path);
            if (!m.matches()) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < names.size(); i++) {
                vars.put(names.get(i), m.group(i + 1));
            }
            return vars;
        }
    }

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.replaceAll("/+", "/");
    }

    /** One request: method, path (no leading or trailing slash), parameters, body and caller. */
    public static final class Request {
        public final String method;
        public final String path;
        /** Query and form parameters, and the top-level fields of a JSON body as text. */
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** The bytes of each file part of a multipart body, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final byte[] body;
        /** The body when it is a JSON object, else null. */
        public final JSONObject json;
        private final StandInServer server;

        Request(StandInServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            method = exchange.getRequestMethod();
            // From the request line's text: a path such as "//tracks" (the app joins a base url
            // ending in "/" with "/tracks") would otherwise be read as a host.
            String target = exchange.getRequestURI().toString();
            int query = target.indexOf('?');
            path = trim(URLDecoder.decode(query < 0 ? target : target.substring(0, query), "UTF-8"));
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            parseForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = headers.getOrDefault("content-type", "");
            String text = new String(body, StandardCharsets.UTF_8);
            JSONObject parsed = null;
            if (text.trim().startsWith("{")) {
                try {
                    parsed = new JSONObject(text);
                    for (java.util.Iterator<String> keys = parsed.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        params.put(key, String.valueOf(parsed.get(key)));
                    }
                } catch (JSONException e) {
                    parsed = null;
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type);
            }
            json = parsed;
        }

        /** A path variable, else a parameter. */
        public String get(String name) {
            return vars.containsKey(name) ? vars.get(name) : params.get(name);
        }

        /** The id of the user whose token the request carries ("Authorization: Bearer ..."), or null. */
        public String userId() {
            String auth = headers.get("authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                return null;
            }
            JSONObject token = server.find("tokens", auth.substring("Bearer ".length()).trim());
            return token == null ? null : token.optString("user", null);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /** Text fields of a multipart body (given byte for byte as ISO-8859-1 text); a file part is
         *  recorded by its field name and size, and its bytes are kept in files. */
        private void parseMultipart(String text, String type) {
            int at = type.indexOf("boundary=");
            if (at < 0) {
                return;
            }
            String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, split));
                if (!name.find()) {
                    continue;
                }
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                boolean file = part.substring(0, split).contains("filename=");
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (file) files.put(name.group(1), bytes);
                params.put(name.group(1), file ? "file:" + bytes.length : new String(bytes, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A response with a status other than 200, or a body that is not JSON. */
    public static final class Response {
        final int status;
        final String body;
        final byte[] bytes;
        final String contentType;

        public Response(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.bytes = null;
            this.contentType = contentType;
        }

        /** A body of bytes, such as a picture. */
        public Response(int status, byte[] bytes, String contentType) {
            this.status = status;
            this.body = null;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        /** {"success": false, "message": ...} with the given status. */
        public static Response error(int status, String message) {
            JSONObject body = new JSONObject();
            try {
                body.put("success", false).put("message", message);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return new Response(status, body.toString(), "application/json");
        }

        static Response of(Object result) {
            if (result instanceof Response) {
                return (Response) result;
            }
            if (result == null) {
                return new Response(204, "", "application/json");
            }
            return new Response(200, result.toString(),
                    result instanceof String ? "text/plain; charset=utf-8" : "application/json");
        }
    }
}
