// Stand-in for the parking backend and video host (a server that commands gates: no gate hardware).
package com.lanvaria.intelpark3867145.standin;

import com.google.gson.*;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every ApiService call under /api/ and every video-host path, from state seeded by
 * stubs/server/seed.json. Binds 127.0.0.1 only.
 */
public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final Pattern ARCHIVE = Pattern.compile("archive-(\\d+)-(\\d+)\\.(mp4|m3u8)");
    private static final Pattern SEGMENT = Pattern.compile("\\d+\\.ts");
    private static final int TOKEN_TTL = 600;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<String> openedGates = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private int nextPassId = 1;
    /** While true, every request is dropped unanswered, as by a server that can't be reached. */
    public volatile boolean down;

    // ---- state, filled from seed.json by Gson (field names = JSON keys) ----

    public static final class Account {
        public String phone;
        /** HTML shown above the camera list; absent means none. */
        public String camerasMessage;
        public List<Place> objects = new ArrayList<>();
        public List<Camera> cameras = new ArrayList<>();
        public List<Notification> notifications = new ArrayList<>();
        @SerializedName("passes") List<JsonObject> seedPasses = new ArrayList<>();
        public transient List<Pass> passes = new ArrayList<>();
        public transient List<String> pushTokens = new ArrayList<>();
        transient Set<String> hashes = new LinkedHashSet<>();
        transient String code;
    }

    public static final class Place {
        public int id, passesCount, individualPayment, carNumberPassAllowed;
        public String name, addPassNote, balance;
        public List<Gate> gates = new ArrayList<>();
    }

    public static final class Gate {
        public String gid, name, phone, lat, lng, snapshot, snapshotImage, liveCam, liveUrl;
    }

    public static final class Camera {
        public String camId, camName, objectName, snapshot, stream;
        public List<Range> ranges = new ArrayList<>();
        transient Map<String, Integer> tokens = new HashMap<>();
    }

    public static final class Range {
        double startHoursAgo, hours;
        public transient long from;
        public transient int duration;
    }

    public static final class Notification {
        public String notificationId, relationId, title, notification, created, viewed, objectName;
    }

    public static final class Pass {
        public int id, objectId;
        public String objectName, carNumber, code, phone, smsTemplate, amount;
        public LocalDate from, to;

        JsonObject json() {
            return obj("id", id, "objectId", objectId, "objectName", objectName, "carNumber", carNumber, "code", code,
                    "phone", phone, "smsTemplate", smsTemplate, "from", from.format(DAY), "to", to.format(DAY), "amount", amount);
        }
    }

    private static final class Seed { List<Account> accounts; }

    // ---- lifecycle ----

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.load();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** Forgets every change and reloads the seed, so each test starts from the same state. */
    public synchronized void reset() throws IOException {
        accounts.clear();
        lastCodes.clear();
        openedGates.clear();
        nextPassId = 1;
        down = false;
        load();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + "/ (API under /api/), accounts " + s.phones());
        Thread.currentThread().join();
    }

    // ---- accessors for tests ----

    public synchronized List<String> phones() { return new ArrayList<>(accounts.keySet()); }
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }
    public synchronized List<String> openedGates() { return new ArrayList<>(openedGates); }
    public synchronized List<String> pushTokens(String phone) { return new ArrayList<>(accounts.get(phone).pushTokens); }
    public synchronized List<Pass> passes(String phone) { return new ArrayList<>(accounts.get(phone).passes); }
    public synchronized List<Place> objects(String phone) { return new ArrayList<>(accounts.get(phone).objects); }
    public synchronized List<Notification> notifications(String phone) { return new ArrayList<>(accounts.get(phone).notifications); }

    /** Logs a phone in without the code step (as get_auth_hash would) and returns the new hash. */
    public synchronized String issueHash(String phone) {
        String hash = hex(16);
        accounts.get(phone).hashes.add(hash);
        return hash;
    }

    // ---- seed ----

    private void load() throws IOException {
        try (Reader r = new InputStreamReader(seedStream(), StandardCharsets.UTF_8)) {
            long now = now();
            for (Account a : GSON.fromJson(r, Seed.class).accounts) {
                accounts.put(a.phone, a);
                for (Camera c : a.cameras)
                    for (Range g : c.ranges) {
                        g.from = now - (long) (g.startHoursAgo * 3600);
                        g.duration = (int) (g.hours * 3600);
                    }
                for (JsonObject p : a.seedPasses) {
                    p.addProperty("from", LocalDate.now().plusDays(p.remove("fromDays").getAsInt()).toString());
                    p.addProperty("to", LocalDate.now().plusDays(p.remove("toDays").getAsInt()).toString());
                    JsonObject res = addPass(a, p);
                    if (!res.get("result").getAsBoolean()) throw new IOException("bad seed pass " + p + ": " + res);
                }
            }
        }
    }

    /** seed.json from -Dstandin.seed, the classpath root, ./stubs/server, or stubs/server beside target/. */
    private static InputStream seedStream() throws IOException {
        String prop = System.getProperty("standin.seed");
        if (prop != null) return Files.newInputStream(new File(prop).toPath());
        InputStream in = StandInServer.class.getResourceAsStream("/seed.json");
        if (in != null) return in;
        File f = new File("stubs/server/seed.json");
        try {
            File classes = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (!f.exists()) f = new File(classes.getParentFile().getParentFile(), "stubs/server/seed.json");
        } catch (Exception ignored) { }
        return Files.newInputStream(f.toPath());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (down) return;
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/"))
                if (!s.isEmpty()) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            int n = seg.size();
            if (n == 3 && seg.get(0).equals("api") && seg.get(1).equals("v2")) {
                JsonElement body = ex.getRequestMethod().equals("PUT") ? readJson(ex) : null;
                synchronized (this) { api(ex, ex.getRequestMethod() + " " + seg.get(2), q, base, body); }
            } else if (n == 3 && seg.get(0).equals("api") && seg.get(2).equals("recording_status.json")) {
                recording(ex, seg.get(1), q);
            } else if (n == 2 && seg.get(1).equals("recording_status.json")) {
                recording(ex, seg.get(0), q);
            } else {
                media(ex, seg, q);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { json(ex, 500, error("internal error: " + e)); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String call, Map<String, String> q, String base, JsonElement body) throws IOException {
        String phone = q.getOrDefault("phone", "");
        switch (call) {
            case "GET get_auth_code": {
                Account a = accounts.get(phone);
                if (!phone.matches("7\\d{10}") || a == null) {
                    json(ex, 200, obj("sent", false, "errors", errors(a == null && phone.matches("7\\d{10}") ? "Номер не зарегистрирован" : "Неверный номер телефона")));
                    return;
                }
                a.code = String.valueOf(10000 + random.nextInt(90000));
                lastCodes.put(phone, a.code);
                System.out.println("SMS code for " + phone + ": " + a.code);
                json(ex, 200, obj("sent", true, "errors", errors()));
                return;
            }
            case "GET get_auth_hash": {
                Account a = accounts.get(phone);
                boolean ok = a != null && a.code != null && a.code.equals(q.get("code"));
                json(ex, 200, obj("phone", phone, "hash", ok ? issueHash(phone) : "", "errors", ok ? errors() : errors("Неверный код")));
                if (ok) a.code = null;
                return;
            }
            case "GET check_auth": {
                // phid is never set non-empty by the app, so a phid check is always "unauth".
                json(ex, 200, obj("auth", q.containsKey("phone") && account(q) != null ? "ok" : "unauth"));
                return;
            }
            default:
        }
        Account a = account(q);
        if (a == null) {
            json(ex, 401, error("Неизвестный телефон или ключ"));
            return;
        }
        switch (call) {
            case "PUT set_push_token": {
                JsonElement t = body != null && body.isJsonObject() ? body.getAsJsonObject().get("token") : null;
                if (t == null || !t.isJsonPrimitive() || t.getAsString().isEmpty()) { json(ex, 200, error("Нет токена")); return; }
                a.pushTokens.add(t.getAsString());
                json(ex, 200, ok());
                return;
            }
            case "GET get_objects": {
                JsonArray arr = new JsonArray();
                for (Place p : a.objects)
                    arr.add(obj("id", p.id, "name", p.name, "passesCount", p.passesCount, "addPassNote", p.addPassNote,
                            "balance", p.balance, "individualPayment", p.individualPayment, "carNumberPassAllowed", p.carNumberPassAllowed));
                json(ex, 200, arr);
                return;
            }
            case "GET get_gates": {
                JsonArray arr = new JsonArray();
                for (Place p : a.objects) {
                    JsonArray gates = new JsonArray();
                    for (Gate g : p.gates) gates.add(JsonParser.parseString(GSON.toJson(g).replace("{base}", base)));
                    arr.add(obj("oid", String.valueOf(p.id), "name", p.name, "gates", gates));
                }
                json(ex, 200, arr);
                return;
            }
            case "GET open_gate": {
                Gate g = null;
                for (Place p : a.objects) for (Gate x : p.gates) if (x.gid.equals(q.get("gateId"))) g = x;
                if (g == null) { json(ex, 200, error("Шлагбаум не найден")); return; }
                openedGates.add(g.gid);
                System.out.println("Gate opened: " + g.gid + " (" + g.name + ") for " + a.phone);
                json(ex, 200, ok());
                return;
            }
            case "GET get_cameras": {
                String camId = q.get("camId");
                if (camId != null) {
                    Camera c = null;
                    for (Camera x : a.cameras) if (x.camId.equals(camId)) c = x;
                    if (c == null) json(ex, 404, error("Камера не найдена"));
                    else json(ex, 200, camera(c, base));
                    return;
                }
                JsonArray list = new JsonArray();
                for (Camera c : a.cameras) list.add(camera(c, base));
                json(ex, 200, obj("list", list, "message", a.camerasMessage, "auth", null));
                return;
            }
            case "GET pass": {
                JsonArray arr = new JsonArray();
                for (Pass p : a.passes) arr.add(p.json());
                json(ex, 200, arr);
                return;
            }
            case "PUT pass":
                json(ex, 200, body != null && body.isJsonObject() ? addPass(a, body.getAsJsonObject()) : passError("Неверный запрос"));
                return;
            case "DELETE pass": {
                boolean removed = a.passes.removeIf(p -> String.valueOf(p.id).equals(q.get("id")));
                json(ex, 200, removed ? ok() : error("Пропуск не найден"));
                return;
            }
            case "GET notifications":
                json(ex, 200, GSON.toJsonTree(a.notifications));
                return;
            case "PUT set_notification_viewed": {
                Notification n = null;
                for (Notification x : a.notifications) if (x.relationId.equals(q.get("id"))) n = x;
                if (n != null) n.viewed = "1";
                json(ex, 200, n != null ? ok() : error("Уведомление не найдено"));
                return;
            }
            case "DELETE notifications": {
                boolean removed = a.notifications.removeIf(x -> x.relationId.equals(q.get("id")));
                json(ex, 200, removed ? ok() : error("Уведомление не найдено"));
                return;
            }
            default:
                json(ex, 404, error("Нет такого вызова: " + call));
        }
    }

    /** PUT pass: validates the body against the account and stores the pass. */
    private JsonObject addPass(Account a, JsonObject b) {
        Place place = null;
        LocalDate from, to;
        int amount;
        try {
            int objectId = b.get("objectId").getAsInt();
            for (Place p : a.objects) if (p.id == objectId) place = p;
            from = LocalDate.parse(b.get("from").getAsString());
            to = LocalDate.parse(b.get("to").getAsString());
            amount = b.get("amount").getAsInt();
        } catch (RuntimeException e) {
            return passError("Неверные данные пропуска");
        }
        String phone = b.has("phone") ? b.get("phone").getAsString() : "";
        String car = b.has("carNumber") ? b.get("carNumber").getAsString().trim() : "";
        if (place == null) return passError("Объект не найден");
        if (from.isAfter(to)) return passError("Дата начала позже даты окончания");
        if (amount < 1 || amount > place.passesCount) return passError("Количество проездов должно быть от 1 до " + place.passesCount);
        if (!phone.isEmpty() && !phone.matches("\\d{11}")) return passError("Неверный номер телефона гостя");
        if (place.carNumberPassAllowed != 1) car = "";
        Pass p = new Pass();
        p.id = nextPassId++;
        p.objectId = place.id;
        p.objectName = place.name;
        p.carNumber = car;
        p.phone = phone;
        p.from = from;
        p.to = to;
        p.amount = String.valueOf(amount);
        p.code = String.valueOf(100000 + random.nextInt(900000));
        p.smsTemplate = "Пропуск: " + place.name + ", с " + from.format(DAY) + " по " + to.format(DAY) + ", проездов: "
                + amount + (car.isEmpty() ? "" : ", авто " + car) + ". Код шлагбаума: " + p.code;
        a.passes.add(p);
        return obj("result", true, "errors", errors(), "smsTemplate", p.smsTemplate, "smsPhone", phone,
                "successInfo", "Пропуск создан. Код шлагбаума: " + p.code);
    }

    private JsonObject camera(Camera c, String base) {
        int now = (int) now();
        c.tokens.values().removeIf(till -> till < now);
        String token = hex(16);
        c.tokens.put(token, now + TOKEN_TTL);
        return obj("camId", c.camId, "camName", c.camName, "objectName", c.objectName, "snapshot", c.snapshot.replace("{base}", base),
                "stream", c.stream.replace("{base}", base), "streamToken", token, "streamTokenValidTill", now + TOKEN_TTL);
    }

    // ---- video host ----

    /** recording_status.json: the camera's ranges that meet [from, to], clipped to it (epoch seconds). */
    private void recording(HttpExchange ex, String camId, Map<String, String> q) throws IOException {
        Camera c = findCamera(camId);
        if (c == null) { json(ex, 404, error("no such camera")); return; }
        if (!tokenOk(c, q)) { json(ex, 403, error("bad token")); return; }
        long from = q.getOrDefault("from", "").matches("\\d+") ? Long.parseLong(q.get("from")) : 0;
        long to = q.getOrDefault("to", "").matches("\\d+") ? Long.parseLong(q.get("to")) : Long.MAX_VALUE;
        JsonArray ranges = new JsonArray();
        for (Range r : c.ranges) {
            long s = Math.max(r.from, from), e = Math.min(r.from + r.duration, to);
            if (s < e) ranges.add(obj("from", s, "duration", e - s));
        }
        JsonArray arr = new JsonArray();
        arr.add(obj("stream", c.camId, "ranges", ranges, "motion_log", new JsonArray()));
        json(ex, 200, arr);
    }

    private void media(HttpExchange ex, List<String> seg, Map<String, String> q) throws IOException {
        int n = seg.size();
        if (n == 2 && seg.get(0).equals("snap")) {
            String file = seg.get(1), id = file.replaceFirst("\\.[^.]*$", "");
            if (findGate(id) == null && findCamera(id) == null) { json(ex, 404, error("no such snapshot")); return; }
            boolean png = file.endsWith(".png");
            send(ex, 200, png ? "image/png" : "image/jpeg", Media.snapshot(id, png ? "png" : "jpg"));
            return;
        }
        if (n == 3 && seg.get(0).equals("live") && findGate(seg.get(1)) != null) {
            if (seg.get(2).equals("index.m3u8")) { playlist(ex, Media.livePlaylist(now(), "")); return; }
            if (SEGMENT.matcher(seg.get(2)).matches()) { send(ex, 200, "video/mp2t", Media.tsSegment()); return; }
        }
        Camera c = n == 2 ? findCamera(seg.get(0)) : null;
        if (c == null) { json(ex, 404, error("not found")); return; }
        if (!tokenOk(c, q)) { json(ex, 403, error("bad token")); return; }
        String file = seg.get(1), tq = "?token=" + q.get("token");
        Matcher m = ARCHIVE.matcher(file);
        if (file.equals("index.m3u8")) {
            playlist(ex, Media.livePlaylist(now(), tq));
        } else if (SEGMENT.matcher(file).matches()) {
            send(ex, 200, "video/mp2t", Media.tsSegment());
        } else if (m.matches()) {
            long start = Long.parseLong(m.group(1)), dur = Long.parseLong(m.group(2));
            Range r = null;
            for (Range x : c.ranges) if (r == null && dur > 0 && start < x.from + x.duration && x.from < start + dur) r = x;
            if (r == null) { json(ex, 404, error("no recording in this interval")); return; }
            if (m.group(3).equals("m3u8")) {
                playlist(ex, Media.archivePlaylist(Math.max(start, r.from), Math.min(start + dur, r.from + r.duration), tq));
                return;
            }
            long len = Media.mp4Length(dur);
            ex.getResponseHeaders().set("Content-Type", "video/mp4");
            ex.sendResponseHeaders(200, len);
            try (OutputStream out = ex.getResponseBody()) { Media.writeMp4(out, len); }
        } else {
            json(ex, 404, error("not found"));
        }
    }

    private synchronized boolean tokenOk(Camera c, Map<String, String> q) {
        Integer till = c.tokens.get(q.getOrDefault("token", ""));
        return till != null && till >= now();
    }

    private synchronized Camera findCamera(String camId) {
        for (Account a : accounts.values()) for (Camera c : a.cameras) if (c.camId.equals(camId)) return c;
        return null;
    }

    private synchronized Gate findGate(String gid) {
        for (Account a : accounts.values()) for (Place p : a.objects) for (Gate g : p.gates) if (g.gid.equals(gid)) return g;
        return null;
    }

    // ---- helpers ----

    private Account account(Map<String, String> q) {
        Account a = accounts.get(q.getOrDefault("phone", ""));
        return a != null && a.hashes.contains(q.getOrDefault("hash", "")) ? a : null;
    }

    private static JsonArray errors(String... msgs) {
        JsonArray arr = new JsonArray();
        for (String m : msgs) arr.add(m);
        return arr;
    }

    /** A JSON object from key, value pairs; null values are written as null. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject ok() { return obj("result", true, "errors", errors()); }

    private static JsonObject error(String msg) { return obj("result", false, "errors", errors(msg)); }

    private static JsonObject passError(String msg) {
        return obj("result", false, "errors", errors(msg), "smsTemplate", "", "smsPhone", "", "successInfo", "");
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonElement readJson(HttpExchange ex) {
        try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (Exception e) {
            return null;
        }
    }

    private static void playlist(HttpExchange ex, String text) throws IOException {
        send(ex, 200, "application/vnd.apple.mpegurl", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
