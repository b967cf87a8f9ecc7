// Stand-in for the app's server (can't be had here): in-memory accounts, sessions and user data, catalogue from a data file.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BackendServer {

    public interface Handler { Object handle(Call c) throws Exception; }

    public static final class Fail extends RuntimeException {
        public final int code;
        public final String message;
        public Fail(int code, String message) { super(message); this.code = code; this.message = message; }
    }

    public static final class User {
        public int id;
        public String email, password, name, facebookToken;
        public final Map<String, JsonElement> data = new LinkedHashMap<>();
        public final List<JsonObject> logs = new ArrayList<>();
        public boolean paid;

        /** The stored JSON object under key, created empty when absent. */
        public JsonObject obj(String key) {
            JsonElement e = data.get(key);
            if (e == null || !e.isJsonObject()) data.put(key, e = new JsonObject());
            return e.getAsJsonObject();
        }

        /** The stored JSON array under key, created empty when absent. */
        public JsonArray array(String key) {
            JsonElement e = data.get(key);
            if (e == null || !e.isJsonArray()) data.put(key, e = new JsonArray());
            return e.getAsJsonArray();
        }
    }

    private static final class Session { User user; String device; }

    private static final class Route {
        final String method; final String[] parts; final Handler handler;
        Route(String method, String pattern, Handler handler) { this.method = method; this.parts = pattern.split("/", -1); this.handler = handler; }
    }

    public static final class Call {
        final BackendServer server;
        final HttpExchange ex;
        final Map<String, String> path = new HashMap<>(), query = new HashMap<>();
        JsonObject body = new JsonObject();

        Call(BackendServer server, HttpExchange ex) { this.server = server; this.ex = ex; }
        public String path(String name) { return path.get(name); }
        public String query(String name) { return query.get(name); }
        public String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        public JsonObject body() { return body; }
        public String language() { return path.get("language"); }

        String token() { String t = path.get("token"); return t != null ? t : header("token"); }

        String device() {
            for (String n : new String[]{"device_token", "DeviceToken", "deviceToken"}) if (path.get(n) != null) return path.get(n);
            String d = header("DeviceToken");
            return d != null ? d : header("device_token");
        }

        public User userOrNull() {
            String t = token();
            Session s;
            synchronized (server) { s = t == null ? null : server.sessions.get(t); }
            if (s == null) return null;
            String d = device();
            if (d != null && !d.isEmpty() && s.device != null && !s.device.isEmpty() && !d.equals(s.device)) return null;
            return s.user;
        }

        public User user() {
            User u = userOrNull();
            if (u == null) throw new Fail(401, "Your session has expired, please sign in again");
            return u;
        }
    }

    public final Gson gson = new GsonBuilder().create();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final JsonObject catalogue, plans;
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> mailedCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(int port) throws IOException {
        Path data = Paths.get(System.getProperty("backend.data", "stubs/backend/catalogue.json"));
        catalogue = load(data);
        plans = load(data.resolveSibling("plans.json"));
        AuthRoutes.register(this);
        LogRoutes.register(this);
        PlanRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); }
    public JsonObject catalogue() { return catalogue; }
    public JsonObject plans() { return plans; }

    public void route(String method, String pattern, Handler h) { routes.add(new Route(method, pattern, h)); }

    private static JsonObject load(Path p) throws IOException {
        return Files.exists(p) ? JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
    }

    // ---- accounts and sessions ----

    public synchronized User userByEmail(String email) { return email == null ? null : users.get(email.trim().toLowerCase(Locale.ROOT)); }

    public synchronized User userByFacebook(String fbToken) { return fbToken == null ? null : users.get("facebook:" + fbToken); }

    synchronized User createUser(String email, String password, String name, String fbToken) {
        User u = new User();
        u.id = users.size() + 1;
        u.email = email == null ? null : email.trim();
        u.password = password;
        u.name = name;
        u.facebookToken = fbToken;
        users.put(email != null ? u.email.toLowerCase(Locale.ROOT) : "facebook:" + fbToken, u);
        return u;
    }

    synchronized String newSession(User u, String device) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        Session s = new Session();
        s.user = u;
        s.device = device;
        sessions.put(t.toString(), s);
        return t.toString();
    }

    public synchronized User userForToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null ? null : s.user;
    }

    synchronized boolean endSession(String token) { return token != null && sessions.remove(token) != null; }

    synchronized String newMailedCode(String email) {
        String code = String.format("%05d", random.nextInt(100000));
        mailedCodes.put(email.trim().toLowerCase(Locale.ROOT), code);
        return code;
    }

    /** Test-only: the code the server would have e-mailed to this address (forgot password). */
    public synchronized String lastMailedCode(String email) { return email == null ? null : mailedCodes.get(email.trim().toLowerCase(Locale.ROOT)); }

    // ---- helpers for handlers ----

    public static JsonArray page(JsonArray all, int size, int index) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (index - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    public static JsonArray search(JsonArray all, String field, String text) {
        if (text == null || text.trim().isEmpty()) return all;
        String t = text.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().toLowerCase(Locale.ROOT).contains(t)) out.add(e);
        }
        return out;
    }

    /** A PagingModel reply: the matches of text in field, page index (1-based) of size items. */
    public static JsonObject paging(JsonArray all, String field, String text, int size, int index) {
        JsonArray found = search(all, field, text);
        JsonObject o = new JsonObject();
        o.addProperty("SearchKeyword", text == null ? "" : text);
        o.addProperty("PageIndex", index);
        o.addProperty("PageSize", size);
        o.addProperty("TotalRecords", found.size());
        o.add("ResultList", page(found, size, index));
        return o;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double dbl(JsonObject o, String key) {
        String v = str(o, key);
        try { return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The {"Id", "Text"} pair of TypeModel. */
    public static JsonObject idText(int id, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("Text", text);
        return o;
    }

    public static JsonObject byId(JsonArray all, int id) {
        for (JsonElement e : all) if (e.getAsJsonObject().has("Id") && e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    /** A date as the app sends it (dd-MM-yyyy, dd/MM/yyyy or yyyy-MM-dd). */
    public static LocalDate day(String text) {
        for (String p : new String[]{"dd-MM-yyyy", "dd/MM/yyyy", "yyyy-MM-dd", "d-M-yyyy", "d/M/yyyy"}) {
            try { return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(p)); } catch (RuntimeException ignored) { }
        }
        throw new Fail(400, "Invalid date: " + text);
    }

    /** Adds a timeline entry (DashboardActivityListModel) dated today; "Date" is dd/MM/yyyy. */
    public static JsonObject addLog(User u, int typeId, String typeName, String display, String time, JsonObject result) {
        int id = 1;
        for (JsonObject e : u.logs) id = Math.max(id, e.get("Id").getAsInt() + 1);
        if (time == null || time.trim().isEmpty()) time = LocalTime.now().format(TIME);
        result.addProperty("Id", id);
        result.addProperty("LogTime", time);
        JsonObject e = new JsonObject();
        e.addProperty("Id", id);
        e.addProperty("TypeId", typeId);
        e.addProperty("TypeName", typeName);
        e.addProperty("TypeDisplay", display);
        e.addProperty("LogTime", time);
        e.addProperty("Date", LocalDate.now().format(DAY));
        e.add("LogResult", result);
        u.logs.add(e);
        return e;
    }

    /** The user's timeline entries of that day (newest first), optionally of one type (0 = all). */
    public static List<JsonObject> logsOn(User u, LocalDate date, int typeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : u.logs) {
            if (date.format(DAY).equals(str(e, "Date")) && (typeId == 0 || e.get("TypeId").getAsInt() == typeId)) out.add(0, e);
        }
        return out;
    }

    public JsonArray list(String name) {
        JsonElement e = catalogue.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray().deepCopy();
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject env = new JsonObject();
        try {
            String raw = ex.getRequestURI().getRawPath().substring(1);
            String[] parts = raw.split("/", -1);
            Call c = new Call(this, ex);
            Route match = null;
            for (Route r : routes) {
                if (r.method.equals(ex.getRequestMethod()) && r.parts.length == parts.length && bind(r, parts, c)) { match = r; break; }
            }
            String text = readBody(ex.getRequestBody());
            if (match == null) throw new Fail(404, "No such endpoint: " + ex.getRequestMethod() + " " + raw);
            if (ex.getRequestURI().getRawQuery() != null) fields(ex.getRequestURI().getRawQuery(), c.query);
            if (!text.trim().isEmpty()) {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.contains("x-www-form-urlencoded")) {
                    Map<String, String> f = new HashMap<>();
                    fields(text, f);
                    f.forEach(c.body::addProperty);
                } else {
                    JsonElement b = JsonParser.parseString(text);
                    if (b.isJsonObject()) c.body = b.getAsJsonObject();
                }
            }
            Object result;
            synchronized (this) { result = match.handler.handle(c); }
            env.addProperty("Status", 200);
            env.addProperty("Message", "OK");
            env.add("Result", result == null ? JsonNull.INSTANCE : gson.toJsonTree(result));
        } catch (Fail f) {
            code = f.code;
            env.addProperty("Status", f.code);
            env.addProperty("Message", f.message);
        } catch (Exception e) {
            code = e instanceof RuntimeException && e.getClass().getName().contains("Json") ? 400 : 500;
            env.addProperty("Status", code);
            env.addProperty("Message", code == 400 ? "Bad request" : "Server error: " + e);
        }
        byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static boolean bind(Route r, String[] parts, Call c) {
        Map<String, String> got = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String p = r.parts[i], v = decode(parts[i]);
            if (p.startsWith("{") && p.endsWith("}")) got.put(p.substring(1, p.length() - 1), v);
            else if (!p.equals(v)) return false;
        }
        c.path.putAll(got);
        return true;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"); } catch (Exception e) { return s; }
    }

    private static void fields(String text, Map<String, String> into) {
        for (String kv : text.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) { }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
}
