/*
 * Stand-in for the hospital's server (it can't be had): a small working replacement on the JDK's
 * com.sun.net.httpserver and Gson. State is in memory, seeded from seed.json beside this file, and
 * every answer is computed from what was stored and sent, in the app's own envelopes:
 * BaseCallModel {code, msg, data} (code 0 success, 110 logged out) for the hospital API and
 * BaseDataModel {code, msg, data} for the device platform (cs_server/srm).
 * Start: HospitalServer.start(port) (0 = a free port); the app is pointed at it by the system
 * property api.host = http://127.0.0.1:PORT/api/.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class HospitalServer {

    /** One request as the handlers see it. */
    public static class Req {
        public final String path;
        public final Map<String, String> form = new HashMap<>();
        /** The files of a multipart request, by part name. */
        public final Map<String, byte[]> parts = new LinkedHashMap<>();
        public JsonObject json;
        public final String token;
        public final HospitalServer server;
        /** The app version the request carries (header BRARIVIK_VERSION), or null. */
        public String version;
        /** The raw body (a multipart upload's parts are read from it). */
        public byte[] body;

        Req(HospitalServer server, String path, String token) {
            this.server = server;
            this.path = path;
            this.token = token;
        }

        public String get(String name) {
            if (form.containsKey(name)) return form.get(name);
            JsonElement e = json == null ? null : json.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The logged-in patient of this request's session, or null. */
        public JsonObject patient() {
            String phone = token == null ? null : server.sessions.get(token);
            return phone == null ? null : server.patients.get(phone);
        }
    }

    /** Thrown by a handler for the logged-out answer (code 110). */
    public static class LoggedOut extends RuntimeException {
    }

    final Gson gson = new Gson();
    /** Patients by phone (login name). */
    public final Map<String, JsonObject> patients = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Session token -> phone. */
    public final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());
    /** Device-platform users by login name. */
    final Map<String, JsonObject> platformUsers = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Last SMS code made, by phone; and picture codes by id. */
    final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<>());
    final Map<String, String> picCodes = Collections.synchronizedMap(new LinkedHashMap<>());
    String lastPicId;
    /** Uploaded files by key (upload/ID.png). */
    final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<>());
    /** Every path asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final JsonObject seed;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private HttpServer http;
    private int nextId = 1000;

    private final JsonObject seededUpgrade;

    public HospitalServer(JsonObject seed) {
        this.seed = seed;
        seededUpgrade = seed.has("upgrade") ? seed.getAsJsonObject("upgrade").deepCopy() : null;
        UserEndpoints.register(this);
        LoginEndpoints.register(this);
        HomeEndpoints.register(this);
        MainEndpoints.register(this);
        DrugEndpoints.register(this);
        MessageEndpoints.register(this);
        ChatEndpoints.register(this);
        PayEndpoints.register(this);
        HealthEndpoints.register(this);
        DrugRecordEndpoints.register(this);
        SurveysEndpoints.register(this);
        EducationEndpoints.register(this);
        FeedbackEndpoints.register(this);
        QrEndpoints.register(this);
        ServiceEndpoints.register(this);
        SECGEndpoints.register(this);
        ProfileEndpoints.register(this);
        BPEndpoints.register(this);
        BreatheEndpoints.register(this);
        BookingEndpoints.register(this);
        BGEndpoints.register(this);
        KidneyEndpoints.register(this);
        AppointmentEndpoints.register(this);
        BOEndpoints.register(this);
        PrescriptionEndpoints.register(this);
        FHEndpoints.register(this);
        LeadEndpoints.register(this);
        // last: it answers the treatment orders' requests on paths shared with the appointments and hands the rest on
        HisEndpoints.register(this);
    }

    /**
     * Marks the order paid (for tests only: the payment apps and the bank are not rebuilt, and no
     * endpoint or setting marks an order paid). The order is found by order_id in any patient's
     * "orders" (see PayEndpoints); appointment/payResult/get then answers paid. False if there is
     * no such order.
     */
    public synchronized boolean markPaid(String orderId) {
        return PayEndpoints.markPaid(this, orderId);
    }

    /** The SMS code last made for the phone (the SMS gateway is not rebuilt; for tests). */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Stores the JSON object's fields on the patient, as the screens that make them would (for tests). */
    public synchronized void store(String phone, String json) {
        JsonObject p = patients.get(phone);
        new JsonParser().parse(json).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
    }

    /** Adds the slot to the schedule, seed.json's "arranges" (for tests: a slot at a time of day counted from now). */
    public synchronized void arrange(String json) {
        seed.getAsJsonArray("arranges").add(new JsonParser().parse(json));
    }

    /** Makes the version the newest (system/upgrade offers it to older apps; for tests); see unpublishVersion. */
    public void publishVersion(String versionCode, String versionType, String description) {
        JsonObject u = seed.has("upgrade") ? seed.getAsJsonObject("upgrade") : new JsonObject();
        u.addProperty("version_code", versionCode);
        u.addProperty("version_type", versionType);
        u.addProperty("description", description);
        seed.add("upgrade", u);
    }

    /** Back to seed.json's newest version (for tests). */
    public void unpublishVersion() {
        if (seededUpgrade != null) seed.add("upgrade", seededUpgrade.deepCopy());
    }

    /** The newest version's package as served under download/: a zip header and the version, padded to 64 KiB. */
    public byte[] apk() {
        byte[] out = new byte[64 * 1024];
        byte[] text = ("PK\003\004 hospitalonline " + seed.getAsJsonObject("upgrade").get("version_code").getAsString() + "\n")
                .getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < out.length; i++) out[i] = text[i % text.length];
        return out;
    }

    /** The doctor's reply in the patient's consultation: text, or a voice message of the given seconds (for tests). */
    public synchronized void doctorSays(String phone, String aptId, String content, int soundSeconds) {
        ChatEndpoints.doctorSays(this, patients.get(phone), aptId, content, soundSeconds);
    }

    /** The doctor takes the patient's paid consultation (for tests; its first reply does too). */
    public synchronized void accept(String phone, String aptId) {
        ChatEndpoints.accept(patients.get(phone), aptId);
    }

    /** The text of the picture code last made (for tests). */
    public String lastPicCode() {
        return lastPicId == null ? null : picCodes.get(lastPicId);
    }

    public static HospitalServer start(int port) throws IOException {
        String file = System.getProperty("server.seed", "stubs/server/seed.json");
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        HospitalServer s = new HospitalServer(seed);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    /** The handler registered for the path, or null (an area answering part of a shared path hands the rest on to it). */
    public Function<Req, Object> handler(String path) {
        return routes.get(path);
    }

    public synchronized int newId() {
        return ++nextId;
    }

    public String newSession(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, phone);
        return token;
    }

    /** The hospital API's success envelope. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "成功");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", msg);
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^api/", "");
        requests.add(path);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        Req req = new Req(this, path, token);
        req.version = ex.getRequestHeaders().getFirst("BRARIVIK_VERSION");
        parseQuery(ex.getRequestURI().getRawQuery(), req.form);
        byte[] body = readAll(ex.getRequestBody());
        req.body = body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && body.length > 0) {
            req.json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type != null && type.contains("form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.form);
        } else if (type != null && type.contains("multipart/form-data")) {
            parseMultipart(body, type.replaceFirst(".*boundary=", ""), req);
        }
        Function<Req, Object> handler = routes.get(path);
        if (handler == null) handler = routes.get(path.replaceFirst("[^/]*$", "*"));
        Object answer;
        int status = 200;
        byte[] out;
        // one request at a time: the handlers change and answer the shared state (Gson trees are not thread-safe)
        synchronized (this) {
            if (handler == null) {
                status = 404;
                answer = fail("no such endpoint: " + path);
            } else {
                try {
                    answer = handler.apply(req);
                } catch (LoggedOut e) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("code", 110);
                    m.put("msg", "登录已失效，请重新登录");
                    answer = m;
                }
            }
            out = (answer instanceof byte[]) ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        String bytesType = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.endsWith(".html") || path.startsWith("pay/") || path.startsWith("h5/") ? "text/html; charset=utf-8"
                : java.net.URLConnection.guessContentTypeFromName(path) != null ? java.net.URLConnection.guessContentTypeFromName(path) : "image/png";
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? bytesType : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Each part: a file (with a filename) goes to req.parts, a field to req.form. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) {
                req.parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    public static void main(String[] args) throws IOException {
        HospitalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("hospital server on http://127.0.0.1:" + s.port() + "/api/");
    }
}
