/*
 * Stand-in for the rescue company's backend server (the REST API behind
 * app.rescue.service.ApiService and PreviewRepository, plus the update check that the Pgyer
 * stand-in makes). The real server can't be had; this one keeps its state in memory, seeded from
 * seed.json beside this file (drivers, cars, customers, orders, messages, builds), and every
 * answer comes from the request and that state.
 *
 * Run on its own from the project directory (Gson and ZXing's core from the local Maven repository):
 *   java -cp $HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar:$HOME/.m2/repository/com/google/zxing/core/3.3.3/core-3.3.3.jar stubs/backend/BackendServer.java [port] [seed file]
 * Defaults: port 8086, seed stubs/backend/seed.json. The socket endpoint it hands out at login is
 * -Dbackend.socketHost (127.0.0.1) and -Dbackend.socketPort (9300).
 * Tests start it in-process with BackendServer.start(0, seed) on a free loopback port.
 * The dispatch desk (the company's side: assign, cancel, forced logout; /api/dispatch/*) changes
 * the state and tells the car through the pusher, which the socket server sets (SocketServer.main
 * runs the two together).
 */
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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    /** Result codes: 1 success, -1 unknown account, -2 wrong password, -3 unknown user or token, -98 refused with a message to show. */
    public static final int OK = 1, NO_ACCOUNT = -1, BAD_PASSWORD = -2, AUTH = -3, REFUSED = -98;

    private static final Gson GSON = new GsonBuilder().create();
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    public final Map<String, JsonObject> drivers = new LinkedHashMap<>();
    public final Map<String, JsonObject> cars = new LinkedHashMap<>();
    public final Map<String, JsonObject> customers = new LinkedHashMap<>();
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final List<JsonObject> builds = new ArrayList<>();
    /** token → user_id */
    public final Map<String, String> tokens = new HashMap<>();
    /** carId → track points {carId, longitude, latitude, createTime, time} */
    public final Map<String, List<JsonObject>> tracks = new HashMap<>();
    /** user_id → signature {id, imageName, imagePath} */
    public final Map<String, JsonObject> signs = new HashMap<>();
    /** stored uploads, served under /files/ */
    public final Map<String, byte[]> files = new HashMap<>();

    public String socketHost = System.getProperty("backend.socketHost", "127.0.0.1");
    public int socketPort = Integer.getInteger("backend.socketPort", 9300);
    private int nextId = 1;
    /** Tells a car's session of a dispatch change; the socket server sets it to its push. */
    public Pusher pusher;

    public interface Pusher {
        boolean push(String carId, int type, String msg, Object data);
    }

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** A refusal: answered as {resultCode: code, msg}. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Part {
        String filename;
        byte[] bytes;
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        String body;

        String s(String k) {
            return p.get(k);
        }

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.isEmpty()) throw new Refusal(REFUSED, "缺少参数 " + k);
            return v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(need(k));
            } catch (NumberFormatException e) {
                throw new Refusal(REFUSED, "参数无效 " + k);
            }
        }
    }

    public static BackendServer start(int port, String seedPath) throws IOException {
        BackendServer server = new BackendServer(port, new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086,
                args.length > 1 ? args[1] : "stubs/backend/seed.json");
        System.out.println("stand-in backend on " + server.url());
    }

    public BackendServer(int port, String seedJson) throws IOException {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("drivers")) put(drivers, e, "user_id");
        for (JsonElement e : seed.getAsJsonArray("cars")) put(cars, e, "carId");
        for (JsonElement e : seed.getAsJsonArray("customers")) put(customers, e, "id");
        for (JsonElement e : seed.getAsJsonArray("orders")) put(orders, e, "id");
        for (JsonElement e : seed.getAsJsonArray("messages")) messages.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("builds")) builds.add(e.getAsJsonObject());
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    private static void put(Map<String, JsonObject> map, JsonElement e, String key) {
        map.put(e.getAsJsonObject().get(key).getAsString(), e.getAsJsonObject());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8086/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/")) {
                Handler h = routes.get(path.substring(5));
                if (h == null) {
                    send(ex, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req r = parse(ex, in);
                JsonObject out;
                synchronized (this) {
                    try {
                        out = h.handle(r);
                    } catch (Refusal f) {
                        out = answer(f.code, f.getMessage(), null);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] body;
                String type;
                synchronized (this) {
                    body = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
                    type = "application/octet-stream";
                    if (path.startsWith("/qr/") && path.endsWith(".png")) {
                        body = qrCode(path.substring(4, path.length() - 4).split("/"));
                        type = "image/png";
                    } else if (path.startsWith("/app/download/")) {
                        body = build(path.substring(14));
                    }
                }
                if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type, body);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req parse(HttpExchange ex, byte[] in) {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(r, new String(in, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(r, in, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            r.body = new String(in, StandardCharsets.UTF_8);
        }
        return r;
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) r.p.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req r, byte[] in, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(in, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2; // past the boundary and its CRLF
            int next = indexOf(in, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(in, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                Part part = new Part();
                part.filename = filename;
                part.bytes = value;
                r.files.put(name, part);
            } else if (name != null) {
                r.p.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- answers and lookups

    private static JsonObject answer(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(Object data) {
        return answer(OK, "success", data);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject driver(String userId) {
        JsonObject d = userId == null ? null : drivers.get(userId);
        if (d == null) throw new Refusal(AUTH, "用户不存在");
        return d;
    }

    /** The driver the request's tokenCode belongs to. */
    private JsonObject user(Req r) {
        String id = tokens.get(r.s("tokenCode"));
        if (id == null) throw new Refusal(AUTH, "登录已失效，请重新登录");
        return drivers.get(id);
    }

    /** An order found by one of its fields that the driver may work on: on the driver's car, or worked by the driver. */
    private JsonObject order(JsonObject driver, String field, String value) {
        for (JsonObject o : orders.values()) {
            if (value != null && value.equals(str(o, field))) {
                if (!Objects.equals(str(o, "carId"), str(driver, "car_id"))
                        && !Objects.equals(str(o, "driverId"), str(driver, "user_id"))) {
                    throw new Refusal(REFUSED, "无权操作该任务");
                }
                return o;
            }
        }
        throw new Refusal(REFUSED, "任务不存在");
    }

    private JsonObject customer(String id) {
        JsonObject c = id == null ? null : customers.get(id);
        if (c == null) throw new Refusal(REFUSED, "客户不存在");
        return c;
    }

    private String fileUrl(String key, byte[] bytes) {
        files.put(key, bytes);
        return url() + "files/" + key;
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    // ---------------------------------------------------------------- the calls

    private void routes() {
        routes.put("login", r -> {
            JsonObject d = null;
            for (JsonObject x : drivers.values()) if (r.need("userAccount").equals(str(x, "loginname"))) d = x;
            if (d == null) return answer(NO_ACCOUNT, "", null);
            if (!r.need("password").equals(str(d, "password"))) return answer(BAD_PASSWORD, "", null);
            String token = UUID.randomUUID().toString();
            tokens.put(token, str(d, "user_id"));
            d.addProperty("deviceId", r.s("deviceId"));
            d.addProperty("registrationId", r.s("registrationId"));
            JsonObject u = d.deepCopy();
            u.remove("password");
            u.remove("cars");
            JsonArray list = new JsonArray();
            for (JsonElement c : d.getAsJsonArray("cars")) {
                JsonObject car = new JsonObject();
                car.addProperty("carId", c.getAsString());
                car.addProperty("carNo", str(cars.get(c.getAsString()), "carNo"));
                list.add(car);
            }
            u.add("carList", list);
            JsonObject ep = new JsonObject();
            ep.addProperty("serviceIP", socketHost);
            ep.addProperty("servicePort", socketPort);
            u.add("ipPortBean", ep);
            u.addProperty("tokenCode", token);
            u.addProperty("sessionid", token);
            u.addProperty("bind_status", str(d, "car_id") == null ? "0" : "1");
            return ok(u);
        });
        routes.put("device/bind", r -> {
            // Answered without the envelope: {result: "1"} when the car is bound to the driver.
            JsonObject d = drivers.get(r.s("userId"));
            JsonObject car = cars.get(r.s("carId"));
            JsonObject o = new JsonObject();
            if (d == null || car == null || !d.getAsJsonArray("cars").contains(car.get("carId"))) {
                o.addProperty("result", "0");
                return o;
            }
            d.addProperty("car_id", str(car, "carId"));
            d.addProperty("plate_number", str(car, "carNo"));
            o = car.deepCopy();
            o.addProperty("result", "1");
            return o;
        });
        routes.put("car/logout", r -> {
            JsonObject d = driver(r.s("userId"));
            if (!r.need("carId").equals(str(d, "car_id"))) return answer(NO_ACCOUNT, "车辆未绑定", null);
            signOff(d);
            return ok(null);
        });
        routes.put("car/duty", r -> {
            JsonObject d = driver(r.s("userId"));
            if (!r.need("carId").equals(str(d, "car_id"))) throw new Refusal(REFUSED, "车辆未绑定");
            int duty = r.i("status");
            if (duty != 1 && duty != 9) throw new Refusal(REFUSED, "状态无效");
            d.addProperty("duty", duty);
            return ok(String.valueOf(duty));
        });
        routes.put("car/tasks", r -> {
            JsonObject d = driver(r.s("userId"));
            if (!r.need("carId").equals(str(d, "car_id"))) throw new Refusal(REFUSED, "车辆未绑定");
            JsonArray list = new JsonArray();
            int fresh = 0;
            for (JsonObject o : orders.values()) {
                int state = (int) num(str(o, "current_state"));
                if (r.s("carId").equals(str(o, "carId")) && state != 7 && state != 9) {
                    list.add(shown(o));
                    if (state == 0) fresh++;
                }
            }
            JsonObject out = ok(list);
            out.addProperty("count", fresh);
            out.addProperty("pageCount", 1);
            out.addProperty("pageIndex", 1);
            return out;
        });
        routes.put("task/history", r -> {
            JsonObject d = driver(r.s("userId"));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : orders.values()) if (str(d, "user_id").equals(str(o, "driverId"))) mine.add(0, shown(o));
            return page(mine, r.i("pageNo"), r.i("pageSize"), true);
        });
        routes.put("task/get", r -> ok(shown(order(user(r), "taskNumber", r.s("keyName")))));
        routes.put("task/status", r -> {
            JsonObject d = user(r);
            JsonObject o = order(d, "id", r.s("taskCode"));
            if (!r.need("carId").equals(str(o, "carId"))) throw new Refusal(REFUSED, "任务不属于该车辆");
            int cur = (int) num(str(o, "current_state"));
            int next = r.i("serviceId");
            if (cur == 9) throw new Refusal(REFUSED, "任务已取消");
            if (next == 8) {
                o.addProperty("reportValue", r.s("customerId"));
            } else if (next == 6 && cur == 0) {
                o.remove("carId"); // released: back to dispatch
            } else if (next < 1 || next > 7) {
                throw new Refusal(REFUSED, "状态无效");
            } else if (next <= cur) {
                throw new Refusal(REFUSED, "任务状态已变更，请刷新");
            } else {
                o.addProperty("current_state", String.valueOf(next));
                o.addProperty("time" + next, System.currentTimeMillis());
                if (next == 1) o.addProperty("driverId", str(d, "user_id"));
                if (next == 1) o.addProperty("departureTime", now());
                if (next == 3) o.addProperty("arriveTime", now());
                if (next == 7) o.addProperty("finishTime", now());
            }
            if (r.s("remark") != null) o.addProperty("statusRemark", r.s("remark"));
            return ok(o.get("current_state").getAsString());
        });
        routes.put("task/position", r -> {
            JsonObject o = order(user(r), "id", r.s("orderId"));
            int type = r.i("type");
            if (type != 10 && type != 11) throw new Refusal(REFUSED, "类型无效");
            JsonObject at = new JsonObject();
            at.addProperty("longitude", num(r.need("longitude")));
            at.addProperty("latitude", num(r.need("latitude")));
            at.addProperty("time", now());
            o.add("position" + type, at);
            return ok(null);
        });
        routes.put("task/location", r -> {
            JsonObject o = order(user(r), "caseId", r.s("caseId"));
            o.addProperty("currLongitude", r.need("longitude"));
            o.addProperty("currLatitude", r.need("latitude"));
            return ok(null);
        });
        routes.put("track/upload", r -> {
            int n = 0;
            for (JsonElement e : JsonParser.parseString(r.body).getAsJsonArray()) {
                JsonObject pt = e.getAsJsonObject();
                String carId = str(pt, "carId");
                if (carId == null || !cars.containsKey(carId)) continue;
                try {
                    pt.addProperty("time", new SimpleDateFormat(TIME).parse(str(pt, "createTime")).getTime());
                } catch (ParseException | NullPointerException ex) {
                    continue;
                }
                tracks.computeIfAbsent(carId, k -> new ArrayList<>()).add(pt);
                n++;
            }
            if (n == 0) throw new Refusal(REFUSED, "没有有效的轨迹点");
            return ok(String.valueOf(n));
        });
        routes.put("task/call", r -> {
            JsonObject call = JsonParser.parseString(r.body).getAsJsonObject();
            r.p.put("tokenCode", str(call, "tokenCode"));
            JsonObject o = order(user(r), "caseId", str(call, "caseId"));
            if (!o.has("calls")) o.add("calls", new JsonArray());
            o.getAsJsonArray("calls").add(call);
            return ok(null);
        });
        routes.put("photo/upload", r -> {
            JsonObject o = order(user(r), "taskNumber", r.s("taskNumber"));
            Part file = r.files.get("file");
            if (file == null || file.bytes.length == 0) {
                JsonObject out = answer(0, "上传失败", "上传失败：没有照片文件");
                out.addProperty("errorDetail", "：没有照片文件");
                return out;
            }
            JsonObject photo = new JsonObject();
            for (String k : new String[]{"typeId", "typeName", "itemName", "sortIndex", "longitude", "latitude", "address", "takenTime", "remark"}) {
                photo.addProperty(k, r.s(k));
            }
            String key = "photos/" + str(o, "taskNumber") + "/" + r.s("typeId") + "_" + r.s("itemName") + "_" + file.filename;
            photo.addProperty("url", fileUrl(key, file.bytes));
            if (!o.has("photos")) o.add("photos", new JsonArray());
            JsonArray photos = o.getAsJsonArray("photos");
            for (int i = photos.size() - 1; i >= 0; i--) {
                JsonObject p = photos.get(i).getAsJsonObject();
                if (Objects.equals(str(p, "typeId"), r.s("typeId")) && Objects.equals(str(p, "itemName"), r.s("itemName"))) photos.remove(i);
            }
            photos.add(photo);
            return ok(str(photo, "url"));
        });
        routes.put("sign/upload", r -> {
            JsonObject d = user(r);
            if (!str(d, "user_id").equals(r.s("userId"))) throw new Refusal(AUTH, "用户不匹配");
            return ok(str(storeSign(d, nextId++, r), "imagePath"));
        });
        routes.put("sign/update", r -> {
            JsonObject d = user(r);
            JsonObject old = signs.get(str(d, "user_id"));
            if (old == null || !old.get("id").getAsString().equals(r.s("id"))) throw new Refusal(REFUSED, "签名不存在");
            return ok(str(storeSign(d, r.i("id"), r), "imagePath"));
        });
        routes.put("sign/get", r -> ok(signs.get(str(user(r), "user_id"))));
        routes.put("customer/cards", r -> {
            user(r);
            return ok(customer(r.s("sourceCustomeId")).get("cards"));
        });
        routes.put("task/card", r -> {
            JsonObject o = order(user(r), "serial_number", r.s("serial_number"));
            if (!customer(str(o, "sourceCustomeId")).getAsJsonArray("cards").contains(new com.google.gson.JsonPrimitive(r.need("timeStamp")))) {
                throw new Refusal(REFUSED, "无效的选项");
            }
            o.addProperty("card", r.s("timeStamp"));
            o.remove("cardMode");
            return ok(null);
        });
        routes.put("task/sourceCard", r -> {
            order(user(r), "source_number", r.s("source_number")).addProperty("sourceCard", r.need("timeStamp"));
            return ok(null);
        });
        routes.put("task/cardState", r -> {
            JsonObject o = order(user(r), "serial_number", r.s("serial_number"));
            return ok(o.has("card") && !o.has("cardMode") ? "1" : "0");
        });
        routes.put("task/cardMode", r -> {
            JsonObject o = order(user(r), "serial_number", r.s("serial_number"));
            int mode = r.i("status");
            if (mode != 0 && mode != 1) throw new Refusal(REFUSED, "模式无效");
            o.addProperty("cardMode", mode);
            return ok(null);
        });
        routes.put("task/destination", r -> {
            order(user(r), "id", r.s("orderId")).addProperty("dest_address", r.need("remark"));
            return ok(null);
        });
        routes.put("customer/notice", r -> {
            user(r);
            JsonObject c = customer(r.s("sourceCustomeId"));
            String text = str(c, "notice") == null ? "请确认接受" + str(c, "name") + "的任务" : str(c, "notice");
            if (r.s("remark") != null && !r.s("remark").isEmpty()) text += "\n" + r.s("remark");
            return ok(text);
        });
        routes.put("customer/gate", r -> {
            user(r);
            JsonObject c = customer(r.s("sourceCustomeId"));
            String type = r.need("type");
            if (!c.has("gates") || !c.getAsJsonObject("gates").has(type)) return ok(null);
            JsonObject link = new JsonObject();
            link.addProperty("url", url() + "qr/customer/" + str(c, "id") + "/" + type + ".png");
            link.addProperty("link", "<h3>" + str(c, "name") + "</h3><p>" + str(c.getAsJsonObject("gates"), type) + "</p>");
            return ok(link);
        });
        routes.put("customer/photos", r -> {
            user(r);
            JsonObject c = customer(r.s("sourceCustomeId"));
            JsonObject conf = new JsonObject();
            JsonElement slots = c.has("photos") ? c.getAsJsonObject("photos").get(r.need("event_status")) : null;
            conf.add("data", slots == null ? new JsonArray() : slots);
            conf.addProperty("remark", str(c, "photoRemark"));
            return ok(conf);
        });
        routes.put("task/watermark", r -> {
            JsonObject o = order(user(r), "id", r.s("orderId"));
            JsonObject c = customer(str(o, "sourceCustomeId"));
            if (r.s("driverName") != null && !r.s("driverName").isEmpty()) o.addProperty("watermarkDriver", r.s("driverName"));
            JsonObject row = new JsonObject();
            row.add("type", c.get("watermark"));
            JsonObject ctx = new JsonObject();
            ctx.addProperty("casetime", str(o, "requestTime"));
            ctx.addProperty("caseAddress", str(o, "fault_address"));
            ctx.addProperty("longitude", str(o, "fault_lng"));
            ctx.addProperty("latitude", str(o, "fault_lat"));
            ctx.addProperty("driverName", str(o, "watermarkDriver"));
            row.add("context", ctx);
            return ok(row);
        });
        routes.put("task/vin", r -> {
            JsonObject o = order(user(r), "source_number", r.s("source_number"));
            JsonObject v = new JsonObject();
            v.addProperty("vin", str(o, "frameNumber"));
            v.addProperty("flag", str(o, "frameNumber") == null ? 1 : 0);
            return ok(v);
        });
        routes.put("task/vin/update", r -> {
            String vin = r.need("vid");
            if (vin.length() < 6) throw new Refusal(REFUSED, "车架号至少6位");
            order(user(r), "id", r.s("orderId")).addProperty("frameNumber", vin);
            return ok(null);
        });
        routes.put("task/plate", r -> {
            order(user(r), "id", r.s("orderId")).addProperty("plate_number", r.need("areaCode") + r.need("phoneNo"));
            return ok(null);
        });
        routes.put("car/device", r -> {
            driver(r.s("userId"));
            JsonObject car = cars.get(r.s("carNo"));
            if (car == null) throw new Refusal(REFUSED, "车辆不存在");
            List<JsonObject> pts = tracks.get(str(car, "carId"));
            JsonObject t = new JsonObject();
            t.addProperty("deviceInfo", str(car, "deviceInfo"));
            t.addProperty("trackingCarJson", pts == null ? null : GSON.toJson(pts.get(pts.size() - 1)));
            return ok(t);
        });
        routes.put("task/routeFee", r -> ok(routeFee(order(user(r), "id", r.s("orderId")))));
        routes.put("task/priceModes", r -> {
            JsonObject c = customer(str(order(user(r), "id", r.s("orderId")), "sourceCustomeId"));
            JsonObject modes = new JsonObject();
            modes.add("caseCashPriceModeList", c.has("cashPriceModes") ? c.get("cashPriceModes") : new JsonArray());
            modes.add("caseCreditPriceModeList", c.has("creditPriceModes") ? c.get("creditPriceModes") : new JsonArray());
            return ok(modes);
        });
        routes.put("task/settle", r -> {
            JsonObject o = order(user(r), "id", r.s("orderId"));
            JsonObject c = customer(str(o, "sourceCustomeId"));
            double km = num(r.s("goKm")) + num(r.s("workKm")) + num(r.s("backKm"));
            double extra = 0;
            for (String k : new String[]{"passFee", "wheelsFee", "awaitFee", "parkingFee"}) {
                extra += num(r.s(k));
                if (r.s(k) != null) o.addProperty("fi" + Character.toUpperCase(k.charAt(0)) + k.substring(1), r.s(k));
            }
            if (r.s("wheelsNum") != null) o.addProperty("fiWheelsNum", r.s("wheelsNum"));
            double cash = Math.round((num(str(c, "cashPerKm")) * km + extra) * 100) / 100.0;
            double credit = Math.round(num(str(c, "creditPerKm")) * km * 100) / 100.0;
            if ("0".equals(r.s("type"))) o.addProperty("formGoKm", r.s("goKm"));
            o.addProperty("serviceFeesCash", String.valueOf(cash));
            o.addProperty("payFee", String.valueOf(cash));
            o.addProperty("serviceFeesCredit", String.valueOf(credit));
            o.addProperty("priceModes", r.s("priceJson"));
            JsonObject pay = new JsonObject();
            String cashNumber = "C" + str(o, "id") + "-" + nextId++;
            pay.addProperty("cashNumber", cashNumber);
            pay.addProperty("payCodesUrl", url() + "qr/pay/" + cashNumber + ".png");
            o.addProperty("cashNumber", cashNumber);
            pay.addProperty("payFee", cash);
            JsonObject s = new JsonObject();
            s.addProperty("serviceFeesCash", String.valueOf(cash));
            s.addProperty("serviceFeesCredit", String.valueOf(credit));
            s.add("platSettlementCash", pay);
            return ok(s);
        });
        routes.put("messages", r -> {
            String me = str(user(r), "user_id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : messages) if (str(m, "userId") == null || me.equals(str(m, "userId"))) mine.add(m);
            mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            return page(mine, r.i("pageNo"), r.i("pageSize"), false);
        });
        routes.put("task/scan", r -> {
            JsonObject d = user(r);
            JsonObject o = null;
            for (JsonObject x : orders.values()) if (Objects.equals(r.s("rescueId"), str(x, "taskNumber"))) o = x;
            if (o == null) throw new Refusal(REFUSED, "未找到该任务");
            o.addProperty("scannedBy", str(d, "user_id"));
            return answer(OK, "", null);
        });
        routes.put("preview", r -> {
            JsonObject c = customer(r.s("sourceCustomeId"));
            String kind = "task".equals(r.s("kind")) ? "task" : "card";
            JsonObject out = ok(null);
            out.addProperty("url", c.has("preview") && c.getAsJsonObject("preview").has(kind)
                    ? url() + "qr/customer/" + str(c, "id") + "/" + kind + ".png" : null);
            return out;
        });
        routes.put("dispatch/assign", r -> {
            assign(r.need("orderId"), r.need("carId"));
            return ok(null);
        });
        routes.put("dispatch/cancel", r -> {
            cancel(r.need("orderId"));
            return ok(null);
        });
        routes.put("dispatch/logout", r -> {
            forceLogout(r.need("userId"));
            return ok(null);
        });
        routes.put("app/latest", r -> {
            JsonObject newest = null;
            for (JsonObject b : builds) if (newest == null || num(str(b, "buildVersionNo")) > num(str(newest, "buildVersionNo"))) newest = b;
            if (newest == null) return ok(null);
            JsonObject out = newest.deepCopy();
            out.addProperty("downloadURL", url() + "app/download/" + str(newest, "buildVersionNo"));
            return ok(out);
        });
    }

    // ---------------------------------------------------------------- the dispatch desk

    /** Puts a waiting order on the car: the car hears of a new task (6), a car that had it that it was taken away (7). */
    public synchronized void assign(String orderId, String carId) {
        JsonObject o = orders.get(orderId);
        if (o == null || !cars.containsKey(carId)) throw new Refusal(REFUSED, "任务或车辆不存在");
        if (num(str(o, "current_state")) != 0) throw new Refusal(REFUSED, "任务已在进行中");
        String old = str(o, "carId");
        o.addProperty("carId", carId);
        o.addProperty("send_time", System.currentTimeMillis() / 1000);
        if (old != null && !old.equals(carId)) tell(old, 7, "任务已改派", o);
        tell(carId, 6, "有新任务", o);
    }

    /** Cancels an unfinished order: its car hears it (8). */
    public synchronized void cancel(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null) throw new Refusal(REFUSED, "任务不存在");
        int state = (int) num(str(o, "current_state"));
        if (state == 7 || state == 9) throw new Refusal(REFUSED, "任务已结束");
        o.addProperty("current_state", "9");
        if (str(o, "carId") != null) tell(str(o, "carId"), 8, "任务已取消", o);
    }

    /** Logs the driver out from the company's side, as car/logout does, and the car's session hears it (153). */
    public synchronized void forceLogout(String userId) {
        JsonObject d = driver(userId);
        String car = str(d, "car_id");
        signOff(d);
        if (car != null && pusher != null) pusher.push(car, 153, "账号已被后台注销", null);
    }

    /** Unbinds the driver's car, puts the driver off duty (9) and drops the driver's tokens. */
    private void signOff(JsonObject d) {
        d.remove("car_id");
        d.addProperty("duty", 9);
        tokens.values().removeIf(id -> id.equals(str(d, "user_id")));
    }

    /** Pushes a DriverMessage {msgId, driverId, taskId, msgCreateTime} about the order to the car. */
    private void tell(String carId, int type, String msg, JsonObject o) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", nextId++);
        for (JsonObject d : drivers.values()) if (carId.equals(str(d, "car_id"))) m.addProperty("driverId", str(d, "user_id"));
        m.addProperty("taskId", str(o, "id"));
        m.addProperty("msgCreateTime", System.currentTimeMillis());
        if (pusher != null) pusher.push(carId, type, msg, m);
    }

    private JsonObject page(List<JsonObject> all, int pageNo, int pageSize, boolean envelope) {
        if (pageNo < 1 || pageSize < 1) throw new Refusal(REFUSED, "分页参数无效");
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) list.add(all.get(i));
        if (envelope) {
            JsonObject out = ok(list);
            out.addProperty("count", all.size());
            out.addProperty("pageCount", (all.size() + pageSize - 1) / pageSize);
            out.addProperty("pageIndex", pageNo);
            return out;
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        data.addProperty("totalElements", all.size());
        return ok(data);
    }

    private JsonObject storeSign(JsonObject d, int id, Req r) {
        Part file = r.files.get("file");
        if (file == null || file.bytes.length == 0) throw new Refusal(REFUSED, "没有签名文件");
        JsonObject sign = new JsonObject();
        String name = "sign_" + str(d, "user_id") + "_" + System.currentTimeMillis() + ".png";
        sign.addProperty("id", id);
        sign.addProperty("imageName", name);
        sign.addProperty("imagePath", fileUrl("signs/" + name, file.bytes));
        signs.put(str(d, "user_id"), sign);
        return sign;
    }

    /** Kilometres driven by the order's car, from its track: to the scene (states 1-2), working (3-5), back (6 on). */
    private JsonObject routeFee(JsonObject o) {
        double[] km = new double[3];
        List<JsonObject> pts = tracks.getOrDefault(str(o, "carId"), new ArrayList<>());
        long t1 = o.has("time1") ? o.get("time1").getAsLong() : Long.MAX_VALUE;
        long t3 = o.has("time3") ? o.get("time3").getAsLong() : Long.MAX_VALUE;
        long t6 = o.has("time6") ? o.get("time6").getAsLong() : Long.MAX_VALUE;
        long t7 = o.has("time7") ? o.get("time7").getAsLong() : Long.MAX_VALUE;
        for (int i = 1; i < pts.size(); i++) {
            long t = pts.get(i).get("time").getAsLong();
            if (t < t1 || t > t7) continue;
            km[t < t3 ? 0 : t < t6 ? 1 : 2] += distance(pts.get(i - 1), pts.get(i));
        }
        JsonObject f = new JsonObject();
        f.addProperty("gokm", String.format("%.1f", km[0]));
        f.addProperty("workkm", String.format("%.1f", km[1]));
        f.addProperty("backkm", String.format("%.1f", km[2]));
        for (String k : new String[]{"fiPassFee", "fiWheelsFee", "fiAwaitFee", "fiParkingFee", "fiWheelsNum"}) f.addProperty(k, str(o, k));
        return f;
    }

    /**
     * The order with the fields the app shows worked out: jhName (the driver who accepted),
     * plan_mileage (fault to destination, 0 without one), expectFirsthalfMileage (the car's last
     * track point, else its seeded position, to the fault) and goKm (the fee form's, else the
     * track's between departure and arrival).
     */
    private JsonObject shown(JsonObject o) {
        if (str(o, "driverId") != null) o.addProperty("jhName", str(drivers.get(str(o, "driverId")), "true_name"));
        JsonObject fault = point(str(o, "fault_lat"), str(o, "fault_lng"));
        JsonObject dest = point(str(o, "dest_lat"), str(o, "dest_lng"));
        List<JsonObject> pts = tracks.get(str(o, "carId"));
        JsonObject car = pts != null ? pts.get(pts.size() - 1) : cars.get(str(o, "carId"));
        if (fault != null) {
            o.addProperty("plan_mileage", String.format("%.1f", dest == null ? 0 : distance(fault, dest)));
            if (car != null && car.has("latitude")) o.addProperty("expectFirsthalfMileage", String.format("%.1f", distance(car, fault)));
        }
        if (o.has("formGoKm")) o.addProperty("goKm", str(o, "formGoKm"));
        else if (o.has("time2")) o.addProperty("goKm", String.format("%.1f", km(str(o, "carId"), o.get("time2").getAsLong(),
                o.has("time3") ? o.get("time3").getAsLong() : Long.MAX_VALUE)));
        return o;
    }

    private static JsonObject point(String lat, String lng) {
        if (lat == null || lng == null) return null;
        JsonObject p = new JsonObject();
        p.addProperty("latitude", num(lat));
        p.addProperty("longitude", num(lng));
        return p;
    }

    /** Kilometres of the car's track between two times (ms). */
    private double km(String carId, long from, long to) {
        double km = 0;
        List<JsonObject> pts = tracks.getOrDefault(carId, new ArrayList<>());
        for (int i = 1; i < pts.size(); i++) {
            long t0 = pts.get(i - 1).get("time").getAsLong(), t = pts.get(i).get("time").getAsLong();
            if (t0 >= from && t <= to) km += distance(pts.get(i - 1), pts.get(i));
        }
        return km;
    }

    private static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble()), lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(h));
    }

    /**
     * /qr/customer/{id}/{kind}.png (a customer's step page or gate) and /qr/pay/{cashNumber}.png:
     * a QR code of the key (e.g. customer/5/incept, pay/C20240001-3), for known keys only.
     */
    private byte[] qrCode(String[] p) throws IOException, com.google.zxing.WriterException {
        boolean known = false;
        if (p.length == 3 && p[0].equals("customer") && customers.containsKey(p[1])) {
            JsonObject c = customers.get(p[1]);
            known = (c.has("preview") && c.getAsJsonObject("preview").has(p[2])) || (c.has("gates") && c.getAsJsonObject("gates").has(p[2]));
        } else if (p.length == 2 && p[0].equals("pay")) {
            for (JsonObject o : orders.values()) known |= p[1].equals(str(o, "cashNumber"));
        }
        if (!known) return null;
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(String.join("/", p), com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) img.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    /** The package of a listed build: a zip holding its version and notes. */
    private byte[] build(String versionNo) throws IOException {
        for (JsonObject b : builds) {
            if (versionNo.equals(str(b, "buildVersionNo"))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("release.txt"));
                    zip.write((str(b, "buildVersion") + "\n" + str(b, "buildUpdateDescription")).getBytes(StandardCharsets.UTF_8));
                }
                return bytes.toByteArray();
            }
        }
        return null;
    }
}
